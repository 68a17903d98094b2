/*
 * Shows a station's water-level history in a paged pull-to-refresh list. getList asks
 * WaterHistoryEvent for ten rows, choosing page 1 when refreshing and the stored page otherwise.
 * onEvent either replaces the list or appends to it and advances the page. The refresh flag is
 * written by the pull direction and read both when requesting and when the response arrives.
 */
package cn.brinolix.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.WaterHistoryAdapter;
import cn.brinolix.business.WaterHistoryEvent;
import cn.brinolix.entity.WaterHistoryEntity;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WaterHistoryAvtivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private String swzid, swzname;
	private TextView tv_title;
	private ImageView iv_back;
	private PullToRefreshListView listview;
	/**
	 * True after a pull-down and false after a pull-up; it starts false, so the first load appends
	 * to the empty list.
	 */
	public boolean refresh;
	WaterHistoryAdapter whadapter;
	/**
	 * Next page to request. Initial load: page 1 is requested and onEvent raises it to 2; a
	 * pull-up then requests 2 and leaves 3.
	 */
	int page = 1;
	List<WaterHistoryEntity> waterlist = new ArrayList<WaterHistoryEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_waterhistory_activity);
		try {
			swzid = getIntent().getStringExtra("swzid");
			swzname = getIntent().getStringExtra("swzname");
			initUI();
			showProgress("加载数据中...");
			getList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		whadapter = new WaterHistoryAdapter(this);
		listview.setAdapter(whadapter);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh = true;
				getList();
				// The refresh indicator is closed right after the request starts, and onEvent
				// closes it again when the data arrives.
				refreshComplete(listview);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh = false;
				getList();
				refreshComplete(listview);
			}
		});

		if (swzname != null) {
			tv_title.setText(swzname + "历史水位");
		} else {
			tv_title.setText("历史水位");
		}
		iv_back.setOnClickListener(this);
	}

	private void getList() {// 获取列表
		int next = page;
		if (refresh) {
			next = 1;
		}
		WaterHistoryEvent.getWaterlist(client, mContext, next,
				10, swzid);
	}

	public void onEvent(WaterHistoryEvent event) {
		finishProgress();
		// On refresh the list is emptied and page is reset to 1, then incremented below, so a
		// pull-down leaves page at 2, ready for the next pull-up.
		if (refresh) {
			waterlist.clear();
			page = 1;
		}
		page++;
		// page has already advanced even when the response is empty or null; only a non-empty list
		// is appended and pushed to the adapter.
		if (event.data.data != null && event.data.data.size() > 0) {
			@SuppressWarnings("unchecked")
			List<WaterHistoryEntity> wtdata = (List<WaterHistoryEntity>) event.data.data;
			waterlist.addAll(wtdata);
			whadapter.setData(waterlist);
			whadapter.notifyDataSetChanged();
		}
		refreshComplete(listview);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}
}
