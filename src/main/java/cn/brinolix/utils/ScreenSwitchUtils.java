/*
 * Follows the accelerometer to set an activity's requested orientation. One app-wide instance from
 * init listens between start and stop; each reading picks portrait or landscape, normal or
 * reversed, from whichever of x and y dominates, and setRequestedOrientation is called only when
 * that choice changes.
 */
package cn.brinolix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力感应切换横竖屏
 */
public class ScreenSwitchUtils {
	private static ScreenSwitchUtils mInstance;
	private SensorManager sensorManager;
	private Activity mActivity;
	private int orientation = -1;

	private SensorEventListener listener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			int o = orientation;
			// An axis must exceed both 5 m/s² and the other axis to count; a flat or diagonally
			// tilted phone keeps the previous choice, e.g. x=3, y=4 changes nothing.
			if (Math.abs(y) > Math.abs(x) && Math.abs(y) > 5) {
				o = y > 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			} else if (Math.abs(x) > Math.abs(y) && Math.abs(x) > 5) {
				o = x > 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}
			if (o != orientation && mActivity != null) {
				orientation = o;
				mActivity.setRequestedOrientation(o);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	private ScreenSwitchUtils(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public static ScreenSwitchUtils init(Context context) {
		if (mInstance == null) {
			// Only the application context is kept, so the instance holds no activity outside
			// start and stop.
			mInstance = new ScreenSwitchUtils(context.getApplicationContext());
		}
		return mInstance;
	}

	/** 开始监听重力感应 */
	public void start(Activity activity) {
		mActivity = activity;
		// Resetting to -1 makes the first decisive reading apply even if it matches the previous
		// activity's orientation.
		orientation = -1;
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	/** 停止监听 */
	public void stop() {
		sensorManager.unregisterListener(listener);
		mActivity = null;
	}
}
