/*
 * Tests the image picker. A fake provider stands in for the media store, and the activity loads
 * its rows into cAdapter. The send button either refuses an empty choice or returns the chosen
 * paths as result 200 with a "selectList" extra.
 */
package cn.brinolix.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.brinolix.R;
import cn.brinolix.TestServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** 图片选择: 列出手机中的图片, 返回选中的 (结果 200, selectList) */
@RunWith(RobolectricTestRunner.class)
public class ImageChoseActivityTest {

	/** 手机媒体库中的两张图片 */
	static class Media extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores projection, selection and sort order and returns the same two rows, holding only
		 * the DATA column, in the order b.jpg then a.jpg.
		 */
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { "/sdcard/DCIM/b.jpg" });
			c.addRow(new Object[] { "/sdcard/DCIM/a.jpg" });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void listsDeviceImagesAndReturnsChosen() {
		// Registering under the authority "media", which MediaStore content URIs use, routes the
		// activity's image query to Media.
		ShadowContentResolver.registerProviderInternal("media", new Media());
		ImageChoseActivity a = Robolectric.buildActivity(ImageChoseActivity.class).setup().get();
		// Rows load asynchronously, so the count is polled until both appear.
		assertTrue(TestServer.waitFor(() -> a.cAdapter.getCount() == 2));

		a.findViewById(R.id.tv_send).performClick();
		assertEquals("未选择图片", ShadowToast.getTextOfLatestToast());

		// Row 1 is a.jpg, matching the cursor order. Ticking its checkbox selects
		// "/sdcard/DCIM/a.jpg", which is then the only entry in the returned list.
		a.cAdapter.getView(1, null, a.group_chose_photo).findViewById(R.id.list_item_cb).performClick();
		a.findViewById(R.id.tv_send).performClick();
		assertEquals(200, shadowOf(a).getResultCode());
		ArrayList<String> chosen = shadowOf(a).getResultIntent().getStringArrayListExtra("selectList");
		assertEquals("[/sdcard/DCIM/a.jpg]", chosen.toString());
	}
}
