package cn.brinolix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.esri.android.map.GraphicsLayer;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import java.util.List;

import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.constant.Constant;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.ZoomEvent;

import de.greenrobot.event.EventBus;

/** 主地图: 启动、图层、底部信息、抽屉菜单、定位、标位指引、蓝牙测深 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	SharedPreferences spf;

	@Before
	public void setUp() {
		TestServer.start();
		spf = RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE);
		spf.edit().clear().commit();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
	}

	void login() {
		spf.edit().putString("userid", "U001").putString("user", "admin").putBoolean("hbbjqr", true)
				.putString("longitude", "116.0012").putString("latitude", "29.7436").commit();
	}

	/** 把地图移到某经纬度(比例尺 50000, 图层在此比例尺下显示), 并像手指拖动后那样通知各图层 */
	static void moveTo(MapActivity a, double lon, double lat) {
		a.mapView.zoomToScale(GeometryEngine.project(lon, lat, SpatialReference.create(Constant.wkid)), 50000);
		EventBus.getDefault().post(new ZoomEvent());
	}

	/** 在屏幕上点一下某经纬度处 */
	static void tap(MapActivity a, double lon, double lat) {
		Point s = a.mapView.toScreenPoint(GeometryEngine.project(lon, lat, SpatialReference.create(Constant.wkid)));
		long t = SystemClock.uptimeMillis();
		a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) s.getX(), (float) s.getY(), 0));
		a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, (float) s.getX(), (float) s.getY(), 0));
	}

	static int count(GraphicsLayer layer) {
		return layer.getGraphicIDs().length;
	}

	static MapActivity open(Intent intent) {
		MapActivity a = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		TestServer.waitFor(() -> a.mapView.isLoaded());
		return a;
	}

	/** 替身类未公开的成员 (MapView 的图层表, 底图地址) */
	static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void layersLoadForExtentAndSwitcherHidesThem() {
		login();
		MapActivity a = open(new Intent());
		moveTo(a, 115.95, 29.742);
		assertTrue(TestServer.waitFor(() -> count(a.navigationLayer) > 0 && count(a.sLayer) > 0
				&& count(a.pierlayout) > 0 && count(a.boatLayer) > 0));
		// 图层切换: 关闭航标图层
		a.findViewById(R.id.iv_switcher).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.popSwitcher).getVisibility());
		a.findViewById(R.id.qb_witcherhb).findViewById(R.id.re_switch).performClick();
		assertTrue(TestServer.waitFor(() -> !a.navigationLayer.isVisible()));
		a.findViewById(R.id.qb_witcherhb).findViewById(R.id.re_switch).performClick();
		assertTrue(TestServer.waitFor(() -> a.navigationLayer.isVisible()));
	}

	@Test
	public void tappingBeaconOpensItsCard() {
		login();
		MapActivity a = open(new Intent());
		moveTo(a, 115.912, 29.7395);
		assertTrue(TestServer.waitFor(() -> count(a.navigationLayer) > 0));
		tap(a, 115.912, 29.7395);
		assertEquals(View.VISIBLE, a.bottomRoot.getVisibility());
		assertEquals("张家洲1号红浮", ((TextView) a.bottomRoot.findViewById(R.id.text_hbxz)).getText().toString());
		a.bottomRoot.findViewById(R.id.text_hb_jt).performClick();
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(HbdetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("HB001", details.getStringExtra("navigaid"));
		assertEquals(1, details.getIntExtra("pagestate", 0));
	}

	@Test
	public void startsWithBasemapAndOffersLogin() {
		MapActivity a = open(new Intent());
		Object basemap = ((List<?>) field(a.mapView, "layers")).get(0);
		assertTrue(basemap instanceof ArcGISTiledMapServiceLayer);
		assertEquals(Constant.TILEURL, field(basemap, "url"));
		View gologin = a.findViewById(R.id.text_gologin);
		assertEquals(View.VISIBLE, gologin.getVisibility());
		gologin.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
