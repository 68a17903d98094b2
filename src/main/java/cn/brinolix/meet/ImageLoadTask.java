/*
 * Queries the media store on a background thread for the file path of every external image, newest
 * modified first. It then hands the success flag, an error message and the path list to the
 * listener on the main thread.
 */
package cn.brinolix.meet;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * 后台读取手机中的图片路径 (新的在前), 结果以 ArrayList<String> 交给 OnTaskResultListener
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Boolean> {
	private Context mContext;
	private OnTaskResultListener mListener;
	private ArrayList<String> mImages = new ArrayList<String>();
	private String mError = "";

	public ImageLoadTask(Context context, OnTaskResultListener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " desc");
			// A null cursor counts as success with an empty list.
			while (cursor != null && cursor.moveToNext()) {
				mImages.add(cursor.getString(0));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Paths added before the failure stay in mImages and are still passed to the listener.
			mError = "读取图片失败";
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (mListener != null) {
			mListener.onResult(success, mError, mImages);
		}
	}
}
