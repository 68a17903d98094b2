/*
 * Tests the beacon terminal command screen, opened with the same navigaid and zdzllist extras the
 * search list passes. One test sends an immediate-report command to the second of two terminals
 * and expects it at the top of the history. The other checks that the first history page loads on
 * opening.
 */
package cn.brinolix.instruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import cn.brinolix.R;
import cn.brinolix.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 航标终端指令: 以搜索列表"指令"发出的参数打开 */
@RunWith(RobolectricTestRunner.class)
public class HbHistoryInstructeActivityTest {

	@Test
	public void sendReportNowToSecondTerminalAndSeeItInHistory() {
		// hbzdljss is set to true before the screen opens, and the test expects the ljss button to
		// act.
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").putBoolean("hbzdljss", true).commit();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HbHistoryInstructeActivity.class)
				.putExtra("navigaid", "HB008").putExtra("zdzllist", "ZD010,ZD011,");
		HbHistoryInstructeActivity a = Robolectric.buildActivity(HbHistoryInstructeActivity.class, i).setup().get();
		// The history size is taken only after the opening dialog closes, so the +1 comparison
		// counts just the new command.
		assertTrue(TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		int before = a.list_zdzlhistory.size();
		a.findViewById(R.id.btn_ljss).performClick();
		// With no terminal chosen, the command is refused before anything is sent.
		assertEquals("请选择需要操作的终端", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.d2_radio2).performClick();
		a.findViewById(R.id.btn_ljss).performClick();
		// The new entry is expected at index 0, with the newest first.
		assertTrue(TestServer.waitFor(() -> a.list_zdzlhistory.size() == before + 1));
		assertEquals("终端指令已成功发送", ShadowToast.getTextOfLatestToast());
		assertTrue(a.list_zdzlhistory.get(0).getZlnr().contains("JJ250802"));
		assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_cq).getVisibility()); // 无重启权限: 隐藏
	}

	@Test
	public void openingShowsFirstPageOfHistory() {
		TestServer.start();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HbHistoryInstructeActivity.class)
				.putExtra("navigaid", "HB003").putExtra("zdzllist", "ZD003,");
		HbHistoryInstructeActivity a = Robolectric.buildActivity(HbHistoryInstructeActivity.class, i).setup().get();
		// No preferences are written in this test; only the history load is checked.
		assertTrue(TestServer.waitFor(() -> !a.list_zdzlhistory.isEmpty()));
		assertTrue(a.list_zdzlhistory.get(0).getZlnr().contains("JJ250301"));
	}
}
