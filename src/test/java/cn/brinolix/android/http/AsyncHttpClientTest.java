package cn.brinolix.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brinolix.TestServer;

/** 网络层: 连不上服务时回调 onFailure (无连接时 statusCode 为 0), 各界面据此提示网络错误 */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpClientTest {

	@Test
	public void unreachableServerCallsOnFailure() {
		// -1 means the callback has not run yet. A plain 0 cannot serve as the marker because 0 is
		// the expected failure code.
		final int[] failed = { -1 };
		// Port 1 on loopback is expected to refuse the connection.
		new AsyncHttpClient().get("http://127.0.0.1:1/szhd/GetCbxq", new RequestParams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				failed[0] = statusCode;
			}
		});
		assertTrue(TestServer.waitFor(() -> failed[0] != -1));
		assertEquals(0, failed[0]);
	}
}
