/*
 * Requests one page of a water station's history and delivers the parsed result over the default
 * EventBus rather than through a callback. The request sends the stored user id, station id, page
 * and page size as a JSON string in the "param" field of a GET. On success, Gson turns the body
 * into a Data of WaterHistoryEntity on a new event's data field, and the event is posted. A parse
 * error or an HTTP failure instead hands a fresh event to the inherited onFailure.
 */
package cn.brinolix.business;

import android.content.Context;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.Data;
import cn.brinolix.entity.WaterHistoryEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterHistoryEvent extends Event {

	/**
	 * Set only on the success path; the event passed to onFailure from the HTTP failure callback
	 * leaves it null.
	 */
	public Data<WaterHistoryEntity> data;

	/**
	 * 函数介绍：获取水位站历史记录
	 * client：请求客户端
	 * mContext：上下文
	 * page: 页数
	 * pagesize：一页显示数据
	 * swzid：水位站id
	 */

	public static void getWaterlist(AsyncHttpClient client,final Context mContext,int page,int pagesize,String swzid) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("swzid", swzid);
			jo.put("page", page);
			jo.put("pagesize", pagesize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", jo.toString());
		client.get(Constant.GetWaterhistory,params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				WaterHistoryEvent event = new WaterHistoryEvent();
				try {
					String str = new String(responseBody);
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the generic argument, so Gson builds
					// WaterHistoryEntity items instead of generic maps.
					event.data=gson.fromJson(str, new TypeToken<Data<WaterHistoryEntity>>() {}.getType());
					EventBus.getDefault().post(event);
				} catch (Exception e) {
					e.printStackTrace();
					// Reached when decoding or posting throws; if fromJson itself threw, data is
					// still null here.
					WaterHistoryEvent.onFailure(event);
				}
				

				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				WaterHistoryEvent event = new WaterHistoryEvent();
				WaterHistoryEvent.onFailure(event);
			}
		});

	}

}
