package cn.brinolix.alarm.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 报警定级: 以航标详情动态页发出的参数打开 */
@RunWith(RobolectricTestRunner.class)
public class HbalarmprocessActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").putBoolean("hbbjqr", true).commit();
	}

	/**
	 * Single values are sent with a trailing comma, in the same form as a comma-separated list of
	 * one. isConfirm true opens the alarm with its earlier processing loaded.
	 */
	static HbalarmprocessActivity open(String hbid, String bjid, String bjtype, boolean confirmed) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HbalarmprocessActivity.class);
		i.putExtra("navigaid", hbid).putExtra("naviganame", "航标" + hbid).putExtra("navigalevel", "")
				.putExtra("alarmtype", bjtype + ",").putExtra("alarmid", bjid + ",").putExtra("isConfirm", confirmed);
		return Robolectric.buildActivity(HbalarmprocessActivity.class, i).setup().get();
	}

	/**
	 * Clicks an item in the latest dialog. Call it right after the click that opens the list, or
	 * it hits an older dialog.
	 */
	static void choose(int index) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(d).clickOnItem(index);
	}

	static String text(HbalarmprocessActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void gradeAlarmAndAssignPerson() {
		HbalarmprocessActivity a = open("HB008", "BJ003", "航标灯报警", false);
		// The person list loads asynchronously. It must be filled before choose(1) picks from it.
		assertTrue(TestServer.waitFor(() -> a.list_personName.size() > 0));
		assertEquals("航标灯报警", text(a, R.id.tv_bjtype));
		a.findViewById(R.id.radiobtn3).performClick();
		a.findViewById(R.id.linear_taskassign).performClick();
		choose(0);
		a.findViewById(R.id.linear_persion).performClick();
		choose(1);
		((EditText) a.findViewById(R.id.edit_taskcontext)).setText("检查灯器");
		a.findViewById(R.id.ck_sms).performClick();
		((EditText) a.findViewById(R.id.edit_phone)).setText("13807920002");
		a.findViewById(R.id.tv_ok).performClick();
		// Submitting is asynchronous. The activity finishes on success, so wait for that before
		// reading the toast.
		assertTrue(TestServer.waitFor(() -> a.isFinishing()));
		assertEquals("报警处理已成功提交", ShadowToast.getTextOfLatestToast());
		// 再次打开: 显示已定级的处理
		HbalarmprocessActivity b = open("HB008", "BJ003", "航标灯报警", true);
		assertTrue(TestServer.waitFor(() -> ((RadioButton) b.findViewById(R.id.radiobtn3)).isChecked()));
		assertEquals("修改", text(b, R.id.tv_ok));
		assertEquals("失常恢复", text(b, R.id.tv_tasktype));
		assertEquals("检查灯器", text(b, R.id.edit_taskcontext));
		assertEquals(text(a, R.id.text_persion), text(b, R.id.text_persion));
		// 只改级别再保存: 指派人员取自已有的处理
		b.findViewById(R.id.radiobtn1).performClick();
		// Only the level changed here. The save still succeeds without choosing an assignment
		// again.
		b.findViewById(R.id.tv_ok).performClick();
		assertTrue(TestServer.waitFor(() -> b.isFinishing()));
		assertEquals("报警处理已成功提交", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmedAlarmShowsEarlierDeal() {
		HbalarmprocessActivity a = open("HB006", "BJ005", "参数未同步", true);
		assertTrue(TestServer.waitFor(() -> ((RadioButton) a.findViewById(R.id.radiobtn3)).isChecked()));
		assertEquals("工作船舶", text(a, R.id.tv_taskassign));
		assertEquals("赣航标102", text(a, R.id.text_aisboat));
		assertEquals("检查灯器程序", text(a, R.id.edit_taskcontext));
	}

	@Test
	public void saveWithoutLevelOrAssignIsRefused() {
		HbalarmprocessActivity a = open("HB010", "BJ004", "超时报警", false);
		// Validation order: the level is checked before the assignment, so the first save reports
		// the level and the second reports the assignment.
		a.findViewById(R.id.tv_ok).performClick();
		assertEquals("请选择报警级别", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.radiobtn1).performClick();
		a.findViewById(R.id.tv_ok).performClick();
		assertEquals("请选择任务指派", ShadowToast.getTextOfLatestToast());
	}
}
