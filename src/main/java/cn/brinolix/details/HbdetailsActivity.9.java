package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.entity.hbqc.Hbqcevent;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		SwipeRefreshLayout.OnRefreshListener {
	/** 浮具的显示值 */
	private List<Hbqcevent> list_fj = new ArrayList<Hbqcevent>();
	/** 首锚索具的显示值 */
	private List<Hbqcevent> list_smsj = new ArrayList<Hbqcevent>();
	/** 尾锚索具的显示值 */
	private List<Hbqcevent> list_wmsj = new ArrayList<Hbqcevent>();
	/** 首锚的显示值 */
	private List<Hbqcevent> list_sm = new ArrayList<Hbqcevent>();
	/** 尾锚的显示值 */
	private List<Hbqcevent> list_wm = new ArrayList<Hbqcevent>();
	/** 电池的显示值 */
	private List<Hbqcevent> list_dc = new ArrayList<Hbqcevent>();
	/** 航标灯的显示值 */
	private List<Hbqcevent> list_hbd = new ArrayList<Hbqcevent>();
	/** 电瓶箱的显示值 */
	private List<Hbqcevent> list_dpx = new ArrayList<Hbqcevent>();
	/** 塔铁材质的显示值 */
	private List<Hbqcevent> list_ttcz = new ArrayList<Hbqcevent>();

	/** 塔铁材质的显示Text */
	private List<String> list_ttcz_text = new ArrayList<String>();
	/** 塔铁材质的显示value */
	private List<String> list_ttcz_value = new ArrayList<String>();
	/** 塔铁材质的当前选择类型的id */
	private String ttcztypeId = "";

	/** 浮具的显示Text */
	private List<String> list_fj_text = new ArrayList<String>();
	/** 浮具的显示value */
	private List<String> list_fj_value = new ArrayList<String>();
	/** 浮具的当前选择类型的id */
	private String fjtypeId = "";

	/** 浮具明细的显示Text */
	private List<String> list_fjia_text = new ArrayList<String>();
	/** 浮具明细的显示value */
	private List<String> list_fjia_value = new ArrayList<String>();
	/** 浮具明细的当前选择类型的id */
	private String fjiatypeId = "";

	/** 首锚的显示Text */
	private List<String> list_sm_text = new ArrayList<String>();
	/** 首锚的显示value */
	private List<String> list_sm_value = new ArrayList<String>();
	/** 首锚的当前选择类型的id */
	private String smtypeId = "";

	/** 首锚索具的显示Text */
	private List<String> list_smsj_text = new ArrayList<String>();
	/** 首锚索具的显示value */
	private List<String> list_smsj_value = new ArrayList<String>();
	/** 首锚索具的当前选择类型的id */
	private String smsjtypeId = "";

	/** 尾锚的显示Text */
	private List<String> list_wm_text = new ArrayList<String>();
	/** 尾锚的显示value */
	private List<String> list_wm_value = new ArrayList<String>();
	/** 尾锚的当前选择类型的id */
	private String wmtypeId = "";

	/** 尾锚索具的显示Text */
	private List<String> list_wmsj_text = new ArrayList<String>();
	/** 尾锚索具的显示value */
	private List<String> list_wmsj_value = new ArrayList<String>();
	/** 尾锚索具的当前选择类型的id */
	private String wmsjtypeId = "";

	/** 电池的显示Text */
	private List<String> list_dc_text = new ArrayList<String>();
	/** 电池的显示value */
	private List<String> list_dc_value = new ArrayList<String>();

	/** 电瓶箱的显示Text */
	private List<String> list_dpx_text = new ArrayList<String>();
	/** 电瓶箱的显示value */
	private List<String> list_dpx_value = new ArrayList<String>();

	/** 航标灯的显示Text */
	private List<String> list_hbd_text = new ArrayList<String>();
	/** 航标灯的显示value */
	private List<String> list_hbd_value = new ArrayList<String>();
	/** 塔铁材质的Dialog数组 */
	private String[] ttczarray;
	/** 首锚的Dialog数组 */
	private String[] smarray;
	/** 首锚索具的Dialog数组 */
	private String[] smsjarray;
	/** 尾锚的Dialog数组 */
	private String[] wmarray;
	/** 尾锚索具的Dialog数组 */
	private String[] wmsjarray;
	/** 浮具类型的Dialog数组 */
	private String[] fjarray;
	/** 浮具明细类型的Dialog数组 */
	private String[] fjiaarray;
	/** 电池的Dialog数组 */
	private String[] dcarray;
	/** 电瓶箱的Dialog数组 */
	private String[] dpxarray;
	/** 航标灯的Dialog数组 */
	private String[] hbdarray;

	/** 首锚的输入文本框 */
	EditText wzqc_edt_HbqcSm;
	/** 首锚索具的输入文本框 */
	EditText wzqc_edt_HbSmsj;
	/** 尾锚的输入文本框 */
	EditText wzqc_edt_HbqcWm;
	/** 尾锚索具的输入文本框 */
	EditText wzqc_edt_HbqcWmsj;
	/** 塔铁材质的输入文本框 */
	EditText wzqc_edt_HbqcTtcz;
	/** 浮具明细的输入文本框 */
	EditText wzqc_edt_HbqcFjia;
	/** 浮具类型的输入文本框 */
	EditText wzqc_edt_HbqcFj;
	/** 尾锚数量的输入文本框 */
	EditText wzqc_edit_wmnum;
	/** 尾锚索具数量的输入文本框 */
	EditText wzqc_edit_wmsjnum;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.wzqc_text_hbqc_ttcz:
				list_ttcz_text.clear();
				list_ttcz_value.clear();
				if (list_ttcz.size() != 0) {
					for (int i = 0; i < list_ttcz.size(); i++) {
						list_ttcz_text.add(list_ttcz.get(i).getText());
						list_ttcz_value.add(list_ttcz.get(i).getValue());
					}
					ttczarray = list_ttcz_text.toArray(new String[list_ttcz_text
							.size()]);
					if (ttczarray.length > 0) {
						wzqc_showTtcz_dialog();
					}
				} else {
					showToast("暂无塔铁材质");
				}
				break;
			case R.id.wzqc_text_hbqc_fj:
				list_fj_text.clear();
				list_fj_value.clear();
				if (list_fj.size() != 0) {
					for (int i = 0; i < list_fj.size(); i++) {
						list_fj_text.add(list_fj.get(i).getText());
						list_fj_value.add(list_fj.get(i).getValue());
					}
					fjarray = list_fj_text.toArray(new String[list_fj_text
							.size()]);
					if (fjarray.length > 0) {
						wzqc_showFJ_dialog();
					}
				} else {
					showToast("暂无浮具");
				}
				break;
			case R.id.wzqc_text_hbqc_fjia:
				wzqc_edt_HbqcFjia.setText("");
				if (list_fjia_text.size() > 0) {
					fjiaarray = list_fjia_text.toArray(new String[list_fjia_text
							.size()]);
					wzqc_showFJIA_dialog();
				} else {
					showToast("请先选择浮具");
				}
				break;
			case R.id.wzqc_text_hbqc_sm:
				list_sm_text.clear();
				list_sm_value.clear();
				if (list_sm.size() != 0) {
					for (int i = 0; i < list_sm.size(); i++) {
						list_sm_text.add(list_sm.get(i).getText());
						list_sm_value.add(list_sm.get(i).getValue());
					}
					smarray = list_sm_text.toArray(new String[list_sm_text
							.size()]);
					if (smarray.length > 0) {
						wzqc_showSm_dialog();
					}
				} else {
					showToast("暂无首锚");
				}
				break;
			case R.id.wzqc_text_hb_smsj:
				list_smsj_text.clear();
				list_smsj_value.clear();
				if (list_smsj.size() != 0) {
					for (int i = 0; i < list_smsj.size(); i++) {
						list_smsj_text.add(list_smsj.get(i).getText());
						list_smsj_value.add(list_smsj.get(i).getValue());
					}
					smsjarray = list_smsj_text.toArray(new String[list_smsj_text
							.size()]);
					if (smsjarray.length > 0) {
						wzqc_showSmsj_dialog();
					}
				} else {
					showToast("暂无索具");
				}
				break;
			case R.id.wzqc_text_hbqc_wm:
				list_wm_text.clear();
				list_wm_value.clear();
				if (list_wm.size() != 0) {
					list_wm_text.add("");
					list_wm_value.add("");

					for (int i = 0; i < list_wm.size(); i++) {
						list_wm_text.add(list_wm.get(i).getText());
						list_wm_value.add(list_wm.get(i).getValue());
					}
					wmarray = list_wm_text.toArray(new String[list_wm_text
							.size()]);
					if (wmarray.length > 0) {
						wzqc_showWm_dialog();
					}
				} else {
					showToast("暂无尾锚");
				}
				break;
			case R.id.wzqc_text_hbqc_wmsj:
				list_wmsj_text.clear();
				list_wmsj_value.clear();
				if (list_wmsj.size() != 0) {
					list_wmsj_text.add("");
					list_wmsj_value.add("");

					for (int i = 0; i < list_wmsj.size(); i++) {
						list_wmsj_text.add(list_wmsj.get(i).getText());
						list_wmsj_value.add(list_wmsj.get(i).getValue());
					}
					wmsjarray = list_wmsj_text.toArray(new String[list_wmsj_text
							.size()]);
					if (wmsjarray.length > 0) {
						wzqc_showWmsj_dialog();
					}
				} else {
					showToast("暂无索具");
				}
				break;
			case R.id.wzqc_text_hbqc_qc1dc:// 1区电池
				list_dc_text.clear();
				list_dc_value.clear();
				if (list_dc.size() != 0) {
					for (int i = 0; i < list_dc.size(); i++) {
						list_dc_text.add(list_dc.get(i).getText());
						list_dc_value.add(list_dc.get(i).getValue());
					}
					dcarray = list_dc_text
							.toArray(new String[list_dc_text.size()]);
					if (dcarray.length > 0) {
						wzqc_showHbdc_dialog(1);
					}
				} else {
					showToast("暂无电池");
				}
				break;
			case R.id.wzqc_text_hbqc_qc1hbd:// 一区航标灯
				list_hbd_text.clear();
				list_hbd_value.clear();
				if (list_hbd.size() != 0) {
					for (int i = 0; i < list_hbd.size(); i++) {
						list_hbd_text.add(list_hbd.get(i).getText());
						list_hbd_value.add(list_hbd.get(i).getValue());
					}
					hbdarray = list_hbd_text
							.toArray(new String[list_hbd_text.size()]);
					if (hbdarray.length > 0) {
						wzqc_showHblight_dialog(1);
					}
				} else {
					showToast("暂无航标灯");
				}
				break;
			case R.id.wzqc_text_hbqc_qc1dpx:// 一区电瓶箱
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
						wzqc_showHb_dpx_dialog(1);
					}
				} else {
					showToast("暂无电瓶箱");
				}
				break;
			case R.id.wzqc_text_hbqc_qc2dc:// 2区电池
				list_dc_text.clear();
				list_dc_value.clear();
				if (list_dc.size() != 0) {
					for (int i = 0; i < list_dc.size(); i++) {
						list_dc_text.add(list_dc.get(i).getText());
						list_dc_value.add(list_dc.get(i).getValue());
					}
					dcarray = list_dc_text
							.toArray(new String[list_dc_text.size()]);
					if (dcarray.length > 0) {
						wzqc_showHbdc_dialog(2);
					}
				} else {
					showToast("暂无电池");
				}
				break;
			case R.id.wzqc_text_hbqc_qc2hbd:// 二区航标灯
				list_hbd_text.clear();
				list_hbd_value.clear();
				if (list_hbd.size() != 0) {
					for (int i = 0; i < list_hbd.size(); i++) {
						list_hbd_text.add(list_hbd.get(i).getText());
						list_hbd_value.add(list_hbd.get(i).getValue());
					}
					hbdarray = list_hbd_text
							.toArray(new String[list_hbd_text.size()]);
					if (hbdarray.length > 0) {
						wzqc_showHblight_dialog(2);
					}
				} else {
					showToast("暂无航标灯");
				}
				break;
			case R.id.wzqc_text_hbqc_qc2dpx:// 二区电瓶箱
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
						wzqc_showHb_dpx_dialog(2);
					}
				} else {
					showToast("暂无电瓶箱");
				}
				break;
			case R.id.wzqc_text_hbqc_qc3dc:// 3区电池
				list_dc_text.clear();
				list_dc_value.clear();
				if (list_dc.size() != 0) {
					for (int i = 0; i < list_dc.size(); i++) {
						list_dc_text.add(list_dc.get(i).getText());
						list_dc_value.add(list_dc.get(i).getValue());
					}
					dcarray = list_dc_text
							.toArray(new String[list_dc_text.size()]);
					if (dcarray.length > 0) {
						wzqc_showHbdc_dialog(3);
					}
				} else {
					showToast("暂无电池");
				}
				break;
			case R.id.wzqc_text_hbqc_qc3hbd:// 3区航标灯
				list_hbd_text.clear();
				list_hbd_value.clear();
				if (list_hbd.size() != 0) {
					for (int i = 0; i < list_hbd.size(); i++) {
						list_hbd_text.add(list_hbd.get(i).getText());
						list_hbd_value.add(list_hbd.get(i).getValue());
					}
					hbdarray = list_hbd_text
							.toArray(new String[list_hbd_text.size()]);
					if (hbdarray.length > 0) {
						wzqc_showHblight_dialog(3);
					}
				} else {
					showToast("暂无航标灯");
				}
				break;
			case R.id.wzqc_text_hbqc_qc3dpx:// 3区电瓶箱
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
						wzqc_showHb_dpx_dialog(3);
					}
				} else {
					showToast("暂无电瓶箱");
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	public void wzqc_showTtcz_dialog() {
		new AlertDialog.Builder(this).setItems(ttczarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						wzqc_edt_HbqcTtcz.setText(ttczarray[which]);
						ttcztypeId = list_ttcz_value.get(which);
					}
				}).create().show();
	}

	public void wzqc_showFJ_dialog() {
		new AlertDialog.Builder(this).setItems(fjarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						wzqc_edt_HbqcFj.setText(fjarray[which]);
						fjtypeId = list_fj_value.get(which);
						wzqc_fjiaSet(fjarray[which]);
						wzqc_setfjiaValue(fjarray[which]);
					}
				}).create().show();
	}

	public void wzqc_showFJIA_dialog() {
		new AlertDialog.Builder(this).setItems(fjiaarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						wzqc_edt_HbqcFjia.setText(fjiaarray[which]);
						fjiatypeId = list_fjia_value.get(which);
					}
				}).create().show();
	}

	public void wzqc_showSm_dialog() {
		new AlertDialog.Builder(this).setItems(smarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						wzqc_edt_HbqcSm.setText(smarray[which]);
						smtypeId = list_sm_value.get(which);
					}
				}).create().show();
	}

	public void wzqc_showSmsj_dialog() {
		new AlertDialog.Builder(this).setItems(smsjarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						wzqc_edt_HbSmsj.setText(smsjarray[which]);
						smsjtypeId = list_smsj_value.get(which);
					}
				}).create().show();
	}

	public void wzqc_showWm_dialog() {
		new AlertDialog.Builder(this).setItems(wmarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						wzqc_edt_HbqcWm.setText(wmarray[which]);
						wmtypeId = list_wm_value.get(which);
						if (wmarray[which].equals("")) {
							wzqc_edit_wmnum.setText("0");
						}
					}
				}).create().show();
	}

	public void wzqc_showWmsj_dialog() {
		new AlertDialog.Builder(this).setItems(wmsjarray,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						wzqc_edt_HbqcWmsj.setText(wmsjarray[which]);
						wmsjtypeId = list_wmsj_value.get(which);
						if (wmsjarray[which].equals("")) {
							wzqc_edit_wmsjnum.setText("0");
						}
					}
				}).create().show();
	}
}
