/*
 * Fetches data for one hbid from the GetMorezd endpoint and publishes it on the default EventBus
 * as an HbmorezdEvent, or hands an empty event to the inherited static onFailure. It follows the
 * same request and reply steps as getHbmoreQc.
 */
package cn.brinolix.business;

import android.content.Context;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.HbmorezdEntity;
import cn.brinolix.entity.ObjectData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HbmorezdEvent extends Event {
	public ObjectData<HbmorezdEntity> data;


	/**
	 * Sends userid from the "szhd" preferences, or an empty string if none is saved, together with
	 * hbid as the single param value.
	 */
	public static void getHbzdmorelist(AsyncHttpClient httpClient,Context mContext,String hbid){

		spf = mContext.getSharedPreferences("szhd", mContext.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid",spf.getString("userid", ""));
			jo.put("hbid",hbid);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		httpClient.get(Constant.GetMorezd,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						HbmorezdEvent event = new HbmorezdEvent();
						try {
							String str = new String(responseBody);
							Gson gson = new Gson();
							// The TypeToken keeps the HbmorezdEntity argument so Gson can rebuild
							// the generic ObjectData.
							java.lang.reflect.Type type = new TypeToken<ObjectData<HbmorezdEntity>>() {
							}.getType();
							event.data = gson.fromJson(str, type);
							EventBus.getDefault().post(event);

						} catch (Exception e) {
							e.printStackTrace();
							// Any exception here, such as a null body or malformed JSON, reports
							// the event through onFailure instead of posting it.
							HbmorezdEvent.onFailure(event);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						HbmorezdEvent event = new HbmorezdEvent();
						HbmorezdEvent.onFailure(event);
					}
				});
	}

}
