/*
 * Requests the map-sheet list for the logged-in user, sending the saved userid as the only
 * parameter through Event.request to the caller's Handler.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图幅 (图档) 信息
 */
public class FigureInfoEvent extends Event {

	/**
	 * 函数介绍：图幅列表, 结果交给 Handler (what 1 为返回内容)
	 */
	public static void getFigureinfolist(AsyncHttpClient client, Context mContext, Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		JSONObject jo = new JSONObject();
		try {
			// userid falls back to an empty string when none has been saved.
			jo.put("userid", spf.getString("userid", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request(client, Constant.GetFigureinfolist, jo, handler);
	}
}
