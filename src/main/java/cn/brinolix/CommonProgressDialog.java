/*
 * Progress dialog bound to an HTTP client: cancelling it, for example with the back key, cancels
 * that client's requests for the given context, so a waiting screen can abort its network call.
 * setTip only replaces the message.
 */
package cn.brinolix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.brinolix.android.http.AsyncHttpClient;

/**
 * 进度对话框, 取消时中断该客户端的请求
 */
public class CommonProgressDialog extends ProgressDialog {

	public CommonProgressDialog(final Context context, final AsyncHttpClient client) {
		super(context);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancellation is matched by context, so this must be the context the requests
				// were issued with.
				client.cancelRequests(context, true);
			}
		});
	}

	/** 设置提示文字 */
	public void setTip(String tip) {
		setMessage(tip);
	}
}
