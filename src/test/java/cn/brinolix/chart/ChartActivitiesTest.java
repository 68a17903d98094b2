/*
 * Opens the track and voltage chart activities with buoy HB001 and terminal number 1 in the
 * extras. Each test fills the time range, presses search and reads the URL the WebView loaded
 * last. fetch requests that URL from TestServer and expects an HTML page back. The voltage chart
 * must reject a span longer than 15 days and keep its WebView on the first URL.
 */
package cn.brinolix.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import cn.brinolix.R;
import cn.brinolix.TestServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 航标轨迹、电量电压图表页: 以航标详情动态页发出的参数打开 */
@RunWith(RobolectricTestRunner.class)
public class ChartActivitiesTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").commit();
	}

	private static <T extends Activity> T open(Class<T> c, String zdxlh) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("hbid", "HB001").putExtra("zdnumber", "1");
		// zdxlh is added only when given. Both tests pass null, so the activities run without it.
		if (zdxlh != null) i.putExtra("zdxlh", zdxlh);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** 选时段查询; 返回页面加载的地址 */
	private static String search(Activity a, int webview, String start, String end) {
		((EditText) a.findViewById(R.id.edit_starttime)).setText(start);
		((EditText) a.findViewById(R.id.edit_endtime)).setText(end);
		a.findViewById(R.id.btn_search).performClick();
		// Read right after the click, so this is the URL the search loaded, or the earlier one if
		// the search was rejected.
		return shadowOf((WebView) a.findViewById(webview)).getLastLoadedUrl();
	}

	private static String fetch(String url) throws Exception {
		// The times in the query contain spaces, which are escaped as %20 because a raw space is
		// not valid in the request.
		HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
		assertEquals(200, c.getResponseCode());
		// With the \A delimiter, the Scanner returns the whole body as one token; an empty body
		// yields an empty string.
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		}
	}

	@Test
	public void trackChartLoadsTheAskedSpan() throws Exception {
		HbtrackChartActivity a = open(HbtrackChartActivity.class, null);
		String url = search(a, R.id.webview1, "2025-05-28 00:00", "2025-06-01 12:00");
		// index=1 is the zdnumber extra set in open, and the times appear exactly as typed.
		assertTrue(url, url.contains("id=HB001&index=1&begintime=2025-05-28 00:00&endtime=2025-06-01 12:00"));
		assertTrue(fetch(url).contains("<html"));
	}

	@Test
	public void voltageChartRefusesMoreThan15Days() throws Exception {
		BatteryvoltageChartActivity a = open(BatteryvoltageChartActivity.class, null);
		String first = shadowOf((WebView) a.findViewById(R.id.webview2)).getLastLoadedUrl();
		// This first range spans 19 days, over the limit, so search must leave the first URL in
		// place and show the toast.
		assertEquals(first, search(a, R.id.webview2, "2025-05-01 00:00", "2025-05-20 00:00"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("15天"));
		// This range spans 4.5 days, inside the limit, so a new page is loaded and served.
		String url = search(a, R.id.webview2, "2025-05-28 00:00", "2025-06-01 12:00");
		assertTrue(fetch(url).contains("<html"));
	}
}
