/*
 * Drives the beacon list screen for terminal JJ250401 under Robolectric against the local
 * TestServer. Setup starts the server and stores a user id. The single test then waits for a
 * two-row page and checks that an empty search only shows a toast. A name search fills the
 * separate search list, whose row state icon opens a BindZdDialog that cancel dismisses, and the
 * clear control hides the search list again.
 */
package cn.brinolix.bdhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.view.dialog.BindZdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 终端绑定过的航标: 分页列表与按名称搜索 */
@RunWith(RobolectricTestRunner.class)
public class ZdBingingHbListActivityTest {

	@Before
	public void setUp() {
		// Each test gets a running server before any activity is built, since the screen loads its
		// list as soon as it is set up.
		TestServer.start();
		// Written with commit() so the user id is already stored when the activity below is
		// created.
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").commit();
	}

	@Test
	public void listsBeaconsOfTerminalAndSearches() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ZdBingingHbListActivity.class).putExtra("zdxlh", "JJ250401");
		ZdBingingHbListActivity a = Robolectric.buildActivity(ZdBingingHbListActivity.class, i).setup().get();
		// The list fills asynchronously, so the test waits on TestServer.waitFor and asserts its
		// result instead of checking the count at once.
		assertTrue(TestServer.waitFor(() -> a.adapter_zdbindhb.getCount() == 2));
		// Builds the second row directly from the adapter, with no recycled view, to read the name
		// it renders.
		View row = a.adapter_zdbindhb.getView(1, null, a.listview_searchhb);
		assertEquals("张家洲2号黑浮", ((TextView) row.findViewById(R.id.text_hbname)).getText().toString());

		// An empty query is rejected with a toast, so the search list is checked only after the
		// real query below.
		a.et_serach.setText("");
		a.img_search.performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		a.et_serach.setText("官洲");
		a.img_search.performClick();
		// The search results go to their own adapter, separate from the paged list adapter checked
		// above.
		assertTrue(TestServer.waitFor(() -> a.adapter_searchzdbindhb.getCount() == 1));
		assertEquals(View.VISIBLE, a.listview_searchhb.getVisibility());

		row = a.adapter_searchzdbindhb.getView(0, null, a.listview_searchhb);
		assertEquals("官洲4号黑浮", ((TextView) row.findViewById(R.id.text_hbname)).getText().toString());
		// The row's state icon opens the bind dialog, taken as the latest dialog shown.
		row.findViewById(R.id.img_state).performClick();
		BindZdDialog d = (BindZdDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.text_cancel).performClick();
		assertTrue(!d.isShowing());
		// Clearing the search must hide the search result list again.
		a.tv_clear.performClick();
		assertEquals(View.GONE, a.listview_searchhb.getVisibility());
	}
}
