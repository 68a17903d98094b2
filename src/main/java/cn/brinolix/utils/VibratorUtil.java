package cn.brinolix.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动辅助类
 */
public class VibratorUtil {
	/**
	 * @param act      
	 * @param milliseconds   震动的时长，单位是毫秒
	 */
	public static void Vibrate(Activity act, long milliseconds) {
		Vibrator vib = (Vibrator) act.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
	/**
	 * @param act    上下文是一个Activity
	 * @param pattern   一个自定义的震动模式， 数组中数字的含义依次是[静止时长，震动时长，静止时长，震动时长。。。]时长的单位是毫秒 
	 * @param isRepeat   是否反复震动，如果是true，反复震动，如果是false，只震动一次
	 */
	public static void Vibrate(Activity act, long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) act.getSystemService(Service.VIBRATOR_SERVICE);
		// The repeat value is an index into pattern: 1 loops from the first vibrate duration,
		// skipping the initial pause, until cancelled; -1 plays once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}
	
	/**
	 * 停止震动
	 * @param act    
	 */
	public static void Vibrate(Activity act) {
		Vibrator vib = (Vibrator) act.getSystemService(Service.VIBRATOR_SERVICE);
		// Stops vibration started by either overload above, including a repeating pattern.
		vib.cancel();
	}

}
