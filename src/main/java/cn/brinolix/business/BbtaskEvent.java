/*
 * Loads report tasks from the server over two paths. getBbTask sends the user id and paging as a
 * JSON "param", parses the reply into Data<BbtaskEntity> and posts this event on the EventBus. A
 * network failure, or any exception while parsing, posts an event filled by Event.onFailure
 * instead, with data left null. getTaskhblist skips parsing and hands the raw reply string to the
 * caller's Handler.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.BbtaskEntity;
import cn.brinolix.entity.Data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BbtaskEvent extends Event{

	public Data<BbtaskEntity> data;
	
	public static void getBbTask(AsyncHttpClient client,final Context mContext ,int page,int pagesize){
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params= new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			// The user id comes from the shared "szhd" preferences and is an empty string when
			// none is stored.
			jo.put("userid", spf.getString("userid",""));
			jo.put("page",page);
			jo.put("pagesize",pagesize);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		client.get(Constant.GetBbtask, params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				BbtaskEvent  event = new BbtaskEvent();
				try{
					String ss = new String(responseBody);
					Gson gson = new Gson();
					// The anonymous TypeToken keeps the generic argument, so Gson builds
					// BbtaskEntity items rather than untyped maps.
					event.data =gson.fromJson(ss, new TypeToken<Data<BbtaskEntity>>(){}.getType());
					EventBus.getDefault().post(event);
				}catch (Exception e) {
					e.printStackTrace();
					BbtaskEvent.onFailure(event);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				BbtaskEvent  event = new BbtaskEvent();
				BbtaskEvent.onFailure(event);
			}
		});
	}
	public static void getTaskhblist(AsyncHttpClient client,final Context mContext ,int page,String id,final Handler handler){
		RequestParams  params  = new RequestParams ();
		JSONObject  jo = new JSONObject();
		try {
			jo.put("id", id);
			jo.put("page", page);
			// Page size is fixed at 10 here, unlike getBbTask, and no user id is sent.
			jo.put("pagesize", 10);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		client.get(Constant.GetBbtasklist, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try{
					String  str = new  String(responseBody);
					Message msg = handler.obtainMessage();
					// Message what 1 carries the body in obj. What 0 means an empty body, and
					// onFailure also sends 0, so the Handler cannot tell the two apart.
					if(str.equals("")){
						msg.what = 0;
						handler.sendMessage(msg);
					}else{
						msg.what = 1;
						msg.obj = str;
						handler.sendMessage(msg);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});
	}
	
}
