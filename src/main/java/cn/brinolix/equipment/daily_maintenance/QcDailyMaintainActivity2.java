/*
 * Second step of the daily-maintenance flow, where the user picks replacement equipment for one
 * navigation mark, either a float or a tower. onCreate reads the mark's context from the launching
 * Intent, loads the saved equipment record and the option lists from SharePrefrenceUtil, then
 * builds the form. The form starts pre-filled and locked, and each CheckBox unlocks its section.
 * Choices are kept as display text in the views plus id strings in the *typeId fields, and fjiaSet
 * and wzqc_setfjiaValue derive the frame options from the chosen float body. The next button
 * validates the form. If pending entries exist (dslsize != 0) it forwards everything to
 * QcDailyMaintainActivity3; otherwise it submits at once and HbqcAbnormalHandler handles the
 * reply.
 */
package cn.brinolix.equipment.daily_maintenance;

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
import cn.brinolix.business.HbqcDailyEvent;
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

/**
 * Screen for choosing daily-maintenance equipment; clicks on the back icon, the next button and
 * each option row are routed through onClick.
 */
public class QcDailyMaintainActivity2 extends BaseActivity implements View.OnClickListener {
	ImageView iv_back;
	TextView text_next;
	TextView tv_title;

	private TextView text_hbqc_ttcz, tv_add, tv_fj, tv_fjia, tv_sm, tv_smsj, tv_wm, tv_wmsj;
	private EditText edit_fjbh, edit_smnum, edit_smsjnum, edit_wmnum, edit_wmsjnum;
	private LinearLayout lin_hbqc_abxx, lin_hbqc_fbxx, linear_fj, linear_fjia, linear_sm, linear_smsj, linear_wm,
			linear_wmsj;
	private CheckBox ck_ttcz, ck_fj, ck_fjia, ck_sm, ck_wm;
	private RelativeLayout rela_wm, rela_wmsj;

	/**
	 * hbid, hbname and rcwhdata come from the launching Intent and are passed on unchanged to the
	 * next screen or the submit call; hbname also drives the default frame choice in
	 * wzqc_setfjiaValue.
	 */
	private String hbid, hbname, rcwhdata;
	private int dslsize;
	/**
	 * dslsize is the pending-entry count from the Intent (default 0); 0 means submit from this
	 * screen, any other value means continue to QcDailyMaintainActivity3. isbolHbtype is true for
	 * a float mark and false for a tower.
	 */
	private boolean isbolHbtype;

	/**
	 * Holds the id of the chosen tower material; it is replaced by the Intent extra in onCreate
	 * and again by the saved record in objectview_Value.
	 */
	private String ttcztypeId = "";

	// 添加默认保存次数
	int default_ttczCount = 0;
	/**
	 * Each default_*Count is a 0/1 flag set only by its section's CheckBox listener (or by a float
	 * pick for the frame); all five are sent to the next screen or the submit call.
	 */
	int default_fjCount = 0;
	int default_fjiaCount = 0;
	int default_smCount = 0;
	int default_wmCount = 0;

	private String[] fjarray,fjiaarray,smarray,smsjarray,wmarray,wmsjarray,ttczarray;

	/**
	 * Toggle counter for tv_add; it starts at -1, so the first tap makes it 0 (even) and collapses
	 * the tail-anchor rows.
	 */
	private int count = -1;
	private int wmDeploy = 1; // 1 展开尾锚 0 收起尾锚

	/**
	 * Option sources loaded by getlocalQcInfo; each onClick case rebuilds its text/value lists
	 * from these before opening a dialog.
	 */
	private List<Hbqcevent> list_fj = new ArrayList<Hbqcevent>(); // 浮标--浮具
	private List<Hbqcevent> list_smsj = new ArrayList<Hbqcevent>(); // 浮标--首锚索具
	private List<Hbqcevent> list_wmsj = new ArrayList<Hbqcevent>(); // 浮标--尾锚索具
	private List<Hbqcevent> list_sm = new ArrayList<Hbqcevent>(); // 浮标--首锚
	private List<Hbqcevent> list_wm = new ArrayList<Hbqcevent>(); // 浮标--尾锚
	private List<Hbqcevent> list_ttcz = new ArrayList<Hbqcevent>(); // 水上标志物--塔铁材质

	/**
	 * Each text list and its value list are kept index-aligned, so a dialog position "which" maps
	 * to the id at the same index in the value list.
	 */
	private List<String> list_ttcz_text = new ArrayList<String>(); // 存储text--塔铁材质
	private List<String> list_ttcz_value = new ArrayList<String>(); // 存储value--塔铁材质

	private List<String> list_fj_text = new ArrayList<String>(); // 存储text--浮具
	private List<String> list_fj_value = new ArrayList<String>(); // 存储value--浮具
	private String fjtypeId = "";

