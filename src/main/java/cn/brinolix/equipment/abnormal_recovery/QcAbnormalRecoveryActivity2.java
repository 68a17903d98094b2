/*
 * Drives the second step of recovering an aid to navigation from a fault, where the user picks
 * replacement equipment: either the tower material, or the float, its frame, and the head and
 * stern anchors with their rigging. onCreate reads the earlier step's values from the Intent and
 * loads option lists and a previously saved fault record from shared preferences. initUI then
 * wires the rows and checkboxes and fills and locks the fields from that saved record. Each row
 * tap copies its option list into parallel text/value lists and opens a picker dialog that stores
 * the chosen id in a typeId field. The next button validates the inputs, then either forwards
 * everything to QcAbnormalRecoveryActivity3 or submits it directly, with the result coming back
 * through HbqcAbnormalHandler.
 */
package cn.brinolix.equipment.abnormal_recovery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.business.HbqcAbnormalEvent;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.HbqcmoreEvent;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.hbqc.Hbqcevent;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.wzqc.SpfwzqcSerialize;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 失常恢复
 */
public class QcAbnormalRecoveryActivity2 extends BaseActivity implements View.OnClickListener {
	/**
	 * Both come from the Intent and are passed on to every next screen; hbname is also matched by
	 * wzqc_setfjiaValue to pick a default frame for a ten-metre boat.
	 */
	private String hbid,hbname;
	/*标识浮标还是激光*/
	private boolean isbolHbtype;
	/**
	 * <li>tv_title文字标题</li> <li>iv_back返回</li>
	 * */
	TextView tv_title;
	ImageView iv_back;
	TextView text_next;
	/** 标识塔铁材质 */
	private String ttcztypeId = "";
	/*塔铁材质布局1*/
	private LinearLayout lin_hbqc_abxx;
	/*塔铁材质文字*/
	private TextView text_hbqc_ttcz;
	/*塔铁布局2隐藏和显示*/
	private LinearLayout lin_hbqc_fbxx;
	/****************** 浮标塔铁****************/
	/** 塔铁材质 */
	private CheckBox ck_ttcz;

	/** 浮具 */
	private TextView tv_fj;
	private EditText edit_fjbh;
	private LinearLayout linear_fj;
	private CheckBox ck_fj;

	/****************** 浮标底索****************/

	/** 浮具附件 */
	private TextView tv_fjia;
	private CheckBox ck_fjia;
	private LinearLayout linear_fjia;

	/** 首锚 */
	private TextView tv_sm;
	private EditText edit_smnum;
	private LinearLayout linear_sm;
	private CheckBox ck_sm;
	/** 首锚索具 */
	private TextView tv_smsj;
	private EditText edit_smsjnum;
	private LinearLayout linear_smsj;

	/** 隐藏相关信息 */
	private RelativeLayout rela_wm;
	private RelativeLayout rela_wmsj;
	/** 尾锚 */
	private TextView tv_wm;
	private EditText edit_wmnum;
	private LinearLayout linear_wm;
	private CheckBox ck_wm;
	/** 尾锚索具 */
	private TextView tv_wmsj;
	private EditText edit_wmsjnum;
	private LinearLayout linear_wmsj;

	private TextView tv_add;

	/**
	 * Zero means the data is submitted from this screen (the button reads 更换器材); any other value
	 * sends the user on to QcAbnormalRecoveryActivity3 (the button reads 下一步).
	 */
	private int dslsize;
	/**失常恢复信息--上一个布局传值过来*/
	private String fxly, bzsc,dgsc,sctiem,fhtime;
	private String zdzlStr;
	Navigation nav;
	/**保存的浮标失常信息*/
	HbqcmoreEvent wzqc_hbqcevent;
	
	/** 塔铁材质 */
	private String[] ttczarray;
	/** 浮具 */
	private String[] fjarray;
	/** 浮具附件 */
	private String[] fjiaarray;
	/** 首锚 */
	private String[] smarray;
	/** 首锚索具 */
	private String[] smsjarray;
	/** 尾锚 */
	private String[] wmarray;
	/** 尾锚索具 */
	private String[] wmsjarray;
	
	/**
	 * Replaced as a whole by getlocalQcInfo; each Hbqcevent supplies the display text and the id
	 * value of one option.
	 */
	private List<Hbqcevent> list_fj = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_smsj = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_wmsj = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_sm = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_wm = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_ttcz = new ArrayList<Hbqcevent>();
	
	/** 塔铁材质 */
	private List<String> list_ttcz_text = new ArrayList<String>();
	/**
	 * Rebuilt together with the text list on each tap, so index i in the text list and index i in
	 * the value list describe the same option; the picker's position is used to read both.
	 */
	private List<String> list_ttcz_value = new ArrayList<String>();
	/** 浮具 */
	private List<String> list_fj_text = new ArrayList<String>();
	private List<String> list_fj_value = new ArrayList<String>();
	/** 浮具 类型id*/
	private String fjtypeId = "";
	/** 浮具 附件*/
	private List<String> list_fjia_text = new ArrayList<String>();
	/**
	 * Filled only by fjiaSet when a float is picked, so it stays empty until then and the frame
	 * row shows 请先选择浮具.
	 */
	private List<String> list_fjia_value = new ArrayList<String>();
	/** 浮具 附件类型id*/
	private String fjiatypeId = "";
	/** 首锚 */
	private List<String> list_sm_text = new ArrayList<String>();
	private List<String> list_sm_value = new ArrayList<String>();
	/** 首锚 类型id */
	private String smtypeId = "";
	/** 首锚索具 */
	private List<String> list_smsj_text = new ArrayList<String>();
	private List<String> list_smsj_value = new ArrayList<String>();
	/** 首锚索具类型id */
	private String smsjtypeId = "";
	/** 尾锚 */
	private List<String> list_wm_text = new ArrayList<String>();
	private List<String> list_wm_value = new ArrayList<String>();
	/** 尾锚类型id */
	private String wmtypeId = "";
	/** 尾锚索具 */
	private List<String> list_wmsj_text = new ArrayList<String>();
	private List<String> list_wmsj_value = new ArrayList<String>();
	/** 尾锚索具类型id */
	private String wmsjtypeId = "";
	
