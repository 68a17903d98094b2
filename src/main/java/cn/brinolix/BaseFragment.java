/*
 * Fragment counterpart of BaseActivity. It stores the host activity as its context on attach, owns
 * its own HTTP client, and registers with EventBus in onStart when a subclass has set register to
 * true. onDestroy unregisters, cancels requests made with the stored context and dismisses the
 * progress dialog. The dialog, toast and activity-list helpers go through getActivity, so they
 * need the fragment to be attached.
 */
package cn.brinolix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.refreshview.PullToRefreshListView;
import de.greenrobot.event.EventBus;

/**
 * Fragment 的基类
 */
public abstract class BaseFragment extends Fragment {

	protected Context mContext;
	/**
	 * Created at construction, not on attach, so each fragment instance has a client separate from
	 * the host activity's.
	 */
	protected AsyncHttpClient client = new AsyncHttpClient();
	// 子类置 true 时注册 EventBus
	protected boolean register = false;
	private ProgressDialog progressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (register && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Cancellation is matched by mContext, so only requests issued with the host activity as
		// context are cancelled here.
		client.cancelRequests(mContext, true);
		finishProgress();
		super.onDestroy();
	}

	public void addActivity() {
		((BaseApplication) getActivity().getApplication()).addActivity_(getActivity());
	}

	public void showToast(String text) {
		BaseActivity.showToast(getActivity(), text);
	}

	public void showProgress(String text) {
		// One dialog per fragment is created lazily and reused; only its message changes between
		// calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setMessage(text);
		progressDialog.show();
	}

	public void finishProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void refreshComplete(PullToRefreshListView listView) {
		listView.onRefreshComplete();
	}
}