	private List<String> list_fjia_text = new ArrayList<String>(); // 存储text--浮架
	private List<String> list_fjia_value = new ArrayList<String>(); // 存储value--浮架
	private String fjiatypeId = "";

	private List<String> list_sm_text = new ArrayList<String>(); // 存储text--浮标附首锚
	private List<String> list_sm_value = new ArrayList<String>(); // 存储value--浮标附首锚
	private String smtypeId = "";

	private List<String> list_smsj_text = new ArrayList<String>(); // 存储text--浮标支首锚索具
	private List<String> list_smsj_value = new ArrayList<String>(); // 存储value--浮标支首锚索具
	private String smsjtypeId = "";

	private List<String> list_wm_text = new ArrayList<String>(); // 存储text--浮标尾锚
	private List<String> list_wm_value = new ArrayList<String>(); // 存储value--浮标尾锚
	private String wmtypeId = "";

	private List<String> list_wmsj_text = new ArrayList<String>(); // 存储text--浮标尾锚索具
	private List<String> list_wmsj_value = new ArrayList<String>(); // 存储value--浮标尾锚索具
	private String wmsjtypeId = "";

	/**
	 * Saved equipment record read from preferences in onCreate; objectview_Value uses it to
	 * pre-fill the form, so it must be set before initUI runs.
	 */
	HbqcmoreEvent wzqc_hbqcevent;
	private String zdzlStr;
	Navigation nav;
	boolean isResult;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the extras and the saved record must be loaded before initUI,
		// because objectview_Value reads wzqc_hbqcevent and the typeId fields.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_qc_daily_maintain2);
		// Any exception is only printed, so a failure part way through leaves the screen with
		// whatever was set up before it.
		try {
			addActivity();
			hbid = getIntent().getStringExtra("hbid");
			hbname = getIntent().getStringExtra("hbname");
			dslsize = getIntent().getIntExtra("dslsize", 0);
			rcwhdata = getIntent().getStringExtra("rcwhdata");

			// The type flag defaults to true, so a missing extra treats the mark as a float.
			isbolHbtype = getIntent().getBooleanExtra("isbolHbtype", true);
			// This overwrites the field's "" default; if the extra is absent the field becomes
			// null until objectview_Value sets it for a tower.
			ttcztypeId = getIntent().getStringExtra("ttcztypeId");
			zdzlStr = getIntent().getStringExtra("zdzllist");
			nav = (Navigation) getIntent().getSerializableExtra("objhb");

			// The stored string is turned back into a HbqcmoreEvent; objectview_Value later calls
			// methods on the result without a null check.
			wzqc_hbqcevent = SpfwzqcSerialize.HbqcdeSerialization(SharePrefrenceUtil.getHbwzqcInfo(this));
			getlocalQcInfo();
			initUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds every view, attaches click and CheckBox listeners, shows the float or tower section,
	 * and then fills and locks the fields from the saved record.
	 */
	private void initUI() {
		try {
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText("日常维护");
			iv_back = (ImageView) findViewById(R.id.iv_back);
			iv_back.setOnClickListener(this);
			text_next = (TextView) findViewById(R.id.text_next);

			// The button label reflects what it will do: with no pending entries, tapping it
			// submits the equipment change directly instead of moving on.
			if (dslsize == 0) {
				// 无待录数据

				text_next.setText("更换器材");

			} else {
				text_next.setText("下一步");
			}
			text_next.setOnClickListener(this);

			lin_hbqc_abxx = (LinearLayout) findViewById(R.id.lin_hbqc_abxx);
			text_hbqc_ttcz = (TextView) findViewById(R.id.text_hbqc_ttcz);

			lin_hbqc_fbxx = (LinearLayout) findViewById(R.id.lin_hbqc_fbxx);
			ck_ttcz = (CheckBox) findViewById(R.id.ck_ttcz);
			// Checking the tower-material box marks that section as changed (flag 1), makes its
			// row clickable and shows the input background; unchecking reverses all three.
			ck_ttcz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						default_ttczCount = 1;
						lin_hbqc_fbxx.setClickable(true);
						text_hbqc_ttcz.setBackground(getResources().getDrawable(R.drawable.input_bg));
					} else {
						default_ttczCount = 0;
						lin_hbqc_fbxx.setClickable(false);
						text_hbqc_ttcz.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});

			linear_fj = (LinearLayout) findViewById(R.id.linear_fj);
			tv_fj = (TextView) findViewById(R.id.tv_fj);
			edit_fjbh = (EditText) findViewById(R.id.edit_fjbh);
			linear_fj.setOnClickListener(this);
			ck_fj = (CheckBox) findViewById(R.id.ck_fj);
			// The float-body box does the same for the float row and its number field; with it
			// unchecked, edit_fjbh is disabled and linear_fj ignores taps.
			ck_fj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						default_fjCount = 1;
						linear_fj.setClickable(true);
						edit_fjbh.setEnabled(true);
						tv_fj.setBackground(getResources().getDrawable(R.drawable.input_bg));
						edit_fjbh.setBackground(getResources().getDrawable(R.drawable.input_bg));
					} else {
						default_fjCount = 0;
						linear_fj.setClickable(false);
						edit_fjbh.setEnabled(false);
						tv_fj.setBackgroundResource(R.color.noeditbgcolor);
						edit_fjbh.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});

			linear_fjia = (LinearLayout) findViewById(R.id.linear_fjia);
			tv_fjia = (TextView) findViewById(R.id.tv_fjia);
			linear_fjia.setOnClickListener(this);
			ck_fjia = (CheckBox) findViewById(R.id.ck_fjia);
			// In both branches the frame row stays unclickable and grey, so this box only sets
			// default_fjiaCount; showFJ_dialog also checks it after a float pick.
			ck_fjia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						default_fjiaCount = 1;
						linear_fjia.setClickable(false);
						tv_fjia.setBackgroundResource(R.color.noeditbgcolor);
					} else {
						default_fjiaCount = 0;
						linear_fjia.setClickable(false);
						tv_fjia.setBackgroundResource(R.color.noeditbgcolor);
					}
				}
			});

			tv_add = (TextView) findViewById(R.id.tv_add);
			tv_add.setOnClickListener(this);

			// The first-anchor box below controls four views at once: the anchor and rigging rows
			// plus their two quantity fields.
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
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						default_smCount = 1;

						linear_sm.setClickable(true);
						linear_smsj.setClickable(true);
						edit_smnum.setEnabled(true);
						edit_smsjnum.setEnabled(true);
						tv_sm.setBackground(getResources().getDrawable(R.drawable.input_bg));
						tv_smsj.setBackground(getResources().getDrawable(R.drawable.input_bg));
						edit_smnum.setBackground(getResources().getDrawable(R.drawable.input_bg));
						edit_smsjnum.setBackground(getResources().getDrawable(R.drawable.input_bg));

					} else {
						default_smCount = 0;

						linear_sm.setClickable(false);
						linear_smsj.setClickable(false);
						edit_smnum.setEnabled(false);
						edit_smsjnum.setEnabled(false);
						tv_sm.setBackgroundResource(R.color.noeditbgcolor);
						tv_smsj.setBackgroundResource(R.color.noeditbgcolor);
						edit_smnum.setBackgroundResource(R.color.noeditbgcolor);
						edit_smsjnum.setBackgroundResource(R.color.noeditbgcolor);

					}
				}
			});

			// The tail-anchor views sit inside rela_wm and rela_wmsj, which tv_add hides and shows
			// as a group.
			rela_wm = (RelativeLayout) findViewById(R.id.rela_wm);
			linear_wm = (LinearLayout) findViewById(R.id.linear_wm);
			tv_wm = (TextView) findViewById(R.id.tv_wm);
			edit_wmnum = (EditText) findViewById(R.id.edit_wmnum);

			rela_wmsj = (RelativeLayout) findViewById(R.id.rela_wmsj);
			linear_wmsj = (LinearLayout) findViewById(R.id.linear_wmsj);
			tv_wmsj = (TextView) findViewById(R.id.tv_wmsj);
			edit_wmsjnum = (EditText) findViewById(R.id.edit_wmsjnum);

			// linear_sm and linear_smsj are registered a second time here; that only replaces the
			// same listener.
			lin_hbqc_abxx.setOnClickListener(this);
			linear_sm.setOnClickListener(this);
			linear_smsj.setOnClickListener(this);
			linear_wm.setOnClickListener(this);
			linear_wmsj.setOnClickListener(this);

			// The tail-anchor box toggles the tail anchor and rigging rows and their quantities
			// together, just as ck_sm does for the first anchor.
			ck_wm = (CheckBox) findViewById(R.id.ck_wm);
			ck_wm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						default_wmCount = 1;

						linear_wm.setClickable(true);
						linear_wmsj.setClickable(true);
						edit_wmnum.setEnabled(true);
						edit_wmsjnum.setEnabled(true);
						tv_wm.setBackground(getResources().getDrawable(R.drawable.input_bg));
						tv_wmsj.setBackground(getResources().getDrawable(R.drawable.input_bg));
						edit_wmnum.setBackground(getResources().getDrawable(R.drawable.input_bg));
						edit_wmsjnum.setBackground(getResources().getDrawable(R.drawable.input_bg));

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
			// Only one section is visible: lin_hbqc_fbxx holds the float fields and lin_hbqc_abxx
			// holds the tower-material row.
			if (isbolHbtype) {// 浮标
				lin_hbqc_fbxx.setVisibility(View.VISIBLE);
				lin_hbqc_abxx.setVisibility(View.GONE);
			} else {// 塔柱
				lin_hbqc_fbxx.setVisibility(View.GONE);
				lin_hbqc_abxx.setVisibility(View.VISIBLE);
			}
			// This runs after all listeners are attached, so its setClickable(false) calls win
			// over any clickable state from the layout.
			objectview_Value();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the saved record into the form and then locks every field, so nothing can be edited
	 * until the matching CheckBox is ticked.
	 */
	private void objectview_Value() {
		// getIsfb picks which half of the record to use: the float fields with all their ids, or
		// only the tower material.
		if (wzqc_hbqcevent.getIsfb()) {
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

			// The ids are restored together with the visible text so that a screen left untouched
			// still submits the saved ids, not empty strings.
			fjtypeId = wzqc_hbqcevent.getFjidid();
			fjiatypeId = wzqc_hbqcevent.getFjbhid();
			smtypeId = wzqc_hbqcevent.getSmbhid();
			wmtypeId = wzqc_hbqcevent.getWmbhid();
			smsjtypeId = wzqc_hbqcevent.getSmsjbhid();
			wmsjtypeId = wzqc_hbqcevent.getWmsjbhid();

			// Locking here matches the unchecked state of each CheckBox listener.
			linear_fj.setClickable(false);
			edit_fjbh.setEnabled(false);
			tv_fj.setBackgroundResource(R.color.noeditbgcolor);
			edit_fjbh.setBackgroundResource(R.color.noeditbgcolor);
			linear_fjia.setClickable(false);
			tv_fjia.setBackgroundResource(R.color.noeditbgcolor);

			linear_sm.setClickable(false);
			linear_smsj.setClickable(false);
			edit_smnum.setEnabled(false);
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
		} else {
			// For a tower, the saved material text and id replace the value that came from the
			// Intent.
			text_hbqc_ttcz.setText(wzqc_hbqcevent.getTtcz());
			ttcztypeId = wzqc_hbqcevent.getTtczid();
			lin_hbqc_fbxx.setClickable(false);
			text_hbqc_ttcz.setBackgroundResource(R.color.noeditbgcolor);

		}
	}

	/**
	 * The hardware back key behaves like iv_back: it reopens QcDailyMaintainActivity with the same
	 * context extras and consumes the event by returning true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		Intent intent_back;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The material id is sent under the key "ttczid", while this screen reads "ttcztypeId"
			// on entry.
			intent_back = new Intent(this, QcDailyMaintainActivity.class);
			intent_back.putExtra("hbid", hbid);
			intent_back.putExtra("hbname", hbname);
			intent_back.putExtra("dslsize", dslsize);
			intent_back.putExtra("ttczid", ttcztypeId);
			intent_back.putExtra("isbolHbtype", isbolHbtype);
			intent_back.putExtra("zdzllist", zdzlStr);
			intent_back.putExtra("objhb", nav);

			startActivity(intent_back);
			finish();
			removeActivity();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Dispatches clicks by view id; the text_next case does validation and navigation, and the
	 * other cases open picker dialogs or toggle the tail-anchor block.
	 */
	@Override
	public void onClick(View v) {
		String ttczStr, fjStr, fjbhStr, fjiaStr, smnumStr, smsjnumStr, wmnumStr, wmsjnumStr;
		Intent intent;
		switch (v.getId()) {
		case R.id.text_next:
			// Values are read from the views at tap time; the four getText calls whose results are
			// discarded have no effect.
			ttczStr = text_hbqc_ttcz.getText().toString();
			fjStr = tv_fj.getText().toString();
			fjbhStr = edit_fjbh.getText().toString();
			fjiaStr = tv_fjia.getText().toString();

			tv_sm.getText().toString();
			smnumStr = edit_smnum.getText().toString();
			tv_smsj.getText().toString();
			smsjnumStr = edit_smsjnum.getText().toString();

			tv_wm.getText().toString();
			wmnumStr = edit_wmnum.getText().toString();

			tv_wmsj.getText().toString();
			wmsjnumStr = edit_wmsjnum.getText().toString();

			// The tower path only requires a material; the float fields, which keep their saved
			// values, are still forwarded.
			if (!isbolHbtype) {// 塔柱
				// "请选择" is the placeholder text, so while it is still shown no material has been
				// picked and the step stops with a toast.
				if (ttczStr.equals("请选择")) {
					showToast("请选择塔铁材质");
					break;
				}

				// Both the tower and float paths send the same selection extras;
				// QcDailyMaintainActivity3 receives them and this screen is finished.
				if (dslsize != 0) { // 存在待录数据
					intent = new Intent();
					intent.setClass(QcDailyMaintainActivity2.this, QcDailyMaintainActivity3.class);
					intent.putExtra("hbid", hbid);
					intent.putExtra("hbname", hbname);
					intent.putExtra("dslsize", dslsize);
					intent.putExtra("ttcztypeId", ttcztypeId);
					intent.putExtra("isbolHbtype", isbolHbtype);
					intent.putExtra("rcwhdata", rcwhdata);

					intent.putExtra("ttczid", ttcztypeId);
					intent.putExtra("isbolHbtype", isbolHbtype);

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
					// 无待录数据 发起日常维护
					submitHbqcDailyInform_nolight(hbid, rcwhdata, fjtypeId, fjbhStr, smtypeId, smnumStr, smsjtypeId,
							smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId, wmsjnumStr, fjiatypeId, default_ttczCount,
							default_fjCount, default_fjiaCount, default_smCount, default_wmCount);

				}
			} else {// 浮标
				// Float path: when a float body is picked, its number is required. When none is
				// picked, the frame must match the single frame stored in preferences.
				if (!fjStr.equals("请选择")) {
					// The number field is checked only for emptiness; any non-empty text passes.
					if (fjbhStr.isEmpty()) {
						showToast("请填写浮具编号");
						break;
					}

					// The hbname extra here is what wzqc_setfjiaValue relies on if the user later
					// comes back to this screen.
					if (dslsize != 0) { // 存在待录数据
						intent = new Intent();
						intent.setClass(QcDailyMaintainActivity2.this, QcDailyMaintainActivity3.class);
						intent.putExtra("hbid", hbid);
						intent.putExtra("hbname", hbname);
						intent.putExtra("dslsize", dslsize);
						intent.putExtra("rcwhdata", rcwhdata);
						intent.putExtra("ttcztypeId", ttcztypeId);
						intent.putExtra("isbolHbtype", isbolHbtype);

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
						// 无待录数据 发起日常维护
						submitHbqcDailyInform_nolight(hbid, rcwhdata, fjtypeId, fjbhStr, smtypeId, smnumStr, smsjtypeId,
								smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId, wmsjnumStr, fjiatypeId, default_ttczCount,
								default_fjCount, default_fjiaCount, default_smCount, default_wmCount);
					}
				} else {
					// 未选浮具时按浮架判断
					String onefjia = SharePrefrenceUtil.getOneHbqcFjia(this);
					// The frame must be neither the placeholder nor blank; tapping linear_fjia
					// blanks it, so a dismissed frame dialog ends in the "请选择浮架" toast.
					if (!fjiaStr.equals("请选择") && !fjiaStr.isEmpty()) {
						// For example, if preferences hold frame text A and the view shows B, the
						// toast names A and the flow stops here.
						if (!fjiaStr.equals(onefjia)) {
							showToast("请选择" + onefjia);
							break;
						}

						if (dslsize != 0) { // 存在待录数据
							intent = new Intent();
							intent.setClass(QcDailyMaintainActivity2.this, QcDailyMaintainActivity3.class);
							intent.putExtra("hbid", hbid);
							intent.putExtra("hbname", hbname);
							intent.putExtra("dslsize", dslsize);
							intent.putExtra("rcwhdata", rcwhdata);
							intent.putExtra("ttczid", ttcztypeId);
							intent.putExtra("isbolHbtype", isbolHbtype);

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
							// 无待录数据 发起日常维护
							submitHbqcDailyInform_nolight(hbid, rcwhdata, fjtypeId, fjbhStr, smtypeId, smnumStr,
									smsjtypeId, smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId, wmsjnumStr, fjiatypeId,
									default_ttczCount, default_fjCount, default_fjiaCount, default_smCount,
									default_wmCount);
						}
					} else {
						showToast("请选择浮架");
					}
				}
			}

			break;

		// Tower material picker: the text/value lists are rebuilt from list_ttcz on each tap, so
		// they always match its current order.
		case R.id.lin_hbqc_abxx:
			list_ttcz_text.clear(); // 清空存储text
			list_ttcz_value.clear(); // 清空存储value

			// With no materials loaded, a toast is shown and no dialog opens.
			if (list_ttcz.size() != 0) {// 塔铁材质
				for (int i = 0; i < list_ttcz.size(); i++) {
					list_ttcz_text.add(list_ttcz.get(i).getText());
					list_ttcz_value.add(list_ttcz.get(i).getValue());

				}
				ttczarray = list_ttcz_text.toArray(new String[list_ttcz_text.size()]);
				if (ttczarray.length > 0)
					showTtcz_dialog();
			} else {
				showToast("暂无塔铁材质");
			}
			break;

		case R.id.linear_fj:
			list_fj_text.clear(); // 清空存储text
			list_fj_value.clear(); // 清空存储value

			if (list_fj.size() != 0) {// 浮具
				for (int i = 0; i < list_fj.size(); i++) {
					list_fj_text.add(list_fj.get(i).getText());
					list_fj_value.add(list_fj.get(i).getValue());

				}
				fjarray = list_fj_text.toArray(new String[list_fj_text.size()]);
				if (fjarray.length > 0)
					showFJ_dialog();
			} else {
				showToast("暂无浮具");
			}
			break;

		// The frame picker uses list_fjia_text, which only fjiaSet fills; it stays empty until a
		// float body has been chosen in this session.
		case R.id.linear_fjia:
			// The current frame is cleared before the dialog opens, so dismissing the dialog
			// without a choice leaves no frame selected.
			tv_fjia.setText("");
			fjiatypeId = "";
			if (list_fjia_text.size() != 0) {// 浮架材质
				fjiaarray = list_fjia_text.toArray(new String[list_fjia_text.size()]);
				showFJIA_dialog();

			} else {
				showToast("请先选择浮具");
			}

			break;

		// First-anchor picker, built the same way as the float-body picker.
		case R.id.linear_sm:
			list_sm_text.clear(); // 清空存储text
			list_sm_value.clear(); // 清空存储value

			if (list_sm.size() != 0) {// 首锚
				for (int i = 0; i < list_sm.size(); i++) {
					list_sm_text.add(list_sm.get(i).getText());
					list_sm_value.add(list_sm.get(i).getValue());

				}
				smarray = list_sm_text.toArray(new String[list_sm_text.size()]);
				if (smarray.length > 0)
					showSm_dialog();
			} else {
				showToast("暂无首锚");
			}
			break;

		case R.id.linear_smsj:
			list_smsj_text.clear(); // 清空存储text
			list_smsj_value.clear(); // 清空存储value
			if (list_smsj.size() != 0) {// 首锚索具
				for (int i = 0; i < list_smsj.size(); i++) {
					list_smsj_text.add(list_smsj.get(i).getText());
					list_smsj_value.add(list_smsj.get(i).getValue());

				}
				smsjarray = list_smsj_text.toArray(new String[list_smsj_text.size()]);
				if (smsjarray.length > 0)
					showSmsj_dialog();
			} else {
				showToast("暂无索具");
			}

			break;
		// Each tap flips the tail-anchor block: odd counts show it, even counts hide it, and
		// wmDeploy records the state that is sent with the data.
		case R.id.tv_add:
			count++;

			// With count starting at -1, tap 1 gives count 0 (hide, wmDeploy 0, red "+") and tap 2
			// gives count 1 (show, wmDeploy 1, green dash).
			if (count % 2 == 0) {// 收起尾锚
				wmDeploy = 0;
				tv_add.setText("+");
				tv_add.setTextColor(Color.RED);

				rela_wm.setVisibility(View.GONE);
				rela_wmsj.setVisibility(View.GONE);
			} else { // 展开尾锚
				wmDeploy = 1;
				tv_add.setText("—");
				tv_add.setTextColor(Color.GREEN);

				rela_wm.setVisibility(View.VISIBLE);
				rela_wmsj.setVisibility(View.VISIBLE);
			}

			break;

		// The tail-anchor pickers put a blank entry first, so the user can pick "no tail anchor".
		case R.id.linear_wm:
			list_wm_text.clear(); // 清空存储text
			list_wm_value.clear(); // 清空存储value

			if (list_wm.size() != 0) {// 尾锚
				// Index 0 is the blank choice, so every real option moves one position down
				// compared with list_wm.
				list_wm_text.add(""); // 新增 选中为空
				list_wm_value.add(""); // 新增 选中时值为空
				for (int i = 0; i < list_wm.size(); i++) {
					list_wm_text.add(list_wm.get(i).getText());
					list_wm_value.add(list_wm.get(i).getValue());

				}
				wmarray = list_wm_text.toArray(new String[list_wm_text.size()]);
				if (wmarray.length > 0)
					showWm_dialog();
			} else {
				showToast("暂无尾锚");
			}
			break;

		case R.id.linear_wmsj:
			list_wmsj_text.clear(); // 清空存储text
			list_wmsj_value.clear(); // 清空存储value

			// Tail rigging uses the same leading blank entry as the tail anchor.
			if (list_wmsj.size() != 0) {// 尾锚索具
				list_wmsj_text.add("");
				list_wmsj_value.add("");

				for (int i = 0; i < list_wmsj.size(); i++) {
					list_wmsj_text.add(list_wmsj.get(i).getText());
					list_wmsj_value.add(list_wmsj.get(i).getValue());

				}
				wmsjarray = list_wmsj_text.toArray(new String[list_wmsj_text.size()]);
				if (wmsjarray.length > 0)
					showWmsj_dialog();
			} else {
				showToast("暂无索具");
			}
			break;

		// Goes back to QcDailyMaintainActivity with the same extras as onKeyDown, then finishes
		// this screen.
		case R.id.iv_back:
			Intent intent_back = new Intent(this, QcDailyMaintainActivity.class);
			intent_back.putExtra("hbid", hbid);
			intent_back.putExtra("hbname", hbname);
			intent_back.putExtra("dslsize", dslsize);
			intent_back.putExtra("ttczid", ttcztypeId);
			intent_back.putExtra("isbolHbtype", isbolHbtype);
			intent_back.putExtra("zdzllist", zdzlStr);
			intent_back.putExtra("objhb", nav);

			startActivity(intent_back);
			finish();
			removeActivity();
			break;
		}
	}

	/**
	 * Shows the materials as a list; the chosen position indexes both ttczarray and
	 * list_ttcz_value, because both were built in the same loop.
	 */
	public void showTtcz_dialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(ttczarray, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				text_hbqc_ttcz.setText(ttczarray[which]);
				ttcztypeId = list_ttcz_value.get(which);

			}
		}).create();
		dialog.show();
	}

	/**
	 * A float-body choice sets the float text and id, then rebuilds the frame options and picks a
	 * default frame.
	 */
	public void showFJ_dialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(fjarray, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				tv_fj.setText(fjarray[which]);
				fjtypeId = list_fj_value.get(which);

				// fjiaSet must run so that the frame picker later offers options for this float
				// body.
				fjiaSet(fjarray[which]);

				// wzqc_setfjiaValue writes the default frame text and id straight into tv_fjia and
				// fjiatypeId.
				wzqc_setfjiaValue(fjarray[which]);
				// Ticking ck_fjia fires its listener, which also sets default_fjiaCount to 1, so
				// the next line only repeats that value.
				ck_fjia.setChecked(true);
				default_fjiaCount = 1;// 设置为默认
			}
		}).create();
		dialog.show();
	}

	/**
	 * Frame choices index list_fjia_value in parallel with fjiaarray, both filled by fjiaSet.
	 */
	public void showFJIA_dialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(fjiaarray, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				tv_fjia.setText(fjiaarray[which]);
				fjiatypeId = list_fjia_value.get(which);
			}
		}).create();
		dialog.show();
	}

	/**
	 * First-anchor choice stores the shown text and the id at the same index.
	 */
	public void showSm_dialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(smarray, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				tv_sm.setText(smarray[which]);
				smtypeId = list_sm_value.get(which);
			}
		}).create();
		dialog.show();
	}

	/**
	 * First-anchor rigging choice works the same way as showSm_dialog.
	 */
	public void showSmsj_dialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(smsjarray, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				tv_smsj.setText(smsjarray[which]);
				smsjtypeId = list_smsj_value.get(which);
			}
		}).create();
		dialog.show();
	}

	/**
	 * Tail-anchor choice; position 0 is the blank entry added in onClick, which gives an empty id.
	 */
	public void showWm_dialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(wmarray, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				tv_wm.setText(wmarray[which]);
				wmtypeId = list_wm_value.get(which);

				// 当选择为空时 尾锚数量修改为0
				if (wmarray[which].equals("")) {
					edit_wmnum.setText("0");
				}
			}
		}).create();
		dialog.show();
	}

	/**
	 * Tail rigging choice; picking the blank entry sets the rigging quantity to "0", as for the
	 * tail anchor.
	 */
	public void showWmsj_dialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(wmsjarray, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				tv_wmsj.setText(wmsjarray[which]);
				wmsjtypeId = list_wmsj_value.get(which);

				// 当选择为空时 尾锚索具数量修改为0
				if (wmsjarray[which].equals("")) {
					edit_wmsjnum.setText("0");
				}
			}
		}).create();

		dialog.show();
	}

	/**
	 * Fills the option lists from preferences; an exception here is only printed, and the lists
	 * loaded before it are kept.
	 */
	private void getlocalQcInfo() {
		try {
			list_fj = SharePrefrenceUtil.getHbqcFj(this);
			list_sm = SharePrefrenceUtil.getHbqcSWm(this);
			// The tail-anchor options are read with the same getter as the first-anchor options,
			// and the two rigging lists also share one getter.
			list_wm = SharePrefrenceUtil.getHbqcSWm(this);
			list_smsj = SharePrefrenceUtil.getHbqcSWmSj(this);
			list_wmsj = SharePrefrenceUtil.getHbqcSWmSj(this);

			list_ttcz = SharePrefrenceUtil.getHbqcTtcz(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the result of sumbitHbqcdaily_nolight; what==1 carries a JSON string in msg.obj,
	 * what==0 means failure, and the progress indicator is closed in every case.
	 */
	private Handler HbqcAbnormalHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finishProgress();
				// A null result closes the progress indicator and shows nothing.
				String resultVlue = (String) msg.obj;
				if (resultVlue != null) {
					try {
						JSONObject json = new JSONObject(resultVlue);
						// The reply must contain a boolean "success"; if it is missing, getBoolean
						// throws, and the catch below only prints it.
						isResult = json.getBoolean("success");
						if (isResult) {
							showToast("已成功提交修改器材");

							// On success the details screen opens with pagestate 3 and pagetype 0,
							// and this screen is finished.
							Intent intent = new Intent(QcDailyMaintainActivity2.this, HbdetailsActivity.class);
							intent.putExtra("navigaid", hbid);
							intent.putExtra("hbname", hbname);
							intent.putExtra("dslsize", dslsize);
							intent.putExtra("pagestate", 3);
							intent.putExtra("pagetype", 0);

							intent.putExtra("zdzllist", zdzlStr);
							intent.putExtra("objhb", nav);

							startActivity(intent);
							finish();
						} else
							showToast("修改日常维护器材失败");
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			case 0:
				showToast("更换器材失败");
				finishProgress();
				break;
			// Any other message code only closes the progress indicator.
			default:
				finishProgress();
				break;
			}
		}
	};

	/**
	 * Shows a progress indicator and starts the submit; the reply comes back through
	 * HbqcAbnormalHandler, which closes the indicator.
	 */
	private void submitHbqcDailyInform_nolight(String hbid, String rcwhdata, String fj, String fjbh, String sm,
			String smnum, String smsj, String smsjnum, String wm, String wmnum, String wmsj, String wmsjnum, String fjia,
			int default_ttcz, int default_fj, int default_fjia, int default_sm, int default_wm) {
		showProgress("正在提交日常维护信息...");
		// The tower-material id and wmDeploy are read from fields, not parameters, so their values
		// at the moment of the tap are the ones sent.
		HbqcDailyEvent.sumbitHbqcdaily_nolight(client, mContext, isbolHbtype, ttcztypeId, hbid, rcwhdata, fj, fjbh, sm,
				smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum, fjia, default_ttcz, default_fj, default_fjia, default_sm,
				default_wm, wmDeploy, HbqcAbnormalHandler);
	}

	// 按浮具填充可选浮架
	public void fjiaSet(String fjuStr) {
		// The frame lists are filled only for float bodies whose text matches exactly; any other
		// text leaves both lists empty, and the frame picker then asks for a float body first.
		list_fjia_text.clear(); // 清空存储text
		list_fjia_value.clear(); // 清空存储value

		// Each float body maps to one frame and its fixed id string, except the last case.
		if (fjuStr.equals("Φ1800浮鼓")) {
			list_fjia_text.add("Φ1800浮鼓架");
			list_fjia_value.add("8a80808f4d6b8686014d6b9a69e2000a");
		} else if (fjuStr.equals("Φ2400浮鼓")) {
			list_fjia_text.add("Φ2400浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3afe3b0004");
		} else if (fjuStr.equals("Φ3050浮鼓")) {
			list_fjia_text.add("Φ3050浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3b3f090005");
		} else if (fjuStr.equals("Φ6000浮鼓")) {
			list_fjia_text.add("Φ6000浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3b8bbe0006");
		} else if (fjuStr.equals("十五米灯船")) {
			list_fjia_text.add("灯船架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a39f7c30003");
		} else if (fjuStr.equals("十米单船")) {
			list_fjia_text.add("罐形架");
			list_fjia_text.add("锥形架");
			list_fjia_text.add("杆形架");

			list_fjia_value.add("8a80808b4d7a2cda014d7a3955a30001");
			list_fjia_value.add("8a80808f4d6b8686014d6b999f030009");
			list_fjia_value.add("8a80808b4d7a2cda014d7a39a6260002");
		}
	}

	// 浮架设置
	private void wzqc_setfjiaValue(String fjvalue) {
		// Sets the default frame for a float body using the same text-to-id pairs as fjiaSet; for
		// any other text, tv_fjia and fjiatypeId stay unchanged.
		if (fjvalue.equals("Φ1800浮鼓")) {
			tv_fjia.setText("Φ1800浮鼓架");
			fjiatypeId = "8a80808f4d6b8686014d6b9a69e2000a";

		} else if (fjvalue.equals("Φ2400浮鼓")) {
			tv_fjia.setText("Φ2400浮鼓架");
			fjiatypeId = "8a80808b4d7a2cda014d7a3afe3b0004";

		} else if (fjvalue.equals("Φ3050浮鼓")) {
			tv_fjia.setText("Φ3050浮鼓架");
			fjiatypeId = "8a80808b4d7a2cda014d7a3b3f090005";

		} else if (fjvalue.equals("Φ6000浮鼓")) {
			tv_fjia.setText("Φ6000浮鼓架");
			fjiatypeId = "8a80808b4d7a2cda014d7a3b8bbe0006";

		} else if (fjvalue.equals("十五米灯船")) {
			tv_fjia.setText("灯船架");
			fjiatypeId = "8a80808b4d7a2cda014d7a39f7c30003";

		} else if (fjvalue.equals("十米单船")) {
			// The default frame depends on substrings of the mark name: one marker gives the first
			// frame, either of two others gives the second, and any other name gives the third.
			if (hbname.contains("白浮")) {
				tv_fjia.setText("锥形架");
				fjiatypeId = "8a80808f4d6b8686014d6b999f030009";
			} else if (hbname.contains("红浮") || hbname.contains("黑浮")) {
				tv_fjia.setText("罐形架");
				fjiatypeId = "8a80808b4d7a2cda014d7a3955a30001";
			} else {
				tv_fjia.setText("杆形架");
				fjiatypeId = "8a80808b4d7a2cda014d7a39a6260002";
			}
		}
	}
}
