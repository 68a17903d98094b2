/*
 * Base for activities that sets up a per-activity HTTP client, the shared "szhd" preferences and
 * the screen width in onCreate, then ties EventBus registration and request cleanup to the
 * lifecycle. Subclasses that set register to true before onStart are subscribed at start and
 * unsubscribed in onDestroy. onDestroy also cancels pending requests for this context and
 * dismisses any progress dialog. addActivity and removeActivity forward to BaseApplication's
 * activity list, so a later exit can finish every tracked screen.
 */
package cn.brinolix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.refreshview.PullToRefreshListView;
import de.greenrobot.event.EventBus;

/**
 * 所有界面的基类 (FragmentActivity, 有 Fragment 的界面也可用)
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Context mContext;
	protected AsyncHttpClient client;
	protected SharedPreferences spf;
	// 子类置 true 时注册 EventBus
	protected boolean register = false;
	// 屏幕宽度 (px)
	protected int screenX;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		client = new AsyncHttpClient();
		// Same preferences name that BaseApplication, CommonAdapter and UpdateBusiness read, so
		// values such as "mode" and "userid" are shared among them.
		spf = getSharedPreferences("szhd", MODE_PRIVATE);
		screenX = getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The isRegistered check keeps a second onStart (after onStop) from registering twice;
		// nothing unregisters in onStop, so the subscription lasts until onDestroy.
		if (register && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Cancels pending requests that were issued with this activity as context before the
		// activity is torn down.
		client.cancelRequests(this, true);
		finishProgress();
		super.onDestroy();
	}

	public void addActivity() {
		((BaseApplication) getApplication()).addActivity_(this);
	}

	public void removeActivity() {
		((BaseApplication) getApplication()).removeActivity_(this);
	}

	public View find(int id) {
		return findViewById(id);
	}

	public void showToast(String text) {
		showToast(this, text);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The dialog is created once and reused; later calls only replace its message.
	 */
	public void showProgress(String text) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(text);
		// Showing is skipped while the activity is finishing, but the message is still updated.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void finishProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void refreshComplete(PullToRefreshListView listView) {
		listView.onRefreshComplete();
	}

	// 确保照片目录 /szhd 存在
	public void isFilehas() {
		// The path is the external storage root plus "/szhd"; mkdirs also creates any missing
		// parents, and its boolean result is ignored.
		File dir = new File(Environment.getExternalStorageDirectory() + "/szhd");
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
