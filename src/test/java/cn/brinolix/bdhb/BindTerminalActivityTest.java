package cn.brinolix.bdhb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.details.WaterHistoryAvtivityTest;
import cn.brinolix.view.dialog.BindZdDialog;
import cn.brinolix.view.dialog.DeletelZdDialog;
import cn.brinolix.view.dialog.UnBindZdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 绑定终端 (侧栏): 未绑定终端列表与搜索, 已绑定终端列表与搜索, 绑定/解绑/删除确认框 */
@RunWith(RobolectricTestRunner.class)
public class BindTerminalActivityTest {
	BindTerminalActivity a;

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").commit();
		// The activity is built after the user id is stored and is shared by both tests.
		a = Robolectric.buildActivity(BindTerminalActivity.class).setup().get();
	}

	/** 点击列表第 n 行中的控件, 弹出的确认框按 button 关闭 */
	static void dialog(ListView lv, int n, int view, Class<?> type, int button) {
		// A fresh row view comes from the adapter, so the row need not be laid out on screen. The
		// dialog must be of the given type and must close on the button.
		lv.getAdapter().getView(n, null, lv).findViewById(view).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(type, d.getClass());
		assertTrue(d.isShowing());
		d.findViewById(button).performClick();
		assertTrue(!d.isShowing());
	}

	@Test
	public void unboundTerminalsSearchAndDialogs() {
		UnboundZdFragment f = (UnboundZdFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_unbound);
		// The first page holds 10 terminals. The pull adds one more, so 10 + 1 = 11.
		assertTrue(TestServer.waitFor(() -> f.adapter_allbindzd.getCount() == 10));
		ListView all = f.listview_allbindingzd.getRefreshableView();
		// 上拉加载下一页
		all.setSelection(all.getCount() - 1);
		assertTrue(TestServer.waitFor(() -> all.getLastVisiblePosition() == all.getCount() - 1));
		WaterHistoryAvtivityTest.pull(f.listview_allbindingzd, -200);
		assertTrue(TestServer.waitFor(() -> f.adapter_allbindzd.getCount() == 11));
		all.setSelection(0);
		dialog(all, 1, R.id.text_delete, DeletelZdDialog.class, R.id.text_ok);
		all.getAdapter().getView(1, null, all).findViewById(R.id.text_state).performClick();
		assertEquals(ZdsbHistoryInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// An empty search is refused with a toast.
		f.img_search.performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		f.et_serach.setText("JJ2591");
		f.img_search.performClick();
		assertTrue(TestServer.waitFor(() -> f.adapter_searchbindzd.getCount() == 1));
		// Search results replace the full list. tv_clear brings the full list back.
		assertEquals(View.GONE, f.listview_allbindingzd.getVisibility());
		dialog(f.listview_searchbindingzd, 0, R.id.text_state, BindZdDialog.class, R.id.text_ok);
		f.tv_clear.performClick();
		assertEquals(View.VISIBLE, f.listview_allbindingzd.getVisibility());
	}

	@Test
	public void boundTerminalsSearchAndUnbindDialog() {
		a.text_bound.performClick();
		assertEquals(View.VISIBLE, a.lin_bound.getVisibility());
		// The bound tab lists 12 terminals.
		assertTrue(TestServer.waitFor(() -> a.adapter_allbindzd.getCount() == 12));
		ListView all = a.listview_allbindzd.getRefreshableView();
		dialog(all, 2, R.id.text_state, UnBindZdDialog.class, R.id.text_cancel);
		// Clicking a bound terminal opens its beacon list, with the serial passed as zdxlh.
		all.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ZdBingingHbListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("JJ250101", next.getStringExtra("zdxlh"));

		a.et_search_bind.setText("官洲");
		a.img_search_bind.performClick();
		assertTrue(TestServer.waitFor(() -> a.adapter_searchbindzd.getCount() == 2));
		// On this tab an empty search returns to the full list instead of showing a toast.
		a.et_search_bind.setText("");
		a.img_search_bind.performClick();
		assertEquals(View.VISIBLE, a.listview_allbindzd.getVisibility());
		assertEquals(View.GONE, a.listview_searchbindzd.getVisibility());
	}
}
