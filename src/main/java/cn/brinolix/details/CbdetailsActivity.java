/*
 * Shows the details of one ship, identified by the MMSI passed in the launching Intent. onCreate
 * reads the extras, binds the views, shows a progress message and asks CbDetailEvent.getCbDetail
 * to fetch the record. The reply comes back through onEvent, which stores it in cbinform and lets
 * initData fill every label. Click handling then uses that record and the Intent coordinates to
 * open the map, or collapses and expands two sections by counting clicks.
 */
package cn.brinolix.details;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.business.CbDetailEvent;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.CbdetailsEvent;
import cn.brinolix.map.MapActivity;
import cn.brinolix.utils.SharePrefrenceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 船舶详情
 */
public class CbdetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Ship identifier from the Intent. It is sent with the detail request, shown as the MMSI label
	 * and copied into the AIS_1 passed to the map.
	 */
	String mmsi;
	/**
	 * Coordinates come only from the Intent extras and default to 0.0 when absent. They are
	 * forwarded to the map as they are, never taken from the fetched record.
	 */
	double lon = 0.0;
	double lat = 0.0;
	/**
	 * Extra "pagetype", 0 when not supplied; only the back handlers read it.
	 */
	int pagetype;

	private LinearLayout lin_jbxx, linear_cb,
			linear_jtxx_content, linear_dtxx_content;
	ImageView iv_back;
	TextView tv_title;
	/**
	 * Ship record received in onEvent; initData and the locate click read its getters.
	 */
	CbdetailsEvent cbinform;
	private TextView text_cb_mmsi, text_cb_name, text_cb_lx, text_cb_ccnd,
			text_cb_sydw, text_cb_zc, text_cb_xk, text_cb_cs, text_cb_xs,
			text_cb_chs, text_cb_zjgl, text_cb_fjgl, text_cb_zd, text_cb_jd,
			text_cb_chq, text_cb_dy, text_cb_sjdw, text_cb_cbjzc, text_cb_huh,
			text_cb_zzjg, text_cb_imo, text_cb_clx, text_cb_speed,
			text_cb_csx, text_cb_cjx, text_cb_bzb, text_cb_dzb, text_cb_length,
			text_cb_width, text_cb_dtcs, text_cb_mdd, text_cb_ydsj,
			text_cb_zxsj;
	private ImageView ima_cb_tp;
	private RelativeLayout lin_dw;
	private TextView text_away1, text_away2;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Click counters for the two collapsible sections, where only parity matters: the first click
	 * makes the count 1 (odd), which collapses the section and shows 展开, and the second makes it 2
	 * (even), which expands it again.
	 */
	int count_jtxx = 0;
	int count_dtxx = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already in place while the base class's
		// onCreate runs.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cbdetails_activity);
		addActivity();
		// An exception while reading extras, binding views or starting the request is only
		// printed, and the activity stays open.
		try {
			mmsi = getIntent().getStringExtra("mmsi");
			lon = getIntent().getDoubleExtra("lon", 0.0);
			lat = getIntent().getDoubleExtra("lat", 0.0);
			pagetype = getIntent().getIntExtra("pagetype", 0);
			initUI();

			// The progress message stays up until onEvent calls finishProgress.
			showProgress("加载数据中...");
			CbDetailEvent.getCbDetail(client, mContext, mmsi);

			addActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before initData, which writes into every TextView bound here. The back button,
	 * photo, locate row and both section toggles all route their clicks to onClick.
	 */
	private void initUI() {
		linear_cb = (LinearLayout) findViewById(R.id.linear_cb);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("船舶详情");
		ima_cb_tp = (ImageView) findViewById(R.id.ima_cb_tp);
		ima_cb_tp.setOnClickListener(this);

		text_cb_name = (TextView) findViewById(R.id.text_cb_name);
		text_cb_lx = (TextView) findViewById(R.id.text_cb_lx);
		text_cb_mmsi = (TextView) findViewById(R.id.text_cb_mmsi);
		iv_back.setOnClickListener(this);

		lin_jbxx = (LinearLayout) findViewById(R.id.lin_jbxx1);

		lin_dw = (RelativeLayout) findViewById(R.id.lin_dw);
		lin_dw.setOnClickListener(this);

		text_away1 = (TextView) findViewById(R.id.text_away1);
		text_away1.setOnClickListener(this);

		text_away2 = (TextView) findViewById(R.id.text_away2);
		text_away2.setOnClickListener(this);

		linear_jtxx_content = (LinearLayout) findViewById(R.id.linear_jtxx_content);
		linear_dtxx_content = (LinearLayout) findViewById(R.id.linear_dtxx_content);

		text_cb_ccnd = (TextView) findViewById(R.id.text_cb_ccnd);
		text_cb_sydw = (TextView) findViewById(R.id.text_cb_sydw);
		text_cb_zc = (TextView) findViewById(R.id.text_cb_zc);
		text_cb_xk = (TextView) findViewById(R.id.text_cb_xk);
		text_cb_cs = (TextView) findViewById(R.id.text_cb_cs);
		text_cb_xs = (TextView) findViewById(R.id.text_cb_xs);
		text_cb_chs = (TextView) findViewById(R.id.text_cb_chs);
		text_cb_zjgl = (TextView) findViewById(R.id.text_cb_zjgl);
		text_cb_fjgl = (TextView) findViewById(R.id.text_cb_fjgl);
		text_cb_zd = (TextView) findViewById(R.id.text_cb_zd);
		text_cb_jd = (TextView) findViewById(R.id.text_cb_jd);
		text_cb_chq = (TextView) findViewById(R.id.text_cb_chq);
		text_cb_dy = (TextView) findViewById(R.id.text_cb_dy);
		text_cb_chs = (TextView) findViewById(R.id.text_cb_chs);
		text_cb_sjdw = (TextView) findViewById(R.id.text_cb_sjdw);
		text_cb_cbjzc = (TextView) findViewById(R.id.text_cb_cbjzc);
		text_cb_huh = (TextView) findViewById(R.id.text_cb_huh);
		text_cb_zzjg = (TextView) findViewById(R.id.text_cb_zzjg);
		text_cb_imo = (TextView) findViewById(R.id.text_cb_imo);
		text_cb_clx = (TextView) findViewById(R.id.text_cb_clx);
		text_cb_speed = (TextView) findViewById(R.id.text_cb_speed);
		text_cb_csx = (TextView) findViewById(R.id.text_cb_csx);
		text_cb_cjx = (TextView) findViewById(R.id.text_cb_cjx);
		text_cb_bzb = (TextView) findViewById(R.id.text_cb_bzb);

		text_cb_dzb = (TextView) findViewById(R.id.text_cb_dzb);
		text_cb_length = (TextView) findViewById(R.id.text_cb_length);
		text_cb_width = (TextView) findViewById(R.id.text_cb_width);
		text_cb_dtcs = (TextView) findViewById(R.id.text_cb_dtcs);
		text_cb_mdd = (TextView) findViewById(R.id.text_cb_mdd);
		text_cb_ydsj = (TextView) findViewById(R.id.text_cb_ydsj);
		text_cb_zxsj = (TextView) findViewById(R.id.text_cb_zxsj);
	}

	/**
	 * Receives the fetched detail wrapped twice (event.data.data). A null record, or any exception
	 * such as a null event.data, hides the whole detail panel instead of showing empty labels.
	 */
	public void onEvent(CbDetailEvent event) {
		try {

			// 关闭进度条
			finishProgress();
			// Stored in a field so that onClick can use it later when building the map object.
			cbinform = event.data.data;

			if (cbinform != null) {
				linear_cb.setVisibility(View.VISIBLE);
				initData();
			} else {
				linear_cb.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			linear_cb.setVisibility(View.GONE);
		}
	}

	/**
	 * Each label is its Chinese caption followed by the value, so a null value shows as the text
	 * "null". Any exception part way through, such as a null type string, hides the whole panel.
	 */
	public void initData() {
		try {
			// Ships whose type text contains 社会船舶 get no basic-information block; every other type
			// shows it.
			if (cbinform.getDanymictype().contains("社会船舶")) {
				lin_jbxx.setVisibility(View.GONE);
			} else {
				lin_jbxx.setVisibility(View.VISIBLE);
			}
			// Uses the MMSI from the Intent, not a value from the record.
			text_cb_mmsi.setText("MMSI：" + mmsi);
			text_cb_name.setText(cbinform.getDanymiccname());
			text_cb_lx.setText("船舶类型：" + cbinform.getDanymictype());

			text_cb_ccnd.setText("出厂年度：" + cbinform.getStaticccnd());
			text_cb_sydw.setText("使用单位：" + cbinform.getStaticsydw());
			text_cb_zc.setText("总长：" + cbinform.getStaticzc());
			text_cb_xk.setText("型宽：" + cbinform.getStatickd());
			text_cb_cs.setText("吃水：" + cbinform.getStaticchishui());
			text_cb_xs.setText("型深：" + cbinform.getStaticxs());
			text_cb_chs.setText("航速：" + cbinform.getStatichs());
			text_cb_zjgl.setText("主机功率：" + cbinform.getStaticzhujigonglv());
			text_cb_fjgl.setText("副机功率：" + cbinform.getStaticfujigonglv());
			text_cb_zd.setText("总吨：" + cbinform.getStaticzd());
			text_cb_jd.setText("净吨：" + cbinform.getStaticjd());
			text_cb_chq.setText("航区：" + cbinform.getStatichangqu());
			text_cb_dy.setText("定员：" + cbinform.getStaticdingyuan());
			text_cb_sjdw.setText("设计单位：" + cbinform.getStaticsjdw());
			text_cb_cbjzc.setText("船舶建造厂：" + cbinform.getStaticcbjzc());
			// The photo is loaded asynchronously by Universal Image Loader, with the app-wide
			// display options.
			imageLoader.displayImage(cbinform.getStaticphoto(), ima_cb_tp,
					BaseApplication.options);

			text_cb_huh.setText("呼号：" + cbinform.getDanymiccall());
			text_cb_zzjg.setText("组织机构：" + cbinform.getDanymiczzjg());
			text_cb_imo.setText("IMO：" + cbinform.getDanymicimo());
			text_cb_clx.setText("类型：" + cbinform.getDanymictype());
			text_cb_speed.setText("速度：" + cbinform.getDanymicspeed());
			text_cb_csx.setText("船艏向：" + cbinform.getDanymicrheadAngle());
			text_cb_cjx.setText("船迹向：" + cbinform.getDanymicAngle());
			// A value of -1 marks a missing coordinate, so only the caption is shown with no
			// number.
			if (cbinform.getDanymicchangex() == -1) {
				text_cb_bzb.setText("北坐标：");
			} else {
				text_cb_bzb.setText("北坐标：" + cbinform.getDanymicchangex());
			}
			if (cbinform.getDanymicchangey() == -1) {
				text_cb_dzb.setText("东坐标：");
			} else {
				text_cb_dzb.setText("东坐标：" + cbinform.getDanymicchangey());
			}
			text_cb_length.setText("船长：" + cbinform.getDanymiclength());
			text_cb_width.setText("船宽：" + cbinform.getDanymicwidth());
			text_cb_dtcs.setText("吃水：" + cbinform.getDanymicchishui());
			text_cb_mdd.setText("目的地：" + cbinform.getDanymicdestination());
			// replace swaps every occurrence, so "a?b?c" is shown as "a b c".
			if (cbinform.getDanymicreta().contains("?")) {// 将预到时间中的"?"替换为空格显示
				text_cb_ydsj.setText("预到时间："
						+ cbinform.getDanymicreta().replace("?", " "));
			} else {
				text_cb_ydsj.setText("预到时间：" + cbinform.getDanymicreta());
			}
			text_cb_zxsj.setText("最新时间：" + cbinform.getDanymicgpstime());
		} catch (Exception e) {
			e.printStackTrace();
			linear_cb.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Both branches finish the activity, and removeActivity then drops it from the base
		// class's activity list.
		if (v == iv_back) {
			if (pagetype == 1) {
				this.finish();
			} else {
				this.finish();
			}
			removeActivity();// 销毁此页面
		} else if (v == ima_cb_tp) {

		} else if (v == lin_dw) {
			// Locating works only while the AIS map-layer preference is on; otherwise a toast
			// explains that the layer is closed.
			if (SharePrefrenceUtil.getMAPAIS(mContext)) {
				// The map receives a ship built from the Intent MMSI and coordinates plus the
				// name, GPS time and work state from the record, passed under the key "obj".
				AIS_1 cb = new AIS_1();
				cb.setMmsi(mmsi);
				cb.setShipname(cbinform.getDanymiccname());
				cb.setUtc(cbinform.getDanymicgpstime());
				cb.setLat(lat);
				cb.setLon(lon);
				cb.setIswork(cbinform.getIswork());
				Intent intent = new Intent(mContext, MapActivity.class);
				intent.putExtra("obj", cb);
				startActivity(intent);

				// Finishing here means that leaving the map does not return to this detail screen.
				finish();
			} else {
				showToast("船舶图层已关闭,无法进行定位操作");
			}
		} else if (v == text_away1) {
			// The counter is incremented before the check, so odd counts collapse the section and
			// even counts expand it.
			count_jtxx++;
			if (count_jtxx % 2 == 0) {
				text_away1.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, text_away1);
				linear_jtxx_content.setVisibility(View.VISIBLE);
			} else if (count_jtxx % 2 == 1) {
				text_away1.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, text_away1);
				linear_jtxx_content.setVisibility(View.GONE);
			}
		} else if (v == text_away2) {
			// Same parity toggle as the first section, with its own counter so the two sections
			// change independently.
			count_dtxx++;
			if (count_dtxx % 2 == 0) {
				text_away2.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, text_away2);
				linear_dtxx_content.setVisibility(View.VISIBLE);
			} else if (count_dtxx % 2 == 1) {
				text_away2.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, text_away2);
				linear_dtxx_content.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * 设置textview图片方法
	 */
	private void settingTextViewDraw(int resID, TextView textview) {
		// setCompoundDrawables draws only within the bounds set on the Drawable, which is why
		// setBounds uses the drawable's minimum size. The icon goes in the left slot, and the
		// other slots are cleared.
		Drawable img = CbdetailsActivity.this.getResources().getDrawable(resID);
		// 这一步必须要做,否则不会显示.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		textview.setCompoundDrawables(img, null, null, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of the back key is handled. Returning true consumes it, so the
		// default back handling does not run as well, and every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (pagetype == 1) {
				this.finish();
			} else {
				this.finish();
			}
			removeActivity();// 销毁此页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
