/*
 * Shows the paged list of channel patrol tasks and opens HdtaskHbActivity for the tapped task. A
 * pull down sets refresh and asks for page 1, a pull up asks for the current page, and onEvent
 * merges the reply. The collected HdtaskEntity rows are turned into BbtaskEntity through a Gson
 * round trip so the shared BbtaskAdapter can show them. The whole converted list is handed to the
 * adapter on each reply.
 */
package cn.brinolix.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.BbtaskAdapter;
import cn.brinolix.business.HdtaskEvent;
import cn.brinolix.entity.BbtaskEntity;
import cn.brinolix.entity.HdtaskEntity;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 水道巡检: 航道巡检任务列表, 点击任务查看任务的航标
 */
public class ChannelPatrolActivity extends BaseActivity implements View.OnClickListener {
	ImageView iv_back;
	TextView tv_title;
	PullToRefreshListView listview;
	BbtaskAdapter hdAdapter;// 任务行与航标巡视相同
	List<HdtaskEntity> diarys = new ArrayList<HdtaskEntity>();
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
	 * 获取任务列表
	 */
	public void getList() {
		HdtaskEvent.getTasklist(client, mContext, refresh ? 1 : page, 10);
	}

	private void initView() {
		listview = (PullToRefreshListView) find(R.id.listview);
		tv_title = (TextView) find(R.id.tv_title);
		tv_title.setText("水道巡检");
		iv_back = (ImageView) find(R.id.iv_back);
		iv_back.setOnClickListener(this);
		hdAdapter = new BbtaskAdapter(this);
		listview.setAdapter(hdAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表头部占一个位置
				Intent intent = new Intent(mContext, HdtaskHbActivity.class);
				// diarys has no header row, so the ListView position minus one is the task index;
				// for example, tapping position 1 opens diarys[0].
				intent.putExtra("hdtaskId", diarys.get(position - 1).getId());
				startActivity(intent);
			}
		});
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

	public void onEvent(HdtaskEvent event) {
		finishProgress();
		if (event.data == null) {
			// A null reply shows the message and leaves page and the rows as they were.
			showToast(event.msg);
		} else {
			if (refresh) {
				diarys.clear();
				// The adapter is emptied at once, so a refresh that brings no rows shows an empty
				// list.
				hdAdapter.setData(new ArrayList<BbtaskEntity>());
				page = 1;
			}
			page++;
			if (event.data.data != null && event.data.data.size() > 0) {
				diarys.addAll(event.data.data);
				Gson gson = new Gson();
				// Fields are copied by matching JSON names, so only the HdtaskEntity fields that
				// BbtaskEntity also declares reach the adapter.
				List<BbtaskEntity> rows = gson.fromJson(gson.toJson(diarys), new TypeToken<List<BbtaskEntity>>() {
				}.getType());
				hdAdapter.setData(rows);
			}
		}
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
		// Back is reported as handled for both its down and up events; any other key falls
		// through.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
