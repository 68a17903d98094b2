/*
 * Tests the system settings screen. Four toggle rows write their values through
 * SharePrefrenceUtil, and a reopened screen applies them. The cache row shows and clears the size
 * of the cache directory, the update row asks TestServer for the newest version, and logout blanks
 * the stored user id. Each test opens its own instance through open().
 */
package cn.brinolix.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.map.LoginActivity;
import cn.brinolix.utils.SharePrefrenceUtil;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 系统设置: 开关保存与恢复、缓存、检查更新、退出登录 */
@RunWith(RobolectricTestRunner.class)
public class SettingSystemActivityTest {
	Context app;

	@Before
	public void setUp() {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("szhd", Context.MODE_PRIVATE).edit().putString("userid", "U001").commit();
	}

	static SettingSystemActivity open() {
		return Robolectric.buildActivity(SettingSystemActivity.class).setup().get();
	}

	@Test
	public void switchesAreStoredAndRestored() {
		SettingSystemActivity a = open();
		// One click on each row turns power and voice off, turns the screen switch on and sets
		// zyhg to 1.
		for (int id : new int[] { R.id.re_pmcl, R.id.re_yyts, R.id.re_pmqh, R.id.re_zyhg }) {
			a.findViewById(id).performClick();
		}
		assertEquals(false, SharePrefrenceUtil.getPower(app));
		assertEquals(false, SharePrefrenceUtil.getVoice(app));
		assertEquals(true, SharePrefrenceUtil.getScreenswitch(app));
		assertEquals(1, SharePrefrenceUtil.getSystem_zyhg(app));
		// 重新打开: 常亮的亮度 100 恢复
		SettingSystemActivity b = open();
		// The second instance applies the stored settings in setup. Screen on keeps brightness at
		// 100 of 255, so the window brightness is 100/255, about 0.392.
		assertEquals(100 / 255f, b.getWindow().getAttributes().screenBrightness, 0.001);
		b.findViewById(R.id.re_zyhg).performClick();
		// A further click on the zyhg row moves the value from 1 to 2.
		assertEquals(2, SharePrefrenceUtil.getSystem_zyhg(app));
	}

	@Test
	public void cacheSizeAndClear() throws Exception {
		FileOutputStream out = new FileOutputStream(app.getCacheDir() + "/t.bin");
		// 2048 zero bytes are shown as 2048 / 1024 = "2.00KB"; after clearing, the label reads
		// "0Byte".
		out.write(new byte[2048]);
		out.close();
		SettingSystemActivity a = open();
		TextView size = (TextView) a.findViewById(R.id.im_xz);
		assertEquals("2.00KB", size.getText().toString());
		a.findViewById(R.id.rel_qchc).performClick();
		assertEquals("0Byte", size.getText().toString());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkUpdateWhenNewest() {
		SettingSystemActivity a = open();
		a.findViewById(R.id.rel_jcgx).performClick();
		assertTrue(TestServer.waitFor(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void olderVersionIsOfferedTheNewOne() throws Exception {
		// Setting the installed versionCode to 0 makes the server's version newer, so the update
		// dialog is offered.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		SettingSystemActivity a = open();
		a.findViewById(R.id.rel_jcgx).performClick();
		// A progress dialog is shown during the check, and the test waits until another dialog
		// replaces it.
		assertTrue(TestServer.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 V1.0", shadowOf(d).getTitle().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the work posted by the positive button runs.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith(".apk"));
		// Opens a real HTTP connection to the apk URL to check that the test server serves the
		// package.
		assertEquals(200, ((HttpURLConnection) new URL(view.getDataString()).openConnection()).getResponseCode());// 安装包可下载
	}

	@Test
	public void logoutClearsUserAndOpensLogin() {
		SettingSystemActivity a = open();
		a.findViewById(R.id.btn_exitapp).performClick();
		SharedPreferences spf = app.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		// Logout keeps the key but stores an empty string, so the lookup with a null default
		// returns "".
		assertEquals("", spf.getString("userid", null));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
