package cn.brinolix.bdhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.entity.HbzdEntity;
import cn.brinolix.refreshview.PullToRefreshListView;
import cn.brinolix.view.HbsbdatahistoryDialog;
import cn.brinolix.view.ZdBottomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 终端上报历史 (从地图终端卡片打开, extra zdxlh): 每页 10 条, 上拉下一页, 点击一行显示详情 */
@RunWith(RobolectricTestRunner.class)
public class ZdsbHistoryInfoActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").commit();
	}

	/** 手指在列表上拖动 dy 像素后抬起 (dy < 0 为上拉) */
	static void pull(PullToRefreshListView list, int dy) {
		ListView lv = list.getRefreshableView();
		// Scrolls to the end being pulled from and waits until that end is visible before the
		// gesture.
		lv.setSelection(dy < 0 ? lv.getCount() - 1 : 0);
		TestServer.waitFor(() -> dy < 0 ? lv.getLastVisiblePosition() == lv.getCount() - 1 : lv.getFirstVisiblePosition() == 0);
		long t = SystemClock.uptimeMillis();
		// Pulling up starts low: 350 - 200 = 150. Pulling down starts near the top at 10.
		int y = dy > 0 ? 10 : 350;
		// All three events share downTime t. MOVE and UP follow 50 ms and 100 ms later.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}

	@Test
	public void pagedHistoryAndDetails() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ZdsbHistoryInfoActivity.class).putExtra("zdxlh", "JJ250101");
		ZdsbHistoryInfoActivity a = Robolectric.buildActivity(ZdsbHistoryInfoActivity.class, i).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listview_zdsb);
		ListView lv = list.getRefreshableView();
		// One header row plus the 10 rows of the first page. The next page adds 3, giving 1 + 13.
		assertTrue(TestServer.waitFor(() -> lv.getCount() == 1 + 10));
		pull(list, -200);
		assertTrue(TestServer.waitFor(() -> lv.getCount() == 1 + 13));

		// Position 1 is the first data row, after the header.
		lv.performItemClick(null, 1, 1);
		assertTrue(TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HbsbdatahistoryDialog));
		HbsbdatahistoryDialog d = (HbsbdatahistoryDialog) ShadowDialog.getLatestDialog();
		assertEquals("终端序列号:JJ250101", ((TextView) d.findViewById(R.id.text_zdxlh)).getText().toString());
		d.findViewById(R.id.tv_exit).performClick();
		assertTrue(!d.isShowing());
	}

	@Test
	public void opensFromTerminalCardOnMap() {
		// A plain activity hosts the terminal card. The card starts the history screen from the
		// context it is given.
		Activity map = Robolectric.buildActivity(Activity.class).setup().get();
		HbzdEntity zd = new HbzdEntity();
		zd.setZdxlh("JJ250201");
		View card = new ZdBottomView().getBottomView(map, zd, null);
		card.findViewById(R.id.text_zdhistoryInfo).performClick();
		Intent next = shadowOf(map).getNextStartedActivity();
		assertEquals(ZdsbHistoryInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("JJ250201", next.getStringExtra("zdxlh"));
	}
}
