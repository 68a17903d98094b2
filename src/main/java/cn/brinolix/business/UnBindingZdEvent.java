package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;

import org.apache.http.Header;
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
			jo.put("keyWork", keyWork);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request(client, Constant.SearchUnBindZd, jo, handler);
	}

	/** 请求结果交给 Handler: what 1 为返回内容, 0 为失败或空 */
	static void request(AsyncHttpClient client, String url, JSONObject jo, final Handler handler) {
		RequestParams params = new RequestParams();
		params.put("param", jo.toString());
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				Message msg = handler.obtainMessage();
				if (str.equals("")) {
					msg.what = 0;
				} else {
					msg.what = 1;
					msg.obj = str;
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});
	}
}
