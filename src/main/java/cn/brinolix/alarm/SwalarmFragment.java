/*
 * Water-level alarm tab: a pull-to-refresh list loaded ten rows per page through
 * SwalarmEvent.getAlarmlist, with results arriving in onEvent. A pull-down sets refresh, so the
 * request asks for page 1 and the handler clears the stored rows first. A pull-up requests the
 * current page and appends its rows. The handler advances page after every response, so the next
 * pull-up asks for the following page.
 */
package cn.brinolix.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brinolix.BaseFragment;
import cn.brinolix.R;
import cn.brinolix.adapter.SwalarmAdapter;
import cn.brinolix.business.SwalarmEvent;
import cn.brinolix.entity.SwalarmEntity;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  水位报警
 *
 */
public class SwalarmFragment extends BaseFragment {
	int position;
	PullToRefreshListView listview;
	/**
	 * Next page to request; onEvent advances it after each response.
	 */
	int page = 1;
	public boolean refresh;

	SwalarmAdapter SwAdapter;
	List<SwalarmEntity> diarys = new ArrayList<SwalarmEntity>();
	
	/**
	 * Unlike HbalarmFragment, the context argument is not stored.
	 */
	public static SwalarmFragment portInstance(AlarmActivity context, int position) {
		SwalarmFragment f = new SwalarmFragment();
		f.position = position; 
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		register=true;
		super.onCreate(savedInstanceState);
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_swalarm_fragment, container, false);
		initView(view);
		addActivity();
		
		getList();
		showProgress("加载数据中...");
		return view;
	}

	private void initView(View view) {
		listview = (PullToRefreshListView) view.findViewById(R.id.listview);
		SwAdapter = new SwalarmAdapter(getActivity());
		/**往Listview填充数据*/
		listview.setAdapter(SwAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {            //点击显示详情和界面反应
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int itemn = -1;
				if (!view.findViewById(R.id.lin_control_button).isShown()) itemn = position;
				// Tapping a row with a hidden control area selects position minus one; otherwise
				// -1 gives -2, clearing the selection.
				SwAdapter.setClickItem(itemn - 1);
				SwAdapter.notifyDataSetChanged();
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

 private void getList() {
		int page = this.page;
		if (refresh)  page = 1;
		// client and mContext come from BaseFragment; 10 is the page size.
		SwalarmEvent.getAlarmlist(client,mContext,page,10);

	}
		public void onEvent(SwalarmEvent event) {
			finishProgress();
			// After a pull-down, the rows are cleared and page reset to 1, so the increment below
			// leaves 2 for the next pull-up.
			if (refresh) {
				diarys.clear();
				page = 1;
			}
			// page advances even when no rows come back, e.g. a pull-up on page 3 with no data
			// leaves page 4.
			page++;
			// Rows are appended and the adapter updated only when the response holds data.
			if (event.data.data!=null && event.data.data.size() > 0) {
				List<SwalarmEntity> swdata=(List<SwalarmEntity>) event.data.data;
				diarys.addAll(swdata);
				SwAdapter.setData(diarys);
				SwAdapter.notifyDataSetChanged();
			}
			// Runs on every response, so the pull indicator stops even when no rows arrive.
			refreshComplete(listview);
}
}
