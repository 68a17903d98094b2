/*
 * Edits and submits the per-light equipment part of a daily maintenance record for one navigation
 * mark, for up to three lights as set by the dslsize extra. onCreate collects the earlier screen's
 * values from intent extras, then reads the stored record and the battery, light and battery-box
 * option lists through SharePrefrenceUtil. initUI binds all three light panels, fills the shown
 * ones from the stored record and locks every input. Ticking a checkbox unlocks its group and sets
 * a matching 0/1 default_dN_* flag, and picker rows open single-choice dialogs that write both the
 * shown label and the option's value id. The submit text validates each shown light and calls the
 * matching submitHbqcDailyInform_lightN, whose reply comes back through HbqcAbnormalHandler, while
 * both back paths reopen QcDailyMaintainActivity2.
 */
package cn.brinolix.equipment.daily_maintenance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.business.HbqcDailyEvent;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.HbqclistEntity;
import cn.brinolix.entity.HbqcmoreEvent;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.hbqc.Hbqcevent;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.wzqc.SpfwzqcSerialize;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one set of widgets, flags and ids per light (d1, d2, d3), and each set is handled by its
 * own copy of the same code, so a change to one light's widgets, flags or submit arguments has to
 * be repeated for the other two. It implements OnClickListener so that a single onClick serves the
 * back icon, the submit text and all nine picker rows.
 */
