/*
 * Process-wide state holder. Static fields carry Bluetooth, GPS, location and counter flags that
 * any screen may read or write. onCreate loads the saved network mode and configures the image
 * loader once per process. An ordered list of live activities is filled by BaseActivity and
 * BaseFragment, so removeALLActivity_ can finish them all on exit.
 */
package cn.brinolix;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.location.Location;

import com.esri.core.geometry.Point;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局状态: 蓝牙、定位、标位指引等标志, 活动列表, 图片加载初始化
 */
public class BaseApplication extends Application {

	// 选中的蓝牙设备 (断开时为 "")
	public static String bluetoothMAC = "";
	public static String bluetoothName = "";
	public static boolean isbluetooth = false;
	public static boolean isGps = false;
	// 当前位置
	public static Location currentLocation;
	public static Location gps_newLocation;
	public static Point mapPoint;
	// 标位指引 0 关 1 开
	public static int isOpenleading = 0;
	public static int isOpenZlDialog = 0;
	// 报警刷新计数
	public static int isHbbjCount = 0;
	public static int isArcgisStopLocationCount = 0;
	public static int p2000And84change84Count = 0;
	public static String mode = "内网";// 内网/外网: 登录页切换, 下次启动生效
	// 卫星数
	public static int starCount = 0;

	public static DisplayImageOptions options;

	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Read at process start, so a mode that the login screen saves to preferences takes effect
		// only on the next launch.
		mode = getSharedPreferences("szhd", MODE_PRIVATE).getString("mode", "内网");
		// RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory for images
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(getApplicationContext())
						.defaultDisplayImageOptions(options).build());
	}

	public void addActivity_(Activity activity) {
		// The contains check keeps an activity from being listed twice when addActivity runs
		// again.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity_(Activity activity) {
		activityList.remove(activity);
	}

	// 退出: 关闭所有活动
	public void removeALLActivity_() {
		// Iterates over a copy, because finish may lead an activity to call removeActivity_, which
		// would otherwise change the list during iteration.
		for (Activity activity : new LinkedList<Activity>(activityList)) {
			activity.finish();
		}
		// Drops any entries that are still left after every activity has been finished.
		activityList.clear();
	}
}
