/*
 * Shows one record's details in four tabs, numbered 1 to 4 in pagestate: jtxx, dtxx, wzqc and
 * zdzl, each with its own toolbar, plus shortcuts to a map, a photo screen and a picture gallery.
 * changeMenu switches the visible tab and starts a new request every time it runs. The jtxx, dtxx,
 * command-send, command-history and equipment-update replies come back through Handlers whose
 * msg.what is 0 on failure and 1 with the JSON text in msg.obj; the wzqc load and the photo upload
 * are handled in the onEvent methods. The handlers copy JSON values into fields and views, append
 * picture URLs to imgList, imgListname and imgListtime for the gallery, and fill the header
 * labels. A zdlist array of up to three entries drives the light1 to light3 selectors in jtxx and
 * dtxx. The wzqc form fills pickers from server option lists, keeps the chosen ids, validates by
 * light count and submits; the zdzl tab sends a command to one chosen terminal and then reloads
 * the history.
 */
package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.adapter.HbZdhistoryAdapter;
import cn.brinolix.alarm.process.HbalarmprocessActivity;
import cn.brinolix.business.HbDetailEvent;
import cn.brinolix.business.HbUploadEvent;
import cn.brinolix.business.HbmoreQcEvent;
import cn.brinolix.business.ZdreportEvent;
import cn.brinolix.chart.BatteryvoltageChartActivity;
import cn.brinolix.chart.HbtrackChartActivity;
import cn.brinolix.chart.HbzdsbHistoryActivity;
import cn.brinolix.entity.HbqclistEntity;
import cn.brinolix.entity.HbqcmoreEvent;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.ZdzlEvent;
import cn.brinolix.entity.hbqc.Hbqcevent;
import cn.brinolix.equipment.abnormal_recovery.QcAbnormalRecoveryActivity;
import cn.brinolix.equipment.daily_maintenance.QcDailyMaintainActivity;
import cn.brinolix.map.MapActivity;
import cn.brinolix.meet.GalleryActivity;
import cn.brinolix.meet.HbphotoActivity;
import cn.brinolix.utils.FilenewUtil;
import cn.brinolix.utils.PhotoUtil;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.Utility;
import cn.brinolix.utils.wzqc.SpfwzqcSerialize;
import cn.brinolix.view.HbzszlhistoryDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every tab header, button and row. One onTouch turns the wzqc picker fields
 * into list dialogs. onRefresh answers the pull gesture on the zdzl list. Both onClick and onTouch
 * dispatch on the view id.
 */
