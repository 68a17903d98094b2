/*
 * Terminal binding screen with two tabs. The unbound tab hosts UnboundZdFragment, which is added
 * only on first creation. The bound tab shows a paged pull-to-refresh list of bound terminals and
 * a keyword search list. Both load through ZdBindingHbEvent, which replies to allHandler or
 * searchHandler, and parse turns each reply's data array into one BindZdEntity per comma-separated
 * terminal serial. The shared refresh flag and page counter decide whether a reply replaces or
 * extends the bound list. Tapping any terminal opens ZdBingingHbListActivity with its serial.
 */
package cn.brinolix.bdhb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseFragmentActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.BindZdAllAdapter;
import cn.brinolix.adapter.BindZdSearchAdapter;
import cn.brinolix.business.ZdBindingHbEvent;
import cn.brinolix.entity.bindzd.BindZdEntity;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定终端: 未绑定终端 (UnboundZdFragment) 与已绑定终端两页
 */
public class BindTerminalActivity extends BaseFragmentActivity implements View.OnClickListener {
	ImageView iv_back, img_search_bind;
	TextView tv_title, text_unbound, text_bound;
	View fragment_unbound, lin_bound;
	EditText et_search_bind;
	PullToRefreshListView listview_allbindzd;
	ListView listview_searchbindzd;
	BindZdAllAdapter adapter_allbindzd;
	BindZdSearchAdapter adapter_searchbindzd;

	boolean refresh = true;
	int page = 1;
	List<BindZdEntity> list_allbind = new ArrayList<BindZdEntity>();
	List<BindZdEntity> list_searchbind = new ArrayList<BindZdEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bindterminal);
		// Listed in BaseApplication so that an app exit also finishes this screen.
		addActivity();
		initUI();
		// On recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_unbound, UnboundZdFragment.portInstance(this, 0)).commit();
		}
		// The first page loads at startup with refresh still true, so the bound list is filled
		// before its tab is opened.
		getBindZdlist();
	}

	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		text_unbound = (TextView) findViewById(R.id.text_unbound);
		text_bound = (TextView) findViewById(R.id.text_bound);
		fragment_unbound = findViewById(R.id.fragment_unbound);
		lin_bound = findViewById(R.id.lin_bound);
		et_search_bind = (EditText) findViewById(R.id.et_search_bind);
		img_search_bind = (ImageView) findViewById(R.id.img_search_bind);
		tv_title.setText("绑定终端");
		iv_back.setOnClickListener(this);
		text_unbound.setOnClickListener(this);
		text_bound.setOnClickListener(this);
		img_search_bind.setOnClickListener(this);

		// 已绑定终端: 点击查看终端绑定过的航标
		AdapterView.OnItemClickListener toHblist = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BindZdEntity zd = (BindZdEntity) parent.getItemAtPosition(position);
				Intent intent = new Intent(mContext, ZdBingingHbListActivity.class);
				intent.putExtra("zdxlh", zd.getZdxlh());
				startActivity(intent);
			}
		};
		listview_allbindzd = (PullToRefreshListView) findViewById(R.id.listview_allbindzd);
		adapter_allbindzd = new BindZdAllAdapter(this);
		listview_allbindzd.setAdapter(adapter_allbindzd);
		listview_allbindzd.setOnItemClickListener(toHblist);
		// BOTH enables pull-down to reload page 1 and pull-up to append the next page.
		listview_allbindzd.setMode(PullToRefreshBase.Mode.BOTH);
		listview_allbindzd.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh = true;
				getBindZdlist();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh = false;
				getBindZdlist();
			}
		});
		listview_searchbindzd = (ListView) findViewById(R.id.listview_searchbindzd);
		adapter_searchbindzd = new BindZdSearchAdapter(this);
		listview_searchbindzd.setAdapter(adapter_searchbindzd);
		listview_searchbindzd.setOnItemClickListener(toHblist);
	}

	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			finish();
			// Finishing and then removing the entry keeps BaseApplication's list in step with the
			// screens that are still open.
			removeActivity();
		} else if (v == text_unbound || v == text_bound) {
			// Only the tab content areas switch; changing tabs does not reload any data.
			fragment_unbound.setVisibility(v == text_unbound ? View.VISIBLE : View.GONE);
			lin_bound.setVisibility(v == text_bound ? View.VISIBLE : View.GONE);
		} else if (v == img_search_bind) {
			String content = et_search_bind.getText().toString().trim();
			// 关键字为空时显示全部
			listview_allbindzd.setVisibility(content.isEmpty() ? View.VISIBLE : View.GONE);
			listview_searchbindzd.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
			if (!content.isEmpty()) {
				showProgress("正在搜索中");
				ZdBindingHbEvent.getSearchZdBindHblist(client, mContext, content, searchHandler);
			}
		}
	}

	/**
	 * 已绑定终端 (分页)
	 */
	private void getBindZdlist() {
		// The page goes back to 1 on refresh or advances by one, so after pages 1 and 2 a pull-up
		// requests page 3 with 10 rows.
		page = refresh ? 1 : page + 1;
		ZdBindingHbEvent.getZdBindHbpagelist(client, mContext, page, 10, allHandler);
	}

	private Handler allHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The pull indicator is stopped first, so it ends whether the reply succeeds or fails.
			refreshComplete(listview_allbindzd);
			if (refresh) {
				// A refresh reply clears the old rows before parsing, whether or not the reply
				// turns out to be usable.
				list_allbind.clear();
			}
			if (parse(msg, list_allbind)) {
				// The same list object is passed each time, so the appended pages build up in the
				// adapter.
				adapter_allbindzd.setData(list_allbind);
			} else if (!refresh) {
				// Rolls the counter back after a failed load-more, so page 3 failing leaves page
				// at 2 and the next pull-up asks for 3 again.
				page--;
			}
		}
	};

	private Handler searchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each search reply replaces the previous results instead of appending to them.
			finishProgress();
			list_searchbind.clear();
			if (parse(msg, list_searchbind)) {
				adapter_searchbindzd.setData(list_searchbind);
			}
		}
	};

	/** 取出有终端的航标行, 每行为一个已绑定终端 */
	private boolean parse(Message msg, List<BindZdEntity> list) {
		// A what of 0 marks a failed request: a toast is shown and nothing is added.
		if (msg.what == 0) {
			showToast("网络错误");
			return false;
		}
		try {
			// msg.obj must hold JSON text with a "data" array; on a JSON error this returns false,
			// but rows already added stay in the list.
			JSONArray array = new JSONObject((String) msg.obj).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				String zdxlh = array.getJSONObject(i).optString("zdxlh");
				// A row whose zdxlh is "a,b" yields two entities; an empty or absent zdxlh yields
				// none, because "".split would otherwise give one empty serial.
				for (String x : zdxlh.isEmpty() ? new String[0] : zdxlh.split(",")) {
					BindZdEntity zd = new BindZdEntity();
					zd.setZdxlh(x);
					list.add(zd);
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();
		}
		// Back is always reported as handled, so the default back handling never runs; other keys
		// go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
