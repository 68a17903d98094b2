/*
 * Opens the chart-sheet list screen, waits for the server rows and checks that the first row has
 * sort 1 and the expected chart name. It then clicks that row and expects a FigureInfoDialog
 * showing the name, which its exit view closes.
 */
package cn.brinolix.figure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.view.FigureInfoDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 图幅信息: 列表按 sort 排序, 点击一行显示详情 */
@RunWith(RobolectricTestRunner.class)
public class FigureInfoActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").commit();
	}

	@Test
	public void listLoadsAndRowShowsDetails() {
		FigureInfoActivity a = Robolectric.buildActivity(FigureInfoActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listview);
		// More than one row is needed for the sort order to mean anything.
		assertTrue(TestServer.waitFor(() -> list.getCount() > 1));
		assertEquals(1, a.list_info.get(0).getSort());
		assertEquals("C1J00501", a.list_info.get(0).getEnc_name());

		shadowClick(list, 0);
		FigureInfoDialog d = (FigureInfoDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("图幅名称：C1J00501", ((TextView) d.findViewById(R.id.text_enc_name)).getText().toString());
		d.findViewById(R.id.tv_exit).performClick();
		assertTrue(!d.isShowing());
	}

	/**
	 * Builds the row view through the adapter with no recycled view and clicks it, using the
	 * position as the row id as well.
	 */
	static void shadowClick(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
