/*
 * Tests the login screen against the TestServer. Empty fields and a wrong password are refused. A
 * correct login stores the user's data and settings in the szhd preferences and opens the map, and
 * the remember option refills the password next time. The network switch text toggles between
 * inner and outer modes. Preferences are cleared before each test, so nothing carries over from an
 * earlier login.
 */
package cn.brinolix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.TestServer;

/** 登录: 输入检查, 账号密码校验, 登录后保存用户信息并打开地图; 内外网切换 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	SharedPreferences spf;

	@Before
	public void setUp() {
		TestServer.start();
		spf = RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE);
		spf.edit().clear().commit();
	}

	/**
	 * Fills both fields and the remember box, then clicks login. The result arrives
	 * asynchronously, so callers poll for it.
	 */
	private LoginActivity login(String user, String pwd, boolean remember) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.text_yhm)).setText(user);
		((EditText) a.findViewById(R.id.text_mm)).setText(pwd);
		((CheckBox) a.findViewById(R.id.ck_remeber)).setChecked(remember);
		a.findViewById(R.id.btn_login).performClick();
		return a;
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() {
		// The empty user name is checked first, then the empty password; both refusals are
		// immediate toasts, with no waiting.
		login("", "123456", false);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		login("admin", "", false);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		LoginActivity a = login("admin", "wrong", false);
		assertTrue(TestServer.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		// A refused login leaves userid unset and starts no screen.
		assertEquals("", spf.getString("userid", ""));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void rightPasswordStoresUserAndOpensMap() {
		LoginActivity a = login("zhangwei", "123456", true);
		// The screen finishing marks the end of a successful login.
		assertTrue(TestServer.waitFor(() -> a.isFinishing()));
		assertEquals("U002", spf.getString("userid", ""));
		assertTrue(spf.getBoolean("hbzdljss", false));
		// hbbjqr is read with a default of true, so passing means the login stored false for it.
		assertTrue(!spf.getBoolean("hbbjqr", true));
		assertEquals("赣航标105", spf.getString("boatname", ""));
		assertEquals("B02", spf.getString("boatId", ""));
		assertEquals("115.9520", spf.getString("longitude", ""));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
		// The login passes contrlapp 0 to the map.
		assertEquals(0, next.getIntExtra("contrlapp", -1));
		// 记住密码: 下次打开时已填好
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("123456", ((EditText) again.findViewById(R.id.text_mm)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.ck_remeber)).isChecked());
	}

	@Test
	public void switchTogglesNetworkModeAndBackOpensMap() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView change = a.findViewById(R.id.text_change);
		// The switch starts at 内网 with empty preferences; each click stores and shows the other
		// mode.
		assertEquals("内网", change.getText().toString());
		change.performClick();
		assertEquals("外网", spf.getString("mode", ""));
		assertEquals("外网", change.getText().toString());
		change.performClick();
		assertEquals("内网", spf.getString("mode", ""));
		a.findViewById(R.id.iv_back).performClick();
		assertEquals(MapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** 切到外网后的下次启动: 请求发往外网地址 (此时内网不可达) */
	@Test
	@Config(instrumentedPackages = "cn.brinolix.constant")// 新的类加载器, 如同新启动的进程
	public void outerModeCallsOuterServerFromNextStart() {
		// The inner address is copied to the outer property, and the inner one is pointed at port
		// 1 on localhost. A login can then succeed only if the new start uses the outer address.
		// The finally block puts the inner property back.
		String inner = System.getProperty("szhd.server");
		System.setProperty("szhd.server.outer", inner);
		System.setProperty("szhd.server", "http://127.0.0.1:1/szhd/");
		try {
			// This click stores the outer mode before the restart.
			Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.text_change).performClick();
			((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();// 下次启动
			LoginActivity a = login("zhangwei", "123456", false);
			assertTrue(TestServer.waitFor(() -> a.isFinishing()));
		} finally {
			System.setProperty("szhd.server", inner);
		}
	}
}
