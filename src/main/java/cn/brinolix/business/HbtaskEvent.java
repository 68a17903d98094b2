/*
 * Requests one page of the task list for the stored user. On success it posts the parsed result on
 * the default EventBus as an HbtaskEvent; on a parse error or HTTP failure it hands an event with
 * no data to the inherited static onFailure.
 */
package cn.brinolix.business;

import android.content.Context;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.Data;
import cn.brinolix.entity.HbtaskEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HbtaskEvent extends Event {
	public Data<HbtaskEntity> data;

	public static void getTasklist(AsyncHttpClient httpClient, Context mContext, int page, int pagesize){
		spf = mContext.getSharedPreferences("szhd", mContext.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid",spf.getString("userid", ""));
			// page and pagesize are stored as JSON numbers. For example, page=2 and pagesize=10
			// give {"userid":"u1","page":2,"pagesize":10}.
			jo.put("page",page);
			jo.put("pagesize",pagesize);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		httpClient.get(Constant.GetHbtasklist,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						HbtaskEvent event = new HbtaskEvent();
						try {
							String str = new String(responseBody);
							Gson gson = new Gson();
							// The reply is parsed as Data rather than ObjectData, with
							// HbtaskEntity items.
							java.lang.reflect.Type type = new TypeToken<Data<HbtaskEntity>>() {
							}.getType();
							event.data = gson.fromJson(str, type);
							EventBus.getDefault().post(event);

						} catch (Exception e) {
							e.printStackTrace();
							// A parse failure reuses the event created above, so its data field
							// may still be null.
							HbtaskEvent.onFailure(event);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						HbtaskEvent event = new HbtaskEvent();
						HbtaskEvent.onFailure(event);
					}
				});

	}

}
