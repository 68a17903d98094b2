/*
 * Shows a paged, pull-to-refresh list of patrol tasks, asking for ten per request. getList
 * requests a page through BbtaskEvent.getBbTask. The reply arrives as a BbtaskEvent in onEvent,
 * which appends the rows to diarys and advances page. Tapping a row opens BbtaskHbActivity with
 * that task's id.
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
import cn.brinolix.business.BbtaskEvent;
import cn.brinolix.entity.BbtaskEntity;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BeaconPatrolActivity extends BaseActivity implements View.OnClickListener {
	ImageView iv_back;
	TextView tv_title;
	PullToRefreshListView listview;
	BbtaskAdapter BbAdapter;
	List<BbtaskEntity> diarys=new ArrayList<BbtaskEntity>();
	/**
	 * The next page to request; onEvent advances it after every reply.
	 */
	int page=1;
	/**
	 * Starts false, so the first load uses page, which is 1.
	 */
	public boolean refresh;//true-刷新，false-加载更多
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register=true;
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
		// A refresh asks for page 1 without changing page; onEvent resets it when the reply
		// arrives.
		int next = page;
		if (refresh) {
			next = 1;
		}
		BbtaskEvent.getBbTask(client,mContext, next,10);
	}
	private void initView() {
		listview = (PullToRefreshListView) find(R.id.listview);
		tv_title = (TextView)find(R.id.tv_title);
		tv_title.setText("航标巡视");
		iv_back=(ImageView)find(R.id.iv_back);
		iv_back.setOnClickListener(this);
		BbAdapter = new BbtaskAdapter(this);
		listview.setAdapter(BbAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The pull-to-refresh header takes position 0, so the data index is position - 1; for
			// example, tapping the first task gives position 1 and diarys index 0.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// 列表头部占一个位置
				String bbtaskId=diarys.get(position - 1).getId();
					Intent intent=new Intent(BeaconPatrolActivity.this,BbtaskHbActivity.class);
				intent.putExtra("bbtaskId", bbtaskId);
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
	public  void onEvent (BbtaskEvent event) {
		finishProgress();
		// On a refresh the old rows are dropped and page is reset to 1, and the increment below
		// makes it 2 for the next load-more; otherwise page simply advances, for example from 2 to
		// 3, even when the reply is empty.
		if(refresh){
			diarys.clear();
			page=1;
		}
		page++;
		if(event.data.data!=null){
			if(event.data.data.size()>0){
				List<BbtaskEntity> hddata = (List<BbtaskEntity>) event.data.data;
				// New rows are appended, and the adapter is handed the same diarys list each time.
				diarys.addAll(hddata);
				BbAdapter.setData(diarys);
				BbAdapter.notifyDataSetChanged();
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
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();					
		}
		// The back key is reported as handled for both down and up, but finishing happens only on
		// down.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
