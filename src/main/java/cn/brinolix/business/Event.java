/*
 * Base for the request classes in this package. It holds the error fields that failure events
 * carry and posts those events on the EventBus. It also offers request, a shared form of the
 * Handler-based GET that several subclasses spell out inline.
 */
package cn.brinolix.business;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class Event {

	/**
	 * Static, so all subclasses share one reference; the request methods that send a user id
	 * reassign it from the "szhd" preferences before reading it.
	 */
	public static SharedPreferences spf;
	public String errorCode;
	public String message;
	public String msg;
	public int next;
	
	public static void  onFailure(Event event ) {
		// Failure events always carry errorCode "-200" and the same text in message and msg. The
		// caller's event is posted as is, so any data field set earlier stays set.
		event.errorCode = "-200";
		event.message = "网络错误";
		event.msg ="网络错误";
		EventBus.getDefault().post(event);
	}

	/** 请求结果交给 Handler: what 1 为返回内容, 0 为失败或空 */
	static void request(AsyncHttpClient client, String url, JSONObject jo, final Handler handler) {
		RequestParams params = new RequestParams();
		params.put("param", jo.toString());
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Unlike the inline copies in the subclasses, this callback has no try/catch
				// around building and sending the message.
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
