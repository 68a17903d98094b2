/*
 * Covers the temporary depth-survey flow across three activities. The boat list filters by name
 * through the search box and lists all three boats again on clear. A boat click passes its id to
 * OwnBoatTaskCsActivity, and a survey row there opens OwnshipCsTrajectoryActivity with the
 * survey's name; that screen must report the least depth. A second test opens the survey list for
 * boat B02 directly and expects a row with an empty task id to start nothing and show a toast
 * instead.
 */
package cn.brinolix.task.task_meause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import cn.brinolix.entity.TaskCsPerson;

/** 临时测水: 船舶列表与按名称搜索 → 船的测水记录(分页) → 一次测水的轨迹 */
@RunWith(RobolectricTestRunner.class)
public class OwnBoatCsShipTypeActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", 0).edit().putString("userid", "U001").commit();
	}

	@Test
	public void boatsSearchSurveysAndTrack() {
		OwnBoatCsShipTypeActivity a = Robolectric.buildActivity(OwnBoatCsShipTypeActivity.class).setup().get();
		assertTrue(TestServer.waitFor(() -> a.all_adapter.getCount() == 3));
		// Typing alone is not waited on; after the click on image_search, the list must shrink to
		// the single boat 赣测量3.
		a.edit_serach.setText("测量");
		a.findViewById(R.id.image_search).performClick();
		assertTrue(TestServer.waitFor(() -> a.all_adapter.getCount() == 1));
		assertEquals("赣测量3", a.all_adapter.getData().get(0).getBoatname());
		a.findViewById(R.id.tv_clear).performClick();// 清除即列出全部
		assertTrue(TestServer.waitFor(() -> a.all_adapter.getCount() == 3));
		shadowOf(a.listview_all).performItemClick(0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("B01", next.getStringExtra("boatId"));

		OwnBoatTaskCsActivity s = Robolectric.buildActivity(OwnBoatTaskCsActivity.class, next).setup().get();
		assertTrue(TestServer.waitFor(() -> s.adapter.getCount() >= 2));
		ListView lv = s.listView.getRefreshableView();
		// Finds the row by task name rather than by position; the last match wins, and row stays
		// -1 if nothing matches.
		int row = -1;
		for (int i = 0; i < s.diarys.size(); i++) {
			if ("九江港区临时测水".equals(s.diarys.get(i).getRwmc())) {
				row = i;
			}
		}
		View item = s.adapter.getView(row, null, lv);
		// The start time must be four-digit year, month and day joined by '-', then hours, minutes
		// and seconds joined by ':', each of the others two digits.
		assertTrue(((TextView) item.findViewById(R.id.start_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// Positions in the refreshable view run one ahead of diarys indexes, so row + 1 clicks the
		// row found above.
		shadowOf(lv).performItemClick(row + 1);
		Intent track = shadowOf(s).getNextStartedActivity();
		assertEquals("九江港区临时测水", track.getStringExtra("name"));

		OwnshipCsTrajectoryActivity t = Robolectric.buildActivity(OwnshipCsTrajectoryActivity.class, track).setup().get();
		assertEquals("九江港区临时测水", ((TextView) t.findViewById(R.id.tv_title)).getText().toString());
		TextView least = (TextView) t.findViewById(R.id.tv_content);
		// The text is polled until it reads 7.45m, since the least depth is not checked right
		// after setup.
		assertTrue(TestServer.waitFor(() -> "最小水深:7.45m".equals(least.getText().toString())));
	}

	@Test
	public void surveyWithoutDataYetSaysSo() {
		OwnBoatTaskCsActivity s = Robolectric.buildActivity(OwnBoatTaskCsActivity.class,
				new Intent().putExtra("boatId", "B02")).setup().get();
		// Boat B02 is opened without going through the boat list, and any non-empty list is enough
		// to search.
		assertTrue(TestServer.waitFor(() -> s.adapter.getCount() > 0));
		int row = -1;
		for (int i = 0; i < s.diarys.size(); i++) {
			TaskCsPerson p = s.diarys.get(i);
			// A row with an empty task id is the one the toast below describes as not yet
			// surveyed; the last such row is used.
			if (p.getRwid().equals("")) {
				row = i;
			}
		}
		shadowOf(s.listView.getRefreshableView()).performItemClick(row + 1);
		// A null next Intent shows the click started no activity.
		assertEquals(null, shadowOf(s).getNextStartedActivity());
		assertEquals("尚未临时测水,没有测水数据", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
