/*
 * Opens CbdetailsActivity for one MMSI with a position and pagetype 0, and waits until the ship
 * panel shows the server's reply. It then checks that each static field lands in its own label.
 * Finally it collapses a section and follows the locate button into MapActivity, checking that the
 * ship object passed along carries the MMSI and the latitude from the intent.
 */
package cn.brinolix.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.map.MapActivity;

/** 船舶详情: 静态、动态信息, 定位 */
@RunWith(RobolectricTestRunner.class)
public class CbdetailsActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").commit();
	}

	@Test
	public void staticAndDynamicDataThenLocate() {
		Intent intent = new Intent().putExtra("mmsi", "413800102").putExtra("lon", 116.0012).putExtra("lat", 29.7436)
				.putExtra("pagetype", 0);
		CbdetailsActivity a = Robolectric.buildActivity(CbdetailsActivity.class, intent).setup().get();
		// Labels are read only after the panel turns visible, so they hold the server's data.
		assertTrue(TestServer.waitFor(() -> a.findViewById(R.id.linear_cb).getVisibility() == View.VISIBLE));
		assertEquals("赣航标102", text(a, R.id.text_cb_name));
		assertEquals("MMSI：413800102", text(a, R.id.text_cb_mmsi));
		assertEquals("呼号：BVJH2", text(a, R.id.text_cb_huh));
		assertEquals("总长：32", text(a, R.id.text_cb_zc));
		// 各项取自船舶的同名资料: 航速不是呼号, 组织机构不是航行状态, 出厂年度不随实时数据平移
		assertEquals("航速：12", text(a, R.id.text_cb_chs));
		assertEquals("组织机构：长江航道局", text(a, R.id.text_cb_zzjg));
		assertEquals("出厂年度：2016", text(a, R.id.text_cb_ccnd));

		// One click on this header hides the content of its section.
		a.findViewById(R.id.text_away1).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.linear_jtxx_content).getVisibility());

		a.findViewById(R.id.lin_dw).performClick();
		Intent dw = shadowOf(a).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), dw.getComponent().getClassName());
		// The map receives the ship as a serialized AIS_1 under the obj extra.
		AIS_1 cb = (AIS_1) dw.getSerializableExtra("obj");
		assertEquals("413800102", cb.getMmsi());
		// Matches the lat extra given in the intent.
		assertEquals(29.7436, cb.getLat(), 1e-9);
	}

	/**
	 * Reads a label's current text as a plain String for the equality checks.
	 */
	private static String text(CbdetailsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
