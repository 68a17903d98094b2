package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.business.HbDetailEvent;
import cn.brinolix.business.ZdreportEvent;
import cn.brinolix.entity.ZdzlEvent;
import cn.brinolix.view.HbzszlhistoryDialog;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {


	TextView dtxx_appservicerror_text;
	LinearLayout dtxx_toolbar;
	private String dtxx_hbbj;
	ArrayList<String> imgList;
	TextView jtxx_appservicerror_text;
	LinearLayout jtxx_toolbar;
	TextView text_dtxx;
	TextView text_jtxx;
	TextView text_wzqc;
	TextView text_zdzl;
	View view_dtxx;
	View view_jtxx;
	View view_wzqc;
	View view_zdzl;
	TextView wzqc_appservicerror_text;
	EditText wzqc_edit_smnum;
	EditText wzqc_edit_smsjnum;
	EditText wzqc_edit_wmnum;
	EditText wzqc_edit_wmsjnum;
	EditText wzqc_edt_HbSmsj;
	EditText wzqc_edt_HbZd1zdsl;
	EditText wzqc_edt_HbqcFj;
	EditText wzqc_edt_HbqcFjbh;
	EditText wzqc_edt_HbqcFjia;
	EditText wzqc_edt_HbqcQc1dc;
	EditText wzqc_edt_HbqcQc1dcbh;
	EditText wzqc_edt_HbqcQc1dpx;
	EditText wzqc_edt_HbqcQc1dpxs;
	EditText wzqc_edt_HbqcQc1hbd;
	EditText wzqc_edt_HbqcQc1tynb;
	EditText wzqc_edt_HbqcQc2dc;
	EditText wzqc_edt_HbqcQc2dcbh;
	EditText wzqc_edt_HbqcQc2dpx;
	EditText wzqc_edt_HbqcQc2dpxs;
	EditText wzqc_edt_HbqcQc2hbd;
	EditText wzqc_edt_HbqcQc2tynb;
	EditText wzqc_edt_HbqcQc2zdgs;
	EditText wzqc_edt_HbqcQc3dc;
	EditText wzqc_edt_HbqcQc3dcbh;
	EditText wzqc_edt_HbqcQc3dpx;
	EditText wzqc_edt_HbqcQc3dpxs;
	EditText wzqc_edt_HbqcQc3hbd;
	EditText wzqc_edt_HbqcQc3tynb;
	EditText wzqc_edt_HbqcSm;
	EditText wzqc_edt_HbqcTtcz;
	EditText wzqc_edt_HbqcWm;
	EditText wzqc_edt_HbqcWmsj;
	EditText wzqc_edt_HbqcZd3zdgs;
	LinearLayout wzqc_toolbar;

	boolean zdzl_refresh;
	List<ZdzlEvent> zdzl_list = new ArrayList<>();
	LinearLayout zdzl_toolbar;
	HbzszlhistoryDialog zdzl_dialog;
	int zdzl_zimode = 0;
	String zdzl_zdlzmode = "短信";
	List<ZdzlEvent> zdzl_list_zdzlhistory = new ArrayList<>();
	int zdzl_radioText1 = 0;
	int zdzl_radioText2 = -1;
	int zdzl_radioText3 = -1;
	String[] zdzl_zdidArr;
	String navigeid = "";
	int count_jtxx = 0;
	int pagestate = 0;
	JSONArray jtxx_array = null;
	JSONArray dtxx_array = null;
	JSONArray dtxx_array_hbbj = null;
	int pagetype = 0;

	private void changeMenu(int type) {
		pagestate = type;
		imgList.clear();

		if (type == 1) {
			jtxx_toolbar.setVisibility(View.VISIBLE);
			dtxx_toolbar.setVisibility(View.GONE);
			wzqc_toolbar.setVisibility(View.GONE);
			zdzl_toolbar.setVisibility(View.GONE);

			jtxx_appservicerror_text.setVisibility(View.GONE);
			dtxx_appservicerror_text.setVisibility(View.GONE);
			wzqc_appservicerror_text.setVisibility(View.GONE);

			text_jtxx.setTextColor(
					getResources().getColor(R.color.hbdetails_menuTextSelected));
			text_dtxx.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));
			text_wzqc.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));
			text_zdzl.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));

			view_jtxx.setVisibility(View.VISIBLE);
			view_dtxx.setVisibility(View.GONE);
			view_wzqc.setVisibility(View.GONE);
			view_zdzl.setVisibility(View.GONE);

			showProgress("加载数据中...");
			jtxx_array = null;
			count_jtxx = 0;
			HbDetailEvent.getHbjtxxDetail(client, mContext, navigeid,
					hbjtxxxqHandler);
		} else if (type == 2) {
			jtxx_toolbar.setVisibility(View.GONE);
			dtxx_toolbar.setVisibility(View.VISIBLE);
			wzqc_toolbar.setVisibility(View.GONE);
			zdzl_toolbar.setVisibility(View.GONE);

			jtxx_appservicerror_text.setVisibility(View.GONE);
			dtxx_appservicerror_text.setVisibility(View.GONE);
			wzqc_appservicerror_text.setVisibility(View.GONE);

			text_jtxx.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));
			text_dtxx.setTextColor(
					getResources().getColor(R.color.hbdetails_menuTextSelected));
			text_wzqc.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));
			text_zdzl.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));

			view_jtxx.setVisibility(View.GONE);
			view_dtxx.setVisibility(View.VISIBLE);
			view_wzqc.setVisibility(View.GONE);
			view_zdzl.setVisibility(View.GONE);

			dtxx_array = null;
			dtxx_array_hbbj = null;
			dtxx_hbbj = "";

			showProgress("加载数据中...");
			HbDetailEvent.getHbdtxxDetail(client, mContext, navigeid,
					hbdtxxxqHandler);

		} else if (type == 3){

			jtxx_toolbar.setVisibility(View.GONE);
			dtxx_toolbar.setVisibility(View.GONE);
			wzqc_toolbar.setVisibility(View.VISIBLE);
			zdzl_toolbar.setVisibility(View.GONE);

			jtxx_appservicerror_text.setVisibility(View.GONE);
			dtxx_appservicerror_text.setVisibility(View.GONE);
			wzqc_appservicerror_text.setVisibility(View.GONE);

			text_jtxx.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));
			text_dtxx.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));
			text_wzqc.setTextColor(
					getResources().getColor(R.color.hbdetails_menuTextSelected));
			text_zdzl.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));

			view_jtxx.setVisibility(View.GONE);
			view_dtxx.setVisibility(View.GONE);
			view_wzqc.setVisibility(View.VISIBLE);
			view_zdzl.setVisibility(View.GONE);

			getwzqc_Inform();
		
		} else if (type == 4) {

			jtxx_toolbar.setVisibility(View.GONE);
			dtxx_toolbar.setVisibility(View.GONE);
			wzqc_toolbar.setVisibility(View.GONE);
			zdzl_toolbar.setVisibility(View.VISIBLE);

			jtxx_appservicerror_text.setVisibility(View.GONE);
			dtxx_appservicerror_text.setVisibility(View.GONE);
			wzqc_appservicerror_text.setVisibility(View.GONE);

			text_jtxx.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));
			text_dtxx.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));
			text_wzqc.setTextColor(getResources()
					.getColor(R.color.hbdetails_menuTextUnselected));
			text_zdzl.setTextColor(
					getResources().getColor(R.color.hbdetails_menuTextSelected));

			view_jtxx.setVisibility(View.GONE);
			view_dtxx.setVisibility(View.GONE);
			view_wzqc.setVisibility(View.GONE);
			view_zdzl.setVisibility(View.VISIBLE);

			zdzl_refresh = true;

			zdzl_list.clear();
			zdzl_list_zdzlhistory.clear();
			getzdzl_historyInfo();
		}
	}

	private void settingTextViewDraw(int imgid, TextView textview) {
		Drawable selectimg_false_hbqc = getResources().getDrawable(imgid);
		selectimg_false_hbqc.setBounds(0, 0,
				selectimg_false_hbqc.getMinimumWidth(),
				selectimg_false_hbqc.getMinimumHeight());
		textview.setCompoundDrawables(selectimg_false_hbqc, null, null, null);
	}

	private void zdzl_isRunsendzlBefore(String zdlzmode) {
		if (zdzl_zdidArr.length == 1) {
			if (zdzl_zimode == 0) {
				zdzl_zdlzmode = "短信";
			} else {
				zdzl_zdlzmode = "GPRS";
			}
			setZdzlReportRequest(zdzl_zdidArr[zdzl_radioText1], zdzl_zdlzmode,
					zdlzmode);
		} else {
			if (zdzl_zdidArr.length == 2) {
				if (zdzl_radioText2 == -1) {
					showToast("请选择需要操作的终端");
				} else {
					if (zdzl_zimode == 0) {
						zdzl_zdlzmode = "短信";
					} else {
						zdzl_zdlzmode = "GPRS";
					}
					setZdzlReportRequest(zdzl_zdidArr[zdzl_radioText2],
							zdzl_zdlzmode, zdlzmode);
				}
			} else {
				if (zdzl_zdidArr.length == 3) {
					if (zdzl_radioText3 == -1) {
						showToast("请选择需要操作的终端");
					} else {
						if (zdzl_zimode == 0) {
							zdzl_zdlzmode = "短信";
						} else {
							zdzl_zdlzmode = "GPRS";
						}
						setZdzlReportRequest(zdzl_zdidArr[zdzl_radioText3],
								zdzl_zdlzmode, zdlzmode);
					}
				} else {
					showToast("该航标暂无绑定终端！无法发送指令");
				}
			}
		}
	}

	private void setZdzlReportRequest(String zdid, String zdlzmode, String nrhcznr) {
		showProgress("发送终端指令...");
		ZdreportEvent.getHbzdreport(client, mContext, navigeid, zdid,
				zdlzmode, nrhcznr, reportZdzlHandler);
	}

	private void getzdzl_historyInfo() {
		showProgress("正在获取终端指令记录...");
		ZdreportEvent.getHbzdzlRecorde(client, mContext, navigeid,
				0, 1000, hbzlhistoryHandler);
	}

	public void showHbzlDetails(ZdzlEvent zdzlEvent) {
		zdzl_dialog = new HbzszlhistoryDialog(this, zdzlEvent);
		zdzl_dialog
				.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						zdzl_dialog.dismiss();
					}
				});
		zdzl_dialog.show();
	}

	public void onEvent(HbDetailEvent dto) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (pagetype == 0) {
				finish();
			} else {
				finish();
			}
			removeActivity();
		}
		return true;
	}

	public void setEditTextTable(boolean type) {

		wzqc_edt_HbqcTtcz.setEnabled(type);

		wzqc_edt_HbqcFj.setEnabled(type);

		wzqc_edt_HbqcFjbh.setEnabled(type);

		wzqc_edt_HbqcSm.setEnabled(type);

		wzqc_edit_smnum.setEnabled(type);

		wzqc_edt_HbSmsj.setEnabled(type);

		wzqc_edit_smsjnum.setEnabled(type);

		wzqc_edt_HbqcWm.setEnabled(type);

		wzqc_edit_wmnum.setEnabled(type);

		wzqc_edt_HbqcWmsj.setEnabled(type);

		wzqc_edit_wmsjnum.setEnabled(type);

		wzqc_edt_HbqcFjia.setEnabled(type);

		wzqc_edt_HbqcQc1dc.setEnabled(type);

		wzqc_edt_HbZd1zdsl.setEnabled(type);

		wzqc_edt_HbqcQc1dcbh.setEnabled(type);

		wzqc_edt_HbqcQc1hbd.setEnabled(type);

		wzqc_edt_HbqcQc1dpx.setEnabled(type);

		wzqc_edt_HbqcQc1dpxs.setEnabled(type);

		wzqc_edt_HbqcQc1tynb.setEnabled(type);

		wzqc_edt_HbqcQc2dc.setEnabled(type);

		wzqc_edt_HbqcQc2zdgs.setEnabled(type);

		wzqc_edt_HbqcQc2dcbh.setEnabled(type);

		wzqc_edt_HbqcQc2hbd.setEnabled(type);

		wzqc_edt_HbqcQc2dpx.setEnabled(type);

		wzqc_edt_HbqcQc2dpxs.setEnabled(type);

		wzqc_edt_HbqcQc2tynb.setEnabled(type);

		wzqc_edt_HbqcQc3dc.setEnabled(type);

		wzqc_edt_HbqcZd3zdgs.setEnabled(type);

		wzqc_edt_HbqcQc3dcbh.setEnabled(type);

		wzqc_edt_HbqcQc3hbd.setEnabled(type);

		wzqc_edt_HbqcQc3dpx.setEnabled(type);

		wzqc_edt_HbqcQc3dpxs.setEnabled(type);

		wzqc_edt_HbqcQc3tynb.setEnabled(type);

	}

	public void setEditTextTable_fjia(boolean type) {

		wzqc_edt_HbqcTtcz.setEnabled(type);

		wzqc_edt_HbqcFj.setEnabled(type);

		wzqc_edt_HbqcFjbh.setEnabled(type);

		wzqc_edt_HbqcSm.setEnabled(type);

		wzqc_edit_smnum.setEnabled(type);

		wzqc_edt_HbSmsj.setEnabled(type);

		wzqc_edit_smsjnum.setEnabled(type);

		wzqc_edt_HbqcWm.setEnabled(type);

		wzqc_edit_wmnum.setEnabled(type);

		wzqc_edt_HbqcWmsj.setEnabled(type);

		wzqc_edit_wmsjnum.setEnabled(type);

		// the attachment field stays locked whatever the other fields do
		wzqc_edt_HbqcFjia.setEnabled(false);

		wzqc_edt_HbqcQc1dc.setEnabled(type);

		wzqc_edt_HbZd1zdsl.setEnabled(type);

		wzqc_edt_HbqcQc1dcbh.setEnabled(type);

		wzqc_edt_HbqcQc1hbd.setEnabled(type);

		wzqc_edt_HbqcQc1dpx.setEnabled(type);

		wzqc_edt_HbqcQc1dpxs.setEnabled(type);

		wzqc_edt_HbqcQc1tynb.setEnabled(type);

		wzqc_edt_HbqcQc2dc.setEnabled(type);

		wzqc_edt_HbqcQc2zdgs.setEnabled(type);

		wzqc_edt_HbqcQc2dcbh.setEnabled(type);

		wzqc_edt_HbqcQc2hbd.setEnabled(type);

		wzqc_edt_HbqcQc2dpx.setEnabled(type);

		wzqc_edt_HbqcQc2dpxs.setEnabled(type);

		wzqc_edt_HbqcQc2tynb.setEnabled(type);

		wzqc_edt_HbqcQc3dc.setEnabled(type);

		wzqc_edt_HbqcZd3zdgs.setEnabled(type);

		wzqc_edt_HbqcQc3dcbh.setEnabled(type);

		wzqc_edt_HbqcQc3hbd.setEnabled(type);

		wzqc_edt_HbqcQc3dpx.setEnabled(type);

		wzqc_edt_HbqcQc3dpxs.setEnabled(type);

		wzqc_edt_HbqcQc3tynb.setEnabled(type);

	}
}
