package cn.brinolix.android.http;

import org.apache.http.Header;

/** 请求结果回调，均在主线程调用 */
public abstract class AsyncHttpResponseHandler {

	/** 2xx 响应 */
	public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	/** 非 2xx 响应或网络异常（无连接时 statusCode 为 0） */
	public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	/** 成功或失败之后调用 */
	public void onFinish() {
	}
}
