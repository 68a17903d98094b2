/*
 * Shows a paged, pull-to-refresh list of entries for the task id passed in the intent.
 * getBBtaskHblist sets page from refresh and asks BbtaskEvent.getTaskhblist to fetch it, with
 * replies going to bbtaskhbHandler. In that handler, what 1 parses the JSON into Bbtaskhblist rows
 * in tempdata and reposts them as what 2; what 2 appends them to taskhddata and updates the
 * adapter; what 0 ends loading and, after a pull-up, steps page back. A pull-down clears both
 * lists and restarts at page 1, while a pull-up keeps taskhddata and moves to the next page.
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
import cn.brinolix.adapter.BbtaskhbAdapter;
import cn.brinolix.business.BbtaskEvent;
import cn.brinolix.entity.Bbtaskhblist;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbtaskHbActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tv_title;
	private ImageView iv_back;
	private PullToRefreshListView listview;
	private BbtaskhbAdapter bbtaskHbAdapter;
	/**
	 * Holds the rows parsed from a single reply; it is cleared before each fetch and replaced by
	 * the list carried in message 2.
	 */
	private List<Bbtaskhblist> tempdata=new ArrayList<Bbtaskhblist>();
	private String bbtaskHbData;
	private String bbtaskId;
	/**
	 * The accumulated list handed to the adapter; only a pull-down clears it.
	 */
	private List<Bbtaskhblist> taskhddata = new ArrayList<Bbtaskhblist>();
	/**
	 * true makes the next fetch start from page 1; false makes it load the page after the current
	 * one.
	 */
	public boolean refresh = true;
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbtask_hb);
		try {
			// Set by BeaconPatrolActivity from the tapped task row.
			bbtaskId = getIntent().getStringExtra("bbtaskId");
			initUI();
			showProgress("加载数据中...");
			getBBtaskHblist();
			addActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void initUI(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("标标见面");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		listview = (PullToRefreshListView) findViewById(R.id.text_bbtaskhblist);
		bbtaskHbAdapter = new BbtaskhbAdapter(this);
		listview.setAdapter(bbtaskHbAdapter);

		// BOTH turns on pull-down refresh and pull-up load-more.
		listview.setMode(PullToRefreshBase.Mode.BOTH);

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh = true;
				tempdata.clear();
				taskhddata.clear();
				getBBtaskHblist();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh = false;
				tempdata.clear();
				getBBtaskHblist();
			}
		});
	};
	private Handler bbtaskhbHandler= new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finishProgress();
				// Takes back the increment getBBtaskHblist made for a load-more, so the same page
				// is asked for again; for example, page 3 drops back to 2, and the next pull-up
				// requests 3.
				if (!refresh) {
					page--;
				}
				refreshComplete(listview);
				break;
			case 1:
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						bbtaskHbData = json.getString("data");
						// An empty data array skips parsing but still posts message 2, which finds
						// no rows and only ends the refresh.
						if (!bbtaskHbData.equals("[]")) {
							JSONArray arrayhb = new JSONArray(bbtaskHbData);
							for (int i = 0; i < arrayhb.length(); i++) {
								JSONObject temp1 = (JSONObject) arrayhb.get(i);
								Bbtaskhblist hblist = new Bbtaskhblist();
								try {
									// An empty or unreadable lat (and likewise lon) becomes 0.
									// Each field has its own try, so one bad field falls back to
									// its default without losing the row.
									if (temp1.getString("lat").equals("")) {
										hblist.setLat(0);
									} else {
										hblist.setLat(Double.parseDouble(temp1.getString("lat")));
									}
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setLat(0);
								}
								try {
									if (temp1.getString("lon").equals("")) {
										hblist.setLon(0);
									} else {
										hblist.setLon(Double.parseDouble(temp1.getString("lon")));
									}
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setLon(0);
								}

								try {
									hblist.setTime(temp1.getString("time"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setTime("");
								}
								try {
									hblist.setHbname(temp1.getString("hbname"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setHbname("");
								}
								try {
									hblist.setHbid(temp1.getString("hbid"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setHbid("");
								}
								try {
									hblist.setImg(temp1.getString("img"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setImg("");
								}
								try {
									hblist.setWaterway(temp1.getString("waterway"));
								} catch (Exception e) {
									e.printStackTrace();
									hblist.setWaterway("");
								}
								try {
									// A missing zdlist defaults to the literal "[]"; the other
									// string fields default to "".
									hblist.setZdlist(temp1.getString("zdlist") + "");

								} catch (Exception e) {
									e.printStackTrace();
									hblist.setZdlist("[]");
								}
								try {

									hblist.setYqrbjdj(temp1.getString("yqrbjdj"));

								} catch (Exception e) {
									e.printStackTrace();
									hblist.setYqrbjdj("");
								}
								try {

									hblist.setBjlx(temp1.getString("bjlx"));

								} catch (Exception e) {
									e.printStackTrace();
									hblist.setBjlx("");
								}
								try {
									// A missing or non-boolean sfcsbj defaults to false.
									hblist.setSfcsbj(temp1.getBoolean("sfcsbj"));

								} catch (Exception e) {
									e.printStackTrace();
									hblist.setSfcsbj(false);
								}

								tempdata.add(hblist);
							}
						}
						// Posted back to this same handler, so the list update runs as a separate
						// message after parsing ends.
						bbtaskhbHandler.obtainMessage(2, tempdata).sendToTarget();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			case 2:
				try {
					// This is the same list object case 1 filled and posted.
					tempdata = (List<Bbtaskhblist>) msg.obj;
					if (tempdata != null) {
						if (tempdata.size() > 0) {
							// Rows are appended rather than replaced, so a load-more adds below
							// the existing rows; a pull-down has already cleared taskhddata.
							taskhddata.addAll(tempdata);
							bbtaskHbAdapter.setData(taskhddata);
							bbtaskHbAdapter.notifyDataSetChanged();
						}
					}
					refreshComplete(listview);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				finishProgress();
				break;
			}
		};

	};
	
	/**
	 * For example, page goes 1, 2, 3 over two pull-ups, and the next pull-down resets it to 1.
	 */
	private void getBBtaskHblist() {
		if (refresh) {
			page = 1;
		} else {
			page++;
		}
		BbtaskEvent.getTaskhblist(client, this, page, bbtaskId, bbtaskhbHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			removeActivity();
			break;
		default:
			break;
		}

	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();
		}
		// The back key is reported as handled for both down and up, but finishing happens only on
		// down.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
