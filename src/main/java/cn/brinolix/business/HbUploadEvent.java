/*
 * Uploads a list of images for one hbid and reports the server's answer on the EventBus.
 * postHbUpload starts a CompressThread, which compresses each path away from the calling thread
 * and then hands the new paths to complete. complete switches back to the caller's thread through
 * a Handler and sends a multipart POST carrying the files and the JSON param. The reply is parsed
 * into an HbUploadEvent tagged with the caller's hbsjkid. When the request ends, the image cache
 * folder is deleted on a separate thread.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.utils.FileUtil;
import cn.brinolix.utils.ImageUtilty;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HbUploadEvent extends Event {

	/**
	 * Filled by Gson from the reply's success field; it stays false if the reply has no such
	 * field.
	 */
	public boolean success = false;

	/**
	 * Copied from the caller after parsing, so a subscriber can match the reply to its upload.
	 */
	public int hbsjkid;

	public static void postHbUpload(final AsyncHttpClient client,
			final Context mContext, final String hbid, final int hbsjkid,
			List<String> imgs) {

		final JSONObject jo = new JSONObject();
		final RequestParams params = new RequestParams();

		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);

		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("hbid", hbid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		final AsyncHttpResponseHandler response = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				HbUploadEvent event = new HbUploadEvent();
				try {
					String data = new String(responseBody);

					Gson gson = new Gson();
					// Gson replaces the event built above; an empty body yields null, the next
					// line then throws, and the failure goes to onFailure.
					event = gson.fromJson(data, HbUploadEvent.class);
					event.hbsjkid = hbsjkid;
					EventBus.getDefault().post(event);

				} catch (Exception e) {
					e.printStackTrace();
					HbUploadEvent.onFailure(new HbUploadEvent());
				}

			}

			@Override
			public void onFinish() {

				// Runs after every request, whether it succeeded or failed, and clears the folder
				// ImageUtilty reports as the image cache on its own thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String folder = ImageUtilty
								.getImageCacheDir(mContext);

						FileUtil.DeleteFolder(folder, mContext);
					}
				}).start();

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

				HbUploadEvent event = new HbUploadEvent();
				HbUploadEvent.onFailure(event);
			}
		};

		// The Handler binds to the calling thread, so postHbUpload must run on a thread with a
		// Looper, and the upload starts from that thread.
		final Handler mHandler = new Handler();

		CompressThread compressTread = new CompressThread(imgs, mContext) {
			@Override
			public void complete(final List<String> files) {
				// files 为压缩后的图片路径列表
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						File[] upfile = new File[files.size()];
						for (int i = 0; i < files.size(); i++) {
							String filePath = files.get(i);
							File file = new File(filePath);

							upfile[i] = file;
							try {
								// Each pass puts the array under "files" again; after the last
								// pass every slot is filled.
								params.put("files", upfile);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
						params.put("param", jo.toString());
						// The longer timeout stays set on this client for any later request.
						client.setTimeout(100000);
						client.post(mContext, Constant.PostUpload, params,
								response);

					}
				});
			}
		};
		compressTread.start();

	}

	/** 压缩图片线程 */
	public static abstract class CompressThread extends Thread {
		List<String> files;
		Context mContext;

		public CompressThread(List<String> files, Context mContext) {
			this.files = files;
			this.mContext = mContext;
		}

		@Override
		public void run() {
			List<String> temps = new ArrayList<String>();
			// A null or empty list skips compression, and complete gets an empty list, so the
			// request carries only param.
			if (files != null && files.size() > 0)
				for (int i = 0; i < files.size(); i++) {
					String path = files.get(i);

					// The list index goes along with the path; for example, the third image gets
					// 2.
					String temp = ImageUtilty.compressPic(mContext, path, i);

					temps.add(temp);
				}
			complete(temps);
			// This thread was built without a Runnable, so super.run() does nothing here.
			super.run();
		}

		public abstract void complete(List<String> files);
	}

}
