/*
 * Fetches detail records for one hbid and returns them in one of two ways. getHbDetail parses the
 * reply with Gson into ObjectData<HbinformEvent>, stores it on a new HbDetailEvent and posts that
 * on the default EventBus for subscribers. The other three methods send the raw reply text to a
 * caller's Handler: what=1 with the text in obj, or what=0 for an empty reply or a failed request.
 * All four build the same userid and hbid JSON from the "szhd" preferences and send it as the
 * "param" query value; they differ in the address and in how the reply is delivered.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.HbinformEvent;
import cn.brinolix.entity.ObjectData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HbDetailEvent extends Event {

	/**
	 * Holds the parsed reply; it stays null on an event passed to onFailure.
	 */
	public ObjectData<HbinformEvent> data;

	/**
	 * 获取详情，结果通过EventBus发送
	 * 
	 * @param client
	 * @param mContext
	 */
	public static void getHbDetail(AsyncHttpClient client,
			final Context mContext, String hbid) {

		// spf is the static preferences field inherited from Event, so every call here overwrites
		// the same shared field.
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();

		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("hbid", hbid);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());

		client.get(Constant.GetHbxq, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				HbDetailEvent event = new HbDetailEvent();

				try {
					String data = new String(responseBody);

					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the generic argument so Gson builds
					// HbinformEvent items; an empty body makes fromJson return null, and that null
					// data is still posted.
					event.data = gson.fromJson(data,
							new TypeToken<ObjectData<HbinformEvent>>() {
							}.getType());
					EventBus.getDefault().post(event);

				} catch (Exception e) {
					e.printStackTrace();
					// Invalid JSON lands here, and the event with null data goes to the inherited
					// onFailure.
					HbDetailEvent.onFailure(event);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				HbDetailEvent event = new HbDetailEvent();
				// A failed request also produces a new event with null data, sent through
				// onFailure instead of the EventBus.
				HbDetailEvent.onFailure(event);
			}
		});

	}

	/**
	 * 获取详情，结果通过Handler发送
	 * 
	 * @param client
	 * @param mContext
	 */
	public static void getHbDetail2(AsyncHttpClient client,
			final Context mContext, String hbid, final Handler handler ) {

		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();

		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("hbid", hbid);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());

		client.get(Constant.GetHbxq, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				try {
					// Nothing is parsed here; the caller receives the text and decodes it itself.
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

				 // A failed request looks the same to the caller as an empty reply, what=0.
				 Message msg = handler.obtainMessage();
				msg.what=0;
				handler.sendMessage(msg);
			}
		});

	}

	/**
	 * 获取jtxx详情
	 * 
	 * @param client
	 * @param mContext
	 */
	public static void getHbjtxxDetail(AsyncHttpClient client,
			final Context mContext, String hbid, final Handler handler ) {

		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();

		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("hbid", hbid);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());

		// Same flow as getHbDetail2, but against the GetHbjtxxxq address.
		client.get(Constant.GetHbjtxxxq, params,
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

						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});

	}
	
	
	/**
	 * 获取dtxx详情
	 * 
	 * @param client
	 * @param mContext
	 */
	public static void getHbdtxxDetail(AsyncHttpClient client,
			final Context mContext, String hbid, final Handler handler ) {

		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();

		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("hbid", hbid);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());

		// Same flow again, against the GetHbdtxxxq address.
		client.get(Constant.GetHbdtxxxq, params,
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

						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});

	}

}
