package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import cn.brinolix.adapter.HbZdhistoryAdapter;
import cn.brinolix.entity.HbqcmoreEvent;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.ZdzlEvent;
import cn.brinolix.entity.hbqc.Hbqcevent;
import cn.brinolix.view.HbzszlhistoryDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		SwipeRefreshLayout.OnRefreshListener {

	LinearLayout lin_dw, lin_pz;
	TextView tv_title;
	private PopupWindow popupWindow = null;

	String navigeid = "", naviganame = "";
	int pagestate = 0;
	int pagetype = 0;
	Navigation nav;
	SwipeRefreshLayout mSwipeLayout;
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
	int wzqc_dslsize;

	File tempPtotoFile;
	private String jtxx_zdlist, jtxx_hbdl, jtxx_pymx,
			jtxx_wymx, jtxx_lonX54, jtxx_latY54, jtxx_lonX2000, jtxx_latY2000,
			jtxx_afb, jtxx_zshb, jtxx_fw, jtxx_cd, jtxx_data, jtxx_hbbm, jtxx_wtdw,
			jtxx_hbimagesname, jtxx_hbimagestime, jtxx_hbimages, jtxx_hbtp,
			jtxx_zxaqjl, jtxx_hlyyjl, jtxx_fwjl, jtxx_hbzl, jtxx_bridge, jtxx_hbxz,
			jtxx_hbgldw, jtxx_hbsd;
	private double jtxx_lonX84, jtxx_latY84;
	JSONArray jtxx_array = null;
	int count_jtxx = 0;

	private String dtxx_zdlist, dtxx_hbbj, dtxx_data, dtxx_hbgldw, dtxx_hbsd,
			dtxx_hbtp, dtxx_hbimagesname, dtxx_hbimagestime, dtxx_hbimages, dtxx_bjcl;

	ArrayList<String> imgList;
	ArrayList<String> imgListname;
	ArrayList<String> imgListtime;

	HbqcmoreEvent wzqc_hbqcevent;
	boolean wzqc_isQC;
	boolean wzqc_isbolHbtype;
	int wzqc_countWm = -1;
	int wzqc_wmDeploy = 1;

	// Option lists of the inspection form: entries, display texts and ids
	private List<Hbqcevent> list_fj = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_smsj = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_wmsj = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_sm = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_wm = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_dc = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_hbd = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_dpx = new ArrayList<Hbqcevent>();;
	private List<Hbqcevent> list_ttcz = new ArrayList<Hbqcevent>();;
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

	int dtxx_color;

	String zdzl_zdlzmode = "短信";

	private String zdzl_images;
	private String zdzl_imagesname;
	private String zdzl_imagestime;
	private String zdzl_hbgldw;
	private String zdzl_hbsd;
	private String zdzl_hbtp;
	int zdzl_radioText1 = 0, zdzl_radioText2 = -1,
			zdzl_radioText3 = -1;
	private String zdzl_hbzlData;
	int zdzl_zimode = 0;
	boolean zdzl_refresh;
	boolean ishbqcxg;
	boolean ishbqcgh;
	boolean ishbbjqr;
	boolean ishbzdcq;
	boolean ishbzdcsh;
	boolean ishbzdljss;

	boolean wzqc_isResult;
	String wzqc_qcid;
	List<ZdzlEvent> zdzl_list = new ArrayList<ZdzlEvent>();
	List<ZdzlEvent> zdzl_list_zdzlhistory = new ArrayList<ZdzlEvent>();
	HbZdhistoryAdapter zdzl_zdhistoryAdapter;
	int zdzl_page = 0;

	boolean zdzl_isHbzlResult;
	String zdzl_zdzlStr;
	String[] zdzl_zdidArr;
}
