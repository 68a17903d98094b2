/*
 * Shows the navigation marks of one waterway task, whose id comes from the "hdtaskId" intent
 * extra, as a paged pull-to-refresh list. getHdtaskHblist picks the page from the refresh flag and
 * passes hdtaskhbHandler to HdtaskEvent. The reply arrives at that handler as message 1, which
 * parses it and posts message 2; message 2 appends the rows to the shown list, and message 0
 * signals a failure. Pulling down restarts at page 1 with both lists emptied, while pulling up
 * keeps the shown rows and asks for the next page.
 */
package cn.brinolix.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.HdtaskhbAdapter;
import cn.brinolix.business.HdtaskEvent;
import cn.brinolix.entity.Hdtaskhblist;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航道维护——>维护任务-----航标页面
 */
public class HdtaskHbActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private PullToRefreshListView listview; // 航标list
	private HdtaskhbAdapter hdtaskHbAdapter; // 适配器
	private String hdtaskHbData; // 经返回解析后的航标list数据
	private String hdtaskid; // 航道任务id
	/**
	 * Holds only the items parsed from the newest page; it is emptied before each pull so that
	 * message 2 appends just the new rows.
	 */
	private List<Hdtaskhblist> tempdata = new ArrayList<Hdtaskhblist>(); // 临时航标list数据
	/**
	 * All rows loaded so far, in page order; this is the list handed to the adapter.
	 */
	private List<Hdtaskhblist> taskhddata = new ArrayList<Hdtaskhblist>(); // 航标list数据

	/**
	 * true makes the next request load page 1 and false the following page; message 0 also reads
	 * it to decide whether to undo a page step.
	 */
	public boolean refresh = true; // 刷新
	int page = 1; // 页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hdtask_hb);
		try {
			hdtaskid = getIntent().getStringExtra("hdtaskId"); // 获取航道任务id
			initUI(); // 初始化UI
			addActivity();
			showProgress("加载数据中...");
			getHdtaskHblist(); // 获取航标list信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 初始化UI */
	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("航道任务");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		listview = (PullToRefreshListView) findViewById(R.id.text_taskhblist);
		hdtaskHbAdapter = new HdtaskhbAdapter(this);
		listview.setAdapter(hdtaskHbAdapter);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh = true;
				// Both lists are emptied so the reloaded page 1 replaces the shown rows instead of
				// extending them.
				tempdata.clear();
				taskhddata.clear();
				getHdtaskHblist();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh = false;
				// Only tempdata is cleared; taskhddata keeps the earlier pages so the next page is
				// appended after them.
				tempdata.clear();
				getHdtaskHblist();
			}

		});
	}

	/* 获取航标list信息 */
	private void getHdtaskHblist() {
		// Worked case: after a pull-down page is 1, a pull-up makes it 2, and another makes it 3;
		// if that request fails, message 0 steps it back to 2, so the next pull-up asks for 3
		// again.
		if (refresh) {
			page = 1;
		} else {
			page++;
		}

		HdtaskEvent.getTaskHblist(client, this, page, hdtaskid, hdtaskhbHandler);
	}

	/* 返回后解析数据的Handler */
	private Handler hdtaskhbHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					JSONObject json;
					try {
						json = new JSONObject(result);
						hdtaskHbData = json.getString("data");
						// An empty array skips parsing, but message 2 is still posted below with
						// the empty tempdata, so the list's refresh state still completes.
						if (!hdtaskHbData.equals("[]")) {
							JSONArray arrayhb = new JSONArray(hdtaskHbData);
							for (int i = 0; i < arrayhb.length(); i++) {
								JSONObject temp = (JSONObject) arrayhb.get(i);
								Hdtaskhblist hblist = new Hdtaskhblist();
								// Each field is read in its own try block, so a missing or
								// malformed field falls back to a default without dropping the
								// whole item.
								try {
									// An empty lat gives 0, and a non-numeric value or a missing
									// key also ends at 0 through the catch.
									if (temp.getString("lat").equals("")) {
										hblist.setLat(0);
									} else {
										hblist.setLat(Double.parseDouble(temp.getString("lat")));
									}
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setLat(0);
								}
								try {
									if (temp.getString("lon").equals("")) {
										hblist.setLon(0);
									} else {
										hblist.setLon(Double.parseDouble(temp.getString("lon")));
									}
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setLon(0);
								}
								try {
									hblist.setTime(temp.getString("time"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setTime("");
								}
								try {
									hblist.setHbname(temp.getString("hbname"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setHbname("");
								}
								try {
									hblist.setHbid(temp.getString("hbid"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setHbid("");
								}
								try {
									hblist.setImg(temp.getString("img"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setImg("");
								}
								try {
									hblist.setWaterway(temp.getString("waterway"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setWaterway("");
								}
								// A missing zdlist defaults to the text "[]", an empty JSON array,
								// not to the empty string used for the other text fields.
								try {
									hblist.setZdlist(temp.getString("zdlist"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setZdlist("[]");
								}
								try {
									hblist.setYqrbjdj(temp.getString("yqrbjdj"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setYqrbjdj("");
								}
								try {
									hblist.setBjlx(temp.getString("bjlx"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setBjlx("");
								}
								try {
									hblist.setSfcsbj(temp.getBoolean("sfcsbj"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setSfcsbj(false);
								}
								tempdata.add(hblist);
							}
						}
						hdtaskhbHandler.obtainMessage(2, tempdata).sendToTarget();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				try
				{
					// msg.obj is the same tempdata list that message 1 sent, so this reassignment
					// still points at it.
					tempdata = (List<Hdtaskhblist>) msg.obj;
					if(tempdata != null && tempdata.size()>0)
					{
						// Rows are added only when the page has items, so an empty page leaves the
						// shown list unchanged.
						taskhddata.addAll(tempdata);
						hdtaskHbAdapter.setData(taskhddata);
						hdtaskHbAdapter.notifyDataSetChanged();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				refreshComplete(listview);
				break;
			case 0:
				finishProgress();
				// A failed next-page request undoes the page++ in getHdtaskHblist; a failed reload
				// leaves page at 1.
				if (!refresh) {
					page--;
				}
				refreshComplete(listview);
				break;
			default:
				finishProgress();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			removeActivity();
			break;
		}
	}

	// 实现监听返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The activity finishes only on the key-down of back, but both the down and up back events
		// are consumed; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
