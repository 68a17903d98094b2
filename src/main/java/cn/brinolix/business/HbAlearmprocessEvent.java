/*
 * Sends alarm-handling requests for one record to the server and passes each reply to a caller's
 * Handler. Every method reads the stored user id from the "szhd" preferences into the static spf
 * inherited from Event. It wraps its fields in a JSONObject and sends that JSON as the single
 * "param" value of a GET request. A non-empty reply goes out as message what=1 with the raw text
 * in obj, while an empty reply goes out as what=0; in getassignPerson and getHbalarmProcessInfo a
 * failed request also sends what=0.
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

public class HbAlearmprocessEvent extends Event {

	/**
	 * 保存报警处理
	 * 
	 * @param client
	 * @param mContext
	 */
	public static void getAlearmHbprocess(AsyncHttpClient client,
			final Context mContext, String WorkType, String personUpdateID,
			String AisUpdateID, String bjid, String alarmTypeId,
			String bjdj, String hbid, String bz, String cjhjYes,
			String cjhPhone,final Handler handler ) {

		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			// A missing user id is sent as the empty string, not left out.
			jo.put("userid", spf.getString("userid", ""));
			// Only one of jsrid or cbid is sent, picked by WorkType; any other WorkType sends
			// neither, and a null WorkType throws NullPointerException, which the JSONException
			// catch does not stop.
			if (WorkType.equals("人员")) {
				jo.put("jsrid", personUpdateID);
			} else if (WorkType.equals("工作船舶")) {
				jo.put("cbid", AisUpdateID);
			}
			jo.put("bjid", bjid);
			jo.put("rwlx", "2");
			jo.put("bjdj",bjdj);
			jo.put("hbid", hbid);
			jo.put("bz", bz);
			jo.put("ismsg", cjhjYes);
			// The phone number is sent only when ismsg is "1"; with any other value, such as "0",
			// the telephone key is absent.
			if(cjhjYes.equals("1")){
				jo.put("telephone", cjhPhone);
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The whole object travels as one query value, e.g. param={"userid":"u1","bjid":"7",...}.
		params.put("param", jo.toString());

		client.get(Constant.SaveHbalarmDeal, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						HbAlearmprocessEvent event = new HbAlearmprocessEvent();
						try {
							// Decodes with the platform default charset; a null body throws here
							// and lands in the catch below.
							String data = new String(responseBody);
							Message msg = handler.obtainMessage();
							// An empty reply is reported as what=0, the same code the caller uses
							// for no result.
							if (data.equals("")) {
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								msg.what = 1;
								msg.obj = data;
								handler.sendMessage(msg);
							}

						} catch (Exception e) {
							e.printStackTrace();
							// Errors while reading or dispatching the reply go to the inherited
							// onFailure with a new event rather than to the Handler.
							HbAlearmprocessEvent.onFailure(event);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						HbAlearmprocessEvent event = new HbAlearmprocessEvent();
						// A failed request also goes through onFailure, so the Handler gets no
						// message for it.
						HbAlearmprocessEvent.onFailure(event);
					}
				});

	}
	
	
	/**
	 * 获取报警类型
	 * 
	 * @param client
	 * @param mContext
	 */
	public static void getAlearmType(AsyncHttpClient client,
			final Context mContext, final Handler handler) {

		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			// Only the user id is sent with this request.
			jo.put("userid", spf.getString("userid", ""));
		
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());

		client.get(Constant.GetHbalarmtype, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String data = new String(responseBody);
							Message msg = handler.obtainMessage();
							if (data.equals("")) {
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								msg.what = 1;
								msg.obj = data;
								handler.sendMessage(msg);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A failed request sends nothing, so a caller waiting on the Handler gets no
					// reply in that case.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});

	}

	/**
	 * 获取任务分配人员
	 * 
	 * @param client
	 * @param mContext
	 */
	public static void getassignPerson(AsyncHttpClient client,
			final Context mContext,final Handler handler ) {

		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();

		try {
			jo.put("userid", spf.getString("userid", ""));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());

		client.get(Constant.GetTaskassignPerson, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String data = new String(responseBody);
							Message msg = handler.obtainMessage();
							if (data.equals("")) {
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								msg.what = 1;
								msg.obj = data;
								handler.sendMessage(msg);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						 // A failure is reported as what=0, just like an empty reply, so the
						 // caller cannot tell the two apart.
						 Message msg = handler.obtainMessage();
						msg.what=0;
						handler.sendMessage(msg);
					}
				});
	}

	
	
	/**
	 * 按报警id获取信息
	 * 
	 * @param client
	 * @param mContext
	 */
	public static void getHbalarmProcessInfo(AsyncHttpClient client,
			final Context mContext, String bjid ,final Handler handler ) {

		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			// bjid picks the alarm record; the request goes to the same GetHbalarmtype address as
			// getAlearmType and differs only by this key.
			jo.put("bjid", bjid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());

		client.get(Constant.GetHbalarmtype, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						HbAlearmprocessEvent event = new HbAlearmprocessEvent();
						try {
							String data = new String(responseBody);
							Message msg = handler.obtainMessage();
							if (data.equals("")) {
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								msg.what = 1;
								msg.obj = data;
								handler.sendMessage(msg);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							// As in getAlearmHbprocess, an exception here goes to onFailure and
							// the Handler gets no message.
							HbAlearmprocessEvent.onFailure(event);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failed request maps to what=0, the same as an empty reply.
						Message msg = handler.obtainMessage();
						msg.what=0;
						handler.sendMessage(msg);
					}
				});

	}
	
}
