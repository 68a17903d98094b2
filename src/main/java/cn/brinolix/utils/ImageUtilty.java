/*
 * Shrinks a photo before upload: only its bounds are read first, and the original path is returned
 * when the long side is at most 1280 pixels. Larger images are decoded at a power-of-two sample
 * size and written as a JPEG under the upload cache folder, whose path is returned instead.
 */
package cn.brinolix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前的图片压缩
 */
public class ImageUtilty {

	/** 长边不超过该像素的图片不压缩 */
	static final int MAX_SIDE = 1280;

	/** 压缩图片的缓存目录 (上传后整个删除) */
	public static String getImageCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getPath() + "/upload/";
	}

	/**
	 * 压缩图片: 按 2 的倍数缩小到长边接近 MAX_SIDE, jpg 质量 80
	 * @param index 第几张 (用于文件名)
	 * @return 压缩后的路径; 无需压缩或压缩失败时为原路径
	 */
	public static String compressPic(Context context, String path, int index) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		if (side <= MAX_SIDE) {
			return path;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		// Doubles the sample size while the result would still be at least 1280 pixels, e.g. a
		// 4000-pixel side: 4000/2=2000 passes, 4000/4=1000 does not, so the size stays 2 and the
		// decoded side is 2000.
		while (side / (opts.inSampleSize * 2) >= MAX_SIDE) {
			opts.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return path;
		}
		File dir = new File(getImageCacheDir(context));
		dir.mkdirs();
		// The millisecond timestamp plus the index keeps names of several photos compressed in one
		// pass apart.
		File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return path;
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
