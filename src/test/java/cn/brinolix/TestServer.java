package cn.brinolix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import stubserver.StubServer;

/**
 * 测试用: 在本机启动 stubs/server (一个 JVM 一次), 以系统属性 szhd.server 指向它; 并等待异步请求的回调.
 * 每个测试开始时换一个新的 EventBus
 */
public class TestServer {

	public static void start() {
		// 每个测试是一个新的应用进程: 前面测试留下 (未销毁) 的界面不再订阅事件
		try {
			Field instance = EventBus.class.getDeclaredField("defaultInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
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
