/*
 * Tests the beacon photo screen end to end against TestServer. setUp stores a user with the bbjm
 * flag and creates the szhd folder. open() starts the activity for one beacon, and addTwoPhotos()
 * feeds it one camera shot and one album pick by answering its activity-for-result requests. The
 * tests then upload, save the batch into the local Hbdb table, or check the refusals and the save
 * offer after a failed upload. Photos are written as real JPEG files, so every path handed to the
 * activity names an existing file.
 */
package cn.brinolix.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import cn.brinolix.R;
import cn.brinolix.TestServer;
import cn.brinolix.db.Hbdb;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.Navigation;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 航标拍照: 拍照/相册选图, 上传或保存 */
@RunWith(RobolectricTestRunner.class)
public class HbphotoActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("szhd", Context.MODE_PRIVATE).edit()
				.putString("userid", "U001").putBoolean("bbjm", true).commit();
		// The szhd folder must exist before photo() writes into it, because ImageIO.write does not
		// create missing folders.
		new File(Environment.getExternalStorageDirectory(), "szhd").mkdirs();
	}

	/** 手机上的一张照片 */
	static String photo(String name) throws IOException {
		File f = new File(Environment.getExternalStorageDirectory() + "/szhd", name);
		// Writes an 8x8 RGB image, all black since a new BufferedImage starts zeroed, as JPEG
		// through javax.imageio on the test JVM.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f.getPath();
	}

	/** 航标详情 (pagetype 1) 或地图航标卡片 (0) 上的拍照 */
	static HbphotoActivity open(String hbid, int pagetype) {
		Navigation nav = new Navigation();
		nav.setHbid(hbid);
		nav.setHbname("测试航标" + hbid);
		// The beacon id goes in both inside the Navigation object and as "navigaid";
		// uploadReturnsToDetails reads "navigaid" back from the details Intent.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HbphotoActivity.class).putExtra("naviga", nav)
				.putExtra("navigaid", hbid).putExtra("hbname", nav.getHbname()).putExtra("zdzllist", "")
				.putExtra("pagetype", pagetype);
		return Robolectric.buildActivity(HbphotoActivity.class, i).setup().get();
	}

	/** 相机拍一张, 再从相册选一张 */
	static void addTwoPhotos(HbphotoActivity a) throws IOException {
		a.findViewById(R.id.text_pz).performClick();
		IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
		// The camera request names an output URI. The test creates a file with that URI's file
		// name inside szhd, then reports RESULT_OK with no data Intent.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		photo(new File(out.getPath()).getName());
		shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);

		a.findViewById(R.id.text_tp).performClick();
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("cn.brinolix.upload.image", pick.intent.getAction());
		// The picker request carries the activity's current selectList. The reply returns that
		// list plus album1.jpg under result code 200, the same code ImageChoseActivity answers
		// with, so two photos are expected afterwards.
		ArrayList<String> chosen = new ArrayList<String>(pick.intent.getStringArrayListExtra("selectList"));
		chosen.add(photo("album1.jpg"));
		shadowOf(a).receiveResult(pick.intent, 200, new Intent().putExtra("selectList", chosen));
		assertEquals(2, a.uAdapter.getUriList().size());
	}

	@Test
	public void uploadReturnsToDetails() throws IOException {
		HbphotoActivity a = open("HB007", 1);
		addTwoPhotos(a);
		a.findViewById(R.id.tv_send).performClick();
		// The upload reply arrives later, so the test waits for the activity to finish instead of
		// asserting right after the click.
		assertTrue(TestServer.waitFor(a::isFinishing));
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
		// With pagetype 1, the finished upload opens HbdetailsActivity for the same beacon id.
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(HbdetailsActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("HB007", back.getStringExtra("navigaid"));
	}

	@Test
	public void saveKeepsPhotosInLocalTable() throws IOException {
		int before = Hbdb.getInstance(RuntimeEnvironment.getApplication()).getTpCounts();
		HbphotoActivity a = open("HB002", 0);
		addTwoPhotos(a);
		a.findViewById(R.id.text_bc).performClick();
		assertTrue(a.isFinishing());
		// Saving adds one row per batch, not one per photo. The new row is expected at index
		// before, after any rows already present, and its TPSL holds the photo count "2".
		assertEquals(before + 1, Hbdb.getInstance(a).getTpCounts());
		assertEquals("2", Hbdb.getInstance(a).getHbtpInfos().get(before).getTPSL());
	}

	@Test
	public void noPhotoIsRefusedAndFailedUploadOffersSave() throws IOException {
		HbphotoActivity a = open("HB999", 0);
		// With no photos, sending only shows a toast, and saving leaves the activity open.
		a.findViewById(R.id.tv_send).performClick();
		assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.text_bc).performClick();
		assertTrue(!a.isFinishing());

		addTwoPhotos(a);
		a.findViewById(R.id.tv_send).performClick();
		// The upload for HB999 ends in the failure toast. A "save pictures?" dialog must then be
		// showing, and confirming it opens MeetActivity.
		assertTrue(TestServer.waitFor(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast())));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否保存图片", shadowOf(d).getTitle().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so work posted by the dialog button runs before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MeetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
