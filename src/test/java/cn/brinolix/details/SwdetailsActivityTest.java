/*
 * Opens SwdetailsActivity for a water-level station and checks the station panel, then the three
 * ways out of it: history, terminal commands and locating on the map. start waits until the panel
 * is visible, meaning the server reply has been shown, before any label is read. The type extra
 * decides the kind of station: 0 is shown as automatic with a terminal, 1 as manual with the
 * commands entry hidden.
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
import cn.brinolix.entity.WaterStation;
import cn.brinolix.instruction.SwHistoryInstructeActivity;
import cn.brinolix.map.MapActivity;

/** 水位站详情: 历史水位、终端指令、定位 */
@RunWith(RobolectricTestRunner.class)
public class SwdetailsActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").commit();
	}

	/**
	 * zdid is the terminal passed on to the command history; the type-1 station is opened with
	 * null.
	 */
	private static SwdetailsActivity start(String swzid, String type, String zdid) {
		Intent intent = new Intent().putExtra("swzid", swzid).putExtra("type", type).putExtra("zdid", zdid).putExtra("pagetype", 0);
		SwdetailsActivity a = Robolectric.buildActivity(SwdetailsActivity.class, intent).setup().get();
		assertTrue(TestServer.waitFor(() -> a.findViewById(R.id.linear_swz).getVisibility() == View.VISIBLE));
		return a;
	}

	@Test
	public void detailsHistoryCommandsAndLocate() {
		SwdetailsActivity a = start("SW03", "0", "ZDSW03");
		assertEquals("张家洲水位站", ((TextView) a.findViewById(R.id.text_swz_name)).getText().toString());
		assertEquals("类型：自动水位站", ((TextView) a.findViewById(R.id.text_swz_lx)).getText().toString());// 有终端的(type 0)
		// Only the prefix is checked, because the measuring time comes from the server.
		assertTrue(((TextView) a.findViewById(R.id.text_swz_clsj)).getText().toString().startsWith("测量时间：20"));

		a.findViewById(R.id.text_swlsxx).performClick();
		Intent ls = shadowOf(a).getNextStartedActivity();
		assertEquals(WaterHistoryAvtivity.class.getName(), ls.getComponent().getClassName());
		assertEquals("张家洲水位站", ls.getStringExtra("swzname"));

		a.findViewById(R.id.lin_zl).performClick();
		Intent zl = shadowOf(a).getNextStartedActivity();
		assertEquals(SwHistoryInstructeActivity.class.getName(), zl.getComponent().getClassName());
		// The terminal id is forwarded from the zdid extra.
		assertEquals("ZDSW03", zl.getStringExtra("zdid"));

		a.findViewById(R.id.lin_dw).performClick();
		Intent dw = shadowOf(a).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), dw.getComponent().getClassName());
		WaterStation sw = (WaterStation) dw.getSerializableExtra("obj");
		assertEquals("SW03", sw.getSWZID());
		// A longitude above 115 shows that the coordinates from the reply were copied into the
		// station object.
		assertTrue(sw.getJD() > 115);
		// Locating also finishes the details screen, on top of opening the map.
		assertTrue(a.isFinishing());
	}

	@Test
	public void stationOfTypeOneHasNoCommands() {
		SwdetailsActivity a = start("SW04", "1", null);
		// A type-1 station has no terminal, so the commands entry is hidden instead of leading
		// nowhere.
		assertEquals(View.GONE, a.findViewById(R.id.lin_zl).getVisibility());
		assertEquals("类型：人工水位站", ((TextView) a.findViewById(R.id.text_swz_lx)).getText().toString());
	}
}
