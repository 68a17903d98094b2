/*
 * Opens WaterHistoryAvtivity for station SW01 and checks paging through its adapter count. The
 * first load gives 10 rows, pulling up at the bottom appends the next page to reach 20, and
 * pulling down at the top reloads from the first page, back to 10. pull fakes a finger drag with
 * down, move and up events.
 */
package cn.brinolix.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.refreshview.PullToRefreshListView;

/** 历史水位: 每页 10 条, 上拉加载下一页, 下拉重新加载 */
@RunWith(RobolectricTestRunner.class)
public class WaterHistoryAvtivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").commit();
	}

	@Test
	public void pagesOfTenPullUpAndDown() {
		Intent intent = new Intent().putExtra("swzid", "SW01").putExtra("swzname", "九江水位站");
		WaterHistoryAvtivity a = Robolectric.buildActivity(WaterHistoryAvtivity.class, intent).setup().get();
		assertEquals("九江水位站历史水位", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listview);
		ListView lv = list.getRefreshableView();
		assertTrue(TestServer.waitFor(() -> a.whadapter.getCount() == 10));

		// Scrolling far past the end lands on the last row; the wait confirms the bottom is
		// visible before the upward pull.
		lv.scrollListBy(10000);
		assertTrue(TestServer.waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1));
		// Negative dy drags upward from near the bottom edge.
		pull(list, -200);
		assertTrue(TestServer.waitFor(() -> a.whadapter.getCount() == 20));

		lv.scrollListBy(-10000);
		assertTrue(TestServer.waitFor(() -> lv.getFirstVisiblePosition() == 0));
		// Reloading replaces the 20 rows with the first page only.
		pull(list, 200);
		assertTrue(TestServer.waitFor(() -> a.whadapter.getCount() == 10));
	}

	/** 手指在列表上拖动 dy 像素后抬起 */
	public static void pull(PullToRefreshListView list, int dy) {
		long t = SystemClock.uptimeMillis();
		// Starts 10 px inside the edge the finger moves away from. For example, dy = -200 on a 500
		// px list starts at 490 and ends at 290.
		int y = dy > 0 ? 10 : list.getHeight() - 10;
		// All three events share the down time t, and their event times step by 50 ms so the
		// gesture has a duration.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}
}
