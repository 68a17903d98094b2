/*
 * One shared instance keeps the latest accelerometer and magnetic-field readings, copied in
 * onSensorChanged once init has registered for both sensors. calculateOrientation turns them into
 * a heading from 0 up to 360 degrees through the rotation matrix, and unbind stops the updates.
 */
package cn.brinolix.utils.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器: 由加速度与磁场计算手机朝向(正北为0度,顺时针)
 */
public class CompassManager implements SensorEventListener {

	private static CompassManager instance;
	private SensorManager sensorManager;
	private float[] accelerometerValues = new float[3];
	private float[] magneticFieldValues = new float[3];

	public static CompassManager getInstance() {
		if (instance == null) {
			instance = new CompassManager();
		}
		return instance;
	}

	// 注册传感器监听
	public void init(Context context) {
		sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager == null) {
			return;
		}
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_UI);
	}

	// 当前朝向(度)
	public float calculateOrientation() {
		float[] values = new float[3];
		float[] R = new float[9];
		if (!SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues)) {
			// When getRotationMatrix cannot build a matrix it returns false and the heading is
			// reported as 0.
			return 0;
		}
		SensorManager.getOrientation(R, values);
		float degree = (float) Math.toDegrees(values[0]);
		// getOrientation gives the azimuth in -180..180; adding 360 to negatives maps e.g. -90
		// (west) to 270.
		return degree < 0 ? degree + 360 : degree;
	}

	// 注销传感器监听
	public void unbind() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The values are cloned because the framework may reuse the event's array.
			accelerometerValues = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			magneticFieldValues = event.values.clone();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
