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
		RequestParams param = new RequestParams();
		JSONObject message = new JSONObject();
		try {
			message.put("userid", spf.getString("userid", ""));
			message.put("page", page);
			message.put("pagesize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("param", message.toString());
		client.get(url, param, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String res = new String(responseBody);
				Message msg = handler.obtainMessage();
				if (res.equals("")) {
					msg.what = 0;
				} else {
					msg.what = 1;
					msg.obj = res;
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
