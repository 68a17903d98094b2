/*
 * Converts dp and sp to pixels with the screen densities and rounds doubles to two decimal places.
 */
package cn.brinolix.utils;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and adding 0.5 gives
		// 5.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	// 保留两位小数
	public static double double2w(double value) {
		return Math.round(value * 100) / 100.0;
	}
}
