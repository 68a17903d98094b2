/*
 * Fetches paged Hdtask data over HTTP and returns it in two ways. getTasklist decodes the JSON
 * body with Gson into a new HdtaskEvent and posts it on the default EventBus. Decode errors and
 * HTTP failures go to the inherited static onFailure instead. getTaskHblist skips decoding and
 * forwards the raw body to the caller's Handler. Both send a single query value named param that
 * holds a JSON object, and getTasklist first reloads the shared static spf from the szhd
 * preferences so it can read userid.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.Data;
import cn.brinolix.entity.HdtaskEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HdtaskEvent extends Event {
	/**
	 * Filled only when decoding succeeds; events handed to onFailure keep this null.
	 */
	public Data<HdtaskEntity> data;

	public static void getTasklist(AsyncHttpClient client, Context mContext,
			int page, int pageSize) {
		// Reassigns the static spf that other Event subclasses also write, so whichever context
		// called last wins; a missing userid is sent as an empty string.
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams param = new RequestParams();
		JSONObject message = new JSONObject();
		try {
			message.put("userid", spf.getString("userid", ""));
			message.put("page", page);
			message.put("pagesize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("param", message.toString());
		client.get(Constant.GetHdtasklist, param, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				HdtaskEvent event = new HdtaskEvent();
				try {
					String res = new String(responseBody);
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the type argument HdtaskEntity at
					// runtime, which a plain class literal would lose to erasure.
					event.data = gson.fromJson(res,
							new TypeToken<Data<HdtaskEntity>>() {
							}.getType());
					EventBus.getDefault().post(event);
				} catch (Exception e) {
					e.printStackTrace();
					// The same event goes to onFailure with data still null, so subscribers never
					// get a half-decoded object.
					HdtaskEvent.onFailure(event);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				HdtaskEvent event = new HdtaskEvent();
				HdtaskEvent.onFailure(event);
			}
		});
	}

	public static void getTaskHblist(AsyncHttpClient client, Context mContext,
			int page, String taskid, final Handler handler) {
		RequestParams param = new RequestParams();
		JSONObject message = new JSONObject();
		try {
			message.put("id", taskid);
			message.put("page", page);
			// Page size is fixed at 10 here, while getTasklist takes it from the caller.
			message.put("pagesize", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("param", message.toString());
		client.get(Constant.GetHdtaskHblist, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String res = new String(responseBody);
							Message msg = handler.obtainMessage();
							// Handler protocol: what 0 means an empty body or a failed request,
							// and what 1 carries the raw JSON string in obj for the caller to
							// parse.
							if (res.equals("")) {
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								msg.what = 1;
								msg.obj = res;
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
