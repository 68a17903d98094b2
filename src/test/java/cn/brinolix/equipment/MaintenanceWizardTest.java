/*
 * Drives the equipment replacement wizard end to end under Robolectric against the TestServer.
 * Each test opens a beacon details screen and starts either the abnormal-recovery wizard or the
 * daily-maintenance wizard from its equipment page. It then steps through the wizard screens and
 * checks that the submitted values appear back on the details screen. Robolectric only records
 * started activities, so every step is built by hand from the recorded intent through next, which
 * also asserts the target class. choose always acts on the most recent dialog, so it must follow
 * the click that opened that dialog.
 */
package cn.brinolix.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.equipment.abnormal_recovery.QcAbnormalRecoveryActivity;
import cn.brinolix.equipment.abnormal_recovery.QcAbnormalRecoveryActivity2;
import cn.brinolix.equipment.abnormal_recovery.QcAbnormalRecoveryActivity3;
import cn.brinolix.equipment.daily_maintenance.QcDailyMaintainActivity;
import cn.brinolix.equipment.daily_maintenance.QcDailyMaintainActivity2;
import cn.brinolix.equipment.daily_maintenance.QcDailyMaintainActivity3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 器材更换向导: 从航标详情器材页"是否有器材损失"进入 (失常恢复 / 日常维护) */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceWizardTest {

	@Before
	public void setUp() {
		// Preferences are written with commit, so they are stored before any screen under test is
		// built. Each test then sees userid and the hbqcxg and hbqcgh flags set.
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").putBoolean("hbqcxg", true).putBoolean("hbqcgh", true).commit();
	}

	/**
	 * Opens the details screen for one beacon with pagestate 3 and pagetype 1. zdzllist is a
	 * comma-terminated list of terminal ids, as "ZD001,", or empty when the beacon has none.
	 */
	static HbdetailsActivity details(String hbid, String zdzllist) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HbdetailsActivity.class).putExtra("navigaid", hbid)
				.putExtra("hbname", "航标" + hbid).putExtra("pagestate", 3).putExtra("pagetype", 1).putExtra("zdzllist", zdzllist);
		HbdetailsActivity a = Robolectric.buildActivity(HbdetailsActivity.class, i).setup().get();
		// Waits until the latest dialog is no longer showing. This assumes that opening shows a
		// dialog, since getLatestDialog returns null when none has been shown.
		assertTrue(TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		return a;
	}

	/** 器材页: 编辑 → 是否有器材损失: 是 → 选向导 */
	static Intent startWizard(HbdetailsActivity a, int which) {
		// Answers yes to the equipment-loss question through the positive button, then picks the
		// wizard from the list that follows. In these tests, index 0 leads to abnormal recovery
		// and index 1 to daily maintenance.
		a.findViewById(R.id.wzqc_text_updata_qc).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The condition is already true, so nothing is checked; the call only gives waitFor one
		// pass before the list dialog is read.
		TestServer.waitFor(() -> true);
		choose(which);
		// Returns the intent the details screen started; the caller builds the first wizard step
		// from it.
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Clicks one row of the latest AlertDialog's list; the cast fails if the latest dialog is of
	 * another type.
	 */
	static void choose(int index) {
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
	}

	/**
	 * Builds the next screen from the exact intent the previous one started, so its extras carry
	 * over. getNextStartedActivity also removes that intent, so each started screen can be taken
	 * only once.
	 */
	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void abnormalRecoveryOfFloatingBeaconReplacesBattery() {
		// HB001 has one terminal, ZD001.
		Intent i = startWizard(details("HB001", "ZD001,"), 0);
		QcAbnormalRecoveryActivity s1 = Robolectric.buildActivity(QcAbnormalRecoveryActivity.class, i).setup().get();
		s1.findViewById(R.id.text_next).performClick();
		// Validation runs in a fixed order: first the discovery source, then the failure time,
		// then a check that the recovery time is not before the failure time.
		assertEquals("请选择发现来源", ShadowToast.getTextOfLatestToast());
		s1.findViewById(R.id.linear_discover_source).performClick();
		choose(1);
		s1.findViewById(R.id.linear_sign_abnormal).performClick();
		choose(3);
		s1.findViewById(R.id.linear_light_abnormal).performClick();
		choose(1);
		s1.findViewById(R.id.text_next).performClick();
		// With all three choices made, the missing failure time is the next refusal.
		assertEquals("请选择失常时间", ShadowToast.getTextOfLatestToast());
		set(s1, R.id.tv_abnormal_time, "2025-06-01 09:30");
		set(s1, R.id.tv_recovery_time, "2025-06-01 02:00");
		s1.findViewById(R.id.text_next).performClick();
		// A 09:30 failure and a 02:00 recovery on the same day put recovery seven and a half hours
		// earlier, so it is refused; swapping the two times passes.
		assertEquals("恢复日期早于失常日期,请重新选择恢复日期", ShadowToast.getTextOfLatestToast());
		set(s1, R.id.tv_abnormal_time, "2025-06-01 02:00");
		set(s1, R.id.tv_recovery_time, "2025-06-01 09:30");
		s1.findViewById(R.id.text_next).performClick();
		QcAbnormalRecoveryActivity2 s2 = next(s1, QcAbnormalRecoveryActivity2.class);
		// The floating-beacon section of step 2 is expected to be visible for this beacon.
		assertEquals(android.view.View.VISIBLE, s2.findViewById(R.id.lin_hbqc_fbxx).getVisibility());
		s2.findViewById(R.id.text_next).performClick();
		QcAbnormalRecoveryActivity3 s3 = next(s2, QcAbnormalRecoveryActivity3.class);
		// 返回键回到第二步
		QcAbnormalRecoveryActivity3 s3back = Robolectric.buildActivity(QcAbnormalRecoveryActivity3.class, s3.getIntent()).setup().get();
		// The back key is pressed on a second step-3 instance built from the same intent, so the
		// original s3 keeps its state for submission. Going back must hand step 2 the recovery
		// time as fhtime.
		s3back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("2025-06-01 09:30", next(s3back, QcAbnormalRecoveryActivity2.class).getIntent().getStringExtra("fhtime"));
		s3.findViewById(R.id.ck_d1_dc).performClick();
		s3.findViewById(R.id.linear_d1_dc).performClick();
		choose(1);
		// The chosen battery type is kept so it can be compared with the details screen after
		// submission.
		String battery = text(s3, R.id.text_d1_dc);
		// 再打开电池类型而不选: 仍提交已选的类型
		s3.findViewById(R.id.linear_d1_dc).performClick();
		// Cancelling the reopened list must leave the earlier choice in place.
		ShadowDialog.getLatestDialog().cancel();
		set(s3, R.id.edit_d1_dcbh1, "DC-7001");
		s3.findViewById(R.id.text_updata).performClick();
		// Submission is asynchronous; the screen finishing marks its end, and only then is the
		// success toast checked.
		assertTrue(TestServer.waitFor(() -> s3.isFinishing()));
		assertEquals("已经成功提交失常恢复器材信息", ShadowToast.getTextOfLatestToast());
		HbdetailsActivity back = next(s3, HbdetailsActivity.class);
		// The details screen reloads its data, so the test polls until the battery type appears
		// there.
		assertTrue(TestServer.waitFor(() -> text(back, R.id.wzqc_text_hbqc_qc1dc).equals(battery)));
		assertEquals("DC-7001", text(back, R.id.wzqc_text_hbqc_qc1dcbh));
	}

	@Test
	public void dailyMaintenanceOfFixedBeaconWithoutLightsSubmitsAtStep2() {
		// HB009 has no terminals, so the wizard is expected to finish at step 2 without opening a
		// step 3.
		Intent i = startWizard(details("HB009", ""), 1);
		QcDailyMaintainActivity s1 = Robolectric.buildActivity(QcDailyMaintainActivity.class, i).setup().get();
		s1.findViewById(R.id.text_next).performClick();
		// Daily maintenance asks only for the recovery time on its first step.
		assertEquals("请选择恢复时间", ShadowToast.getTextOfLatestToast());
		set(s1, R.id.tv_recovery_time, "2025-06-01 10:00");
		s1.findViewById(R.id.text_next).performClick();
		QcDailyMaintainActivity2 s2 = next(s1, QcDailyMaintainActivity2.class);
		// Step 2 shows the lin_hbqc_abxx section for this beacon. Ticking ck_ttcz and picking row
		// 1 sets the value that is later expected on the details screen.
		assertEquals(android.view.View.VISIBLE, s2.findViewById(R.id.lin_hbqc_abxx).getVisibility());
		s2.findViewById(R.id.ck_ttcz).performClick();
		s2.findViewById(R.id.lin_hbqc_abxx).performClick();
		choose(1);
		String ttcz = text(s2, R.id.text_hbqc_ttcz);
		s2.findViewById(R.id.text_next).performClick();
		// Clicking next on step 2 submits here; the screen finishing is the sign that the upload
		// completed.
		assertTrue(TestServer.waitFor(() -> s2.isFinishing()));
		HbdetailsActivity back = next(s2, HbdetailsActivity.class);
		assertTrue(TestServer.waitFor(() -> text(back, R.id.wzqc_text_hbqc_ttcz).equals(ttcz)));
	}

	@Test
	public void dailyMaintenanceOfFixedBeaconReplacesLampAndRefusesSolarCount() {
		Intent i = startWizard(details("HB005", "ZD005,"), 1);
		QcDailyMaintainActivity s1 = Robolectric.buildActivity(QcDailyMaintainActivity.class, i).setup().get();
		set(s1, R.id.tv_recovery_time, "2025-06-01 10:00");
		s1.findViewById(R.id.text_next).performClick();
		QcDailyMaintainActivity2 s2 = next(s1, QcDailyMaintainActivity2.class);
		s2.findViewById(R.id.text_next).performClick();
		QcDailyMaintainActivity3 s3 = next(s2, QcDailyMaintainActivity3.class);
		s3.findViewById(R.id.ck_d1_hbd).performClick();
		s3.findViewById(R.id.linear_d1_hbd).performClick();
		// The lamp type is row 2 of its list. The label is read after the choice, so the test
		// compares whatever text the list holds.
		choose(2);
		String lamp = text(s3, R.id.text_d1_hbd);
		set(s3, R.id.edit_d1_tynb, "1");
		set(s3, R.id.edit_d1_tynb_bgmun, "2");
		// One solar panel with two to replace is refused; equal counts, one and one, are accepted.
		s3.findViewById(R.id.text_updata).performClick();
		assertEquals("灯1太阳能板数量小于更换数量", ShadowToast.getTextOfLatestToast());
		set(s3, R.id.edit_d1_tynb_bgmun, "1");
		s3.findViewById(R.id.text_updata).performClick();
		assertTrue(TestServer.waitFor(() -> s3.isFinishing()));
		assertEquals("已经成功提交日常维护器材", ShadowToast.getTextOfLatestToast());
		HbdetailsActivity back = next(s3, HbdetailsActivity.class);
		// Only the lamp value is checked back on the details screen.
		assertTrue(TestServer.waitFor(() -> text(back, R.id.wzqc_text_hbqc_qc1hbd).equals(lamp)));
	}
}
