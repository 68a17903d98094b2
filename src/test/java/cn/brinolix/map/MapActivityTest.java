/*
 * Exercises the main map screen under Robolectric with the TestServer and the ArcGIS map classes.
 * It covers feature layers loading for the visible extent, tapping beacons and ships to open their
 * cards, the right drawer's alarm lists, and the left drawer's menu entries. It also covers
 * locating objects passed in by intent, zoom and GPS location, beacon position guidance, live
 * depth from a FakeSounder, photo cropping, and the basemap shown before login. login writes the
 * preferences that mark a signed-in user with a stored position, and open waits until the map is
 * loaded. moveTo and tap project longitude and latitude into the Constant.wkid reference, so tests
 * can work in degrees.
 */
package cn.brinolix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.esri.android.map.GraphicsLayer;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import java.time.Duration;
import java.util.List;

import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brinolix.BaseApplication;
import cn.brinolix.ExitDialog;
import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.constant.Constant;
import cn.brinolix.alarm.process.HbalarmprocessActivity;
import cn.brinolix.bluetooth.FakeSounder;
import cn.brinolix.bluetooth.HolloBluetooth;
import cn.brinolix.bluetooth.water.WaterMeasurementActivity;
import cn.brinolix.details.CbdetailsActivity;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.details.SwdetailsActivity;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.Pier;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.view.CustomLocationDialog;

import de.greenrobot.event.EventBus;

