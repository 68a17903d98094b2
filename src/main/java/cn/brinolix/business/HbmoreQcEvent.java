/*
 * Builds JSON request parameters from the stored user id plus caller values, sends them with the
 * asynchronous HTTP client, and reports the reply. getHbmoreQc reads from the GetMoreqc endpoint,
 * parses the body with Gson and posts an HbmoreQcEvent on the default EventBus. The four submit
 * methods all send to Modify_hbequipment and report to a caller-supplied Handler instead. Those
 * variants differ only in how many numbered battery groups they add: none, one, two or three.
 * Every call reopens the "szhd" preferences into the inherited static spf, so that field holds
 * whichever Context was used last.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.HbqcmoreEvent;
import cn.brinolix.entity.ObjectData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the event type posted to subscribers and as the holder of the static request
 * methods; only getHbmoreQc creates instances of it.
 */
public class HbmoreQcEvent extends Event {
	/**
	 * Filled by the Gson parse on success; it stays null on an event built for an HTTP failure or
	 * for an exception thrown by the parse itself.
	 */
	public ObjectData<HbqcmoreEvent> data;


	public static void getHbmoreQc(AsyncHttpClient httpClient,Context mContext,String hbid){

		// Writes the inherited static spf; the user id below is read from it and becomes an empty
		// string when none is saved.
		spf = mContext.getSharedPreferences("szhd", mContext.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid",spf.getString("userid", ""));
			jo.put("hbid",hbid);

		} catch (JSONException e1) {
			// A JSONException only prints its trace, and the request still goes out with whatever
			// keys were set before it.
			e1.printStackTrace();
		}
		// The whole JSON object travels as one query parameter named param, e.g.
		// param={"userid":"u1","hbid":"h9"}.
		params.put("param", jo.toString());
		httpClient.get(Constant.GetMoreqc,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Created before the try so the catch can still report a failure with this
						// same instance.
						HbmoreQcEvent event = new HbmoreQcEvent();
						try {
							String str = new String(responseBody);
							Gson gson = new Gson();
							// The anonymous TypeToken subclass keeps the generic argument, which
							// Gson needs to rebuild ObjectData with HbqcmoreEvent items because a
							// parameterized class literal cannot be written.
							java.lang.reflect.Type type = new TypeToken<ObjectData<HbqcmoreEvent>>() {
							}.getType();
							event.data = gson.fromJson(str, type);
							// Subscribers receive the event only when parsing succeeds; any
							// exception above, such as a null body or malformed JSON, jumps to the
							// catch instead.
							EventBus.getDefault().post(event);

						} catch (Exception e) {
							e.printStackTrace();
							// On the failure path the event is passed to the inherited static
							// onFailure rather than posted here.
							HbmoreQcEvent.onFailure(event);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// An HTTP-level failure gets a fresh event with no data and is reported
						// the same way as a parse error.
						HbmoreQcEvent event = new HbmoreQcEvent();
						HbmoreQcEvent.onFailure(event);
					}
				});
	}


	/**
	 * Sends an equipment update with no battery group. When isbolHbtype is true, the eleven values
	 * from fj through fjia go out under their own keys and ttcztypeId is ignored. When it is
	 * false, only ttczid is sent and those eleven are ignored. The result arrives on handler as
	 * what=1 with the response text in obj, or as what=0 for an empty body or an HTTP failure.
	 */
	public static void submitUpdataHbQc_nolight(AsyncHttpClient httpClient, Context mContext, boolean isbolHbtype,
												String ttcztypeId, final String hbid ,final String qcid, final String fj, final String fjbh, final String sm, final String smnum, final String smsj,
												final String smsjnum, final String wm, final String wmnum, final String wmsj, final String wmsjnum, final String fjia,
												final int wzqc_wmDeploy,final Handler handler){

		spf = mContext.getSharedPreferences("szhd", mContext.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid",spf.getString("userid", ""));
			jo.put("hbid",hbid);
			jo.put("id",qcid);
			// ghyylx is fixed at "3" in every submit variant, whatever the arguments.
			jo.put("ghyylx","3");

			if(isbolHbtype){

				jo.put("fjidid",fj);
				jo.put("fjabh",fjbh);
				jo.put("smbh",sm);
				jo.put("smsl",smnum);
				jo.put("smsjbh",smsj);
				jo.put("smsjsl",smsjnum);
				jo.put("wmbh",wm);
				jo.put("wmsl",wmnum);
				jo.put("wmsjbh",wmsj);
				jo.put("wmsjsl",wmsjnum);
				jo.put("fjbhid",fjia);

			}else{

				jo.put("ttczid",ttcztypeId);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		httpClient.get(Constant.Modify_hbequipment,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						try {
							String str = new String(responseBody);
							// obtainMessage takes a pooled Message that already targets this
							// handler, so sendMessage delivers it on that handler's thread.
							Message msg = handler.obtainMessage();
							// An empty body is treated like a failure: it sends what=0 with no
							// obj, the same message onFailure sends, so the handler sees both
							// cases alike.
							if(str.equals("")){

								msg.what = 0;
								handler.sendMessage(msg);

							}else{
								msg.what = 1;
								msg.obj = str;
								handler.sendMessage(msg);

							}

						} catch (Exception e) {
							// If anything above throws, such as new String on a null body, only
							// the trace is printed and the handler gets no message at all.
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Same request as submitUpdataHbQc_nolight, plus dsl and one battery group whose keys all end
	 * in 1.
	 */
	public static void submitUpdataHbQc_light1(AsyncHttpClient httpClient, Context mContext, boolean isbolHbtype,
											  String ttcztypeId,String dsl,final String hbid ,final String qcid, final String fj, final String fjbh, final String sm, final String smnum,
											  final String smsj, final String smsjnum, final String wm, final String wmnum, final String wmsj, final String wmsjnum,
											  final String fjia,
											  final String dcname1,
											  final String dc1,final String zdnum1,final String dcbh1a,final String dcbh1b,final String dcbh1c,
											  final String dcbh1d,final String dcbh1e,final String dcbh1f,
											  final String dcnumber1,final String hbd1,final String dpx1,final String dpxnum1,
											  final String tynbnum1,
												final int wzqc_wmDeploy,final Handler handler){

		spf = mContext.getSharedPreferences("szhd", mContext.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid",spf.getString("userid", ""));
			jo.put("dsl",dsl);
			jo.put("hbid",hbid);
			jo.put("id",qcid);
			jo.put("ghyylx","3");

			if(isbolHbtype){

				jo.put("fjidid",fj);
				jo.put("fjabh",fjbh);
				jo.put("smbh",sm);
				jo.put("smsl",smnum);
				jo.put("smsjbh",smsj);
				jo.put("smsjsl",smsjnum);
				jo.put("wmbh",wm);
				jo.put("wmsl",wmnum);
				jo.put("wmsjbh",wmsj);
				jo.put("wmsjsl",wmsjnum);
				jo.put("fjbhid",fjia);
			}else{

				jo.put("ttczid",ttcztypeId);
			}
			// Group 1 always sends dcid1 and zdsl1. dcname1 then chooses between the six lettered
			// numbers and the single dcbh1. It must not be null: equals is called on it, and the
			// resulting exception is not a JSONException, so it leaves the method before any
			// request is sent.
			jo.put("dcid1",dc1);
			jo.put("zdsl1",zdnum1);
			// maintenance-free batteries are sent as six separate numbers
			if(dcname1.equals("免维电瓶")){

				jo.put("dcbh1a",dcbh1a);
				jo.put("dcbh1b",dcbh1b);
				jo.put("dcbh1c",dcbh1c);
				jo.put("dcbh1d",dcbh1d);
				jo.put("dcbh1e",dcbh1e);
				jo.put("dcbh1f",dcbh1f);

			}else{

				jo.put("dcbh1",dcnumber1);
			}
			// These four keys go out for group 1 whichever numbering branch ran.
			jo.put("hbdbh1",hbd1);
			jo.put("dpxbh1",dpx1);
			jo.put("dpxsl1",dpxnum1);
			jo.put("tynbsl1",tynbnum1);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		// Same endpoint and the same Handler protocol as the no-battery variant: what=1 with the
		// body, what=0 otherwise.
		httpClient.get(Constant.Modify_hbequipment,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						try {
							String str = new String(responseBody);
							Message msg = handler.obtainMessage();
							if(str.equals("")){

								msg.what = 0;
								handler.sendMessage(msg);

							}else{
								msg.what = 1;
								msg.obj = str;
								handler.sendMessage(msg);

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Two battery groups, numbered 1 and 2, each built by the same rule. Example: if dcname1
	 * equals the literal checked below and dcname2 is anything else, the JSON holds dcbh1a through
	 * dcbh1f for group 1 but only dcbh2 for group 2. The numbering arguments a group does not use
	 * are dropped.
	 */
	public static void submitUpdataHbQc_light2(AsyncHttpClient httpClient, Context mContext, boolean isbolHbtype,
											   String ttcztypeId,String dsl,final String hbid ,final String qcid, final String fj, final String fjbh, final String sm, final String smnum,
											   final String smsj, final String smsjnum, final String wm, final String wmnum, final String wmsj, final String wmsjnum,
											   final String fjia,
											   final String dcname1,
											   final String dc1,final String zdnum1,final String dcbh1a,final String dcbh1b,final String dcbh1c,
											   final String dcbh1d,final String dcbh1e,final String dcbh1f,
											   final String dcnumber1,final String hbd1,final String dpx1,final String dpxnum1,
											   final String tynbnum1,
											   final String dcname2,
											   final String dc2,final String zdnum2,final String dcbh2a,final String dcbh2b,final String dcbh2c,
											   final String dcbh2d,final String dcbh2e,final String dcbh2f,
											   final String dcnumber2,final String hbd2,final String dpx2,final String dpxnum2,
											   final String tynbnum2,
											   final int wzqc_wmDeploy,final Handler handler){

		spf = mContext.getSharedPreferences("szhd", mContext.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid",spf.getString("userid", ""));
			jo.put("dsl",dsl);
			jo.put("hbid",hbid);
			jo.put("id",qcid);
			jo.put("ghyylx","3");

			if(isbolHbtype){

				jo.put("fjidid",fj);
				jo.put("fjabh",fjbh);
				jo.put("smbh",sm);
				jo.put("smsl",smnum);
				jo.put("smsjbh",smsj);
				jo.put("smsjsl",smsjnum);
				jo.put("wmbh",wm);
				jo.put("wmsl",wmnum);
				jo.put("wmsjbh",wmsj);
				jo.put("wmsjsl",wmsjnum);
				jo.put("fjbhid",fjia);
			}else{

				jo.put("ttczid",ttcztypeId);
			}
			jo.put("dcid1",dc1);
			jo.put("zdsl1",zdnum1);
			if(dcname1.equals("免维电瓶")){

				jo.put("dcbh1a",dcbh1a);
				jo.put("dcbh1b",dcbh1b);
				jo.put("dcbh1c",dcbh1c);
				jo.put("dcbh1d",dcbh1d);
				jo.put("dcbh1e",dcbh1e);
				jo.put("dcbh1f",dcbh1f);

			}else{

				jo.put("dcbh1",dcnumber1);
			}
			jo.put("hbdbh1",hbd1);
			jo.put("dpxbh1",dpx1);
			jo.put("dpxsl1",dpxnum1);
			jo.put("tynbsl1",tynbnum1);

			// Group 2 repeats the group 1 block with suffix 2. dcname2 is tested on its own, so
			// the two groups can use different numbering.
			jo.put("dcid2",dc2);
			jo.put("zdsl2",zdnum2);
			if(dcname2.equals("免维电瓶")){

				jo.put("dcbh2a",dcbh2a);
				jo.put("dcbh2b",dcbh2b);
				jo.put("dcbh2c",dcbh2c);
				jo.put("dcbh2d",dcbh2d);
				jo.put("dcbh2e",dcbh2e);
				jo.put("dcbh2f",dcbh2f);

			}else{

				jo.put("dcbh2",dcnumber2);
			}
			jo.put("hbdbh2",hbd2);
			jo.put("dpxbh2",dpx2);
			jo.put("dpxsl2",dpxnum2);
			jo.put("tynbsl2",tynbnum2);


		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		httpClient.get(Constant.Modify_hbequipment,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						try {
							String str = new String(responseBody);
							Message msg = handler.obtainMessage();
							if(str.equals("")){

								msg.what = 0;
								handler.sendMessage(msg);

							}else{
								msg.what = 1;
								msg.obj = str;
								handler.sendMessage(msg);

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
	}



	/**
	 * Three battery groups. The keys match submitUpdataHbQc_light2, with a third block suffixed 3
	 * added after the first two.
	 */
	public static void submitUpdataHbQc_light3(AsyncHttpClient httpClient, Context mContext,boolean isbolHbtype,
											   String ttcztypeId,String dsl,final String hbid ,final String qcid, final String fj, final String fjbh, final String sm, final String smnum,
											   final String smsj, final String smsjnum, final String wm, final String wmnum, final String wmsj, final String wmsjnum,
											   final String fjia,
											   final String dcname1,
											   final String dc1,final String zdnum1,final String dcbh1a,final String dcbh1b,final String dcbh1c,
											   final String dcbh1d,final String dcbh1e,final String dcbh1f,
											   final String dcnumber1,final String hbd1,final String dpx1,final String dpxnum1,
											   final String tynbnum1,
											   final String dcname2,
											   final String dc2,final String zdnum2,final String dcbh2a,final String dcbh2b,final String dcbh2c,
											   final String dcbh2d,final String dcbh2e,final String dcbh2f,
											   final String dcnumber2,final String hbd2,final String dpx2,final String dpxnum2,
											   final String tynbnum2,
											   final String dcname3,
											   final String dc3,final String zdnum3,final String dcbh3a,final String dcbh3b,final String dcbh3c,
											   final String dcbh3d,final String dcbh3e,final String dcbh3f,
											   final String dcnumber3,final String hbd3,final String dpx3,final String dpxnum3,
											   final String tynbnum3,final int wzqc_wmDeploy,final Handler handler){

		spf = mContext.getSharedPreferences("szhd", mContext.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid",spf.getString("userid", ""));
			jo.put("dsl",dsl);
			jo.put("hbid",hbid);
			jo.put("id",qcid);
			jo.put("ghyylx","3");

				if(isbolHbtype){

					jo.put("fjidid",fj);
					jo.put("fjabh",fjbh);
					jo.put("smbh",sm);
					jo.put("smsl",smnum);
					jo.put("smsjbh",smsj);
					jo.put("smsjsl",smsjnum);
					jo.put("wmbh",wm);
					jo.put("wmsl",wmnum);
					jo.put("wmsjbh",wmsj);
					jo.put("wmsjsl",wmsjnum);
					jo.put("fjbhid",fjia);

				}else{

					jo.put("ttczid",ttcztypeId);
				}
		    jo.put("dcid1",dc1);
			jo.put("zdsl1",zdnum1);
			if(dcname1.equals("免维电瓶")){

				jo.put("dcbh1a",dcbh1a);
				jo.put("dcbh1b",dcbh1b);
				jo.put("dcbh1c",dcbh1c);
				jo.put("dcbh1d",dcbh1d);
				jo.put("dcbh1e",dcbh1e);
				jo.put("dcbh1f",dcbh1f);

			}else{

				jo.put("dcbh1",dcnumber1);
			}
			jo.put("hbdbh1",hbd1);
			jo.put("dpxbh1",dpx1);
			jo.put("dpxsl1",dpxnum1);
			jo.put("tynbsl1",tynbnum1);

			jo.put("dcid2",dc2);
			jo.put("zdsl2",zdnum2);
			if(dcname2.equals("免维电瓶")){

				jo.put("dcbh2a",dcbh2a);
				jo.put("dcbh2b",dcbh2b);
				jo.put("dcbh2c",dcbh2c);
				jo.put("dcbh2d",dcbh2d);
				jo.put("dcbh2e",dcbh2e);
				jo.put("dcbh2f",dcbh2f);

			}else{

				jo.put("dcbh2",dcnumber2);
			}
			jo.put("hbdbh2",hbd2);
			jo.put("dpxbh2",dpx2);
			jo.put("dpxsl2",dpxnum2);
			jo.put("tynbsl2",tynbnum2);

			// Group 3 follows the same rule; dcname3 decides lettered versus single numbering
			// independently of groups 1 and 2.
			jo.put("dcid3",dc3);
			jo.put("zdsl3",zdnum3);
			if(dcname3.equals("免维电瓶")){

				jo.put("dcbh3a",dcbh3a);
				jo.put("dcbh3b",dcbh3b);
				jo.put("dcbh3c",dcbh3c);
				jo.put("dcbh3d",dcbh3d);
				jo.put("dcbh3e",dcbh3e);
				jo.put("dcbh3f",dcbh3f);

			}else{

				jo.put("dcbh3",dcnumber3);
			}
			jo.put("hbdbh3",hbd3);
			jo.put("dpxbh3",dpx3);
			jo.put("dpxsl3",dpxnum3);
			jo.put("tynbsl3",tynbnum3);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		httpClient.get(Constant.Modify_hbequipment,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						try {
							String str = new String(responseBody);
							Message msg = handler.obtainMessage();
							// The message protocol matches the other submit methods, so one
							// Handler can serve any variant.
							if(str.equals("")){

								msg.what = 0;
								handler.sendMessage(msg);

							}else{
									msg.what = 1;
									msg.obj = str;
									handler.sendMessage(msg);

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// A network error or failing HTTP status arrives here and is reported as
						// what=0, never with an obj.
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
	}

}
