/*
 * Lets the user handle a navigation-aid alarm: pick one of the alarm types passed in the intent,
 * set a level, task type, assignment to a person or a work boat, task content and an optional SMS
 * phone number, then submit them through HbAlearmprocessEvent. onCreate reads the intent extras,
 * builds the UI and requests the people and boats that can be assigned. taskassignHandler fills
 * parallel name and id lists from that reply. In confirm mode it then requests the existing
 * processing record, and alarmProcessHandler uses it to fill the form. onClick validates the form
 * and submits it, and alarmHandler closes the screen when the reply reports success.
 */
package cn.brinolix.alarm.process;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.business.HbAlearmprocessEvent;
import cn.brinolix.constant.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航标报警处理
 */
public class HbalarmprocessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checking a button in this group sets radioText to "1", "2" or "3", which is the level string
     * that gets submitted.
     */
    RadioGroup hbalarm_radiogroup;
    RadioButton radiobtn1, radiobtn2, radiobtn3;// 报警级别

    RelativeLayout rela_bjtype;
    TextView tv_bjtype;// 报警类型
    LinearLayout linear_tasktype;
    TextView tv_tasktype;// 任务类型
    LinearLayout linear_hbname;
    TextView tv_hbname;// 航标名称
    LinearLayout linear_taskassign, linear_persion, linear_aisboat;
    TextView tv_taskassign;// 任务指派
    TextView text_persion;
    TextView text_aisboat;

    EditText edit_taskcontext;
    EditText edit_phone;// 手机号
    CheckBox ck_sms;// 是否发送短信

    ImageView iv_back;
    TextView tv_title, tv_ok;

    /**
     * All three come from intent extras; navigeid is sent on submit and navigename is shown in
     * tv_hbname.
     */
    private String navigeid, navigename, navigelevel;
    /**
     * Comes from the "isConfirm" extra and defaults to false; when true the screen edits an
     * existing record, so the button reads 修改 and the saved info is loaded once the assignee lists
     * arrive.
     */
    private Boolean isConfirm;

    /**
     * Bjid and Bjtype are split from the comma-separated "alarmid" and "alarmtype" extras and are
     * read as parallel arrays, so Bjtype[i] is the name shown for alarm Bjid[i].
     */
    private String[] Bjid;//报警id数组
    private String[] Bjtype;//报警类型列表
    private String alaemTypeName;//报警类型名称
    /**
     * Starts as Bjid[0] in onCreate and is replaced by the matching id each time a type is picked
     * in showBjTypeDialog.
     */
    private String tjBjId = "";//提交用的报警ID
    private String alarmid;  // 传入的报警ID，逗号分隔
    /**
     * 1 while the SMS box is ticked, 0 otherwise; it is submitted as the string "1" or "0".
     */
    private int isCheckState = 0;//定义是否发送短信状态
    /**
     * Stays empty until a level is chosen or loaded; an empty value blocks submission in onClick.
     */
    String radioText = "";//定义单选框的值
    String dataResults = "";
    String naviResult = "";

    private String alarmProData;//报警信息JSON串
    private String bjdj;//报警等级
    private String bjyy;// 报警原因

    private String rwlx;//任务类型
    private String rwnr;//任务内容
    private String rwzp;//任务指派
    private String jsr;//人员
    private String cbmc;//船舶名称
    /**
     * alarmTypeId defaults to "2", matching the default task type text 失常恢复 set in initUI;
     * personId and aisboatId stay empty until a dialog pick or a loaded record sets them.
     */
    String alarmTypeId = "2", personId = "", aisboatId = "";// 任务类型ID、人员指派ID、工作船舶指派ID

    /**
     * Array copies of the name lists, used as dialog items; they stay null until the assignee
     * reply has been parsed.
     */
    String[] taskassignPerson, taskassignAisboat;
    String personResults = "", boatResults = "";
    String dataBoat = "", dataPerson = "";
    /**
     * Each name list and its id list are parallel: entry i of the names belongs to entry i of the
     * ids, which the dialogs and the name lookups in alarmProcessHandler rely on.
     */
    List<String> list_personName = new ArrayList<String>();// 人员名字
    List<String> list_personId = new ArrayList();//人员id
    List<String> list_aisboatName = new ArrayList<String>();// aisboat名字
    List<String> list_aisboatId = new ArrayList<String>();//aisboatid
    /**
     * what 1 carries the JSON reply string; what 0 and any other code only close the progress
     * indicator.
     */
    private Handler taskassignHandler = new Handler() {//获取可指派的船舶和人员的名字和ID，存放至list中,供后期使用
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finishProgress();
                    break;
                case 1:
                    finishProgress();
                    String result = (String) msg.obj;
                    if (result != null) {
                        try {
                            // Expected shape: "BoatS" and "UserInfo" are strings that are
                            // themselves JSON, holding a "boat" or "user" array of objects with
                            // "text" (name) and "value" (id).
                            JSONObject json = new JSONObject(result);
                            boatResults = json.getString("BoatS");
                            personResults = json.getString("UserInfo");
                            JSONObject json1 = new JSONObject(boatResults);
                            dataBoat = json1.getString("boat");
                            JSONArray arrayBoat = new JSONArray(dataBoat);
                            for (int i = 0; i < arrayBoat.length(); i++) {
                                JSONObject temp = (JSONObject) arrayBoat.get(i);
                                // Each field has its own try, so a missing "text" or "value" adds
                                // "" instead of skipping the entry, which keeps the name and id
                                // lists the same length.
                                try {
                                    String taskaa = (String) temp.getString("text");
                                    list_aisboatName.add(taskaa);//name
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    list_aisboatName.add("");
                                }
                                try {
                                    String taskbb = (String) temp.getString("value");
                                    list_aisboatId.add(taskbb);//id
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    list_aisboatId.add("");

                                }
                                // Rebuilt on every pass, so after the loop it holds every boat
                                // name parsed so far.
                                taskassignAisboat = list_aisboatName.toArray(new String[list_aisboatName.size()]);
                            }
                            JSONObject json2 = new JSONObject(personResults);
                            dataPerson = json2.getString("user");
                            JSONArray arrayPerson = new JSONArray(dataPerson);
                            for (int j = 0; j < arrayPerson.length(); j++) {
                                JSONObject temp = (JSONObject) arrayPerson.get(j);
                                try {
                                    String taskaa = (String) temp.getString("text");
                                    list_personName.add(taskaa);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    list_personName.add("");

                                }
                                try {
                                    String taskbb = (String) temp.getString("value");
                                    list_personId.add(taskbb);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    list_personId.add("");
                                }
                                taskassignPerson = list_personName.toArray(new String[list_personName.size()]);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The saved record is requested only after this point so that its person or
                    // boat name can be matched against the filled lists; it also runs when result
                    // is null.
                    if (isConfirm) {// 指派人员、船舶到齐后再读取已有的处理信息
                        getAlarmprocessInfo();
                    }
                    break;
                default:
                    finishProgress();
                    break;
            }
        }
    };
    boolean isProResult;//成功标志
    String msgProResult;//成功消息

    /**
     * The reply JSON carries a boolean "success"; true shows a toast, sets
     * BaseApplication.isHbbjCount to 1 and closes the screen, while false shows a failure toast
     * and leaves the form open for another try.
     */
    private Handler alarmHandler = new Handler() {//提交上传处理情况信息
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finishProgress();
                    break;
                case 1:
                    finishProgress();
                    String result = (String) msg.obj;
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            isProResult = json.getBoolean("success");
                            if (isProResult == true) {
                                msgProResult = json.getString("message");
                                showToast("报警处理已成功提交");
                                BaseApplication.isHbbjCount = 1;
                                finish();
                            } else {
                                showToast("报警处理提交失败");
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
        }
    };
    /**
     * Read from the shared preference "hbbjqr" (default false); initUI enables the OK button only
     * when it is true.
     */
    boolean ishbbjqr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hbalarmprocess);
        try {
            addActivity();
            navigeid = getIntent().getStringExtra("navigaid");
            navigename = getIntent().getStringExtra("naviganame");
            navigelevel = getIntent().getStringExtra("navigalevel");
            alarmid = getIntent().getStringExtra("alarmid");
            // Bjid is assigned only for a non-empty extra; the same holds for Bjtype below.
            if (!alarmid.equals("")) {
                Bjid = alarmid.split(",");
            }

            alaemTypeName = getIntent().getStringExtra("alarmtype");
            if (!alaemTypeName.equals("")) {
                Bjtype = alaemTypeName.split(",");
            }


            isConfirm = getIntent().getBooleanExtra("isConfirm", false);
            ishbbjqr = spf.getBoolean("hbbjqr", false);

            initUI();
            getTaskassign();

            // Both modes preselect the first alarm type and its id, so the user can submit without
            // opening the type dialog; only the button text differs.
            if (isConfirm) {

                tv_ok.setText("修改");
                if(Bjtype.length>0){
                    tv_bjtype.setText(Bjtype[0]);
                    tjBjId=Bjid[0];
                }

            } else {
                tv_ok.setText("确认");
                if(Bjtype.length>0){
                    tv_bjtype.setText(Bjtype[0]);
                    tjBjId=Bjid[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title.setText("确认报警");
        iv_back.setOnClickListener(this);

        hbalarm_radiogroup = (RadioGroup) findViewById(R.id.hbalarm_radiogroup);
        radiobtn1 = (RadioButton) findViewById(R.id.radiobtn1);
        radiobtn2 = (RadioButton) findViewById(R.id.radiobtn2);
        radiobtn3 = (RadioButton) findViewById(R.id.radiobtn3);
        // The switch maps each radio id to a level; an id outside the three leaves radioText
        // unchanged.
        hbalarm_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radiobtn1:
                        radioText = "1";
                        break;
                    case R.id.radiobtn2:
                        radioText = "2";
                        break;
                    case R.id.radiobtn3:
                        radioText = "3";
                        break;
                }
            }
        });


        rela_bjtype = (RelativeLayout) findViewById(R.id.rela_bjtype);
        tv_bjtype = (TextView) findViewById(R.id.tv_bjtype);

        linear_tasktype = (LinearLayout) findViewById(R.id.linear_tasktype);
        linear_hbname = (LinearLayout) findViewById(R.id.linear_hbname);
        linear_taskassign = (LinearLayout) findViewById(R.id.linear_taskassign);
        linear_persion = (LinearLayout) findViewById(R.id.linear_persion);
        linear_aisboat = (LinearLayout) findViewById(R.id.linear_aisboat);

        rela_bjtype.setOnClickListener(this);
        linear_taskassign.setOnClickListener(this);
        linear_persion.setOnClickListener(this);
        linear_aisboat.setOnClickListener(this);

        tv_hbname = (TextView) findViewById(R.id.tv_hbname);
        tv_hbname.setText(navigename);
        tv_tasktype = (TextView) findViewById(R.id.tv_tasktype);
        // This default label matches the default alarmTypeId "2".
        tv_tasktype.setText("失常恢复");
        tv_taskassign = (TextView) findViewById(R.id.tv_taskassign);

        text_persion = (TextView) findViewById(R.id.text_persion);
        text_aisboat = (TextView) findViewById(R.id.text_aisboat);

        edit_taskcontext = (EditText) findViewById(R.id.edit_taskcontext);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        ck_sms = (CheckBox) findViewById(R.id.ck_sms);
        // Ticking the box shows the phone field and unticking it hides it; onClick reads
        // edit_phone whether it is visible or not.
        ck_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckState = 1;
                    edit_phone.setVisibility(View.VISIBLE);
                } else {
                    isCheckState = 0;
                    edit_phone.setVisibility(View.GONE);
                }
            }
        });
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        // When the preference flag is false, the button can't be clicked, so nothing can be
        // submitted from this screen.
        if (ishbbjqr == true) {
            tv_ok.setClickable(true);
            tv_ok.setEnabled(true);
        } else {
            tv_ok.setClickable(false);
            tv_ok.setEnabled(false);
        }
    }

    /**
     * The reply arrives on taskassignHandler.
     */
    private void getTaskassign() {//获得获取指派的接口方法
        HbAlearmprocessEvent.getassignPerson(client, mContext, taskassignHandler);
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen the same way as the hardware back key in onKeyDown.
        if (v == iv_back) {
            finish();
            removeActivity();
        } else if (v == rela_bjtype) {
            showBjTypeDialog();
        } else if (v == linear_tasktype) {
            showAleamType();
        } else if (v == linear_persion) {
            // An empty list shows a toast instead of the dialog; otherwise the earlier pick is
            // cleared first, so dismissing the dialog leaves no person selected.
            if (list_personName.size() == 0) {
                showToast("暂无指派人员");
            } else {
                personId = "";
                text_persion.setText("");
                showAssignPersonModel();
            }
        } else if (v == linear_aisboat) {
            if (list_aisboatName.size() == 0) {
                showToast("暂无指派船舶");
            } else {
                aisboatId = "";
                text_aisboat.setText("");
                showAssignAisboatModel();
            }
        } else if (v == linear_taskassign) {
            showTaskAssignModel();
        } else if (v == tv_ok) {

            // Validation runs in this order: alarm type, level, assignment kind, then the person
            // or boat for that kind. The first failing check shows its toast. For example,
            // taskassign 工作船舶 with an empty boat text gives 请选择指派工作船舶.
            String tasktype = tv_tasktype.getText().toString();
            String bjtype = tv_bjtype.getText().toString();
            String taskassign = tv_taskassign.getText().toString();
            String persion = text_persion.getText().toString();
            String aisboat = text_aisboat.getText().toString();
            String context = edit_taskcontext.getText().toString();
            String phonenum = edit_phone.getText().toString();

            if (bjtype.isEmpty()) {
                showToast("请选择报警类型");
            } else if (radioText.equals("")) {
                showToast("请选择报警级别");
            } else if (taskassign.equals("")) {
                showToast("请选择任务指派");
            } else if (taskassign.equals("人员") && persion.equals("")) {
                showToast("请选择指派接收人");
            } else if (taskassign.equals("工作船舶") && aisboat.equals("")) {
                showToast("请选择指派工作船舶");
            } else {
                showProgress("正在提交报警处理信息...");

                // Both personId and aisboatId are sent whatever the assignment kind; the reply
                // goes to alarmHandler.
                HbAlearmprocessEvent.getAlearmHbprocess(client, mContext, taskassign, personId, aisboatId, tjBjId, alarmTypeId, radioText, navigeid,
                        context, isCheckState+"", phonenum, alarmHandler);
            }
        }
    }

    /**
     * 报警类型选择框
     */
    private void showBjTypeDialog() {
        // The picked position indexes both parallel arrays; choosing position 1 shows Bjtype[1]
        // and makes Bjid[1] the id to submit.
        new AlertDialog.Builder(mContext).setTitle("请选择报警类型").setItems(Bjtype, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                dialog.dismiss();
                tv_bjtype.setText(Bjtype[position]);
                tjBjId=Bjid[position];
            }
        }).create().show();
    }

    /**
     * 任务类型选择框
     */
    private void showAleamType() {
        // Labels map to ids as 航标异动 to "1", 失常恢复 to "2" and 其它作业 to "3"; any other label changes
        // the text but leaves alarmTypeId as it was.
        new AlertDialog.Builder(mContext).setTitle("请选择任务类型").setItems(Constant.TaskType, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int position) {
                dialog.dismiss();
                tv_tasktype.setText(Constant.TaskType[position]);
                if (Constant.TaskType[position].equals("航标异动")) {
                    alarmTypeId = "1";
                } else if (Constant.TaskType[position].equals("失常恢复")) {
                    alarmTypeId = "2";
                } else if (Constant.TaskType[position].equals("其它作业")) {
                    alarmTypeId = "3";
                }
            }
        }).create().show();
    }

    /**
     * 选择派遣人员
     */
    private void showAssignPersonModel() {// 人员指派
        // position indexes both the name array and list_personId, which relies on their parallel
        // order.
        new AlertDialog.Builder(mContext).setTitle("请选择指派人员").setItems(taskassignPerson, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                dialog.dismiss();
                text_persion.setText(taskassignPerson[position]);
                personId = list_personId.get(position);

            }
        }).create().show();
    }

    /**
     * 选择派遣工作船只
     */
    public void showAssignAisboatModel() {
        new AlertDialog.Builder(mContext).setTitle("请选择指派工作船舶").setItems(taskassignAisboat, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                dialog.dismiss();
                text_aisboat.setText(taskassignAisboat[position]);
                aisboatId = list_aisboatId.get(position);
            }
        }).create().show();
    }

    /**
     * 选择派遣类别
     */
    public void showTaskAssignModel() {
        // Shows the row for the chosen kind and hides the other; the tv_taskassign text set here
        // then decides which check onClick applies.
        new AlertDialog.Builder(mContext).setTitle("请选择指派类型").setItems(Constant.assigntype, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                dialog.dismiss();
                if (Constant.assigntype[position].equals("人员")) {
                    linear_persion.setVisibility(View.VISIBLE);
                    linear_aisboat.setVisibility(View.GONE);
                } else if (Constant.assigntype[position].equals("工作船舶")) {
                    linear_persion.setVisibility(View.GONE);
                    linear_aisboat.setVisibility(View.VISIBLE);
                }
                tv_taskassign.setText(Constant.assigntype[position]);
            }
        }).create().show();
    }

    /**
     * 再次修改信息处理
     */
    public void getAlarmprocessInfo() {
        // Only the first alarm id is looked up; the reply goes to alarmProcessHandler.
        HbAlearmprocessEvent.getHbalarmProcessInfo(client, mContext, Bjid[0], alarmProcessHandler);
    }

    /**
     * Parses the "data" object. bjdj, bjyy and rwlx must be present, because a missing one throws
     * and the form is left unfilled. rwnr defaults to "" and rwzp defaults to 人员.
     */
    private Handler alarmProcessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finishProgress();
                    break;
                case 1:
                    finishProgress();
                    String result = (String) msg.obj;
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            alarmProData = json.getString("data");
                            JSONObject json1 = new JSONObject(alarmProData);
                            bjdj = json1.getString("bjdj");
                            bjyy = json1.getString("bjyy");
                            try {
                                rwnr = json1.getString("rwnr");
                            } catch (Exception e) {
                                e.printStackTrace();
                                rwnr = "";
                            }
                            try {
                                rwzp = json1.getString("rwzp");
                            } catch (Exception e) {
                                e.printStackTrace();
                                rwzp = "人员";
                            }

                            rwlx = json1.getString("rwlx"+"");

                            // The saved name is mapped back to an id through the parallel lists.
                            // For example, jsr found at index 2 gives personId =
                            // list_personId.get(2). A name that is not found leaves the id "".
                            if (rwzp.equals("人员")) {
                                jsr = json1.getString("jsr");
                                int personIndex = list_personName.indexOf(jsr);
                                if (list_personName.size() > 0 && personIndex >= 0) {
                                    personId = list_personId.get(personIndex);
                                } else {
                                    personId = "";
                                }
                            } else if (rwzp.equals("工作船舶")) {
                                cbmc = json1.getString("cbmc");
                                int boatIndex = list_aisboatName.indexOf(cbmc);
                                if (list_aisboatName.size() > 0 && boatIndex >= 0) {
                                    aisboatId = list_aisboatId.get(boatIndex);
                                } else {
                                    aisboatId = "";
                                }
                            }
                            // Any rwzp other than 工作船舶, including the 人员 default, fills the form
                            // as a person assignment.
                            if (rwzp.equals("工作船舶")) {
                                setAlarmprocessInfo(bjdj, rwlx, "工作船舶",
                                        "", cbmc, rwnr);
                            } else {
                                setAlarmprocessInfo(bjdj, rwlx, "人员", jsr,
                                        "", rwnr);
                            }
                            // Drops the last character of the raw alarmtype extra when it is
                            // longer than one character; for example, "A,B," is shown as "A,B".
                            if(alaemTypeName.length()>1){
                                tv_bjtype.setText(alaemTypeName.substring(0, alaemTypeName.length()-1));
                            }else{
                                tv_bjtype.setText(alaemTypeName);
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
        }
    };

    /**
     * Fills the form from a saved record. Level "1" to "3" checks the matching radio and sets
     * radioText, and any other value leaves the level unset. Type codes only change the label and
     * not alarmTypeId.
     */
    public void setAlarmprocessInfo(String level, String type, String assign,
                                    String person, String boat, String con) {
        if (level.equals("1")) {
            radiobtn1.setChecked(true);
            radioText = "1";
        } else if (level.equals("2")) {
            radiobtn2.setChecked(true);
            radioText = "2";
        }

        // A separate if, but since "3" can't match the earlier branches it acts like another
        // else-if.
        if (level.equals("3")) {
            radiobtn3.setChecked(true);
            radioText = "3";
        }
        if (type.equals("1")) {
            tv_tasktype.setText("航标异动");
        } else if (type.equals("2")) {
            tv_tasktype.setText("失常恢复");
        } else if (type.equals("3")) {
            tv_tasktype.setText("器材作业");
        }
        tv_hbname.setText(navigename);
        tv_taskassign.setText(assign);
        // Any assign value other than 人员 is shown as a boat assignment.
        if (assign.equals("人员")) {
            text_persion.setText(person);
            linear_persion.setVisibility(View.VISIBLE);
            linear_aisboat.setVisibility(View.GONE);
        } else {
            text_aisboat.setText(boat);
            linear_persion.setVisibility(View.GONE);
            linear_aisboat.setVisibility(View.VISIBLE);
        }
        edit_taskcontext.setText(con);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            removeActivity();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