/** 主地图: 启动、图层、底部信息、抽屉菜单、定位、标位指引、蓝牙测深 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	SharedPreferences spf;

	@Before
	public void setUp() {
		// Preferences are cleared before each test. Tests that need a user call login themselves,
		// and startsWithBasemapAndOffersLogin relies on there being none.
		TestServer.start();
		spf = RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE);
		spf.edit().clear().commit();
		// isOpenleading is static and outlives a test; zero means guidance is off, and the
		// guidance tests expect it back at zero.
		BaseApplication.isOpenleading = 0;
		HolloBluetooth.getInstance(RuntimeEnvironment.getApplication()).disconnectDevice();// 单例跨测试存在
		// The Bluetooth LE feature is reported as present for every test.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
	}

	/**
	 * The stored position 116.0012, 29.7436 is where the locate button centres the map when there
	 * is no GPS fix.
	 */
	void login() {
		spf.edit().putString("userid", "U001").putString("user", "admin").putBoolean("hbbjqr", true)
				.putString("longitude", "116.0012").putString("latitude", "29.7436").commit();
	}

	/** 把地图移到某经纬度(比例尺 50000, 图层在此比例尺下显示), 并像手指拖动后那样通知各图层 */
	static void moveTo(MapActivity a, double lon, double lat) {
		// The point is projected from longitude and latitude into the Constant.wkid reference
		// before zooming, so the map receives coordinates in that reference.
		a.mapView.zoomToScale(GeometryEngine.project(lon, lat, SpatialReference.create(Constant.wkid)), 50000);
		EventBus.getDefault().post(new ZoomEvent());
	}

	/** 在屏幕上点一下某经纬度处 */
	static void tap(MapActivity a, double lon, double lat) {
		// The same projection gives the screen point, so the tap lands on whatever is drawn at
		// that longitude and latitude.
		Point s = a.mapView.toScreenPoint(GeometryEngine.project(lon, lat, SpatialReference.create(Constant.wkid)));
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same screen position 50 ms apart, with no movement in between,
		// make a single tap.
		a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) s.getX(), (float) s.getY(), 0));
		a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, (float) s.getX(), (float) s.getY(), 0));
	}

	/**
	 * A layer with no graphics may report null ids; that counts as zero.
	 */
	static int count(GraphicsLayer layer) {
		int[] ids = layer.getGraphicIDs();
		return ids == null ? 0 : ids.length;
	}

	static MapActivity open(Intent intent) {
		MapActivity a = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		// The result of waitFor is not asserted here; tests that need layer data wait for it
		// again.
		TestServer.waitFor(() -> a.mapView.isLoaded());
		return a;
	}

	/** 替身类未公开的成员 (MapView 的图层表, 底图地址) */
	static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses, so the
			// field must be declared on the runtime class itself. Any reflection failure becomes
			// an AssertionError, which fails the test.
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
		// All four layers must hold graphics at the same time for this extent.
		assertTrue(TestServer.waitFor(() -> count(a.navigationLayer) > 0 && count(a.sLayer) > 0
				&& count(a.pierlayout) > 0 && count(a.boatLayer) > 0));
		// 图层切换: 关闭航标图层
		a.findViewById(R.id.iv_switcher).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.popSwitcher).getVisibility());
		// The same re_switch toggles the beacon layer: the first click hides it and the second
		// shows it again.
		a.findViewById(R.id.qb_witcherhb).findViewById(R.id.re_switch).performClick();
		assertTrue(TestServer.waitFor(() -> !a.navigationLayer.isVisible()));
		a.findViewById(R.id.qb_witcherhb).findViewById(R.id.re_switch).performClick();
		assertTrue(TestServer.waitFor(() -> a.navigationLayer.isVisible()));
	}

	@Test
	public void tappingFeaturesOpensTheirCards() {
		login();
		MapActivity a = open(new Intent());
		moveTo(a, 115.912, 29.7395);
		// The tap is repeated on each poll because the layer fills asynchronously; a tap before
		// the beacon is drawn selects nothing.
		assertTrue(TestServer.waitFor(() -> {
			tap(a, 115.912, 29.7395);
			return a.bottomRoot.findViewById(R.id.text_hbxz) != null;
		}));
		assertEquals(View.VISIBLE, a.bottomRoot.getVisibility());
		assertEquals("张家洲1号红浮", ((TextView) a.bottomRoot.findViewById(R.id.text_hbxz)).getText().toString());
		a.bottomRoot.findViewById(R.id.text_hb_jt).performClick();
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(HbdetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("HB001", details.getStringExtra("navigaid"));
		// The card passes pagestate 1 to the details screen.
		assertEquals(1, details.getIntExtra("pagestate", 0));
		// 从未定位过: 指引要求先定位
		a.bottomRoot.findViewById(R.id.text_hb_zy).performClick();
		assertEquals("尚未获取到位置,请重新定位我的位置", ShadowToast.getTextOfLatestToast());

		// 船舶
		moveTo(a, 116.03, 29.748);
		assertTrue(TestServer.waitFor(() -> {
			tap(a, 116.03, 29.748);// 船舶图层按新视野取回数据后, 点中该船
			return a.bottomRoot.findViewById(R.id.text_ais_xq) != null;
		}));
		a.bottomRoot.findViewById(R.id.text_ais_xq).performClick();
		details = shadowOf(a).getNextStartedActivity();
		assertEquals(CbdetailsActivity.class.getName(), details.getComponent().getClassName());
		// The ship card passes the ship's MMSI to the ship details screen.
		assertEquals("413800203", details.getStringExtra("mmsi"));
	}

	@Test
	public void rightDrawerListsAlarmsLocatesAndOpensProcessing() {
		login();
		MapActivity a = open(new Intent());
		a.findViewById(R.id.framlayout_hb).performClick();
		// Both the list and the total text are filled from the server, so each is polled
		// separately.
		assertTrue(TestServer.waitFor(() -> a.hbAdapter.getCount() > 0));
		assertTrue(TestServer.waitFor(() -> a.text_Hbsum.getText().toString().startsWith("航标报警总数:")));
		ListView hb = a.listview_hb.getRefreshableView();
		HbalarmEntity first = a.List_diarys_hb.get(0);
		// 点击: 在地图上定位该航标
		hb.performItemClick(null, 1, 0);
		Intent locate = shadowOf(a).getNextStartedActivity();
		assertEquals(first.getHbid(), ((Navigation) locate.getSerializableExtra("obj")).getHbid());
		assertEquals("dw", locate.getStringExtra("hb_operate"));
		// 长按: 报警处理
		hb.getOnItemLongClickListener().onItemLongClick(hb, null, 1, 0);
		Intent process = shadowOf(a).getNextStartedActivity();
		assertEquals(HbalarmprocessActivity.class.getName(), process.getComponent().getClassName());
		// alarmid carries the alarm id followed by a comma.
		assertEquals(first.getId() + ",", process.getStringExtra("alarmid"));
		// 虚拟航标与水位站报警
		a.findViewById(R.id.framlayout_xnhb).performClick();
		assertTrue(TestServer.waitFor(() -> a.xnhbAdapter.getCount() > 0));
		a.findViewById(R.id.framlayout_sw).performClick();
		assertTrue(TestServer.waitFor(() -> a.swAdapter.getCount() > 0));
		ListView sw = a.listview_sw.getRefreshableView();
		// A long press on the water-level alarm list opens the station details rather than alarm
		// processing.
		sw.getOnItemLongClickListener().onItemLongClick(sw, null, 1, 0);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(SwdetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(a.diarys_sw.get(0).getSwzid(), details.getStringExtra("swzid"));
	}

	@Test
	public void leftDrawerItemsOpenTheirScreens() {
		login();
		MapActivity a = open(new Intent());
		// The adapter is enabled before the loop, and the bluetooth entry is expected to open its
		// device screen like the others.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// items and screens are parallel arrays: entry i of one must match entry i of the other.
		// Each class name is matched by suffix only.
		int[] items = { R.id.channel_conditioning, R.id.channel_patrol, R.id.beacon_patrol, R.id.map_information,
				R.id.upload, R.id.bluetooth, R.id.tie_the, R.id.system };
		String[] screens = { "task.ChannelDetectionActivity", "task.ChannelPatrolActivity", "task.BeaconPatrolActivity",
				"figure.FigureInfoActivity", "updata.UploadTypeActivity", "bluetooth.BluetoothDeviceActivity",
				"bdhb.BindTerminalActivity", "setting.SettingSystemActivity" };
		for (int i = 0; i < items.length; i++) {
			a.findViewById(items[i]).performClick();
			assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
		}
		a.findViewById(R.id.text_xtgx).performClick();
		// The update check answers asynchronously, so the test polls for the toast.
		assertTrue(TestServer.waitFor(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast())));
		a.findViewById(R.id.linout_exit).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
		// 注销: 清除用户并打开登录
		a.findViewById(R.id.img_login).performClick();
		// The default "x" would be returned if the key were missing, so passing means logout
		// stored an empty userid.
		assertEquals("", spf.getString("userid", "x"));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void locateObjectFromAnotherScreenAndView() {
		login();
		Pier pier = new Pier();
		pier.setName("九江港城西港区码头");
		pier.setLon(115.945);
		pier.setLat(29.7445);
		MapActivity a = open(new Intent().putExtra("obj", pier));
		// Half a second of main-looper time lets delayed map work run before the centre is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Point p = GeometryEngine.project(115.945, 29.7445, SpatialReference.create(Constant.wkid));
		// The centre must be within one map unit of the pier's projected point.
		assertEquals(p.getX(), a.mapView.getCenter().getX(), 1);
		assertEquals(p.getY(), a.mapView.getCenter().getY(), 1);
		assertEquals(69999, a.mapView.getScale(), 1);
		assertTrue(count(a.pierlayout) > 0);
		// VIEW: 设定地图范围
		a.onNewIntent(new Intent().putExtra("VIEW", true).putExtra("minX", 115.9).putExtra("maxX", 116.0)
				.putExtra("minY", 29.7).putExtra("maxY", 29.8));
		// The VIEW extent spans 115.9 to 116.0 and 29.7 to 29.8, so its centre is 115.95, 29.75;
		// only the x coordinate is checked.
		Point c = GeometryEngine.project(115.95, 29.75, SpatialReference.create(Constant.wkid));
		assertEquals(c.getX(), a.mapView.getCenter().getX(), 1);
	}

	/**
	 * Builds a GPS fix with 5 m accuracy and the current time; that accuracy reappears in the
	 * satellite text as ±5米.
	 */
	static Location fix(double lon, double lat) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(lon);
		l.setLatitude(lat);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	/**
	 * Enables the GPS provider and idles the main looper, so work posted in response runs before
	 * the test continues.
	 */
	static LocationManager gpsOn(MapActivity a) {
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(Looper.getMainLooper()).idle();
		return lm;
	}

	@Test
	public void zoomAndLocateMe() {
		login();
		MapActivity a = open(new Intent());
		double scale = a.mapView.getScale();
		// Zoom in halves the scale and zoom out doubles it back, each checked within one unit.
		a.findViewById(R.id.iv_zoomin).performClick();
		assertEquals(scale / 2, a.mapView.getScale(), 1);
		a.findViewById(R.id.iv_zoomout).performClick();
		assertEquals(scale, a.mapView.getScale(), 1);
		LocationManager lm = gpsOn(a);
		// 没有定位: 回到保存的位置
		a.findViewById(R.id.iv_location).performClick();
		Point stored = GeometryEngine.project(116.0012, 29.7436, SpatialReference.create(Constant.wkid));
		assertEquals(stored.getX(), a.mapView.getCenter().getX(), 1);
		// GPS 定位
		shadowOf(lm).simulateLocation(fix(115.95, 29.745));
		shadowOf(Looper.getMainLooper()).idle();
		// After the simulated fix, the next locate click centres on the fix instead of the stored
		// position.
		a.findViewById(R.id.iv_location).performClick();
		Point me = GeometryEngine.project(115.95, 29.745, SpatialReference.create(Constant.wkid));
		assertEquals(me.getX(), a.mapView.getCenter().getX(), 1);
		assertEquals(me.getY(), a.mapView.getCenter().getY(), 1);
		assertEquals("精度\n±5米", ((TextView) a.findViewById(R.id.text_satellite_star)).getText().toString());
	}

	@Test
	public void beaconPositionGuidanceRunsAndStops() {
		login();
		MapActivity a = open(new Intent());
		shadowOf(gpsOn(a)).simulateLocation(fix(115.95, 29.745));
		shadowOf(Looper.getMainLooper()).idle();
		// 先以"度"输入, 半径为空被拒后取消: 指引仍未开启
		a.findViewById(R.id.image_start_zl).performClick();
		CustomLocationDialog d0 = (CustomLocationDialog) ShadowDialog.getLatestDialog();
		// getText_dialog_84dfm opens a list whose row 0 selects degrees. Confirming with an empty
		// radius is refused, and cancelling leaves guidance off.
		d0.getText_dialog_84dfm().performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);// 度
		d0.getTv_ok().performClick();
		d0.getTv_cancel().performClick();
		assertEquals(0, BaseApplication.isOpenleading);
		// 再次打开: 按显示的度分秒读取
		a.findViewById(R.id.image_start_zl).performClick();
		CustomLocationDialog d = (CustomLocationDialog) ShadowDialog.getLatestDialog();
		// 115° 54' 43.2" is 115 + 54/60 + 43.2/3600 = 115.912, and 29° 44' 22.2" is 29 + 44/60 +
		// 22.2/3600 = 29.7395, which is the target named below.
		d.getEdit_jd_d().setText("115");
		d.getEdit_jd_f().setText("54");
		d.getEdit_jd_m().setText("43.2");
		d.getEdit_wd_d().setText("29");
		d.getEdit_wd_f().setText("44");
		d.getEdit_wd_m().setText("22.2");
		d.getTv_ok().performClick();
		assertEquals("请输入抛标指引半径", ShadowToast.getTextOfLatestToast());
		d.getEdit_radius().setText("50");
		d.getTv_ok().performClick();
		// 指引线通向 115.912,29.7395: 距当前位置约 3.7 千米
		View end = a.findViewById(R.id.image_end_zl);
		// The distance text must read 3.7, then any digits, then km. So 3.7km or 3.72km match, but
		// 3.8km does not.
		assertTrue(TestServer.waitFor(() -> end.getVisibility() == View.VISIBLE
				&& a.text_disance.getText().toString().matches("3\\.7\\d*km")));
		// 指引中其他操作被拒绝
		a.findViewById(R.id.beacon_patrol).performClick();
		// While guidance is on, a menu entry shows Constant.zyHint instead of opening its screen.
		assertEquals(Constant.zyHint, ShadowToast.getTextOfLatestToast());
		end.performClick();
		// Stopping guidance needs the confirmation dialog's positive button; afterwards the start
		// control is shown again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestServer.waitFor(() -> BaseApplication.isOpenleading == 0
				&& a.findViewById(R.id.image_start_zl).getVisibility() == View.VISIBLE));
	}

	@Test
	public void guidanceFromPlaneCoordinatesConvertedByServer() {
		login();
		MapActivity a = open(new Intent());
		shadowOf(gpsOn(a)).simulateLocation(fix(115.95, 29.745));
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.image_start_zl).performClick();
		CustomLocationDialog d = (CustomLocationDialog) ShadowDialog.getLatestDialog();
		((CheckBox) d.findViewById(R.id.ck_2000To54)).setChecked(false);// 54 坐标
		d.getEdit_x54().setText("3291789.459");
		d.getEdit_y54().setText("394692.678");
		d.getEdit_radius().setText("50");
		d.getTv_ok().performClick();
		assertTrue(TestServer.waitFor(() -> a.text_disance.getText().toString().matches("3\\.7\\d*km")));
		a.findViewById(R.id.image_end_zl).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestServer.waitFor(() -> BaseApplication.isOpenleading == 0));
	}

	@Test
	public void depthFromBluetoothSounderShownLive() {
		login();
		// The preferences name a connected sounder by its MAC and name before the map opens, so
		// the Bluetooth depth control is shown from the start.
		spf.edit().putString("boatId", "B01").putBoolean("bluetoothState", true)
				.putString("bluetoothMacAddress", FakeSounder.MAC).putString("bluetoothName", "测深仪-01").commit();
		FakeSounder sounder = new FakeSounder("测深仪-01");
		MapActivity a = open(new Intent());
		assertEquals(View.VISIBLE, a.image_cs_bluetooth.getVisibility());
		a.image_cs_bluetooth.performClick();
		// A reading of DT1234 is expected to appear as 12.34, both on screen and in
		// temporary_dept.
		sounder.send("DT1234\r\n");
		assertEquals("12.34", a.waterHeight.getText().toString());
		assertEquals("12.34", spf.getString("temporary_dept", ""));
		// A click shows the chart; a long press opens the water measurement screen with type 2.
		a.line_waterHeight.performClick();
		assertEquals(View.VISIBLE, a.line_chart.getVisibility());
		a.line_waterHeight.performLongClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WaterMeasurementActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("type", 0));
	}

	@Test
	public void beaconPhotoFromAlbumIsCroppedAndUploaded() {
		login();
		RuntimeEnvironment.getApplication().getSharedPreferences("hbinfo", 0).edit().putString("image_hbid", "HB001").commit();
		MapActivity a = open(new Intent());
		// Request code 2 with an album URI must start the crop action with request code 3. The
		// cropped bitmap is then fed back as result 3, with HB001 stored in hbinfo. Nothing is
		// asserted afterwards, so the test passes as long as handling the result does not throw.
		a.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(3, crop.requestCode);
		Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		a.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	@Test
	public void startsWithBasemapAndOffersLogin() {
		MapActivity a = open(new Intent());
		// Layer 0 of the map view's private layers list must be the tiled basemap, with its url
		// equal to Constant.TILEURL.
		Object basemap = ((List<?>) field(a.mapView, "layers")).get(0);
		assertTrue(basemap instanceof ArcGISTiledMapServiceLayer);
		assertEquals(Constant.TILEURL, field(basemap, "url"));
		// 起始视野: 底图服务描述的初始范围, 航标所在的江段 (不是全球)
		Envelope view = new Envelope();
		a.mapView.getExtent().queryEnvelope(view);
		// The extent must cover the given box and be less than one unit wide, which rules out a
		// whole-world view.
		assertTrue(view.contains(new Envelope(115.912, 29.7352, 116.088, 29.7589)) && view.getXMax() - view.getXMin() < 1);
		View gologin = a.findViewById(R.id.text_gologin);
		// With cleared preferences no user is signed in, so the login link shows and opens the
		// login screen.
		assertEquals(View.VISIBLE, gologin.getVisibility());
		gologin.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
