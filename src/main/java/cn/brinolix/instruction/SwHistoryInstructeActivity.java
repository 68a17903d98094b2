/*
 * Shows a paged history of commands sent to one water-level terminal and lets the user send a
 * connect command or a level-correction command to it. The intent extras swzid and zdid pick the
 * station and terminal, and two stored flags decide which send buttons appear. Loading runs
 * through getZdhistoryInfo, which sets page from the refresh flag and hands swzlHandler to
 * ZdreportEvent; that handler parses the records into list_zl, posts them back to itself, and
 * appends them to list_swzdzlhistory, which backs the adapter. Sends go through isRunsendzlBefore
 * and setZdReportRequest to reportZdzlHandler, which reloads page one on success.
 */
package cn.brinolix.instruction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.HbZdhistoryAdapter;
import cn.brinolix.business.ZdreportEvent;
import cn.brinolix.entity.ZdzlEvent;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;
import cn.brinolix.view.SwzszlhistoryDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwHistoryInstructeActivity extends BaseActivity implements
        View.OnClickListener {
    public Context mContext;
    TextView tv_title;
    ImageView iv_back;
    CheckBox ck_zlmode;
    Button btn_ljss;
    Button btn_xz;
    PullToRefreshListView listview;
    HbZdhistoryAdapter swzdhistoryAdapter;
    /**
     * Send mode flag: 0 maps to 短信 and 1 to GPRS in isRunsendzlBefore. It starts at 0, so sends
     * use 短信 until the checkbox is toggled.
     */
    int zimode = 0;

    String zdid;// 终端id
    String swzid;// 水位id
    String swzlData;
    String zdlzmode = "短信";
    SwzszlhistoryDialog dialog;

    /**
     * True means the next load restarts at page 1 and replaces the list; false means it fetches
     * the next page and appends it.
     */
    public boolean refresh;

    /**
     * Holds the records parsed from the latest page only. It is cleared before every load so that
     * a page is not appended twice.
     */
    List<ZdzlEvent> list_zl = new ArrayList<ZdzlEvent>();

    /**
     * Holds every record shown so far across pages. It is the list handed to the adapter and
     * indexed by item clicks.
     */
    List<ZdzlEvent> list_swzdzlhistory = new ArrayList<ZdzlEvent>();// 终端指令历史集合

    boolean isswzzdljss;// 终端连接设置权限
    boolean isswzswjz;// 指令校正权限

    boolean isSwzlResult;// 发送指令成功与否
    /**
     * Last page requested, 1-based. getZdhistoryInfo updates it before each request.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sw_zdzl_history);
        try {
            addActivity();
            mContext = SwHistoryInstructeActivity.this;
            swzid = getIntent().getStringExtra("swzid");
            zdid = getIntent().getStringExtra("zdid");
            // Both permissions default to false when the key is absent, which hides the matching
            // button in initUI.
            isswzzdljss = spf.getBoolean("swzzdljss", false);
            isswzswjz = spf.getBoolean("swzswjz", false);
            initUI();
            // 首次加载从第一页开始
            refresh = true;
            getZdhistoryInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title.setText("水位终端指令");
        iv_back.setOnClickListener(this);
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
        btn_xz = (Button) findViewById(R.id.btn_xz);
        btn_ljss.setOnClickListener(this);
        btn_xz.setOnClickListener(this);
        listview = (PullToRefreshListView) findViewById(R.id.listview_swzl);
        swzdhistoryAdapter = new HbZdhistoryAdapter(this);
        listview.setAdapter(swzdhistoryAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // 指令历史详情
                ZdzlEvent swzdzlEvent = list_swzdzlhistory.get(arg2 - 1);
                showHbzlDetails(swzdzlEvent);
            }
        });
        // 下拉刷新上拉加载
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down clears both lists, so the first page replaces everything shown.
                refresh = true;
                list_zl.clear();
                list_swzdzlhistory.clear();
                getZdhistoryInfo();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps list_swzdzlhistory, so the next page is appended after the rows
                // already loaded.
                refresh = false;
                list_zl.clear();
                getZdhistoryInfo();
            }
        });
        // Each button is shown only when its stored permission is true; otherwise it is removed
        // from the layout with GONE.
        if (isswzzdljss) {
            btn_ljss.setVisibility(View.VISIBLE);
        } else {
            btn_ljss.setVisibility(View.GONE);
        }
        if (isswzswjz) {
            btn_xz.setVisibility(View.VISIBLE);
        } else {
            btn_xz.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ljss://发送链接指令
                // Both send actions need a terminal id. An empty zdid only shows a toast and sends
                // nothing.
                if(!zdid.equals("")){
                    isRunsendzlBefore(0,"");

                }else{
                    showToast("暂无终端");
                }
                break;
            case R.id.btn_xz://发送校正指令
                if(!zdid.equals("")){
                    showSwxzDialog();
                }else{
                    showToast("暂无终端");
                }
                break;
            case R.id.iv_back:
                // finish runs first, then removeActivity, which BaseActivity provides.
                finish();
                removeActivity();
                break;
        }
    }

    /**
     * Type 0 is the connect command and type 1 is the correction command. The mode text is read
     * from zimode at send time, for example an unchecked box gives zimode 1 and mode GPRS.
     */
    private void isRunsendzlBefore(int type, String sw) {
        if (zimode == 0) {
            zdlzmode = "短信";
        } else {
            zdlzmode = "GPRS";
        }
        // For type 0 the sw argument is ignored and an empty string is sent.
        if (type == 0) {
            setZdReportRequest(zdid, type, "", zdlzmode);
        } else {
            setZdReportRequest(zdid, type, sw, zdlzmode);
        }
    }

    /**
     * 发送链接指令
     */

    private void setZdReportRequest(String zdid, int type, String sw,
                                    String mode) {
        showToast("正在发送指令");
        // The result comes back asynchronously as a Message on reportZdzlHandler rather than as a
        // return value.
        ZdreportEvent.getSwzdreport(client, mContext ,swzid, zdid,
                type, sw, mode, reportZdzlHandler);
    }


    /**
     * This handler is created as a field, so it runs on the activity's main thread, where the
     * lists and views are touched.
     */
    private Handler reportZdzlHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    finishProgress();
                    String result = (String) msg.obj;
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // A reply without a boolean flag key throws JSONException, which is
                            // caught, so nothing reloads and no toast is shown.
                            isSwzlResult = json.getBoolean("flag");
                            if (isSwzlResult) {
                                showToast("终端指令已成功发送");
                                // A successful send reloads from page 1 so that the new command
                                // appears at the top of a fresh list.
                                refresh = true;
                                list_zl.clear();
                                list_swzdzlhistory.clear();
                                getZdhistoryInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Failure messages only close the progress indicator and tell the user nothing
                // further.
                case 0:

                    finishProgress();
                    break;
                default:
                    finishProgress();
                    break;
            }
        }

        ;
    };

    /**
     * 获取终端指令历史
     */

    private void getZdhistoryInfo() {
        showProgress("正在获取终端指令记录...");
        // Example: the first load or a pull-down sets page to 1; a pull-up while on page 2
        // requests page 3.
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        ZdreportEvent.getSwzdzlRecorde(client, mContext, swzid, page,
                swzlHandler);
    }

    /**
     * What = 1 carries raw JSON, 2 carries the parsed page and is posted by this same handler, and
     * 0 signals failure.
     */
    public Handler swzlHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    finishProgress();
                    String result = (String) msg.obj;
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            swzlData = json.getString("data");
                            // An empty page leaves the shown list as it is and only stops the
                            // refresh animation.
                            if (!swzlData.equals("[]")) {
                                JSONArray array = new JSONArray(swzlData);
                                ZdzlEvent swzl;
                                JSONObject temp;
                                for (int i = 0; i < array.length(); i++) {
                                    temp = (JSONObject) array.get(i);
                                    swzl = new ZdzlEvent();
                                    // Each field is read on its own so that a missing or invalid
                                    // key becomes an empty string instead of dropping the whole
                                    // record.
                                    try {
                                        swzl.setName(temp.getString("name"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swzl.setName("");
                                    }
                                    try {
                                        swzl.setSim(temp.getString("sim"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swzl.setSim("");
                                    }
                                    try {
                                        swzl.setZlType(temp.getString("zlType"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swzl.setZlType("");
                                    }
                                    try {
                                        swzl.setStatus(temp.getString("status"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swzl.setStatus("");
                                    }
                                    try {
                                        swzl.setFsr(temp.getString("fsr"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swzl.setFsr("");
                                    }
                                    try {
                                        swzl.setFssj(temp.getString("fssj"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swzl.setFssj("");
                                    }
                                    try {
                                        swzl.setZlnr(temp.getString("zlnr"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swzl.setZlnr("");
                                    }
                                    list_zl.add(swzl);
                                }
                                // Posting the parsed list back to this handler makes the adapter
                                // update run in a later message rather than inside the parsing
                                // loop.
                                swzlHandler.obtainMessage(2, list_zl).sendToTarget();
                            } else {
                                refreshComplete(listview);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    try {
                        // msg.obj is the same list_zl object that was posted, so this assignment
                        // keeps the same reference.
                        list_zl = (List<ZdzlEvent>) msg.obj;
                        if (list_zl != null && list_zl.size() > 0) {
                            // Appending, not replacing, is what makes page after page build up; a
                            // pull-down empties this list first so that page 1 stands alone.
                            list_swzdzlhistory.addAll(list_zl);
                        }
                        swzdhistoryAdapter.setData(list_swzdzlhistory);
                        swzdhistoryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The pull-to-refresh indicator is reset whether or not the adapter update
                    // threw.
                    refreshComplete(listview);
                    break;
                case 0:
                    finishProgress();
                    refreshComplete(listview);
                    break;
                default:
                    finishProgress();
                    break;
            }
        }

        ;
    };

    /**
     * 显示指令历史详情 showHbzlDetails Dialog
     *
     * @param swzdzlEvent
     */
    public void showHbzlDetails(ZdzlEvent swzdzlEvent) {
        dialog = new SwzszlhistoryDialog(SwHistoryInstructeActivity.this,
                swzdzlEvent);
        // The negative button only dismisses. The dialog is kept in the dialog field so that the
        // listener can reach it.
        dialog.setOnNegativeListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 水位校正dialog
     */
    private void showSwxzDialog(  ) {
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(
                SwHistoryInstructeActivity.this);
        View view = View.inflate(this, R.layout.swxz_dialog,null);
        inputDialog.setView(view);
        inputDialog.setCancelable(true);
        // Declared final so that the positive button listener can read the typed value.
        final EditText edit_swxz = (EditText)view.findViewById(R.id.edit_swxz);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String swxzStr = edit_swxz.getText().toString();
                        // Only emptiness is checked. Any other text is passed as typed as the
                        // correction value, for example 1.25 leads to isRunsendzlBefore(1,
                        // "1.25").
                        if (swxzStr.isEmpty()){
                            showToast("请输入水位校正高度");
                        }else {
                            isRunsendzlBefore(1,swxzStr);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();



    }
}
