/*
 * Measures and empties the app's internal and external cache directories by walking their file
 * trees recursively.
 */
package cn.brinolix.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存 (内部与外部缓存目录) 的大小与清除
 */
public class DataCleanManager {

	/** 缓存总大小, 如 "12.50KB" */
	public static String getTotalCacheSize(Context context) throws Exception {
		// A missing external cache directory adds 0 to the total.
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		return getFormatSize(size);
	}

	/** 清除全部缓存 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	/**
	 * Removes everything inside dir but leaves dir itself in place; a null dir or a plain file
	 * does nothing.
	 */
	private static void deleteDir(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteDir(f);
				f.delete();
			}
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}

	/** 格式化大小: Byte, KB, MB, GB */
	private static String getFormatSize(double size) {
		String[] units = { "Byte", "KB", "MB", "GB", "TB" };
		int i = 0;
		// Divides by 1024 until the value is below 1024 or the unit reaches TB; for example, 12800
		// bytes becomes 12.5 and prints as 12.50KB, while 500 prints as 500Byte.
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		if (i == 0) {
			return (long) size + units[0];
		}
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}
}
