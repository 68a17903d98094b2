/*
 * Follows the patrol flow. The task list loads from TestServer into BbAdapter, and clicking a task
 * starts BbtaskHbActivity with its id. In that screen a beacon's locate button opens MapActivity
 * on that beacon. list() unwraps the ListView inside a PullToRefreshListView and is reused by
 * ChannelDetectionActivityTest; pull() simulates a finger drag.
 */
package cn.brinolix.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import cn.brinolix.adapter.BbtaskhbAdapter;
import cn.brinolix.entity.Navigation;
import cn.brinolix.map.MapActivity;
import cn.brinolix.refreshview.PullToRefreshListView;

/** 航标巡视: 任务列表 → 任务的航标 → 定位回到地图上的该航标 */
@RunWith(RobolectricTestRunner.class)
public class BeaconPatrolActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", 0).edit().putString("userid", "U001").commit();
	}

	static ListView list(android.app.Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** 手指在列表上拖动 dy 像素后抬起 (上拉为负) */
	static void pull(PullToRefreshListView list, int dy) {
		long t = SystemClock.uptimeMillis();
		// Upward drags start at y 400 and downward drags at y 10. For example, dy = -300 goes from
		// 400 to 100, and dy = 200 goes from 10 to 210.
		int y = dy > 0 ? 10 : 400;
		// Down, move and up share one uptime base, 50 ms apart, all at x = 10.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}

	@Test
	public void taskBeaconsThenLocateOnMap() {
		BeaconPatrolActivity a = Robolectric.buildActivity(BeaconPatrolActivity.class).setup().get();
		assertEquals("航标巡视", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(TestServer.waitFor(() -> a.BbAdapter.getCount() == 3));
		ListView lv = list(a, R.id.listview);
		View row = a.BbAdapter.getView(0, null, lv);
		assertEquals("九江航标站", ((TextView) row.findViewById(R.id.text_taskdw)).getText().toString());
		assertEquals("7天", ((TextView) row.findViewById(R.id.text_taskxczq)).getText().toString());
		shadowOf(lv).performItemClick(1);// 列表头占第 0 行
		Intent next = shadowOf(a).getNextStartedActivity();
		// The selected task's id reaches the next screen as "bbtaskId".
		assertEquals("BBRW01", next.getStringExtra("bbtaskId"));

		// The second screen is built from the captured Intent, so it gets exactly the extras the
		// task list sent.
		BbtaskHbActivity hb = Robolectric.buildActivity(BbtaskHbActivity.class, next).setup().get();
		assertEquals("标标见面", ((TextView) hb.findViewById(R.id.tv_title)).getText().toString());
		// The adapter is read by reflection using its field name, so renaming the field breaks
		// this line.
		BbtaskhbAdapter adapter = ReflectionHelpers.getField(hb, "bbtaskHbAdapter");
		assertTrue(TestServer.waitFor(() -> adapter.getCount() == 4));
		View beacon = adapter.getView(1, null, list(hb, R.id.text_bbtaskhblist));
		// The beacon name is read from adapter row 1 before the click, so the map Intent's
		// Navigation can be compared with it.
		String name = ((TextView) beacon.findViewById(R.id.text_taskhbm)).getText().toString();
		beacon.findViewById(R.id.text_hb_dw).performClick();
		Intent map = shadowOf(hb).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("dw", map.getStringExtra("hb_operate"));
		assertEquals(name, ((Navigation) map.getSerializableExtra("obj")).getHbname());
		// Locating a beacon closes the beacon list.
		assertTrue(hb.isFinishing());
	}
}
