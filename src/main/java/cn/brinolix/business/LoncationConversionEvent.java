/*
 * Sends coordinate conversion requests to remote services and passes each raw reply to the
 * caller's Handler. Every method builds a fresh AsyncHttpClient and derives an integer from j0 by
 * dropping its last two characters and multiplying the rest by 3. The three POST methods send form
 * fields, using dmslat/dmslon or positionx/positiony together with fdd. The two GET methods wrap
 * their fields in one JSON param. Replies follow one protocol: what 1 with the body string in obj,
 * or what 0 for an empty body or an HTTP failure.
 */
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
 * Unlike the other classes here it does not extend Event and posts nothing on EventBus; every
 * result goes through the Handler passed in.
 */
public class LoncationConversionEvent {

	/**
	 * y goes to dmslat and x to dmslon, so callers must pass the longitude-like value as x.
	 */
	public static void w84Changep2000(Context mContext, double x, double y,
			String j0, final Handler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams param = new RequestParams();
		try {
			// Appending an empty string gives the Double.toString form, so 30.5 is sent as "30.5".
			param.put("dmslat", y + "");
			param.put("dmslon", x + "");
			// j0 must be an integer followed by exactly two characters. For "38xy" the prefix is
			// "38" and fdd is 38 * 3 = 114. A shorter j0 or a non-numeric prefix throws here, the
			// broad catch swallows it, and the request still goes out without fdd.
			String xj = (j0.substring(0, j0.length() - 2));
			int xjd = Integer.parseInt(xj);
			param.put("fdd", xjd * 3 + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.post(Constant.w84Change2000Url, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded with the platform default charset; an empty reply is
						// reported as what 0, so the handler never sees what 1 with an empty
						// string.
						String res = new String(responseBody);
						Message msg = handler.obtainMessage();
						if (res.equals("")) {
							msg.what = 0;
							handler.sendMessage(msg);
						} else {
							msg.what = 1;
							msg.obj = res;
							handler.sendMessage(msg);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// HTTP failures carry no detail to the handler; status and error are
						// dropped.
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
	}

	public static void w84Change54(Context mContext, double x, double y,
			String j0, final Handler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams param = new RequestParams();
		JSONObject message = new JSONObject();
		try {
			message.put("lat", y + "");
			message.put("lon", x + "");
			// Only JSONException is caught here, so a non-numeric prefix or a j0 shorter than two
			// characters throws out of this method before any request is sent; "38xy" gives
			// centralMeridian "114".
			String xj = (j0.substring(0, j0.length() - 2));
			int xjd = Integer.parseInt(xj);
			message.put("centralMeridian", (xjd * 3) + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON object is sent as the single param query value, with lat, lon and
		// centralMeridian all as strings.
		param.put("param", message.toString());
		client.get(Constant.w84Change54Url, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String res = new String(responseBody);
						Message msg = handler.obtainMessage();
						if (res.equals("")) {
							msg.what = 0;
							handler.sendMessage(msg);
						} else {
							msg.what = 1;
							msg.obj = res;
							handler.sendMessage(msg);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * x and y arrive as strings and are forwarded unchanged, unlike the two methods above, which
	 * take doubles.
	 */
	public static void w54Change84(Context mContext, String x, String y,
			String j0, final Handler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams param = new RequestParams();
		JSONObject message = new JSONObject();
		try {
			message.put("x", x);
			message.put("y", y);
			String xj = (j0.substring(0, j0.length() - 2));
			int xjd = Integer.parseInt(xj);
			message.put("centralMeridian", (xjd * 3) + "");
			// param is set inside the try, so a failing put above leaves the GET without it, while
			// a parse failure of j0 escapes uncaught.
			param.put("param", message.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		client.get(Constant.w54Change84Url, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String res = new String(responseBody);
						Message msg = handler.obtainMessage();
						if (res.equals("")) {
							msg.what = 0;
							handler.sendMessage(msg);
						} else {
							msg.what = 1;
							msg.obj = res;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
	}

	public static void w2000Change84(Context mContext, String x, String y,
			String j0, final Handler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams param = new RequestParams();
		try {
			param.put("positionx", x);
			param.put("positiony", y);
			String xj = (j0.substring(0, j0.length() - 2));
			// Integer.valueOf unboxes to the same value parseInt would give; any failure is
			// swallowed and fdd is then left out of the POST.
			int xjd = Integer.valueOf(xj);
			param.put("fdd", (xjd * 3) + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.post(Constant.w2000Change84Url, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String res = new String(responseBody);
						Message msg = handler.obtainMessage();
						if (res.equals("")) {
							msg.what = 0;
							handler.sendMessage(msg);
						} else {
							msg.what = 1;
							msg.obj = res;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
	}

	public static void p2000Change54(Context mContext, String x, String y,
			String j0, String j, final Handler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams param = new RequestParams();
		try {
			param.put("positionx", x);
			param.put("positiony", y);
			String xj = (j0.substring(0, j0.length() - 2));
			int xjd = Integer.parseInt(xj);
			param.put("fdd", (xjd * 3) + "");
			// j goes through unchanged as destTypeStr, the only field beyond those sent by
			// w2000Change84.
			param.put("destTypeStr", j);
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.post(Constant.p2000Change54Url, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String res = new String(responseBody);
						Message msg = handler.obtainMessage();
						if (res.equals("")) {
							msg.what = 0;
							handler.sendMessage(msg);
						} else {
							msg.what = 1;
							msg.obj = res;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				});
	}
}
