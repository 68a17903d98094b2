/*
 * Tests the saved photo batch screen. setUp empties the Hbdb photo table and saves two one-photo
 * batches for beacon HB007, so each test starts from exactly two rows. The bbjm preference decides
 * whether the send button is shown. The tests upload all batches, delete and edit single rows, and
 * check that the button is hidden without the flag.
 */
package cn.brinolix.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.db.Hbdb;
import cn.brinolix.entity.Navigationxp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 标标管理: 列出保存的照片批次, 有 bbjm 权限时逐批上传并删除已上传的 */
@RunWith(RobolectricTestRunner.class)
public class MeetActivityTest {
	Context app;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("szhd", Context.MODE_PRIVATE).edit().putString("userid", "U001")
				.putBoolean("bbjm", true).commit();
		new File(Environment.getExternalStorageDirectory(), "szhd").mkdirs();
		// Deletes every stored batch by its SJKID, so the later counts of 2, 1 and 0 hold whatever
		// rows were left before.
		for (Navigationxp old : Hbdb.getInstance(app).getHbtpInfos()) {
			Hbdb.getInstance(app).deleteHbtp(old.getSJKID());
		}
		// 两批照片, 航标 HB007 (其他测试不查看它的图片)
		for (int n = 0; n < 2; n++) {
			Navigationxp xp = new Navigationxp();
			xp.setHbid("HB007");
			xp.setHbname("白水湖5号红浮");
			// Each batch points at a real JPEG made by HbphotoActivityTest.photo, named meet0.jpg
			// and meet1.jpg.
			xp.setTPList(new ArrayList<String>(Arrays.asList(HbphotoActivityTest.photo("meet" + n + ".jpg"))));
			xp.setTPSL("1");
			Hbdb.getInstance(app).saveHbtpInfos(xp);
		}
	}

	@Test
	public void uploadsSavedBatchesOneByOne() {
		MeetActivity a = Robolectric.buildActivity(MeetActivity.class).setup().get();
		assertEquals(2, a.listview.getCount());
		View send = a.findViewById(R.id.tv_send);
		assertEquals(View.VISIBLE, send.getVisibility());
		send.performClick();
		// Batches are uploaded one after another. The list is polled until it is empty, and the
		// table must then hold no rows.
		assertTrue(TestServer.waitFor(() -> a.listview.getCount() == 0));
		assertEquals(0, Hbdb.getInstance(app).getTpCounts());
	}

	@Test
	public void rowDeletesOrEditsABatch() {
		MeetActivity a = Robolectric.buildActivity(MeetActivity.class).setup().get();
		// The row is fetched again from the adapter after the click, and the expanded control bar
		// is checked on that newly built view.
		View row = a.tpAdapter.getView(0, null, a.listview);
		a.listview.performItemClick(row, 0, 0);
		row = a.tpAdapter.getView(0, null, a.listview);
		assertEquals(View.VISIBLE, row.findViewById(R.id.lin_control_button).getVisibility());
		// Deleting removes the batch from both the list and Hbdb, taking 2 rows down to 1.
		row.findViewById(R.id.text_delete).performClick();
		assertEquals(1, a.listview.getCount());
		assertEquals(1, Hbdb.getInstance(app).getTpCounts());

		// Editing hands the remaining batch to HbphotoActivity as the "navitp" extra and closes
		// this screen.
		a.tpAdapter.getView(0, null, a.listview).findViewById(R.id.text_edit).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(HbphotoActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("HB007", ((Navigationxp) edit.getSerializableExtra("navitp")).getHbid());
		assertTrue(a.isFinishing());
	}

	@Test
	public void withoutPermissionNoUpload() {
		// The flag is written before the activity is built, and the send button must then be GONE.
		app.getSharedPreferences("szhd", Context.MODE_PRIVATE).edit().putBoolean("bbjm", false).commit();
		MeetActivity a = Robolectric.buildActivity(MeetActivity.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.tv_send).getVisibility());
	}
}
