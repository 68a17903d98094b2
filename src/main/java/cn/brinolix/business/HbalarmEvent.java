/*
 * Requests paged alarm lists for real and virtual navigation marks. The two public methods differ
 * only in the endpoint and share getList, which builds a body of userid, page and pagesize and
 * passes it to Event.request with the caller's Handler.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.constant.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航标报警、虚拟航标报警列表
 */
public class HbalarmEvent extends Event {

	// 航标报警列表(分页)
	public static void getAlarmlist(AsyncHttpClient client, Context mContext,
			int page, int pageSize, Handler handler) {
		getList(client, mContext, Constant.GetHbalarmlist, page, pageSize, handler);
	}

	// 虚拟航标报警列表
	public static void getxnhbAlarmlist(AsyncHttpClient client, Context mContext,
			int page, int pageSize, Handler handler) {
		getList(client, mContext, Constant.GetXnhbalarmlist, page, pageSize, handler);
	}

	private static void getList(AsyncHttpClient client, Context mContext, String url,
			int page, int pageSize, final Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		JSONObject message = new JSONObject();
		try {
			message.put("userid", spf.getString("userid", ""));
			// page and pageSize are passed through unchecked, so the caller decides how pages are
			// numbered.
			message.put("page", page);
			message.put("pagesize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request(client, url, message, handler);
	}
}
