/*
 * Asks the server whether a newer app version exists and reports the outcome to a Handler.
 * getVersion sends the installed versionCode and the saved userid as a JSON "param" query value.
 * If the server's versionCode is higher, it posts arg1 = 1 and shows a download prompt; otherwise
 * it posts arg1 = -100. Network failures and unparseable replies both post what = arg1 = -50.
 * isForce makes the prompt non-cancelable and removes its dismiss button.
 */
package cn.brinolix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 版本检测: 服务器版本不比当前新时 handler 收到 arg1 = -100; 网络错误时 what = arg1 = -50;
 * 有新版本时弹框提示下载 (handler 收到 arg1 = 1)
 */
public class UpdateBusiness {
	private static final int NEWEST = -100;
	private static final int NETWORK_ERROR = -50;

	/**
	 * @param isForce 为 true 时必须更新 (不能取消)
	 */
	public void getVersion(AsyncHttpClient client, final Activity activity, final Handler handler,
			final boolean isForce) {
		// Falls back to 0 when the package info can't be read, so any positive server versionCode
		// then counts as newer.
		final int versionCode = getVersionCode(activity);
		JSONObject jo = new JSONObject();
		try {
			// A missing userid is sent as an empty string; JSON errors here are only logged, and
			// the request still goes out with whatever fields were set.
			jo.put("userid", activity.getSharedPreferences("szhd", Context.MODE_PRIVATE).getString("userid", ""));
			jo.put("versionCode", versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", jo.toString());
		client.get(Constant.GetVersion, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject json = new JSONObject(new String(responseBody));
					// The comparison is strict, so equal codes such as server 12 and installed 12
					// count as up to date and give arg1 = -100.
					if (json.getInt("versionCode") > versionCode) {
						// Posted before the dialog is built, so the handler learns of the update
						// even when the dialog is skipped for a finishing activity.
						send(handler, 0, 1);
						showUpdateDialog(activity, json.optString("versionName"), json.optString("content"),
								json.getString("url"), isForce);
					} else {
						send(handler, 0, NEWEST);
					}
				} catch (Exception e) {
					e.printStackTrace();
					send(handler, NETWORK_ERROR, NETWORK_ERROR);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				send(handler, NETWORK_ERROR, NETWORK_ERROR);
			}
		});
	}

	private void send(Handler handler, int what, int arg1) {
		// what separates a failure (-50) from a reply (0), and arg1 carries the result code.
		Message msg = handler.obtainMessage(what);
		msg.arg1 = arg1;
		handler.sendMessage(msg);
	}

	/** 当前应用的版本号 */
	private int getVersionCode(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 提示新版本, 确定后用浏览器下载安装包 */
	private void showUpdateDialog(final Activity activity, String versionName, String content, final String url,
			boolean isForce) {
		// No dialog is built for an activity that is already finishing.
		if (activity.isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("发现新版本 V" + versionName);
		builder.setMessage(content);
		// With isForce, back presses and outside taps do not close the dialog, and only the update
		// button remains.
		builder.setCancelable(!isForce);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The url goes to whichever app handles ACTION_VIEW, such as a browser, which then
				// fetches the installer.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		if (!isForce) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}
}
