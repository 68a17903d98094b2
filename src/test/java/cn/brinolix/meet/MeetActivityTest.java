package cn.brinolix.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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
		for (Navigationxp old : Hbdb.getInstance(app).getHbtpInfos()) {
			Hbdb.getInstance(app).deleteHbtp(old.getSJKID());
		}
		for (String hbid : new String[] { "HB003", "HB004" }) {
			Navigationxp xp = new Navigationxp();
			xp.setHbid(hbid);
			xp.setHbname("航标" + hbid);
			xp.setTPList(new ArrayList<String>(Arrays.asList(HbphotoActivityTest.photo(hbid + ".jpg"))));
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
		assertTrue(TestServer.waitFor(() -> a.listview.getCount() == 0));
		assertEquals(0, Hbdb.getInstance(app).getTpCounts());
	}

	@Test
	public void withoutPermissionNoUpload() {
		app.getSharedPreferences("szhd", Context.MODE_PRIVATE).edit().putBoolean("bbjm", false).commit();
		MeetActivity a = Robolectric.buildActivity(MeetActivity.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.tv_send).getVisibility());
	}
}