@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * lin_dw opens MapActivity when the navigation layer flag is on, and lin_pz opens
	 * HbphotoActivity; both then finish this screen.
	 */
	LinearLayout lin_dw, lin_pz;
	TextView tv_title;
	/**
	 * Stays null until bottomwindow first shows it; bottomwindow builds a new window only when
	 * this is null or not showing, so a second call while it is visible does nothing.
	 */
	private PopupWindow popupWindow = null;

	/**
	 * Both come from the intent extras navigaid and hbname. navigeid is sent with every request
	 * made here. naviganame is shown in the header and is searched for the substrings tested in
	 * wzqc_setfjiaValue when it picks a default frame.
	 */
	String navigeid = "", naviganame = "";
	/**
	 * Current tab, 1 to 4, written by changeMenu. The starting value comes from the pagestate
	 * extra with default 0; changeMenu(0) matches no branch, so with that default no tab is shown
	 * or loaded until a header is tapped. onRefresh reloads only while this is 4.
	 */
	int pagestate = 0;
	int pagetype = 0;
	/**
	 * Object from the objhb extra, handed on unchanged to MapActivity, HbphotoActivity and the
	 * equipment screens opened from QcAbnormalResultDialog.
	 */
	Navigation nav;
	SwipeRefreshLayout mSwipeLayout;
	/**
	 * Shared ImageLoader instance. Every loader draws its own hbtp URL into ima_hb_tp, so the
	 * reply that arrives last decides the header picture.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	RelativeLayout rela_jtxx;
	TextView text_jtxx;
	View view_jtxx;
	LinearLayout jtxx_toolbar;
	RelativeLayout rela_jtxx_dxx;
	LinearLayout linear_dtxx_bjxx;
	LinearLayout linear_jtxx_topcontent;
	LinearLayout jtxx_light1, jtxx_light2, jtxx_light3;
	View jtxx_view_light1, jtxx_view_light2, jtxx_view_light3;
	TextView jtxx_text_light1, jtxx_text_light2, jtxx_text_light3;
	RelativeLayout rela_dtxx;
	TextView text_dtxx;
	View view_dtxx;
	RelativeLayout rela_dtxx_dxx;
	LinearLayout dtxx_toolbar;
	LinearLayout dtxx_light1, dtxx_light2, dtxx_light3;
	View dtxx_view_light1, dtxx_view_light2, dtxx_view_light3;
	TextView dtxx_text_light1, dtxx_text_light2, dtxx_text_light3;
	/**
	 * Item arrays for the picker dialogs, rebuilt from the matching *_text list on each touch in
	 * onTouch. The index a dialog returns points at the same position in the matching *_value
	 * list, because both lists are filled in one loop.
	 */
	private String[] dpxarray, fjarray, fjiaarray, dcarray, smarray, wmarray, wmsjarray,
			smsjarray, hbdarray, ttczarray;

	RelativeLayout rela_zdzl;
	TextView text_zdzl;
	View view_zdzl;

	RelativeLayout rela_wzqc;
	TextView text_wzqc;
	View view_wzqc;

	// Terminal command (zdzl) tab
	ListView zdzl_listview;
	RadioButton zdzl_d1_radio1, zdzl_d2_radio1, zdzl_d2_radio2, zdzl_d3_radio1,
			zdzl_d3_radio2, zdzl_d3_radio3;
	RadioGroup zdzl_radiogroup1, zdzl_radiogroup2, zdzl_radiogroup3;
	LinearLayout zdzl_linlay1, zdzl_linlay2, zdzl_linlay3;
	CheckBox zdzl_ck_zlmode;
	Button zdzl_btn_cq, zdzl_btn_csh, zdzl_btn_ljss;
	EditText zdzl_edit;
	LinearLayout zdzl_toolbar;
	HbzszlhistoryDialog zdzl_dialog;

	// Inspection (wzqc) tab
	LinearLayout wzqc_linHbD1qc, wzqc_linHbD2qc, wzqc_linHbD3qc;
	LinearLayout wzqc_linHbqcFbxx, wzqc_linHbqcAbxx;
	RelativeLayout wzqc_rela_wm, wzqc_rela_wmsj;
	TextView wzqc_submit_updata_qc, wzqc_text_updata_qc, wzqc_setwm;
	EditText wzqc_edt_HbqcSm, wzqc_edt_HbqcWmsj, wzqc_edt_HbqcWm, wzqc_edt_HbqcFj,
			wzqc_edt_HbqcTtcz, wzqc_edt_HbqcFjia;
	EditText wzqc_edt_HbqcQc1hbd, wzqc_edt_HbqcQc2hbd, wzqc_edt_HbqcQc3hbd;
	EditText wzqc_edt_HbqcQc1tynb, wzqc_edt_HbqcQc2tynb, wzqc_edt_HbqcQc3tynb;
	EditText wzqc_edt_HbqcQc2zdgs, wzqc_edt_HbqcZd3zdgs;
	EditText wzqc_edt_HbqcQc1dcbh, wzqc_edt_HbqcQc2dcbh, wzqc_edt_HbqcQc3dcbh;
	EditText wzqc_edt_HbqcQc1dc, wzqc_edt_HbqcQc2dc, wzqc_edt_HbqcQc3dc;
	EditText wzqc_edt_HbqcQc1dpx, wzqc_edt_HbqcQc2dpx, wzqc_edt_HbqcQc3dpx;
	EditText wzqc_edt_HbqcQc1dpxs, wzqc_edt_HbqcQc2dpxs, wzqc_edt_HbqcQc3dpxs;
	LinearLayout wzqc_linear_d1_dcbh1, wzqc_linear_d1_dcbh2, wzqc_linear_d2_dcbh1,
			wzqc_linear_d2_dcbh2, wzqc_linear_d3_dcbh1, wzqc_linear_d3_dcbh2;
	LinearLayout wzqc_toolbar;
	EditText wzqc_edit_wmsjnum, wzqc_edit_wmnum, wzqc_edit_smsjnum, wzqc_edit_smnum,
			wzqc_edit_d1_dcbh1_2a, wzqc_edit_d1_dcbh1_2b, wzqc_edit_d1_dcbh1_2c,
			wzqc_edit_d1_dcbh1_2d, wzqc_edit_d1_dcbh1_2e, wzqc_edit_d1_dcbh1_2f,
			wzqc_edit_d2_dcbh1_2a, wzqc_edit_d2_dcbh1_2b, wzqc_edit_d2_dcbh1_2c,
			wzqc_edit_d2_dcbh1_2d, wzqc_edit_d2_dcbh1_2e, wzqc_edit_d2_dcbh1_2f,
			wzqc_edit_d3_dcbh1_2a, wzqc_edit_d3_dcbh1_2b, wzqc_edit_d3_dcbh1_2c,
			wzqc_edit_d3_dcbh1_2d, wzqc_edit_d3_dcbh1_2e, wzqc_edit_d3_dcbh1_2f;
	EditText wzqc_edt_HbZd1zdsl, wzqc_edt_HbSmsj,
			wzqc_edt_HbqcFjbh;
	TextView wzqc_appservicerror_text;
	View viewleft, viewright, viewleft1, viewright1;
	LinearLayout dtxx_jbxxContent, dtxx_hbdyxztContent, dtxx_bjxxContent,
			dtxx_zdsbxxContent, dtxx_wzxxContent, dtxx_zddlxxContent,
			dtxx_bjxxContent2;
	TextView dtxx_hbgj, dtxx_ssfs, dtxx_dqfddl, dtxx_rksj, dtxx_zdxlh, dtxx_dqkzqzt,
			dtxx_lsxx, dtxx_hbd, dtxx_zdcddl, dtxx_dqcddl, dtxx_gzdl, dtxx_dqzb,
			dtxx_yjdbcjl, dtxx_dcdy, dtxx_zdsbsj, dtxx_dqdz;
	TextView dtxx_dldy, dtxx_dzjczt, dtxx_gzzt, dtxx_gpstxgz, dtxx_hbdtxzt, dtxx_dwjd,
			dtxx_dqrgz;
	TextView dtxx_text_zdsb, dtxx_text_jbxx, dtxx_text_hbdyxzt, dtxx_text_bjxx,
			dtxx_text_wzxx, dtxx_text_zddlxx;
	ImageView img_dtxx_yjdbcjl, img_dtxx_gzdl, img_dtxx_zdsbsj, img_dtxx_dqkzqzt,
			img_dtxx_dcdy, img_dtxx_dqdz, img_dtxx_hbd, img_dtxx_dqzb;
	ImageView ima_hb_tp;
	TextView dtxx_bjlx1, dtxx_bjsj1, dtxx_bjdjsj1, dtxx_bjdj, dtxx_bjsj2, dtxx_bjdjsj2,
			dtxx_bjlx2, dtxx_bjdjr1, dtxx_bjdjr2;
	TextView dtxx_appservicerror_text;

	TextView dtxx_zdgz;

	// Open/closed state of the collapsible dtxx sections
	private int count_dtxx_jbxx = 0;
	/**
	 * Click counters for the six collapsible dtxx sections, read by parity in onClick. Starting
	 * from 0, the first click makes 1 (odd) and collapses the section, and the second makes 2
	 * (even) and shows it again. Nothing in changeMenu resets them, so a section's state carries
	 * over dtxx reloads.
	 */
	private int count_dtxx_zdsb = 0;
	private int count_dtxx_wzxx = 0;
	private int count_dtxx_hbdyxzt = 0;
	private int count_dtxx_zddlxx = 0;
	private int count_dtxx_bjxx = 0;

	TextView jtxx_appservicerror_text;
	TextView jtxx_hb_zshb, jtxx_hb_cd, jtxx_hb_fw, jtxx_hb_pymx, jtxx_hb_wymx;
	TextView jtxx_hb_bzwz, jtxx_hb_bzwz_dj, jtxx_hb_bzwz_bw, jtxx_hbd_zdxlh, jtxx_hbd_dz,
			jtxx_hbd_dys, jtxx_hb_wtdw;
	TextView jtxx_hb_number, jtxx_hb_disance, jtxx_hb_qq;
	CheckBox jtxx_hb_ck_change;
	TextView jtxx_text_drop;
	ImageView img_drop;
	TextView text_hb_gldw, text_hb_sssd, text_hb_xz, text_hb_name, text_hb_type,
			text_hb_classify, text_hb_species, text_hb_hlyyjl, text_hb_zxaqhxjl;
	TextView text_hbd_lxzq, text_hbd_bjlmd, text_hbd_bjzq, text_hbd_rgf,
			text_hbd_dygmx;
	TextView text_hbd_dydmx, text_hbd_imei, text_hbd_imsi;
	/**
	 * Number of lights from getDsl() in the wzqc reply. The values 1, 2 and 3 decide how many
	 * light blocks are filled and which submit method and checks run; any other value goes to the
	 * nolight submit.
	 */
	int wzqc_dslsize;

	File tempPtotoFile;
	/**
	 * Raw jtxx values copied from the reply's data object by hbjtxxxqHandler and rendered by
	 * setJtxxValue. jtxx_zdlist keeps the terminal list as JSON text, and the jtxx_hbimages fields
	 * keep JSON array text that is "[]" when the key was absent.
	 */
	private String jtxx_zdlist, jtxx_hbdl, jtxx_pymx,
			jtxx_wymx, jtxx_lonX54, jtxx_latY54, jtxx_lonX2000, jtxx_latY2000,
			jtxx_afb, jtxx_zshb, jtxx_fw, jtxx_cd, jtxx_data, jtxx_hbbm, jtxx_wtdw,
			jtxx_hbimagesname, jtxx_hbimagestime, jtxx_hbimages, jtxx_hbtp,
			jtxx_zxaqjl, jtxx_hlyyjl, jtxx_fwjl, jtxx_hbzl, jtxx_bridge, jtxx_hbxz,
			jtxx_hbgldw, jtxx_hbsd;
	/**
	 * Read with getDouble from lonX84 and latY84, so a missing or non-numeric value throws and
	 * stops the rest of the jtxx parse.
	 */
	private double jtxx_lonX84, jtxx_latY84;
	/**
	 * Parsed zdlist of the jtxx reply. changeMenu(1) sets it to null before each load, and the
	 * jtxx light clicks read indexes 0 to 2.
	 */
	JSONArray jtxx_array = null;
	/**
	 * Click counter for jtxx_text_drop, reset to 0 on each jtxx load. An odd count hides
	 * linear_jtxx_topcontent and an even count shows it.
	 */
	int count_jtxx = 0;

	/**
	 * dtxx values from the last dtxx reply. dtxx_hbbj and dtxx_bjcl hold the JSON text of the
	 * shown terminal's hbbj and bjcl arrays; both are read again when the bjdj button is clicked.
	 */
	private String dtxx_zdlist, dtxx_hbbj, dtxx_data, dtxx_hbgldw, dtxx_hbsd,
			dtxx_hbtp, dtxx_hbimagesname, dtxx_hbimagestime, dtxx_hbimages, dtxx_bjcl;

	/**
	 * Parallel lists of picture URLs, names and times, passed to GalleryActivity when the header
	 * picture is tapped. Every loader appends to them, and changeMenu clears imgList before each
	 * load.
	 */
	ArrayList<String> imgList;
	ArrayList<String> imgListname;
	ArrayList<String> imgListtime;

	/**
	 * Last wzqc payload from onEvent(HbmoreQcEvent); wzqc_setAbView and wzqc_setFbView read their
	 * values from it.
	 */
	HbqcmoreEvent wzqc_hbqcevent;
	/**
	 * Taken from isQC() of the payload. It picks one of the two submit button labels and lets the
	 * loss path in wzqc_showUpdataQcDialog go ahead only when it is true.
	 */
	boolean wzqc_isQC;
	/**
	 * From getIsfb(). True shows the Fb block and makes submit require fj, fjbh and fjia; false
	 * shows the Ab block and requires a ttcz choice. The value is also sent with every submit.
	 */
	boolean wzqc_isbolHbtype;
	/**
	 * Starts at -1, so the first wzqc_setwm click makes 0 (even): wzqc_wmDeploy becomes 0 and the
	 * wm rows hide. The next click makes 1, which shows the rows again and sets wzqc_wmDeploy back
	 * to 1.
	 */
	int wzqc_countWm = -1;
	/**
	 * Sent as the last value of every wzqc submit; it stays 1 until the wm rows are first hidden.
	 */
	int wzqc_wmDeploy = 1;

	// Option lists of the inspection form: entries, display texts and ids
	private List<Hbqcevent> list_fj = new ArrayList<Hbqcevent>();
	/**
	 * onEvent(HbmoreQcEvent) replaces these lists with the payload's own lists. list_smsj and
	 * list_wmsj are both filled from getSjxx(), and list_sm and list_wm both from getMjxx(), so
	 * each pair offers the options of one source.
	 */
	private List<Hbqcevent> list_smsj = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_wmsj = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_sm = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_wm = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_dc = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_hbd = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_dpx = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_ttcz = new ArrayList<Hbqcevent>();;
	/**
	 * Display texts and ids rebuilt from list_ttcz on each touch, plus the id of the last pick.
	 * wzqc_setAbView also seeds ttcztypeId. The other *_text, *_value and *typeId groups below
	 * follow the same pattern for their own pickers.
	 */
	private List<String> list_ttcz_text = new ArrayList<String>();
	private List<String> list_ttcz_value = new ArrayList<String>();
	private String ttcztypeId = "";
	private List<String> list_fj_text = new ArrayList<String>();
	private List<String> list_fj_value = new ArrayList<String>();
	private String fjtypeId = "";
	private List<String> list_fjia_text = new ArrayList<String>();
	private List<String> list_fjia_value = new ArrayList<String>();
	private String fjiatypeId = "";
	private List<String> list_sm_text = new ArrayList<String>();
	private List<String> list_sm_value = new ArrayList<String>();
	private String smtypeId = "";
	private List<String> list_smsj_text = new ArrayList<String>();
	private List<String> list_smsj_value = new ArrayList<String>();
	private String smsjtypeId = "";
	private List<String> list_wm_text = new ArrayList<String>();
	private List<String> list_wm_value = new ArrayList<String>();
	private String wmtypeId = "";
	private List<String> list_wmsj_text = new ArrayList<String>();
	private List<String> list_wmsj_value = new ArrayList<String>();
	private String wmsjtypeId = "";
	private List<String> list_dc_text = new ArrayList<String>();
	private List<String> list_dc_value = new ArrayList<String>();
	/**
	 * Battery picks per light block, numbered 1 to 3. wzqc_setQc1View to wzqc_setQc3View seed them
	 * from the payload and the pickers overwrite them; the dpx and hbd ids below work the same
	 * way.
	 */
	private String dctypeId1 = "";
	private String dctypeId2 = "";
	private String dctypeId3 = "";

	private List<String> list_dpx_text = new ArrayList<String>();
	private List<String> list_dpx_value = new ArrayList<String>();
	private String dpxtypeId1 = "";
	private String dpxtypeId2 = "";
	private String dpxtypeId3 = "";

	private List<String> list_hbd_text = new ArrayList<String>();
	private List<String> list_hbd_value = new ArrayList<String>();
	private String hbdtypeId1 = "";
	private String hbdtypeId2 = "";
	private String hbdtypeId3 = "";

	/**
	 * Colour chosen for the alarm being applied in setdtxx_LightValue.
	 */
	int dtxx_color;

	/**
	 * Channel name sent with a command. zdzl_isRunsendzlBefore rewrites it from zdzl_zimode before
	 * every send.
	 */
	String zdzl_zdlzmode = "短信";

	private String zdzl_images;
	private String zdzl_imagesname;
	private String zdzl_imagestime;
	private String zdzl_hbgldw;
	private String zdzl_hbsd;
	private String zdzl_hbtp;
	/**
	 * Chosen index into zdzl_zdidArr for one, two or three terminals. With one terminal the index
	 * is 0 from the start. With two or three it stays -1 until a radio is picked, and sending is
	 * refused while it is -1.
	 */
	int zdzl_radioText1 = 0, zdzl_radioText2 = -1,
			zdzl_radioText3 = -1;
	private String zdzl_hbzlData;
	/**
	 * 0 while zdzl_ck_zlmode is checked and 1 when it is unchecked; 0 selects the 短信 channel name
	 * and 1 selects GPRS.
	 */
	int zdzl_zimode = 0;
	boolean zdzl_refresh;
	/**
	 * Permission flags read from preferences in onCreate before the views are built. The init
	 * methods use them to show or hide buttons, and later clicks use them to refuse actions.
	 */
	boolean ishbqcxg;
	boolean ishbqcgh;
	boolean ishbbjqr;
	boolean ishbzdcq;
	boolean ishbzdcsh;
	boolean ishbzdljss;

	boolean wzqc_isResult;
	/**
	 * Record id sent with every wzqc submit; only wzqc_setFbView assigns it.
	 */
	String wzqc_qcid;
	/**
	 * zdzl_list holds the entries of one history reply. zdzl_list_zdzlhistory collects them and is
	 * the adapter's data, so a list view position indexes it directly. Both are cleared before
	 * each history fetch.
	 */
	List<ZdzlEvent> zdzl_list = new ArrayList<ZdzlEvent>();
	List<ZdzlEvent> zdzl_list_zdzlhistory = new ArrayList<ZdzlEvent>();
	HbZdhistoryAdapter zdzl_zdhistoryAdapter;
	int zdzl_page = 0;

	boolean zdzl_isHbzlResult;
	String zdzl_zdzlStr;
	/**
	 * Terminal ids from the comma-separated zdzllist extra; for example "a,b" gives two entries.
	 * The array stays null when the extra is absent or empty, and every send path checks the extra
	 * before indexing it.
	 */
	String[] zdzl_zdidArr;
	/**
	 * Handles the jtxx reply. what 0 hides the jtxx toolbar and shows the no-data text, what 1
	 * parses the JSON text in msg.obj, and any other value only closes the progress dialog.
	 */
	private Handler hbjtxxxqHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result;
			JSONObject json;
			switch (msg.what) {
			case 0:
				finishProgress();
				jtxx_toolbar.setVisibility(View.GONE);
				jtxx_appservicerror_text.setVisibility(View.VISIBLE);
				jtxx_appservicerror_text.setText(getResources().getString(R.string.appservice_no_data));
				break;
			// The payload sits as a JSON string under data and is parsed a second time as its own
			// object.
			case 1:
				finishProgress();
				result = (String) msg.obj;
				if (result != null) {
					try {
						json = new JSONObject(result);
						jtxx_data = json.getString("data");
							if (jtxx_data != null) {
								JSONObject json_data = new JSONObject(jtxx_data);
								jtxx_lonX84=json_data.getDouble("lonX84");
								jtxx_latY84=json_data.getDouble("latY84");
								jtxx_hbtp=json_data.getString("hbtp");
								// Optional keys sit in their own try blocks, so a missing picture
								// list becomes "[]" instead of ending the parse. A key read
								// without such a block throws JSONException when absent and skips
								// everything after it, setJtxxValue included.
								try {
									jtxx_hbimages=json_data.getString("images");
								} catch (Exception e) {
									e.printStackTrace();
									jtxx_hbimages="[]";
								}
								try {
									jtxx_hbimagesname=json_data.getString("imagesname");
								} catch (Exception e) {
									e.printStackTrace();
									jtxx_hbimagesname="[]";
								}
								try {
									jtxx_hbimagestime=json_data.getString("imagestime");
								} catch (Exception e) {
									e.printStackTrace();
									jtxx_hbimagestime="[]";
								}
								
								jtxx_hbdl=json_data.getString("hbdl");
								jtxx_zdlist=json_data.getString("zdlist");
								jtxx_hbgldw=json_data.getString("hbgldw");
								jtxx_latY54=json_data.getString("latY54");
								jtxx_lonX54=json_data.getString("lonX54");
								// lonX2000 and latY2000 get no fallback; when absent, the field
								// keeps its earlier value, which is null before the first
								// successful read.
								try {
									jtxx_lonX2000=json_data.getString("lonX2000");
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									jtxx_latY2000=json_data.getString("latY2000");
								} catch (Exception e) {
									e.printStackTrace();
								}
							   jtxx_hbbm=json_data.getString("hbbm");
							   jtxx_hbsd=json_data.getString("hbsd");
							   jtxx_hbxz=json_data.getString("hbxz");
							   jtxx_cd=json_data.getString("cd");
							   jtxx_zxaqjl=json_data.getString("zxaqjl"); 
							   jtxx_afb=json_data.getString("afb");
							   jtxx_hbzl=json_data.getString("hbzl");
							   // hlyyjl falls back to 无, and fw and fwjl fall back to an empty
							   // string, so these three never end the parse.
							   try {
								jtxx_hlyyjl=json_data.getString("hlyyjl");
							} catch (Exception e) {
								e.printStackTrace();
								jtxx_hlyyjl="无";
							}
							   try {
								jtxx_fw=json_data.getString("fw");
							} catch (Exception e) {
								e.printStackTrace();
								jtxx_fw="";
							}
							try {
								jtxx_fwjl=json_data.getString("fwjl");
							} catch (Exception e) {
								e.printStackTrace();
								jtxx_fwjl="";
							}
							jtxx_wtdw=json_data.getString("wtdw");
							jtxx_zshb=json_data.getString("zshb");
							jtxx_bridge=json_data.getString("bridge");
							// wymx and pymx are read with getInt, so a non-numeric value throws;
							// the number is kept as text for the labels.
							jtxx_wymx=json_data.getInt("wymx")+"";
							jtxx_pymx=json_data.getInt("pymx")+"";
								// An empty zdlist hides the terminal row. Otherwise the array
								// length sets how many of the three light tabs are visible; two
								// entries, for example, show light1 and light2 and hide light3. A
								// length above 3 changes no visibility.
								if (!jtxx_zdlist.equals("[]")) {
									rela_jtxx_dxx.setVisibility(View.VISIBLE);
										try {
											jtxx_array = new JSONArray(jtxx_zdlist);
											if (jtxx_array.length() == 1) {
												jtxx_light1.setVisibility(View.VISIBLE);
												jtxx_light2.setVisibility(View.GONE);
												jtxx_light3.setVisibility(View.GONE);
											} else if (jtxx_array.length() == 2) {
												jtxx_light1.setVisibility(View.VISIBLE);
												jtxx_light2.setVisibility(View.VISIBLE);
												jtxx_light3.setVisibility(View.GONE);
											} else if (jtxx_array.length() == 3) {
												jtxx_light1.setVisibility(View.VISIBLE);
												jtxx_light2.setVisibility(View.VISIBLE);
												jtxx_light3.setVisibility(View.VISIBLE);
											}
										} catch (JSONException e) {
											e.printStackTrace();
											}
								} else {
									
									rela_jtxx_dxx.setVisibility(View.GONE);
								}
								// Runs for both empty and non-empty zdlist; setJtxxValue itself
								// skips the light fields when zdlist is "[]".
								setJtxxValue();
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
	 * Parsed dtxx arrays: the terminal list, and the hbbj and bjcl arrays of the terminal shown.
	 * changeMenu(2) resets the first two before each load.
	 */
	JSONArray dtxx_array=null;
	JSONArray dtxx_array_hbbj=null;
	JSONArray dtxx_array_bjcl=null;
	/**
	 * Separators that appear only together with the terminal row.
	 */
	View dtxx_view_top,dtxx_view_buttom;
	/**
	 * Handles the dtxx reply. what 0 hides the dtxx toolbar, what 1 parses msg.obj, and any other
	 * value only closes the progress dialog.
	 */
	private Handler hbdtxxxqHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result;
			JSONObject json;
			switch (msg.what) {
			case 0:
				finishProgress();
				dtxx_toolbar.setVisibility(View.GONE);
				dtxx_appservicerror_text.setVisibility(View.GONE);
				break;
			case 1:
				finishProgress();
				result = (String) msg.obj;
				if (result != null) {
						try {
							json = new JSONObject(result);
							dtxx_data=json.getString("data");
								// zdlist, hbtp, hbsd and hbgldw are required here; a missing one
								// throws and skips the rest, setdtxxValue included. The three
								// picture keys fall back to "[]".
								JSONObject json_data = new JSONObject(dtxx_data);
								dtxx_zdlist=json_data.getString("zdlist");
								dtxx_hbtp=json_data.getString("hbtp");
								try {
									dtxx_hbimages=json_data.getString("images");
								} catch (Exception e) {
									e.printStackTrace();
									dtxx_hbimages="[]";
								}
								try {
									dtxx_hbimagesname=json_data.getString("imagesname");
								} catch (Exception e) {
									e.printStackTrace();
									dtxx_hbimagesname="[]";
								}
								try {
									dtxx_hbimagestime=json_data.getString("imagestime");
								} catch (Exception e) {
									e.printStackTrace();
									dtxx_hbimagestime="[]";
								}
								dtxx_hbsd=json_data.getString("hbsd");
								dtxx_hbgldw=json_data.getString("hbgldw");
								// Same length rule as jtxx: 1, 2 or 3 entries show that many light
								// tabs. The terminal row and both separators appear only for a
								// non-empty list.
								if (!dtxx_zdlist.equals("[]")) {
									rela_dtxx_dxx.setVisibility(View.VISIBLE);
									dtxx_view_buttom.setVisibility(View.VISIBLE);
									dtxx_view_top.setVisibility(View.VISIBLE);
										try {
											dtxx_array = new JSONArray(dtxx_zdlist);
											if (dtxx_array.length() == 1) {
												dtxx_light1.setVisibility(View.VISIBLE);
												dtxx_light2.setVisibility(View.GONE);
												dtxx_light3.setVisibility(View.GONE);
											} else if (dtxx_array.length() == 2) {
												dtxx_light1.setVisibility(View.VISIBLE);
												dtxx_light2.setVisibility(View.VISIBLE);
												dtxx_light3.setVisibility(View.GONE);
											} else if (dtxx_array.length() == 3) {
												dtxx_light1.setVisibility(View.VISIBLE);
												dtxx_light2.setVisibility(View.VISIBLE);
												dtxx_light3.setVisibility(View.VISIBLE);
											}
										} catch (JSONException e) {e.printStackTrace();}
								} else {
									dtxx_toolbar.setVisibility(View.GONE);
									dtxx_appservicerror_text.setVisibility(View.GONE);
								}
								// Also called for an empty list, so the picture and header fields
								// are still filled; setdtxxValue handles the empty case itself.
								setdtxxValue();
						} catch (JSONException e) {e.printStackTrace();}
				}
				break;
			default:
				finishProgress();
				break;
			}
		}
	};
	/**
	 * Handles the reply to any of the four wzqc submit calls. On success it hides the submit
	 * button, reloads tab 3 through changeMenu and locks the form again; on failure it shows the
	 * server's message text.
	 */
	private Handler wzqc_updataHbqcHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			String result;
			JSONObject json;
			switch (msg.what) {
			case 0:
				showToast("修改器材失败");
				finishProgress();
				break;
			case 1:
				finishProgress();
				result=(String)msg.obj;
				if (result!=null) {
					try {
						json = new JSONObject(result);
						  // success is required. Without it the JSONException is caught, and
						  // nothing is shown beyond closing the progress dialog.
						  wzqc_isResult = json.getBoolean("success");
						  if (wzqc_isResult) {
							  showToast("已成功提交修改器材");
							  wzqc_submit_updata_qc.setVisibility(View.GONE);
							  changeMenu(3);
							  setEditTextTable(false);
						} else {
							showToast(json.getString("message"));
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
	 * Handles the reply to a command send. Only a true flag triggers the confirmation toast and a
	 * history reload; a false flag just closes the progress dialog.
	 */
	private Handler reportZdzlHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			String result;
			JSONObject json;
			switch (msg.what) {
			case 0:
				finishProgress();
				break;
			case 1:
				finishProgress();
				result=(String)msg.obj;
				if (result!=null) {
					try {
						json=new JSONObject(result);
						zdzl_isHbzlResult=json.getBoolean("flag");
							if (zdzl_isHbzlResult) {
								showToast("终端指令已成功发送");
								zdzl_refresh=true;
								// Both lists are cleared before the reload because case 2 of
								// hbzlhistoryHandler appends to zdzl_list_zdzlhistory; without
								// clearing, earlier entries would appear twice.
								zdzl_list.clear();
								zdzl_list_zdzlhistory.clear();
								getzdzl_historyInfo();
								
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
	ImageView iv_back;

	// 1: 解析指令历史结果；2: 显示图片、所属信息与指令历史列表
	private Handler hbzlhistoryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Case 1 parses the reply, then posts message 2 carrying zdzl_list to this same
			// Handler, so the views are filled on a later pass of the message loop.
			switch (msg.what) {
			case 0:
				finishProgress();
				break;
			// Also ends the pull-to-refresh spinner that onRefresh left running.
			case 1: {
				mSwipeLayout.setRefreshing(false);
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						// data, hbtp, hbsd and hbgldw are read at the top level of this reply, not
						// from a nested data object as in the other handlers; a missing one ends
						// the parse.
						zdzl_hbzlData = json.getString("data");
						zdzl_hbtp = json.getString("hbtp");
						zdzl_hbsd = json.getString("hbsd");
						zdzl_hbgldw = json.getString("hbgldw");
						try {
							zdzl_images = json.getString("images");
						} catch (Exception e) {
							e.printStackTrace();
							zdzl_images = "[]";
						}
						try {
							zdzl_imagesname = json.getString("imagesname");
						} catch (Exception e) {
							e.printStackTrace();
							zdzl_imagesname = "[]";
						}
						try {
							zdzl_imagestime = json.getString("imagestime");
						} catch (Exception e) {
							e.printStackTrace();
							zdzl_imagestime = "[]";
						}
						// An empty history "[]" posts no message 2, so the picture, the header and
						// the list are left as they are.
						if (!zdzl_hbzlData.equals("[]")) {
							JSONArray array = new JSONArray(zdzl_hbzlData);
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
								// Each missing entry key becomes an empty string, except status,
								// which becomes 超时.
								try {
									zdzl.setStatus(temp.getString("status"));
								} catch (Exception e) {
									e.printStackTrace();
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
								zdzl_list.add(zdzl);
							}
							// obtainMessage binds the message to this Handler with what 2 and the
							// list as obj, and sendToTarget queues it.
							HbdetailsActivity.this.hbzlhistoryHandler.obtainMessage(2, zdzl_list).sendToTarget();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			// Appends the stored picture lists and fills the header labels only while they are
			// still empty. Then it appends msg.obj to the history and refreshes the adapter.
			case 2:
				imageLoader.displayImage(zdzl_hbtp, ima_hb_tp, BaseApplication.options);
				if (!zdzl_images.equals("[]")) {
					try {
						JSONArray zl_arrayImage = new JSONArray(zdzl_images);
						for (int i = 0; i < zl_arrayImage.length(); i++) {
							imgList.add(zl_arrayImage.get(i).toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (!zdzl_imagesname.equals("[]")) {
					try {
						JSONArray zl_arrayImagename = new JSONArray(zdzl_imagesname);
						for (int j = 0; j < zl_arrayImagename.length(); j++) {
							imgListname.add(zl_arrayImagename.get(j).toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (!zdzl_imagestime.equals("[]")) {
					try {
						JSONArray zl_arrayImagetime = new JSONArray(zdzl_imagestime);
						for (int i = 0; i < zl_arrayImagetime.length(); i++) {
							imgListtime.add(zl_arrayImagetime.get(i).toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (text_hb_sssd.getText().toString().isEmpty()) {
					text_hb_sssd.setText("所属水道：" + zdzl_hbsd);
				}
				if (text_hb_gldw.getText().toString().isEmpty()) {
					text_hb_gldw.setText("所属管理处：" + zdzl_hbgldw);
				}
				try {
					// msg.obj is zdzl_list itself, as posted by case 1, so its entries are copied
					// once into the collected history.
					zdzl_list = (List<ZdzlEvent>) msg.obj;
					if (zdzl_list != null && zdzl_list.size() > 0) {
						zdzl_list_zdzlhistory.addAll(zdzl_list);
					}
					zdzl_zdhistoryAdapter.setData(zdzl_list_zdzlhistory);
					zdzl_zdhistoryAdapter.notifyDataSetChanged();
					Utility.setListViewHeightBasedOnChildren(zdzl_listview);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				finishProgress();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// register is set before super.onCreate so BaseActivity sees the value during its own
		// onCreate.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hbinform_activity);

		// onResume reloads tab 2 when this flag is 1; clearing it here keeps an old value from
		// starting that reload on the first resume.
		BaseApplication.isHbbjCount = 0;

		// Any exception during setup is only printed, which leaves the screen partly built.
		try {
			navigeid = getIntent().getStringExtra("navigaid");
			naviganame = getIntent().getStringExtra("hbname");
			pagestate = getIntent().getIntExtra("pagestate", 0);
			pagetype = getIntent().getIntExtra("pagetype", 0);
			nav = (Navigation) getIntent().getSerializableExtra("objhb");

			zdzl_zdzlStr = getIntent().getStringExtra("zdzllist");// 逗号分隔的终端zdid
			if (zdzl_zdzlStr != null && !zdzl_zdzlStr.equals(""))
				zdzl_zdidArr = zdzl_zdzlStr.split(",");

			// The flags and zdzl_zdidArr are read before initUI, because init_wzqcView and
			// init_zdzlView use them to set button and radio layout visibility.
			ishbqcxg = spf.getBoolean("hbqcxg", false);
			ishbqcgh = spf.getBoolean("hbqcgh", false);
			ishbzdljss = spf.getBoolean("hbzdljss", false);
			ishbzdcsh = spf.getBoolean("hbzdcsh", false);
			ishbzdcq = spf.getBoolean("hbzdcq", false);
			ishbbjqr = spf.getBoolean("hbbjqr", false);

			// The picture lists must exist before changeMenu runs, because changeMenu clears
			// imgList.
			imgList = new ArrayList<String>();
			imgListname = new ArrayList<String>();
			imgListtime = new ArrayList<String>();

			initUI();
			// Opens the tab named by the pagestate extra and starts its request.
			changeMenu(pagestate);

			addActivity();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the header, tab and shortcut views and wires them to onClick, sets up the
	 * pull-to-refresh layout, then builds the views of all four tabs.
	 */
	private void initUI() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title.setText("航标详情");
		iv_back.setOnClickListener(this);

		ima_hb_tp = (ImageView) findViewById(R.id.ima_hb_tp);
		text_hb_name = (TextView) findViewById(R.id.text_hb_name);
		text_hb_gldw = (TextView) findViewById(R.id.text_hb_gldw);
		text_hb_sssd = (TextView) findViewById(R.id.text_hb_sssd);

		text_hb_name.setText(naviganame);

		ima_hb_tp.setOnClickListener(this);

		rela_jtxx = (RelativeLayout) findViewById(R.id.rela_jtxx);
		text_jtxx = (TextView) findViewById(R.id.text_jtxx);
		view_jtxx = findViewById(R.id.view_jtxx);
		rela_jtxx.setOnClickListener(this);

		rela_dtxx = (RelativeLayout) findViewById(R.id.rela_dtxx);
		text_dtxx = (TextView) findViewById(R.id.text_dtxx);
		view_dtxx = findViewById(R.id.view_dtxx);
		rela_dtxx.setOnClickListener(this);

		rela_wzqc = (RelativeLayout) findViewById(R.id.rela_wzqc);
		text_wzqc = (TextView) findViewById(R.id.text_wzqc);
		view_wzqc = findViewById(R.id.view_wzqc);
		rela_wzqc.setOnClickListener(this);

		rela_zdzl = (RelativeLayout) findViewById(R.id.rela_zdzl);
		text_zdzl = (TextView) findViewById(R.id.text_zdzl);
		view_zdzl = findViewById(R.id.view_zdzl);
		rela_zdzl.setOnClickListener(this);

		jtxx_toolbar = (LinearLayout) findViewById(R.id.jtxx_toolbar);
		jtxx_appservicerror_text = (TextView) findViewById(R.id.jtxx_appservicerror_text);

		dtxx_toolbar = (LinearLayout) findViewById(R.id.dtxx_toolbar);
		dtxx_appservicerror_text = (TextView) findViewById(R.id.dtxx_appservicerror_text);

		wzqc_toolbar = (LinearLayout) findViewById(R.id.wzqc_toolbar);
		wzqc_appservicerror_text = (TextView) findViewById(R.id.wzqc_appservicerror_text);

		zdzl_toolbar = (LinearLayout) findViewById(R.id.zdzl_toolbar);

		lin_dw = (LinearLayout) findViewById(R.id.lin_dw);
		lin_pz = (LinearLayout) findViewById(R.id.lin_pz);
		lin_dw.setOnClickListener(this);
		lin_pz.setOnClickListener(this);

		// 下拉刷新
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.zdzl_swipe_ly);
		mSwipeLayout.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		// The pull gesture calls onRefresh, which reloads only while tab 4 is shown.
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setClickable(false);
		// Each tab's views are found once here; later loads only write values into them.
		init_jtxxView();
		init_dtxxView();
		init_wzqcView();
		init_zdzlView();

	}

	/**
	 * 航标静态详细信息
	 */
	private void init_jtxxView() {

		// Only finds views and wires the coordinate switch, the drop toggle and the three light
		// tabs; values arrive later in setJtxxValue.
		linear_jtxx_topcontent = (LinearLayout) findViewById(R.id.linear_jtxx_topcontent);

		jtxx_hb_number = (TextView) findViewById(R.id.jtxx_hb_number);
		text_hb_type = (TextView) findViewById(R.id.text_hb_type);
		text_hb_xz = (TextView) findViewById(R.id.text_hb_xz);
		text_hb_classify = (TextView) findViewById(R.id.text_hb_classify);
		text_hb_species = (TextView) findViewById(R.id.text_hb_species);
		jtxx_hb_bzwz = (TextView) findViewById(R.id.jtxx_hb_bzwz);
		jtxx_hb_ck_change = (CheckBox) findViewById(R.id.jtxx_hb_ck_change);
		// 选中显示2000坐标，未选中显示54坐标
		jtxx_hb_ck_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The listener runs only when the box changes state. setJtxxValue writes the 2000
				// pair whatever the box shows at load time.
				if(isChecked){
					jtxx_hb_bzwz.setText("标准位置："+jtxx_lonX2000+"\t\t"+jtxx_latY2000);
				}else{
					jtxx_hb_bzwz.setText("标准位置："+jtxx_lonX54+"\t\t"+jtxx_latY54);
				}
				
			}
		});
		jtxx_hb_bzwz_bw = (TextView) findViewById(R.id.jtxx_hb_bzwz_bw);
		jtxx_hb_bzwz_dj = (TextView) findViewById(R.id.jtxx_hb_bzwz_dj);

		// 长度

		jtxx_hb_cd = (TextView) findViewById(R.id.jtxx_hb_cd);
		jtxx_hb_fw = (TextView) findViewById(R.id.jtxx_hb_fw);
		jtxx_hb_disance = (TextView) findViewById(R.id.jtxx_hb_disance);

		text_hb_zxaqhxjl = (TextView) findViewById(R.id.text_hb_zxaqhxjl);
		text_hb_hlyyjl = (TextView) findViewById(R.id.text_hb_hlyyjl);
		jtxx_hb_zshb = (TextView) findViewById(R.id.jtxx_hb_zshb);
		jtxx_hb_wtdw = (TextView) findViewById(R.id.jtxx_hb_wtdw);
		jtxx_hb_qq = (TextView) findViewById(R.id.jtxx_hb_qq);
		jtxx_hb_wymx = (TextView) findViewById(R.id.jtxx_hb_wymx);
		jtxx_hb_pymx = (TextView) findViewById(R.id.jtxx_hb_pymx);

		img_drop = (ImageView) findViewById(R.id.img_drop);

		// Toggles the top block through count_jtxx parity in onClick.
		jtxx_text_drop = (TextView) findViewById(R.id.jtxx_text_drop);
		jtxx_text_drop.setOnClickListener(this);

		rela_jtxx_dxx = (RelativeLayout) findViewById(R.id.rela_jtxx_dxx);

		jtxx_light1 = (LinearLayout) findViewById(R.id.jtxx_light1);
		jtxx_text_light1 = (TextView) findViewById(R.id.jtxx_text_light1);
		jtxx_view_light1 = findViewById(R.id.jtxx_view_light1);
		jtxx_light2 = (LinearLayout) findViewById(R.id.jtxx_light2);
		jtxx_text_light2 = (TextView) findViewById(R.id.jtxx_text_light2);
		jtxx_view_light2 = findViewById(R.id.jtxx_view_light2);
		jtxx_light3 = (LinearLayout) findViewById(R.id.jtxx_light3);
		jtxx_text_light3 = (TextView) findViewById(R.id.jtxx_text_light3);
		jtxx_view_light3 = findViewById(R.id.jtxx_view_light3);

		// 航标注册信息

		jtxx_hbd_dz = (TextView) findViewById(R.id.jtxx_hbd_dz);
		jtxx_hbd_dys = (TextView) findViewById(R.id.jtxx_hbd_dys);
		jtxx_hbd_zdxlh = (TextView) findViewById(R.id.jtxx_hbd_zdxlh);
		text_hbd_imei = (TextView) findViewById(R.id.text_hbd_imei);
		text_hbd_imsi = (TextView) findViewById(R.id.text_hbd_imsi);

		text_hbd_dydmx = (TextView) findViewById(R.id.text_hbd_dydmx);
		text_hbd_dygmx = (TextView) findViewById(R.id.text_hbd_dygmx);

		text_hbd_lxzq = (TextView) findViewById(R.id.text_hbd_lxzq);
		text_hbd_bjzq = (TextView) findViewById(R.id.text_hbd_bjzq);
		text_hbd_bjlmd = (TextView) findViewById(R.id.text_hbd_bjlmd);
		text_hbd_rgf = (TextView) findViewById(R.id.text_hbd_rgf);

		// The light tabs pick which zdlist entry setJtxx_LightValue shows.
		jtxx_light1.setOnClickListener(this);
		jtxx_light2.setOnClickListener(this);
		jtxx_light3.setOnClickListener(this);

	}

	/**
	 * Appends the dtxx picture lists, fills the header labels only if another tab has not filled
	 * them, and shows the first terminal. hbdtxxxqHandler calls it after setting the dtxx fields.
	 */
	private void setdtxxValue() {
		imageLoader.displayImage(dtxx_hbtp, ima_hb_tp,
				BaseApplication.options);
		if (!dtxx_hbimages.equals("[]")) {
			JSONArray dt_arrayImage;
			try {
				dt_arrayImage = new JSONArray(dtxx_hbimages);
				for (int i = 0; i < dt_arrayImage.length(); i++) {
					imgList.add(dt_arrayImage.get(i).toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!dtxx_hbimagesname.equals("[]")) {
			JSONArray dt_arrayImagename;
			try {
				dt_arrayImagename = new JSONArray(dtxx_hbimagesname);
				for (int j = 0; j < dt_arrayImagename.length(); j++) {
					imgListname.add(dt_arrayImagename.get(j).toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!dtxx_hbimagestime.equals("[]")) {
			JSONArray dt_arrayImagetime;
			try {
				dt_arrayImagetime = new JSONArray(dtxx_hbimagestime);
				for (int i = 0; i < dt_arrayImagetime.length(); i++) {
					imgListtime.add(dt_arrayImagetime.get(i).toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (text_hb_sssd.getText().toString().isEmpty()) {// 判断航标所属水道是否为空
			text_hb_sssd.setText("所属水道：" + dtxx_hbsd);
		}
		if (text_hb_gldw.getText().toString().isEmpty()) {// 判断航标所属管理处是否为空
			text_hb_gldw.setText("所属管理处：" + dtxx_hbgldw);
		}
		
		try {
			// An empty zdlist hides the toolbar and shows a toast instead of terminal fields.
			if (!dtxx_zdlist.equals("[]")) {
				setdtxx_LightValue((JSONObject) dtxx_array.get(0));
			} else {
				dtxx_toolbar.setVisibility(View.GONE);
				dtxx_appservicerror_text.setVisibility(View.GONE);
				dtxx_appservicerror_text.setText("暂无数据");
				showToast("暂无航标动态数据");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void init_dtxxView() {
		// Two pairs of separators. viewleft and viewright show while the alarm block is closed or
		// absent, and viewleft1 and viewright1 while it is open; dtxx_bjclValue and the bjxx
		// toggle swap them.
		viewleft= findViewById(R.id.viewleft);
		viewright= findViewById(R.id.viewright);
		viewleft1= findViewById(R.id.viewleft1);
		viewright1= findViewById(R.id.viewright1);
		rela_dtxx_dxx=(RelativeLayout)findViewById(R.id.rela_dtxx_dxx);
		dtxx_view_buttom=findViewById(R.id.dtxx_view_buttom);
		dtxx_view_top=findViewById(R.id.dtxx_view_top);
		dtxx_light1=(LinearLayout) findViewById(R.id.dtxx_light1);
		dtxx_text_light1=(TextView) findViewById(R.id.dtxx_text_light1);
		dtxx_view_light1=findViewById(R.id.dtxx_view_light1);
		dtxx_light2=(LinearLayout) findViewById(R.id.dtxx_light2);
		dtxx_text_light2=(TextView)findViewById(R.id.dtxx_text_light2);
		dtxx_view_light2=findViewById(R.id.dtxx_view_light2);
		dtxx_light3=(LinearLayout)findViewById(R.id.dtxx_light3);
		dtxx_text_light3=(TextView)findViewById(R.id.dtxx_text_light3);
		dtxx_view_light3=findViewById(R.id.dtxx_view_light3);
		// dtxx light tabs, shown by count in hbdtxxxqHandler; a click selects one terminal entry.
		dtxx_light1.setOnClickListener(this);
		dtxx_light2.setOnClickListener(this);
		dtxx_light3.setOnClickListener(this);
		
		// Each section header toggles its content in onClick. dtxx_lsxx, dtxx_hbgj, dtxx_dldy and
		// dtxx_bjdj open other screens.
		dtxx_text_jbxx = (TextView) findViewById(R.id.dtxx_text_jbxx);
		dtxx_text_jbxx.setOnClickListener(this);
		dtxx_jbxxContent = (LinearLayout) findViewById(R.id.dtxx_jbxxContent);
		dtxx_zdxlh = (TextView) findViewById(R.id.dtxx_zdxlh);
		dtxx_gzzt = (TextView) findViewById(R.id.dtxx_gzzt);
		
		dtxx_text_zdsb = (TextView) findViewById(R.id.dtxx_text_zdsb);
		dtxx_text_zdsb.setOnClickListener(this);
		dtxx_lsxx = (TextView) findViewById(R.id.dtxx_lsxx);
		dtxx_lsxx.setOnClickListener(this);
		dtxx_zdsbxxContent = (LinearLayout) findViewById(R.id.dtxx_zdsbxxContent);
		dtxx_zdgz = (TextView) findViewById(R.id.dtxx_zdgz);
		dtxx_dwjd = (TextView) findViewById(R.id.dtxx_dwjd);
		dtxx_gpstxgz = (TextView) findViewById(R.id.dtxx_gpstxgz);
		dtxx_ssfs = (TextView) findViewById(R.id.dtxx_ssfs);
		dtxx_zdsbsj = (TextView) findViewById(R.id.dtxx_zdsbsj);
		dtxx_rksj = (TextView) findViewById(R.id.dtxx_rksj);
		
		
		
		dtxx_hbgj = (TextView) findViewById(R.id.dtxx_hbgj);
		dtxx_hbgj.setOnClickListener(this);
		dtxx_text_wzxx = (TextView) findViewById(R.id.dtxx_text_wzxx);
		dtxx_text_wzxx.setOnClickListener(this);
		dtxx_wzxxContent = (LinearLayout) findViewById(R.id.dtxx_wzxxContent);
		dtxx_dqzb = (TextView) findViewById(R.id.dtxx_dqzb);
		dtxx_yjdbcjl = (TextView) findViewById(R.id.dtxx_yjdbcjl);
		dtxx_text_hbdyxzt = (TextView) findViewById(R.id.dtxx_text_hbdyxzt);
		dtxx_text_hbdyxzt.setOnClickListener(this);
		dtxx_hbdyxztContent = (LinearLayout) findViewById(R.id.dtxx_hbdyxztContent);
		dtxx_hbd = (TextView) findViewById(R.id.dtxx_hbd);
		dtxx_dzjczt = (TextView) findViewById(R.id.dtxx_dzjczt);
		img_dtxx_dqkzqzt = (ImageView) findViewById(R.id.img_dtxx_dqkzqzt);
		dtxx_dqkzqzt = (TextView) findViewById(R.id.dtxx_dqkzqzt);
		dtxx_dqdz = (TextView) findViewById(R.id.dtxx_dqdz);
		dtxx_dcdy = (TextView) findViewById(R.id.dtxx_dcdy);

		
		dtxx_gzdl = (TextView) findViewById(R.id.dtxx_gzdl);
		dtxx_hbdtxzt = (TextView) findViewById(R.id.dtxx_hbdtxzt);
		dtxx_dldy = (TextView) findViewById(R.id.dtxx_dldy);
		dtxx_dldy.setOnClickListener(this);
		dtxx_text_zddlxx = (TextView) findViewById(R.id.dtxx_text_zddlxx);
		dtxx_text_zddlxx.setOnClickListener(this);
		dtxx_zddlxxContent = (LinearLayout) findViewById(R.id.dtxx_zddlxxContent);
		dtxx_dqcddl = (TextView) findViewById(R.id.dtxx_dqcddl);
		dtxx_dqfddl = (TextView) findViewById(R.id.dtxx_dqfddl);
		dtxx_dqrgz = (TextView) findViewById(R.id.dtxx_dqrgz);
		dtxx_zdcddl = (TextView) findViewById(R.id.dtxx_zdcddl);
		linear_dtxx_bjxx = (LinearLayout) findViewById(R.id.linear_dtxx_bjxx);
		dtxx_text_bjxx = (TextView) findViewById(R.id.dtxx_text_bjxx);
		dtxx_bjxxContent = (LinearLayout) findViewById(R.id.dtxx_bjxxContent);
		dtxx_bjlx1 = (TextView) findViewById(R.id.dtxx_bjlx1);
		dtxx_bjsj1 = (TextView) findViewById(R.id.dtxx_bjsj1);
		dtxx_bjdjsj1 = (TextView) findViewById(R.id.dtxx_bjdjsj1);
		dtxx_bjdjr1 = (TextView) findViewById(R.id.dtxx_bjdjr1);
		dtxx_bjxxContent2 = (LinearLayout) findViewById(R.id.dtxx_bjxxContent2);
		dtxx_bjlx2 = (TextView) findViewById(R.id.dtxx_bjlx2);
		dtxx_bjsj2 = (TextView) findViewById(R.id.dtxx_bjsj2);
		dtxx_bjdjsj2 = (TextView) findViewById(R.id.dtxx_bjdjsj2);
		dtxx_bjdjr2 = (TextView) findViewById(R.id.dtxx_bjdjr2);
		dtxx_text_bjxx.setOnClickListener(this);
		dtxx_bjdj = (TextView) findViewById(R.id.dtxx_bjdj);
		dtxx_bjdj.setOnClickListener(this);

		// 图标
		img_dtxx_zdsbsj = (ImageView) findViewById(R.id.img_dtxx_zdsbsj);
		img_dtxx_dqzb = (ImageView) findViewById(R.id.img_dtxx_dqzb);
		img_dtxx_yjdbcjl = (ImageView) findViewById(R.id.img_dtxx_yjdbcjl);
		img_dtxx_gzdl = (ImageView) findViewById(R.id.img_dtxx_gzdl);
		img_dtxx_dcdy = (ImageView) findViewById(R.id.img_dtxx_dcdy);
		img_dtxx_dqdz = (ImageView) findViewById(R.id.img_dtxx_dqdz);
		img_dtxx_hbd = (ImageView) findViewById(R.id.img_dtxx_hbd);
		
	}
	
	/**
	 * Renders the jtxx fields. A single catch covers the whole body, so a bad picture array stops
	 * every label after it from being set.
	 */
	private void setJtxxValue() {
		try {
			imageLoader.displayImage(jtxx_hbtp, ima_hb_tp,
					BaseApplication.options);
			// Picture URLs are appended rather than replaced; changeMenu clears imgList before
			// each load.
			if (!jtxx_hbimages.equals("[]")) {
				JSONArray arrayImage;
				arrayImage = new JSONArray(jtxx_hbimages);
				for (int i = 0; i < arrayImage.length(); i++) {
					imgList.add(arrayImage.get(i).toString());
				}
			}
			if (!jtxx_hbimagesname.equals("[]")) {
				JSONArray arrayImagename;
				
					arrayImagename = new JSONArray(jtxx_hbimagesname);
				
				for (int j = 0; j < arrayImagename.length(); j++) {
					imgListname.add(arrayImagename.get(j).toString());
				}
			}
			if (!jtxx_hbimagestime.equals("[]")) {
				JSONArray arrayImagetime;
				
					arrayImagetime = new JSONArray(jtxx_hbimagestime);
				
				for (int i = 0; i < arrayImagetime.length(); i++) {
					imgListtime.add(arrayImagetime.get(i).toString());
				}
			}
			
			// Unlike setdtxxValue, this writes the header labels without checking them, so jtxx
			// values replace any set by another tab.
			jtxx_hb_number.setText("航标编码：" + jtxx_hbbm);
		
			text_hb_sssd.setText("所属水道：" + jtxx_hbsd);
			text_hb_gldw.setText("所属管理处：" + jtxx_hbgldw);//所属管理处
			text_hb_type.setText("岸/浮标：" + jtxx_afb);
			text_hb_xz.setText("航标形状：" + jtxx_hbxz);
			text_hb_classify.setText("航标大类：" + jtxx_hbdl);
			text_hb_species.setText("航标种类：" + jtxx_hbzl);

			jtxx_hb_bzwz.setText("标准位置：" + jtxx_lonX2000 + "\t\t"
					+ jtxx_latY2000);
			jtxx_hb_bzwz_bw.setText("大地坐标L:" + jtxx_latY84);
			jtxx_hb_bzwz_dj.setText("大地坐标B:" + jtxx_lonX84);

			jtxx_hb_cd.setText("测点：" + jtxx_cd);
			jtxx_hb_fw.setText("方位：" + jtxx_fw);
			jtxx_hb_disance.setText("距离：" + jtxx_fwjl);
			text_hb_zxaqhxjl.setText("最小安全航行距离：" + jtxx_zxaqjl);
			text_hb_hlyyjl.setText("海轮引用距离：" + jtxx_hlyyjl);
			jtxx_hb_zshb.setText("专设航标：" + jtxx_zshb);
			jtxx_hb_wtdw.setText("委托单位：" + jtxx_wtdw);
			jtxx_hb_qq.setText("桥区：" + jtxx_bridge);
			jtxx_hb_wymx.setText("位移门限：" + jtxx_wymx);
			jtxx_hb_pymx.setText("漂移门限：" + jtxx_pymx);
			jtxx_text_drop = (TextView) findViewById(R.id.jtxx_text_drop);
			// The first terminal entry is shown by default; the light clicks pick the others.
			if (!jtxx_zdlist.equals("[]")) {
				setJtxx_LightValue((JSONObject) jtxx_array.get(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the terminal fields from one zdlist entry. Every key is required: a missing key stops
	 * at that line, leaving the later labels and the dial listener as an earlier call set them.
	 */
	private void setJtxx_LightValue(JSONObject json) {
		try {
			jtxx_hbd_dz.setText("灯质：" + json.getString("hbdg"));
			jtxx_hbd_dys.setText("灯颜色：" + json.getString("dys"));
			jtxx_hbd_zdxlh.setText("终端序列号：" + json.getString("zdxlh"));
			text_hbd_imei.setText("IMEI：" + json.getString("IMEI"));
			text_hbd_imsi.setText("IMSI：" + json.getString("IMSI"));
			text_hbd_dydmx.setText("电压低门限：" + json.getString("dydmx"));
			text_hbd_dygmx.setText("电压高门限：" + json.getString("dygmx"));
			text_hbd_lxzq.setText("轮询周期：" + json.getString("lxzq"));
			text_hbd_bjzq.setText("报警周期：" + json.getString("bjzq"));
			text_hbd_bjlmd.setText("报警灵敏度：" + json.getString("bjlmd"));
			text_hbd_rgf.setText("日光阀：" + json.getString("rgy"));
			// Captured in a final local so the click listener can use the number of this entry.
			final String jtxx_zdxlhStr = json.getString("zdxlh");
			jtxx_hbd_zdxlh.setOnClickListener(new View.OnClickListener() {// 拨打终端电话
						@Override
						public void onClick(View v) {
							// ACTION_DIAL only opens the dialer with the number filled in, so the
							// user still places the call; an empty number does nothing.
							if (!jtxx_zdxlhStr.equals("")) {
								Uri uri = Uri.parse("tel:" + jtxx_zdxlhStr);
								Intent intent = new Intent(
										Intent.ACTION_DIAL, uri);
								startActivity(intent);
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置航标详情内容
	 * @param dtxx
	 */
	private void setdtxx_LightValue(JSONObject dtxx){
		// Fills the dtxx terminal fields from one zdlist entry, enables or disables the alarm
		// rating button, shows handling records and colours the fields named by each alarm. Every
		// key is required, and the first missing one stops the rest.
		try {
			dtxx_zdxlh.setText("终端序列号："+dtxx.getString("zdxlh"));
			dtxx_gzzt.setText("工作状态："+dtxx.getString("worktype"));
			dtxx_zdgz.setText("终端故障："+dtxx.getString("zdgz"));
			dtxx_dwjd.setText("定位精度："+dtxx.getString("dwgd"));
			dtxx_gpstxgz.setText("GPS天线故障："+dtxx.getString("GPS_txgz"));
			dtxx_ssfs.setText("上数方式："+dtxx.getString("ssfs"));
			dtxx_zdsbsj.setText("终端上报时间："+dtxx.getString("zdsbsj"));
			dtxx_rksj.setText("入库时间："+dtxx.getString("rktime"));
			dtxx_dqzb.setText("当前坐标："+dtxx.getString("dqzbx")+"\t\t"+dtxx.getString("dqzby"));
			dtxx_yjdbcjl.setText("与基点偏差距离(m)："+dtxx.getString("yjdpcjl"));
			dtxx_hbd.setText("航标灯："+dtxx.getString("hbd"));  
			dtxx_dzjczt.setText("灯质检测状态："+dtxx.getString("dzjczt"));
			// A status text containing 正常 gets the text_icon background; any other text gets
			// dtxx_dqkzq_icon.
			if (dtxx.getString("dqkzqzt").contains("正常")) {
				img_dtxx_dqkzqzt.setBackground(getResources().getDrawable(R.drawable.text_icon));
			}else {
				img_dtxx_dqkzqzt.setBackground(getResources().getDrawable(R.drawable.dtxx_dqkzq_icon));
			}
		   dtxx_dqkzqzt.setText("灯器控制器状态："+dtxx.getString("dqkzqzt"));
			dtxx_dqdz.setText("当前灯质："+dtxx.getString("hbdz"));
			dtxx_dcdy.setText("电池电压："+dtxx.getString("dcdy"));
			dtxx_gzdl.setText("工作电流："+dtxx.getString("gzdl"));
			dtxx_hbdtxzt.setText("航标灯通讯状态："+dtxx.getString("hbdtxzt"));
			dtxx_dqcddl.setText("当前充电电量(Ah)："+dtxx.getString("dqcddl"));
			dtxx_dqfddl.setText("当前放电电量(Ah)："+dtxx.getString("dqfddl"));
			dtxx_dqrgz.setText("当前日光值："+dtxx.getString("dqrgz"));
			dtxx_zdcddl.setText("终端充电电量(mA)："+dtxx.getString("zdcddl"));
			// The hbbj array is parsed only when its text is not "[]".
			dtxx_hbbj=dtxx.getString("hbbj");
			if (!dtxx_hbbj.equals("[]")) {
				dtxx_array_hbbj=new JSONArray(dtxx_hbbj);
			}
			// The rating button is enabled only when the user holds the hbbjqr permission and this
			// terminal has alarms; in every other case it is disabled and cannot be clicked.
			if (ishbbjqr) {
				if (!dtxx_hbbj.equals("[]")) {
					///如果权限是航标报警确认 有报警回来，没有报警设置为无权限无法点击
					dtxx_bjdj.setClickable(true);
					dtxx_bjdj.setEnabled(true);
				}else {
					///如果权限是航标报警确认 没有报警，设置为无权限无法点击
					dtxx_bjdj.setClickable(false);
					dtxx_bjdj.setEnabled(false); 
				}
			}else {
				///如果权限不是航标报警确认，设置为无权限无法点击
				dtxx_bjdj.setClickable(false);
				dtxx_bjdj.setEnabled(false); 
			}
			
			
			// bjcl holds the handling records. A non-empty array shows the alarm block and fills
			// up to two rows; an empty one hides the block and restores the plain separators.
			dtxx_bjcl=dtxx.getString("bjcl");
			if (!dtxx_bjcl.equals("[]")) {
				linear_dtxx_bjxx.setVisibility(View.VISIBLE);
				dtxx_array_bjcl=new JSONArray(dtxx_bjcl);
				dtxx_bjclValue(dtxx_array_bjcl);
				
			}else {
				linear_dtxx_bjxx.setVisibility(View.GONE);
				viewleft.setVisibility(View.VISIBLE);
				viewright.setVisibility(View.VISIBLE);
				viewleft1.setVisibility(View.GONE);
				viewright1.setVisibility(View.GONE);
				
			}
			//设置报警字体颜色  
			if (!dtxx_hbbj.equals("[]")) {
				// Each alarm colours the fields tied to its bjtype by its level yqrbjdj: 1 is red,
				// 2 orange, 3 yellow, and any other value grey. When several alarms hit one field,
				// the later one in the array sets the final colour.
				try {
					for (int bj = 0; bj < dtxx_array_hbbj.length(); bj++) {
						JSONObject object=(JSONObject)dtxx_array_hbbj.get(bj);
						String bjdj=object.getString("yqrbjdj");
						String bjreason=object.getString("bjreason");
						
						if (bjdj.equals("1")) {
							dtxx_color=Color.rgb(255, 0, 0);
						}else if (bjdj.equals("2")) {
							dtxx_color=Color.rgb(249, 130, 35);
						}else if (bjdj.equals("3")) {
							dtxx_color=Color.rgb(241, 210, 98);
						}else {
							dtxx_color=Color.rgb(172, 168, 163);
						}
						String bjtype=object.getString("bjtype");
						bjtypeDrawTextViewColor(bjtype,dtxx_color,bjreason);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				dtxx_color=Color.rgb(51, 51, 51);
				bjtypeDrawTextViewColor("",dtxx_color,"");
			}
			// Captured for the dial listener; as in jtxx, ACTION_DIAL only fills in the dialer.
			final String dtxx_zdxlhStr=dtxx.getString("zdxlh");
			///终端序列号设置触发电话事件
			dtxx_zdxlh.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!dtxx_zdxlhStr.equals("")) {
						android.net.Uri uri = android.net.Uri.parse("tel:" + dtxx_zdxlhStr);
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					    startActivity(intent);
					}
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 报警项字体颜色设置
	 */
	private void bjtypeDrawTextViewColor(String type,int color,String resion){
		// Maps an alarm type to the field or fields it colours; a type not listed here changes
		// nothing. For example, 漂移报警 colours both the current coordinate and the offset distance.
		if (type.equals("超时报警")) {
			dtxx_zdsbsj.setTextColor(color);
		}else if (type.equals("位移报警")) {
			dtxx_yjdbcjl.setTextColor(color);
		}else if (type.equals("漂移报警")) {
			dtxx_dqzb.setTextColor(color);
			dtxx_yjdbcjl.setTextColor(color);
		}else if (type.equals("电压报警")) {
			dtxx_dcdy.setTextColor(color);
		}else if (type.equals("定位无效")) {
			dtxx_dwjd.setTextColor(color);
		}else if (type.equals("终端故障")) {
			dtxx_zdgz.setTextColor(color);
		}else if (type.equals("航标灯报警")||type.equals("灯通讯报警")) {
			// For the two light alarm types the reason must equal one of the listed texts exactly;
			// an unmatched reason colours nothing.
			if ("航标灯灯质检测异常".equals(resion)) {
			    dtxx_dzjczt.setTextColor(color);
			}else if ("航标灯灯质异常".equals(resion)) {
				dtxx_hbd.setTextColor(color);
			}else if ("航标灯灯质异常+航标灯灯质检测异常".equals(resion)) {
				dtxx_dqdz.setTextColor(color);
			}else if ("航标灯亮灭异常+航标灯灯质异常".equals(resion)) {
				dtxx_dqdz.setTextColor(color);
			}else if ("航标灯亮灭异常+航标灯灯质检测异常".equals(resion)) {
				dtxx_dzjczt.setTextColor(color);
			}else if ("终端与灯器数据不通-航标灯通讯状态异常".equals(resion)) {
				dtxx_hbdtxzt.setTextColor(color);
			}else if ("终端与灯器数据不通-航标灯通讯状态异常+灯器控制器状态检测异常".equals(resion)) {
				dtxx_dqkzqzt.setTextColor(color);
			}
		}
		
	}

	
	/**
	 * 设置报警处理
	 * @param bjcl
	 */
	private void dtxx_bjclValue(JSONArray bjcl){
		// Shows up to two handling records and switches to the separators used with the alarm
		// block. Only lengths 1 and 2 write text: one record hides the second row, and a longer
		// array leaves both rows' text as it was.
		viewleft.setVisibility(View.GONE);
		viewright.setVisibility(View.GONE);
		viewleft1.setVisibility(View.VISIBLE);
		viewright1.setVisibility(View.VISIBLE);
		if (bjcl.length()==1) {
			dtxx_bjxxContent2.setVisibility(View.GONE);
			try {
				JSONObject temp=(JSONObject)bjcl.get(0);
				dtxx_bjlx1.setText("报警类型："+temp.getString("bjtype"));
				dtxx_bjsj1.setText("报警时间："+temp.getString("bjsj"));
				dtxx_bjdjsj1.setText("定级时间："+temp.getString("qrsj"));
				dtxx_bjdjr1.setText("定级人："+temp.getString("qrr"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (bjcl.length()==2) {
			dtxx_bjxxContent2.setVisibility(View.VISIBLE);
			try {
				JSONObject temp1=(JSONObject)bjcl.get(0);
				dtxx_bjlx1.setText("报警类型："+temp1.getString("bjtype"));
				dtxx_bjsj1.setText("报警时间："+temp1.getString("bjsj"));
				dtxx_bjdjsj1.setText("定级时间："+temp1.getString("qrsj"));
				dtxx_bjdjr1.setText("定级人："+temp1.getString("qrr"));
				
				JSONObject temp2=(JSONObject)bjcl.get(1);
				dtxx_bjlx2.setText("报警类型："+temp2.getString("bjtype"));
				dtxx_bjsj2.setText("报警时间："+temp2.getString("bjsj"));
				dtxx_bjdjsj2.setText("定级时间："+temp2.getString("qrsj"));
				dtxx_bjdjr2.setText("定级人："+temp2.getString("qrr"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	
	}


    /**
     * Finds the wzqc form fields. Fields given setOnTouchListener act as pickers: touching them
     * opens a list dialog through onTouch instead of typing.
     */
    private void init_wzqcView() {


        wzqc_text_updata_qc = (TextView) findViewById(R.id.wzqc_text_updata_qc);
        wzqc_text_updata_qc.setOnClickListener(this);
        wzqc_submit_updata_qc = (TextView) findViewById(R.id.wzqc_submit_updata_qc);
        wzqc_submit_updata_qc.setOnClickListener(this);

        wzqc_linHbqcAbxx = (LinearLayout) findViewById(R.id.wzqc_lin_hbqc_abxx);
        wzqc_edt_HbqcTtcz = (EditText) findViewById(R.id.wzqc_text_hbqc_ttcz);
        wzqc_linHbqcFbxx = (LinearLayout) findViewById(R.id.wzqc_lin_hbqc_fbxx);

        wzqc_edt_HbqcFj = (EditText) findViewById(R.id.wzqc_text_hbqc_fj);
        wzqc_edt_HbqcFjbh = (EditText) findViewById(R.id.wzqc_text_hbqc_fjbh);
        wzqc_edt_HbqcSm = (EditText) findViewById(R.id.wzqc_text_hbqc_sm);
        wzqc_edit_smnum = (EditText) findViewById(R.id.wzqc_edit_smnum);

        wzqc_edt_HbSmsj = (EditText) findViewById(R.id.wzqc_text_hb_smsj);
        wzqc_edit_smsjnum = (EditText) findViewById(R.id.wzqc_edit_smsjnum);
        wzqc_edt_HbqcWm = (EditText) findViewById(R.id.wzqc_text_hbqc_wm);
        wzqc_edit_wmnum = (EditText) findViewById(R.id.wzqc_edit_wmnum);
        wzqc_edt_HbqcWmsj = (EditText) findViewById(R.id.wzqc_text_hbqc_wmsj);
        wzqc_edit_wmsjnum = (EditText) findViewById(R.id.wzqc_edit_wmsjnum);


                wzqc_edt_HbqcFjia = (EditText) findViewById(R.id.wzqc_text_hbqc_fjia);

        wzqc_setwm = (TextView) findViewById(R.id.wzqc_setwm);
        wzqc_rela_wm = (RelativeLayout) findViewById(R.id.wzqc_rela_wm);
        wzqc_rela_wmsj = (RelativeLayout) findViewById(R.id.wzqc_rela_wmsj);

        wzqc_setwm.setOnClickListener(this);

        wzqc_edt_HbqcFj.setOnTouchListener(this);
        wzqc_edt_HbqcFjia.setOnTouchListener(this);
        wzqc_edt_HbqcSm.setOnTouchListener(this);
        wzqc_edt_HbSmsj.setOnTouchListener(this);
        wzqc_edt_HbqcWm.setOnTouchListener(this);
        wzqc_edt_HbqcWmsj.setOnTouchListener(this);

        wzqc_edt_HbqcTtcz.setOnTouchListener(this);

        wzqc_linHbD1qc = (LinearLayout) findViewById(R.id.wzqc_lin_hb_d1qc);
        wzqc_linear_d1_dcbh1 = (LinearLayout) findViewById(R.id.wzqc_linear_d1_dcbh1);
        wzqc_linear_d1_dcbh2 = (LinearLayout) findViewById(R.id.wzqc_linear_d1_dcbh2);

        wzqc_edt_HbqcQc1dc = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1dc);

        wzqc_edt_HbZd1zdsl = (EditText) findViewById(R.id.wzqc_text_hb_zd1zdsl); // 组电池总数量
        wzqc_edt_HbqcQc1dcbh = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1dcbh); // 子电池编号

        wzqc_edit_d1_dcbh1_2a = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2a); // 子电池编号第一部分
        wzqc_edit_d1_dcbh1_2b = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2b); // 子电池编号第二部分
        wzqc_edit_d1_dcbh1_2c = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2c); // 子电池编号第三部分
        wzqc_edit_d1_dcbh1_2d = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2d); // 子电池编号第四部分
        wzqc_edit_d1_dcbh1_2e = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2e); // 子电池编号第五部分
        wzqc_edit_d1_dcbh1_2f = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2f); // 子电池编号第六部分

        wzqc_edt_HbqcQc1hbd = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1hbd);
        wzqc_edt_HbqcQc1dpx = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1dpx);
        wzqc_edt_HbqcQc1dpxs = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1dpxs);
        wzqc_edt_HbqcQc1tynb = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1tynb);

        // Per-light pickers for battery, lamp and dpx; the count fields beside them take typed
        // values.
        wzqc_edt_HbqcQc1dc.setOnTouchListener(this);
        wzqc_edt_HbqcQc1hbd.setOnTouchListener(this);
        wzqc_edt_HbqcQc1dpx.setOnTouchListener(this);

        wzqc_linHbD2qc = (LinearLayout) findViewById(R.id.wzqc_lin_hb_d2qc);
        wzqc_edt_HbqcQc2dc = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2dc);

        wzqc_linear_d2_dcbh1 = (LinearLayout) findViewById(R.id.wzqc_linear_d2_dcbh1);
        wzqc_linear_d2_dcbh2 = (LinearLayout) findViewById(R.id.wzqc_linear_d2_dcbh2);

        wzqc_edt_HbqcQc2zdgs = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2zdgs);
        wzqc_edt_HbqcQc2dcbh = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2dcbh);

        wzqc_edit_d2_dcbh1_2a = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2a);
        wzqc_edit_d2_dcbh1_2b = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2b);
        wzqc_edit_d2_dcbh1_2c = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2c);
        wzqc_edit_d2_dcbh1_2d = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2d);
        wzqc_edit_d2_dcbh1_2e = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2e);
        wzqc_edit_d2_dcbh1_2f = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2f);

        wzqc_edt_HbqcQc2hbd = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2hbd);
        wzqc_edt_HbqcQc2dpx = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2dpx);
        wzqc_edt_HbqcQc2dpxs = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2dpxs);
        wzqc_edt_HbqcQc2tynb = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2tynb);
        wzqc_edt_HbqcQc2dc.setOnTouchListener(this);
        wzqc_edt_HbqcQc2hbd.setOnTouchListener(this);
        wzqc_edt_HbqcQc2dpx.setOnTouchListener(this);

        wzqc_linHbD3qc = (LinearLayout) findViewById(R.id.wzqc_lin_hb_d3qc);
        wzqc_edt_HbqcQc3dc = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3dc);

        wzqc_linear_d3_dcbh1 = (LinearLayout) findViewById(R.id.wzqc_linear_d3_dcbh1);
        wzqc_linear_d3_dcbh2 = (LinearLayout) findViewById(R.id.wzqc_linear_d3_dcbh2);

        wzqc_edt_HbqcZd3zdgs = (EditText) findViewById(R.id.wzqc_text_hbqc_zd3zdgs);
        wzqc_edt_HbqcQc3dcbh = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3dcbh);

        wzqc_edit_d3_dcbh1_2a = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2a);
        wzqc_edit_d3_dcbh1_2b = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2b);
        wzqc_edit_d3_dcbh1_2c = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2c);
        wzqc_edit_d3_dcbh1_2d = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2d);
        wzqc_edit_d3_dcbh1_2e = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2e);
        wzqc_edit_d3_dcbh1_2f = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2f);

        wzqc_edt_HbqcQc3hbd = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3hbd);
        wzqc_edt_HbqcQc3dpx = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3dpx);
        wzqc_edt_HbqcQc3dpxs = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3dpxs);
        wzqc_edt_HbqcQc3tynb = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3tynb);
        wzqc_edt_HbqcQc3dc.setOnTouchListener(this);
        wzqc_edt_HbqcQc3hbd.setOnTouchListener(this);
        wzqc_edt_HbqcQc3dpx.setOnTouchListener(this);

        // The edit entry point is shown only with the hbqcxg permission.
        if (ishbqcxg) {
            wzqc_text_updata_qc.setVisibility(View.VISIBLE);
        } else {
            wzqc_text_updata_qc.setVisibility(View.GONE);
        }

        // The form starts locked; wzqc_showUpdataQcDialog unlocks it.
        setEditTextTable(false);
    }

    /**
     * Builds the command tab: radio groups that pick a terminal index, the channel checkbox, the
     * three command buttons and the history list.
     */
    private void init_zdzlView() {


        zdzl_edit = (EditText) findViewById(R.id.zdzl_edit);

        zdzl_linlay1 = (LinearLayout) findViewById(R.id.zdzl_linlay1);
        zdzl_radiogroup1 = (RadioGroup) findViewById(R.id.zdzl_radiogroup1);
        zdzl_d1_radio1 = (RadioButton) findViewById(R.id.zdzl_d1_radio1);
        // With one terminal there is a single radio, and zdzl_radioText1 is already 0.
        zdzl_radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zdzl_d1_radio1:
                        zdzl_radioText1 = 0;
                        break;

                    default:
                        break;
                }
            }
        });
        zdzl_linlay2 = (LinearLayout) findViewById(R.id.zdzl_linlay2);
        zdzl_radiogroup2 = (RadioGroup) findViewById(R.id.zdzl_radiogroup2);
        zdzl_d2_radio1 = (RadioButton) findViewById(R.id.zdzl_d2_radio1);
        zdzl_d2_radio2 = (RadioButton) findViewById(R.id.zdzl_d2_radio2);
        // Each group stores the checked radio's position, which zdzl_isRunsendzlBefore uses as the
        // index into zdzl_zdidArr.
        zdzl_radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zdzl_d2_radio1:
                        zdzl_radioText2 = 0;
                        break;
                    case R.id.zdzl_d2_radio2:
                        zdzl_radioText2 = 1;
                        break;
                    default:
                        break;
                }
            }
        });
        zdzl_linlay3 = (LinearLayout) findViewById(R.id.zdzl_linlay3);
        zdzl_radiogroup3 = (RadioGroup) findViewById(R.id.zdzl_radiogroup3);
        zdzl_d3_radio1 = (RadioButton) findViewById(R.id.zdzl_d3_radio1);
        zdzl_d3_radio2 = (RadioButton) findViewById(R.id.zdzl_d3_radio2);
        zdzl_d3_radio3 = (RadioButton) findViewById(R.id.zdzl_d3_radio3);
        zdzl_radiogroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zdzl_d3_radio1:
                        zdzl_radioText3 = 0;
                        break;
                    case R.id.zdzl_d3_radio2:
                        zdzl_radioText3 = 1;
                        break;
                    case R.id.zdzl_d3_radio3:
                        zdzl_radioText3 = 2;
                        break;
                    default:
                        break;
                }
            }
        });

        zdzl_ck_zlmode = (CheckBox) findViewById(R.id.zdzl_ck_zlmode);
        // A checked box gives zdzl_zimode 0 and an unchecked box gives 1.
        zdzl_ck_zlmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zdzl_zimode = 0;
                } else {
                    zdzl_zimode = 1;
                }
            }
        });
        zdzl_btn_ljss = (Button) findViewById(R.id.zdzl_btn_ljss);
        zdzl_btn_cq = (Button) findViewById(R.id.zdzl_btn_cq);
        zdzl_btn_csh = (Button) findViewById(R.id.zdzl_btn_csh);

        zdzl_btn_ljss.setOnClickListener(this);
        zdzl_btn_cq.setOnClickListener(this);
        zdzl_btn_csh.setOnClickListener(this);
        // 按编号个数显示对应的单选布局
        if (zdzl_zdzlStr != null && !zdzl_zdzlStr.equals("")) {
            // Exactly one of the three radio layouts is shown for 1, 2 or 3 terminals; other
            // counts leave the layouts as the layout file declares them.
            if (zdzl_zdidArr.length == 1) {
                zdzl_linlay1.setVisibility(View.VISIBLE);
                zdzl_linlay2.setVisibility(View.GONE);
                zdzl_linlay3.setVisibility(View.GONE);
            }
            if (zdzl_zdidArr.length == 2) {
                zdzl_linlay1.setVisibility(View.GONE);
                zdzl_linlay2.setVisibility(View.VISIBLE);
                zdzl_linlay3.setVisibility(View.GONE);
            }
            if (zdzl_zdidArr.length == 3) {
                zdzl_linlay1.setVisibility(View.GONE);
                zdzl_linlay2.setVisibility(View.GONE);
                zdzl_linlay3.setVisibility(View.VISIBLE);
            }
        }
        zdzl_listview = (ListView) findViewById(R.id.zdzl_listview);
        zdzl_zdhistoryAdapter = new HbZdhistoryAdapter(this);
        zdzl_listview.setAdapter(zdzl_zdhistoryAdapter);
        zdzl_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes zdzl_list_zdzlhistory, the same list handed to the adapter.
                ZdzlEvent zdzlevent = zdzl_list_zdzlhistory.get(position);
                showHbzlDetails(zdzlevent);
            }
        });

        // Each command button appears only with its own permission flag.
        if (ishbzdljss) {
            zdzl_btn_ljss.setVisibility(View.VISIBLE);
        } else {
            zdzl_btn_ljss.setVisibility(View.GONE);
        }

        if (ishbzdcsh) {
            zdzl_btn_csh.setVisibility(View.VISIBLE);
        } else {
            zdzl_btn_csh.setVisibility(View.GONE);
        }

        if (ishbzdcq) {
            zdzl_btn_cq.setVisibility(View.VISIBLE);
        } else {
            zdzl_btn_cq.setVisibility(View.GONE);
        }

        // 焦点定位到指令输入框
        zdzl_edit.setFocusable(true);
        zdzl_edit.setFocusableInTouchMode(true);
        zdzl_edit.requestFocus();

    }
	
	/**
	 * Dispatches on view id. Tab headers switch through changeMenu, light tabs select an entry,
	 * section headers toggle, and the remaining ids open other screens, send commands or submit
	 * the form.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		
		case R.id.rela_jtxx:
			changeMenu(1);
			break;
			
		case R.id.rela_dtxx:
			changeMenu(2);
			break;
			
		case R.id.rela_wzqc:
			changeMenu(3);
			break;
			
		case R.id.rela_zdzl:
			changeMenu(4);
			break;
			
		// Back closes this screen and then calls removeActivity.
		case R.id.iv_back:
			if(pagetype==0){
				finish();
			}else{
				finish();
			}
			removeActivity();
			break;
			
		// Toggles the jtxx top block by click parity; both states keep the la_icon image.
		case R.id.jtxx_text_drop://基本信息
			count_jtxx++;
			if(count_jtxx%2==0){
				jtxx_text_drop.setText("收起");
				img_drop.setBackground(getResources().getDrawable(R.drawable.la_icon));
				linear_jtxx_topcontent.setVisibility(View.VISIBLE);
			}else if(count_jtxx%2==1){
				jtxx_text_drop.setText("展开");
				img_drop.setBackground(getResources().getDrawable(R.drawable.la_icon));
				linear_jtxx_topcontent.setVisibility(View.GONE);
			}
			break;
			
		// Highlights the chosen light tab with a white background, blue text and a visible
		// underline view, greys the other two, then shows that zdlist entry. light2 and light3
		// repeat this with indexes 1 and 2.
		case R.id.jtxx_light1:
			jtxx_light1.setBackgroundColor(Color.rgb(255, 255, 255));
			jtxx_text_light1.setTextColor(Color.rgb(0, 115, 172));
			jtxx_view_light1.setVisibility(View.VISIBLE);
			jtxx_light2.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light2.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light2.setVisibility(View.GONE);
			jtxx_light3.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light3.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light3.setVisibility(View.GONE);
			try {
				setJtxx_LightValue((JSONObject) jtxx_array.get(0));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.jtxx_light2:
			jtxx_light1.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light1.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light1.setVisibility(View.GONE);
			jtxx_light2.setBackgroundColor(Color.rgb(255, 255, 255));
			jtxx_text_light2.setTextColor(Color.rgb(0, 115, 172));
			jtxx_view_light2.setVisibility(View.VISIBLE);
			jtxx_light3.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light3.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light3.setVisibility(View.GONE);
			try {
				setJtxx_LightValue((JSONObject) jtxx_array.get(1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.jtxx_light3:
			jtxx_light1.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light1.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light1.setVisibility(View.GONE);
			jtxx_light2.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light2.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light2.setVisibility(View.GONE);
			jtxx_light3.setBackgroundColor(Color.rgb(255, 255, 255));
			jtxx_text_light3.setTextColor(Color.rgb(0, 115, 172));
			jtxx_view_light3.setVisibility(View.VISIBLE);
			try {
				setJtxx_LightValue((JSONObject) jtxx_array.get(2));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		// Same highlighting for dtxx. Selecting a light recomputes the fields, alarm colours and
		// rating button for that terminal.
		case R.id.dtxx_light1:
			dtxx_light1.setBackgroundColor(Color.rgb(255, 255, 255));
			dtxx_text_light1.setTextColor(Color.rgb(0, 115, 172));
			dtxx_view_light1.setVisibility(View.VISIBLE);
			dtxx_light2.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light2.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light2.setVisibility(View.GONE);
			dtxx_light3.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light3.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light3.setVisibility(View.GONE);
			try {
				setdtxx_LightValue((JSONObject) dtxx_array.get(0));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.dtxx_light2:
			dtxx_light1.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light1.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light1.setVisibility(View.GONE);
			dtxx_light2.setBackgroundColor(Color.rgb(255, 255, 255));
			dtxx_text_light2.setTextColor(Color.rgb(0, 115, 172));
			dtxx_view_light2.setVisibility(View.VISIBLE);
			dtxx_light3.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light3.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light3.setVisibility(View.GONE);
			try {
				setdtxx_LightValue((JSONObject) dtxx_array.get(1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.dtxx_light3:
			dtxx_light1.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light1.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light1.setVisibility(View.GONE);
			dtxx_light2.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light2.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light2.setVisibility(View.GONE);
			dtxx_light3.setBackgroundColor(Color.rgb(255, 255, 255));
			dtxx_text_light3.setTextColor(Color.rgb(0, 115, 172));
			dtxx_view_light3.setVisibility(View.VISIBLE);
			try {
				setdtxx_LightValue((JSONObject) dtxx_array.get(2));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		// Section toggles: an odd count collapses with the zhan_icon image, and an even count
		// expands with la_icon. The same pattern repeats for each dtxx section below.
		case R.id.dtxx_text_jbxx://基本信息
			count_dtxx_jbxx++;
			if(count_dtxx_jbxx%2==0){
				dtxx_text_jbxx.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_jbxx);
				dtxx_jbxxContent.setVisibility(View.VISIBLE);
			}else if(count_dtxx_jbxx%2==1){
				dtxx_text_jbxx.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_jbxx);
				dtxx_jbxxContent.setVisibility(View.GONE);
			}
			break;
			
		case R.id.dtxx_text_zdsb://终端设备
			count_dtxx_zdsb++;
			if(count_dtxx_zdsb%2==0){
				dtxx_text_zdsb.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_zdsb);
				dtxx_zdsbxxContent.setVisibility(View.VISIBLE);
			}else if(count_dtxx_zdsb%2==1){
				dtxx_text_zdsb.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_zdsb);
				dtxx_zdsbxxContent.setVisibility(View.GONE);
			}
			break;
			
		case R.id.dtxx_text_wzxx://位置信息
			count_dtxx_wzxx++;
			if(count_dtxx_wzxx%2==0){
				dtxx_text_wzxx.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_wzxx);
				dtxx_wzxxContent.setVisibility(View.VISIBLE);
			}else if(count_dtxx_wzxx%2==1){
				dtxx_text_wzxx.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_wzxx);
				dtxx_wzxxContent.setVisibility(View.GONE);
			}
			break;
			
		case R.id.dtxx_text_hbdyxzt:
			count_dtxx_hbdyxzt++;
			if(count_dtxx_hbdyxzt%2==0){
				dtxx_text_hbdyxzt.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_hbdyxzt);
				dtxx_hbdyxztContent.setVisibility(View.VISIBLE);
			}else if(count_dtxx_hbdyxzt%2==1){
				dtxx_text_hbdyxzt.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_hbdyxzt);
				dtxx_hbdyxztContent.setVisibility(View.GONE);
			}
			break;
			
		case R.id.dtxx_text_zddlxx://终端电量信息
			count_dtxx_zddlxx++;
			if(count_dtxx_zddlxx%2==0){
				dtxx_text_zddlxx.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_zddlxx);
				dtxx_zddlxxContent.setVisibility(View.VISIBLE);
			}else if(count_dtxx_zddlxx%2==1){
				dtxx_text_zddlxx.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_zddlxx);
				dtxx_zddlxxContent.setVisibility(View.GONE);
			}
			break;
			
		// The alarm section also swaps the two separator pairs, so viewleft1 and viewright1 show
		// while the block is open.
		case R.id.dtxx_text_bjxx://报警信息
			count_dtxx_bjxx++;
			if(count_dtxx_bjxx%2==0){
				dtxx_text_bjxx.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_bjxx);
				dtxx_bjxxContent.setVisibility(View.VISIBLE);
				
				viewleft.setVisibility(View.GONE);
				viewright.setVisibility(View.GONE);
				viewleft1.setVisibility(View.VISIBLE);
				viewright1.setVisibility(View.VISIBLE);
			}else if(count_dtxx_bjxx%2==1){
				dtxx_text_bjxx.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_bjxx);
				dtxx_bjxxContent.setVisibility(View.GONE);
				
				viewleft.setVisibility(View.VISIBLE);
				viewright.setVisibility(View.VISIBLE);
				viewleft1.setVisibility(View.GONE);
				viewright1.setVisibility(View.GONE);
			}
			break;
			
		// Passes every alarm of the shown terminal as comma-terminated lists; two alarms with bjid
		// 7 and 9 give alarmid "7,9,", and the bjtype values are joined the same way. isConfirm is
		// true when handling records exist.
		case R.id.dtxx_bjdj://报警定级
			if(ishbbjqr){
				Intent intent_dj = new Intent(this, HbalarmprocessActivity.class);
				intent_dj.putExtra("navigaid", navigeid);
				intent_dj.putExtra("naviganame", naviganame);
				intent_dj.putExtra("navigalevel", "");
				if(!dtxx_hbbj.equals("[]")){
					String bjlxname="";
					String bjlxid="";
					for(int i=0;i<dtxx_array_hbbj.length();i++){
						try {
							JSONObject temp=(JSONObject) dtxx_array_hbbj.get(i);
							bjlxname+=temp.getString("bjtype")+",";
							bjlxid+=temp.getString("bjid")+",";
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					intent_dj.putExtra("alarmtype", bjlxname);
					intent_dj.putExtra("alarmid", bjlxid);
					if(!dtxx_bjcl.equals("[]")){
						intent_dj.putExtra("isConfirm", true);
					}else{
						intent_dj.putExtra("isConfirm", false);
					}
				}
				startActivity(intent_dj);
			}else{
				showToast("您没有报警定级权限");
			}
			break;
			
		// Track and voltage charts both get the record id and a fixed zdnumber of "1".
		case R.id.dtxx_hbgj://航标轨迹
			intent = new Intent();
			intent.setClass(mContext, HbtrackChartActivity.class);
			intent.putExtra("hbid", navigeid);
			intent.putExtra("zdnumber", "1");
			startActivity(intent);
			break;
			
		case R.id.dtxx_dldy://电量电压统计
			intent = new Intent();
			intent.setClass(mContext, BatteryvoltageChartActivity.class);
			intent.putExtra("hbid", navigeid);
			intent.putExtra("zdnumber", "1");
			startActivity(intent);
			break;
			
		// dtxx_zdxlh's text begins with the six-character label written in setdtxx_LightValue, so
		// substring(6) leaves only the number: the label followed by A12 sends "A12". A text of
		// six characters or fewer sends an empty number.
		case R.id.dtxx_lsxx://历史信息
			String zdxlhStr = dtxx_zdxlh.getText().toString();
			intent = new Intent();
			intent.setClass(mContext, HbzdsbHistoryActivity.class);
			intent.putExtra("hbid", navigeid);
			if(zdxlhStr.length()>6){
				intent.putExtra("zdxlh", zdxlhStr.substring(6));
			}else{
				intent.putExtra("zdxlh", "");
			}
			startActivity(intent);
			break;
			
		case R.id.wzqc_text_updata_qc:
			wzqc_showUpdataQcDialog();
			break;
			
		// The label becomes + in red while the wm rows are hidden and a dash in green while they
		// are shown; wzqc_countWm holds the parity.
		case R.id.wzqc_setwm:
			wzqc_countWm++;
			if(wzqc_countWm%2==0){
				wzqc_wmDeploy=0;
				wzqc_setwm.setText("+");
				wzqc_setwm.setTextColor(Color.RED);
				wzqc_rela_wm.setVisibility(View.GONE);
				wzqc_rela_wmsj.setVisibility(View.GONE);
			}else{
				wzqc_setwm.setText("—");
				wzqc_wmDeploy=1;
				wzqc_setwm.setTextColor(Color.GREEN);
				wzqc_rela_wm.setVisibility(View.VISIBLE);
				wzqc_rela_wmsj.setVisibility(View.VISIBLE);
			}
			break;
			
		// Reads every form field, validates by wzqc_isbolHbtype and wzqc_dslsize, and calls one of
		// four submit methods. Each failed check shows a toast and breaks out before any submit.
		case R.id.wzqc_submit_updata_qc:
			String ttczStr = wzqc_edt_HbqcTtcz.getText().toString();
			String fjStr = wzqc_edt_HbqcFj.getText().toString();
			String fjbhStr = wzqc_edt_HbqcFjbh.getText().toString();
			String smStr = wzqc_edt_HbqcSm.getText().toString();
			String smnumStr = wzqc_edit_smnum.getText().toString();
			String smsjStr = wzqc_edt_HbSmsj.getText().toString();
			String smsjnumStr = wzqc_edit_smsjnum.getText().toString();
			String wmStr = wzqc_edt_HbqcWm.getText().toString();
			String wmnumStr = wzqc_edit_wmnum.getText().toString();
			String wmsjStr = wzqc_edt_HbqcWmsj.getText().toString();
			String wmsjnumStr = wzqc_edit_wmsjnum.getText().toString();
			String fjiaStr = wzqc_edt_HbqcFjia.getText().toString();
			
			String dcStr1 = wzqc_edt_HbqcQc1dc.getText().toString();
			String zdnumStr1 = wzqc_edt_HbZd1zdsl.getText().toString();
			String dcbh_d1_2aStr = wzqc_edit_d1_dcbh1_2a.getText().toString();
			String dcbh_d1_2bStr = wzqc_edit_d1_dcbh1_2b.getText().toString();
			String dcbh_d1_2cStr = wzqc_edit_d1_dcbh1_2c.getText().toString();
			String dcbh_d1_2dStr = wzqc_edit_d1_dcbh1_2d.getText().toString();
			String dcbh_d1_2eStr = wzqc_edit_d1_dcbh1_2e.getText().toString();
			String dcbh_d1_2fStr = wzqc_edit_d1_dcbh1_2f.getText().toString();
			String dchbStr1 = wzqc_edt_HbqcQc1dcbh.getText().toString();
			String hbdStr1 = wzqc_edt_HbqcQc1hbd.getText().toString();
			String dpxStr1 = wzqc_edt_HbqcQc1dpx.getText().toString();
			String dpxnumStr1 = wzqc_edt_HbqcQc1dpxs.getText().toString();
			String tynbnumStr1 = wzqc_edt_HbqcQc1tynb.getText().toString();
			
			String dcStr2 = wzqc_edt_HbqcQc2dc.getText().toString();
			String zdnumStr2 = wzqc_edt_HbqcQc2zdgs.getText().toString();
			String dcbh_d2_2aStr = wzqc_edit_d2_dcbh1_2a.getText().toString();
			String dcbh_d2_2bStr = wzqc_edit_d2_dcbh1_2b.getText().toString();
			String dcbh_d2_2cStr = wzqc_edit_d2_dcbh1_2c.getText().toString();
			String dcbh_d2_2dStr = wzqc_edit_d2_dcbh1_2d.getText().toString();
			String dcbh_d2_2eStr = wzqc_edit_d2_dcbh1_2e.getText().toString();
			String dcbh_d2_2fStr = wzqc_edit_d2_dcbh1_2f.getText().toString();
			String dchbStr2 = wzqc_edt_HbqcQc2dcbh.getText().toString();
			String hbdStr2 = wzqc_edt_HbqcQc2hbd.getText().toString();
			String dpxStr2 = wzqc_edt_HbqcQc2dpx.getText().toString();
			String dpxnumStr2 = wzqc_edt_HbqcQc2dpxs.getText().toString();
			String tynbnumStr2 = wzqc_edt_HbqcQc2tynb.getText().toString();
			
			String dcStr3 = wzqc_edt_HbqcQc3dc.getText().toString();
			String zdnumStr3 = wzqc_edt_HbqcZd3zdgs.getText().toString();
			String dcbh_d3_2aStr = wzqc_edit_d3_dcbh1_2a.getText().toString();
			String dcbh_d3_2bStr = wzqc_edit_d3_dcbh1_2b.getText().toString();
			String dcbh_d3_2cStr = wzqc_edit_d3_dcbh1_2c.getText().toString();
			String dcbh_d3_2dStr = wzqc_edit_d3_dcbh1_2d.getText().toString();
			String dcbh_d3_2eStr = wzqc_edit_d3_dcbh1_2e.getText().toString();
			String dcbh_d3_2fStr = wzqc_edit_d3_dcbh1_2f.getText().toString();
			String dchbStr3 = wzqc_edt_HbqcQc3dcbh.getText().toString();
			String hbdStr3 = wzqc_edt_HbqcQc3hbd.getText().toString();
			String dpxStr3 = wzqc_edt_HbqcQc3dpx.getText().toString();
			String dpxnumStr3 = wzqc_edt_HbqcQc3dpxs.getText().toString();
			String tynbnumStr3 = wzqc_edt_HbqcQc3tynb.getText().toString();
			
			// Ab branch: the ttcz field must not still hold the placeholder text 请选择.
			if(wzqc_isbolHbtype==false){
				if(ttczStr.equals("请选择")){
					showToast("请选择塔铁材质");
					break;
				}
				// A break inside these inner cases leaves only the inner switch, which still skips
				// the submit call at the end of the case; the outer case then ends at its own
				// break.
				switch (wzqc_dslsize) {
				case 1:
					if(dcStr1.isEmpty()){
						showToast("请选择电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写太阳能板数量");
						break;
					}
					// The terminal count may be left empty, but a filled value must be exactly the
					// text "1"; "01" or "2" are refused.
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					// Option fields send their stored ids, such as fjtypeId, while the battery
					// sends both its display text dcStr1 and its id dctypeId1. The light1 submit
					// uses that text to decide which number fields to send.
					wzqc_submitUpdataqcInform_light1(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1);
					break;
				case 2:
					if(dcStr1.isEmpty()){
						showToast("请选择灯一电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择灯一航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择灯一电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写灯一电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写灯一太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					if(dcStr2.isEmpty()){
						showToast("请选择灯二电池");
						break;
					}
					if(hbdStr2.isEmpty()){
						showToast("请选择灯二航标灯");
						break;
					}
					if(dpxStr2.isEmpty()){
						showToast("请选择灯二电瓶箱");
						break;
					}
					if(dpxnumStr2.isEmpty()){
						showToast("请填写灯二电瓶箱数量");
						break;
					}
					if(tynbnumStr2.isEmpty()){
						showToast("请填写灯二太阳能板数量");
						break;
					}
					if(!zdnumStr2.isEmpty()&&!zdnumStr2.equals("1")){
						showToast("输入的终端2数量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light2(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1,dcStr2,dctypeId2,zdnumStr2,dcbh_d2_2aStr,dcbh_d2_2bStr,dcbh_d2_2cStr,dcbh_d2_2dStr,dcbh_d2_2eStr,dcbh_d2_2fStr,dchbStr2,hbdtypeId2,dpxtypeId2,dpxnumStr2,tynbnumStr2);
					break;
				case 3:
					if(dcStr1.isEmpty()){
						showToast("请选择灯一电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择灯一航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择灯一电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写灯一电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写灯一太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					if(dcStr2.isEmpty()){
						showToast("请选择灯二电池");
						break;
					}
					if(hbdStr2.isEmpty()){
						showToast("请选择灯二航标灯");
						break;
					}
					if(dpxStr2.isEmpty()){
						showToast("请选择灯二电瓶箱");
						break;
					}
					if(dpxnumStr2.isEmpty()){
						showToast("请填写灯二电瓶箱数量");
						break;
					}
					if(tynbnumStr2.isEmpty()){
						showToast("请填写灯二太阳能板数量");
						break;
					}
					if(!zdnumStr2.isEmpty()&&!zdnumStr2.equals("1")){
						showToast("输入的终端2数量必须是1");
						break;
					}
					if(dcStr3.isEmpty()){
						showToast("请选择灯三电池");
						break;
					}
					if(hbdStr3.isEmpty()){
						showToast("请选择灯三航标灯");
						break;
					}
					if(dpxStr3.isEmpty()){
						showToast("请选择灯三电瓶箱");
						break;
					}
					if(dpxnumStr3.isEmpty()){
						showToast("请填写灯三电瓶箱数量");
						break;
					}
					if(tynbnumStr3.isEmpty()){
						showToast("请填写灯三太阳能板数量");
						break;
					}
					if(!zdnumStr3.isEmpty()&&!zdnumStr3.equals("1")){
						showToast("输入的终端3数量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light3(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1,dcStr2,dctypeId2,zdnumStr2,dcbh_d2_2aStr,dcbh_d2_2bStr,dcbh_d2_2cStr,dcbh_d2_2dStr,dcbh_d2_2eStr,dcbh_d2_2fStr,dchbStr2,hbdtypeId2,dpxtypeId2,dpxnumStr2,tynbnumStr2,dcStr3,dctypeId3,zdnumStr3,dcbh_d3_2aStr,dcbh_d3_2bStr,dcbh_d3_2cStr,dcbh_d3_2dStr,dcbh_d3_2eStr,dcbh_d3_2fStr,dchbStr3,hbdtypeId3,dpxtypeId3,dpxnumStr3,tynbnumStr3);
					break;
				// A light count other than 1 to 3 submits only the fields without light data, with
				// no per-light checks.
				default:
					wzqc_submitUpdataqcInform_nolight(fjtypeId, fjbhStr, smtypeId, smnumStr, smsjtypeId, smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId, wmsjnumStr, fjiatypeId);
					break;
				}
			}else{
				// Fb branch: fj, fjbh and fjia must be filled. These breaks leave the outer switch
				// directly, before any light check.
				if(fjStr.isEmpty()){
					showToast("请选择浮具");
					break;
				}
				if(fjbhStr.isEmpty()){
					showToast("请填写浮具编号");
					break;
				}
				if(fjiaStr.isEmpty()){
					showToast("请选择浮架");
					break;
				}
				switch (wzqc_dslsize) {
				case 1:
					if(dcStr1.isEmpty()){
						showToast("请选择电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light1(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1);
					break;
				case 2:
					if(dcStr1.isEmpty()){
						showToast("请选择灯一电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择灯一航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择灯一电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写灯一电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写灯一太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					if(dcStr2.isEmpty()){
						showToast("请选择灯二电池");
						break;
					}
					if(hbdStr2.isEmpty()){
						showToast("请选择灯二航标灯");
						break;
					}
					if(dpxStr2.isEmpty()){
						showToast("请选择灯二电瓶箱");
						break;
					}
					if(dpxnumStr2.isEmpty()){
						showToast("请填写灯二电瓶箱数量");
						break;
					}
					if(tynbnumStr2.isEmpty()){
						showToast("请填写灯二太阳能板数量");
						break;
					}
					if(!zdnumStr2.isEmpty()&&!zdnumStr2.equals("1")){
						showToast("输入的终端2数量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light2(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1,dcStr2,dctypeId2,zdnumStr2,dcbh_d2_2aStr,dcbh_d2_2bStr,dcbh_d2_2cStr,dcbh_d2_2dStr,dcbh_d2_2eStr,dcbh_d2_2fStr,dchbStr2,hbdtypeId2,dpxtypeId2,dpxnumStr2,tynbnumStr2);
					break;
				case 3:
					if(dcStr1.isEmpty()){
						showToast("请选择灯一电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择灯一航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择灯一电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写灯一电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写灯一太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					if(dcStr2.isEmpty()){
						showToast("请选择灯二电池");
						break;
					}
					if(hbdStr2.isEmpty()){
						showToast("请选择灯二航标灯");
						break;
					}
					if(dpxStr2.isEmpty()){
						showToast("请选择灯二电瓶箱");
						break;
					}
					if(dpxnumStr2.isEmpty()){
						showToast("请填写灯二电瓶箱数量");
						break;
					}
					if(tynbnumStr2.isEmpty()){
						showToast("请填写灯二太阳能板数量");
						break;
					}
					if(!zdnumStr2.isEmpty()&&!zdnumStr2.equals("1")){
						showToast("输入的终端2数量必须是1");
						break;
					}
					if(dcStr3.isEmpty()){
						showToast("请选择灯三电池");
						break;
					}
					if(hbdStr3.isEmpty()){
						showToast("请选择灯三航标灯");
						break;
					}
					if(dpxStr3.isEmpty()){
						showToast("请选择灯三电瓶箱");
						break;
					}
					if(dpxnumStr3.isEmpty()){
						showToast("请填写灯三电瓶箱数量");
						break;
					}
					if(tynbnumStr3.isEmpty()){
						showToast("请填写灯三太阳能板数量");
						break;
					}
					if(!zdnumStr3.isEmpty()&&!zdnumStr3.equals("1")){
						showToast("输入的终端数3量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light3(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1,dcStr2,dctypeId2,zdnumStr2,dcbh_d2_2aStr,dcbh_d2_2bStr,dcbh_d2_2cStr,dcbh_d2_2dStr,dcbh_d2_2eStr,dcbh_d2_2fStr,dchbStr2,hbdtypeId2,dpxtypeId2,dpxnumStr2,tynbnumStr2,dcStr3,dctypeId3,zdnumStr3,dcbh_d3_2aStr,dcbh_d3_2bStr,dcbh_d3_2cStr,dcbh_d3_2dStr,dcbh_d3_2eStr,dcbh_d3_2fStr,dchbStr3,hbdtypeId3,dpxtypeId3,dpxnumStr3,tynbnumStr3);
					break;
				default:
					wzqc_submitUpdataqcInform_nolight(fjtypeId, fjbhStr, smtypeId, smnumStr, smsjtypeId, smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId, wmsjnumStr, fjiatypeId);
					break;
				}
			}
			break;
			
		// All three command buttons need a bound terminal list; the label passed on becomes the
		// command text.
		case R.id.zdzl_btn_ljss:
			if(zdzl_zdzlStr != null && !zdzl_zdzlStr.equals("")){
				zdzl_isRunsendzlBefore("立即上数");
			}else{
				showToast("该航标暂无绑定终端！无法发送指令");
			}
			break;
			
		case R.id.zdzl_btn_cq:
			if(zdzl_zdzlStr != null && !zdzl_zdzlStr.equals("")){
				zdzl_isRunsendzlBefore("重启");
			}else{
				showToast("该航标暂无绑定终端！无法发送指令");
			}
			break;
			
		case R.id.zdzl_btn_csh:
			if(zdzl_zdzlStr != null && !zdzl_zdzlStr.equals("")){
				zdzl_isRunsendzlBefore("初始化");
			}else{
				showToast("该航标暂无绑定终端！无法发送指令");
			}
			break;
		// Map positioning needs the navigation layer flag from SharePrefrenceUtil; after opening
		// the map this screen finishes.
		case R.id.lin_dw:
			boolean isOpen = SharePrefrenceUtil.getNavigation(this);
			if (isOpen) {
				Intent intent_dw = new Intent(this,MapActivity.class);
				intent_dw.putExtra("obj", nav);
				intent_dw.putExtra("hb_operate", "dw");
				startActivity(intent_dw);
				finish();
				removeActivity();
			} else {
				showToast("航标图层已关闭,无法进行定位操作");
			}
			break;
		// The gallery gets the three parallel lists; with no picture URLs a toast is shown
		// instead.
		case R.id.ima_hb_tp:
			if(imgList.size()>0){
				Intent imgIntent = new Intent(mContext,
						GalleryActivity.class);
				imgIntent.putStringArrayListExtra("images", imgList);
				imgIntent.putStringArrayListExtra("imagesname", imgListname);
				imgIntent.putStringArrayListExtra("imagestime", imgListtime);
				mContext.startActivity(imgIntent);
			}else{
				showToast("暂无图片");
			}
			break;
		// Opens HbphotoActivity with pagetype 1 and the same record data, then finishes.
		case R.id.lin_pz:
			Intent intent_pz=new Intent(this,HbphotoActivity.class);
			intent_pz.putExtra("navigaid", navigeid);
			intent_pz.putExtra("hbname", naviganame);
			intent_pz.putExtra("naviga", nav);
			intent_pz.putExtra("zdzllist", zdzl_zdzlStr);
			intent_pz.putExtra("pagetype", 1);
			startActivity(intent_pz);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Switches to tab type, 1 to 4. It shows that tab's toolbar and underline, colours its title
	 * as selected, hides the error texts, and starts a new load even when the tab is already
	 * showing.
	 */
	private void changeMenu(int type) {
		pagestate = type;
		// Each loader appends to imgList, so it is emptied first; without this, pictures from
		// earlier loads would repeat in the gallery.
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

			// jtxx_array and count_jtxx are reset so the light clicks and the drop toggle start
			// fresh for the new reply.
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

			// Reset so the bjdj button and light clicks do not read the previous reply's arrays
			// while the new one loads.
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

			// getwzqc_Inform shows its own progress dialog; the result is handled in
			// onEvent(HbmoreQcEvent).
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

			// Cleared before the fetch because hbzlhistoryHandler appends to both lists.
			zdzl_list.clear();
			zdzl_list_zdzlhistory.clear();
			getzdzl_historyInfo();
		}
	}

	/**
	 * Puts the given drawable at the left of a section header's text.
	 */
	private void settingTextViewDraw(int imgid, TextView textview) {
		Drawable selectimg_false_hbqc = getResources().getDrawable(imgid);
		// setCompoundDrawables draws each drawable within the bounds already set on it, so the
		// bounds are set to the drawable's minimum size first; without them the icon would not
		// appear.
		selectimg_false_hbqc.setBounds(0, 0,
				selectimg_false_hbqc.getMinimumWidth(),
				selectimg_false_hbqc.getMinimumHeight());
		textview.setCompoundDrawables(selectimg_false_hbqc, null, null, null);
	}

	/**
	 * Picks the terminal id for the current terminal count, sets the channel name from
	 * zdzl_zimode, and sends the command text passed in as the last argument.
	 */
	private void zdzl_isRunsendzlBefore(String zdlzmode) {
		if (zdzl_zdidArr.length == 1) {
			if (zdzl_zimode == 0) {
				zdzl_zdlzmode = "短信";
			} else {
				zdzl_zdlzmode = "GPRS";
			}
			// Single terminal: zdzl_radioText1 is always 0, so the only id is used.
			setZdzlReportRequest(zdzl_zdidArr[zdzl_radioText1], zdzl_zdlzmode,
					zdlzmode);
		} else {
			// Two terminals: index 0 or 1 from the chosen radio; for "a,b" with the second radio
			// chosen, "b" is sent.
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
					// More than three terminals are refused with the same toast as having none.
					showToast("该航标暂无绑定终端！无法发送指令");
				}
			}
		}
	}

	/**
	 * Shows progress and sends the command; reportZdzlHandler handles the reply.
	 */
	private void setZdzlReportRequest(String zdid, String zdlzmode, String nrhcznr) {
		showProgress("发送终端指令...");
		ZdreportEvent.getHbzdreport(client, mContext, navigeid, zdid,
				zdlzmode, nrhcznr, reportZdzlHandler);
	}

	/**
	 * Fetches the command history with 0 and 1000 as given; hbzlhistoryHandler receives the
	 * result.
	 */
	private void getzdzl_historyInfo() {
		showProgress("正在获取终端指令记录...");
		ZdreportEvent.getHbzdzlRecorde(client, mContext, navigeid,
				0, 1000, hbzlhistoryHandler);
	}

	/**
	 * Shows one history entry in a dialog whose negative button only dismisses it.
	 */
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

	/**
	 * Takes HbDetailEvent with an empty body; the jtxx and dtxx loads report through their
	 * Handlers instead.
	 */
	public void onEvent(HbDetailEvent dto) {
	}

	/**
	 * On a back key press down, finishes and calls removeActivity. Returning true for every back
	 * key event, down or up, keeps the default back handling from running as well; other keys go
	 * to super.
	 */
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
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Enables or disables every wzqc input. A disabled view does not pass touches to its
	 * OnTouchListener, so locking also blocks the picker dialogs.
	 */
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

	/**
	 * Same as setEditTextTable, used when the user edits without reporting a loss.
	 */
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

	/**
	 * Opens the picker for the touched field on ACTION_DOWN only, so one touch opens one dialog.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.wzqc_text_hbqc_ttcz:
				// The text and id lists are rebuilt from the current option list each time, in one
				// loop, so a dialog index maps to the right id.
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
			// The field is emptied before the dialog opens. The options come only from
			// wzqc_fjiaSet, so if no fj was picked yet the list is empty and a toast asks for one.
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
				// The wm and wmsj lists start with an empty entry and empty id; picking it sets
				// the matching count to 0 in the dialog.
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
			// Battery, lamp and dpx pickers share one list each for all lights; the number passed
			// to the dialog says which light block gets the pick.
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
		// Returning false lets the EditText handle the touch as well.
		return false;
	}

	/**
	 * Writes the picked text and the id at the same index.
	 */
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
						// Picking a fj also rebuilds the fjia options and writes a default fjia
						// for it.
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
						// The leading empty entry sets the count to 0.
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
	
	
	/**
	 * Starts the wzqc load; the reply is handled in onEvent(HbmoreQcEvent), not in a Handler.
	 */
	private void getwzqc_Inform(){
		showProgress("加载数据中...");
		HbmoreQcEvent.getHbmoreQc(client, mContext, navigeid);
	}
	//展示电池编辑框
	public void wzqc_showHbdc_dialog(final int lightType){
		// Shows the battery choices and writes the pick into the block for lightType 1, 2 or 3.
		AlertDialog.Builder dcdialog = new AlertDialog.Builder(HbdetailsActivity.this);
		dcdialog.setItems(dcarray,new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if(lightType == 1){
								wzqc_edt_HbqcQc1dc.setText(dcarray[which]);
								// 免维电瓶 shows the six-part number row and hides the single-number
								// row; every other battery, 锂电池 included, shows the single row.
								if(dcarray[which].equals("免维电瓶")){
									wzqc_linear_d1_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d1_dcbh2.setVisibility(View.VISIBLE);
								}else{
									if(dcarray[which].equals("锂电池")){
										wzqc_linear_d1_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d1_dcbh2.setVisibility(View.GONE);
									}else{
										wzqc_linear_d1_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d1_dcbh2.setVisibility(View.GONE);
									}
								}
								
								// dctypeId1 keeps the id at the same index as the picked text.
								dctypeId1 = list_dc_value.get(which);
							}else if(lightType == 2){
								if(dcarray[which].equals("免维电瓶")){
									wzqc_linear_d2_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d2_dcbh2.setVisibility(View.VISIBLE);
								}else{
									if(dcarray[which].equals("锂电池")){
										wzqc_linear_d2_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d2_dcbh2.setVisibility(View.GONE);
									}else{
										wzqc_linear_d2_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d2_dcbh2.setVisibility(View.GONE);
									}
								}
								wzqc_edt_HbqcQc2dc.setText(dcarray[which]);
								dctypeId2 = list_dc_value.get(which);
							}else if(lightType == 3){
								if(dcarray[which].equals("免维电瓶")){
									wzqc_linear_d3_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d3_dcbh2.setVisibility(View.VISIBLE);
								}else{
									if(dcarray[which].equals("锂电池")){
										wzqc_linear_d3_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d3_dcbh2.setVisibility(View.GONE);
									}else{
										wzqc_linear_d3_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d3_dcbh2.setVisibility(View.GONE);
									}
								}
								wzqc_edt_HbqcQc3dc.setText(dcarray[which]);
								dctypeId3 = list_dc_value.get(which);
							}
							
						}
					});
			dcdialog.create().show();
	}
	//设置灯类型
	public void wzqc_showHblight_dialog(final int lightType){
		// Writes the lamp pick and its id into the block for lightType 1, 2 or 3.
		AlertDialog.Builder dcdialog = new AlertDialog.Builder(HbdetailsActivity.this);
		dcdialog.setItems(hbdarray,new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if(lightType == 1){
								wzqc_edt_HbqcQc1hbd.setText(hbdarray[which]);
								
								hbdtypeId1 = list_hbd_value.get(which);
								
								//判断是否一体化
								if(hbdarray[which].equals("太阳能一体化航标灯")){
									// Choosing 太阳能一体化航标灯 clears that light's battery text and id
									// and all six number parts, and hides both number rows. It
									// then writes the lamp text back, because the clearing step
									// emptied it.
									wzqc_edt_HbqcQc1dc.setText("");
									dctypeId1 = "";
									wzqc_edt_HbqcQc1hbd.setText("");
									wzqc_edit_d1_dcbh1_2a.setText("");
									wzqc_edit_d1_dcbh1_2b.setText("");
									wzqc_edit_d1_dcbh1_2c.setText("");
									wzqc_edit_d1_dcbh1_2d.setText("");
									wzqc_edit_d1_dcbh1_2e.setText("");
									wzqc_edit_d1_dcbh1_2f.setText("");
									
									wzqc_linear_d1_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d1_dcbh2.setVisibility(View.GONE);
									
									wzqc_edt_HbqcQc1hbd.setText("太阳能一体化航标灯");
									hbdtypeId1 = list_hbd_value.get(which);
								}
							}else if(lightType == 2){
								wzqc_edt_HbqcQc2hbd.setText(hbdarray[which]);
								
								hbdtypeId2 = list_hbd_value.get(which);
								if(hbdarray[which].equals("太阳能一体化航标灯")){
									wzqc_edt_HbqcQc2dc.setText("");
									dctypeId2 = "";
									wzqc_edt_HbqcQc2hbd.setText("");
									
									wzqc_edit_d2_dcbh1_2a.setText("");
									wzqc_edit_d2_dcbh1_2b.setText("");
									wzqc_edit_d2_dcbh1_2c.setText("");
									wzqc_edit_d2_dcbh1_2d.setText("");
									wzqc_edit_d2_dcbh1_2e.setText("");
									wzqc_edit_d2_dcbh1_2f.setText("");
									
									wzqc_linear_d2_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d2_dcbh2.setVisibility(View.GONE);
									
									wzqc_edt_HbqcQc2hbd.setText("太阳能一体化航标灯");
									hbdtypeId2 = list_hbd_value.get(which);
									
								}
							}else if(lightType == 3){
								wzqc_edt_HbqcQc3hbd.setText(hbdarray[which]);
								
								hbdtypeId3 = list_hbd_value.get(which);
								if(hbdarray[which].equals("太阳能一体化航标灯")){
									wzqc_edt_HbqcQc3dc.setText("");
									dctypeId3 = "";
									wzqc_edt_HbqcQc3hbd.setText("");
									
									wzqc_edit_d3_dcbh1_2a.setText("");
									wzqc_edit_d3_dcbh1_2b.setText("");
									wzqc_edit_d3_dcbh1_2c.setText("");
									wzqc_edit_d3_dcbh1_2d.setText("");
									wzqc_edit_d3_dcbh1_2e.setText("");
									wzqc_edit_d3_dcbh1_2f.setText("");
									
									wzqc_linear_d3_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d3_dcbh2.setVisibility(View.GONE);
									
									wzqc_edt_HbqcQc3hbd.setText("太阳能一体化航标灯");
									hbdtypeId3 = list_hbd_value.get(which);
								}
							}
						}
					});
			dcdialog.create().show();
	}
	
	//气瓶单瓶压力设置
	public void wzqc_showHb_dpx_dialog(final int lightType){
		// Writes the dpx pick and its id into the block for lightType 1, 2 or 3.
		AlertDialog.Builder dcdialog = new AlertDialog.Builder(HbdetailsActivity.this);
		dcdialog.setItems(dpxarray,new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if(lightType == 1){
								wzqc_edt_HbqcQc1dpx.setText(dpxarray[which]);
								dpxtypeId1 = list_dpx_value.get(which);
							}else if(lightType == 2){
								wzqc_edt_HbqcQc2dpx.setText(dpxarray[which]);
								dpxtypeId2 = list_dpx_value.get(which);
								
							}else if(lightType == 3){
								wzqc_edt_HbqcQc3dpx.setText(dpxarray[which]);
								dpxtypeId3 = list_dpx_value.get(which);
							}
						}
					});
			dcdialog.create().show();
	}
	
	//设置浮架可选值
	public void wzqc_fjiaSet(String fjuStr){
		// Rebuilds the fjia options for the picked fj. Most listed fj values allow one frame, 十米单船
		// allows three, and an unlisted fj leaves the list empty. Texts and ids are added in the
		// same order so their indexes match.
		list_fjia_text.clear();
		list_fjia_value.clear();
		if(fjuStr.equals("Φ1800浮鼓")){
			list_fjia_text.add("Φ1800浮鼓架");
			list_fjia_value.add("8a80808f4d6b8686014d6b9a69e2000a");
		}else if(fjuStr.equals("Φ2400浮鼓")){
			list_fjia_text.add("Φ2400浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3afe3b0004");
		}
		else if(fjuStr.equals("Φ3050浮鼓")){
			list_fjia_text.add("Φ3050浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3b3f090005");
		}
		else if(fjuStr.equals("Φ6000浮鼓")){
			list_fjia_text.add("Φ6000浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3b8bbe0006");
		}else if(fjuStr.equals("十五米灯船")){//灯船只能选择灯船架
			list_fjia_text.add("灯船架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a39f7c30003");
		}else if(fjuStr.equals("十米单船")){
			list_fjia_text.add("罐形架");
			list_fjia_text.add("锥形架");
			list_fjia_text.add("杆形架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3955a30001");
			list_fjia_value.add("8a80808f4d6b8686014d6b999f030009");
			list_fjia_value.add("8a80808b4d7a2cda014d7a39a6260002");
		}
	}
	//设置浮架默认值
	private void wzqc_setfjiaValue(String fjvalue){
		// Writes a default fjia and its id for the picked fj; an unlisted fj leaves both as they
		// were.
		if(fjvalue.equals("Φ1800浮鼓")){
			wzqc_edt_HbqcFjia.setText("Φ1800浮鼓架");
			fjiatypeId = "8a80808f4d6b8686014d6b9a69e2000a";
		}else if(fjvalue.equals("Φ2400浮鼓")){
			wzqc_edt_HbqcFjia.setText("Φ2400浮鼓架");
			fjiatypeId = "8a80808b4d7a2cda014d7a3afe3b0004";
		}
		else if(fjvalue.equals("Φ3050浮鼓")){
			wzqc_edt_HbqcFjia.setText("Φ3050浮鼓架");
			fjiatypeId = "8a80808b4d7a2cda014d7a3b3f090005";
		}
		else if(fjvalue.equals("Φ6000浮鼓")){
			wzqc_edt_HbqcFjia.setText("Φ6000浮鼓架");
			fjiatypeId = "8a80808b4d7a2cda014d7a3b8bbe0006";
		}else if(fjvalue.equals("十五米灯船")){//灯船只能选择灯船架
			wzqc_edt_HbqcFjia.setText("灯船架");
			fjiatypeId = "8a80808b4d7a2cda014d7a39f7c30003";
		}else if(fjvalue.equals("十米单船")){
			// For 十米单船 the default depends on naviganame: a name containing 白浮 gets 锥形架, one
			// containing 红浮 or 黑浮 gets 罐形架, and any other gets 杆形架. The 白浮 test comes first, so a
			// name containing both gets 锥形架.
			if(naviganame.contains("白浮")){
				wzqc_edt_HbqcFjia.setText("锥形架");
				fjiatypeId = "8a80808f4d6b8686014d6b999f030009";
			}else if(naviganame.contains("红浮") || naviganame.contains("黑浮")){
				wzqc_edt_HbqcFjia.setText("罐形架");
				fjiatypeId = "8a80808b4d7a2cda014d7a3955a30001";
			}else{
				wzqc_edt_HbqcFjia.setText("杆形架");
				fjiatypeId = "8a80808b4d7a2cda014d7a39a6260002";
			}
			
		}
	}

	/** 处理返回的详情数据并刷新界面 */
	public void onEvent(HbmoreQcEvent event) {
		// Handles the wzqc load result. It stores the payload and fills the pictures, header,
		// option lists and form; a null payload or any exception hides the toolbar and shows a
		// toast.
		finishProgress();

		try {
			wzqc_hbqcevent = event.data.data;
			if (wzqc_hbqcevent != null) {
				wzqc_toolbar.setVisibility(View.VISIBLE);
				wzqc_appservicerror_text.setVisibility(View.GONE);
				// The payload is serialized and stored through SharePrefrenceUtil, and the option
				// lists below are stored the same way.
				String temp = SpfwzqcSerialize
						.Hbqcserialize(wzqc_hbqcevent);
				SharePrefrenceUtil.saveHbwzqcInfo(this, temp);

				imageLoader.displayImage(wzqc_hbqcevent.getHbtp(), ima_hb_tp,
						BaseApplication.options);
				if (wzqc_hbqcevent.getImages().size() > 0) {
					for (int i = 0; i < wzqc_hbqcevent.getImages().size(); i++) {
						imgList.add((String) wzqc_hbqcevent.getImages().get(i));
					}

				}
				if (wzqc_hbqcevent.getImagesname().size() > 0) {
					for (int j = 0; j < wzqc_hbqcevent.getImagesname().size(); j++) {
						String images = ((String) wzqc_hbqcevent.getImagesname().get(j)).toString();
						imgListname.add(images);
					}

				}
				if (wzqc_hbqcevent.getImagestime().size() > 0) {
					for (int i = 0; i < wzqc_hbqcevent.getImagestime().size(); i++) {
						String stime = ((String) wzqc_hbqcevent.getImagestime().get(i)).toString();
						imgListtime.add(stime);
					}
				}
				// The header labels are filled only if another tab has not filled them.
				if (text_hb_sssd.getText().toString().isEmpty()) {
					text_hb_sssd
							.setText("所属水道：" + wzqc_hbqcevent.getHbsd());
				}
				if (text_hb_gldw.getText().toString().isEmpty()) {
					text_hb_gldw
							.setText("所属管理处：" + wzqc_hbqcevent.getHbgldw());
				}
				// getIsfb picks the Fb or Ab block. Both setters read wzqc_hbqcevent, so it has to
				// be assigned first.
				wzqc_isbolHbtype = wzqc_hbqcevent.getIsfb();

				if (wzqc_isbolHbtype) {
					wzqc_setFbView();
				} else {
					wzqc_setAbView();
				}
				wzqc_isQC = wzqc_hbqcevent.isQC();
				try {
					wzqc_dslsize = wzqc_hbqcevent.getDsl();
					// The option lists are replaced, not merged. Failures here are caught on their
					// own, so the light blocks below are still filled.
					list_fj = wzqc_hbqcevent.getFjxx();
					list_smsj = wzqc_hbqcevent.getSjxx();
					list_wmsj = wzqc_hbqcevent.getSjxx();
					list_sm = wzqc_hbqcevent.getMjxx();
					list_wm = wzqc_hbqcevent.getMjxx();
					list_dc = wzqc_hbqcevent.getDcxx();
					list_hbd = wzqc_hbqcevent.getDxx();
					list_dpx = wzqc_hbqcevent.getDpxxx();
					list_ttcz = wzqc_hbqcevent.getTtxx();

					SharePrefrenceUtil.saveHbqcFj(this, list_fj);
					SharePrefrenceUtil.saveHbqcSWm(this, list_sm);
					SharePrefrenceUtil.saveHbqcSWmSj(this, list_smsj);

					SharePrefrenceUtil.saveHbqcDc(this, list_dc);
					SharePrefrenceUtil.saveHbqcHbd(this, list_hbd);
					SharePrefrenceUtil.saveHbqcDpx(this, list_dpx);

					SharePrefrenceUtil.saveHbqcTtcz(this, list_ttcz);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Map entries 0 to dslsize-1 fill the light blocks; dslsize 3 fills all three.
				if (wzqc_dslsize == 1) {

					wzqc_setQc1View((HbqclistEntity) wzqc_hbqcevent.getMap().get(0));

				} else if (wzqc_dslsize == 2) {
					wzqc_setQc1View((HbqclistEntity) wzqc_hbqcevent.getMap().get(0));
					wzqc_setQc2View((HbqclistEntity) wzqc_hbqcevent.getMap().get(1));

				} else if (wzqc_dslsize == 3) {
					wzqc_setQc1View((HbqclistEntity) wzqc_hbqcevent.getMap().get(0));
					wzqc_setQc2View((HbqclistEntity) wzqc_hbqcevent.getMap().get(1));
					wzqc_setQc3View((HbqclistEntity) wzqc_hbqcevent.getMap().get(2));
				}
			} else {
				wzqc_toolbar.setVisibility(View.GONE);
				showToast("接口数据错误,请联系管理员!");

			}
		} catch (Exception e) {
			// Any exception, such as a missing map entry, hides the toolbar and shows a toast.
			e.printStackTrace();
			wzqc_toolbar.setVisibility(View.GONE);
			showToast("接口数据错误请联系管理员");
		}

	}

	/**
	 * Ab block: shows the ttcz text and keeps its id for submit.
	 */
	public void wzqc_setAbView() {
		wzqc_edt_HbqcTtcz.setText(wzqc_hbqcevent.getTtcz());
		wzqc_linHbqcAbxx.setVisibility(View.VISIBLE);
		wzqc_linHbqcFbxx.setVisibility(View.GONE);
		ttcztypeId = wzqc_hbqcevent.getTtczid();

	}

	/**
	 * Fb block: writes the option texts, counts and ids from the payload; the fjia text from
	 * getFjbh is also saved through SharePrefrenceUtil.
	 */
	public void wzqc_setFbView() {
		wzqc_linHbqcAbxx.setVisibility(View.GONE);
		wzqc_linHbqcFbxx.setVisibility(View.VISIBLE);

		wzqc_edt_HbqcFj.setText(wzqc_hbqcevent.getFjid());
		wzqc_edt_HbqcFjbh.setText(wzqc_hbqcevent.getFjabh());
		wzqc_edt_HbqcSm.setText(wzqc_hbqcevent.getSmbh());
		wzqc_edt_HbSmsj.setText(wzqc_hbqcevent.getSmsjbh());
		wzqc_edt_HbqcWm.setText(wzqc_hbqcevent.getWmbh());
		wzqc_edt_HbqcWmsj.setText(wzqc_hbqcevent.getWmsjbh());
		wzqc_edt_HbqcFjia.setText(wzqc_hbqcevent.getFjbh());

		wzqc_linHbqcFbxx.setVisibility(View.VISIBLE);
		SharePrefrenceUtil.saveOneHbqcFjia(this, wzqc_hbqcevent.getFjbh());
		wzqc_qcid = wzqc_hbqcevent.getId();

		wzqc_edit_smnum.setText(wzqc_hbqcevent.getSmbhsl());
		wzqc_edit_smsjnum.setText(wzqc_hbqcevent.getSmsjbhsl());
		wzqc_edit_wmnum.setText(wzqc_hbqcevent.getWmbhsl());
		wzqc_edit_wmsjnum.setText(wzqc_hbqcevent.getWmsjbhsl());

		// Submit sends these ids rather than the texts above, so a field left untouched sends the
		// loaded id again.
		fjtypeId = wzqc_hbqcevent.getFjidid();
		fjiatypeId = wzqc_hbqcevent.getFjbhid();
		smtypeId = wzqc_hbqcevent.getSmbhid();
		wmtypeId = wzqc_hbqcevent.getWmbhid();
		smsjtypeId = wzqc_hbqcevent.getSmsjbhid();
		wmsjtypeId = wzqc_hbqcevent.getWmsjbhid();
	}

	/**第一条测线是否免维  单测值或则二类值 */
	public void wzqc_setQc1View(HbqclistEntity event1) {
		// Fills light block 1. A null battery type hides both number rows, a type containing 免维
		// splits dcbh on commas into the six part fields, and any other type shows the single
		// number field.
		wzqc_edt_HbqcQc1dc.setText(event1.getDclxbh());
		wzqc_edt_HbZd1zdsl.setText(event1.getZdsl());
		try {
			if (event1.getDclxbh() == null) {
				wzqc_linear_d1_dcbh1.setVisibility(View.GONE);
				wzqc_linear_d1_dcbh2.setVisibility(View.GONE);
				wzqc_edt_HbqcQc1dcbh.setText("");
			} else if (event1.getDclxbh().contains("免维")) {
				wzqc_linear_d1_dcbh1.setVisibility(View.GONE);
				wzqc_linear_d1_dcbh2.setVisibility(View.VISIBLE);
				try {
					// Example: "A1,A2,A3" fills parts a, b and c and leaves d to f as they were;
					// more than six parts fill none.
					String[] numArray1 = event1.getDcbh().split(",");
					if (numArray1.length == 1) {
						wzqc_edit_d1_dcbh1_2a.setText(numArray1[0]);
					} else if (numArray1.length == 2) {
						wzqc_edit_d1_dcbh1_2a.setText(numArray1[0]);
						wzqc_edit_d1_dcbh1_2b.setText(numArray1[1]);
					} else if (numArray1.length == 3) {
						wzqc_edit_d1_dcbh1_2a.setText(numArray1[0]);
						wzqc_edit_d1_dcbh1_2b.setText(numArray1[1]);
						wzqc_edit_d1_dcbh1_2c.setText(numArray1[2]);
					} else if (numArray1.length == 4) {
						wzqc_edit_d1_dcbh1_2a.setText(numArray1[0]);
						wzqc_edit_d1_dcbh1_2b.setText(numArray1[1]);
						wzqc_edit_d1_dcbh1_2c.setText(numArray1[2]);
						wzqc_edit_d1_dcbh1_2d.setText(numArray1[3]);
					} else if (numArray1.length == 5) {
						wzqc_edit_d1_dcbh1_2a.setText(numArray1[0]);
						wzqc_edit_d1_dcbh1_2b.setText(numArray1[1]);
						wzqc_edit_d1_dcbh1_2c.setText(numArray1[2]);
						wzqc_edit_d1_dcbh1_2d.setText(numArray1[3]);
						wzqc_edit_d1_dcbh1_2e.setText(numArray1[4]);
					} else if (numArray1.length == 6) {
						wzqc_edit_d1_dcbh1_2a.setText(numArray1[0]);
						wzqc_edit_d1_dcbh1_2b.setText(numArray1[1]);
						wzqc_edit_d1_dcbh1_2c.setText(numArray1[2]);
						wzqc_edit_d1_dcbh1_2d.setText(numArray1[3]);
						wzqc_edit_d1_dcbh1_2e.setText(numArray1[4]);
						wzqc_edit_d1_dcbh1_2f.setText(numArray1[5]);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				wzqc_linear_d1_dcbh1.setVisibility(View.VISIBLE);
				wzqc_linear_d1_dcbh2.setVisibility(View.GONE);
				wzqc_edt_HbqcQc1dcbh.setText(event1.getDcbh());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		wzqc_edt_HbqcQc1hbd.setText(event1.getDlxbh());
		wzqc_edt_HbqcQc1dpx.setText(event1.getDpxlx());
		wzqc_edt_HbqcQc1dpxs.setText(event1.getDpx());
		wzqc_edt_HbqcQc1tynb.setText(event1.getTynbs());

		wzqc_linHbD1qc.setVisibility(View.VISIBLE);
		// Ids kept for submit, so an unchanged block sends the loaded choices.
		dctypeId1 = event1.getDclxbhid();
		hbdtypeId1 = event1.getDlxbhid();
		dpxtypeId1 = event1.getDpxlxid();
	}

	/**
	 * Same as block 1 for light 2, except a null battery type falls into the single-number branch.
	 */
	public void wzqc_setQc2View(HbqclistEntity event2) {
		wzqc_edt_HbqcQc2dc.setText(event2.getDclxbh());
		wzqc_edt_HbqcQc2zdgs.setText(event2.getZdsl());

		if (event2.getDclxbh() != null && event2.getDclxbh().contains("免维")) {
			wzqc_linear_d2_dcbh1.setVisibility(View.GONE);
			wzqc_linear_d2_dcbh2.setVisibility(View.VISIBLE);

			try {
				String[] numArray2 = event2.getDcbh().split(",");
				if (numArray2.length == 1) {
					wzqc_edit_d2_dcbh1_2a.setText(numArray2[0]);
				} else if (numArray2.length == 2) {
					wzqc_edit_d2_dcbh1_2a.setText(numArray2[0]);
					wzqc_edit_d2_dcbh1_2b.setText(numArray2[1]);
				} else if (numArray2.length == 3) {
					wzqc_edit_d2_dcbh1_2a.setText(numArray2[0]);
					wzqc_edit_d2_dcbh1_2b.setText(numArray2[1]);
					wzqc_edit_d2_dcbh1_2c.setText(numArray2[2]);
				} else if (numArray2.length == 4) {
					wzqc_edit_d2_dcbh1_2a.setText(numArray2[0]);
					wzqc_edit_d2_dcbh1_2b.setText(numArray2[1]);
					wzqc_edit_d2_dcbh1_2c.setText(numArray2[2]);
					wzqc_edit_d2_dcbh1_2d.setText(numArray2[3]);
				} else if (numArray2.length == 5) {
					wzqc_edit_d2_dcbh1_2a.setText(numArray2[0]);
					wzqc_edit_d2_dcbh1_2b.setText(numArray2[1]);
					wzqc_edit_d2_dcbh1_2c.setText(numArray2[2]);
					wzqc_edit_d2_dcbh1_2d.setText(numArray2[3]);
					wzqc_edit_d2_dcbh1_2e.setText(numArray2[4]);
				} else if (numArray2.length == 6) {
					wzqc_edit_d2_dcbh1_2a.setText(numArray2[0]);
					wzqc_edit_d2_dcbh1_2b.setText(numArray2[1]);
					wzqc_edit_d2_dcbh1_2c.setText(numArray2[2]);
					wzqc_edit_d2_dcbh1_2d.setText(numArray2[3]);
					wzqc_edit_d2_dcbh1_2e.setText(numArray2[4]);
					wzqc_edit_d2_dcbh1_2f.setText(numArray2[5]);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			wzqc_edt_HbqcQc2dcbh.setText(event2.getDcbh());
			wzqc_linear_d2_dcbh1.setVisibility(View.VISIBLE);
			wzqc_linear_d2_dcbh2.setVisibility(View.GONE);
		}

		wzqc_edt_HbqcQc2hbd.setText(event2.getDlxbh());
		wzqc_edt_HbqcQc2dpx.setText(event2.getDpxlx());
		wzqc_edt_HbqcQc2dpxs.setText(event2.getDpx());
		wzqc_edt_HbqcQc2tynb.setText(event2.getTynbs());

		wzqc_linHbD2qc.setVisibility(View.VISIBLE);
		dctypeId2 = event2.getDclxbhid();
		hbdtypeId2 = event2.getDlxbhid();
		dpxtypeId2 = event2.getDpxlxid();
	}

	/** 航标器材部分视图 */
	public void wzqc_setQc3View(HbqclistEntity hbqclist) {
		// Same as block 2, for light 3.
		wzqc_edt_HbqcQc3dc.setText(hbqclist.getDclxbh());
		wzqc_edt_HbqcZd3zdgs.setText(hbqclist.getZdsl());
		if (hbqclist.getDclxbh() != null && hbqclist.getDclxbh().contains("免维")) {
			wzqc_linear_d3_dcbh1.setVisibility(LinearLayout.GONE);
			wzqc_linear_d3_dcbh2.setVisibility(LinearLayout.VISIBLE);
			try {
				String[] dcbhNum = hbqclist.getDcbh().split(",");
				if (dcbhNum.length == 1) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
				} else if (dcbhNum.length == 2) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
					wzqc_edit_d3_dcbh1_2b.setText(dcbhNum[1]);
				} else if (dcbhNum.length == 3) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
					wzqc_edit_d3_dcbh1_2b.setText(dcbhNum[1]);
					wzqc_edit_d3_dcbh1_2c.setText(dcbhNum[2]);
				} else if (dcbhNum.length == 4) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
					wzqc_edit_d3_dcbh1_2b.setText(dcbhNum[1]);
					wzqc_edit_d3_dcbh1_2c.setText(dcbhNum[2]);
					wzqc_edit_d3_dcbh1_2d.setText(dcbhNum[3]);
				} else if (dcbhNum.length == 5) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
					wzqc_edit_d3_dcbh1_2b.setText(dcbhNum[1]);
					wzqc_edit_d3_dcbh1_2c.setText(dcbhNum[2]);
					wzqc_edit_d3_dcbh1_2d.setText(dcbhNum[3]);
					wzqc_edit_d3_dcbh1_2e.setText(dcbhNum[4]);
				} else if (dcbhNum.length == 6) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
					wzqc_edit_d3_dcbh1_2b.setText(dcbhNum[1]);
					wzqc_edit_d3_dcbh1_2c.setText(dcbhNum[2]);
					wzqc_edit_d3_dcbh1_2d.setText(dcbhNum[3]);
					wzqc_edit_d3_dcbh1_2e.setText(dcbhNum[4]);
					wzqc_edit_d3_dcbh1_2f.setText(dcbhNum[5]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			wzqc_linear_d3_dcbh1.setVisibility(LinearLayout.VISIBLE);
			wzqc_linear_d3_dcbh2.setVisibility(LinearLayout.GONE);
			wzqc_edt_HbqcQc3dcbh.setText(hbqclist.getDcbh());
		}
		wzqc_edt_HbqcQc3hbd.setText(hbqclist.getDlxbh());
		wzqc_edt_HbqcQc3dpx.setText(hbqclist.getDpxlx());
		wzqc_edt_HbqcQc3dpxs.setText(hbqclist.getDpx());
		wzqc_edt_HbqcQc3tynb.setText(hbqclist.getTynbs());

		wzqc_linHbD3qc.setVisibility(RelativeLayout.VISIBLE);

		dctypeId3 = hbqclist.getDclxbhid();
		hbdtypeId3 = hbqclist.getDlxbhid();
		dpxtypeId3 = hbqclist.getDpxlxid();
	}

	/** 提交更换器材信息,是否有器材损失 */
	private void wzqc_showUpdataQcDialog() {
		// Asks whether equipment was lost. Yes leads to the loss flow, which needs the hbqcgh
		// permission and an existing record; no unlocks the form for direct editing.
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
		normalDialog.setTitle("是否有器材损失");
		normalDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (ishbqcgh) {
					if (wzqc_isQC) {
						QcAbnormalResultDialog();
					} else {
						showToast("暂无航标器材,请先新增器材");
					}
				} else {
					showToast("您没有更换器材权限");
				}
			}
		});
		normalDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// fjia stays locked on this path, and the submit button's label depends on
						// whether a record exists.
						setEditTextTable_fjia(true);
						if (!wzqc_isQC) {
							wzqc_submit_updata_qc.setText("新增器材");
						} else {
							wzqc_submit_updata_qc.setText("修改器材");
						}
						wzqc_submit_updata_qc.setVisibility(RelativeLayout.VISIBLE);
					}
				});
		normalDialog.show();
	}

	/** 弹出提醒 选择失常原因并跳转 */
	private void QcAbnormalResultDialog() {
		// Both choices open an equipment screen with the same extras and then finish this one.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择器材失常原因");
		final String[] cities = { "失常恢复", "日常维护" };
		builder.setItems(cities, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent();
						if (cities[which].equals("失常恢复")) {
							intent.setClass(HbdetailsActivity.this, QcAbnormalRecoveryActivity.class);
						} else {
							intent.setClass(HbdetailsActivity.this, QcDailyMaintainActivity.class);
						}
						intent.putExtra("hbid", navigeid);
						intent.putExtra("hbname", naviganame);
						intent.putExtra("dslsize", wzqc_dslsize);
						intent.putExtra("ttcztypeId", ttcztypeId);
						intent.putExtra("isbolHbtype", wzqc_isbolHbtype);
						intent.putExtra("zdzllist", zdzl_zdzlStr);
						intent.putExtra("objhb", nav);
						startActivity(intent);
						finish();
					}
				});
		builder.show();
	}

	/** 提交器材更换信息,无灯 */
	private void wzqc_submitUpdataqcInform_nolight(String fj, String fjbh, String sm,
			String smnum, String smsj, String smsjnum, String wm,
			String wmnum, String wmsj, String wmsjnum, String fjia) {
		// Submit without light data; the reply goes to wzqc_updataHbqcHandler.
		showProgress("正在提交更换器材信息...");
		HbmoreQcEvent.submitUpdataHbQc_nolight(client, mContext,
				wzqc_isbolHbtype, ttcztypeId, navigeid, wzqc_qcid, fj, fjbh,
				sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum, fjia,
				wzqc_wmDeploy, wzqc_updataHbqcHandler);
	}

	/** 提交器材更换信息,1盏灯 */
	private void wzqc_submitUpdataqcInform_light1(String dsl, String fj, String fjbh,
			String sm, String smnum, String smsj, String smsjnum, String wm,
			String wmnum, String wmsj, String wmsjnum, String fjia,
			String dcname1, String dc, String zdnum, String dcbh1a,
			String dcbh1b, String dcbh1c, String dcbh1d, String dcbh1e,
			String dcbh1f, String dcnumber1, String hbd, String dpx,
			String dpxnum, String tynbnum) {
		showProgress("正在提交更换器材信息...");
		// 免维电瓶 sends the six number parts and an empty single number; any other battery sends six
		// empty parts and the single number.
		if (dcname1.equals("免维电瓶")) {
			HbmoreQcEvent.submitUpdataHbQc_light1(client, mContext,
					wzqc_isbolHbtype, ttcztypeId, dsl, navigeid, wzqc_qcid, fj,
					fjbh, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum,
					fjia, dcname1, dc, zdnum, dcbh1a, dcbh1b, dcbh1c, dcbh1d,
					dcbh1e, dcbh1f, "", hbd, dpx, dpxnum, tynbnum,
					wzqc_wmDeploy, wzqc_updataHbqcHandler);
		} else {
			HbmoreQcEvent.submitUpdataHbQc_light1(client, mContext,
					wzqc_isbolHbtype, ttcztypeId, dsl, navigeid, wzqc_qcid, fj,
					fjbh, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum,
					fjia, dcname1, dc, zdnum, "", "", "", "", "", "",
					dcnumber1, hbd, dpx, dpxnum, tynbnum, wzqc_wmDeploy,
					wzqc_updataHbqcHandler);
		}
	}

	/** 提交器材更换信息,2盏灯 */
	private void wzqc_submitUpdataqcInform_light2(String dsl, String fj, String fjbh,
			String sm, String smnum, String smsj, String smsjnum, String wm,
			String wmnum, String wmsj, String wmsjnum, String fjia,
			String dcname1, String dc1, String zdnum1, String dcbh1a,
			String dcbh1b, String dcbh1c, String dcbh1d, String dcbh1e,
			String dcbh1f, String dcnumber1, String hbd1, String dpx1,
			String dpxnum1, String tynbnum1, String dcname2, String dc2,
			String zdnum2, String dcbh2a, String dcbh2b, String dcbh2c,
			String dcbh2d, String dcbh2e, String dcbh2f, String dcnumber2,
			String hbd2, String dpx2, String dpxnum2, String tynbnum2) {
		// Two lights: every field for both is sent as given, with no per-battery-type split as
		// done for one light.
		showProgress("正在提交更换器材信息...");
		HbmoreQcEvent.submitUpdataHbQc_light2(client, mContext,
				wzqc_isbolHbtype, ttcztypeId, dsl, navigeid, wzqc_qcid, fj,
				fjbh, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum, fjia,
				dcname1, dc1, zdnum1, dcbh1a, dcbh1b, dcbh1c, dcbh1d, dcbh1e,
				dcbh1f, dcnumber1, hbd1, dpx1, dpxnum1, tynbnum1, dcname2, dc2,
				zdnum2, dcbh2a, dcbh2b, dcbh2c, dcbh2d, dcbh2e, dcbh2f,
				dcnumber2, hbd2, dpx2, dpxnum2, tynbnum2, wzqc_wmDeploy,
				wzqc_updataHbqcHandler);
	}

	/** 提交器材更换信息,3盏灯 */
	private void wzqc_submitUpdataqcInform_light3(String dsl, String fj, String fjbh,
			String sm, String smnum, String smsj, String smsjnum, String wm,
			String wmnum, String wmsj, String wmsjnum, String fjia,
			String dcname1, String dc1, String zdnum1, String dcbh1a,
			String dcbh1b, String dcbh1c, String dcbh1d, String dcbh1e,
			String dcbh1f, String dcnumber1, String hbd1, String dpx1,
			String dpxnum1, String tynbnum1, String dcname2, String dc2,
			String zdnum2, String dcbh2a, String dcbh2b, String dcbh2c,
			String dcbh2d, String dcbh2e, String dcbh2f, String dcnumber2,
			String hbd2, String dpx2, String dpxnum2, String tynbnum2,
			String dcname3, String dc3, String zdnum3, String dcbh3a,
			String dcbh3b, String dcbh3c, String dcbh3d, String dcbh3e,
			String dcbh3f, String dcnumber3, String hbd3, String dpx3,
			String dpxnum3, String tynbnum3) {
		// Three lights: same as two, with the third block's fields added before the wm flag and
		// the handler.
		showProgress("正在提交更换器材信息...");
		HbmoreQcEvent.submitUpdataHbQc_light3(client, mContext,
				wzqc_isbolHbtype, ttcztypeId, dsl, navigeid, wzqc_qcid, fj,
				fjbh, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum, fjia,
				dcname1, dc1, zdnum1, dcbh1a, dcbh1b, dcbh1c, dcbh1d, dcbh1e,
				dcbh1f, dcnumber1, hbd1, dpx1, dpxnum1, tynbnum1, dcname2, dc2,
				zdnum2, dcbh2a, dcbh2b, dcbh2c, dcbh2d, dcbh2e, dcbh2f,
				dcnumber2, hbd2, dpx2, dpxnum2, tynbnum2, dcname3, dc3, zdnum3,
				dcbh3a, dcbh3b, dcbh3c, dcbh3d, dcbh3e, dcbh3f, dcnumber3, hbd3,
				dpx3, dpxnum3, tynbnum3, wzqc_wmDeploy, wzqc_updataHbqcHandler);
	}

	// 底部弹出拍照/选图窗口
	private void bottomwindow(View view) {
		// Builds and shows the camera and gallery popup at the bottom, unless one is already
		// showing.
		if (popupWindow == null || !popupWindow.isShowing()) {
			LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.pz_popupwindow, null);

			popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置点击空白处取消弹窗
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置动画效果
			popupWindow.setAnimationStyle(R.style.Popupwindow);

			// The vertical offset is minus the anchor view's on-screen top coordinate.
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);

			setButtonListeners(layout);
		}
	}

	/**
	 * 为弹出窗口实现监听类
	 */
	private void setButtonListeners(LinearLayout layout) {
		// Camera starts request 1 with an output file under the external storage szhd directory,
		// kept in tempPtotoFile; gallery starts request 2; cancel only dismisses.
		Button btnphoto = (Button) layout.findViewById(R.id.camera);
		Button btnselect = (Button) layout.findViewById(R.id.gallery);
		Button btncancel = (Button) layout.findViewById(R.id.cancel);
		// 拍照
		btnphoto.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							Intent intent = new Intent();
							// 调用照相机
							intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
							// 在SD卡中创建一个文件用于保存拍摄的图片
							tempPtotoFile = new File(
									Environment.getExternalStorageDirectory() + "/szhd/",
									PhotoUtil.getPhotoFileName());
							// 将拍摄的照片存储在指定的位置
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPtotoFile));
							startActivityForResult(intent, 1);
						}
					}
				});
		// 选取本地
		btnselect.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							Intent intent = new Intent();
							// 开启Pictures画面来获取本地照片
							intent.setAction(Intent.ACTION_PICK);
							// Pictures画面Uri类型
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent, 2);
						}
					}
				});
		// 取消
		btncancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 1 goes on to cropping only when the photo file exists.
		case 1:
			// 照相机
			if (tempPtotoFile != null && tempPtotoFile.exists()) {
				PhotoUtil.startPhotoZoom(Uri.fromFile(tempPtotoFile), 150, this);
			}
			break;
		// Request 2 crops the picked image's URI when data came back.
		case 2:
			// 从相册
			if (data != null) {
				// 读取相册缩放图片
				PhotoUtil.startPhotoZoom(data.getData(), 150, this);
			}
			break;
		// Request 3 expects the cropped Bitmap in the data extra. It is saved as updataHbimage.jpg
		// and uploaded for navigeid, and onEvent(HbUploadEvent) handles the result.
		case 3:
			// 剪切后图片显示
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// 取出剪切后的图片并显示
					Bitmap cutBitmap = bundle.getParcelable("data");
					// 将剪切的bitmap转化为文件存储在sd卡中
					if (null != cutBitmap) {
						String urlpath = FilenewUtil.saveFile(mContext,
								"updataHbimage.jpg", cutBitmap);

						List<String> selectList = new ArrayList<String>();
						selectList.add(urlpath);
						showProgress("正在上传图片...");
						HbUploadEvent.postHbUpload(client, mContext, navigeid, 0,  selectList);
					}
				}
			}
			break;
		default:
			break;
		}
		// The super call runs for every request code after the handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * <h3>图片上传监听</h3>
	 * 
	 * @param event
	 *            HbUploadEvent.java
	 */
	public void onEvent(HbUploadEvent event) {
		// On success, deletes the cut directory named with today's date in yyyyMMdd form and
		// reloads tab 1, which fetches the picture lists again.
		finishProgress();
		if (event.success) {
			showToast("上传图片成功!");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
			String date = sdf.format(new Date());
			FilenewUtil.deleteDirectory(Environment.getExternalStorageDirectory()
					+ "/szhd/updatimage/cut" + date + "/");
			changeMenu(1);
		} else {
			showToast("上传失败！");
		}
	}

	@Override
	public void onRefresh() {
		// Only the zdzl tab reloads on pull; other tabs stop the spinner at once. For zdzl,
		// hbzlhistoryHandler stops it when the reply arrives.
		if (pagestate == 4) {
			changeMenu(4);
		} else {
			mSwipeLayout.setRefreshing(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A flag value of 1 reloads tab 2 and resets the flag, so each time it is set the reload
		// runs once.
		if (BaseApplication.isHbbjCount == 1) {
			showProgress("加载数据中...");
			changeMenu(2);
			BaseApplication.isHbbjCount = 0;
		}

	}
}
