/*
 * Checks whether the GPS location provider is enabled and, on request, shows a dialog whose
 * Settings button opens the system location settings while Cancel just closes it.
 */
package cn.brinolix.utils.gpsutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * GPS 开关检查与开启提示
 */
public class GpsUtils {

	// GPS 是否已开启
	public static boolean isOPenGPS(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A missing LocationManager counts as GPS off.
		return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	// 提示开启 GPS
	public static void gpsListener(Context context, final Activity activity, final Handler handler) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("GPS未开启,请打开GPS定位")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog does not report whether GPS was turned on, so the state has
						// to be read again with isOPenGPS.
						activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void gpsListener2(Context context, Activity activity) {
		gpsListener(context, activity, null);
	}
}
