/*
 * Shows the command history of one navigation-mark station and lets the user send a command to one
 * of its bound terminals. onCreate reads the station id and a comma-separated terminal id list
 * from the intent, builds the UI, and loads page 1 of the history. Each of the three command
 * buttons goes through isRunsendzlBefore, which picks a terminal id from the selected radio option
 * and a transport from the checkbox, then calls setZdReportRequest. The two Handlers get the
 * network results: a successful send reloads history from page 1, and history pages are parsed
 * into list before being appended to list_zdzlhistory, which backs the adapter.
 */
package cn.brinolix.instruction;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.HbZdhistoryAdapter;
import cn.brinolix.business.ZdreportEvent;
import cn.brinolix.entity.ZdzlEvent;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;
import cn.brinolix.view.HbzszlhistoryDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HbHistoryInstructeActivity extends BaseActivity implements
		View.OnClickListener {

	public Context mContext;

	/**
	 * Raw "data" string from the last history reply, kept so it can be compared with "[]" before
	 * it is parsed.
	 */
	private String hbzlData;
	TextView tv_title;
	ImageView iv_back;

	PullToRefreshListView listview;
	HbZdhistoryAdapter zdhistoryAdapter;

	LinearLayout linlay1, linlay2, linlay3;
	RadioGroup radiogroup1, radiogroup2, radiogroup3;
	RadioButton d1_radio1, d2_radio1, d2_radio2, d3_radio1, d3_radio2,
			d3_radio3;
	CheckBox ck_zlmode;
	Button btn_ljss, btn_cq, btn_csh;

	/**
	 * Permission flags read from spf in onCreate; each one decides whether its command button is
	 * shown, and each defaults to hidden.
	 */
	boolean ishbzdljss;
	boolean ishbzdcsh;
	boolean ishbzdcq;

	String navigeid;
	// 终端指令
	String zdzlStr;
	/**
	 * Terminal ids split from the "zdzllist" extra; its length (1, 2 or 3) decides which radio row
	 * is visible and which selection index is used.
	 */
	String[] zdidArr;
	boolean isHbzlResult;

	HbzszlhistoryDialog dialog;

	public boolean refresh;

	/**
	 * Selected index into zdidArr for each radio row. Row one starts at 0 because it has a single
	 * option. Rows two and three start at -1, meaning nothing is chosen, and isRunsendzlBefore
	 * refuses to send until the user picks one.
	 */
	int radioText1 = 0;
	int radioText2 = -1;
	int radioText3 = -1;
	// 网络模式
	int zimode = 0;
	/**
	 * Transport label passed to the server: "短信" when zimode is 0 (checkbox checked, the default)
	 * and "GPRS" when it is 1.
	 */
	String zdlzmode = "短信";

	/**
	 * list holds only the records of the page being fetched, while list_zdzlhistory accumulates
	 * all pages shown in the adapter.
	 */
	List<ZdzlEvent> list = new ArrayList<ZdzlEvent>();
	List<ZdzlEvent> list_zdzlhistory = new ArrayList<ZdzlEvent>();
	/**
	 * One-based page number for getHbzdzlRecorde; reset to 1 on refresh and incremented on
	 * pull-up.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hb_zdzl_history);
		try {
			// 添加activity窗口
			addActivity();
			this.mContext = this;
			// zdzlStr is split on commas, so "a,b" gives two terminals and shows the two-option
			// row.
			navigeid = getIntent().getStringExtra("navigaid");
			zdzlStr = getIntent().getStringExtra("zdzllist");
			zdidArr = zdzlStr.split(",");

			ishbzdljss = spf.getBoolean("hbzdljss", false);
			ishbzdcsh = spf.getBoolean("hbzdcsh", false);
			ishbzdcq = spf.getBoolean("hbzdcq", false);

			// initUI must run first because getZdhistoryInfo's handlers use listview and
			// zdhistoryAdapter, which initUI creates.
			initUI();
			refresh = true;
			getZdhistoryInfo();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title.setText("航标终端指令");
		iv_back.setOnClickListener(this);

		linlay1 = (LinearLayout) findViewById(R.id.linlay1);
		radiogroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
		d1_radio1 = (RadioButton) findViewById(R.id.d1_radio1);
		radiogroup1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup arg0, int checkedId) {
						// 获取变更后的选中项的ID
						switch (checkedId) {
						// 绑定到ID
						case R.id.d1_radio1:
							radioText1 = 0;
							break;
						default:
							break;
						}
					}
				});

		linlay2 = (LinearLayout) findViewById(R.id.linlay2);
		radiogroup2 = (RadioGroup) findViewById(R.id.radiogroup2);
		d2_radio1 = (RadioButton) findViewById(R.id.d2_radio1);
		d2_radio2 = (RadioButton) findViewById(R.id.d2_radio2);
		radiogroup2
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup arg0, int checkedId) {
						// 获取变更后的选中项的ID
						switch (checkedId) {
						// 绑定到ID
						case R.id.d2_radio1:
							radioText2 = 0;
							break;
						case R.id.d2_radio2:
							radioText2 = 1;
							break;
						default:
							break;
						}

					}
				});

		linlay3 = (LinearLayout) findViewById(R.id.linlay3);
		radiogroup3 = (RadioGroup) findViewById(R.id.radiogroup3);
		d3_radio1 = (RadioButton) findViewById(R.id.d3_radio1);
		d3_radio2 = (RadioButton) findViewById(R.id.d3_radio2);
		d3_radio3 = (RadioButton) findViewById(R.id.d3_radio3);
		radiogroup3
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup arg0, int checkedId) {
						// 获取变更后的选中项的ID
						switch (checkedId) {
						// 绑定到ID
						case R.id.d3_radio1:
							radioText3 = 0;
							break;
						case R.id.d3_radio2:
							radioText3 = 1;
							break;
						case R.id.d3_radio3:
							radioText3 = 2;
							break;
						default:
							break;
						}

					}
				});

		ck_zlmode = (CheckBox) findViewById(R.id.ck_zlmode);
		ck_zlmode
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							zimode = 0;
						} else {
							zimode = 1;
						}

					}
				});

		btn_ljss = (Button) findViewById(R.id.btn_ljss);
		btn_cq = (Button) findViewById(R.id.btn_cq);
		btn_csh = (Button) findViewById(R.id.btn_csh);
		btn_ljss.setOnClickListener(this);
		btn_cq.setOnClickListener(this);
		btn_csh.setOnClickListener(this);

		// Only lengths 1 to 3 switch a row on. For any other length, all three rows keep their
		// layout visibility.
		if (zdidArr.length == 1) {
			linlay1.setVisibility(View.VISIBLE);
			linlay2.setVisibility(View.GONE);
			linlay3.setVisibility(View.GONE);
		}
		if (zdidArr.length == 2) {
			linlay1.setVisibility(View.GONE);
			linlay2.setVisibility(View.VISIBLE);
			linlay3.setVisibility(View.GONE);
		}
		if (zdidArr.length == 3) {
			linlay1.setVisibility(View.GONE);
			linlay2.setVisibility(View.GONE);
			linlay3.setVisibility(View.VISIBLE);
		}

		listview = (PullToRefreshListView) findViewById(R.id.listview);
		zdhistoryAdapter = new HbZdhistoryAdapter(this);
		listview.setAdapter(zdhistoryAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Subtracts one from the reported position, so position 1 opens the first record
				// of list_zdzlhistory.
				ZdzlEvent zdzlEvent = list_zdzlhistory.get(arg2 - 1);

				showHbzlDetails(zdzlEvent);

			}
		});
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView2) {
				refresh = true;
				// Pull-down clears both lists so the reloaded page 1 replaces everything shown.
				list.clear();
				list_zdzlhistory.clear();
				getZdhistoryInfo();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView2) {
				refresh = false;
				// Pull-up clears only the page buffer; earlier pages stay in list_zdzlhistory, and
				// the new page is appended to them.
				list.clear();
				getZdhistoryInfo();
			}
		});

		if (ishbzdljss) {
			btn_ljss.setVisibility(View.VISIBLE);
		} else {
			btn_ljss.setVisibility(View.GONE);
		}
		if (ishbzdcsh) {
			btn_csh.setVisibility(View.VISIBLE);
		} else {
			btn_csh.setVisibility(View.GONE);
		}
		if (ishbzdcq) {
			btn_cq.setVisibility(View.VISIBLE);
		} else {
			btn_cq.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ljss:
			// Each command button checks that at least one terminal id exists before going on to
			// terminal selection.
			if (zdidArr.length > 0) {
				isRunsendzlBefore("立即上数");
			} else {
				showToast("该航标暂无绑定终端！无法发送指令");
			}
			break;
		case R.id.btn_cq:
			if (zdidArr.length > 0) {
				isRunsendzlBefore("重启");
			} else {
				showToast("该航标暂无绑定终端！无法发送指令");
			}
			break;
		case R.id.btn_csh:
			if (zdidArr.length > 0) {
				isRunsendzlBefore("初始化");
			} else {
				showToast("该航标暂无绑定终端！无法发送指令");
			}
			break;
		case R.id.iv_back:
			// finish() is followed by removeActivity(), which drops this window from the
			// BaseActivity tracking that addActivity() joined in onCreate.
			finish();
			// 移除activity窗口
			removeActivity();
			break;
		}
	}

	/**
	 * 发送命令之前的判断选择
	 */
	private void isRunsendzlBefore(String type) {
		// With one terminal the only index is 0, so no selection check is needed. Any length other
		// than 1 to 3 sends nothing.
		if (zdidArr.length == 1) {
			if (zimode == 0) {
				zdlzmode = "短信";
			} else {
				zdlzmode = "GPRS";
			}
			// Example: with zdzlStr "T1", radioText1 0 and the checkbox unchecked, this sends
			// terminal "T1" with mode "GPRS".
			setZdReportRequest(zdidArr[radioText1], zdlzmode, type);
		} else if (zdidArr.length == 2) {
			if (radioText2 == -1) {
				showToast("请选择需要操作的终端");
			} else {
				if (zimode == 0) {
					zdlzmode = "短信";
				} else {
					zdlzmode = "GPRS";
				}
				setZdReportRequest(zdidArr[radioText2], zdlzmode, type);
			}
		} else if (zdidArr.length == 3) {
			if (radioText3 == -1) {
				showToast("请选择需要操作的终端");
			} else {
				if (zimode == 0) {
					zdlzmode = "短信";
				} else {
					zdlzmode = "GPRS";
				}
				setZdReportRequest(zdidArr[radioText3], zdlzmode, type);
			}
		}
	}

	/**
	 * 发送命令
	 */
	private void setZdReportRequest(String zdid, String mode, String type) {
		showProgress("发送终端指令...");
		ZdreportEvent.getHbzdreport(client, mContext, navigeid, zdid, mode,
				type, reportZdzlHandler);
	}

	/**
	 * 获取终端历史指令记录
	 */
	private void getZdhistoryInfo() {
		// With refresh true the page resets to 1. Otherwise it advances, so two pull-ups after the
		// first load request page 3, ten records per page.
		showProgress("正在获取终端指令记录...");
		if (refresh) {
			page = 1;
		} else {
			page++;
		}
		ZdreportEvent.getHbzdzlRecorde(client, mContext, navigeid, page, 10,
				hbzlhistoryHandler);
	}

	/**
	 * 终端发送指令
	 */
	private Handler reportZdzlHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 carries the server's JSON string in obj. Every branch closes the progress
			// dialog opened by setZdReportRequest.
			switch (msg.what) {
			case 0:
				finishProgress();
				break;
			case 1: {
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						// A "flag" that is false or missing gives no toast. A missing flag throws
						// JSONException, which is caught here.
						isHbzlResult = json.getBoolean("flag");

						// A successful send reloads history from page 1 so the new command appears
						// at the top of the list.
						if (isHbzlResult) {
							showToast("终端指令已成功发送");
							refresh = true;
							list.clear();
							list_zdzlhistory.clear();
							getZdhistoryInfo();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
				break;
			default:
				finishProgress();
				break;
			}
		}
	};

	/**
	 * 航标终端指令记录
	 */
	private Handler hbzlhistoryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 ends both the progress dialog and the pull animation. what 1 parses the
			// reply, and what 2 is posted from here to apply the parsed page.
			switch (msg.what) {
			case 0:
				finishProgress();
				// 刷新完成
				refreshComplete(listview);
				break;
			case 1: {
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);

						hbzlData = json.getString("data");
						// An empty "[]" page adds nothing, so a pull-up past the last page just
						// stops the animation.
						if (!hbzlData.equals("[]")) {
							JSONArray array = new JSONArray(hbzlData);

							for (int i = 0; i < array.length(); i++) {
								JSONObject temp = (JSONObject) array.get(i);
								ZdzlEvent zdzl = new ZdzlEvent();
								try {
									zdzl.setName(temp.getString("name"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setName("");
								}
								try {
									zdzl.setSim(temp.getString("sim"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setSim("");
								}
								try {
									zdzl.setZlType(temp.getString("zlType"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setZlType("");
								}
								try {
									zdzl.setStatus(temp.getString("status"));
								} catch (Exception e) {
									e.printStackTrace();
									// Each missing field falls back to an empty string, except
									// status, which is shown as "超时".
									zdzl.setStatus("超时");
								}
								try {
									zdzl.setFsr(temp.getString("fsr"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setFsr("");
								}
								try {
									zdzl.setFssj(temp.getString("fssj"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setFssj("");
								}
								try {
									zdzl.setZlnr(temp.getString("zlnr"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setZlnr("");
								}
								list.add(zdzl);
							}
							// Posts the parsed page back to this same handler as what 2, so the
							// adapter update runs in a later message.
							hbzlhistoryHandler.obtainMessage(2, list)
									.sendToTarget();
						} else {
							// 刷新完成
							refreshComplete(listview);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
				break;
			case 2: {
				try {
					// obj is the same list object filled above, so this reassignment keeps list
					// pointing at the current page buffer.
					list = (List<ZdzlEvent>) msg.obj;
					if (list != null && list.size() > 0) {

						// Appends rather than replaces, which is how pull-up pages accumulate
						// under the earlier ones.
						list_zdzlhistory.addAll(list);
					}
					zdhistoryAdapter.setData(list_zdzlhistory);
					zdhistoryAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 刷新完成
				refreshComplete(listview);
				break;
			}
			default:
				finishProgress();
				break;
			}
		}
	};

	/**
	 * 指令详情
	 */
	public void showHbzlDetails(ZdzlEvent zdzlEvent) {
		// A new dialog is created for each tap, and its negative button only dismisses it.
		dialog = new HbzszlhistoryDialog(this, zdzlEvent);
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
