package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.business.HbmoreQcEvent;
import cn.brinolix.entity.HbqclistEntity;
import cn.brinolix.entity.HbqcmoreEvent;
import cn.brinolix.entity.hbqc.Hbqcevent;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.wzqc.SpfwzqcSerialize;

import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		SwipeRefreshLayout.OnRefreshListener {
	ImageLoader imageLoader = ImageLoader.getInstance();

	ImageView ima_hb_tp;
	LinearLayout wzqc_toolbar;
	TextView text_hb_sssd, text_hb_gldw;
	String wzqc_qcid;
	int wzqc_dslsize;
	boolean wzqc_isbolHbtype, wzqc_isQC;
	HbqcmoreEvent wzqc_hbqcevent;
	TextView wzqc_appservicerror_text;
	LinearLayout wzqc_linHbqcAbxx;
	LinearLayout wzqc_linHbqcFbxx;

	EditText wzqc_edt_HbqcFj, wzqc_edt_HbqcFjbh, wzqc_edt_HbqcSm, wzqc_edt_HbSmsj, wzqc_edt_HbqcWm,
			wzqc_edt_HbqcWmsj, wzqc_edt_HbqcTtcz, wzqc_edt_HbqcQc1dc, wzqc_edt_HbqcQc1dcbh,
			wzqc_edt_HbqcQc1hbd, wzqc_edt_HbqcQc1dpx, wzqc_edt_HbqcQc1dpxs, wzqc_edt_HbqcQc1tynb,
			wzqc_edt_HbqcQc2dc, wzqc_edt_HbqcQc2dcbh, wzqc_edt_HbqcQc2hbd, wzqc_edt_HbqcQc2dpx,
			wzqc_edt_HbqcQc2dpxs, wzqc_edt_HbqcQc2tynb, wzqc_edt_HbqcFjia,
			wzqc_edt_HbqcQc2zdgs, wzqc_edt_HbZd1zdsl;

	LinearLayout wzqc_linHbD1qc, wzqc_linHbD2qc;
	/** 1,2测线单测值布局 */
	LinearLayout wzqc_linear_d1_dcbh1, wzqc_linear_d1_dcbh2, wzqc_linear_d2_dcbh1,
			wzqc_linear_d2_dcbh2;
	/** 二类值布局 */
	EditText wzqc_edit_d1_dcbh1_2a, wzqc_edit_d1_dcbh1_2b, wzqc_edit_d1_dcbh1_2c,
			wzqc_edit_d1_dcbh1_2d, wzqc_edit_d1_dcbh1_2e, wzqc_edit_d1_dcbh1_2f,
			wzqc_edit_d2_dcbh1_2a, wzqc_edit_d2_dcbh1_2b, wzqc_edit_d2_dcbh1_2c,
			wzqc_edit_d2_dcbh1_2d, wzqc_edit_d2_dcbh1_2e, wzqc_edit_d2_dcbh1_2f;
	EditText wzqc_edit_smnum, wzqc_edit_wmnum, wzqc_edit_smsjnum, wzqc_edit_wmsjnum;

	private List<Hbqcevent> list_fj = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_smsj = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_wmsj = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_sm = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_wm = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_dc = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_hbd = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_dpx = new ArrayList<Hbqcevent>();
	private List<Hbqcevent> list_ttcz = new ArrayList<Hbqcevent>();

	private String ttcztypeId = "";
	private String fjtypeId = "";
	private String fjiatypeId = "";
	private String smtypeId = "";
	private String smsjtypeId = "";
	private String wmtypeId = "";
	private String wmsjtypeId = "";

	private String dctypeId1 = "";
	private String dctypeId2 = "";
	private String dpxtypeId1 = "";
	private String dpxtypeId2 = "";
	private String hbdtypeId1 = "";
	private String hbdtypeId2 = "";

	ArrayList<String> imgList;
	ArrayList<String> imgListname;
	ArrayList<String> imgListtime;

	/** 处理返回的详情数据并刷新界面 */
	public void onEvent(HbmoreQcEvent event) {
		finishProgress();

		try {
			wzqc_hbqcevent = event.data.data;
			if (wzqc_hbqcevent != null) {
				wzqc_toolbar.setVisibility(View.VISIBLE);
				wzqc_appservicerror_text.setVisibility(View.GONE);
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
				if (text_hb_sssd.getText().toString().isEmpty()) {
					text_hb_sssd
							.setText("所属水道：" + wzqc_hbqcevent.getHbsd());
				}
				if (text_hb_gldw.getText().toString().isEmpty()) {
					text_hb_gldw
							.setText("所属管理处：" + wzqc_hbqcevent.getHbgldw());
				}
				wzqc_isbolHbtype = wzqc_hbqcevent.getIsfb();

				if (wzqc_isbolHbtype) {
					wzqc_setFbView();
				} else {
					wzqc_setAbView();
				}
				wzqc_isQC = wzqc_hbqcevent.isQC();
				try {
					wzqc_dslsize = wzqc_hbqcevent.getDsl();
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
			e.printStackTrace();
			wzqc_toolbar.setVisibility(View.GONE);
			showToast("接口数据错误请联系管理员");
		}

	}

	public void wzqc_setAbView() {
		wzqc_edt_HbqcTtcz.setText(wzqc_hbqcevent.getTtcz());
		wzqc_linHbqcAbxx.setVisibility(View.VISIBLE);
		wzqc_linHbqcFbxx.setVisibility(View.GONE);
		ttcztypeId = wzqc_hbqcevent.getTtczid();

	}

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

		fjtypeId = wzqc_hbqcevent.getFjidid();
		fjiatypeId = wzqc_hbqcevent.getFjbhid();
		smtypeId = wzqc_hbqcevent.getSmbhid();
		wmtypeId = wzqc_hbqcevent.getWmbhid();
		smsjtypeId = wzqc_hbqcevent.getSmsjbhid();
		wmsjtypeId = wzqc_hbqcevent.getWmsjbhid();
	}

	/**第一条测线是否免维  单测值或则二类值 */
	public void wzqc_setQc1View(HbqclistEntity event1) {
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
		dctypeId1 = event1.getDclxbhid();
		hbdtypeId1 = event1.getDlxbhid();
		dpxtypeId1 = event1.getDpxlxid();
	}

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

}
