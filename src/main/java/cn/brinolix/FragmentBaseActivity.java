/*
 * Extra helpers for the main map screen on top of BaseFragmentActivity: exiting the whole app
 * through BaseApplication, creating the offline location folder, detecting an active VPN interface
 * and setting window brightness. Each helper works on its own and keeps no state.
 */
package cn.brinolix;

import android.app.Activity;
import android.os.Environment;
import android.view.WindowManager;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 主地图界面的基类
 */
public abstract class FragmentBaseActivity extends BaseFragmentActivity {

	// 退出程序: 关闭所有界面
	public void removeALLActivity() {
		((BaseApplication) getApplication()).removeALLActivity_();
	}

	// 离线定位文件目录 /szhd/location
	public void isLocationFilehas() {
		File dir = new File(Environment.getExternalStorageDirectory() + "/szhd/location");
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	// 是否在使用 VPN (内网), 是则用 arcgis 定位
	public boolean isVpnUsed() {
		try {
			// An interface that is up and whose name starts with "tun" or "ppp" counts as a VPN;
			// any error while listing interfaces gives false.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 设置屏幕亮度 0-255
	public void setLight(Activity context, int b) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// Maps 0..255 onto 0..1, so b = 128 gives about 0.502 and 255 gives 1.0; values outside
		// that range are passed through unclamped.
		lp.screenBrightness = Float.valueOf(b) * (1f / 255f);
		context.getWindow().setAttributes(lp);
	}
}
