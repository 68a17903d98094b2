/*
 * Builds two requests for terminal report history: a paged list filtered by hbid and zdxlh, and
 * the details of one record by id. Each adds the saved userid and sends the JSON body through
 * Event.request to the caller's Handler.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class HbzdsbHistoryEvent extends Event {

	/**
	 * 函数介绍：终端上报历史数据列表
	 */
	public static void getHbzdsblist(AsyncHttpClient client, final Context mContext, int page, int pagesize,
			String hbid, String zdxlh, final Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			// A null hbid or zdxlh leaves that key out, because JSONObject.put with a null value
			// removes the mapping.
			jo.put("hbid", hbid);
			jo.put("zdxlh", zdxlh);
			jo.put("page", page);
			jo.put("pagesize", pagesize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request(client, Constant.GetHbzdsblist, jo, handler);
	}

	/**
	 * 函数介绍：终端上报历史数据详情
	 */
	public static void getHbzdsblistDetails(AsyncHttpClient client, final Context mContext, String id,
			final Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request(client, Constant.GetHbzdsblistDetails, jo, handler);
	}
}
