/*
 * Fetches one page of channel-detection tasks for the stored user, optionally filtered by mession,
 * and posts a ChannelDetectionEvent carrying Data<ChannelDetectionBean> on the EventBus. Parse
 * exceptions and network failures post a failure event through Event.onFailure, and a network
 * failure also shows a long toast.
 */
package cn.brinolix.business;

import android.content.Context;
import android.widget.Toast;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.ChannelDetectionBean;
import cn.brinolix.entity.Data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDetectionEvent extends Event{

	public Data<ChannelDetectionBean> data;
	
	public static void  getTasklist(AsyncHttpClient client,final Context mContext,int page,int pagesize,String mession){
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params= new RequestParams();
		JSONObject  jo = new JSONObject();
			try {
				jo.put("userid",spf.getString("userid",""));
				jo.put("page",page);
				jo.put("pagesize",pagesize);
				// An empty mession leaves the filter key out entirely. mession must not be null,
				// since the equals call would throw a NullPointerException, which the
				// JSONException handler does not catch.
				if (!mession.equals("")) {
				jo.put("mession", mession);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			params.put("param", jo.toString());
			client.get(Constant.CSRWLIST, params, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					ChannelDetectionEvent event = new ChannelDetectionEvent();
					try{
						String str = new String(responseBody);
						Gson gson = new Gson();
						event.data =gson.fromJson(str, new TypeToken<Data<ChannelDetectionBean>>(){}.getType());
						EventBus.getDefault().post(event);
					}catch (Exception e) {
						e.printStackTrace();
						ChannelDetectionEvent.onFailure(event);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					ChannelDetectionEvent event = new ChannelDetectionEvent();
					ChannelDetectionEvent.onFailure(event);
					// Only this failure path warns the user directly; parse failures in onSuccess
					// post the failure event without a toast.
					Toast.makeText(mContext, "网络不可用,请联系管理员", Toast.LENGTH_LONG).show();
				}
			});
	}
}
