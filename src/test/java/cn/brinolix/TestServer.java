package cn.brinolix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * 测试用: 在本机启动 stubs/server (一个 JVM 一次), 以系统属性 szhd.server 指向它; 并等待异步请求的回调
 */
public class TestServer {

	public static void start() {
		if (System.getProperty("szhd.server") == null) {
			StubServer server = StubServer.start(0);
			System.setProperty("szhd.server", "http://127.0.0.1:" + server.getPort() + "/szhd/");
		}
	}

	/** 运行主线程消息, 直到条件成立 (最多 10 秒) */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}
}
