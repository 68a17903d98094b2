/*
 * Deletes a file or a whole folder tree, children first, and reports only whether the top path
 * itself was removed.
 */
package cn.brinolix.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/** 删除文件或整个文件夹 */
	public static boolean DeleteFolder(String path, Context context) {
		return path != null && delete(new File(path));
	}

	private static boolean delete(File file) {
		if (!file.exists()) {
			// A missing path returns false.
			return false;
		}
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		return file.delete();
	}
}
