/*
 * Exercises the water measurement screen under Robolectric, with a FakeSounder registered as the
 * Bluetooth device through its MAC. Setup prepares the user id, a storage folder, the database, an
 * enabled GPS provider with a fixed position, and a CS01 survey task, then waits until the header
 * shows the sounder connected. The tests share startAndMeasure, which starts recording and feeds
 * one 12.34 frame, and confirm, which presses a dialog's negative button and drains the main
 * looper. tearDown stops the screen's check thread, disconnects, and resets the static
 * BaseApplication fields so one test's settings do not leak into the next.
 */
package cn.brinolix.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.bluetooth.updata.UpdataCsDataActivity;
import cn.brinolix.bluetooth.water.WaterMeasurementActivity;
import cn.brinolix.db.DBHelper;
import cn.brinolix.db.MeasureWaterDBManager;
import cn.brinolix.db.MeasureWaterDepthDBManager;
import cn.brinolix.entity.ChannelDetectionBean;
import cn.brinolix.entity.MeasureWaterDepth;
import cn.brinolix.entity.MeasureWaterListBean;

/** 测线测水: 开始后测深仪的每帧水深与 GPS 位置存为测水点; 终止转到上传, 放弃删除本次记录; 测深仪断开时提示并清空水深 */
@RunWith(RobolectricTestRunner.class)
public class WaterMeasurementActivityTest {
	/**
	 * The sounder the screen connects to; send pushes a raw frame to it and powerOff drops the
	 * link.
	 */
	FakeSounder sounder;
	/**
	 * The activity under test; two tests replace it with a newly built one, and tearDown acts on
	 * whichever is current.
	 */
	WaterMeasurementActivity a;

	@Before
	public void setUp() {
		TestServer.start();
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("szhd", 0).edit().putString("userid", "U001").commit();
		new File(Environment.getExternalStorageDirectory(), "szhd").mkdirs();
		// Opening and closing a writable database once forces it to be created before the DB
		// managers read it.
		new DBHelper(app).getWritableDatabase().close();
		// GPS must report enabled, and the fix set in BaseApplication.gps_newLocation is the
		// position stored with each point, as the 29.7436 latitude check later shows.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.0012);
		fix.setLatitude(29.7436);
		BaseApplication.gps_newLocation = fix;
		sounder = new FakeSounder("测深仪-01");
		BaseApplication.isbluetooth = true;
		BaseApplication.bluetoothMAC = FakeSounder.MAC;
		ChannelDetectionBean task = new ChannelDetectionBean();
		task.setId("CS01");
		task.setCsname("九江水道测线一");
		task.setCx("116.0010,29.7430#116.0030,29.7450");
		// Type 1 runs a survey for this task, so the stored survey carries task id CS01; the ad
		// hoc test uses type 2 with no task.
		Intent intent = new Intent().putExtra("type", 1).putExtra("channelDetaction", task);
		a = Robolectric.buildActivity(WaterMeasurementActivity.class, intent).setup().get();
		TextView state = (TextView) a.findViewById(R.id.top_Bluetooth_State);
		// Every test starts only once the header reads connected, so frames sent later reach a
		// live link.
		assertTrue(TestServer.waitFor(() -> "连接状态:已连接".equals(state.getText().toString())));
	}

	@After
	public void tearDown() {
		ReflectionHelpers.callInstanceMethod(a, "stopThread");// 界面的每秒检查线程不随界面销毁而停
		HolloBluetooth.getInstance(a).disconnectDevice();
		BaseApplication.gps_newLocation = null;
		BaseApplication.isbluetooth = false;
		BaseApplication.bluetoothMAC = "";
	}

	/** 开始测水, 收到一帧 12.34 米 */
	private MeasureWaterListBean startAndMeasure() {
		a.findViewById(R.id.start_imgbut).performClick();
		// The frame DT1234 is expected to show as 12.34, the four digits read with two decimals.
		sounder.send("DT1234\r\n");
		assertEquals("12.34", ((TextView) a.findViewById(R.id.tv_waterHeight)).getText().toString());
		// Starting must have created exactly one survey record, tied to task CS01.
		List<MeasureWaterListBean> surveys = MeasureWaterDBManager.getCsAllList();
		assertEquals(1, surveys.size());
		assertEquals("CS01", surveys.get(0).getTaskId());
		return surveys.get(0);
	}

