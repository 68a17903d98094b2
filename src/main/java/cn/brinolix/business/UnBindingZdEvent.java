/*
 * Builds two requests for terminals not yet bound to a navigation mark: a paged list taking page
 * and pagesize, and a keyword search. Both include the saved userid and go through Event.request
 * to the caller's Handler.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未绑定航标的终端: 分页列表与搜索
 */
public class UnBindingZdEvent extends Event {

	/**
	 * 函数介绍：全部未绑定终端 (分页)
	 */
	public static void getAllUnBindZdlist(AsyncHttpClient client, Context mContext, int page, int pagesize,
			Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("page", page);
			jo.put("pagesize", pagesize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request(client, Constant.GetUnBindZdlist, jo, handler);
	}

	/**
	 * 函数介绍：按关键字搜索未绑定终端
	 */
	public static void getSearchUnBindZdlist(AsyncHttpClient client, Context mContext, String keyWork,
			Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			// The key is spelled keyWork here, as in ZdBindingHbEvent's search; a null keyWork
			// drops the key, since JSONObject.put removes a mapping set to null.
			jo.put("keyWork", keyWork);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request(client, Constant.SearchUnBindZd, jo, handler);
	}
}
