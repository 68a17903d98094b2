package cn.brinolix.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.brinolix.business.CbDetailEvent;
import cn.brinolix.business.Event;
import cn.brinolix.business.LoncationConversionEvent;
import cn.brinolix.constant.Constant;
import de.greenrobot.event.EventBus;

/**
 * 网络层规则: 本测试自带一个记录请求的本机服务。Constant 在类加载时读 szhd.server,
 * 故本类用单独的沙箱 (instrumentedPackages) 让 Constant 指向本服务, 读完即恢复该属性。
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.brinolix.constant")
public class AsyncHttpClientTest {

	static int port;
	HttpServer server;
	String method, path, query, contentType, body, reply = "{}";
	int status = 200;
	Event event;
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getPath();
			query = ex.getRequestURI().getRawQuery();
			contentType = ex.getRequestHeaders().getFirst("Content-Type");
			body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(status, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		if (port == 0) {
			port = server.getAddress().getPort();
			String old = System.getProperty("szhd.server");
			System.setProperty("szhd.server", "http://127.0.0.1:" + port + "/szhd/");
			Constant.SERVER.length();
			if (old == null) System.clearProperty("szhd.server"); else System.setProperty("szhd.server", old);
		}
		context.getSharedPreferences("szhd", Context.MODE_PRIVATE).edit().putString("userid", "u1").commit();
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
		server.stop(0);
	}

	public void onEvent(Event e) {
		event = e;
	}

	/** 请求在后台线程, 回调投递到主线程: 反复运行主线程消息直到回调到达 (最多 10 秒) */
	static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}

	@Test
	public void getSendsParamAndPostsParsedEvent() throws Exception {
		reply = "{\"data\":{\"danymicmmsi\":\"413000001\",\"danymiccname\":\"长江1号\"}}";
		CbDetailEvent.getCbDetail(new AsyncHttpClient(), context, "413000001");
		assertTrue(waitFor(() -> event != null));
		assertEquals("GET", method);
		assertEquals("/szhd/GetCbxq", path);
		JSONObject param = new JSONObject(URLDecoder.decode(query.substring("param=".length()), "UTF-8"));
		assertEquals("u1", param.getString("userid"));
		assertEquals("413000001", param.getString("mmsi"));
		assertNull(event.errorCode);
		assertEquals("长江1号", ((CbDetailEvent) event).data.data.getDanymiccname());
	}

	@Test
	public void httpErrorAndServerDownGiveErrorCode200() throws Exception {
		status = 500;
		CbDetailEvent.getCbDetail(new AsyncHttpClient(), context, "413000001");
		assertTrue(waitFor(() -> event != null));
		assertEquals("-200", event.errorCode);
		event = null;
		server.stop(0);
		CbDetailEvent.getCbDetail(new AsyncHttpClient(), context, "413000001");
		assertTrue(waitFor(() -> event != null));
		assertEquals("-200", event.errorCode);
		assertEquals("网络错误", event.message);
	}

	@Test
	public void formPostReachesHandlerAsMessage() throws Exception {
		reply = "{\"result\":{\"x\":3290000.5,\"y\":39500000.25}}";
		final Object[] got = new Object[2];
		LoncationConversionEvent.w84Changep2000(context, 116.5, 29.75, "39度带",
				new Handler(Looper.getMainLooper(), msg -> {
					got[0] = msg.what;
					got[1] = msg.obj;
					return true;
				}));
		assertTrue(waitFor(() -> got[0] != null));
		assertEquals("POST", method);
		assertEquals("/szhd/w84Change2000Url", path);
		assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
		assertEquals("dmslat=29.75&dmslon=116.5&fdd=117", body);
		assertEquals(1, got[0]);
		assertEquals(reply, got[1]);
	}

	@Test
	public void multipartUploadSendsFilesAndParam() throws Exception {
		File a = File.createTempFile("hb1", ".jpg");
		Files.write(a.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2 });
		RequestParams params = new RequestParams();
		try {
			params.put("files", new File[] { new File(a.getPath() + ".missing") });
			throw new AssertionError("缺失文件应抛出 FileNotFoundException");
		} catch (FileNotFoundException expected) {
		}
		params.put("files", new File[] { a });
		params.put("param", "{\"hbid\":\"HB01\"}");
		final Boolean[] onMain = new Boolean[1];
		new AsyncHttpClient().post(context, Constant.PostUpload, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}

			@Override
			public void onFinish() {
				onMain[0] = Looper.myLooper() == Looper.getMainLooper();
			}
		});
		assertTrue(waitFor(() -> onMain[0] != null));
		assertTrue(onMain[0]);
		assertTrue(contentType.startsWith("multipart/form-data; boundary="));
		String boundary = contentType.substring(contentType.indexOf('=') + 1);
		assertTrue(body.contains("name=\"param\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n{\"hbid\":\"HB01\"}\r\n"));
		assertTrue(body.contains("name=\"files\"; filename=\"" + a.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n\u00FF\u00D8\u0001\u0002\r\n"));
		assertTrue(body.endsWith("--" + boundary + "--\r\n"));
	}
}