public class QcDailyMaintainActivity3 extends BaseActivity implements
		OnClickListener {
	ImageView iv_back;
	TextView tv_title;
	TextView text_updata;
	/**
	 * Panel containers for lights 1 to 3; initUI makes the first dslsize of them visible and
	 * leaves the rest as the layout declares them.
	 */
	LinearLayout lin_light1, lin_light2, lin_light3;
	/**
	 * Light 1 picker rows and its two battery-number rows: dcbh1 holds the single-number field and
	 * dcbh2 the six loose-number fields, and the code shows only one of the two rows at a time.
	 */
	LinearLayout linear_d1_dc, linear_d1_dcbh1, linear_d1_dcbh2, linear_d1_hbd,
			linear_d1_dpx;
	TextView text_d1_dc, text_d1_hbd, text_d1_dpx;
	/**
	 * Light 1 inputs; the six _2a to _2f fields take the comma-separated battery numbers in order,
	 * edit_d1_dcbh1 takes a single number, and the remaining fields hold the battery-box number
	 * and the three counts.
	 */
	EditText edit_d1_dcbh1, edit_d1_dpxnum, edit_d1_tynb,
			edit_d1_tynb_bgmun, edit_d1_zd, edit_d1_dcbh1_2a,
			edit_d1_dcbh1_2b, edit_d1_dcbh1_2c, edit_d1_dcbh1_2d,
			edit_d1_dcbh1_2e, edit_d1_dcbh1_2f;
	/**
	 * Light 1 change flags, 0 or 1, written only by the ck_d1_* listeners and sent unchanged as
	 * integers in every submit; they start at 0, so a light whose checkboxes are never touched
	 * submits all zeros.
	 */
	int default_d1_dc = 0;
	int default_d1_hbd = 0;
	int default_d1_dpx = 0;
	int default_d1_tynb = 0;
	int default_d1_bgsl = 0;
	int default_d1_zd = 0;
	/**
	 * Same layout roles as the light 1 fields, for light 2.
	 */
	LinearLayout linear_d2_dc, linear_d2_dcbh1, linear_d2_dcbh2, linear_d2_hbd,
			linear_d2_dpx;
	TextView text_d2_dc, text_d2_hbd, text_d2_dpx;
	EditText edit_d2_dcbh1, edit_d2_dpxnum, edit_d2_tynb,
			edit_d2_tynb_bgmun, edit_d2_zd, edit_d2_dcbh1_2a,
			edit_d2_dcbh1_2b, edit_d2_dcbh1_2c, edit_d2_dcbh1_2d,
			edit_d2_dcbh1_2e, edit_d2_dcbh1_2f;
	/**
	 * Light 2 change flags, set by the ck_d2_* listeners and sent only by the two-light and
	 * three-light submits.
	 */
	int default_d2_dc = 0;
	int default_d2_hbd = 0;
	int default_d2_dpx = 0;
	int default_d2_tynb = 0;
	int default_d2_bgsl = 0;
	int default_d2_zd = 0;
	/**
	 * Same layout roles as the light 1 fields, for light 3.
	 */
	LinearLayout linear_d3_dc, linear_d3_dcbh1, linear_d3_dcbh2, linear_d3_hbd,
			linear_d3_dpx;
	TextView text_d3_dc, text_d3_hbd, text_d3_dpx;
	EditText edit_d3_dcbh1, edit_d3_dpxnum, edit_d3_tynb,
			edit_d3_tynb_bgmun, edit_d3_zd, edit_d3_dcbh1_2a,
			edit_d3_dcbh1_2b, edit_d3_dcbh1_2c, edit_d3_dcbh1_2d,
			edit_d3_dcbh1_2e, edit_d3_dcbh1_2f;
	/**
	 * Light 3 change flags, set by the ck_d3_* listeners and sent only by the three-light submit.
	 */
	int default_d3_dc = 0;
	int default_d3_hbd = 0;
	int default_d3_dpx = 0;
	int default_d3_tynb = 0;
	int default_d3_bgsl = 0;
	int default_d3_zd = 0;
	/**
	 * Each checkbox unlocks one group of its light's inputs when ticked and relocks the group when
	 * cleared, flipping the matching default_dN_* flag at the same time.
	 */
	CheckBox ck_d1_dc, ck_d1_hbd, ck_d1_dpx, ck_d1_tynb, ck_d1_bgsl, ck_d1_zd;
	CheckBox ck_d2_dc, ck_d2_hbd, ck_d2_dpx, ck_d2_tynb, ck_d2_bgsl, ck_d2_zd;
	CheckBox ck_d3_dc, ck_d3_hbd, ck_d3_dpx, ck_d3_tynb, ck_d3_bgsl, ck_d3_zd;
	// 默认状态
	int default_ttcz, default_fj, default_fjia, default_sm, default_wm;
	// 拼装传值变量
	private String hbid, rcwhdata, fjtypeId, fjbhStr, smtypeId, smnumStr,
			smsjtypeId, smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId,
			wmsjnumStr, fjiatypeId, zdzlStr;
	/**
	 * Number of lights read from the intent; the values 1, 2 and 3 decide how many panels are
	 * shown, filled, locked, validated and submitted, and any other value, including the default
	 * 0, matches none of those branches.
	 */
	private int dslsize;
	/**
	 * Read from the intent and passed through unchanged as the last integer before the handler in
	 * every submit call.
	 */
	int wmDeploy;
	private String hbname;
	private String ttcztypeId;
	/**
	 * Defaults to true when the extra is missing; it is passed to every HbqcDailyEvent call and
	 * sent back to the previous screen on the back paths.
	 */
	private boolean isbolHbtype;
	/**
	 * Stored record read in onCreate; entries 0, 1 and 2 of its map are cast to HbqclistEntity and
	 * seed lights 1, 2 and 3.
	 */
	HbqcmoreEvent wzqc_hbqcevent;

	/**
	 * Option lists loaded once by getlocalLightInfo; each element supplies a display text and a
	 * value id for the pickers.
	 */
	private List<Hbqcevent> list_dc = new ArrayList<Hbqcevent>();// 蓄电池数据
	private List<Hbqcevent> list_hbd = new ArrayList<Hbqcevent>();// 航标灯数据
	private List<Hbqcevent> list_dpx = new ArrayList<Hbqcevent>();// 电瓶箱数据
	/**
	 * Parallel lists rebuilt from list_dc on every battery picker click, so index i of the text
	 * list and index i of the value list always come from the same option.
	 */
	private List<String> list_dc_text = new ArrayList<String>();// 蓄电池数据
	private List<String> list_dc_value = new ArrayList<String>();// 蓄电池数据
	/**
	 * Battery type value id per light, first taken from the stored record, replaced by a battery
	 * picker choice, and cleared to "" when the integrated light type is picked.
	 */
	String dcType1, dcType2, dcType3;
	/**
	 * Labels shown by the battery dialog; rebuilt before each showHbdc_dialog call and read by
	 * position when an item is chosen.
	 */
	private String[] dcarray;

	private List<String> list_dpx_text = new ArrayList<String>();// 电瓶箱
	private List<String> list_dpx_value = new ArrayList<String>();// 电瓶箱
	/**
	 * Battery-box value id per light; starts as "" and is overwritten from the stored record and
	 * again by the battery-box picker.
	 */
	private String dpxtypeId1 = "", dpxtypeId2 = "", dpxtypeId3 = "";
	private String[] dpxarray;

	private List<String> list_hbd_text = new ArrayList<String>();// 航标灯
	private List<String> list_hbd_value = new ArrayList<String>();// 航标灯
	/**
	 * Light type value id per light, filled the same way as the battery-box ids but by the light
	 * picker.
	 */
	private String hbdtypeId1 = "", hbdtypeId2 = "", hbdtypeId3 = "";
	private String[] hbdarray;

	/**
	 * Serializable object from the "objhb" extra; this screen does not read it and only forwards
	 * it to whichever screen it opens next.
	 */
	Navigation nav;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initUI, because every findViewById there looks up views
		// in it.
		setContentView(R.layout.layout_qc_daily_maintain3);
		// Any exception while reading extras or stored data is printed and skips the remaining
		// steps, including initUI, leaving the layout without bound views or listeners.
		try {
			// Inherited from BaseActivity; paired with the removeActivity calls on both back
			// paths.
			addActivity();
			Intent intent = getIntent();
			hbid = intent.getStringExtra("hbid");
			// Falls back to 0 when the extra is absent, which shows no panel and makes submit do
			// nothing.
			dslsize = intent.getIntExtra("dslsize", 0);
			hbname = intent.getStringExtra("hbname");
			rcwhdata = intent.getStringExtra("rcwhdata");
			isbolHbtype = intent.getBooleanExtra("isbolHbtype", true);
			ttcztypeId = intent.getStringExtra("ttcztypeId");
			// The qc* extras are not shown on this screen; they are kept only to be forwarded, in
			// this order, to the submit calls.
			fjtypeId = intent.getStringExtra("qcfj");
			fjbhStr = intent.getStringExtra("qcfjbh");
			smtypeId = intent.getStringExtra("qcsm");
			smnumStr = intent.getStringExtra("qcsmnum");
			smsjtypeId = intent.getStringExtra("qcsmsj");
			smsjnumStr = intent.getStringExtra("qcsmsjnum");
			wmtypeId = intent.getStringExtra("qcwm");
			wmnumStr = intent.getStringExtra("qcwmnum");
			wmsjtypeId = intent.getStringExtra("qcwmsj");
			wmsjnumStr = intent.getStringExtra("qcwmsjnum");
			fjiatypeId = intent.getStringExtra("qcfjia");
			zdzlStr = intent.getStringExtra("zdzllist");
			nav = (Navigation) getIntent().getSerializableExtra("objhb");
			// Record-level default_* flags come in from the earlier screen and go out unchanged,
			// ahead of the per-light flags, in every submit.
			default_ttcz = intent.getIntExtra("default_ttcz", 0);
			default_fj = intent.getIntExtra("default_fj", 0);
			default_fjia = intent.getIntExtra("default_fjia", 0);
			default_sm = intent.getIntExtra("default_sm", 0);
			default_wm = intent.getIntExtra("default_wm", 0);
			wmDeploy = intent.getIntExtra("wmDeploy", 0);
			// Has to run before initUI, which reads entries of this record to fill the panels.
			wzqc_hbqcevent = SpfwzqcSerialize.HbqcdeSerialization(SharePrefrenceUtil.getHbwzqcInfo(this));
			// If a read throws, the lists not yet assigned keep the empty ArrayLists from their
			// field initialisers, so the pickers show their "no item" toasts instead of dialogs.
			getlocalLightInfo();
			// Last step, so every value it needs from the intent and from storage is already in
			// place.
			initUI();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Binds views and listeners for all three panels whatever dslsize is, then fills and locks
	 * only the shown lights; the body is one try block, so an exception at any step skips
	 * everything after it.
	 */
	private void initUI() {
		try {
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText("日常恢复");
			iv_back = (ImageView) findViewById(R.id.iv_back);
			iv_back.setOnClickListener(this);

			// The submit trigger; its click runs the validation and submit branch of onClick.
			text_updata = (TextView) findViewById(R.id.text_updata);
			text_updata.setOnClickListener(this);
			lin_light1 = (LinearLayout) findViewById(R.id.lin_light1);
			lin_light2 = (LinearLayout) findViewById(R.id.lin_light2);
			lin_light3 = (LinearLayout) findViewById(R.id.lin_light3);
			// Only the first dslsize panels are made visible; a count outside 1 to 3 changes no
			// panel.
			if (dslsize == 1) {
				lin_light1.setVisibility(LinearLayout.VISIBLE);
			} else if (dslsize == 2) {
				lin_light1.setVisibility(LinearLayout.VISIBLE);
				lin_light2.setVisibility(LinearLayout.VISIBLE);
			} else if (dslsize == 3) {
				lin_light1.setVisibility(LinearLayout.VISIBLE);
				lin_light2.setVisibility(LinearLayout.VISIBLE);
				lin_light3.setVisibility(LinearLayout.VISIBLE);
			}
			// 光源1
			linear_d1_dc = (LinearLayout) findViewById(R.id.linear_d1_dc);// 蓄电池名称布局LinearLayout
			// The two number rows share one battery picker; setQc1View and showHbdc_dialog decide
			// which of them is visible from the battery name.
			linear_d1_dcbh1 = (LinearLayout) findViewById(R.id.linear_d1_dcbh1);// 蓄电池编号布局LinearLayout（一个编号）
			linear_d1_dcbh2 = (LinearLayout) findViewById(R.id.linear_d1_dcbh2);// 蓄电池编号布局LinearLayout（多个编号）
			text_d1_dc = (TextView) findViewById(R.id.text_d1_dc);// 蓄电池名称下拉单选框
			edit_d1_dcbh1 = (EditText) findViewById(R.id.edit_d1_dcbh1);// 蓄电池编号（锂电池对应的一个编号输入框）
			edit_d1_dcbh1_2a = (EditText) findViewById(R.id.edit_d1_dcbh1_2a);// 蓄电池编号（散瓶编号1）
			edit_d1_dcbh1_2b = (EditText) findViewById(R.id.edit_d1_dcbh1_2b);// 蓄电池编号（散瓶编号2）
			edit_d1_dcbh1_2c = (EditText) findViewById(R.id.edit_d1_dcbh1_2c);// 蓄电池编号（散瓶编号3）
			edit_d1_dcbh1_2d = (EditText) findViewById(R.id.edit_d1_dcbh1_2d);// 蓄电池编号（散瓶编号4）
			edit_d1_dcbh1_2e = (EditText) findViewById(R.id.edit_d1_dcbh1_2e);// 蓄电池编号（散瓶编号5）
			edit_d1_dcbh1_2f = (EditText) findViewById(R.id.edit_d1_dcbh1_2f);// 蓄电池编号（散瓶编号6）
			linear_d1_hbd = (LinearLayout) findViewById(R.id.linear_d1_hbd);// 航标灯名称下拉布局LinearLayout
			text_d1_hbd = (TextView) findViewById(R.id.text_d1_hbd);// 航标灯名称下拉单选框
			linear_d1_dpx = (LinearLayout) findViewById(R.id.linear_d1_dpx);// 电瓶箱名称下拉布局LinearLayout
			text_d1_dpx = (TextView) findViewById(R.id.text_d1_dpx);// 电瓶箱名称下拉单选框
			edit_d1_dpxnum = (EditText) findViewById(R.id.edit_d1_dpxnum);// 电瓶箱编号输入框
			edit_d1_tynb = (EditText) findViewById(R.id.edit_d1_tynb);// 灯1太阳能板数量输入框
			edit_d1_tynb_bgmun = (EditText) findViewById(R.id.edit_d1_tynb_bgmun);// 灯1太阳能板更换数量输入框
			edit_d1_zd = (EditText) findViewById(R.id.edit_d1_zd);// 灯1终端数量输入框
			// The three picker rows all go to onClick, which tells them apart by view id and
			// rebuilds the option list before showing a dialog.
			linear_d1_dc.setOnClickListener(this);
			linear_d1_hbd.setOnClickListener(this);
			linear_d1_dpx.setOnClickListener(this);
			// 光源1的复选框监听
			ck_d1_dc = (CheckBox) findViewById(R.id.ck_d1_dc);
			// Ticked: flag 1, battery row clickable and all seven number fields enabled with the
			// input background; cleared: flag 0, row not clickable and the fields disabled with
			// noeditbgcolor.
			ck_d1_dc.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d1_dc = 1;
						linear_d1_dc.setClickable(true);
						edit_d1_dcbh1.setEnabled(true);
						edit_d1_dcbh1_2a.setEnabled(true);
						edit_d1_dcbh1_2b.setEnabled(true);
						edit_d1_dcbh1_2c.setEnabled(true);
						edit_d1_dcbh1_2d.setEnabled(true);
						edit_d1_dcbh1_2e.setEnabled(true);
						edit_d1_dcbh1_2f.setEnabled(true);
						// input_bg marks a group as editable and noeditbgcolor as locked;
						// Default_d1_Enabled uses the same colour for the initial locked state.
						text_d1_dc.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d1_dcbh1.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d1_dcbh1_2a.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d1_dcbh1_2b.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d1_dcbh1_2c.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d1_dcbh1_2d.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d1_dcbh1_2e.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d1_dcbh1_2f.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						// Clearing the box does not erase typed numbers; submit still reads
						// whatever the fields hold.
						default_d1_dc = 0;
						linear_d1_dc.setClickable(false);
						edit_d1_dcbh1.setEnabled(false);
						edit_d1_dcbh1_2a.setEnabled(false);
						edit_d1_dcbh1_2b.setEnabled(false);
						edit_d1_dcbh1_2c.setEnabled(false);
						edit_d1_dcbh1_2d.setEnabled(false);
						edit_d1_dcbh1_2e.setEnabled(false);
						edit_d1_dcbh1_2f.setEnabled(false);
						text_d1_dc
								.setBackgroundResource(R.color.noeditbgcolor);
						edit_d1_dcbh1
								.setBackgroundResource(R.color.noeditbgcolor);
						edit_d1_dcbh1_2a
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d1_dcbh1_2b
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d1_dcbh1_2c
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d1_dcbh1_2d
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d1_dcbh1_2e
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d1_dcbh1_2f
						.setBackgroundResource(R.color.noeditbgcolor);
					}

				}
			});
			// The light checkbox only toggles the picker row and its label background, since this
			// item has no free-text input.
			ck_d1_hbd = (CheckBox) findViewById(R.id.ck_d1_hbd);
			ck_d1_hbd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d1_hbd = 1;
						linear_d1_hbd.setClickable(true);
						text_d1_hbd.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d1_hbd = 0;
						linear_d1_hbd.setClickable(false);
						text_d1_hbd.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// Battery-box checkbox toggles the picker row and the box number field together.
			ck_d1_dpx = (CheckBox) findViewById(R.id.ck_d1_dpx);
			ck_d1_dpx.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d1_dpx = 1;
						linear_d1_dpx.setClickable(true);
						edit_d1_dpxnum.setEnabled(true);
						text_d1_dpx.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d1_dpxnum.setBackground(getResources()
								.getDrawable(R.drawable.input_bg));
					} else {
						default_d1_dpx = 0;
						linear_d1_dpx.setClickable(false);
						edit_d1_dpxnum.setEnabled(false);
						text_d1_dpx.setBackgroundResource(R.color.noeditbgcolor);
						edit_d1_dpxnum
								.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// Panel count field; ticking enables it and sets default_d1_tynb to 1.
			ck_d1_tynb = (CheckBox) findViewById(R.id.ck_d1_tynb);
			ck_d1_tynb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d1_tynb = 1;
						edit_d1_tynb.setEnabled(true);
						edit_d1_tynb.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d1_tynb = 0;
						edit_d1_tynb.setClickable(false);
						edit_d1_tynb
								.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// Replacement count field, which submit compares against the panel count of the same
			// light.
			ck_d1_bgsl = (CheckBox) findViewById(R.id.ck_d1_bgsl);
			ck_d1_bgsl.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d1_bgsl = 1;
						edit_d1_tynb_bgmun.setEnabled(true);
						edit_d1_tynb_bgmun.setBackground(getResources()
								.getDrawable(R.drawable.input_bg));
					} else {
						default_d1_bgsl = 0;
						edit_d1_tynb_bgmun.setClickable(false);
						edit_d1_tynb_bgmun
								.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// Terminal count field, which submit requires to be empty or exactly "1".
			ck_d1_zd = (CheckBox) findViewById(R.id.ck_d1_zd);
			ck_d1_zd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d1_zd = 1;
						edit_d1_zd.setEnabled(true);
						edit_d1_zd.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d1_zd = 0;
						edit_d1_zd.setClickable(false);
						edit_d1_zd.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});

			// 光源2
			linear_d2_dc = (LinearLayout) findViewById(R.id.linear_d2_dc);// 蓄电池名称布局LinearLayout
			// Light 2 widgets with the same roles as their light 1 counterparts; the listeners
			// below repeat the light 1 logic but write the default_d2_* flags.
			text_d2_dc = (TextView) findViewById(R.id.text_d2_dc);// 蓄电池名称下拉单选框
			linear_d2_dcbh1 = (LinearLayout) findViewById(R.id.linear_d2_dcbh1);// 蓄电池编号布局LinearLayout（一个编号）
			linear_d2_dcbh2 = (LinearLayout) findViewById(R.id.linear_d2_dcbh2);// 蓄电池编号布局LinearLayout（多个编号）
			edit_d2_dcbh1 = (EditText) findViewById(R.id.edit_d2_dcbh1);// 蓄电池编号（锂电池对应的一个编号输入框）
			edit_d2_dcbh1_2a = (EditText) findViewById(R.id.edit_d2_dcbh1_2a);// 蓄电池编号（散瓶编号1）
			edit_d2_dcbh1_2b = (EditText) findViewById(R.id.edit_d2_dcbh1_2b);// 蓄电池编号（散瓶编号2）
			edit_d2_dcbh1_2c = (EditText) findViewById(R.id.edit_d2_dcbh1_2c);// 蓄电池编号（散瓶编号3）
			edit_d2_dcbh1_2d = (EditText) findViewById(R.id.edit_d2_dcbh1_2d);// 蓄电池编号（散瓶编号4）
			edit_d2_dcbh1_2e = (EditText) findViewById(R.id.edit_d2_dcbh1_2e);// 蓄电池编号（散瓶编号5）
			edit_d2_dcbh1_2f = (EditText) findViewById(R.id.edit_d2_dcbh1_2f);// 蓄电池编号（散瓶编号6）
			linear_d2_hbd = (LinearLayout) findViewById(R.id.linear_d2_hbd);// 航标灯名称下拉布局LinearLayout
			text_d2_hbd = (TextView) findViewById(R.id.text_d2_hbd);// 航标灯名称下拉单选框
			linear_d2_dpx = (LinearLayout) findViewById(R.id.linear_d2_dpx);// 电瓶箱名称下拉布局LinearLayout
			text_d2_dpx = (TextView) findViewById(R.id.text_d2_dpx);// 电瓶箱名称下拉单选框
			edit_d2_dpxnum = (EditText) findViewById(R.id.edit_d2_dpxnum);// 电瓶箱编号输入框
			edit_d2_tynb = (EditText) findViewById(R.id.edit_d2_tynb);// 灯2太阳能板数量输入框
			edit_d2_tynb_bgmun = (EditText) findViewById(R.id.edit_d2_tynb_bgmun);// 灯2太阳能板更换数量输入框
			edit_d2_zd = (EditText) findViewById(R.id.edit_d2_zd);// 灯2终端数量输入框
			linear_d2_dc.setOnClickListener(this);
			linear_d2_hbd.setOnClickListener(this);
			linear_d2_dpx.setOnClickListener(this);
			// Same battery group toggle as light 1, on the light 2 row and its seven number
			// fields.
			ck_d2_dc = (CheckBox) findViewById(R.id.ck_d2_dc);
			ck_d2_dc.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d2_dc = 1;
						linear_d2_dc.setClickable(true);
						edit_d2_dcbh1.setEnabled(true);
						edit_d2_dcbh1_2a.setEnabled(true);
						edit_d2_dcbh1_2b.setEnabled(true);
						edit_d2_dcbh1_2c.setEnabled(true);
						edit_d2_dcbh1_2d.setEnabled(true);
						edit_d2_dcbh1_2e.setEnabled(true);
						edit_d2_dcbh1_2f.setEnabled(true);
						text_d2_dc.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d2_dcbh1.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d2_dcbh1_2a.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d2_dcbh1_2b.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d2_dcbh1_2c.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d2_dcbh1_2d.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d2_dcbh1_2e.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d2_dcbh1_2f.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d2_dc = 0;
						linear_d2_dc.setClickable(false);
						edit_d2_dcbh1.setEnabled(false);
						edit_d2_dcbh1_2a.setEnabled(false);
						edit_d2_dcbh1_2b.setEnabled(false);
						edit_d2_dcbh1_2c.setEnabled(false);
						edit_d2_dcbh1_2d.setEnabled(false);
						edit_d2_dcbh1_2e.setEnabled(false);
						edit_d2_dcbh1_2f.setEnabled(false);
						text_d2_dc
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d2_dcbh1
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d2_dcbh1_2a
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d2_dcbh1_2b
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d2_dcbh1_2c
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d2_dcbh1_2d
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d2_dcbh1_2e
						.setBackgroundResource(R.color.noeditbgcolor);
						edit_d2_dcbh1_2f
						.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// Light 2 light picker toggle.
			ck_d2_hbd = (CheckBox) findViewById(R.id.ck_d2_hbd);
			ck_d2_hbd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d2_hbd = 1;
						linear_d2_hbd.setClickable(true);
						text_d2_hbd.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d2_hbd = 0;
						linear_d2_hbd.setClickable(false);
						text_d2_hbd.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// Light 2 battery-box toggle.
			ck_d2_dpx = (CheckBox) findViewById(R.id.ck_d2_dpx);
			ck_d2_dpx.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d2_dpx = 1;
						linear_d2_dpx.setClickable(true);
						edit_d2_dpxnum.setEnabled(true);
						text_d2_dpx.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d2_dpxnum.setBackground(getResources()
								.getDrawable(R.drawable.input_bg));
					} else {
						default_d2_dpx = 0;
						linear_d2_dpx.setClickable(false);
						edit_d2_dpxnum.setEnabled(false);
						text_d2_dpx.setBackgroundResource(R.color.noeditbgcolor);
						edit_d2_dpxnum
								.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// Light 2 count toggles follow; each sets its default_d2_* flag.
			ck_d2_tynb = (CheckBox) findViewById(R.id.ck_d2_tynb);
			ck_d2_tynb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d2_tynb = 1;
						edit_d2_tynb.setEnabled(true);
						edit_d2_tynb.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d2_tynb = 0;
						edit_d2_tynb.setClickable(false);
						edit_d2_tynb
								.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			ck_d2_bgsl = (CheckBox) findViewById(R.id.ck_d2_bgsl);
			ck_d2_bgsl.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d2_bgsl = 1;
						edit_d2_tynb_bgmun.setEnabled(true);
						edit_d2_tynb_bgmun.setBackground(getResources()
								.getDrawable(R.drawable.input_bg));
					} else {
						default_d2_bgsl = 0;
						edit_d2_tynb_bgmun.setClickable(false);
						edit_d2_tynb_bgmun
								.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			ck_d2_zd = (CheckBox) findViewById(R.id.ck_d2_zd);
			ck_d2_zd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d2_zd = 1;
						edit_d2_zd.setEnabled(true);
						edit_d2_zd.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d2_zd = 0;
						edit_d2_zd.setClickable(false);
						edit_d2_zd.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// 光源3
			linear_d3_dc = (LinearLayout) findViewById(R.id.linear_d3_dc);// 蓄电池名称布局LinearLayout
			// Light 3 widgets with the same roles as their light 1 counterparts; the listeners
			// below write the default_d3_* flags.
			text_d3_dc = (TextView) findViewById(R.id.text_d3_dc);// 蓄电池名称下拉单选框
			linear_d3_dcbh1 = (LinearLayout) findViewById(R.id.linear_d3_dcbh1);// 蓄电池编号布局LinearLayout（一个编号）
			linear_d3_dcbh2 = (LinearLayout) findViewById(R.id.linear_d3_dcbh2);// 蓄电池编号布局LinearLayout（多个编号）
			edit_d3_dcbh1 = (EditText) findViewById(R.id.edit_d3_dcbh1);// 蓄电池编号（锂电池对应的一个编号输入框）
			edit_d3_dcbh1_2a = (EditText) findViewById(R.id.edit_d3_dcbh1_2a);// 蓄电池编号（散瓶编号1）
			edit_d3_dcbh1_2b = (EditText) findViewById(R.id.edit_d3_dcbh1_2b);// 蓄电池编号（散瓶编号2）
			edit_d3_dcbh1_2c = (EditText) findViewById(R.id.edit_d3_dcbh1_2c);// 蓄电池编号（散瓶编号3）
			edit_d3_dcbh1_2d = (EditText) findViewById(R.id.edit_d3_dcbh1_2d);// 蓄电池编号（散瓶编号4）
			edit_d3_dcbh1_2e = (EditText) findViewById(R.id.edit_d3_dcbh1_2e);// 蓄电池编号（散瓶编号5）
			edit_d3_dcbh1_2f = (EditText) findViewById(R.id.edit_d3_dcbh1_2f);// 蓄电池编号（散瓶编号6）
			linear_d3_hbd = (LinearLayout) findViewById(R.id.linear_d3_hbd);// 航标灯名称下拉布局LinearLayout
			text_d3_hbd = (TextView) findViewById(R.id.text_d3_hbd);// 航标灯名称下拉单选框
			linear_d3_dpx = (LinearLayout) findViewById(R.id.linear_d3_dpx);// 电瓶箱名称下拉布局LinearLayout
			text_d3_dpx = (TextView) findViewById(R.id.text_d3_dpx);// 电瓶箱名称下拉单选框
			edit_d3_dpxnum = (EditText) findViewById(R.id.edit_d3_dpxnum);// 电瓶箱编号输入框
			edit_d3_tynb = (EditText) findViewById(R.id.edit_d3_tynb);// 灯3太阳能板数量输入框
			edit_d3_tynb_bgmun = (EditText) findViewById(R.id.edit_d3_tynb_bgmun);// 灯3太阳能板更换数量输入框
			edit_d3_zd = (EditText) findViewById(R.id.edit_d3_zd);// 灯3终端数量输入框
			linear_d3_dc.setOnClickListener(this);
			linear_d3_hbd.setOnClickListener(this);
			linear_d3_dpx.setOnClickListener(this);
			// Same battery group toggle as light 1, on the light 3 row and its seven number
			// fields.
			ck_d3_dc = (CheckBox) findViewById(R.id.ck_d3_dc);
			ck_d3_dc.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d3_dc = 1;
						linear_d3_dc.setClickable(true);
						edit_d3_dcbh1.setEnabled(true);
						edit_d3_dcbh1_2a.setEnabled(true);
						edit_d3_dcbh1_2b.setEnabled(true);
						edit_d3_dcbh1_2c.setEnabled(true);
						edit_d3_dcbh1_2d.setEnabled(true);
						edit_d3_dcbh1_2e.setEnabled(true);
						edit_d3_dcbh1_2f.setEnabled(true);
						text_d3_dc.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d3_dcbh1.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d3_dcbh1_2a.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d3_dcbh1_2b.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d3_dcbh1_2c.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d3_dcbh1_2d.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d3_dcbh1_2e.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d3_dcbh1_2f.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d3_dc = 0;
						linear_d3_dc.setClickable(false);
						edit_d3_dcbh1.setEnabled(false);
						edit_d3_dcbh1_2a.setEnabled(false);
						edit_d3_dcbh1_2b.setEnabled(false);
						edit_d3_dcbh1_2c.setEnabled(false);
						edit_d3_dcbh1_2d.setEnabled(false);
						edit_d3_dcbh1_2e.setEnabled(false);
						edit_d3_dcbh1_2f.setEnabled(false);
						text_d3_dc
								.setBackgroundResource(R.color.noeditbgcolor);
						edit_d3_dcbh1
								.setBackgroundResource(R.color.noeditbgcolor);
						edit_d3_dcbh1_2a
								.setBackgroundResource(R.color.noeditbgcolor);
						edit_d3_dcbh1_2b
								.setBackgroundResource(R.color.noeditbgcolor);
						edit_d3_dcbh1_2c
								.setBackgroundResource(R.color.noeditbgcolor);
						edit_d3_dcbh1_2d
								.setBackgroundResource(R.color.noeditbgcolor);
						edit_d3_dcbh1_2e
								.setBackgroundResource(R.color.noeditbgcolor);
						edit_d3_dcbh1_2f
								.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// Light 3 light picker toggle.
			ck_d3_hbd = (CheckBox) findViewById(R.id.ck_d3_hbd);
			ck_d3_hbd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d3_hbd = 1;
						linear_d3_hbd.setClickable(true);
						text_d3_hbd.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d3_hbd = 0;
						linear_d3_hbd.setClickable(false);
						text_d3_hbd.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// Light 3 battery-box toggle.
			ck_d3_dpx = (CheckBox) findViewById(R.id.ck_d3_dpx);
			ck_d3_dpx.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d3_dpx = 1;
						linear_d3_dpx.setClickable(true);
						edit_d3_dpxnum.setEnabled(true);
						text_d3_dpx.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
						edit_d3_dpxnum.setBackground(getResources()
								.getDrawable(R.drawable.input_bg));
					} else {
						default_d3_dpx = 0;
						linear_d3_dpx.setClickable(false);
						edit_d3_dpxnum.setEnabled(false);
						text_d3_dpx.setBackgroundResource(R.color.noeditbgcolor);
						edit_d3_dpxnum
								.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// Light 3 count toggles follow; each sets its default_d3_* flag.
			ck_d3_tynb = (CheckBox) findViewById(R.id.ck_d3_tynb);
			ck_d3_tynb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d3_tynb = 1;
						edit_d3_tynb.setEnabled(true);
						edit_d3_tynb.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d3_tynb = 0;
						edit_d3_tynb.setClickable(false);
						edit_d3_tynb
								.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			ck_d3_bgsl = (CheckBox) findViewById(R.id.ck_d3_bgsl);
			ck_d3_bgsl.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d3_bgsl = 1;
						edit_d3_tynb_bgmun.setEnabled(true);
						edit_d3_tynb_bgmun.setBackground(getResources()
								.getDrawable(R.drawable.input_bg));
					} else {
						default_d3_bgsl = 0;
						edit_d3_tynb_bgmun.setClickable(false);
						edit_d3_tynb_bgmun
								.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			ck_d3_zd = (CheckBox) findViewById(R.id.ck_d3_zd);
			ck_d3_zd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						default_d3_zd = 1;
						edit_d3_zd.setEnabled(true);
						edit_d3_zd.setBackground(getResources().getDrawable(
								R.drawable.input_bg));
					} else {
						default_d3_zd = 0;
						edit_d3_zd.setClickable(false);
						edit_d3_zd.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});
			// 设置录入信息
			if (dslsize == 1) {
				// Fill before lock: setQcNView writes the texts and picks the visible
				// battery-number row, then Default_dN_Enabled disables the inputs, so the screen
				// opens read-only until a checkbox is ticked; map entry i feeds light i+1.
				setQc1View((HbqclistEntity) wzqc_hbqcevent.getMap().get(0));
				Default_d1_Enabled();
			} else if (dslsize == 2) {
				// With two lights the first two stored entries are used, light 1 before light 2.
				setQc1View((HbqclistEntity) wzqc_hbqcevent.getMap().get(0));
				setQc2View((HbqclistEntity) wzqc_hbqcevent.getMap().get(1));
				Default_d1_Enabled();
				Default_d2_Enabled();
			} else if (dslsize == 3) {
				// With three lights entries 0 to 2 are used, one per light in order.
				setQc1View((HbqclistEntity) wzqc_hbqcevent.getMap().get(0));
				setQc2View((HbqclistEntity) wzqc_hbqcevent.getMap().get(1));
				setQc3View((HbqclistEntity) wzqc_hbqcevent.getMap().get(2));
				Default_d1_Enabled();
				Default_d2_Enabled();
				Default_d3_Enabled();
			}
		} catch (Exception e) {
			// A failure while filling is printed; since filling is the last step, all listeners
			// are already attached by then.
			e.printStackTrace();
		}
	}

	/**
	 * Copies one stored entry into light 1's widgets and seeds dcType1, hbdtypeId1 and dpxtypeId1,
	 * so a submit without any picker change sends the stored ids. A battery name of "锂电池" shows
	 * the single-number row; any other name shows the six-field row filled from the
	 * comma-separated number string.
	 */
	public void setQc1View(HbqclistEntity hbqclist) {
		/*
		 * 灯1
		 * 初始化数据
		 */
		text_d1_dc.setText(hbqclist.getDclxbh());
		// Terminal count is filled first so it is set even if the battery number handling below
		// fails.
		edit_d1_zd.setText(hbqclist.getZdsl());
		// The name is compared with equals, so a null battery name throws here, outside the inner
		// try, and ends initUI's try block.
		if (hbqclist.getDclxbh().equals("锂电池")) {
			linear_d1_dcbh1.setVisibility(LinearLayout.VISIBLE);
			linear_d1_dcbh2.setVisibility(LinearLayout.GONE);
			edit_d1_dcbh1.setText(hbqclist.getDcbh());
		} else {
			linear_d1_dcbh1.setVisibility(LinearLayout.GONE);
			linear_d1_dcbh2.setVisibility(LinearLayout.VISIBLE);
			try {
				// String.split drops trailing empty parts: "B1,B2," gives two parts filling 2a and
				// 2b, and an empty string gives one empty part written to 2a.
				String[] dcbh1 = hbqclist.getDcbh().split(",");
				// Only lengths 1 to 6 match a branch; seven or more numbers leave all six fields
				// as they were.
				if (dcbh1.length==1) {
					edit_d1_dcbh1_2a.setText(dcbh1[0]);
				}else if(dcbh1.length==2){
					edit_d1_dcbh1_2a.setText(dcbh1[0]);
					edit_d1_dcbh1_2b.setText(dcbh1[1]);
				}else if(dcbh1.length==3){
					edit_d1_dcbh1_2a.setText(dcbh1[0]);
					edit_d1_dcbh1_2b.setText(dcbh1[1]);
					edit_d1_dcbh1_2c.setText(dcbh1[2]);
				}else if(dcbh1.length==4){
					edit_d1_dcbh1_2a.setText(dcbh1[0]);
					edit_d1_dcbh1_2b.setText(dcbh1[1]);
					edit_d1_dcbh1_2c.setText(dcbh1[2]);
					edit_d1_dcbh1_2d.setText(dcbh1[3]);
				}else if(dcbh1.length==5){
					edit_d1_dcbh1_2a.setText(dcbh1[0]);
					edit_d1_dcbh1_2b.setText(dcbh1[1]);
					edit_d1_dcbh1_2c.setText(dcbh1[2]);
					edit_d1_dcbh1_2d.setText(dcbh1[3]);
					edit_d1_dcbh1_2e.setText(dcbh1[4]);
				}else if(dcbh1.length==6){
					edit_d1_dcbh1_2a.setText(dcbh1[0]);
					edit_d1_dcbh1_2b.setText(dcbh1[1]);
					edit_d1_dcbh1_2c.setText(dcbh1[2]);
					edit_d1_dcbh1_2d.setText(dcbh1[3]);
					edit_d1_dcbh1_2e.setText(dcbh1[4]);
					edit_d1_dcbh1_2f.setText(dcbh1[5]);
				}
			} catch (Exception e) {
				// A null number string throws inside this try and is printed, leaving the
				// loose-number fields empty while the rest of the entry is still copied.
				e.printStackTrace();
			}
		}
		// Labels come from the stored entry; the matching ids are set at the end of the method.
		text_d1_hbd.setText(hbqclist.getDlxbh());
		text_d1_dpx.setText(hbqclist.getDpxlx());
		edit_d1_dpxnum.setText(hbqclist.getDpx());
		edit_d1_tynb.setText(hbqclist.getTynbs());

		// The replacement count field is seeded with the same getTynbs value as the panel count
		// field, so the two start equal and pass the submit comparison untouched.
		edit_d1_tynb_bgmun.setText(hbqclist.getTynbs());


		// These ids, not the labels, are what submit sends for the battery type, light and battery
		// box.
		dcType1 = hbqclist.getDclxbhid();
		hbdtypeId1 = hbqclist.getDlxbhid();
		dpxtypeId1 = hbqclist.getDpxlxid();

	}

	/**
	 * Same copy as setQc1View into light 2's widgets, seeding dcType2, hbdtypeId2 and dpxtypeId2.
	 */
	public void setQc2View(HbqclistEntity hbqclist) {
		/*
		 * 灯2
		 * 初始化数据
		 */
		text_d2_dc.setText(hbqclist.getDclxbh());
		edit_d2_zd.setText(hbqclist.getZdsl());
		// Here the single number is written before the rows are switched; the visible result
		// matches light 1.
		if (hbqclist.getDclxbh().equals("锂电池")) {
			edit_d2_dcbh1.setText(hbqclist.getDcbh());
			linear_d2_dcbh1.setVisibility(LinearLayout.VISIBLE);
			linear_d2_dcbh2.setVisibility(LinearLayout.GONE);
		} else {
			linear_d2_dcbh1.setVisibility(LinearLayout.GONE);
			linear_d2_dcbh2.setVisibility(LinearLayout.VISIBLE);
			try {
				// Same split rule as light 1: trailing empty parts are dropped, and more than six
				// parts fill nothing.
				String[] dcbh2 = hbqclist.getDcbh().split(",");
				if (dcbh2.length==1) {
					edit_d2_dcbh1_2a.setText(dcbh2[0]);
				}else if(dcbh2.length==2){
					edit_d2_dcbh1_2a.setText(dcbh2[0]);
					edit_d2_dcbh1_2b.setText(dcbh2[1]);
				}else if(dcbh2.length==3){
					edit_d2_dcbh1_2a.setText(dcbh2[0]);
					edit_d2_dcbh1_2b.setText(dcbh2[1]);
					edit_d2_dcbh1_2c.setText(dcbh2[2]);
				}else if(dcbh2.length==4){
					edit_d2_dcbh1_2a.setText(dcbh2[0]);
					edit_d2_dcbh1_2b.setText(dcbh2[1]);
					edit_d2_dcbh1_2c.setText(dcbh2[2]);
					edit_d2_dcbh1_2d.setText(dcbh2[3]);
				}else if(dcbh2.length==5){
					edit_d2_dcbh1_2a.setText(dcbh2[0]);
					edit_d2_dcbh1_2b.setText(dcbh2[1]);
					edit_d2_dcbh1_2c.setText(dcbh2[2]);
					edit_d2_dcbh1_2d.setText(dcbh2[3]);
					edit_d2_dcbh1_2e.setText(dcbh2[4]);
				}else if(dcbh2.length==6){
					edit_d2_dcbh1_2a.setText(dcbh2[0]);
					edit_d2_dcbh1_2b.setText(dcbh2[1]);
					edit_d2_dcbh1_2c.setText(dcbh2[2]);
					edit_d2_dcbh1_2d.setText(dcbh2[3]);
					edit_d2_dcbh1_2e.setText(dcbh2[4]);
					edit_d2_dcbh1_2f.setText(dcbh2[5]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		text_d2_hbd.setText(hbqclist.getDlxbh());
		text_d2_dpx.setText(hbqclist.getDpxlx());
		edit_d2_dpxnum.setText(hbqclist.getDpx());
		edit_d2_tynb.setText(hbqclist.getTynbs());

		edit_d2_tynb_bgmun.setText(hbqclist.getTynbs());
		// Seeds the light 2 ids sent by the two- and three-light submits.
		dcType2 = hbqclist.getDclxbhid();
		hbdtypeId2 = hbqclist.getDlxbhid();
		dpxtypeId2 = hbqclist.getDpxlxid();

	}
	/**
	 * Same copy as setQc1View into light 3's widgets, seeding dcType3, hbdtypeId3 and dpxtypeId3.
	 */
	public void setQc3View(HbqclistEntity hbqclist) {
		/*
		 * 灯3
		 * 初始化数据
		 */
		text_d3_dc.setText(hbqclist.getDclxbh());
		edit_d3_zd.setText(hbqclist.getZdsl());
		if (hbqclist.getDclxbh().equals("锂电池")) {
			linear_d3_dcbh1.setVisibility(LinearLayout.VISIBLE);
			linear_d3_dcbh2.setVisibility(LinearLayout.GONE);
			edit_d3_dcbh1.setText(hbqclist.getDcbh());
		} else {
			linear_d3_dcbh1.setVisibility(LinearLayout.GONE);
			linear_d3_dcbh2.setVisibility(LinearLayout.VISIBLE);
			try {
				// Same split rule as light 1, into the light 3 fields.
				String[] dcbh3 = hbqclist.getDcbh().split(",");
				if (dcbh3.length==1) {
					edit_d3_dcbh1_2a.setText(dcbh3[0]);
				}else if(dcbh3.length==2){
					edit_d3_dcbh1_2a.setText(dcbh3[0]);
					edit_d3_dcbh1_2b.setText(dcbh3[1]);
				}else if(dcbh3.length==3){
					edit_d3_dcbh1_2a.setText(dcbh3[0]);
					edit_d3_dcbh1_2b.setText(dcbh3[1]);
					edit_d3_dcbh1_2c.setText(dcbh3[2]);
				}else if(dcbh3.length==4){
					edit_d3_dcbh1_2a.setText(dcbh3[0]);
					edit_d3_dcbh1_2b.setText(dcbh3[1]);
					edit_d3_dcbh1_2c.setText(dcbh3[2]);
					edit_d3_dcbh1_2d.setText(dcbh3[3]);
				}else if(dcbh3.length==5){
					edit_d3_dcbh1_2a.setText(dcbh3[0]);
					edit_d3_dcbh1_2b.setText(dcbh3[1]);
					edit_d3_dcbh1_2c.setText(dcbh3[2]);
					edit_d3_dcbh1_2d.setText(dcbh3[3]);
					edit_d3_dcbh1_2e.setText(dcbh3[4]);
				}else if(dcbh3.length==6){
					edit_d3_dcbh1_2a.setText(dcbh3[0]);
					edit_d3_dcbh1_2b.setText(dcbh3[1]);
					edit_d3_dcbh1_2c.setText(dcbh3[2]);
					edit_d3_dcbh1_2d.setText(dcbh3[3]);
					edit_d3_dcbh1_2e.setText(dcbh3[4]);
					edit_d3_dcbh1_2f.setText(dcbh3[5]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		text_d3_hbd.setText(hbqclist.getDlxbh());
		text_d3_dpx.setText(hbqclist.getDpxlx());
		edit_d3_dpxnum.setText(hbqclist.getDpx());
		edit_d3_tynb.setText(hbqclist.getTynbs());

		edit_d3_tynb_bgmun.setText(hbqclist.getTynbs());
		// Seeds the light 3 ids sent only by the three-light submit.
		dcType3 = hbqclist.getDclxbhid();
		hbdtypeId3 = hbqclist.getDlxbhid();
		dpxtypeId3 = hbqclist.getDpxlxid();

	}
	/**
	 * 初始化为不可编辑状态
	 */
	private void Default_d1_Enabled() {
		// Locks every light 1 input without touching the default_d1_* flags or the checkbox
		// states; initUI calls it right after setQc1View.
		linear_d1_dc.setClickable(false);
		edit_d1_dcbh1.setEnabled(false);
		edit_d1_dcbh1_2a.setEnabled(false);
		edit_d1_dcbh1_2b.setEnabled(false);
		edit_d1_dcbh1_2c.setEnabled(false);
		edit_d1_dcbh1_2d.setEnabled(false);
		edit_d1_dcbh1_2e.setEnabled(false);
		edit_d1_dcbh1_2f.setEnabled(false);
		text_d1_dc.setBackgroundResource(R.color.noeditbgcolor);
		edit_d1_dcbh1.setBackgroundResource(R.color.noeditbgcolor);
		edit_d1_dcbh1_2a.setBackgroundResource(R.color.noeditbgcolor);
		edit_d1_dcbh1_2b.setBackgroundResource(R.color.noeditbgcolor);
		edit_d1_dcbh1_2c.setBackgroundResource(R.color.noeditbgcolor);
		edit_d1_dcbh1_2d.setBackgroundResource(R.color.noeditbgcolor);
		edit_d1_dcbh1_2e.setBackgroundResource(R.color.noeditbgcolor);
		edit_d1_dcbh1_2f.setBackgroundResource(R.color.noeditbgcolor);

		// The light and battery-box pickers are locked too, so their rows stay inert until
		// ck_d1_hbd or ck_d1_dpx is ticked.
		linear_d1_hbd.setClickable(false);
		text_d1_hbd.setBackgroundResource(R.color.noeditbgcolor);
		linear_d1_dpx.setClickable(false);
		edit_d1_dpxnum.setEnabled(false);
		text_d1_dpx.setBackgroundResource(R.color.noeditbgcolor);
		edit_d1_dpxnum.setBackgroundResource(R.color.noeditbgcolor);
		// The three count fields are disabled and greyed here, matching the locked look the
		// checkbox listeners restore.
		edit_d1_tynb.setEnabled(false);
		edit_d1_tynb.setBackgroundResource(R.color.noeditbgcolor);
		edit_d1_tynb_bgmun.setEnabled(false);
		edit_d1_tynb_bgmun.setBackgroundResource(R.color.noeditbgcolor);
		edit_d1_zd.setEnabled(false);
		edit_d1_zd.setBackgroundResource(R.color.noeditbgcolor);
	}
	/**
	 * Same locking as Default_d1_Enabled for light 2's inputs.
	 */
	private void Default_d2_Enabled() {
		linear_d2_dc.setClickable(false);
		edit_d2_dcbh1.setEnabled(false);
		edit_d2_dcbh1_2a.setEnabled(false);
		edit_d2_dcbh1_2b.setEnabled(false);
		edit_d2_dcbh1_2c.setEnabled(false);
		edit_d2_dcbh1_2d.setEnabled(false);
		edit_d2_dcbh1_2e.setEnabled(false);
		edit_d2_dcbh1_2f.setEnabled(false);
		text_d2_dc.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_dcbh1.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_dcbh1_2a.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_dcbh1_2b.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_dcbh1_2c.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_dcbh1_2d.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_dcbh1_2e.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_dcbh1_2f.setBackgroundResource(R.color.noeditbgcolor);
		linear_d2_hbd.setClickable(false);
		text_d2_hbd.setBackgroundResource(R.color.noeditbgcolor);
		linear_d2_dpx.setClickable(false);
		edit_d2_dpxnum.setEnabled(false);
		text_d2_dpx.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_dpxnum.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_tynb.setEnabled(false);
		edit_d2_tynb.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_tynb_bgmun.setEnabled(false);
		edit_d2_tynb_bgmun.setBackgroundResource(R.color.noeditbgcolor);
		edit_d2_zd.setEnabled(false);
		edit_d2_zd.setBackgroundResource(R.color.noeditbgcolor);
	}
	/**
	 * Same locking as Default_d1_Enabled for light 3's inputs.
	 */
	private void Default_d3_Enabled() {
		linear_d3_dc.setClickable(false);
		edit_d3_dcbh1.setEnabled(false);
		edit_d3_dcbh1_2a.setEnabled(false);
		edit_d3_dcbh1_2b.setEnabled(false);
		edit_d3_dcbh1_2c.setEnabled(false);
		edit_d3_dcbh1_2d.setEnabled(false);
		edit_d3_dcbh1_2e.setEnabled(false);
		edit_d3_dcbh1_2f.setEnabled(false);
		text_d3_dc.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_dcbh1.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_dcbh1_2a.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_dcbh1_2b.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_dcbh1_2c.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_dcbh1_2d.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_dcbh1_2e.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_dcbh1_2f.setBackgroundResource(R.color.noeditbgcolor);
		linear_d3_hbd.setClickable(false);
		text_d3_hbd.setBackgroundResource(R.color.noeditbgcolor);
		linear_d3_dpx.setClickable(false);
		edit_d3_dpxnum.setEnabled(false);
		text_d3_dpx.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_dpxnum.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_tynb.setEnabled(false);
		edit_d3_tynb.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_tynb_bgmun.setEnabled(false);
		edit_d3_tynb_bgmun.setBackgroundResource(R.color.noeditbgcolor);
		edit_d3_zd.setEnabled(false);
		edit_d3_zd.setBackgroundResource(R.color.noeditbgcolor);
	}
	/**
	 * 获取本地航标信息，信息包含航标灯、电池、电瓶箱
	 */
	private void getlocalLightInfo() {
		// The three reads run in order inside one try, so an exception in one leaves the later
		// lists at their initial empty state.
		try {
			list_dc = SharePrefrenceUtil.getHbqcDc(this);// 蓄电池信息
			list_hbd = SharePrefrenceUtil.getHbqcHbd(this);// 航标灯信息
			list_dpx = SharePrefrenceUtil.getHbqcDpx(this);// 电瓶箱信息
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onClick(View v) {
		// Dispatches by view id to the back icon, the submit text or one of the nine picker rows.
		switch (v.getId()) {
			// Back icon reopens QcDailyMaintainActivity2 with a subset of this screen's extras;
			// the qc* item extras and default_* flags are not forwarded.
			case R.id.iv_back:
				Intent intent_back = new Intent(this,
						QcDailyMaintainActivity2.class);
				intent_back.putExtra("hbid", hbid);
				intent_back.putExtra("hbname", hbname);
				intent_back.putExtra("dslsize", dslsize);
				intent_back.putExtra("rcwhdata", rcwhdata);
				// The type id is sent under the key "ttczid", not under "ttcztypeId", the key this
				// screen read it from.
				intent_back.putExtra("ttczid", ttcztypeId);
				intent_back.putExtra("isbolHbtype", isbolHbtype);
				intent_back.putExtra("zdzllist", zdzlStr);
				intent_back.putExtra("objhb", nav);
				startActivity(intent_back);
				this.finish();
				// Called after finish; pairs with addActivity in onCreate.
				removeActivity();
				break;
			// Submit reads every field of all three lights, hidden ones included, then validates
			// and submits only the first dslsize lights.
			case R.id.text_updata:
				// 第一组信息
				String dc_d1Str = text_d1_dc.getText().toString();
				// Both the single-number field and the six loose fields are read;
				// submitHbqcDailyInform_light1 picks one set by battery name, while the two- and
				// three-light submits pass both sets on.
				String dcbh_d1_1Str = edit_d1_dcbh1.getText().toString();
				String dcbh_d1_2aStr = edit_d1_dcbh1_2a.getText().toString();
				String dcbh_d1_2bStr = edit_d1_dcbh1_2b.getText().toString();
				String dcbh_d1_2cStr = edit_d1_dcbh1_2c.getText().toString();
				String dcbh_d1_2dStr = edit_d1_dcbh1_2d.getText().toString();
				String dcbh_d1_2eStr = edit_d1_dcbh1_2e.getText().toString();
				String dcbh_d1_2fStr = edit_d1_dcbh1_2f.getText().toString();
				String hbd_d1Str = text_d1_hbd.getText().toString();
				String dpx_d1Str = text_d1_dpx.getText().toString();
				String dpxnum_d1Str = edit_d1_dpxnum.getText().toString();
				String tynbnum_d1Str = edit_d1_tynb.getText().toString();
				String tynbghnum_d1Str = edit_d1_tynb_bgmun.getText().toString();
				String zdnum_d1Str = edit_d1_zd.getText().toString();
				// 第二组信息
				String dc_d2Str = text_d2_dc.getText().toString();
				String dcbh_d2_1Str = edit_d2_dcbh1.getText().toString();
				String dcbh_d2_2aStr = edit_d2_dcbh1_2a.getText().toString();
				String dcbh_d2_2bStr = edit_d2_dcbh1_2b.getText().toString();
				String dcbh_d2_2cStr = edit_d2_dcbh1_2c.getText().toString();
				String dcbh_d2_2dStr = edit_d2_dcbh1_2d.getText().toString();
				String dcbh_d2_2eStr = edit_d2_dcbh1_2e.getText().toString();
				String dcbh_d2_2fStr = edit_d2_dcbh1_2f.getText().toString();
				String hbd_d2Str = text_d2_hbd.getText().toString();
				String dpx_d2Str = text_d2_dpx.getText().toString();
				String dpxnum_d2Str = edit_d2_dpxnum.getText().toString();
				String tynbnum_d2Str = edit_d2_tynb.getText().toString();
				String tynbghnum_d2Str = edit_d2_tynb_bgmun.getText().toString();
				String zdnum_d2Str = edit_d2_zd.getText().toString();
				// 第三组信息
				String dc_d3Str = text_d3_dc.getText().toString();
				String dcbh_d3_1Str = edit_d3_dcbh1.getText().toString();
				String dcbh_d3_2aStr = edit_d3_dcbh1_2a.getText().toString();
				String dcbh_d3_2bStr = edit_d3_dcbh1_2b.getText().toString();
				String dcbh_d3_2cStr = edit_d3_dcbh1_2c.getText().toString();
				String dcbh_d3_2dStr = edit_d3_dcbh1_2d.getText().toString();
				String dcbh_d3_2eStr = edit_d3_dcbh1_2e.getText().toString();
				String dcbh_d3_2fStr = edit_d3_dcbh1_2f.getText().toString();
				String hbd_d3Str = text_d3_hbd.getText().toString();
				String dpx_d3Str = text_d3_dpx.getText().toString();
				String dpxnum_d3Str = edit_d3_dpxnum.getText().toString();
				String tynbnum_d3Str = edit_d3_tynb.getText().toString();
				String tynbghnum_d3Str = edit_d3_tynb_bgmun.getText().toString();
				String zdnum_d3Str = edit_d3_zd.getText().toString();
				// Second copies of the panel and replacement counts used only for the numeric
				// comparison; the submit calls still receive the raw tynbnum and tynbghnum
				// strings, so an empty field is sent as empty.
				String temp_tynbnum_d1Str=edit_d1_tynb.getText().toString();
				String temp_tynbghnum_d1Str=edit_d1_tynb_bgmun.getText().toString();
				String temp_tynbnum_d2Str=edit_d2_tynb.getText().toString();
				String temp_tynbghnum_d2Str=edit_d2_tynb_bgmun.getText().toString();
				String temp_tynbnum_d3Str=edit_d3_tynb.getText().toString();
				String temp_tynbghnum_d3Str=edit_d3_tynb_bgmun.getText().toString();

				// Empty counts compare as 0: panel "" with replacement "1" becomes 0 < 1 and is
				// rejected, while both empty gives 0 < 0, which passes.
				if(temp_tynbnum_d1Str.isEmpty()){
					temp_tynbnum_d1Str="0";
				}
				if(temp_tynbghnum_d1Str.isEmpty()){
					temp_tynbghnum_d1Str="0";
				}
				if(temp_tynbnum_d2Str.isEmpty()){
					temp_tynbnum_d2Str="0";
				}
				if(temp_tynbghnum_d2Str.isEmpty()){
					temp_tynbghnum_d2Str="0";
				}
				if(temp_tynbnum_d3Str.isEmpty()){
					temp_tynbnum_d3Str="0";
				}
				if(temp_tynbghnum_d3Str.isEmpty()){
					temp_tynbghnum_d3Str="0";
				}
				// Lights are checked in order and the first failure shows a toast; its break
				// leaves the switch, so nothing is submitted.
				if (dslsize == 1) {
					// The terminal count must be blank or exactly "1"; this is a plain string
					// match, so " 1" or "01" is rejected.
					if ((zdnum_d1Str.isEmpty())||(zdnum_d1Str.equals("1"))) {
						// The panel count must be at least the replacement count: 2 panels with 3
						// replacements is rejected, 3 with 3 passes.
						if(Integer.parseInt(temp_tynbnum_d1Str)<Integer.parseInt(temp_tynbghnum_d1Str))
						{
							showToast("灯1太阳能板数量小于更换数量");
							break;
						}

						// Forwarded extras come first, then light 1's battery name and dcType1,
						// the six loose numbers, the single number, the light and battery-box ids,
						// the box number and the three counts.
						submitHbqcDailyInform_light1(dslsize + "", hbid, rcwhdata, fjtypeId, fjbhStr, smtypeId, smnumStr,
								smsjtypeId, smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId,
								wmsjnumStr, fjiatypeId, dc_d1Str, dcType1, dcbh_d1_2aStr, dcbh_d1_2bStr,dcbh_d1_2cStr, dcbh_d1_2dStr
								, dcbh_d1_2eStr, dcbh_d1_2fStr, dcbh_d1_1Str, hbdtypeId1, dpxtypeId1, dpxnum_d1Str,
								tynbnum_d1Str, tynbghnum_d1Str, zdnum_d1Str);
					} else {
						// A terminal count other than blank or "1" stops the submit before the
						// panel check.
						showToast("输入的终端1数量必须是1");
						break;
					}


				} else if (dslsize == 2) {
					// Two lights: light 1's terminal and panel checks run first, then light 2's,
					// and only then the submit.
					if ((zdnum_d1Str.isEmpty())||(zdnum_d1Str.equals("1"))) {

						if(Integer.parseInt(temp_tynbnum_d1Str)<Integer.parseInt(temp_tynbghnum_d1Str))
						{
							showToast("灯1太阳能板数量小于更换数量");
							break;
						}
						if ((zdnum_d2Str.isEmpty())||(zdnum_d2Str.equals("1"))) {

							if(Integer.parseInt(temp_tynbnum_d2Str)<Integer.parseInt(temp_tynbghnum_d2Str))
							{
								showToast("灯2太阳能板数量小于更换数量");
								break;
							}

							// Same light 1 arguments as the one-light call, followed by the
							// matching light 2 set in the same order.
							submitHbqcDailyInform_light2(dslsize + "", hbid, rcwhdata, fjtypeId, fjbhStr, smtypeId, smnumStr,
									smsjtypeId, smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId,
									wmsjnumStr, fjiatypeId, dc_d1Str, dcType1, dcbh_d1_2aStr, dcbh_d1_2bStr,dcbh_d1_2cStr, dcbh_d1_2dStr
									, dcbh_d1_2eStr, dcbh_d1_2fStr, dcbh_d1_1Str, hbdtypeId1, dpxtypeId1, dpxnum_d1Str,
									tynbnum_d1Str, tynbghnum_d1Str, zdnum_d1Str,
									dc_d2Str, dcType2, dcbh_d2_2aStr, dcbh_d2_2bStr,dcbh_d2_2cStr, dcbh_d2_2dStr, dcbh_d2_2eStr, dcbh_d2_2fStr
									, dcbh_d2_1Str, hbdtypeId2, dpxtypeId2, dpxnum_d2Str, tynbnum_d2Str, tynbghnum_d2Str, zdnum_d2Str);
						} else {
							showToast("输入的终端2数量必须是1");
							break;
						}
					} else {
						showToast("输入的终端1数量必须是1");
						break;
					}

				} else if (dslsize == 3) {
					// Three lights: checks run light 1, light 2, light 3, each terminal check
					// before its panel check.
					if ((zdnum_d1Str.isEmpty())||(zdnum_d1Str.equals("1"))) {
						if(Integer.parseInt(temp_tynbnum_d1Str)<Integer.parseInt(temp_tynbghnum_d1Str))
						{
							showToast("灯1太阳能板数量小于更换数量");
							break;
						}
						if ((zdnum_d2Str.isEmpty())||(zdnum_d2Str.equals("1"))) {

							if(Integer.parseInt(temp_tynbnum_d2Str)<Integer.parseInt(temp_tynbghnum_d2Str))
							{
								showToast("灯2太阳能板数量小于更换数量");
								break;
							}

							if ((zdnum_d3Str.isEmpty())||(zdnum_d3Str.equals("1"))) {

								if(Integer.parseInt(temp_tynbnum_d3Str)<Integer.parseInt(temp_tynbghnum_d3Str))
								{
									showToast("灯3太阳能板数量小于更换数量");
									break;
								}

								// Light 1, 2 and 3 argument sets follow the forwarded extras, each
								// in the same order as the one-light call.
								submitHbqcDailyInform_light3(dslsize + "", hbid, rcwhdata, fjtypeId, fjbhStr, smtypeId, smnumStr,
										smsjtypeId, smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId,
										wmsjnumStr, fjiatypeId, dc_d1Str, dcType1, dcbh_d1_2aStr, dcbh_d1_2bStr,dcbh_d1_2cStr, dcbh_d1_2dStr
										, dcbh_d1_2eStr, dcbh_d1_2fStr, dcbh_d1_1Str, hbdtypeId1, dpxtypeId1, dpxnum_d1Str,
										tynbnum_d1Str, tynbghnum_d1Str, zdnum_d1Str,
										dc_d2Str, dcType2, dcbh_d2_2aStr, dcbh_d2_2bStr,dcbh_d2_2cStr, dcbh_d2_2dStr, dcbh_d2_2eStr, dcbh_d2_2fStr,
										dcbh_d2_1Str, hbdtypeId2, dpxtypeId2, dpxnum_d2Str, tynbnum_d2Str, tynbghnum_d2Str, zdnum_d2Str,
										dc_d3Str, dcType3, dcbh_d3_2aStr, dcbh_d3_2bStr,dcbh_d3_2cStr, dcbh_d3_2dStr, dcbh_d3_2eStr, dcbh_d3_2fStr,
										dcbh_d3_1Str, hbdtypeId3, dpxtypeId3, dpxnum_d3Str, tynbnum_d3Str, tynbghnum_d3Str, zdnum_d3Str);
							} else {
								showToast("输入的终端3数量必须是1");
								break;
							}

						} else {
							showToast("输入的终端2数量必须是1");
							break;
						}

					} else {
						showToast("输入的终端1数量必须是1");
						break;
					}

				}
				// A dslsize outside 1 to 3 reaches here without validating or submitting anything.
				break;
			// Battery picker for light 1: rebuilds the shared text and value lists from list_dc,
			// then opens the dialog with lightType 1 so the choice lands in light 1's widgets.
			case R.id.linear_d1_dc:// 灯1——蓄电池下拉框
				// Clearing first keeps positions aligned with list_dc; without it repeated clicks
				// would append duplicates and shift the value looked up for a chosen position.
				list_dc_text.clear();
				list_dc_value.clear();
				// An empty option list shows a toast instead of an empty dialog.
				if (list_dc.size() != 0) {
					for (int i = 0; i < list_dc.size(); i++) {
						list_dc_text.add(list_dc.get(i).getText());
						list_dc_value.add(list_dc.get(i).getValue());
					}
					// The dialog reads the dcarray field when an item is chosen, so it is rebuilt
					// here before each show to match list_dc_value.
					dcarray = list_dc_text.toArray(new String[list_dc_text
							.size()]);
					if (dcarray.length > 0) {
						showHbdc_dialog(1);
					}
				} else {
					showToast("暂无电池");
				}

				break;
			// Light picker for light 1, same rebuild steps over list_hbd with lightType 1.
			case R.id.linear_d1_hbd:// 灯1——航标灯下拉框
				list_hbd_text.clear();
				list_hbd_value.clear();
				if (list_hbd.size() != 0) {
					for (int i = 0; i < list_hbd.size(); i++) {
						list_hbd_text.add(list_hbd.get(i).getText());
						list_hbd_value.add(list_hbd.get(i).getValue());
					}
					hbdarray = list_hbd_text.toArray(new String[list_hbd_text
							.size()]);
					if (hbdarray.length > 0) {
						showHblight_dialog(1);
					}
				} else {
					showToast("暂无航标灯");
				}

				break;
			// Battery-box picker for light 1, same rebuild steps over list_dpx.
			case R.id.linear_d1_dpx:// 灯1——电瓶箱下拉框
				list_dpx_text.clear();
				list_dpx_value.clear();
				if (list_dpx.size() != 0) {
					for (int i = 0; i < list_dpx.size(); i++) {
						list_dpx_text.add(list_dpx.get(i).getText());
						list_dpx_value.add(list_dpx.get(i).getValue());
					}
					dpxarray = list_dpx_text.toArray(new String[list_dpx_text
							.size()]);
					if (dpxarray.length > 0) {
						showHb_dpx_dialog(1);
					}
				} else {
					showToast("暂无电瓶箱");
				}

				break;
			// Light 2 pickers repeat the light 1 steps with lightType 2.
			case R.id.linear_d2_dc:// 灯2——蓄电池下拉框
				list_dc_text.clear();
				list_dc_value.clear();
				if (list_dc.size() != 0) {
					for (int i = 0; i < list_dc.size(); i++) {
						list_dc_text.add(list_dc.get(i).getText());
						list_dc_value.add(list_dc.get(i).getValue());
					}
					dcarray = list_dc_text.toArray(new String[list_dc_text
							.size()]);
					if (dcarray.length > 0) {
						showHbdc_dialog(2);
					}
				} else {
					showToast("暂无电池");
				}
				break;
			case R.id.linear_d2_hbd:// 灯2——航标灯下拉框
				list_hbd_text.clear();
				list_hbd_value.clear();
				if (list_hbd.size() != 0) {
					for (int i = 0; i < list_hbd.size(); i++) {
						list_hbd_text.add(list_hbd.get(i).getText());
						list_hbd_value.add(list_hbd.get(i).getValue());
					}
					hbdarray = list_hbd_text.toArray(new String[list_hbd_text
							.size()]);
					if (hbdarray.length > 0) {
						showHblight_dialog(2);
					}
				} else {
					showToast("暂无航标灯");
				}

				break;
			case R.id.linear_d2_dpx:// 灯2——电瓶箱下拉框
				list_dpx_text.clear();
				list_dpx_value.clear();
				if (list_dpx.size() != 0) {
					for (int i = 0; i < list_dpx.size(); i++) {
						list_dpx_text.add(list_dpx.get(i).getText());
						list_dpx_value.add(list_dpx.get(i).getValue());
					}
					dpxarray = list_dpx_text.toArray(new String[list_dpx_text
							.size()]);
					if (dpxarray.length > 0) {
						showHb_dpx_dialog(2);
					}
				} else {
					showToast("暂无电瓶箱");
				}
				break;
			// Light 3 pickers repeat the light 1 steps with lightType 3.
			case R.id.linear_d3_dc:// 灯3——蓄电池下拉框
				list_dc_text.clear();
				list_dc_value.clear();
				if (list_dc.size() != 0) {
					for (int i = 0; i < list_dc.size(); i++) {
						list_dc_text.add(list_dc.get(i).getText());
						list_dc_value.add(list_dc.get(i).getValue());
					}
					dcarray = list_dc_text.toArray(new String[list_dc_text
							.size()]);
					if (dcarray.length > 0) {
						showHbdc_dialog(3);
					}
				} else {
					showToast("暂无电池");
				}

				break;
			case R.id.linear_d3_hbd:// 灯3——航标灯下拉框
				list_hbd_text.clear();
				list_hbd_value.clear();
				if (list_hbd.size() != 0) {
					for (int i = 0; i < list_hbd.size(); i++) {
						list_hbd_text.add(list_hbd.get(i).getText());
						list_hbd_value.add(list_hbd.get(i).getValue());
					}
					hbdarray = list_hbd_text.toArray(new String[list_hbd_text
							.size()]);
					if (hbdarray.length > 0) {
						showHblight_dialog(3);
					}
				} else {
					showToast("暂无航标灯");
				}

				break;
			case R.id.linear_d3_dpx:// 灯3——电瓶箱下拉框
				list_dpx_text.clear();
				list_dpx_value.clear();
				if (list_dpx.size() != 0) {
					for (int i = 0; i < list_dpx.size(); i++) {
						list_dpx_text.add(list_dpx.get(i).getText());
						list_dpx_value.add(list_dpx.get(i).getValue());
					}
					dpxarray = list_dpx_text.toArray(new String[list_dpx_text
							.size()]);
					if (dpxarray.length > 0) {
						showHb_dpx_dialog(3);
					}
				} else {
					showToast("暂无电瓶箱");
				}

				break;
		}
	}
	/**
	 * 显示航标灯电池下拉菜单
	 */
	public void showHbdc_dialog(final int lightType) {
		// Builds a list dialog from dcarray; the chosen position indexes list_dc_value for the id
		// stored in dcTypeN of the light named by lightType, and a lightType other than 1 to 3
		// only dismisses the dialog.
		AlertDialog alertBuilder = new AlertDialog.Builder(this).setItems(
				dcarray, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						// Dismissed first, before any widget of the chosen light is changed.
						dialog.dismiss();
						if (lightType == 1) {
							// "免维电瓶" shows the six-field row; "锂电池" and any other name show the
							// single-number row. Switching rows only changes visibility, and the
							// hidden row's text stays and is still read by submit.
							if (dcarray[position].equals("免维电瓶")) {
								dcType1 = list_dc_value.get(position);
								linear_d1_dcbh1.setVisibility(LinearLayout.GONE);
								linear_d1_dcbh2
										.setVisibility(LinearLayout.VISIBLE);
							} else if (dcarray[position].equals("锂电池")) {
								dcType1 = list_dc_value.get(position);
								linear_d1_dcbh1
										.setVisibility(LinearLayout.VISIBLE);
								linear_d1_dcbh2.setVisibility(LinearLayout.GONE);
							} else {
								// Every branch stores the id from the same position, so the stored
								// id always matches the chosen label.
								dcType1 = list_dc_value.get(position);
								linear_d1_dcbh1
										.setVisibility(LinearLayout.VISIBLE);
								linear_d1_dcbh2.setVisibility(LinearLayout.GONE);

							}
							// The label is set after the id and the row switch.
							text_d1_dc.setText(dcarray[position]);
						} else if (lightType == 2) {
							// Light 2 repeats the light 1 choice logic on its own row and dcType2.
							if (dcarray[position].equals("免维电瓶")) {
								dcType2 = list_dc_value.get(position);
								linear_d2_dcbh1.setVisibility(LinearLayout.GONE);
								linear_d2_dcbh2
										.setVisibility(LinearLayout.VISIBLE);
							} else if (dcarray[position].equals("锂电池")) {
								dcType2 = list_dc_value.get(position);
								linear_d2_dcbh1
										.setVisibility(LinearLayout.VISIBLE);
								linear_d2_dcbh2.setVisibility(LinearLayout.GONE);
							} else {
								dcType2 = list_dc_value.get(position);
								linear_d2_dcbh1
										.setVisibility(LinearLayout.VISIBLE);
								linear_d2_dcbh2.setVisibility(LinearLayout.GONE);
							}
							text_d2_dc.setText(dcarray[position]);
						} else if (lightType == 3) {
							// Light 3 repeats the light 1 choice logic on its own row and dcType3.
							if (dcarray[position].equals("免维电瓶")) {
								dcType3 = list_dc_value.get(position);
								linear_d3_dcbh1.setVisibility(LinearLayout.GONE);
								linear_d3_dcbh2
										.setVisibility(LinearLayout.VISIBLE);
							} else if (dcarray[position].equals("锂电池")) {
								dcType3 = list_dc_value.get(position);
								linear_d3_dcbh1
										.setVisibility(LinearLayout.VISIBLE);
								linear_d3_dcbh2.setVisibility(LinearLayout.GONE);
							} else {
								dcType3 = list_dc_value.get(position);
								linear_d3_dcbh1
										.setVisibility(LinearLayout.VISIBLE);
								linear_d3_dcbh2.setVisibility(LinearLayout.GONE);
							}
							text_d3_dc.setText(dcarray[position]);
						}
					}
				}).create();
		alertBuilder.show(); // 显示对话框
	}
	/**
	 * 显示航标灯灯的下拉菜单
	 */
	public void showHblight_dialog(final int lightType) {
		// Sets the light label and hbdtypeIdN; picking "太阳能一体化航标灯" also clears that light's
		// battery name, battery id and all seven number fields and hides both number rows.
		AlertDialog alertBuilder = new AlertDialog.Builder(this).setItems(
				hbdarray, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						if (lightType == 1) {
							// Label and id are set first for every choice; the branch below only
							// adds the battery clearing.
							text_d1_hbd.setText(hbdarray[position]);
							hbdtypeId1 = list_hbd_value.get(position);
							// Matched on the exact label text, so an option whose text differs in
							// any character skips the clearing.
							if (hbdarray[position].equals("太阳能一体化航标灯")) {
								// With the name "" and dcType1 "", submit sends an empty battery
								// name and id for this light, and submitHbqcDailyInform_light1
								// takes the single-number path because "" is not "免维电瓶".
								text_d1_dc.setText("");
								dcType1 = "";
								edit_d1_dcbh1.setText("");
								edit_d1_dcbh1_2a.setText("");
								edit_d1_dcbh1_2b.setText("");
								edit_d1_dcbh1_2c.setText("");
								edit_d1_dcbh1_2d.setText("");
								edit_d1_dcbh1_2e.setText("");
								edit_d1_dcbh1_2f.setText("");
								// Both number rows are hidden; a later battery pick shows one of
								// them again.
								linear_d1_dcbh1.setVisibility(LinearLayout.GONE);
								linear_d1_dcbh2.setVisibility(LinearLayout.GONE);
								text_d1_hbd.setText("太阳能一体化航标灯");
								hbdtypeId1 = list_hbd_value.get(position);
							}

						} else if (lightType == 2) {
							// Light 2 repeats the light 1 logic, clearing its own battery fields
							// and dcType2.
							text_d2_hbd.setText(hbdarray[position]);
							hbdtypeId2 = list_hbd_value.get(position);
							if (hbdarray[position].equals("太阳能一体化航标灯")) {
								text_d2_dc.setText("");
								dcType2 = "";
								edit_d2_dcbh1.setText("");
								edit_d2_dcbh1_2a.setText("");
								edit_d2_dcbh1_2b.setText("");
								edit_d2_dcbh1_2c.setText("");
								edit_d2_dcbh1_2d.setText("");
								edit_d2_dcbh1_2e.setText("");
								edit_d2_dcbh1_2f.setText("");
								linear_d2_dcbh1.setVisibility(LinearLayout.GONE);
								linear_d2_dcbh2.setVisibility(LinearLayout.GONE);
								text_d2_hbd.setText("太阳能一体化航标灯");
								hbdtypeId2 = list_hbd_value.get(position);
							}
						} else if (lightType == 3) {
							// Light 3 repeats the light 1 logic, clearing its own battery fields
							// and dcType3.
							text_d3_hbd.setText(hbdarray[position]);
							hbdtypeId3 = list_hbd_value.get(position);
							if (hbdarray[position].equals("太阳能一体化航标灯")) {
								text_d3_dc.setText("");
								dcType3 = "";
								edit_d3_dcbh1.setText("");
								edit_d3_dcbh1_2a.setText("");
								edit_d3_dcbh1_2b.setText("");
								edit_d3_dcbh1_2c.setText("");
								edit_d3_dcbh1_2d.setText("");
								edit_d3_dcbh1_2e.setText("");
								edit_d3_dcbh1_2f.setText("");
								linear_d3_dcbh1.setVisibility(LinearLayout.GONE);
								linear_d3_dcbh2.setVisibility(LinearLayout.GONE);
								text_d3_hbd.setText("太阳能一体化航标灯");
								hbdtypeId3 = list_hbd_value.get(position);
							}
						}
					}
				}).create();
		alertBuilder.show(); // 显示对话框
	}

	/**
	 * 显示航标灯电瓶箱下拉菜单
	 */
	public void showHb_dpx_dialog(final int lightType) {
		// The battery-box dialog only sets the label and dpxtypeIdN of the chosen light; it
		// changes no layout.
		AlertDialog alertBuilder = new AlertDialog.Builder(this).setItems(
				dpxarray, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						// The position indexes list_dpx_value, which onClick rebuilt together with
						// dpxarray just before showing this dialog.
						if (lightType == 1) {
							text_d1_dpx.setText(dpxarray[position]);
							dpxtypeId1 = list_dpx_value.get(position);
						} else if (lightType == 2) {
							text_d2_dpx.setText(dpxarray[position]);
							dpxtypeId2 = list_dpx_value.get(position);
						} else if (lightType == 3) {
							text_d3_dpx.setText(dpxarray[position]);
							dpxtypeId3 = list_dpx_value.get(position);
						}
					}
				}).create();
		alertBuilder.show(); // 显示对话框
	}
	// 提交结果handler
	private Handler HbqcAbnormalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Receives the submit result handed to HbqcDailyEvent: what 1 carries a String in obj,
			// what 0 means failure, anything else only closes the progress. A no-argument Handler
			// binds to the looper of the thread creating the activity, the main thread.
			switch (msg.what) {
				case 1: // 提交返回结果
					// Progress is closed first, in every branch, to match the showProgress made
					// before each submit.
					finishProgress();
					String result = (String) msg.obj;
					// A null obj closes the progress but shows no toast and opens nothing.
					if (result != null) {
						try {
							JSONObject json = new JSONObject(result);
							// The reply must be a JSON object with a boolean "success"; a missing
							// key or bad JSON throws JSONException, which is printed and shows
							// nothing to the user.
							isResult = json.getBoolean("success");
							if (isResult) {
								showToast("已经成功提交日常维护器材");
								// On success opens HbdetailsActivity with hbid under "navigaid"
								// and finishes this screen; removeActivity is not called on this
								// path.
								Intent intent = new Intent(QcDailyMaintainActivity3.this,
										HbdetailsActivity.class);
								intent.putExtra("navigaid", hbid);
								intent.putExtra("hbname", hbname);
								intent.putExtra("dslsize", dslsize);
								// pagestate 3 and pagetype 0 are passed as given.
								intent.putExtra("pagestate", 3);
								intent.putExtra("pagetype", 0);
								intent.putExtra("zdzllist", zdzlStr);
								intent.putExtra("objhb", nav);
								startActivity(intent);
								QcDailyMaintainActivity3.this.finish();
							} else {
								// On a false "success" the reply's "message" text is shown; a
								// missing key throws and is printed.
								showToast(json.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				// Failure shows a toast before closing the progress.
				case 0:// 提交失败
					showToast("更换器材失败");
					finishProgress();
					break;
				// Unknown message codes only close the progress.
				default:
					finishProgress();
					break;
			}
		}
	};
	/**
	 * Written only by the handler; holds the last "success" value read.
	 */
	boolean isResult;
	// 灯1数据
	private void submitHbqcDailyInform_light1(String dsl,
											  String hbidStr, String rcwh, String fj, String fjbhStr, String sm,
											  String smnum, String smsj, String smsjnum, String wm, String wmnum,
											  String wmsj, String wmsjnum, String fjia, String dcname1, String dc,
											  String dcbh1a, String dcbh1b, String dcbh1c, String dcbh1d, String dcbh1e, String dcbh1f,
											  String dcnumber1, String hbd, String dpx, String dpxnum,
											  String tynbnum, String tynbbgnum, String zdnum) {
		// Progress is shown before handing off; HbqcAbnormalHandler closes it in every branch.
		showProgress("正在提交日常维护信息...");
		// 免维电瓶提交散瓶编号，其余提交单个编号
		if (dcname1.equals("免维电瓶")) {
			// For "免维电瓶" the six loose numbers go out and the single number is blank; for any
			// other name the loose slots are blank and the single number is sent. Example: "锂电池"
			// with edit_d1_dcbh1 "L01" sends "L01" and six empty strings.
			HbqcDailyEvent.sumbitHbqcdaily_light1(client, mContext, isbolHbtype, ttcztypeId, dsl, hbidStr, rcwh, fj,
					fjbhStr, sm, smnum, smsj, smsjnum, wm, wmnum,
					wmsj, wmsjnum, fjia, dcname1, dc, dcbh1a, dcbh1b, dcbh1c, dcbh1d, dcbh1e, dcbh1f,
					"", hbd, dpx, dpxnum, tynbnum, tynbbgnum, zdnum, default_ttcz, default_fj, default_fjia, default_sm, default_wm,
					default_d1_dc, default_d1_hbd, default_d1_dpx, default_d1_tynb, default_d1_bgsl, default_d1_zd,
					wmDeploy, HbqcAbnormalHandler);
		} else {
			// Same call with the loose-number slots blanked and dcnumber1 in the single-number
			// slot.
			HbqcDailyEvent.sumbitHbqcdaily_light1(client, mContext, isbolHbtype, ttcztypeId, dsl, hbidStr, rcwh, fj,
					fjbhStr, sm, smnum, smsj, smsjnum, wm, wmnum,
					wmsj, wmsjnum, fjia, dcname1, dc, "", "", "", "", "", "",
					dcnumber1, hbd, dpx, dpxnum, tynbnum, tynbbgnum, zdnum, default_ttcz, default_fj, default_fjia, default_sm, default_wm,
					default_d1_dc, default_d1_hbd, default_d1_dpx, default_d1_tynb, default_d1_bgsl, default_d1_zd,
					wmDeploy, HbqcAbnormalHandler);
		}

	}

	// 灯2数据
	private void submitHbqcDailyInform_light2(String dsl,
											  String hbidStr, String rcwh, String fj, String fjbhStr, String sm,
											  String smnum, String smsj, String smsjnum, String wm, String wmnum,
											  String wmsj, String wmsjnum, String fjia, String dcname1, String dc1,
											  String dcbh1a,String dcbh1b, String dcbh1c, String dcbh1d, String dcbh1e, String dcbh1f,
											  String dcnumber1, String hbd1, String dpx1, String dpxnum1,
											  String tynbnum1, String tynbbgnum1, String zdnum1,
											  String dcname2, String dc2, String dcbh2a,String dcbh2b, String dcbh2c, String dcbh2d, String dcbh2e, String dcbh2f,
											  String dcnumber2, String hbd2, String dpx2, String dpxnum2,
											  String tynbnum2, String tynbbgnum2, String zdnum2) {
		// Unlike the one-light submit, both number sets of each light are passed through without a
		// choice by battery name.
		showProgress("正在提交日常维护信息...");

		// The light 1 flags follow the record-level flags, then the light 2 flags, then wmDeploy
		// and the handler.
		HbqcDailyEvent.sumbitHbqcdaily_light2(client, mContext, isbolHbtype, ttcztypeId, dsl, hbidStr, rcwh, fj,
				fjbhStr, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj,
				wmsjnum, fjia, dcname1, dc1, dcbh1a, dcbh1b, dcbh1c, dcbh1d, dcbh1e, dcbh1f,
				dcnumber1, hbd1, dpx1, dpxnum1, tynbnum1, tynbbgnum1, zdnum1,
				dcname2, dc2, dcbh2a,dcbh2b, dcbh2c, dcbh2d, dcbh2e, dcbh2f,
				dcnumber2, hbd2, dpx2, dpxnum2, tynbnum2, tynbbgnum2, zdnum2, default_ttcz, default_fj, default_fjia, default_sm, default_wm,
				default_d1_dc, default_d1_hbd, default_d1_dpx, default_d1_tynb, default_d1_bgsl, default_d1_zd,
				default_d2_dc, default_d2_hbd, default_d2_dpx, default_d2_tynb, default_d2_bgsl, default_d2_zd,wmDeploy
				, HbqcAbnormalHandler);

	}
	// 灯3数据
	private void submitHbqcDailyInform_light3(String dsl,
											  String hbidStr, String rcwh, String fj, String fjbhStr, String sm,
											  String smnum, String smsj, String smsjnum, String wm, String wmnum,
											  String wmsj, String wmsjnum, String fjia, String dcname1, String dc1,
											  String dcbh1a,String dcbh1b, String dcbh1c, String dcbh1d, String dcbh1e, String dcbh1f,
											  String dcnumber1, String hbd1, String dpx1, String dpxnum1,
											  String tynbnum1, String tynbbgnum1, String zdnum1,
											  String dcname2, String dc2, String dcbh2a,String dcbh2b, String dcbh2c, String dcbh2d, String dcbh2e, String dcbh2f,
											  String dcnumber2, String hbd2, String dpx2, String dpxnum2,
											  String tynbnum2, String tynbbgnum2, String zdnum2,
											  String dcname3, String dc3, String dcbh3a,String dcbh3b, String dcbh3c, String dcbh3d, String dcbh3e, String dcbh3f,
											  String dcnumber3, String hbd3, String dpx3, String dpxnum3,
											  String tynbnum3, String tynbbgnum3, String zdnum3) {
		// Passes all three number sets of each light through without a choice by battery name.
		showProgress("正在提交日常维护信息...");

		// Flag order is record-level, then lights 1, 2 and 3, then wmDeploy and the handler.
		HbqcDailyEvent.sumbitHbqcdaily_light3(client, mContext, isbolHbtype, ttcztypeId, dsl, hbidStr, rcwh, fj,
				fjbhStr, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj,
				wmsjnum, fjia, dcname1, dc1, dcbh1a,dcbh1b, dcbh1c, dcbh1d, dcbh1e, dcbh1f,
				dcnumber1, hbd1, dpx1, dpxnum1, tynbnum1, tynbbgnum1, zdnum1,
				dcname2, dc2, dcbh2a,dcbh2b, dcbh2c, dcbh2d, dcbh2e, dcbh2f,
				dcnumber2, hbd2, dpx2, dpxnum2, tynbnum2, tynbbgnum2, zdnum2,
				dcname3, dc3, dcbh3a,dcbh3b, dcbh3c, dcbh3d, dcbh3e, dcbh3f,
				dcnumber3, hbd3, dpx3, dpxnum3, tynbnum3, tynbbgnum3, zdnum3, default_ttcz, default_fj, default_fjia,
				default_sm, default_wm,
				default_d1_dc, default_d1_hbd, default_d1_dpx, default_d1_tynb, default_d1_bgsl, default_d1_zd,
				default_d2_dc, default_d2_hbd, default_d2_dpx, default_d2_tynb, default_d2_bgsl, default_d2_zd,
				default_d3_dc, default_d3_hbd, default_d3_dpx, default_d3_tynb, default_d3_bgsl, default_d3_zd,wmDeploy,
				HbqcAbnormalHandler);

	}


	// back按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as the back icon: it reopens
		// QcDailyMaintainActivity2 with the same extras and finishes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent_back = new Intent(this,
					QcDailyMaintainActivity2.class);
			intent_back.putExtra("hbid", hbid);
			intent_back.putExtra("hbname", hbname);
			intent_back.putExtra("dslsize", dslsize);
			intent_back.putExtra("rcwhdata", rcwhdata);
			intent_back.putExtra("ttczid", ttcztypeId);
			intent_back.putExtra("isbolHbtype", isbolHbtype);
			intent_back.putExtra("zdzllist", zdzlStr);
			intent_back.putExtra("objhb", nav);
			startActivity(intent_back);
			this.finish();
			removeActivity();
			// Returning true consumes the key so the default back handling does not also run.
			return true;
		}
		// Any other key gets the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
