/*
 * Tests the water-level station command screen for one station and terminal. It covers immediate
 * report by SMS and by GPRS, level correction with a height, the history list with its detail
 * dialog, and hiding both command buttons without permission. Each test builds the screen through
 * start, which writes the userid and both flags first. Sent commands are found in the history by
 * exact text through listed.
 */
package cn.brinolix.instruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.entity.ZdzlEvent;
import cn.brinolix.refreshview.PullToRefreshListView;
import cn.brinolix.view.SwzszlhistoryDialog;

/** 水位终端指令: 立即上数、水位校正 (短信/GPRS), 指令历史 */
@RunWith(RobolectricTestRunner.class)
public class SwHistoryInstructeActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * swzzdljss and swzswjz always take the same value, so one test covers both buttons shown or
	 * both hidden.
	 */
	private SwHistoryInstructeActivity start(boolean allowed) {
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").putBoolean("swzzdljss", allowed).putBoolean("swzswjz", allowed).commit();
		// The intent has no component; buildActivity supplies the target class.
		Intent intent = new Intent().putExtra("swzid", "SW03").putExtra("zdid", "ZDSW03");
		return Robolectric.buildActivity(SwHistoryInstructeActivity.class, intent).setup().get();
	}

	/**
	 * Searches the list linearly for an entry whose zlnr equals the text exactly, so a suffix such
	 * as (短信) or (GPRS) must match too.
	 */
	private static boolean listed(SwHistoryInstructeActivity a, String zlnr) {
		for (ZdzlEvent e : a.list_swzdzlhistory) {
			if (e.getZlnr().equals(zlnr)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void reportNowBySmsIsListedAndOpensDetails() {
		SwHistoryInstructeActivity a = start(true);
		a.findViewById(R.id.btn_ljss).performClick();
		// The mode checkbox is left at its initial state, which the expected text shows to be SMS.
		assertTrue(TestServer.waitFor(() -> listed(a, "水位站终端立即上报数据(短信)")));
		assertEquals("终端指令已成功发送", ShadowToast.getTextOfLatestToast());

		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listview_swzl)).getRefreshableView();
		// Position 1 is clicked with no row view; the dialog title is checked, not which entry the
		// dialog shows.
		lv.performItemClick(null, 1, 1);
		SwzszlhistoryDialog d = (SwzszlhistoryDialog) ShadowDialog.getLatestDialog();
		assertEquals("张家洲水位站终端指令历史记录", ((TextView) d.findViewById(R.id.text_hbm)).getText().toString());
		d.findViewById(R.id.tv_exit).performClick();
		assertTrue(!d.isShowing());
	}

	@Test
	public void levelCorrectionByGprsRefusesEmptyHeight() {
		SwHistoryInstructeActivity a = start(true);
		((CheckBox) a.findViewById(R.id.ck_zlmode)).setChecked(false);// GPRS
		a.findViewById(R.id.btn_xz).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming with the height field empty must be refused without sending anything.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> true);
		assertEquals("请输入水位校正高度", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.btn_ljss).performClick();// 同一秒内先立即上数再校正: 校正在前
		assertTrue(TestServer.waitFor(() -> listed(a, "水位站终端立即上报数据(GPRS)")));
		a.findViewById(R.id.btn_xz).performClick();
		d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.edit_swxz)).setText("12.34");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(TestServer.waitFor(() -> listed(a, "水位校正为 12.34m(GPRS)")));
		assertEquals("水位校正为 12.34m(GPRS)", a.list_swzdzlhistory.get(0).getZlnr());
	}

	@Test
	public void commandsHiddenWithoutPermission() {
		SwHistoryInstructeActivity a = start(false);
		// With both flags false, neither command button is shown.
		assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_ljss).getVisibility());
		assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_xz).getVisibility());
	}
}
