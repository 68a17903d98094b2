/*
 * Shows the paged list of survey-line measuring tasks and opens the water measuring screen for a
 * chosen task. getList asks for a page of 10, and the page number comes from refresh and page: a
 * pull down sets refresh and asks for page 1, and a pull up asks for the next page. onEvent merges
 * the reply into diarys, which the adapter reads directly, and then ends the pull state.
 */
package cn.brinolix.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.ChannelDetactionAdapter;
import cn.brinolix.bluetooth.water.WaterMeasurementActivity;
import cn.brinolix.business.ChannelDetectionEvent;
import cn.brinolix.entity.ChannelDetectionBean;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 航道探测: 测线测水任务列表 (逾期状态与进度), 点击进度条开始该测线的测水
 */
public class ChannelDetectionActivity extends BaseActivity implements View.OnClickListener {
	ImageView iv_back;
	TextView tv_title;
	PullToRefreshListView listview;
	ChannelDetactionAdapter csAdapter;
	List<ChannelDetectionBean> diarys = new ArrayList<ChannelDetectionBean>();
	int page = 1;
	public boolean refresh;// true-刷新，false-加载更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register = true;
		setContentView(R.layout.layout_bbtask_fragment);
		initView();
		addActivity();
		showProgress("加载数据中...");
		getList();
	}

	/**
	 * 获取测水任务列表
	 */
	public void getList() {
		// Example: after the first load, page is 2, so a pull up asks for page 2 and a pull down
		// asks for page 1.
		ChannelDetectionEvent.getTasklist(client, mContext, refresh ? 1 : page, 10, "");
	}

	private void initView() {
		listview = (PullToRefreshListView) find(R.id.listview);
		tv_title = (TextView) find(R.id.tv_title);
		tv_title.setText("航道探测");
		iv_back = (ImageView) find(R.id.iv_back);
		iv_back.setOnClickListener(this);
		csAdapter = new ChannelDetactionAdapter(this);
		csAdapter.setList_cs(diarys);
		csAdapter.setmOnItemStartActivityListener(new ChannelDetactionAdapter.onItemStartActivityListener() {
			@Override
			public void onStartActivityClick(int position) {
				// position comes from the adapter's own callback, so no header offset is taken off
				// here.
				Intent intent = new Intent(mContext, WaterMeasurementActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("channelDetaction", diarys.get(position));
				startActivity(intent);
			}
		});
		listview.setAdapter(csAdapter);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh = true;
				getList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh = false;
				getList();
			}
		});
	}

	public void onEvent(ChannelDetectionEvent event) {
		finishProgress();
		if (event.data != null) {
			if (refresh) {
				// A refresh drops the old rows and restarts the count, so page becomes 2 after the
				// increment below.
				diarys.clear();
				page = 1;
			}
			// page advances on every reply whose data is not null, even one with an empty list.
			page++;
			if (event.data.data != null) {
				diarys.addAll(event.data.data);
			}
			csAdapter.notifyDataSetChanged();
		}
		// Called whether or not data arrived.
		refreshComplete(listview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			removeActivity();
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();
		}
		// The back key is consumed on both its down and up events; other keys go to the default
		// handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
