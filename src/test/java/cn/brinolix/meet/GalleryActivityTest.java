/*
 * Tests the two full-screen image viewers through Robolectric. Each test builds the activity from
 * an Intent carrying image lists, reads the page counter and caption views, and reads the URL
 * handed to each pager page. GalleryActivity gets server URLs with matching name and time lists
 * and a start position. GalleryActivity2 gets bare local paths and a "local" flag.
 */
package cn.brinolix.meet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.brinolix.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 大图浏览: 从给定位置开始翻页; 服务器图片带名称与时间, 本地图片加 file:// */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	static ArrayList<String> list(String... s) {
		return new ArrayList<String>(Arrays.asList(s));
	}

	static String text(FragmentActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Finds a pager page by the tag FragmentPagerAdapter gives its fragments ("android:switcher:"
	 * plus the pager id plus the position) and returns the "url" argument stored in it. A page
	 * that has not been created yet gives null, and the chained call then throws.
	 */
	static String url(FragmentActivity a, int position) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
				.getArguments().getString("url");
	}

	@Test
	public void serverImagesPageWithCaptions() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
				.putStringArrayListExtra("images", list("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg", "http://127.0.0.1:1/c.jpg"))
				.putStringArrayListExtra("imagesname", list("a", "b", "c"))
				.putStringArrayListExtra("imagestime", list("t1", "t2", "t3")).putExtra("position", 1);
		GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class, i).setup().get();
		// The start position is 0-based but shown 1-based, so position 1 of three images displays
		// "2" over "3".
		assertEquals("2", text(a, R.id.position));
		assertEquals("3", text(a, R.id.sum));
		// The caption shown on opening joins name and time with two tabs, while the caption after
		// a page change uses one tab, as the last assertion checks.
		assertEquals("b\t\tt2", text(a, R.id.textInfo));
		assertEquals("http://127.0.0.1:1/b.jpg", url(a, 1));
		a.pager.setCurrentItem(2);
		assertEquals("3", text(a, R.id.position));
		assertEquals("c\tt3", text(a, R.id.textInfo));
	}

	@Test
	public void localImagesAreFiles() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity2.class)
				.putStringArrayListExtra("images", list("/sdcard/szhd/a.jpg", "/sdcard/szhd/b.jpg")).putExtra("local", true);
		GalleryActivity2 a = Robolectric.buildActivity(GalleryActivity2.class, i).setup().get();
		assertEquals("2", text(a, R.id.sum));
		assertEquals("file:///sdcard/szhd/a.jpg", url(a, 0));
		a.pager.setCurrentItem(1);
		assertEquals("2", text(a, R.id.position));
	}
}