	// 默认选项状态
	int default_ttczCount = 0;
	/**
	 * Each is 1 while its row's checkbox is checked and 0 otherwise; they are sent on as the
	 * default_* extras or as submit arguments.
	 */
	int default_fjCount = 0;
	int default_fjiaCount = 0;
	int default_smCount = 0;
	int default_wmCount = 0;

	/**
	 * Click counter for tv_add; it starts at -1 so that the first click reaches 0 (even) and
	 * switches to single deployment.
	 */
	private int count = -1;
	/**
	 * 1 means stern anchor and stern rigging are deployed (the rows are shown), 0 means head
	 * anchor only; it starts at 1 to match the visible rows.
	 */
	private int wmDeploy = 1;
	
	
	/**
	 * Holds the server's success flag from the last submit.
	 */
	boolean isResult;// 提交是否成功
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_qc_abnormal_recovery2);
		try {
			addActivity();
			// getStringExtra returns null for any extra the caller did not put, so these strings
			// can be null from here on.
			hbid = getIntent().getStringExtra("hbid");
			hbname = getIntent().getStringExtra("hbname");
			dslsize = getIntent().getIntExtra("dslsize", 0);
			// When the extra is missing this defaults to true, which selects the float layout.
			isbolHbtype=getIntent().getBooleanExtra("isbolHbtype", true);// true浮标，false激光
			// Replaces the field's "" default, so it becomes null if the caller did not supply the
			// extra.
			ttcztypeId=getIntent().getStringExtra("ttcztypeId");
			fxly=getIntent().getStringExtra("fxly");
			bzsc=getIntent().getStringExtra("bzsc");
			dgsc=getIntent().getStringExtra("dgsc");
			sctiem=getIntent().getStringExtra("sctiem");
			fhtime=getIntent().getStringExtra("fhtime");
			zdzlStr=getIntent().getStringExtra("zdzllist");
			
			// The serialized aid object is not read here; it is only passed back or forward with
			// every Intent this screen starts.
			nav=(Navigation) getIntent().getSerializableExtra("objhb");
			
			// 取出保存的浮标失常信息
			wzqc_hbqcevent=SpfwzqcSerialize.HbqcdeSerialization(SharePrefrenceUtil.getHbwzqcInfo(this));

			// 获取本地数据信息
			getlocalQcInfo();
			// Runs after the saved fault record and option lists are loaded, because
			// objectview_Value at the end of initUI reads wzqc_hbqcevent straight away.
			initUI();
		} catch (Exception e) {
			// Any failure above is only logged, so the screen can stay open with some fields not
			// set up.
			e.printStackTrace();
		}

	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		try {
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText("失常恢复");
			iv_back = (ImageView) findViewById(R.id.iv_back);
			iv_back.setOnClickListener(this);
			text_next = (TextView) findViewById(R.id.text_next);
			// The label tells the user which path the next button will take; see dslsize.
			if(dslsize==0)
			text_next.setText("更换器材");
			else
				text_next.setText("下一步");	
			text_next.setOnClickListener(this);
			
			// 塔铁材质布局隐藏和显示
			lin_hbqc_abxx = (LinearLayout) findViewById(R.id.lin_hbqc_abxx);
			text_hbqc_ttcz = (TextView) findViewById(R.id.text_hbqc_ttcz);
			// 浮标塔铁布局隐藏和显示
			lin_hbqc_fbxx = (LinearLayout) findViewById(R.id.lin_hbqc_fbxx);
			
			// 浮标失常恢复塔铁---------开始
			ck_ttcz = (CheckBox) findViewById(R.id.ck_ttcz);
			
			// Checking the box marks the tower material as changed (default_ttczCount 1) and gives
			// its text the editable background; unchecking turns both back.
			ck_ttcz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_ttczCount = 1;

						lin_hbqc_fbxx.setClickable(true);
						text_hbqc_ttcz
								.setBackground(getResources().getDrawable(
										R.drawable.input_bg));
					} else {
						default_ttczCount = 0;
						lin_hbqc_fbxx.setClickable(false);
						text_hbqc_ttcz
								.setBackgroundResource(R.color.noeditbgcolor);
					}

				}
			});
			// 浮标失常恢复塔铁---------结束

			// 浮具
			linear_fj = (LinearLayout) findViewById(R.id.linear_fj);
			tv_fj = (TextView) findViewById(R.id.tv_fj);
			edit_fjbh = (EditText) findViewById(R.id.edit_fjbh);
			linear_fj.setOnClickListener(this);
			ck_fj = (CheckBox) findViewById(R.id.ck_fj);
			// Checking enables the float row and number field with the editable background;
			// unchecking greys them out and disables them. Both set default_fjCount.
			ck_fj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_fjCount = 1;
						linear_fj.setClickable(true);
						edit_fjbh.setEnabled(true);
						tv_fj.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_fjbh.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_fjCount = 0;
						linear_fj.setClickable(false);
						edit_fjbh.setEnabled(false);
						tv_fj.setBackgroundResource(R.color.noeditbgcolor);
						edit_fjbh.setBackgroundResource(R.color.noeditbgcolor);
					}

				}
			});
			// 浮具附件
			linear_fjia = (LinearLayout) findViewById(R.id.linear_fjia);
			tv_fjia = (TextView) findViewById(R.id.tv_fjia);
			linear_fjia.setOnClickListener(this);
			ck_fjia = (CheckBox) findViewById(R.id.ck_fjia);
			// Only default_fjiaCount follows the box here; the frame text keeps the grey
			// background in both states.
			ck_fjia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_fjiaCount = 1;

						linear_fjia.setClickable(false);
						tv_fjia.setBackgroundResource(R.color.noeditbgcolor);
					} else {
						default_fjiaCount = 0;
						linear_fjia.setClickable(true);
						tv_fjia.setBackgroundResource(R.color.noeditbgcolor);
					}

				}
			});

			// 显示或隐藏尾锚和尾锚索具
			tv_add = (TextView) findViewById(R.id.tv_add);
			// Each tap toggles the stern anchor rows and wmDeploy; see the tv_add case in onClick.
			tv_add.setOnClickListener(this);

			// 首锚和首锚索具
			linear_sm = (LinearLayout) findViewById(R.id.linear_sm);
			tv_sm = (TextView) findViewById(R.id.tv_sm);
			edit_smnum = (EditText) findViewById(R.id.edit_smnum);
			linear_smsj = (LinearLayout) findViewById(R.id.linear_smsj);
			tv_smsj = (TextView) findViewById(R.id.tv_smsj);
			edit_smsjnum = (EditText) findViewById(R.id.edit_smsjnum);
			linear_sm.setOnClickListener(this);
			linear_smsj.setOnClickListener(this);
			
			ck_sm = (CheckBox) findViewById(R.id.ck_sm);
			ck_sm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_smCount = 1;

						linear_sm.setClickable(true);
						edit_smnum.setEnabled(true);
						linear_smsj.setClickable(true);
						edit_smsjnum.setEnabled(true);
						tv_sm.setBackground(getResources().getDrawable(
								R.drawable.input_bg));

						tv_smsj.setBackground(getResources().getDrawable(
								R.drawable.input_bg));

						edit_smnum.setBackground(getResources().getDrawable(
								R.drawable.input_bg));

						edit_smsjnum.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_smCount = 0;
						linear_sm.setClickable(false);
						edit_smnum.setEnabled(false);
						linear_smsj.setClickable(false);
						edit_smsjnum.setEnabled(false);
						tv_sm.setBackgroundResource(R.color.noeditbgcolor);

						tv_smsj.setBackgroundResource(R.color.noeditbgcolor);

						edit_smnum.setBackgroundResource(R.color.noeditbgcolor);

						edit_smsjnum.setBackgroundResource(R.color.noeditbgcolor);
					}

				}
			});
			
			// 尾锚和尾锚索具
			rela_wm = (RelativeLayout) findViewById(R.id.rela_wm);
			linear_wm = (LinearLayout) findViewById(R.id.linear_wm);
			tv_wm = (TextView) findViewById(R.id.tv_wm);
			edit_wmnum = (EditText) findViewById(R.id.edit_wmnum);
			rela_wmsj = (RelativeLayout) findViewById(R.id.rela_wmsj);
			linear_wmsj = (LinearLayout) findViewById(R.id.linear_wmsj);
			tv_wmsj = (TextView) findViewById(R.id.tv_wmsj);
			edit_wmsjnum = (EditText) findViewById(R.id.edit_wmsjnum);
			// This row opens the tower material picker; it is visible only for the non-float type.
			lin_hbqc_abxx.setOnClickListener(this);
			linear_sm.setOnClickListener(this);
			linear_smsj.setOnClickListener(this);
			linear_wm.setOnClickListener(this);
			linear_wmsj.setOnClickListener(this);
			ck_wm = (CheckBox) findViewById(R.id.ck_wm);
			ck_wm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_wmCount = 1;

						linear_wm.setClickable(true);

						linear_wmsj.setClickable(true);
						edit_wmnum.setEnabled(true);
						edit_wmsjnum.setEnabled(true);
						tv_wm.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						tv_wmsj.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_wmnum.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_wmsjnum.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_wmCount = 0;
						linear_wm.setClickable(false);
						linear_wmsj.setClickable(false);
						edit_wmnum.setEnabled(false);
						edit_wmsjnum.setEnabled(false);
						tv_wm.setBackgroundResource(R.color.noeditbgcolor);
						tv_wmsj.setBackgroundResource(R.color.noeditbgcolor);
						edit_wmnum.setBackgroundResource(R.color.noeditbgcolor);
						edit_wmsjnum.setBackgroundResource(R.color.noeditbgcolor);
					}

				}
			});
			
			// isbolHbtype chooses between the float equipment block and the tower material row;
			// only one is ever visible.
			if (isbolHbtype) {
				lin_hbqc_fbxx.setVisibility(View.VISIBLE);
				lin_hbqc_abxx.setVisibility(View.GONE);
			} else {
				lin_hbqc_fbxx.setVisibility(View.GONE);
				lin_hbqc_abxx.setVisibility(View.VISIBLE);
			}			
			
			// Runs last so the saved values overwrite the empty fields and its locks are applied
			// after the listeners above exist; checking a row's box still unlocks that row.
			objectview_Value();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/*用保存的失常信息给控件赋值*/
	private void objectview_Value() 
	{
		// The saved record's own flag, not isbolHbtype, chooses which group of fields is filled.
		if(wzqc_hbqcevent.getIsfb())
		{
		   tv_fj.setText(wzqc_hbqcevent.getFjid());
		   edit_fjbh.setText(wzqc_hbqcevent.getFjabh());
		   tv_fjia.setText(wzqc_hbqcevent.getFjbh());
		   tv_sm.setText(wzqc_hbqcevent.getSmbh());
		   edit_smnum.setText(wzqc_hbqcevent.getSmbhsl());
		   tv_smsj.setText(wzqc_hbqcevent.getSmsjbh());
		   edit_smsjnum.setText(wzqc_hbqcevent.getSmsjbhsl());
		   tv_wm.setText(wzqc_hbqcevent.getWmbh());
		   edit_wmnum.setText(wzqc_hbqcevent.getWmbhsl());
		   tv_wmsj.setText(wzqc_hbqcevent.getWmsjbh());
		   edit_wmsjnum.setText(wzqc_hbqcevent.getWmsjbhsl());
		   
		   // Restoring the ids lets a submit send the saved choices without the user picking them
		   // again.
		   fjtypeId=wzqc_hbqcevent.getFjidid();
		   fjiatypeId=wzqc_hbqcevent.getFjbhid();
		   smtypeId=wzqc_hbqcevent.getSmbhid();
		   wmtypeId=wzqc_hbqcevent.getWmbhid();
		   smsjtypeId=wzqc_hbqcevent.getSmsjbhid();
		   wmsjtypeId= wzqc_hbqcevent.getWmsjbhid();
		   //禁止编辑
		   linear_fj.setClickable(false);
		   edit_fjbh.setEnabled(false);
		   tv_fj.setBackgroundResource(R.color.noeditbgcolor);
		   edit_fjbh.setBackgroundResource(R.color.noeditbgcolor);

		   linear_fjia.setClickable(false);
		   tv_fjia.setBackgroundResource(R.color.noeditbgcolor);
		   linear_sm.setClickable(false);
		   edit_smnum.setEnabled(false);
		   linear_smsj.setClickable(false);
		   edit_smsjnum.setEnabled(false);
		   tv_sm.setBackgroundResource(R.color.noeditbgcolor);
		   tv_smsj.setBackgroundResource(R.color.noeditbgcolor);
		   edit_smnum.setBackgroundResource(R.color.noeditbgcolor);
		   edit_smsjnum.setBackgroundResource(R.color.noeditbgcolor);
		   linear_wm.setClickable(false);
		   linear_wmsj.setClickable(false);
		   edit_wmnum.setEnabled(false);
		   edit_wmsjnum.setEnabled(false);
		   tv_wm.setBackgroundResource(R.color.noeditbgcolor);
		   tv_wmsj.setBackgroundResource(R.color.noeditbgcolor);
		   edit_wmnum.setBackgroundResource(R.color.noeditbgcolor);
		   edit_wmsjnum.setBackgroundResource(R.color.noeditbgcolor);

		}
		else
		{
		   // Tower material case: restore the text and id, and grey out the text.
		   text_hbqc_ttcz.setText(wzqc_hbqcevent.getTtcz());
		   ttcztypeId=wzqc_hbqcevent.getTtczid();
		   lin_hbqc_fbxx.setClickable(false);
		   text_hbqc_ttcz.setBackgroundResource(R.color.noeditbgcolor);
		}
	
	}
	@Override
	public void onClick(View v) {
		// Single click handler for all the rows, the next button and the back arrow, keyed by view
		// id.
		switch (v.getId()) {
		case R.id.text_next:// 下一步----无光需要提交信息
			// Picker rows still showing the placeholder 请选择 mean nothing was chosen; the checks
			// below compare against that text.
			String ttczStr = text_hbqc_ttcz.getText().toString();// 塔铁材质
			String fjStr = tv_fj.getText().toString();// 浮具
			String fjbhStr = edit_fjbh.getText().toString();// 浮具编号
			String fjiaStr = tv_fjia.getText().toString();// 浮具附件
			tv_sm.getText().toString();// 首锚
			String smnumStr = edit_smnum.getText().toString();// 首锚数量
			tv_smsj.getText().toString();// 首锚索具
			String smsjnumStr = edit_smsjnum.getText().toString();// 首锚索具数量
			tv_wm.getText().toString();// 尾锚
			String wmnumStr = edit_wmnum.getText().toString();// 尾锚数量
			tv_wmsj.getText().toString();// 尾锚索具
			String wmsjnumStr = edit_wmsjnum.getText().toString();// 尾锚索具数量

			// Tower material type: the only requirement is that a material was picked.
			if (!isbolHbtype) {
				if (ttczStr.equals("请选择")) {
					showToast("请选择塔铁材质");
					return;
				} else {
					// Forwards every collected value so QcAbnormalRecoveryActivity3 can submit
					// them later, then closes this screen.
					if (dslsize != 0) {
						Intent intent = new Intent();
						intent.setClass(QcAbnormalRecoveryActivity2.this,
								QcAbnormalRecoveryActivity3.class);
						intent.putExtra("hbid", hbid);
						intent.putExtra("hbname", hbname);
						intent.putExtra("dslsize", dslsize);
						intent.putExtra("ttcztypeId",ttcztypeId);
						intent.putExtra("isbolHbtype", isbolHbtype);
						intent.putExtra("fxly", fxly);
						intent.putExtra("bzsc", bzsc);
						intent.putExtra("dgsc", dgsc);
						intent.putExtra("sctiem", sctiem);
						intent.putExtra("fhtime", fhtime);
						intent.putExtra("qcfj", fjtypeId);
						intent.putExtra("qcfjbh", fjbhStr);
						intent.putExtra("qcsm", smtypeId);
						intent.putExtra("qcsmnum", smnumStr);
						intent.putExtra("qcsmsj", smsjtypeId);
						intent.putExtra("qcsmsjnum", smsjnumStr);
						intent.putExtra("qcwm", wmtypeId);
						intent.putExtra("qcwmnum", wmnumStr);
						intent.putExtra("qcwmsj", wmsjtypeId);
						intent.putExtra("qcwmsjnum", wmsjnumStr);
						intent.putExtra("qcfjia", fjiatypeId);
						intent.putExtra("wmDeploy", wmDeploy);
						intent.putExtra("zdzllist", zdzlStr);
						intent.putExtra("objhb", nav);
						intent.putExtra("default_ttcz", default_ttczCount);
						intent.putExtra("default_fj", default_fjCount);
						intent.putExtra("default_fjia", default_fjiaCount);
						intent.putExtra("default_sm", default_smCount);
						intent.putExtra("default_wm", default_wmCount);
						startActivity(intent);
						finish();
					} else {
						// With dslsize 0 there is no next step, so the data is sent to the server
						// from here.
						submitHbqcAbnormalInform_nolight(hbid, fxly, bzsc, dgsc, sctiem, 
								fhtime, fjtypeId, fjbhStr, smtypeId, smnumStr,
								smsjtypeId, smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId, wmsjnumStr,fjiatypeId,
								default_ttczCount, default_fjCount,
								default_fjiaCount, default_smCount, default_wmCount);
					}
				}
			} else {
					// 再判断浮具
				if (!fjStr.equals("请选择")) {
					// When a float was picked, its number must also be filled in before
					// continuing.
					if (fjbhStr.isEmpty()) {
						showToast("请填写浮具编号");
						return;
					} else {
						if (dslsize != 0) {
							Intent intent = new Intent();
							intent.setClass(QcAbnormalRecoveryActivity2.this,
									QcAbnormalRecoveryActivity3.class);
							intent.putExtra("hbid", hbid);
							intent.putExtra("hbname", hbname);
							intent.putExtra("dslsize", dslsize);
							intent.putExtra("ttcztypeId",ttcztypeId);
							intent.putExtra("isbolHbtype", isbolHbtype);
							intent.putExtra("fxly", fxly);
							intent.putExtra("bzsc", bzsc);
							intent.putExtra("dgsc", dgsc);
							intent.putExtra("sctiem", sctiem);
							intent.putExtra("fhtime", fhtime);
							intent.putExtra("qcfj", fjtypeId);
							intent.putExtra("qcfjbh", fjbhStr);
							intent.putExtra("qcsm", smtypeId);
							intent.putExtra("qcsmnum", smnumStr);
							intent.putExtra("qcsmsj", smsjtypeId);
							intent.putExtra("qcsmsjnum", smsjnumStr);
							intent.putExtra("qcwm", wmtypeId);
							intent.putExtra("qcwmnum", wmnumStr);
							intent.putExtra("qcwmsj", wmsjtypeId);
							intent.putExtra("qcwmsjnum", wmsjnumStr);
							intent.putExtra("qcfjia", fjiatypeId);
							intent.putExtra("wmDeploy", wmDeploy);
							intent.putExtra("objhb", nav);
							intent.putExtra("default_ttcz", default_ttczCount);
							intent.putExtra("default_fj", default_fjCount);
							intent.putExtra("default_fjia", default_fjiaCount);
							intent.putExtra("default_sm", default_smCount);
							intent.putExtra("default_wm", default_wmCount);
							startActivity(intent);
							finish();
						} else {
							submitHbqcAbnormalInform_nolight(hbid, fxly, bzsc, dgsc, sctiem, fhtime,
									fjtypeId, fjbhStr, smtypeId,
									smnumStr, smsjtypeId, smsjnumStr, wmtypeId,
									wmnumStr, wmsjtypeId, wmsjnumStr,fjiatypeId,
									default_ttczCount, default_fjCount,
									default_fjiaCount, default_smCount,
									default_wmCount);
						}
					}
				} else {

					// 再确定是否已选择浮具附件
					String onefjia = SharePrefrenceUtil.getOneHbqcFjia(this);
					// With no float picked, a frame must be chosen and must equal the single frame
					// name stored in preferences; otherwise a toast names the expected one.
					if (fjiaStr.equals("请选择") || fjiaStr.equals("")) {
						showToast("请选择浮架");
						return;
					} else if (!fjiaStr.equals(onefjia)) {
						showToast("请选择" + onefjia);
						return;
					} else {
						if (dslsize != 0) {
							Intent intent = new Intent();
							intent.setClass(QcAbnormalRecoveryActivity2.this,
									QcAbnormalRecoveryActivity3.class);
							intent.putExtra("hbid", hbid);
							intent.putExtra("hbname", hbname);
							intent.putExtra("dslsize", dslsize);
							intent.putExtra("fxly", fxly);
							intent.putExtra("bzsc", bzsc);
							intent.putExtra("dgsc", dgsc);
							intent.putExtra("sctiem", sctiem);
							intent.putExtra("fhtime", fhtime);
							intent.putExtra("qcfj", fjtypeId);
							intent.putExtra("qcfjbh", fjbhStr);
							intent.putExtra("qcsm", smtypeId);
							intent.putExtra("qcsmnum", smnumStr);
							intent.putExtra("qcsmsj", smsjtypeId);
							intent.putExtra("qcsmsjnum", smsjnumStr);
							intent.putExtra("qcwm", wmtypeId);
							intent.putExtra("qcwmnum", wmnumStr);
							intent.putExtra("qcwmsj", wmsjtypeId);
							intent.putExtra("qcwmsjnum", wmsjnumStr);
							intent.putExtra("qcfjia", fjiatypeId);
							intent.putExtra("wmDeploy", wmDeploy);
							intent.putExtra("objhb", nav);
							intent.putExtra("default_ttcz", default_ttczCount);
							intent.putExtra("default_fj", default_fjCount);
							intent.putExtra("default_fjia", default_fjiaCount);
							intent.putExtra("default_sm", default_smCount);
							intent.putExtra("default_wm", default_wmCount);
							startActivity(intent);
							finish();
						} else {
							submitHbqcAbnormalInform_nolight(hbid, fxly, bzsc, dgsc, sctiem, fhtime,
									fjtypeId, fjbhStr, smtypeId,
									smnumStr, smsjtypeId, smsjnumStr, wmtypeId,
									wmnumStr, wmsjtypeId, wmsjnumStr,fjiatypeId,
									default_ttczCount, default_fjCount,
									default_fjiaCount, default_smCount,
									default_wmCount);
						}
					}
				}
			}
			break;
		case R.id.lin_hbqc_abxx://塔铁材质
			// Clearing first keeps repeated taps from adding the same options twice.
			list_ttcz_text.clear();
			list_ttcz_value.clear();
				if (list_ttcz.size() != 0) {
					for (int i = 0; i < list_ttcz.size(); i++) {
						list_ttcz_text.add(list_ttcz.get(i).getText());
						list_ttcz_value.add(list_ttcz.get(i).getValue());
					}
					// The dialog needs an array; it is built from the freshly filled text list.
					ttczarray = list_ttcz_text.toArray(new String[list_ttcz_text.size()]);
					if (ttczarray.length > 0) {
						showTtcz_dialog();
					}
				
				} else {
					showToast("暂无塔铁材质");
				}
			break;
		case R.id.linear_fj:
			list_fj_text.clear();
			list_fj_value.clear();
				if (list_fj.size() != 0) {
					for (int i = 0; i < list_fj.size(); i++) {
						list_fj_text.add(list_fj.get(i).getText());
						list_fj_value.add(list_fj.get(i).getValue());
					}
					fjarray = list_fj_text.toArray(new String[list_fj_text.size()]);
					if (fjarray.length > 0) {
						showFJ_dialog();
					}
				} else {
					showToast("暂无浮具");
				}
			break;
		case R.id.linear_fjia:
			// 重置浮具附件值
			tv_fjia.setText("");
			// The current frame is cleared before the list opens, so closing the dialog without a
			// choice leaves no frame selected.
			fjiatypeId = "";
			if (list_fjia_text.size() > 0) {
				fjiaarray = list_fjia_text.toArray(new String[list_fjia_text.size()]);
				showFJIA_dialog();
			} else {
				showToast("请先选择浮具");
			}
			break;
		case R.id.linear_sm:
			list_sm_text.clear();
			list_sm_value.clear();
				if (list_sm.size() != 0) {
					for (int i = 0; i < list_sm.size(); i++) {
						list_sm_text.add(list_sm.get(i).getText());
						list_sm_value.add(list_sm.get(i).getValue());
					}
					smarray = list_sm_text.toArray(new String[list_sm_text.size()]);
					if (smarray.length > 0) {
						showSm_dialog();
					}
				} else {
					showToast("暂无首锚");
				}
			break;
		case R.id.linear_smsj:
			list_smsj_text.clear();
			list_smsj_value.clear();
				if (list_smsj.size() != 0) {
					for (int i = 0; i < list_smsj.size(); i++) {
						list_smsj_text.add(list_smsj.get(i).getText());
						list_smsj_value.add(list_smsj.get(i).getValue());
					}
					smsjarray = list_smsj_text.toArray(new String[list_smsj_text.size()]);
					if (smsjarray.length > 0) {
						showSmsj_dialog();
					}
				} else {
					showToast("暂无索具");
				}
			break;

		case R.id.tv_add:
			// Example: count goes -1 to 0 on the first tap (even, so single deployment with rows
			// hidden and "+"), then to 1 on the second (odd, so double deployment with rows shown
			// and "—").
			count++;
			if (count % 2 == 0) {//偶数
				wmDeploy = 0;//单布设	
				tv_add.setText("+");
				tv_add.setTextColor(Color.RED);
				rela_wm.setVisibility(View.GONE);
				rela_wmsj.setVisibility(View.GONE);
			} else {
				wmDeploy = 1;//双布设
				tv_add.setText("—");
				tv_add.setTextColor(Color.GREEN);
				rela_wm.setVisibility(View.VISIBLE);
				rela_wmsj.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.linear_wm:
			list_wm_text.clear();
			list_wm_value.clear();
				if (list_wm.size() != 0) {
					// A blank first entry lets the user choose no stern anchor; the blank value
					// keeps both lists aligned by index.
					list_wm_text.add("");
					list_wm_value.add("");
					for (int i = 0; i < list_wm.size(); i++) {
						list_wm_text.add(list_wm.get(i).getText());
						list_wm_value.add(list_wm.get(i).getValue());
					}
					wmarray = list_wm_text.toArray(new String[list_wm_text.size()]);
					if (wmarray.length > 0) {
						showWm_dialog();
					}
				} else {
					showToast("暂无尾锚");
				}
			break;
		case R.id.linear_wmsj:
			list_wmsj_text.clear();
			list_wmsj_value.clear();
				if (list_wmsj.size() != 0) {
					list_wmsj_text.add("");
					list_wmsj_value.add("");
					for (int i = 0; i < list_wmsj.size(); i++) {
						list_wmsj_text.add(list_wmsj.get(i).getText());
						list_wmsj_value.add(list_wmsj.get(i).getValue());
					}
					wmsjarray = list_wmsj_text
							.toArray(new String[list_wmsj_text.size()]);
					if (wmsjarray.length > 0) {
						showWmsj_dialog();
					}
				} else {
					showToast("暂无索具");
				}
			break;
		case R.id.iv_back:
			 // Rebuilds the first step with the aid details and the current tower material id
			 // rather than just closing; onKeyDown does the same for the hardware back key.
			 Intent intent_back=new Intent(QcAbnormalRecoveryActivity2.this, QcAbnormalRecoveryActivity.class);
			 intent_back.putExtra("hbid", hbid);
			 intent_back.putExtra("hbname", hbname);
			 intent_back.putExtra("dslsize", dslsize);
			 intent_back.putExtra("isbolHbtype",isbolHbtype);
			 intent_back.putExtra("zdzllist", zdzlStr);
			 intent_back.putExtra("objhb", nav);
			 intent_back.putExtra("ttczid", ttcztypeId);startActivity(intent_back);
			 finish();
			 removeActivity();
			
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: showTtcz_dialog
	 * @Description: 塔铁材质-级联
	 * */
	public void showTtcz_dialog() {
		// Picking an item shows its text and stores the id at the same index in list_ttcz_value.
		new AlertDialog.Builder(this).setItems(ttczarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						text_hbqc_ttcz.setText(ttczarray[position]);
						ttcztypeId = list_ttcz_value.get(position);
					}
				}).create().show();
	}

	/**
	 * @Title: showFJ_dialog
	 * @Description: 浮具-级联
	 * */
	public void showFJ_dialog() {
		new AlertDialog.Builder(this).setItems(fjarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						tv_fj.setText(fjarray[position]);
						fjtypeId = list_fj_value.get(position);
						// First refills the frame options for this float, then picks one of them
						// as the default text and id.
						fjiaSet(fjarray[position]);// 给浮架赋值
						wzqc_setfjiaValue(fjarray[position]);
						
						// 选择浮具后，浮架默认选中
						ck_fjia.setChecked(true);
						// Set again here because setChecked(true) does not call the listener when
						// the box is already checked.
						default_fjiaCount = 1;

					}
				}).create().show();
	}

	/**
	 * @Title: showFJIA_dialog
	 * @Description: 浮具附件-级联
	 * */
	public void showFJIA_dialog() {
		new AlertDialog.Builder(this).setItems(fjiaarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						tv_fjia.setText(fjiaarray[position]);
						// fjiaarray and list_fjia_value both come from fjiaSet, so the same
						// position is valid in both.
						fjiatypeId = list_fjia_value.get(position);

					}
				}).create().show();
	}

	/**
	 * @Title: showSm_dialog
	 * @Description: 首锚-级联
	 * */
	public void showSm_dialog() {
		new AlertDialog.Builder(this).setItems(smarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						tv_sm.setText(smarray[position]);
						smtypeId = list_sm_value.get(position);

					}
				}).create().show();
	}

	/**
	 * @Title: showSmsj_dialog
	 * @Description: 首锚索具-级联
	 * */
	public void showSmsj_dialog() {
		new AlertDialog.Builder(this).setItems(smsjarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						tv_smsj.setText(smsjarray[position]);
						smsjtypeId = list_smsj_value.get(position);

					}
				}).create().show();
	}

	/**
	 * @Title: showWm_dialog
	 * @Description: 尾锚-级联
	 * */
	public void showWm_dialog() {
		new AlertDialog.Builder(this).setItems(wmarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						tv_wm.setText(wmarray[position]);
						wmtypeId = list_wm_value.get(position);
						// Choosing the blank entry means no stern anchor, so its count is set to
						// 0.
						if (wmarray[position].equals("")) {
							edit_wmnum.setText("0");// 尾锚为0
						}
					}
				}).create().show();
	}

	/**
	 * @Title: showWmsj_dialog
	 * @Description: 尾锚索具-级联
	 * */
	public void showWmsj_dialog() {
		new AlertDialog.Builder(this).setItems(wmsjarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						tv_wmsj.setText(wmsjarray[position]);
						wmsjtypeId = list_wmsj_value.get(position);
						// Same blank-entry rule for the stern rigging count.
						if (wmsjarray[position].equals("")) {
							edit_wmsjnum.setText("0");// 尾锚索具为0
						}
					}
				}).create().show();
	}
	/*获取本地浮具，首锚，尾锚，塔铁材质失常数据信息*/
	private void getlocalQcInfo() {
		try {
			// Errors are only logged, so any list that fails to load keeps its empty initial value
			// and its row shows the 暂无 toast.
			list_fj = SharePrefrenceUtil.getHbqcFj(this);
			// Head and stern anchors read the same stored list, as do the two rigging lists below.
			list_sm = SharePrefrenceUtil.getHbqcSWm(this);
			list_wm = SharePrefrenceUtil.getHbqcSWm(this);
			list_smsj = SharePrefrenceUtil.getHbqcSWmSj(this);
			list_wmsj = SharePrefrenceUtil.getHbqcSWmSj(this);
			list_ttcz = SharePrefrenceUtil.getHbqcTtcz(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Title: submitHbqcAbnormalInform_nolight
	 * @Description: 提交激光失常恢复信息--------------无光
	 * */
	private void submitHbqcAbnormalInform_nolight(String hbid, String fxly,
			String bzsc,String dgsc,String sctiem, String fhtime, String fj, String fjbh,
			String sm, String smnum, String smsj, String smsjnum, String wm,
			String wmnum, String wmsj, String wmsjnum,String fjia,
			int default_ttcz, int default_fj, int default_fjia, int default_sm,
			int default_wm) {
		// The progress dialog stays up until HbqcAbnormalHandler receives the result message and
		// calls finishProgress.
		showProgress("正在提交失常恢复信息...");
		HbqcAbnormalEvent.sumbitHbqcabnormal_nolight(client, mContext,
				isbolHbtype, ttcztypeId, hbid, fxly, 
				bzsc,dgsc,sctiem, fhtime, fj,
				fjbh, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum,
				fjia, default_ttcz, default_fj, default_fjia, default_sm,
				default_wm, wmDeploy, HbqcAbnormalHandler);
	}

	/**
	 * Created during field initialization, it binds to the main thread's Looper, so handleMessage
	 * can update the views.
	 */
	private Handler HbqcAbnormalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 0 reports a failed request; what 1 carries the response text in msg.obj.
			case 0:
				showToast("更换器材失败");
				finishProgress();
				break;
			case 1:
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						// getBoolean throws when "success" is missing or not a boolean; the catch
						// only logs, so the user stays on this screen with no toast.
						isResult = json.getBoolean("success");
						if (isResult) {
							showToast("已成功提交修改器材");
							Intent intent = new Intent(
									QcAbnormalRecoveryActivity2.this,
									HbdetailsActivity.class);
							intent.putExtra("navigaid", hbid);
							intent.putExtra("hbname", hbname);
							intent.putExtra("dslsize", dslsize);					
							// On success the details screen opens with these fixed page flags and
							// this screen closes.
							intent.putExtra("pagestate", 3);
							intent.putExtra("pagetype", 0);
							intent.putExtra("zdzllist", zdzlStr);
							intent.putExtra("objhb", nav);
							startActivity(intent);
							finish();
						} else {
							showToast("修改失常恢复器材失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			// Any other message code only dismisses the progress dialog.
			default:
				finishProgress();
				break;
			}
		}
	};
	// 浮标附架随主体而定//
	public void fjiaSet(String fjuStr) {
		// Cleared first, so a float name that matches none of the branches leaves no frame options
		// and the frame row reports 请先选择浮具.
		list_fjia_text.clear();
		list_fjia_value.clear();
		if (fjuStr.equals("Φ1800浮鼓")) {// 1800浮具==1800浮鼓架
			list_fjia_text.add("Φ1800浮鼓架");
			list_fjia_value.add("8a80808f4d6b8686014d6b9a69e2000a");
		} else if (fjuStr.equals("Φ2400浮鼓")) {// 2400浮具==2400浮鼓架
			list_fjia_text.add("Φ2400浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3afe3b0004");
		} else if (fjuStr.equals("Φ3050浮鼓")) {// 3050浮具==3050浮鼓架
			list_fjia_text.add("Φ3050浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3b3f090005");
		} else if (fjuStr.equals("Φ6000浮鼓")) {// 6000浮具==6000浮鼓架
			list_fjia_text.add("Φ6000浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3b8bbe0006");
		} else if (fjuStr.equals("十五米灯船")) {// 15米灯船==灯船架
			list_fjia_text.add("灯船架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a39f7c30003");
		} else if (fjuStr.equals("十米单船")) {// 10米单船==罐形架/锥形架/杆形架
			// A ten-metre boat is the only float with three frame options; texts and values are
			// added in the same order so their indices match.
			list_fjia_text.add("罐形架");
			list_fjia_text.add("锥形架");
			list_fjia_text.add("杆形架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3955a30001");
			list_fjia_value.add("8a80808f4d6b8686014d6b999f030009");
			list_fjia_value.add("8a80808b4d7a2cda014d7a39a6260002");
		
		}
	}
	/*浮具附件标识符*/
	private void wzqc_setfjiaValue(String fjvalue) {
		// Sets the default frame text and id for the chosen float. A name that matches no branch
		// leaves the previous frame text and id in place.
		if (fjvalue.equals("Φ1800浮鼓")) {// 1800浮具==1800浮鼓架
			tv_fjia.setText("Φ1800浮鼓架");
			fjiatypeId="8a80808f4d6b8686014d6b9a69e2000a";
		} else if (fjvalue.equals("Φ2400浮鼓")) {// 2400浮具==2400浮鼓架
			tv_fjia.setText("Φ2400浮鼓架");
			fjiatypeId="8a80808b4d7a2cda014d7a3afe3b0004";
		} else if (fjvalue.equals("Φ3050浮鼓")) {// 3050浮具==3050浮鼓架
			tv_fjia.setText("Φ3050浮鼓架");
			fjiatypeId="8a80808b4d7a2cda014d7a3b3f090005";
		} else if (fjvalue.equals("Φ6000浮鼓")) {// 6000浮具==6000浮鼓架
			tv_fjia.setText("Φ6000浮鼓架");
			fjiatypeId="8a80808b4d7a2cda014d7a3b8bbe0006";
		} else if (fjvalue.equals("十五米灯船")) {// 15米灯船==灯船架
			tv_fjia.setText("灯船架");
			fjiatypeId="8a80808b4d7a2cda014d7a39f7c30003";
		} else if (fjvalue.equals("十米单船")) {// 10米单船按航标名称选罐形架/锥形架/杆形架
			// Example: an hbname containing 白浮 gets 锥形架, one containing 红浮 or 黑浮 gets 罐形架, and any
			// other name gets 杆形架.
			if (hbname.contains("白浮")) {
				tv_fjia.setText("锥形架");
				fjiatypeId="8a80808f4d6b8686014d6b999f030009";
			} else if (hbname.contains("红浮") || hbname.contains("黑浮")) {
				tv_fjia.setText("罐形架");
				fjiatypeId="8a80808b4d7a2cda014d7a3955a30001";
			} else {
				tv_fjia.setText("杆形架");
				fjiatypeId="8a80808b4d7a2cda014d7a39a6260002";
			}
		
		}
	
	}
	 
	 //返回键回到上一页面
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key repeats the back-arrow navigation and returns true to consume the
			// event; other keys go to the default handling.
			boolean rtn = true;
			if(keyCode == KeyEvent.KEYCODE_BACK){
				 Intent intent_back=new Intent(QcAbnormalRecoveryActivity2.this, QcAbnormalRecoveryActivity.class);
				 intent_back.putExtra("hbid", hbid);
				 intent_back.putExtra("hbname", hbname);
				 intent_back.putExtra("dslsize", dslsize);
				 intent_back.putExtra("isbolHbtype",isbolHbtype);
				 intent_back.putExtra("zdzllist", zdzlStr);
				 intent_back.putExtra("objhb", nav);
				 intent_back.putExtra("ttczid", ttcztypeId);
				 startActivity(intent_back);
				 finish();
				 removeActivity();
				 rtn = true;
			}else{
				rtn = super.onKeyDown(keyCode, event);
			}
			return rtn;
		}
		
}
