/*
 * Builds search and list requests for navigation marks, water-level stations, ships and piers.
 * Every public method only picks an endpoint from Constant and passes a keyword or null to
 * getlist. getlist sends the saved userid and, when a keyword is given, a keyword field, through
 * Event.request to the caller's Handler.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索列表: 航标、水位站、船舶、码头
 */
public class SearchListEvent extends Event {

	/**
	 * 按关键字搜索航标
	 */
	public static void getsearchHbtlist(AsyncHttpClient client, Context mContext, String content, Handler handler) {
		getlist(client, mContext, Constant.SearchHb, content, handler);
	}

	/**
	 * 获取所有水位站
	 */
	public static void getSwzlist(AsyncHttpClient client, Context mContext, Handler handler) {
		// Passing null rather than an empty string leaves the keyword field out of the body
		// entirely.
		getlist(client, mContext, Constant.GetSwzlist, null, handler);
	}

	/**
	 * 按关键字搜索水位站
	 */
	public static void getsearchSwztlist(AsyncHttpClient client, Context mContext, String content, Handler handler) {
		getlist(client, mContext, Constant.SearchSwz, content, handler);
	}

	/**
	 * 获取所有码头
	 */
	public static void getMtlist(AsyncHttpClient client, Context mContext, Handler handler) {
		getlist(client, mContext, Constant.GetMtlist, null, handler);
	}

	/**
	 * 按关键字搜索码头
	 */
	public static void getsearchMtlist(AsyncHttpClient client, Context mContext, String content, Handler handler) {
		getlist(client, mContext, Constant.SearchMt, content, handler);
	}

	/**
	 * 按关键字搜索船舶 (MMSI 或船名)
	 */
	public static void getsearchCblist(AsyncHttpClient client, Context mContext, String content, Handler handler) {
		getlist(client, mContext, Constant.SearchCb, content, handler);
	}

	/**
	 * 请求列表, 成功 msg.what=1, msg.obj=返回的字符串; 失败或为空 msg.what=0
	 */
	private static void getlist(AsyncHttpClient client, Context mContext, String url, String content, final Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		JSONObject jo = new JSONObject();
		try {
			// userid falls back to an empty string when none has been saved.
			jo.put("userid", spf.getString("userid", ""));
			// An empty string is still sent as a keyword; only null omits the field.
			if (content != null) {
				jo.put("keyword", content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request(client, url, jo, handler);
	}
}
