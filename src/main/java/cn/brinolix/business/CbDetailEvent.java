/*
 * Requests details for one vessel, identified by mmsi, together with the user id from the "szhd"
 * preferences. It posts the parsed ObjectData<CbdetailsEvent> on the EventBus inside a
 * CbDetailEvent. Network failures and parse exceptions both post a CbDetailEvent through
 * Event.onFailure, which sets errorCode while data stays null.
 */
package cn.brinolix.business;

import android.content.Context;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.CbdetailsEvent;
import cn.brinolix.entity.ObjectData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CbDetailEvent extends Event{

	public ObjectData<CbdetailsEvent> data;
	
	
	
	public static void getCbDetail(AsyncHttpClient client,final Context mContext,String mmsi){
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams  params  = new RequestParams();
		JSONObject  jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid",""));
			jo.put("mmsi", mmsi);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		// The request runs asynchronously, so this method returns before any event is posted.
		client.get(Constant.GetCbxq, params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				CbDetailEvent  event = new CbDetailEvent();
				try {
					String  ss = new String(responseBody);
					Gson  gson = new Gson();
					event.data = gson.fromJson(ss, new TypeToken<ObjectData<CbdetailsEvent>>(){}.getType());
					EventBus.getDefault().post(event);
				} catch (Exception e) {
					e.printStackTrace();
					CbDetailEvent.onFailure(event);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				CbDetailEvent  event=new CbDetailEvent();
				CbDetailEvent.onFailure(event);
			}
		});
		
	}
	
	
}
