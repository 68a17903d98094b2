/*
 * Requests one detail record for a given swzid and type, decodes the reply with Gson into an
 * ObjectData wrapper, and posts the resulting SwDetailEvent on the default EventBus. The query
 * carries userid from the shared static spf, which is reloaded from the szhd preferences on each
 * call, plus the two arguments. Decode errors and HTTP failures both send an event with no data to
 * the inherited static onFailure.
 */
package cn.brinolix.business;

import android.content.Context;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.ObjectData;
import cn.brinolix.entity.SwdetailsEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SwDetailEvent extends Event {
	/**
	 * Null unless decoding succeeded.
	 */
	public ObjectData<SwdetailsEvent> data;

	public static void getSwDetail(AsyncHttpClient client, Context mContext,
			String swzid, String type) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams param = new RequestParams();
		JSONObject message = new JSONObject();
		try {
			message.put("userid", spf.getString("userid", ""));
			message.put("swzid", swzid);
			message.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("param", message.toString());
		client.get(Constant.GetSwxq, param, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				SwDetailEvent event = new SwDetailEvent();
				try {
					String res = new String(responseBody);
					Gson gson = new Gson();
					// The TypeToken subclass preserves ObjectData<SwdetailsEvent>, so Gson knows
					// the wrapped type despite erasure.
					event.data = gson
							.fromJson(
									res,
									new TypeToken<ObjectData<SwdetailsEvent>>() {
									}.getType());
					EventBus.getDefault().post(event);
				} catch (Exception e) {
					e.printStackTrace();
					// The event passed on still has data null because the assignment above did not
					// complete.
					SwDetailEvent.onFailure(event);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				SwDetailEvent event = new SwDetailEvent();
				SwDetailEvent.onFailure(event);
			}
		});
	}
}
