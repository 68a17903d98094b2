/*
 * Saves bitmaps as full-quality JPEG files in a per-day folder under external storage, and deletes
 * folders through FileUtil.
 */
package cn.brinolix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 裁剪图片的存储: /szhd/updatimage/cut日期/
 */
public class FilenewUtil {

	/**
	 * 保存 Bitmap 为 jpg
	 * @return 文件路径, 失败为 null
	 */
	public static String saveFile(Context context, String name, Bitmap bitmap) {
		String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
		File dir = new File(Environment.getExternalStorageDirectory() + "/szhd/updatimage/cut" + date + "/");
		dir.mkdirs();
		// A file with the same name saved on the same day is overwritten.
		File file = new File(dir, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			// Any write failure returns null; the stream is closed in finally either way.
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 删除文件夹及其内容 */
	public static boolean deleteDirectory(String path) {
		// A null path returns false without touching the disk.
		return FileUtil.DeleteFolder(path, null);
	}
}
