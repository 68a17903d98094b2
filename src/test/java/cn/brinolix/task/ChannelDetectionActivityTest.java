/*
 * Tests the channel survey task list. setUp opens the activity, waits for three tasks from
 * TestServer and keeps the inner ListView. The test checks the remaining or overdue text on each
 * progress bar, and that clicking a bar starts WaterMeasurementActivity for that task.
 */
package cn.brinolix.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.bluetooth.water.WaterMeasurementActivity;
import cn.brinolix.entity.ChannelDetectionBean;
import cn.brinolix.view.progress.CustomProgressBar;

/** 航道探测: 测水任务列表(逾期与进度), 点进度条在该测线上开始测水 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetectionActivityTest {
	ChannelDetectionActivity a;
	ListView lv;

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", 0).edit().putString("userid", "U001").commit();
		a = Robolectric.buildActivity(ChannelDetectionActivity.class).setup().get();
		assertEquals("航道探测", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		// Tasks arrive asynchronously, and each test needs all three loaded before building rows.
		assertTrue(TestServer.waitFor(() -> a.csAdapter.getCount() == 3));
		lv = BeaconPatrolActivityTest.list(a, R.id.listview);
	}

	private CustomProgressBar progress(int position) {
		// Builds a new row view for the position and returns its progress bar, so clicks reach
		// freshly bound listeners.
		return (CustomProgressBar) a.csAdapter.getView(position, null, lv).findViewById(R.id.progressbar);
	}

	@Test
	public void tasksShowProgressAndOpenSounding() {
		assertEquals("官洲浅区测量", a.diarys.get(0).getCsname());
		// A task on schedule shows bar text starting with 剩余, while an overdue task's bar starts
		// with 逾期.
		assertTrue(progress(0).getText().toString().startsWith("剩余"));
		assertEquals("逾期", a.diarys.get(1).getState());
		assertTrue(progress(1).getText().toString().startsWith("逾期"));

		progress(0).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WaterMeasurementActivity.class.getName(), next.getComponent().getClassName());
		// The task travels as the "channelDetaction" extra with type 1; its id is CSRW01, and its
		// cx value must contain "#".
		assertEquals(1, next.getIntExtra("type", 0));
		ChannelDetectionBean bean = (ChannelDetectionBean) next.getSerializableExtra("channelDetaction");
		assertEquals("CSRW01", bean.getId());
		assertTrue(bean.getCx().contains("#"));
	}
}
