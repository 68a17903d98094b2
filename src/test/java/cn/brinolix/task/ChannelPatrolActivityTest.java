/*
 * Drives the channel patrol screens end to end under Robolectric. ChannelPatrolActivity must show
 * its title and two task rows, and a click on the second task must start an Intent carrying that
 * task's id. That Intent then builds HdtaskHbActivity, whose seven beacons must still number seven
 * after a pull-up moves its page counter to 2. Every wait goes through TestServer.waitFor, and its
 * result is asserted true wherever the step must succeed.
 */
package cn.brinolix.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.adapter.HdtaskhbAdapter;
import cn.brinolix.refreshview.PullToRefreshListView;

/** 水道巡检: 任务列表 → 任务的航标, 分页 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPatrolActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		// commit() writes synchronously, so user id U001 is stored before setUp returns and before
		// any activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", 0).edit().putString("userid", "U001").commit();
	}

	@Test
	public void tasksThenPagedBeacons() {
		ChannelPatrolActivity a = Robolectric.buildActivity(ChannelPatrolActivity.class).setup().get();
		assertEquals("水道巡检", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(TestServer.waitFor(() -> a.hdAdapter.getCount() == 2));
		ListView lv = BeaconPatrolActivityTest.list(a, R.id.listview);
		assertEquals("14天", ((TextView) a.hdAdapter.getView(1, null, lv).findViewById(R.id.text_taskxczq)).getText().toString());
		// Position 2 is one past the adapter index 1 read above, and the started Intent must carry
		// HDRW02.
		shadowOf(lv).performItemClick(2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("HDRW02", next.getStringExtra("hdtaskId"));

		HdtaskHbActivity hb = Robolectric.buildActivity(HdtaskHbActivity.class, next).setup().get();
		assertEquals("航道任务", ((TextView) hb.findViewById(R.id.tv_title)).getText().toString());
		HdtaskhbAdapter adapter = ReflectionHelpers.getField(hb, "hdtaskHbAdapter");
		assertTrue(TestServer.waitFor(() -> adapter.getCount() == 7));
		PullToRefreshListView list = (PullToRefreshListView) hb.findViewById(R.id.text_taskhblist);
		ListView hv = list.getRefreshableView();
		assertEquals("定位", ((TextView) adapter.getView(0, null, hv).findViewById(R.id.text_hb_dw)).getText().toString());
		// 上拉取第 2 页: 没有更多航标, 列表不变
		hv.setSelection(hv.getCount() - 1);
		assertTrue(TestServer.waitFor(() -> hv.getLastVisiblePosition() == hv.getCount() - 1));
		BeaconPatrolActivityTest.pull(list, -300);
		assertTrue(TestServer.waitFor(() -> (int) ReflectionHelpers.getField(hb, "page") == 2));
		// This wait has no assertion: it only lets about one second pass, so any page-2 result
		// would already be applied when the count is checked.
		long end = System.currentTimeMillis() + 1000;
		TestServer.waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(7, adapter.getCount());
	}
}
