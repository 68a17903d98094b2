/*
 * Shows the temporary water-measurement tasks of one ship, given by the "boatId" extra, as a paged
 * pull-to-refresh list. getSnapCslist sends the request without a callback, and the result comes
 * back through onEvent, which appends the entries and advances page. Tapping an entry that has a
 * task id opens OwnshipCsTrajectoryActivity for that task.
 */
package cn.brinolix.task.task_meause;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.ownship.OwnBoatTaskCsAdapter;
import cn.brinolix.business.OwnShipCsEvent;
import cn.brinolix.entity.TaskCsPerson;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OwnBoatTaskCsActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	private ImageView iv_back;
	private TextView tv_title;
	
	PullToRefreshListView listView;
	OwnBoatTaskCsAdapter adapter;
	List<TaskCsPerson> diarys = new ArrayList<TaskCsPerson>();
	private String boatId;
	/**
	 * false appends the next page; true restarts from page 1 and empties the list when the result
	 * arrives.
	 */
	public boolean refresh=false;
	/**
	 * The page to request on the next pull-up; onEvent raises it after every result.
	 */
	int page=1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register=true;
		setContentView(R.layout.activity_ownboat_taskcs);
		try {
			initUI();
			addActivity();
			showProgress("加载数据中...");
			getSnapCslist();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载列表界面UI
	 */
	private void initUI() {
		// getExtras() must return a value here, so callers have to start this activity with extras
		// set.
		boatId = getIntent().getExtras().getString("boatId");
		tv_title=(TextView)find(R.id.tv_title);
		tv_title.setText("临时测水任务");
		iv_back=(ImageView)find(R.id.iv_back);
		iv_back.setOnClickListener(this);
		listView = (PullToRefreshListView) find(R.id.listview);
		adapter = new OwnBoatTaskCsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The code treats list position 1 as diarys index 0, so each row is read one index
				// lower than its position.
				if (!diarys.get(position - 1).getRwid().equals("")) {
					TaskCsPerson csPerson = diarys.get(position - 1);
					Intent intent_cs = new Intent(OwnBoatTaskCsActivity.this,
							OwnshipCsTrajectoryActivity.class);
					intent_cs.putExtra("taskid", csPerson.getRwid());
					intent_cs.putExtra("name", csPerson.getRwmc());
					startActivity(intent_cs);
				} else {
					Toast.makeText(OwnBoatTaskCsActivity.this,
							"尚未临时测水,没有测水数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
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
	
	public void onEvent(OwnShipCsEvent event) {
		finishProgress();
		// The list is cleared when the result arrives, not at the pull, so the old rows stay
		// visible until page 1 returns.
		if(refresh){
			diarys.clear();
			adapter.setData(diarys);
			adapter.notifyDataSetChanged();
			page=1;
		}
		// Worked case: the first load asks for page 1 and leaves page at 2, a pull-up asks for 2
		// and leaves 3, and a pull-down asks for 1, resets page to 1 and leaves 2. page rises even
		// when the result is empty.
		page++;
		if (event.data.data != null && event.data.data.size()>0) {
			List<TaskCsPerson> hddata = (List<TaskCsPerson>) event.data.data;
			diarys.addAll(hddata);
			adapter.setData(diarys);
			adapter.notifyDataSetChanged();
		}
		refreshComplete(listView);
	}
	
	private void getSnapCslist(){
		int next = page;
		// A reload always asks for page 1 without changing page; onEvent resets it when the result
		// comes back.
		if(refresh){
			next=1;
		}
	
		OwnShipCsEvent.getOwnshipCsTask(client, mContext,boatId, next,10);
	}

	/** 监听返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
			finish();
			removeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh=true;
		getSnapCslist();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh=false;
		getSnapCslist();
	}
}
