package cn.brinolix.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.map.MapActivity;

/** 选择测深仪: 列出搜到的设备, 选中即连接并记为当前设备 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDeviceActivityTest {

	@After
	public void tearDown() {
		// The HolloBluetooth singleton and the BaseApplication statics outlive each test. They are
		// reset so the next test starts disconnected.
		HolloBluetooth.getInstance(RuntimeEnvironment.getApplication()).disconnectDevice();
		BaseApplication.isbluetooth = false;
		BaseApplication.bluetoothMAC = "";
		BaseApplication.bluetoothName = "";
	}

	private BluetoothDeviceActivity open(FakeSounder sounder) {
		BluetoothDeviceActivity a = Robolectric.buildActivity(BluetoothDeviceActivity.class).setup().get();
		assertEquals("正在搜索设备...", ((TextView) a.findViewById(R.id.tv_scan)).getText().toString());
		// The same device is reported twice with different signal strengths. The list is expected
		// to show it once.
		shadowOf(sounder.adapter).getSingleLeScanCallback().onLeScan(sounder.device, -60, new byte[0]);
		shadowOf(sounder.adapter).getSingleLeScanCallback().onLeScan(sounder.device, -58, new byte[0]);
		return a;
	}

	@Test
	public void chooseSounderConnectsAndRemembersIt() {
		FakeSounder sounder = new FakeSounder("测深仪-01");
		BluetoothDeviceActivity a = open(sounder);
		ListView list = (ListView) a.findViewById(R.id.listview_device);
		assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 1));

		shadowOf(list).performItemClick(0);
		assertTrue(a.isFinishing());
		assertTrue(HolloBluetooth.getInstance(a).isConnect());
		SharedPreferences spf = a.getSharedPreferences("szhd", 0);
		assertTrue(spf.getBoolean("bluetoothState", false));
		assertEquals(FakeSounder.MAC, spf.getString("bluetoothMacAddress", ""));
		assertEquals("测深仪-01", spf.getString("bluetoothName", ""));
		assertEquals("测深仪-01", BaseApplication.bluetoothName);

		// 回到地图: 显示设备名; 打开水深面板后, 断开时提示并隐藏水深
		TestServer.start();
		spf.edit().putString("userid", "U001").commit();
		// The BLE feature is switched on before MapActivity is built.
		shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		assertEquals("测深仪-01", ((TextView) map.findViewById(R.id.bluetooth_name)).getText().toString());
		map.findViewById(R.id.image_cs_bluetooth).performClick();
		sounder.powerOff();
		assertEquals("蓝牙设备已断开", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, map.findViewById(R.id.line_waterHeight).getVisibility());
	}

	@Test
	public void deviceWithoutSounderServiceIsRefused() {
		FakeSounder sounder = new FakeSounder("耳机");
		// This interceptor connects without offering the sounder service. The activity must stay
		// open, show a toast, and store no bluetoothState.
		shadowOf(sounder.device).setGattConnectionInterceptor(g -> shadowOf(g).notifyConnection(FakeSounder.MAC));
		BluetoothDeviceActivity a = open(sounder);
		shadowOf((ListView) a.findViewById(R.id.listview_device)).performItemClick(0);
		assertFalse(a.isFinishing());
		assertEquals("连接耳机失败,请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(a.getSharedPreferences("szhd", 0).getBoolean("bluetoothState", false));
	}
}
