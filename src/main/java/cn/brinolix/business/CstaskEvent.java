/*
 * Wraps three task-survey requests that share the "param" JSON convention. getTasklist and
 * getTaskCsPersionlist both post a CstaskEvent on the EventBus: the first fills data with
 * Data<CstaskEntity>, and the second fills data2 with Data<TaskCsPerson>. Because both post the
 * same type, subscribers tell them apart by which field is non-null, and failure events from
 * Event.onFailure leave both null. getCslist instead passes the raw reply to a Handler, with what
 * 1 for a body and 0 for an empty body or a network failure.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.CstaskEntity;
import cn.brinolix.entity.Data;
import cn.brinolix.entity.TaskCsPerson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CstaskEvent extends Event{

	/**
	 * A successful post fills only the field that matches the method that made the request; the
	 * other stays null.
	 */
	public Data<CstaskEntity> data;
	public Data<TaskCsPerson> data2;
	public static void getTasklist(AsyncHttpClient client,final Context mContext ,int page,int pagesize){
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params= new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid",""));
			jo.put("page",page);
			jo.put("pagesize",pagesize);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		client.get(Constant.GetCstasklist, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				CstaskEvent  event = new CstaskEvent();
				try{
					String ss = new String(responseBody);
					Gson gson = new Gson();
					event.data =gson.fromJson(ss, new TypeToken<Data<CstaskEntity>>(){}.getType());
					EventBus.getDefault().post(event);
				}catch (Exception e) {
					e.printStackTrace();
					CstaskEvent.onFailure(event);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				CstaskEvent  event = new CstaskEvent();
				CstaskEvent.onFailure(event);
			}
		});
	}
	
	/**
	 * The request is keyed by task id with paging. No user id is sent, although the preferences
	 * are reloaded into spf.
	 */
	public static void getTaskCsPersionlist(AsyncHttpClient client,final Context mContext , String id ,int page,int pagesize){
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject  jo  = new JSONObject();
		try {
			jo.put("id", id);
			jo.put("page", page);
			jo.put("pagesize", pagesize);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		client.get(Constant.GetCstaskpersionlist, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				CstaskEvent  event = new CstaskEvent();
				try{
					String ss = new String(responseBody);
					Gson gson = new Gson();
					event.data2=gson.fromJson(ss, new TypeToken<Data<TaskCsPerson>>(){}.getType());
					EventBus.getDefault().post(event);
				}catch (Exception e) {
					e.printStackTrace();
					// A parse exception here posts a failure event for this request, so the
					// subscriber sees errorCode set instead of a parsed person list.
					CstaskEvent.onFailure(event);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				CstaskEvent  event = new CstaskEvent();
				CstaskEvent.onFailure(event);
			}
		});
	}
	/**
	 * Sends only the task id, with no page or pagesize.
	 */
	public static void getCslist(AsyncHttpClient client, final Context mContext,
			String id, final Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("param", jo.toString());
		client.get(Constant.GetCspointlist, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String  str = new String(responseBody);
					Message msg = handler.obtainMessage();
					// An exception while building the message is only printed, and the Handler
					// then receives nothing for this request.
					if(str.equals("")){
						msg.what = 0;
						handler.sendMessage(msg);
					}else{
						msg.what = 1;
						msg.obj = str;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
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
