/*
 * Requests the extra details for one hbid and posts them on the default EventBus as an
 * HbmoreDetEvent. Its data field holds the reply, parsed by Gson into ObjectData<HbMoredetEvent>.
 * A parse error or a failed request instead passes a new event with null data to the inherited
 * onFailure.
 */
package cn.brinolix.business;

import android.content.Context;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.HbMoredetEvent;
import cn.brinolix.entity.ObjectData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HbmoreDetEvent extends Event {

	public ObjectData<HbMoredetEvent> data;

	/**
	 * 获取更多详情
	 * 
	 * @param client
	 * @param mContext
	 */
	public static void getHbmoreDetail(AsyncHttpClient client,
			final Context mContext, String hbid) {

		// Reuses the static spf from Event and reads the user id saved under "userid".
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

		client.get(Constant.GetMoredet, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				HbmoreDetEvent event = new HbmoreDetEvent();

				try {
					String data = new String(responseBody);

					Gson gson = new Gson();
					// The TypeToken keeps the generic type for Gson; an empty body gives null
					// data, which is still posted.
					event.data = gson.fromJson(data,
							new TypeToken<ObjectData<HbMoredetEvent>>() {
							}.getType());
					EventBus.getDefault().post(event);

				} catch (Exception e) {
					e.printStackTrace();
					// Invalid JSON ends here, and the event carries null data.
					HbmoreDetEvent.onFailure(event);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				HbmoreDetEvent event = new HbmoreDetEvent();
				HbmoreDetEvent.onFailure(event);
			}
		});

	}
}
