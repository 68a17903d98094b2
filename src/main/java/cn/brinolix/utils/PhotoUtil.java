/*
 * Builds camera and crop intents: photos are named from the current time down to milliseconds, the
 * capture intent sends the camera's output to a file in an szhd folder on external storage,
 * created if needed, and the crop request asks for a square of the given size returned inline.
 */
package cn.brinolix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、裁剪工具
 */
public class PhotoUtil {

	/** 以拍摄时间命名照片 */
	public static String getPhotoFileName() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS", Locale.CHINA);
		return dateFormat.format(new Date()) + ".jpg";
	}

	/**
	 * 裁剪图片, 裁剪结果以 requestCode 3 返回 (extras 中的 data 为 Bitmap)
	 * @param size 输出的宽高
	 */
	public static void startPhotoZoom(Uri uri, int size, Activity activity) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		// The caller's onActivityResult has to check request code 3 to pick up the cropped bitmap.
		activity.startActivityForResult(intent, 3);
	}

	/** 拍照的 Intent, 照片存到 /szhd 下 */
	public Intent dispatchTakePictureIntent(Context context) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory() + "/szhd");
		// A folder that neither exists nor can be created becomes an IOException, so the caller
		// gets no intent pointing into a missing folder.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("无法创建目录 " + dir);
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, getPhotoFileName())));
		return intent;
	}
}
