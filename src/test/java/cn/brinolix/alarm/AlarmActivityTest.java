package cn.brinolix.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.details.WaterHistoryAvtivityTest;
import cn.brinolix.details.SwdetailsActivity;
import cn.brinolix.entity.AlarmlistEntity;
import cn.brinolix.entity.AlarmqrEntity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 报警列表 (直接打开): 水位报警页每页 10 条; 任务指派返回结果 100 */
@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

	/**
	 * Each test starts TestServer and stores user id U001 in the "szhd" preferences before any
	 * activity is built.
	 */
	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").commit();
	}

	@Test
	public void stationTabListsAlarmsAndOpensDetails() {
		AlarmActivity a = Robolectric.buildActivity(AlarmActivity.class).setup().get();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this finds the page at position 1.
		SwalarmFragment f = (SwalarmFragment) a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.portpager + ":1");
		// The first page loads asynchronously and holds 10 rows.
		assertTrue(TestServer.waitFor(() -> f.SwAdapter.getCount() == 10));

		a.pager.setCurrentItem(1);
		ListView lv = f.listview.getRefreshableView();
		// Idling lets the page switch and layout finish before child views are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The refreshable view has one header row, so position 1 is adapter item 0. That is why
		// the swzid is compared with getItem(0).
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		View row = lv.getChildAt(1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.lin_control_button).getVisibility());
		row.findViewById(R.id.hbalarm_xq).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SwdetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(f.SwAdapter.getItem(0).getSwzid(), next.getStringExtra("swzid"));
		// 上拉加载下一页
		lv.setSelection(lv.getCount() - 1);
		assertTrue(TestServer.waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1));
		WaterHistoryAvtivityTest.pull(f.listview, -200);
		// The second page adds 3 rows, so 10 + 3 = 13.
		assertTrue(TestServer.waitFor(() -> f.SwAdapter.getCount() == 13));
	}

	@Test
	public void assignReturnsResult100() {
		AlarmlistEntity boat = new AlarmlistEntity();
		boat.setBoatname("赣航标102");
		boat.setBoatid("B01");
		AlarmqrEntity qr = new AlarmqrEntity();
		qr.setAlarmlist(Arrays.asList(boat));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AlaramZpActivity.class).putExtra("boatlist", qr);
		AlaramZpActivity z = Robolectric.buildActivity(AlaramZpActivity.class, i).setup().get();
		assertEquals(1, z.listview.getCount());
		z.findViewById(R.id.tv_send).performClick();
		assertEquals(100, shadowOf(z).getResultCode());
		assertTrue(z.isFinishing());
	}
}
