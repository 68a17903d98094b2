/*
 * Builds one JSON payload for a recovery submission and sends it as a single GET query parameter
 * to the endpoint named by Constant.Replace_hbabnormalrecovery. The outcome is reported to the
 * caller through an Android Handler. Four static entry points share the same base fields, branch
 * logic and response handling. They differ only in how many numbered slots they append: none, slot
 * 1, slots 1–2, or slots 1–3. Each slot holds its own dc, hbd, dpx, tynb, bgsl and zd values. Each
 * optional field group has its own int flag: the value 1 sends the caller's strings, and any other
 * value sends empty strings under the same keys.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; every method writes the spf field it inherits from Event, which must
 * be static because static methods assign it without a qualifier.
 */
public class HbqcAbnormalEvent extends Event{
	/**
	 * 不带灯车的合并器恢复
	 */
	public static void sumbitHbqcabnormal_nolight(
			AsyncHttpClient client,
			Context mContext,
			boolean isbolHbtype,
			String ttcztypeId,
			String hbid,
			String fxly,
			String bzsc,
			String dgsc,
			String sctiem,
			String fhtime,
			String fj,
			String fjbh,
			String sm,
			String smnum,
			String smsj,
			String smsjnum,
			String wm,
			String wmnum,
			String wmsj,
			String wmsjnum,
			String fjia,
			int default_ttcz,
			int default_fj,
			int default_fjia,
			int default_sm,
			int default_wm,
			int wmDeploy,
			final Handler handler){
		// Each call replaces the shared spf reference with the "szhd" private preferences of the
		// given Context. Only the userid lookup below reads it.
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			// If no user id has been stored yet, the request still goes out with an empty userid
			// rather than failing.
			jo.put("userid", spf.getString("userid", ""));
			jo.put("hbid", hbid);
			jo.put("fxly", fxly);
			jo.put("bzsc", bzsc);
			jo.put("dgsc", dgsc);
			jo.put("sctime", sctiem);
			jo.put("hftime", fhtime);
			// ghyylx is fixed at "1" in all four methods; callers cannot change it.
			jo.put("ghyylx", "1");

			// The boolean picks between two disjoint key sets. When it is true, fjidid/fjabh, the
			// four sm keys, the four wm keys and fjbhid are sent, and ttczid is left out entirely.
			// When it is false, only ttczid is sent from this block.
			if (isbolHbtype) {
				// Only the exact value 1 counts as selected; 0, 2 or -1 all fall to the
				// empty-string branch. The keys are still present, so the server receives a blank
				// rather than a missing field.
				if (default_fj==1) {
					jo.put("fjidid", fj);
					jo.put("fjabh", fjbh);
				} else {
					jo.put("fjidid", "");
					jo.put("fjabh", "");
				}
				if (default_sm==1) {
					jo.put("smbh", sm);
					jo.put("smsl", smnum);
					jo.put("smsjbh", smsj);
					jo.put("smsjsl", smsjnum);
				} else {
					jo.put("smbh", "");
					jo.put("smsl", "");
					jo.put("smsjbh", "");
					jo.put("smsjsl", "");
				}
				// Two flags gate the wm group. For example, with wmDeploy=0 and default_wm=1, all
				// four wm keys are sent as "", because the outer check fails before default_wm is
				// looked at.
				if (wmDeploy==1) {
					if (default_wm==1) {
						jo.put("wmbh", wm);
						jo.put("wmsl", wmnum);
						jo.put("wmsjbh", wmsj);
						jo.put("wmsjsl", wmsjnum);
					} else {
						jo.put("wmbh", "");
						jo.put("wmsl", "");
						jo.put("wmsjbh", "");
						jo.put("wmsjsl", "");
					}
				} else {
					jo.put("wmbh", "");
					jo.put("wmsl", "");
					jo.put("wmsjbh", "");
					jo.put("wmsjsl", "");
				}
				// Note the key here is fjbhid, fed from the fjia argument, while fjidid and fjabh
				// above come from fj and fjbh.
				if (default_fjia==1) {
					jo.put("fjbhid", fjia);
				} else {
					jo.put("fjbhid", "");
				}
			} else {
				// In this branch ttcztypeId is the only caller value sent; the fj, sm, wm and fjia
				// arguments are accepted but ignored.
				if (default_ttcz==1) {
					jo.put("ttczid", ttcztypeId);
				}else {
					jo.put("ttczid", "");
				}
			}

		} catch (JSONException e) {
			// The keys are all non-null literals, so a JSONException is not expected. If one did
			// occur, it is only printed, and the request below is still sent with whatever keys
			// were added before it.
			e.printStackTrace();
		}
		// The whole payload travels as one string parameter named "param". With org.json, a null
		// argument passed to put removes that key instead of sending null, so null inputs simply
		// vanish from the payload.
		params.put("param", jo.toString());
		// The call is asynchronous. This method returns at once, and the result arrives only
		// through one of the two callbacks below.
		client.get(Constant.Replace_hbabnormalrecovery, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							// The body is decoded with the platform default charset. A null body
							// would throw here; that is caught and printed, and in that case the
							// Handler receives no message at all.
							String str = new String(responseBody);
							Message msg = handler.obtainMessage();
							// A successful HTTP response with an empty body is reported as what=0,
							// the same code used for a transport failure.
							if (str.equals("")) {
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								// Only a non-empty body yields what=1, with the raw response text
								// in obj for the caller to parse.
								msg.what = 1;
								msg.obj = str;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// Failure sends what=0 with obj left unset, so the caller cannot tell an
						// HTTP error from an empty success, and the status code and error are
						// discarded.
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);

					}

				});
	}

	/**
	 * 带灯车的合并器恢复
	 */
	public static void sumbitHbqcabnormal_light1(
			AsyncHttpClient client,
			Context mContext,
			boolean isbolHbtype,
			String ttcztypeId,
			String hbid,
			String fxly,
			String bzsc,
			String dgsc,
			String sctiem,
			String fhtime,
			String fj,
			String fjbh,
			String sm,
			String smnum,
			String smsj,
			String smsjnum,
			String wm,
			String wmnum,
			String wmsj,
			String wmsjnum,
			String fjia,
			String dcname1,
			String dc1,
			String dcbh1a,
			String dcbh1b,
			String dcbh1c,
			String dcbh1d,
			String dcbh1e,
			String dcbh1f,
			String dcnumber1,

			String hbd1,

			String dpx1,
			String dpxnum1,
			String tynbnum1,
			String tynbbgnum1,
			String zdnum1,
			int default_ttcz,
			int default_fj,
			int default_fjia,
			int default_sm,
			int default_wm,
			int default_d1_dc,
			int default_d1_hbd,
			int default_d1_dpx,
			int default_d1_tynb,
			int default_d1_bgsl,
			int default_d1_zd,
			int wmDeploy,
			final Handler handler){
		// The base fields and branch logic match the variant without slots, line for line. Slot 1
		// fields are added after them, and the request is sent to the same endpoint.
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("hbid", hbid);
			jo.put("fxly", fxly);
			jo.put("bzsc", bzsc);
			jo.put("dgsc", dgsc);
			jo.put("sctime", sctiem);
			jo.put("hftime", fhtime);
			jo.put("ghyylx", "1");

			if (isbolHbtype) {
				if (default_fj==1) {
					jo.put("fjidid", fj);
					jo.put("fjabh", fjbh);
				} else {
					jo.put("fjidid", "");
					jo.put("fjabh", "");
				}
				if (default_sm==1) {
					jo.put("smbh", sm);
					jo.put("smsl", smnum);
					jo.put("smsjbh", smsj);
					jo.put("smsjsl", smsjnum);
				} else {
					jo.put("smbh", "");
					jo.put("smsl", "");
					jo.put("smsjbh", "");
					jo.put("smsjsl", "");
				}
				if (wmDeploy==1) {
					if (default_wm==1) {
						jo.put("wmbh", wm);
						jo.put("wmsl", wmnum);
						jo.put("wmsjbh", wmsj);
						jo.put("wmsjsl", wmsjnum);
					} else {
						jo.put("wmbh", "");
						jo.put("wmsl", "");
						jo.put("wmsjbh", "");
						jo.put("wmsjsl", "");
					}
				} else {
					jo.put("wmbh", "");
					jo.put("wmsl", "");
					jo.put("wmsjbh", "");
					jo.put("wmsjsl", "");
				}
				if (default_fjia==1) {
					jo.put("fjbhid", fjia);
				} else {
					jo.put("fjbhid", "");
				}
			} else {
				if (default_ttcz==1) {
					jo.put("ttczid", ttcztypeId);
				}else {
					jo.put("ttczid", "");
				}
			}

			// When default_d1_dc is 1, dc1 goes under dcid1 and the battery numbers follow in one
			// of two shapes. If dcname1 equals "免维电瓶", six keys dcbh1a–dcbh1f are sent and dcbh1
			// is omitted. Otherwise only dcbh1 is sent, from dcnumber1, and the six lettered
			// arguments are ignored.
			if (default_d1_dc==1) {
				jo.put("dcid1", dc1);
				// dcname1 must be non-null in both branches. A null name throws
				// NullPointerException, which the JSONException catch does not handle, so it
				// propagates out of the method before any request is made.
				if (dcname1.equals("免维电瓶")) {
					jo.put("dcbh1a", dcbh1a);
					jo.put("dcbh1b", dcbh1b);
					jo.put("dcbh1c", dcbh1c);
					jo.put("dcbh1d", dcbh1d);
					jo.put("dcbh1e", dcbh1e);
					jo.put("dcbh1f", dcbh1f);
				}else{
					jo.put("dcbh1", dcnumber1);
				}
			} else {
				// Even when the slot is not selected, the name still decides the key shape. The
				// same "免维电瓶" test chooses between six empty lettered keys and one empty dcbh1.
				if (dcname1.equals("免维电瓶")) {
					jo.put("dcbh1a", "");
					jo.put("dcbh1b", "");
					jo.put("dcbh1c", "");
					jo.put("dcbh1d", "");
					jo.put("dcbh1e", "");
					jo.put("dcbh1f", "");
				}else{
					jo.put("dcbh1", "");
				}
			}
			// The remaining slot 1 groups are independent. Each has its own flag and falls back to
			// "" on its own, so for example hbd can be sent while dpx is blanked.
			if (default_d1_hbd==1) {
				jo.put("hbdbh1", hbd1);
			} else {
				jo.put("hbdbh1", "");
			}
			// dpx sends a pair, a number key and a count key, and both are either filled together
			// or blanked together.
			if (default_d1_dpx==1) {
				jo.put("dpxbh1", dpx1);
				jo.put("dpxsl1", dpxnum1);
			} else {
				jo.put("dpxbh1", "");
				jo.put("dpxsl1", "");
			}
			// tynbsl1 and tynbbgsl1 have separate flags, default_d1_tynb and default_d1_bgsl, so
			// the two counts can be filled or blanked independently.
			if (default_d1_tynb==1) {
				jo.put("tynbsl1", tynbnum1);
			} else {
				jo.put("tynbsl1", "");
			}
			if (default_d1_bgsl==1) {
				jo.put("tynbbgsl1", tynbbgnum1);
			} else {
				jo.put("tynbbgsl1", "");
			}
			if (default_d1_zd==1) {
				jo.put("zdsl1", zdnum1);
			} else {
				jo.put("zdsl1", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", jo.toString());
		// Slot 1 changes only the payload. The URL, the single "param" wrapper and the meaning of
		// what=0/1 are the same as in the variant without slots.
		client.get(Constant.Replace_hbabnormalrecovery, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							String str = new String(responseBody);
							Message msg = handler.obtainMessage();
							// As in the other variants, an empty body maps to what=0 and a
							// non-empty one to what=1 with the text in obj.
							if (str.equals("")) {
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								msg.what = 1;
								msg.obj = str;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// A failed request again yields a bare what=0 message.
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);

					}

				});
	}
	/**
	 * 2带灯车的合并器恢复
	 */
	public static void sumbitHbqcabnormal_light2(
			AsyncHttpClient client,
			Context mContext,
			boolean isbolHbtype,
			String ttcztypeId,
			String hbid,
			String fxly,
			String bzsc,
			String dgsc,
			String sctiem,
			String fhtime,
			String fj,
			String fjbh,
			String sm,
			String smnum,
			String smsj,
			String smsjnum,
			String wm,
			String wmnum,
			String wmsj,
			String wmsjnum,
			String fjia,
			String dcname1,
			String dc1,
			String dcbh1a,
			String dcbh1b,
			String dcbh1c,
			String dcbh1d,
			String dcbh1e,
			String dcbh1f,
			String dcnumber1,

			String hbd1,

			String dpx1,
			String dpxnum1,
			String tynbnum1,
			String tynbbgnum1,
			String zdnum1,

			String dcname2,
			String dc2,
			String dcbh2a,
			String dcbh2b,
			String dcbh2c,
			String dcbh2d,
			String dcbh2e,
			String dcbh2f,
			String dcnumber2,

			String hbd2,

			String dpx2,
			String dpxnum2,
			String tynbnum2,
			String tynbbgnum2,
			String zdnum2,
			int default_ttcz,
			int default_fj,
			int default_fjia,
			int default_sm,
			int default_wm,
			int default_d1_dc,
			int default_d1_hbd,
			int default_d1_dpx,
			int default_d1_tynb,
			int default_d1_bgsl,
			int default_d1_zd,
			int default_d2_dc,
			int default_d2_hbd,
			int default_d2_dpx,
			int default_d2_tynb,
			int default_d2_bgsl,
			int default_d2_zd,
			int wmDeploy,
			final Handler handler){
		// The first two sections are the same base block and slot 1 block, and a second slot
		// follows under keys ending in 2. Argument order matters: all String slot values come
		// first, then the int flags grouped by slot, then wmDeploy and the Handler.
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("hbid", hbid);
			jo.put("fxly", fxly);
			jo.put("bzsc", bzsc);
			jo.put("dgsc", dgsc);
			jo.put("sctime", sctiem);
			jo.put("hftime", fhtime);
			jo.put("ghyylx", "1");

			if (isbolHbtype) {
				if (default_fj==1) {
					jo.put("fjidid", fj);
					jo.put("fjabh", fjbh);
				} else {
					jo.put("fjidid", "");
					jo.put("fjabh", "");
				}
				if (default_sm==1) {
					jo.put("smbh", sm);
					jo.put("smsl", smnum);
					jo.put("smsjbh", smsj);
					jo.put("smsjsl", smsjnum);
				} else {
					jo.put("smbh", "");
					jo.put("smsl", "");
					jo.put("smsjbh", "");
					jo.put("smsjsl", "");
				}
				if (wmDeploy==1) {
					if (default_wm==1) {
						jo.put("wmbh", wm);
						jo.put("wmsl", wmnum);
						jo.put("wmsjbh", wmsj);
						jo.put("wmsjsl", wmsjnum);
					} else {
						jo.put("wmbh", "");
						jo.put("wmsl", "");
						jo.put("wmsjbh", "");
						jo.put("wmsjsl", "");
					}
				} else {
					jo.put("wmbh", "");
					jo.put("wmsl", "");
					jo.put("wmsjbh", "");
					jo.put("wmsjsl", "");
				}
				if (default_fjia==1) {
					jo.put("fjbhid", fjia);
				} else {
					jo.put("fjbhid", "");
				}
			} else {
				if (default_ttcz==1) {
					jo.put("ttczid", ttcztypeId);
				}else {
					jo.put("ttczid", "");
				}
			}

			if (default_d1_dc==1) {
				jo.put("dcid1", dc1);
				if (dcname1.equals("免维电瓶")) {
					jo.put("dcbh1a", dcbh1a);
					jo.put("dcbh1b", dcbh1b);
					jo.put("dcbh1c", dcbh1c);
					jo.put("dcbh1d", dcbh1d);
					jo.put("dcbh1e", dcbh1e);
					jo.put("dcbh1f", dcbh1f);
				}else{
					jo.put("dcbh1", dcnumber1);
				}
			} else {
				if (dcname1.equals("免维电瓶")) {
					jo.put("dcbh1a", "");
					jo.put("dcbh1b", "");
					jo.put("dcbh1c", "");
					jo.put("dcbh1d", "");
					jo.put("dcbh1e", "");
					jo.put("dcbh1f", "");
				}else{
					jo.put("dcbh1", "");
				}
			}
			if (default_d1_hbd==1) {
				jo.put("hbdbh1", hbd1);
			} else {
				jo.put("hbdbh1", "");
			}
			if (default_d1_dpx==1) {
				jo.put("dpxbh1", dpx1);
				jo.put("dpxsl1", dpxnum1);
			} else {
				jo.put("dpxbh1", "");
				jo.put("dpxsl1", "");
			}
			if (default_d1_tynb==1) {
				jo.put("tynbsl1", tynbnum1);
			} else {
				jo.put("tynbsl1", "");
			}
			if (default_d1_bgsl==1) {
				jo.put("tynbbgsl1", tynbbgnum1);
			} else {
				jo.put("tynbbgsl1", "");
			}
			if (default_d1_zd==1) {
				jo.put("zdsl1", zdnum1);
			} else {
				jo.put("zdsl1", "");
			}

			// Slot 2 follows the slot 1 layout with suffix 2. With default_d2_dc=1 and dcname2
			// equal to "免维电瓶", it sends dcid2 plus dcbh2a–dcbh2f; with any other name, it sends
			// dcid2 plus dcbh2 from dcnumber2.
			if (default_d2_dc==1) {
				jo.put("dcid2", dc2);
				// dcname2 carries the same non-null requirement as dcname1; a null name ends the
				// call with an exception before the request.
				if (dcname2.equals("免维电瓶")) {
					jo.put("dcbh2a", dcbh2a);
					jo.put("dcbh2b", dcbh2b);
					jo.put("dcbh2c", dcbh2c);
					jo.put("dcbh2d", dcbh2d);
					jo.put("dcbh2e", dcbh2e);
					jo.put("dcbh2f", dcbh2f);
				} else {
					jo.put("dcbh2", dcnumber2);
				}
			} else {
				// When slot 2 is not selected, dcid2 is sent explicitly as "" before the blank
				// battery keys.
				jo.put("dcid2", "");
				if (dcname2.equals("免维电瓶")) {
					jo.put("dcbh2a", "");
					jo.put("dcbh2b", "");
					jo.put("dcbh2c", "");
					jo.put("dcbh2d", "");
					jo.put("dcbh2e", "");
					jo.put("dcbh2f", "");
				} else {
					jo.put("dcbh2", "");
				}
			}
			// The hbd, dpx, tynb, bgsl and zd groups of slot 2 use the default_d2_* flags, not the
			// slot 1 flags. A value of 1 sends hbd2, dpx2/dpxnum2 and the counts; anything else
			// sends "".
			if (default_d2_hbd==1) {
				jo.put("hbdbh2", hbd2);
			} else {
				jo.put("hbdbh2", "");
			}
			if (default_d2_dpx==1) {
				jo.put("dpxbh2", dpx2);
				jo.put("dpxsl2", dpxnum2);
			} else {
				jo.put("dpxbh2", "");
				jo.put("dpxsl2", "");
			}
			if (default_d2_tynb==1) {
				jo.put("tynbsl2", tynbnum2);
			} else {
				jo.put("tynbsl2", "");
			}
			if (default_d2_bgsl==1) {
				jo.put("tynbbgsl2", tynbbgnum2);
			} else {
				jo.put("tynbbgsl2", "");
			}
			if (default_d2_zd==1) {
				jo.put("zdsl2", zdnum2);
			} else {
				jo.put("zdsl2", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", jo.toString());
		// The request goes to the same endpoint, and the Handler sees the same what codes as the
		// one- and zero-slot variants.
		client.get(Constant.Replace_hbabnormalrecovery, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							String str = new String(responseBody);
							Message msg = handler.obtainMessage();
							// Same mapping as the other variants: empty body gives 0, otherwise 1
							// with the text.
							if (str.equals("")) {
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								msg.what = 1;
								msg.obj = str;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// Transport failure is reported as a bare what=0 message, exactly as in
						// the other three methods.
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);

					}

				});
	}
	/**
	 * 3带灯车的合并器恢复
	 */
	public static void sumbitHbqcabnormal_light3(
			AsyncHttpClient client,
			Context mContext,
			boolean isbolHbtype,
			String ttcztypeId,
			String hbid,
			String fxly,
			String bzsc,
			String dgsc,
			String sctiem,
			String fhtime,
			String fj,
			String fjbh,
			String sm,
			String smnum,
			String smsj,
			String smsjnum,
			String wm,
			String wmnum,
			String wmsj,
			String wmsjnum,
			String fjia,
			String dcname1,
			String dc1,
			String dcbh1a,
			String dcbh1b,
			String dcbh1c,
			String dcbh1d,
			String dcbh1e,
			String dcbh1f,
			String dcnumber1,

			String hbd1,

			String dpx1,
			String dpxnum1,
			String tynbnum1,
			String tynbbgnum1,
			String zdnum1,

			String dcname2,
			String dc2,
			String dcbh2a,
			String dcbh2b,
			String dcbh2c,
			String dcbh2d,
			String dcbh2e,
			String dcbh2f,
			String dcnumber2,

			String hbd2,

			String dpx2,
			String dpxnum2,
			String tynbnum2,
			String tynbbgnum2,
			String zdnum2,

			String dcname3,
			String dc3,
			String dcbh3a,
			String dcbh3b,
			String dcbh3c,
			String dcbh3d,
			String dcbh3e,
			String dcbh3f,
			String dcnumber3,

			String hbd3,

			String dpx3,
			String dpxnum3,
			String tynbnum3,
			String tynbbgnum3,
			String zdnum3,
			int default_ttcz,
			int default_fj,
			int default_fjia,
			int default_sm,
			int default_wm,
			int default_d1_dc,
			int default_d1_hbd,
			int default_d1_dpx,
			int default_d1_tynb,
			int default_d1_bgsl,
			int default_d1_zd,
			int default_d2_dc,
			int default_d2_hbd,
			int default_d2_dpx,
			int default_d2_tynb,
			int default_d2_bgsl,
			int default_d2_zd,
			int default_d3_dc,
			int default_d3_hbd,
			int default_d3_dpx,
			int default_d3_tynb,
			int default_d3_bgsl,
			int default_d3_zd,
			int wmDeploy,
			final Handler handler){
		// The widest variant: it sends the base block, then slots 1, 2 and 3 in that order. Each
		// slot has six int flags, plus the shared flags before them, making 24 int parameters in
		// total. They are positional, so swapping two adjacent flags compiles silently and blanks
		// or fills the wrong group.
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("hbid", hbid);
			jo.put("fxly", fxly);
			jo.put("bzsc", bzsc);
			jo.put("dgsc", dgsc);
			jo.put("sctime", sctiem);
			jo.put("hftime", fhtime);
			jo.put("ghyylx", "1");

			if (isbolHbtype) {
				if (default_fj==1) {
					jo.put("fjidid", fj);
					jo.put("fjabh", fjbh);
				} else {
					jo.put("fjidid", "");
					jo.put("fjabh", "");
				}
				if (default_sm==1) {
					jo.put("smbh", sm);
					jo.put("smsl", smnum);
					jo.put("smsjbh", smsj);
					jo.put("smsjsl", smsjnum);
				} else {
					jo.put("smbh", "");
					jo.put("smsl", "");
					jo.put("smsjbh", "");
					jo.put("smsjsl", "");
				}
				if (wmDeploy==1) {
					if (default_wm==1) {
						jo.put("wmbh", wm);
						jo.put("wmsl", wmnum);
						jo.put("wmsjbh", wmsj);
						jo.put("wmsjsl", wmsjnum);
					} else {
						jo.put("wmbh", "");
						jo.put("wmsl", "");
						jo.put("wmsjbh", "");
						jo.put("wmsjsl", "");
					}
				} else {
					jo.put("wmbh", "");
					jo.put("wmsl", "");
					jo.put("wmsjbh", "");
					jo.put("wmsjsl", "");
				}
				if (default_fjia==1) {
					jo.put("fjbhid", fjia);
				} else {
					jo.put("fjbhid", "");
				}
			} else {
				if (default_ttcz==1) {
					jo.put("ttczid", ttcztypeId);
				}else {
					jo.put("ttczid", "");
				}
			}

			// Slot 1 here is the same as in the one-slot variant, including the rule that dcname1
			// decides between six lettered keys and a single dcbh1.
			if (default_d1_dc==1) {
				jo.put("dcid1", dc1);
				if (dcname1.equals("免维电瓶")) {
					jo.put("dcbh1a", dcbh1a);
					jo.put("dcbh1b", dcbh1b);
					jo.put("dcbh1c", dcbh1c);
					jo.put("dcbh1d", dcbh1d);
					jo.put("dcbh1e", dcbh1e);
					jo.put("dcbh1f", dcbh1f);
				}else{
					jo.put("dcbh1", dcnumber1);
				}
			} else {
				if (dcname1.equals("免维电瓶")) {
					jo.put("dcbh1a", "");
					jo.put("dcbh1b", "");
					jo.put("dcbh1c", "");
					jo.put("dcbh1d", "");
					jo.put("dcbh1e", "");
					jo.put("dcbh1f", "");
				}else{
					jo.put("dcbh1", "");
				}
			}
			if (default_d1_hbd==1) {
				jo.put("hbdbh1", hbd1);
			} else {
				jo.put("hbdbh1", "");
			}
			if (default_d1_dpx==1) {
				jo.put("dpxbh1", dpx1);
				jo.put("dpxsl1", dpxnum1);
			} else {
				jo.put("dpxbh1", "");
				jo.put("dpxsl1", "");
			}
			if (default_d1_tynb==1) {
				jo.put("tynbsl1", tynbnum1);
			} else {
				jo.put("tynbsl1", "");
			}
			if (default_d1_bgsl==1) {
				jo.put("tynbbgsl1", tynbbgnum1);
			} else {
				jo.put("tynbbgsl1", "");
			}
			if (default_d1_zd==1) {
				jo.put("zdsl1", zdnum1);
			} else {
				jo.put("zdsl1", "");
			}

			// Slot 2 repeats the two-slot variant exactly, with an explicit empty dcid2 when it is
			// not selected.
			if (default_d2_dc==1) {
				jo.put("dcid2", dc2);
				if (dcname2.equals("免维电瓶")) {
					jo.put("dcbh2a", dcbh2a);
					jo.put("dcbh2b", dcbh2b);
					jo.put("dcbh2c", dcbh2c);
					jo.put("dcbh2d", dcbh2d);
					jo.put("dcbh2e", dcbh2e);
					jo.put("dcbh2f", dcbh2f);
				} else {
					jo.put("dcbh2", dcnumber2);
				}
			} else {
				jo.put("dcid2", "");
				if (dcname2.equals("免维电瓶")) {
					jo.put("dcbh2a", "");
					jo.put("dcbh2b", "");
					jo.put("dcbh2c", "");
					jo.put("dcbh2d", "");
					jo.put("dcbh2e", "");
					jo.put("dcbh2f", "");
				} else {
					jo.put("dcbh2", "");
				}
			}
			if (default_d2_hbd==1) {
				jo.put("hbdbh2", hbd2);
			} else {
				jo.put("hbdbh2", "");
			}
			if (default_d2_dpx==1) {
				jo.put("dpxbh2", dpx2);
				jo.put("dpxsl2", dpxnum2);
			} else {
				jo.put("dpxbh2", "");
				jo.put("dpxsl2", "");
			}
			if (default_d2_tynb==1) {
				jo.put("tynbsl2", tynbnum2);
			} else {
				jo.put("tynbsl2", "");
			}
			if (default_d2_bgsl==1) {
				jo.put("tynbbgsl2", tynbbgnum2);
			} else {
				jo.put("tynbbgsl2", "");
			}
			if (default_d2_zd==1) {
				jo.put("zdsl2", zdnum2);
			} else {
				jo.put("zdsl2", "");
			}

			// Slot 3 uses suffix 3 and the default_d3_* flags. For example, with default_d3_dc=0
			// and dcname3 not equal to "免维电瓶", it sends dcid3="" and dcbh3="", and the lettered
			// dcbh3a–f keys are absent.
			if (default_d3_dc==1) {
				jo.put("dcid3", dc3);
				// dcname3 must also be non-null; the equals call on it runs whether or not slot 3
				// is selected.
				if (dcname3.equals("免维电瓶")) {
					jo.put("dcbh3a", dcbh3a);
					jo.put("dcbh3b", dcbh3b);
					jo.put("dcbh3c", dcbh3c);
					jo.put("dcbh3d", dcbh3d);
					jo.put("dcbh3e", dcbh3e);
					jo.put("dcbh3f", dcbh3f);
				} else {
					jo.put("dcbh3", dcnumber3);
				}
			} else {
				// As in slot 2, an unselected slot 3 still sends an explicit empty dcid3.
				jo.put("dcid3", "");
				if (dcname3.equals("免维电瓶")) {
					jo.put("dcbh3a", "");
					jo.put("dcbh3b", "");
					jo.put("dcbh3c", "");
					jo.put("dcbh3d", "");
					jo.put("dcbh3e", "");
					jo.put("dcbh3f", "");
				} else {
					jo.put("dcbh3", "");
				}
			}
			// The last five slot 3 groups close the payload. Each is independently filled or
			// blanked by its own default_d3_* flag, with dpx again sent as a number and count
			// pair.
			if (default_d3_hbd==1) {
				jo.put("hbdbh3", hbd3);
			} else {
				jo.put("hbdbh3", "");
			}
			if (default_d3_dpx==1) {
				jo.put("dpxbh3", dpx3);
				jo.put("dpxsl3", dpxnum3);
			} else {
				jo.put("dpxbh3", "");
				jo.put("dpxsl3", "");
			}
			if (default_d3_tynb==1) {
				jo.put("tynbsl3", tynbnum3);
			} else {
				jo.put("tynbsl3", "");
			}
			if (default_d3_bgsl==1) {
				jo.put("tynbbgsl3", tynbbgnum3);
			} else {
				jo.put("tynbbgsl3", "");
			}
			if (default_d3_zd==1) {
				jo.put("zdsl3", zdnum3);
			} else {
				jo.put("zdsl3", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", jo.toString());
		// The payload is serialized only after all three slots are written, so every key from
		// every slot travels in the one "param" string.
		client.get(Constant.Replace_hbabnormalrecovery, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							String str = new String(responseBody);
							Message msg = handler.obtainMessage();
							// Empty body: what=0. Non-empty body: what=1 with the raw text, the
							// same as in every variant.
							if (str.equals("")) {
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								msg.what = 1;
								msg.obj = str;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Message msg = handler.obtainMessage();
						// On failure the Handler gets only what=0, with no body or error detail
						// attached.
						msg.what = 0;
						handler.sendMessage(msg);

					}

				});
	}


}
