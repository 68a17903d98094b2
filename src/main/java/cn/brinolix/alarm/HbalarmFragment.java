/*
 * Navigation-mark alarm tab: a pull-to-refresh list whose row taps toggle a row's control area,
 * plus an event handler that opens the assignment screen. getList only works out which page to
 * use. When an HbalarmAdapter.Alarmqr event arrives with qrposition 0, the handler builds an
 * entity of twenty default entries and starts AlaramZpActivity for result through the host
 * activity.
 */
package cn.brinolix.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brinolix.BaseFragment;
import cn.brinolix.R;
import cn.brinolix.adapter.HbalarmAdapter;
import cn.brinolix.business.HbalarmEvent;
import cn.brinolix.entity.AlarmlistEntity;
import cn.brinolix.entity.AlarmqrEntity;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *航标报警界面
 *
 */
public class HbalarmFragment extends BaseFragment {
	int position;
	PullToRefreshListView listview;
	int page = 1;
	public boolean refresh;

	public static final int  ALARMCODE=1;
	/**
	 * Equals the result code AlaramZpActivity sets on submit.
	 */
	public static final int RESULT_OK=100;

	HbalarmAdapter HhAdapter;
	List<HbalarmEntity> diarys = new ArrayList<HbalarmEntity>();


	AlarmActivity context;
	/**
	 * position and context are stored as plain fields rather than fragment arguments, so a
	 * fragment recreated by the system has them at their defaults.
	 */
	public static HbalarmFragment portInstance(AlarmActivity context, int position) {
		HbalarmFragment f = new HbalarmFragment();
		f.position = position;
		f.context = context; 
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so it is already true while the base onCreate runs.
		register=true;
		super.onCreate(savedInstanceState);
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_hbalarm_fragment, null);
		initView(view);
		addActivity();
		
		getList();
		showProgress("加载数据中...");
		return view;
	}

	private void initView(View view) {
		listview = (PullToRefreshListView) view.findViewById(R.id.listview);
		HhAdapter = new HbalarmAdapter(getActivity());
		listview.setAdapter(HhAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap on a row whose control area is hidden selects that row; otherwise -1
				// clears the selection. The adapter receives position minus one, e.g. position 3
				// passes 2 and a collapse passes -2.
				int itemn = -1;
				if (!view.findViewById(R.id.lin_control_button).isShown()) itemn = position;
				HhAdapter.setClickItem(itemn - 1);
				HhAdapter.notifyDataSetChanged();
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
		// A local copy: a pull-down uses page 1 while the page field keeps its value.
		int page = this.page;
		if (refresh)  page = 1;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onEvent(HbalarmEvent event){

	}
	/**
	 * 新进行的二维码扫描
	 * */
	public void onEvent(HbalarmAdapter.Alarmqr event) {

		AlarmqrEntity alarm=new AlarmqrEntity();
		List<AlarmlistEntity> alarmdata=new ArrayList<>();
		// Twenty default entries give the assignment screen the non-empty list it needs before it
		// builds its views.
		for (int i=0;i<20;i++){
			AlarmlistEntity data=new AlarmlistEntity();
			alarmdata.add(data);
		}
		alarm.setAlarmlist(alarmdata);
		if (event.qrposition==0){
			Intent intent=new Intent(getActivity(),AlaramZpActivity.class);
			intent.putExtra("boatlist",alarm);
			// Started from the host activity, so the ALARMCODE result goes to that activity's
			// onActivityResult, not to this fragment's.
			getActivity().startActivityForResult(intent,ALARMCODE);
		}
	}
}
