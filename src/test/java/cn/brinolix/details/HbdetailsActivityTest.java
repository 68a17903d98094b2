/*
 * Opens HbdetailsActivity on each of its four tabs through the pagestate extra, with the buoy id,
 * a display name and the terminal list, and exercises what each tab offers against TestServer.
 * setUp stores the userid and sets five boolean flags to true; alarmGradingNeedsPermission clears
 * hbbjqr and expects alarm grading to be refused. Loading is asynchronous, so every test first
 * waits, either on a label filled from the reply or on the progress dialog closing through loaded,
 * before it clicks anything.
 */
package cn.brinolix.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.alarm.process.HbalarmprocessActivity;
import cn.brinolix.chart.BatteryvoltageChartActivity;
import cn.brinolix.chart.HbtrackChartActivity;
import cn.brinolix.chart.HbzdsbHistoryActivity;
import cn.brinolix.map.MapActivity;
import cn.brinolix.meet.HbphotoActivity;
import cn.brinolix.view.HbzszlhistoryDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 航标详情: 四个标签页 */
@RunWith(RobolectricTestRunner.class)
public class HbdetailsActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").putBoolean("hbbjqr", true).putBoolean("hbqcxg", true)
				.putBoolean("hbzdljss", true).putBoolean("hbzdcq", true).putBoolean("hbzdcsh", true).commit();
	}

	/**
	 * pagestate picks the tab opened first (1 static, 2 live, 3 equipment, 4 commands, per the
	 * test names). zdzllist holds terminal ids, each followed by a comma.
	 */
	static HbdetailsActivity open(String hbid, int pagestate, String zdzllist) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HbdetailsActivity.class);
		i.putExtra("navigaid", hbid).putExtra("hbname", "航标" + hbid).putExtra("pagestate", pagestate)
				.putExtra("pagetype", 1).putExtra("zdzllist", zdzllist);
		return Robolectric.buildActivity(HbdetailsActivity.class, i).setup().get();
	}

	/** 进度框已关闭 = 服务应答已处理 */
	static boolean loaded() {
		// Assumes the latest dialog is the progress dialog. getLatestDialog returns null if no
		// dialog has been shown at all.
		return !ShadowDialog.getLatestDialog().isShowing();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void tab1StaticInfoAndDialTerminal() {
		HbdetailsActivity a = open("HB006", 1, "ZD006,ZD007,ZD008,");
		assertTrue(TestServer.waitFor(() -> text(a, R.id.jtxx_hb_number).contains("航标编码")));
		// Selects another terminal first. Tapping the serial number then starts a dial intent
		// rather than an activity.
		a.findViewById(R.id.jtxx_light3).performClick();
		a.findViewById(R.id.jtxx_hbd_zdxlh).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
	}

	@Test
	public void tab2LiveDataOpensAlarmGradingAndCharts() {
		HbdetailsActivity a = open("HB008", 2, "ZD010,ZD011,");
		assertTrue(TestServer.waitFor(() -> text(a, R.id.dtxx_zdxlh).contains("JJ250801")));
		// The second terminal's serial is asserted with no new wait, so switching terminals reuses
		// data already loaded.
		a.findViewById(R.id.dtxx_light2).performClick();
		assertTrue(text(a, R.id.dtxx_zdxlh).contains("JJ250802"));
		a.findViewById(R.id.dtxx_bjdj).performClick();
		Intent dj = shadowOf(a).getNextStartedActivity();
		assertEquals(HbalarmprocessActivity.class.getName(), dj.getComponent().getClassName());
		// Only checks that BJ003 is among the alarm ids passed on.
		assertTrue(dj.getStringExtra("alarmid").contains("BJ003"));
		a.findViewById(R.id.dtxx_hbgj).performClick();
		assertEquals(HbtrackChartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.dtxx_dldy).performClick();
		assertEquals(BatteryvoltageChartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.dtxx_lsxx).performClick();
		Intent ls = shadowOf(a).getNextStartedActivity();
		assertEquals(HbzdsbHistoryActivity.class.getName(), ls.getComponent().getClassName());
		// History follows the selected terminal: after light2 the extra is the second serial, not
		// the first.
		assertEquals("JJ250802", ls.getStringExtra("zdxlh"));
	}

	@Test
	public void alarmGradingNeedsPermission() {
		// Only hbbjqr is cleared; the other flags stay true from setUp.
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putBoolean("hbbjqr", false).commit();
		HbdetailsActivity a = open("HB003", 2, "ZD003,");
		assertTrue(TestServer.waitFor(() -> text(a, R.id.dtxx_zdxlh).contains("JJ250301")));
		a.findViewById(R.id.dtxx_bjdj).performClick();
		assertEquals("您没有报警定级权限", ShadowToast.getTextOfLatestToast());
		// Refusal means no activity was queued at all, not just a toast.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void tab4SendCommandByGprsToTerminal2AndListIt() {
		HbdetailsActivity a = open("HB006", 4, "ZD006,ZD007,ZD008,");
		ListView list = (ListView) a.findViewById(R.id.zdzl_listview);
		assertTrue(TestServer.waitFor(HbdetailsActivityTest::loaded));
		// The count is taken as a baseline only after the progress dialog has closed, so it
		// already holds the commands the server returned.
		int before = list.getAdapter().getCount();
		// Picks the second terminal, and with zdzl_ck_zlmode unchecked the command is expected to
		// go out by GPRS; the dialog text checked at the end confirms both.
		a.findViewById(R.id.zdzl_d3_radio2).performClick();
		((CheckBox) a.findViewById(R.id.zdzl_ck_zlmode)).setChecked(false);
		a.findViewById(R.id.zdzl_btn_cq).performClick();
		// One new entry, before + 1, shows the sent restart command was added to the list.
		assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == before + 1));
		assertEquals("终端指令已成功发送", ShadowToast.getTextOfLatestToast());
		// Row 0 is expected to be the newly sent command, whose details dialog is then read.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		HbzszlhistoryDialog d = (HbzszlhistoryDialog) ShadowDialog.getLatestDialog();
		String shown = ((TextView) d.findViewById(R.id.text_type)).getText() + " " + ((TextView) d.findViewById(R.id.text_fbnr)).getText();
		assertTrue(shown, shown.contains("重启") && shown.contains("JJ250602") && shown.contains("GPRS"));
	}

	@Test
	public void tab3EditEquipmentAndSave() {
		HbdetailsActivity a = open("HB002", 3, "ZD002,");
		assertTrue(TestServer.waitFor(() -> text(a, R.id.wzqc_text_hbqc_fj).length() > 0));
		// The edit press asks for confirmation first; after its negative button, the submit button
		// is expected to carry the modify label.
		a.findViewById(R.id.wzqc_text_updata_qc).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestServer.waitFor(() -> true);
		assertEquals("修改器材", text(a, R.id.wzqc_submit_updata_qc));
		((EditText) a.findViewById(R.id.wzqc_text_hbqc_fjbh)).setText("FJ-2077");
		a.findViewById(R.id.wzqc_submit_updata_qc).performClick();
		assertTrue(TestServer.waitFor(() -> "已成功提交修改器材".equals(ShadowToast.getTextOfLatestToast())));
		// A fresh activity reloads from TestServer, so seeing the new number shows it was stored
		// on the server, not only in the field.
		HbdetailsActivity b = open("HB002", 3, "ZD002,");
		assertTrue(TestServer.waitFor(() -> text(b, R.id.wzqc_text_hbqc_fjbh).equals("FJ-2077")));
	}

	@Test
	public void headerPhotoLocateAndTakePhoto() {
		HbdetailsActivity a = open("HB004", 1, "ZD004,");
		assertTrue(TestServer.waitFor(() -> text(a, R.id.jtxx_hb_number).contains("航标编码")));
		// HB004 has no picture, so tapping the header image only shows a toast.
		a.findViewById(R.id.ima_hb_tp).performClick();
		assertEquals("暂无图片", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.lin_pz).performClick();
		Intent pz = shadowOf(a).getNextStartedActivity();
		assertEquals(HbphotoActivity.class.getName(), pz.getComponent().getClassName());
		assertEquals("HB004", pz.getStringExtra("navigaid"));
		a.findViewById(R.id.lin_dw).performClick();
		Intent dw = shadowOf(a).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), dw.getComponent().getClassName());
		assertEquals("dw", dw.getStringExtra("hb_operate"));
	}
}
