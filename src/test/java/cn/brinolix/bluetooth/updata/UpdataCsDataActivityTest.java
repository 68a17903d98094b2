/*
 * Seeds three local surveys through the DB managers, then drives UpdataCsDataActivity. A row owned
 * by another user is refused, the user's own task survey is uploaded to TestServer and removed
 * locally, an ad-hoc one is deleted, and the remaining row opens the track screen.
 * CstaskCsActivity then shows the uploaded depths under task CSRW02, which proves they reached the
 * server. uploadMenu checks that both entries of UploadTypeActivity open their screens.
 */
package cn.brinolix.bluetooth.updata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.db.DBHelper;
import cn.brinolix.db.MeasureWaterDBManager;
import cn.brinolix.db.MeasureWaterDepthDBManager;
import cn.brinolix.entity.MeasureWaterDepth;
import cn.brinolix.entity.MeasureWaterListBean;
import cn.brinolix.meet.MeetActivity;
import cn.brinolix.task.CstaskCsActivity;

/** 测水上传: 本地测水记录的列表, 上传(仅本人, 成功后删除本地), 删除, 查看轨迹 */
@RunWith(RobolectricTestRunner.class)
public class UpdataCsDataActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("szhd", 0).edit().putString("userid", "U001").commit();
		new File(Environment.getExternalStorageDirectory(), "szhd").mkdirs();
		new DBHelper(app).getWritableDatabase().close();
		// U001 matches the logged-in userid, so two rows belong to the user and the U002 row does
		// not. Type 1 carries a task id; type 2 is ad hoc with an empty one.
		survey("U001", 1, "CSRW02", "白水湖航槽测量", "5.12", "5.48");
		survey("U002", 2, "", "张伟临时测水", "8.80");
		survey("U001", 2, "", "港区临时测水", "9.10");
	}

	/** 一条本地测水记录和它的点 */
	private static void survey(String user, int type, String taskId, String name, String... depths) {
		MeasureWaterListBean bean = new MeasureWaterListBean();
		bean.setUserId(user);
		bean.setType(type);
		bean.setTaskId(taskId);
		bean.setTaskname(name);
		MeasureWaterDBManager.insert(bean);
		// The row is read back by name and user to get its generated id, so the names here are
		// kept unique per user.
		int id = MeasureWaterDBManager.selectName(name, user).getId();
		for (int i = 0; i < depths.length; i++) {
			MeasureWaterDepth d = new MeasureWaterDepth();
			d.setMeasurewaterId(id);
			d.setDepth(depths[i]);
			// Point i gets second i and longitude 116.02 + i * 0.001; for example, the second
			// point of the first survey sits at 116.021. The one-digit seconds field keeps this
			// valid for up to ten points.
			d.setDepthTime("2025-06-01 10:00:0" + i);
			d.setLongitude(116.02 + i * 0.001);
			d.setLatitude(29.749);
			d.setType(type);
			MeasureWaterDepthDBManager.insert(d);
		}
	}

	private static View row(UpdataCsDataActivity a, String name) {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		// Builds each row view from the adapter with no convert view, so clicks reach the
		// listeners the adapter attaches. Returns null when no row has that name.
		for (int i = 0; i < a.sccsAdapter.getCount(); i++) {
			View v = a.sccsAdapter.getView(i, null, lv);
			if (name.equals(((TextView) v.findViewById(R.id.text_rwmc)).getText().toString())) {
				return v;
			}
		}
		return null;
	}

	/** 对话框的 "确定" */
	private static void ok() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs whatever the positive button posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listUploadDeleteAndTrack() {
		UpdataCsDataActivity a = Robolectric.buildActivity(UpdataCsDataActivity.class).setup().get();
		assertEquals(3, a.sccsAdapter.getCount());

		// This row belongs to U002, not the logged-in U001, so the upload is refused with a toast.
		row(a, "张伟临时测水").findViewById(R.id.text_updata).performClick();
		assertEquals("暂无权限上传测水数据", ShadowToast.getTextOfLatestToast());

		// The id is read before uploading because a successful upload removes the local survey and
		// its points.
		int id = MeasureWaterDBManager.selectTaskID("CSRW02", "U001").getId();
		row(a, "白水湖航槽测量").findViewById(R.id.text_updata).performClick();
		ok();
		assertTrue(TestServer.waitFor(() -> "上传测水成功".equals(ShadowToast.getTextOfLatestToast())));
		// Three rows minus the uploaded one leaves two.
		assertEquals(2, a.sccsAdapter.getCount());
		assertEquals(0, MeasureWaterDepthDBManager.getMeasureWaterCount(id + ""));

		row(a, "港区临时测水").findViewById(R.id.text_delete).performClick();
		ok();
		// Three rows minus one uploaded and one deleted leaves one, both in the list and in the
		// database.
		assertEquals(1, a.sccsAdapter.getCount());
		assertEquals(1, MeasureWaterDBManager.getCsAllCount());

		// The only row left is the U002 survey, so position 0 opens its track.
		shadowOf((ListView) a.findViewById(R.id.listview)).performItemClick(0);
		Intent track = shadowOf(a).getNextStartedActivity();
		assertEquals(UpdataTackCsTrajectoryActivity.class.getName(), track.getComponent().getClassName());
		assertEquals("张伟临时测水", track.getStringExtra("taskName"));
		UpdataTackCsTrajectoryActivity t = Robolectric.buildActivity(UpdataTackCsTrajectoryActivity.class, track).setup().get();
		TextView least = (TextView) t.findViewById(R.id.tv_content);
		// That survey's single point has depth 8.80, so the summary has to contain it.
		assertTrue(TestServer.waitFor(() -> least.getText().toString().contains("8.80")));

		// 上传的测水挂到了测线任务下
		CstaskCsActivity cs = Robolectric.buildActivity(CstaskCsActivity.class, new Intent().putExtra("taskid", "CSRW02")
				.putExtra("taskName", "白水湖航槽测量").putExtra("rwcscxData", "")).setup().get();
		TextView csLeast = (TextView) cs.findViewById(R.id.tv_content);
		// The smaller of the two uploaded depths, 5.12 and 5.48, is 5.12. Seeing it here shows
		// both points were stored under CSRW02.
		assertTrue(TestServer.waitFor(() -> "最小水深:5.12m".equals(csLeast.getText().toString())));
	}

	@Test
	public void uploadMenu() {
		// Each entry starts its screen without finishing the menu, so both clicks are made on the
		// same instance.
		UploadTypeActivity a = Robolectric.buildActivity(UploadTypeActivity.class).setup().get();
		a.findViewById(R.id.patrol).performClick();
		assertEquals(MeetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.measure_upload).performClick();
		assertEquals(UpdataCsDataActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
