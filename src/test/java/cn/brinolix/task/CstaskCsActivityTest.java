/*
 * Checks CstaskCsActivity for survey task CSRW03, building it from an Intent that carries the task
 * name and a survey line. After the info panel appears, the test reads the activity's map layers
 * by reflection. It counts line and point graphics, compares point colours for two depths and,
 * after three more simulated seconds, expects beacon graphics. The main looper's clock only moves
 * when idleFor runs, so each layer is checked after the matching idleFor has run the work posted
 * up to that time.
 */
package cn.brinolix.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.esri.android.map.GraphicsLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import cn.brinolix.R;
import cn.brinolix.TestServer;

/** 任务测水点: 测线, 按水深着色的测水点, 最小水深, 附近的航标 */
@RunWith(RobolectricTestRunner.class)
public class CstaskCsActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", 0).edit().putString("userid", "U001").commit();
	}

	/** 图层上第 i 个(按加入顺序)图形的点颜色 */
	static int color(GraphicsLayer layer, int i) {
		// Sorting the ids makes index i follow the order the graphics were added, as long as the
		// layer hands out rising ids.
		int[] ids = layer.getGraphicIDs();
		Arrays.sort(ids);
		// getField throws if the symbol class has no field named color, as with a
		// PictureMarkerSymbol.
		Object symbol = ReflectionHelpers.getField(layer.getGraphic(ids[i]), "symbol");
		return ReflectionHelpers.getField(symbol, "color");
	}

	@Test
	public void lineDepthPointsLeastDepthAndBeacons() {
		Intent intent = new Intent().putExtra("taskid", "CSRW03").putExtra("taskName", "八里江口门测量")
				.putExtra("rwcscxData", "116.065000,29.756000#116.075000,29.757500#116.085000,29.758800");
		CstaskCsActivity a = Robolectric.buildActivity(CstaskCsActivity.class, intent).setup().get();
		assertEquals("八里江口门测量", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		View info = a.findViewById(R.id.linear_csinfo);
		// The least-depth text is read only once linear_csinfo has turned visible.
		assertTrue(TestServer.waitFor(() -> info.getVisibility() == View.VISIBLE));
		assertEquals("最小水深:5.90m", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());

		// Advances the main looper clock by half a second, so work posted with a delay up to that
		// point runs before the layers are counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		GraphicsLayer line = ReflectionHelpers.getField(a, "drawCXLineLayer");
		assertEquals(3, line.getGraphicIDs().length);// 测线 3 段
		GraphicsLayer points = ReflectionHelpers.getField(a, "drawCSLayer");
		assertEquals(38, points.getGraphicIDs().length);// 20 个点, 每段起止两点
		assertEquals(Color.rgb(220, 20, 60), color(points, 0));// 7.35 米
		assertEquals(Color.rgb(220, 15, 49), color(points, 4));// 8.45 米
		assertNotEquals(color(points, 0), color(points, 4));
		GraphicsLayer track = ReflectionHelpers.getField(a, "drawCSLineLayer");
		assertTrue(track.getGraphicIDs().length > 0);// 测水轨迹线

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));// 3 秒后按地图范围加载航标
		GraphicsLayer beacons = ReflectionHelpers.getField(a, "cs_hbLayer");
		// The null check comes first, so the length is only read once the layer returns an array.
		assertTrue(TestServer.waitFor(() -> beacons.getGraphicIDs() != null && beacons.getGraphicIDs().length > 0));
	}
}
