/*
 * Builds the three requests about binding terminals to navigation marks. param supplies userid and
 * zdxlh to each, and the paged and search variants add their own fields before calling
 * Event.request. The unpaged list always sends an empty zdxlh, while the other two read zdxlh from
 * the calling Activity's intent.
 */
package cn.brinolix.business;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端与航标的绑定: 带终端序列号为该终端绑定过的航标, 不带为全部航标及其当前终端
 * (分页与搜索的终端序列号取自界面 intent 的 zdxlh: 终端的历史信息页带, 绑定终端页不带)
 */
public class ZdBindingHbEvent extends Event {

	/**
	 * 函数介绍：可绑定的航标列表 (不分页)
	 */
	public static void getZdBindHblist(AsyncHttpClient client, Context mContext, Handler handler) {
		request(client, Constant.GetZdBindHblist, param(mContext, ""), handler);
	}

	/**
	 * 函数介绍：终端绑定过的航标 (分页)
	 */
	public static void getZdBindHbpagelist(AsyncHttpClient client, Context mContext, int page, int pagesize,
			Handler handler) {
		// mContext must be an Activity or this cast throws ClassCastException. When the intent has
		// no zdxlh extra, getStringExtra returns null and param's put removes the key from the
		// body.
		JSONObject jo = param(mContext, ((Activity) mContext).getIntent().getStringExtra("zdxlh"));
		try {
			jo.put("page", page);
			jo.put("pagesize", pagesize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request(client, Constant.GetZdBindHbpagelist, jo, handler);
	}

	/**
	 * 函数介绍：按航标名称搜索终端绑定过的航标
	 */
	public static void getSearchZdBindHblist(AsyncHttpClient client, Context mContext, String keyWork,
			Handler handler) {
		JSONObject jo = param(mContext, ((Activity) mContext).getIntent().getStringExtra("zdxlh"));
		try {
			jo.put("keyWork", keyWork);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request(client, Constant.SearchZdBindHb, jo, handler);
	}

	private static JSONObject param(Context mContext, String zdxlh) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("zdxlh", zdxlh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
}
