/*
 * Lists the paged history records for the item given by the "hbid" and "zdxlh" extras, and shows
 * one record's details in a dialog when its row is tapped. getzdsbList requests 10 records through
 * HbzdsbHistoryEvent, and hbzdsbhisHandler receives the reply. Message 1 carries the response
 * string; it is parsed into the page list and re-posted as message 2, which appends that page to
 * hbzdsblist and refreshes the adapter. Message 0 shows a network error. Pull-down restarts from
 * page 1 with both lists cleared; pull-up clears only the page list and asks for the next page. A
 * tapped row's id goes to a second request, and hbzdsbdetailsHandler parses that reply into a
 * HbzdsbDetailsEntity for showHbsbDetails.
 */
package cn.brinolix.chart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.HbzdsbHistoryAdapter;
import cn.brinolix.business.HbzdsbHistoryEvent;
import cn.brinolix.entity.HbzdsbDetailsEntity;
import cn.brinolix.entity.HbzdsbHistoryEntity;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;
import cn.brinolix.view.HbsbdatahistoryDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HbzdsbHistoryActivity extends BaseActivity implements
		View.OnClickListener {
	TextView tv_title;
	ImageView iv_back;
	PullToRefreshListView listview_zdsb;
	HbzdsbHistoryAdapter hbzdsbAdapter;
	HbsbdatahistoryDialog dialog;
	private String hbzdData;
	private String hbzdData2;
	private String hbzdDetails;

	String navigeid;
	String zdxlh;
	/**
	 * refresh decides whether getzdsbList resets page to 1 or advances it.
	 */
	boolean refresh = true;
	int page = 1;// 终端上报历史数据分页
	/**
	 * list holds only the latest parsed page and travels as the message-2 payload. hbzdsblist
	 * gathers every page in display order and backs the adapter.
	 */
	List<HbzdsbHistoryEntity> list = new ArrayList<HbzdsbHistoryEntity>();// 当前页上报数据集合list
	List<HbzdsbHistoryEntity> hbzdsblist = new ArrayList<HbzdsbHistoryEntity>();// 实际生成页面数据list

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hbzdsb_history);
		addActivity();
		try {
			navigeid = getIntent().getStringExtra("hbid");
			zdxlh = getIntent().getStringExtra("zdxlh");
			initUI();
			getzdsbList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title.setText("历史信息");

		iv_back.setOnClickListener(this);

		listview_zdsb = (PullToRefreshListView) findViewById(R.id.listview_zdsb);
		hbzdsbAdapter = new HbzdsbHistoryAdapter(this);
		listview_zdsb.setAdapter(hbzdsbAdapter);
		listview_zdsb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is one ahead of hbzdsblist, so the first data row (position 1) reads
				// index 0.
				String listId = hbzdsblist.get(position - 1).getId();// 终端上报记录id
				showProgress("正在加载航标上报历史数据...");
				HbzdsbHistoryEvent.getHbzdsblistDetails(client, mContext, listId,
						hbzdsbdetailsHandler);
			}

		});
		listview_zdsb.setMode(PullToRefreshBase.Mode.BOTH);
		listview_zdsb
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Both lists are cleared before the request, so the reply replaces the
						// shown rows instead of extending them.
						refresh = true;
						page = 1;
						list.clear();
						hbzdsblist.clear();
						getzdsbList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// hbzdsblist is kept so the next page is appended. list is cleared so the
						// previous page is not added a second time.
						refresh = false;
						list.clear();
						getzdsbList();
					}

				});
	}

	// 获取终端上报列表
	private void getzdsbList() {
		showProgress("正在获取终端上报信息...");
		// After pages 1 and 2 have loaded, a pull-up requests page 3 and a pull-down requests page
		// 1 again. The page size is fixed at 10.
		if (refresh) {
			page = 1;
		} else {
			++page;
		}
		HbzdsbHistoryEvent.getHbzdsblist(client, mContext, page, 10, navigeid, zdxlh,
				hbzdsbhisHandler);
	}

	public void onEvent(HbzdsbHistoryEvent event) {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private Handler hbzdsbhisHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				finishProgress();
				showToast("网络错误");
				// On a network error the current page list still goes through message 2, so the
				// adapter updates and the pull indicator is stopped.
				hbzdsbhisHandler.obtainMessage(2, list).sendToTarget();
				break;
			case 1:
				finishProgress();
				String result = (String) msg.obj;

				if (result != null) {
					try {
						// The reply nests twice: the top-level "data" is an object string whose
						// own "data" holds the array of records.
						JSONObject json = new JSONObject(result);
						hbzdData = json.getString("data");
						JSONObject json2 = new JSONObject(hbzdData);
						hbzdData2 = json2.getString("data");
						// The literal "[]" marks an empty page. It shows a toast and passes the
						// unchanged page list on through message 2.
						if (!hbzdData2.equals("[]")) {
							JSONArray array = new JSONArray(hbzdData2);
							for (int i = 0; i <array.length(); i++) {
								JSONObject temp =(JSONObject) array.get(i);	
								HbzdsbHistoryEntity hbzd = new HbzdsbHistoryEntity();
								// Each field is read on its own, so a missing key becomes ""
								// instead of dropping the whole record.
								try {
									hbzd.setGzzt(temp.getString("gzzt"));
								} catch (Exception e) {
									e.printStackTrace();
									hbzd.setGzzt("");
								}
								try {
									hbzd.setZdsbsj(temp.getString("zdsbsj"));
								} catch (Exception e) {
									e.printStackTrace();
									hbzd.setZdsbsj("");
								}
								try {
									hbzd.setSsfs(temp.getString("ssfs"));
								} catch (Exception e) {
									e.printStackTrace();
									hbzd.setSsfs("");
								}
								try {
									hbzd.setId(temp.getString("id"));
								} catch (Exception e) {
									e.printStackTrace();
									hbzd.setId("");
								}
								try {
									hbzd.setZdxlh(temp.getString("zdxlh"));
								} catch (Exception e) {
									e.printStackTrace();
									hbzd.setZdxlh("");
								}
								
								list.add(hbzd);
							}
							hbzdsbhisHandler.obtainMessage(2, list)
									.sendToTarget();
						} else {
							showToast("暂无终端上报数据");
							hbzdsbhisHandler.obtainMessage(2, list).sendToTarget();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						hbzdsbhisHandler.obtainMessage(2, list).sendToTarget();
					}
				}
				break;
			case 2:
				try {
					// msg.obj is the same list posted above, so this keeps the same instance. Only
					// a non-empty page is appended.
					list = (List<HbzdsbHistoryEntity>) msg.obj;
					if (list != null && list.size() > 0) {
						hbzdsblist.addAll(list);
					}
					hbzdsbAdapter.setData(hbzdsblist);
					hbzdsbAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs for every message 2, including empty and failed pages, to end the pull
				// gesture.
				refreshComplete(listview_zdsb);
				break;
			default:
				finishProgress();
				break;
			}
		};
	};

	private Handler hbzdsbdetailsHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finishProgress();
				showToast("网络错误");
				break;
			case 1:
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						hbzdDetails = json.getString("data");
						JSONObject json3 = new JSONObject(hbzdDetails);
						HbzdsbDetailsEntity hbzdxq = new HbzdsbDetailsEntity();
						// These twenty keys are read directly, so if any one is missing a
						// JSONException skips the dialog. Only the three keys below fall back to
						// "".
						hbzdxq.setHbmc(json3.getString("hbmc"));
						hbzdxq.setDqkzq(json3.getString("dqkzq"));
						hbzdxq.setZdgz(json3.getString("zdgz"));
						hbzdxq.setDqfddl(json3.getString("dqfddl"));
						hbzdxq.setZdxlh(json3.getString("zdxlh"));
						hbzdxq.setDzjczt(json3.getString("dzjczt"));
						
						hbzdxq.setSsfs(json3.getString("ssfs"));
						hbzdxq.setHbdtxzt(json3.getString("hbdtxzt"));
						hbzdxq.setDcdy(json3.getString("dcdy"));
						hbzdxq.setDqwy(json3.getString("dqwy"));
						hbzdxq.setGzzt(json3.getString("gzzt"));
						hbzdxq.setDlzt(json3.getString("dlzt"));
						hbzdxq.setZdsbsj(json3.getString("zdsbsj"));
						hbzdxq.setRksj(json3.getString("rksj"));
						hbzdxq.setZdcddl(json3.getString("zdcddl"));
						hbzdxq.setDqrgz(json3.getString("dqrgz"));
						hbzdxq.setDqcddl(json3.getString("dqcddl"));
						hbzdxq.setGzdl(json3.getString("gzdl"));
						hbzdxq.setX(json3.getString("x"));
						hbzdxq.setY(json3.getString("y"));
						
						// 以下字段可能缺失，缺失时置为空串
						try {
							hbzdxq.setGpsgz(json3.getString("gpsgz"));
						} catch (Exception e) {
							e.printStackTrace();
							hbzdxq.setGpsgz("");
						}
						try {
							hbzdxq.setDwjd(json3.getString("dwjd"));
						} catch (Exception e) {
							e.printStackTrace();
							hbzdxq.setDwjd("");
						}
						try {
							hbzdxq.setDqdz(json3.getString("dqdz"));
						} catch (Exception e) {
							e.printStackTrace();
							hbzdxq.setDqdz("");
						}
						
						if (hbzdxq != null) {
							showHbsbDetails(hbzdxq);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				finishProgress();
				break;
			}
		};
	};

	/**
	 * A new dialog is built on each call and stored in the field, so the close button dismisses
	 * the one just shown.
	 */
	public void showHbsbDetails(HbzdsbDetailsEntity zdsbEvent) {
		dialog = new HbsbdatahistoryDialog(this, zdsbEvent);
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
