/*
 * Tests the four-tab search screen against TestServer. Beacons, water stations, ships and piers
 * each live in a fragment (hbfram, swfram, cbfram, pierfram) whose view holds a keyword box, a
 * search icon and a result list. search() types and clicks, open() clicks a row to reveal its
 * button bar, and click() presses one button and returns the Intent it started. Each test checks
 * which activity that Intent targets and which extras it carries.
 */
package cn.brinolix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.details.CbdetailsActivity;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.details.SwdetailsActivity;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.Pier;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.instruction.HbHistoryInstructeActivity;
import cn.brinolix.instruction.SwHistoryInstructeActivity;
import cn.brinolix.map.MapActivity;

/** 搜索: 航标、水位站、船舶、码头四个页签 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	/**
	 * Built fresh in setUp for every test, after the user id is stored.
	 */
	SearchActivity a;

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").commit();
		a = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
	}

	@Test
	public void beaconsByKeyword() {
		View v = a.hbfram.getView();
		search(v, R.id.img_search, "");
		// An empty keyword only produces this toast.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		ListView lv = search(v, R.id.img_search, "张家洲");
		assertTrue(TestServer.waitFor(() -> lv.getCount() == 2));
		// Results arrive asynchronously; the first of the two matches is HB001.
		assertEquals("张家洲1号红浮", text(open(lv, 0), R.id.hbsearch_name));

		Intent dw = click(open(lv, 0), R.id.hbsearch_dw);
		assertEquals(MapActivity.class.getName(), dw.getComponent().getClassName());
		assertEquals("dw", dw.getStringExtra("hb_operate"));
		assertEquals("HB001", ((Navigation) dw.getSerializableExtra("obj")).getHbid());

		Intent xq = click(open(lv, 0), R.id.hbsearch_xq);
		assertEquals(HbdetailsActivity.class.getName(), xq.getComponent().getClassName());
		assertEquals("HB001", xq.getStringExtra("navigaid"));
		assertEquals("张家洲1号红浮", xq.getStringExtra("hbname"));
		assertTrue(xq.getSerializableExtra("objhb") instanceof Navigation);
		// Details get the id, the name and the serialized beacon. The instruction list string must
		// be non-empty, and the history screen below must receive the same string.
		assertTrue(xq.getStringExtra("zdzllist").length() > 0);

		Intent zl = click(open(lv, 0), R.id.hbsearch_zl);
		assertEquals(HbHistoryInstructeActivity.class.getName(), zl.getComponent().getClassName());
		assertEquals(xq.getStringExtra("zdzllist"), zl.getStringExtra("zdzllist"));
	}

	@Test
	public void waterStationsListSearchAndButtons() {
		View v = a.swfram.getView();
		ListView all = (ListView) v.findViewById(R.id.listview_allsw);
		// The water station tab loads its full list of four without a search. A search then fills
		// its own list and hides the full one.
		assertTrue(TestServer.waitFor(() -> all.getCount() == 4));
		ListView lv = search(v, R.id.img_search, "张家洲");
		assertTrue(TestServer.waitFor(() -> lv.getCount() == 1));
		assertEquals(View.GONE, all.getVisibility());

		Intent dw = click(open(lv, 0), R.id.swsearch_dw);
		assertEquals(MapActivity.class.getName(), dw.getComponent().getClassName());
		assertEquals("SW03", ((WaterStation) dw.getSerializableExtra("obj")).getSWZID());
		Intent xq = click(open(lv, 0), R.id.swsearch_xq);
		assertEquals(SwdetailsActivity.class.getName(), xq.getComponent().getClassName());
		assertEquals("SW03", xq.getStringExtra("swzid"));
		// The details screen gets "type" "0", and the history screen gets the instruction id
		// "ZDSW03" for station SW03.
		assertEquals("0", xq.getStringExtra("type"));
		Intent zl = click(open(lv, 0), R.id.swsearch_zl);
		assertEquals(SwHistoryInstructeActivity.class.getName(), zl.getComponent().getClassName());
		assertEquals("ZDSW03", zl.getStringExtra("zdid"));
	}

	@Test
	public void shipsByKeyword() {
		// The ship tab is selected before its fragment view is read.
		a.pager.setCurrentItem(2);
		View v = a.cbfram.getView();
		ListView lv = search(v, R.id.img_search, "赣航标");
		assertTrue(TestServer.waitFor(() -> lv.getCount() == 2));
		assertEquals("413800102", text(open(lv, 0), R.id.cbsearch_mmsi));

		Intent xq = click(open(lv, 0), R.id.cbsearch_xq);
		assertEquals(CbdetailsActivity.class.getName(), xq.getComponent().getClassName());
		assertEquals("413800102", xq.getStringExtra("mmsi"));
		// The details Intent carries the ship's position; only longitude above 115 is checked.
		assertTrue(xq.getDoubleExtra("lon", 0) > 115);
		Intent dw = click(open(lv, 0), R.id.cbsearch_dw);
		assertEquals("413800102", ((AIS_1) dw.getSerializableExtra("obj")).getMmsi());
	}

	@Test
	public void piersListSearchAndLocate() {
		View v = a.pierfram.getView();
		ListView all = (ListView) v.findViewById(R.id.listview_allmt);
		assertTrue(TestServer.waitFor(() -> all.getCount() == 4));
		// Piers use their own search icon id, img_search4, instead of img_search.
		ListView lv = search(v, R.id.img_search4, "琵琶亭");
		assertTrue(TestServer.waitFor(() -> lv.getCount() == 1));
		Intent dw = click(open(lv, 0), R.id.piersearch_dw);
		assertEquals(MapActivity.class.getName(), dw.getComponent().getClassName());
		assertEquals("琵琶亭客运码头", ((Pier) dw.getSerializableExtra("obj")).getName());
		// Locating a pier also closes the search screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void backReturnsToMap() {
		// Back is handled in onKeyDown: it opens MapActivity and finishes instead of only closing.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** 输入关键字, 点搜索图标, 返回搜索结果列表 */
	private static ListView search(View page, int searchId, String keyword) {
		((EditText) page.findViewById(R.id.et_serach)).setText(keyword);
		// The keyword is set before the click so the handler can read it. The list returned is the
		// result list, not the full list some tabs also show.
		page.findViewById(searchId).performClick();
		return (ListView) page.findViewById(R.id.listview);
	}

	/** 点一行, 展开它的按钮; 返回这一行 */
	private static View open(ListView lv, int pos) {
		// The clicked view is a fresh adapter view, but the returned row is the ListView child at
		// pos. The test therefore waits until the list has laid out that many children, and the
		// row's button bar must then be visible.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		TestServer.waitFor(() -> lv.getChildCount() > pos);
		View row = lv.getChildAt(pos);
		assertEquals(View.VISIBLE, row.findViewById(R.id.lin_control_button).getVisibility());
		return row;
	}

	private Intent click(View row, int id) {
		row.findViewById(id).performClick();
		// Returns the next Intent Robolectric recorded for the activity, or null if the button
		// started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