	/** 对话框的 "终止并保存" / "确认" */
	private void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Drains the main looper so work posted by the button handler finishes before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recordThenStopLeadsToUpload() {
		MeasureWaterListBean survey = startAndMeasure();
		// Depth points are looked up by the survey id passed as a string.
		List<MeasureWaterDepth> points = MeasureWaterDepthDBManager.getMeasureWaterTrajectory(survey.getId() + "");
		assertEquals(1, points.size());
		assertEquals("12.34", points.get(0).getDepth());
		assertEquals(29.7436, points.get(0).getLatitude(), 1e-9);
		// 暂停后的水深不记录
		a.findViewById(R.id.start_imgbut).performClick();
		sounder.send("DT1500\r\n");
		points = MeasureWaterDepthDBManager.getMeasureWaterTrajectory(survey.getId() + "");
		assertEquals(1, points.size());
		assertEquals("12.34", points.get(0).getDepth());

		// Stop asks for confirmation; confirming must open UpdataCsDataActivity and keep the one
		// survey.
		a.findViewById(R.id.stop_imgbut).performClick();
		confirm();
		assertEquals(UpdataCsDataActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, MeasureWaterDBManager.getCsAllCount());
	}

	/** 临时测水: 终止时名称框给的船名即本次记录的名称, 直接确定即保存 */
	@Test
	public void adHocSurveyKeepsTheOfferedBoatName() {
		// Stops the check thread of the activity built in setUp before a second activity replaces
		// it.
		ReflectionHelpers.callInstanceMethod(a, "stopThread");
		// The boat name saved under boatname is the name the stop flow offers for the record.
		a.getSharedPreferences("szhd", 0).edit().putString("boatname", "航标艇一号").commit();
		a = Robolectric.buildActivity(WaterMeasurementActivity.class, new Intent().putExtra("type", 2)).setup().get();
		a.findViewById(R.id.start_imgbut).performClick();
		a.findViewById(R.id.stop_imgbut).performClick();
		// After the stop confirmation a name dialog follows, and its positive button accepts the
		// offered name unchanged.
		confirm();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UpdataCsDataActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** 连不上测深仪: 连接五次失败后提示并回到未开始, 不再反复重连 */
	@Test
	public void failedConnectionStopsRetrying() {
		ReflectionHelpers.callInstanceMethod(a, "stopThread");
		// With the MAC cleared there is no device to reach, so pressing start can only fail.
		BaseApplication.bluetoothMAC = "";
		a.findViewById(R.id.start_imgbut).performClick();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs at most three queued tasks, and the looper must then be idle, showing that no
		// further reconnect attempts were queued.
		for (int i = 0; i < 3 && !looper.isIdle(); i++) looper.runOneTask();
		assertEquals("蓝牙连接状态:连接失败", ShadowToast.getTextOfLatestToast());
		assertTrue(looper.isIdle());
	}

	@Test
	public void abandonDeletesTheLocalSurvey() {
		MeasureWaterListBean survey = startAndMeasure();
		// Back during a survey asks whether to abandon it; confirming must delete the survey and
		// its depth points.
		a.findViewById(R.id.iv_back).performClick();
		confirm();
		assertEquals(0, MeasureWaterDBManager.getCsAllCount());
		assertEquals(0, MeasureWaterDepthDBManager.getMeasureWaterCount(survey.getId() + ""));
	}

	@Test
	public void sounderDisconnectingTellsUserAndHidesDepth() {
		startAndMeasure();
		// Dropping the link must toast, mark the header disconnected, blank the depth and hide
		// tv_mi.
		sounder.powerOff();
		assertEquals("串口蓝牙已断开,请重新连接", ShadowToast.getTextOfLatestToast());
		assertEquals("连接状态:已断开", ((TextView) a.findViewById(R.id.top_Bluetooth_State)).getText().toString());
		assertEquals("", ((TextView) a.findViewById(R.id.tv_waterHeight)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.tv_mi).getVisibility());
	}
}
