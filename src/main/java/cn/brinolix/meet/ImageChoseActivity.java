/*
 * Shows a grid of images loaded by a background ImageLoadTask so the user can pick several,
 * starting from the paths passed in as "selectList". Submitting returns the selection with result
 * code 200 under the same extra name, which is what HbphotoActivity reads; the back button
 * finishes with no result. Tapping a cell opens GalleryActivity2 on the whole loaded list.
 */
package cn.brinolix.meet;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.ChoseGridAdapter;
import cn.brinolix.utils.DisplayUtil;
import cn.brinolix.utils.PhotoUtil;
import cn.brinolix.utils.TaskUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageChoseActivity extends BaseActivity implements View.OnClickListener {
	private View iv_back;
	TextView tv_title, tv_send;
	GridView group_chose_photo;
	ChoseGridAdapter cAdapter;
	int imageHeight;
	List<String> selectList;
	PhotoUtil util;
	/**
	 * Current loader; loadImages checks it so a second load does not start while one is running.
	 */
	private ImageLoadTask mLoadTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_chose_photo);
		// May be null when the caller passes no list; initUI then leaves the adapter's selection
		// as it is.
		selectList = getIntent().getStringArrayListExtra("selectList");
		measureGridItem();
		initUI();
		loadImages();
		// util is created only after initUI and loadImages, so takePhoto works only once onCreate
		// has finished.
		util = new PhotoUtil();
	}

	/***
	 * 初始化界面
	 */
	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("图片选择");
		tv_send = (TextView) findViewById(R.id.tv_send);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_send.setText("提交");
		tv_send.setVisibility(View.VISIBLE);
		tv_send.setOnClickListener(this);
		iv_back.setOnClickListener(this);

		group_chose_photo = (GridView) findViewById(R.id.group_chose_photo);
		// Image loading keeps running during normal scrolls and pauses during flings.
		group_chose_photo.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		cAdapter = new ChoseGridAdapter(mContext, imageHeight);
		group_chose_photo.setAdapter(cAdapter);
		if (selectList != null)
			cAdapter.setSelectedList(selectList);

		group_chose_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, GalleryActivity2.class);
				// The cast assumes getData returns an ArrayList; the preview gets every loaded
				// image, not only the selected ones.
				intent.putStringArrayListExtra("images", (ArrayList<String>) cAdapter.getData());
				intent.putExtra("position", position);
				intent.putExtra("local", true);
				mContext.startActivity(intent);
			}
		});

	}

	/***
	 * 摄像机拍照
	 */
	public void takePhoto() throws Exception {
		Intent intent = util.dispatchTakePictureIntent(mContext);
		startActivityForResult(intent, 1);
	}

	/**
	 * 按屏幕宽度减去边距计算每个网格图片的高度（每行三张）
	 */
	private void measureGridItem() {
		// E.g. if 24 dp comes out as 72 px on a 1080 px screen, each cell is (1080 - 72) / 3 = 336
		// px.
		int diver = DisplayUtil.dip2px(mContext, 24);
		imageHeight = (screenX - diver) / 3;
	}

	/***
	 * 创建线程加载
	 */
	private void loadImages() {
		// A new task starts unless one is still running; a finished or pending task is replaced.
		if (mLoadTask == null
				|| mLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
			mLoadTask = new ImageLoadTask(this, new OnTaskResultListener() {

				@Override
				public void onResult(boolean success, String error, Object result) {
					// Anything other than a successful ArrayList result is ignored, leaving the
					// grid as it was.
					if (success && result != null && result instanceof ArrayList) {
						@SuppressWarnings("unchecked")
						ArrayList<String> list = (ArrayList<String>) result;
						cAdapter.setData(list);
						cAdapter.notifyDataSetChanged();
					}
				}
			});
			TaskUtil.execute(mLoadTask);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_send) {
			List<String> selectList = cAdapter.getSelectedList();
			if (selectList.size() == 0) {
				showToast("未选择图片");
			} else {
				Intent intent = new Intent(mContext, HbphotoActivity.class);
				// Passed as Serializable; HbphotoActivity reads it back with
				// getStringArrayListExtra.
				intent.putExtra("selectList", (Serializable) selectList);
				setResult(200, intent);
				finish();
			}
		} else if (v == iv_back) {
			finish();
		}

	}

}
