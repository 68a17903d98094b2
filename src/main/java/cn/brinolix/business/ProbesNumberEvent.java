/*
 * Fetches a single count for the stored userid and posts it as a ProbesNumberEvent on the default
 * EventBus. The reply is unpacked by hand with org.json instead of Gson. HTTP failures go to the
 * inherited static onFailure.
 */
package cn.brinolix.business;

import android.content.Context;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ProbesNumberEvent extends Event {
	/**
	 * Holds the string form of the reply's data.count.
	 */
	public String count;

	public static void getProbesNumber(AsyncHttpClient client, Context mContext) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams param = new RequestParams();
		JSONObject message = new JSONObject();
		try {
			message.put("userid", spf.getString("userid", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("param", message.toString());
		client.get(Constant.getProbesNumber, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						ProbesNumberEvent event = new ProbesNumberEvent();
						try {
							String res = new String(responseBody);
							// Expects a body like {"data":{"count":7}}. getString("data") yields
							// the nested object as text, which is parsed again, and
							// getString("count") then returns "7" even though the value is a
							// number.
							JSONObject jsonobject = new JSONObject(res);
							String data = jsonobject.getString("data");
							JSONObject object = new JSONObject(data);
							String count = object.getString("count");
							event.count = count;
							EventBus.getDefault().post(event);
						} catch (Exception e) {
							// A malformed body is only printed: no event is posted and onFailure
							// is not called, so subscribers receive nothing for it.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ProbesNumberEvent event = new ProbesNumberEvent();
						ProbesNumberEvent.onFailure(event);
					}
				});
	}
}
