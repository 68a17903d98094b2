/*
 * Shows the details of one water-level station. onCreate reads the station id, type and optional
 * terminal id from the launching Intent, builds the views, shows a progress dialog and asks
 * SwDetailEvent to fetch the record. onEvent later receives the record into swinform and fills the
 * labels through initData. Click handlers then use swinform and the Intent values to open the
 * history screens, jump to the map, or fold and unfold two content sections. Because swinform is
 * set only in onEvent, every handler that reads it depends on that response having arrived first.
 */
package cn.brinolix.details;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.business.SwDetailEvent;
import cn.brinolix.entity.SwdetailsEvent;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.instruction.SwHistoryInstructeActivity;
import cn.brinolix.map.MapActivity;
import cn.brinolix.utils.SharePrefrenceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SwdetailsActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Station record from the last SwDetailEvent response; null until onEvent stores a non-null
	 * result.
	 */
	SwdetailsEvent swinform;
	/**
	 * type selects which rows are shown: "0" carries a terminal id in zdid and shows the
	 * terminal-history row, and "99" hides the lin_zxdt row.
	 */
	String swzid, type, zdid;
	ImageView iv_back, ima_cb_tp;
	TextView tv_title, text_swz_name, text_swz_lx, text_swz_cjjm,
			text_swz_lxjg, text_swz_gldw, text_swz_bzwz, text_swz_sctd,
			text_swz_zddy, text_swz_clsj, text_swz_wsgcsw, text_swz_hhgcsw,
			text_swz_sdjmsw, text_swz_gjgcsw, text_swlsxx, text_away1,
			text_away2;
	CheckBox ck_change;
	LinearLayout lin_dw, lin_zl, linear_swz, lin_zxdt, linear_jtxx_content,
			linear_zxdt_content;
	View view_line;
	int pagetype = 0;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Tap counters for the two foldable sections; only their parity is used, to choose between
	 * collapsing and expanding.
	 */
	int count_jtxx = 0, count_dtxx = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_swdetails_activity);
		addActivity();
		try {
			swzid = getIntent().getStringExtra("swzid");
			type = getIntent().getStringExtra("type");
			pagetype = getIntent().getIntExtra("pagetype", 0);
			// If the "type" extra is missing, type is null and this call throws, so the catch
			// below skips the UI setup and the request.
			if (type.equals("0")) {
				// zdid is read only for type "0" and stays null otherwise; the lin_zl row that
				// uses it is hidden for every other type.
				zdid = getIntent().getStringExtra("zdid");
			}
			initUI();
			// The progress dialog opened here is closed by onEvent, on success or failure.
			showProgress("加载数据中...");
			SwDetailEvent.getSwDetail(client, mContext, swzid, type);
			addActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initUI() {
		linear_swz = (LinearLayout) findViewById(R.id.linear_swz);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("水位站详情");
		iv_back.setOnClickListener(this);

		ima_cb_tp = (ImageView) findViewById(R.id.ima_cb_tp);
		text_swz_name = (TextView) findViewById(R.id.text_swz_name);
		text_swz_lx = (TextView) findViewById(R.id.text_swz_lx);
		text_swz_gldw = (TextView) findViewById(R.id.text_swz_gldw);
		lin_dw = (LinearLayout) findViewById(R.id.lin_dw);
		lin_zl = (LinearLayout) findViewById(R.id.lin_zl);
		lin_zxdt = (LinearLayout) findViewById(R.id.lin_zxdt);
		view_line = findViewById(R.id.view_line);
		lin_dw.setOnClickListener(this);
		lin_zl.setOnClickListener(this);

		text_away1 = (TextView) findViewById(R.id.text_away1);
		linear_jtxx_content = (LinearLayout) findViewById(R.id.linear_jtxx_content);
		text_swz_bzwz = (TextView) findViewById(R.id.text_swz_bzwz);
		ck_change = (CheckBox) findViewById(R.id.ck_change);
		// Switches the standard-position text between the LonX2000/LatY2000 pair (checked) and the
		// Xsx/Xsy pair (unchecked), with Fdd in parentheses between them; this reads swinform, so
		// it relies on the record having loaded.
		ck_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					text_swz_bzwz.setText("标准位置:"
							+ swinform.getLonX2000()
							+ "\t("
							+ swinform.getFdd()
							+ ")\t"
							+ swinform.getLatY2000());

				} else {
					text_swz_bzwz.setText("标准位置:" + swinform.getXsx() + "\t("
							+ swinform.getFdd() + ")\t" + swinform.getXsy());
				}

			}
		});
		text_swz_cjjm = (TextView) findViewById(R.id.text_swz_cjjm);
		text_swz_lxjg = (TextView) findViewById(R.id.text_swz_lxjg);
		text_away1.setOnClickListener(this);

		text_away2 = (TextView) findViewById(R.id.text_away2);
		text_swlsxx = (TextView) findViewById(R.id.text_swlsxx);
		linear_zxdt_content = (LinearLayout) findViewById(R.id.linear_zxdt_content);
		text_swz_clsj = (TextView) findViewById(R.id.text_swz_clsj);
		text_swz_zddy = (TextView) findViewById(R.id.text_swz_zddy);
		text_swz_sctd = (TextView) findViewById(R.id.text_swz_sctd);
		text_swz_wsgcsw = (TextView) findViewById(R.id.text_swz_wsgcsw);
		text_swz_hhgcsw = (TextView) findViewById(R.id.text_swz_hhgcsw);
		text_swz_sdjmsw = (TextView) findViewById(R.id.text_swz_sdjmsw);
		text_swz_gjgcsw = (TextView) findViewById(R.id.text_swz_gjgcsw);
		text_away1.setOnClickListener(this);
		text_away2.setOnClickListener(this);
		text_swlsxx.setOnClickListener(this);

		// Showing lin_zl only for type "0" keeps its click handler, which calls zdid.equals, out
		// of reach whenever zdid was never read.
		if (type.equals("0")) {
			lin_zl.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
		} else {
			lin_zl.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}
		if (type.equals("99")) {
			lin_zxdt.setVisibility(View.GONE);
		} else {
			lin_zxdt.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Runs when the detail request answers; a null record, or any exception while reading
	 * event.data, hides the whole station block instead of filling it.
	 */
	public void onEvent(SwDetailEvent event) {
		finishProgress();
		try {
			swinform = event.data.data;
			if (swinform != null) {
				linear_swz.setVisibility(View.VISIBLE);
				initData();
			} else {
				linear_swz.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			linear_swz.setVisibility(View.GONE);

		}
	}

	/**
	 * Manual stations hide the polling-interval and datum rows, while automatic stations fill
	 * them. The position starts in the 2000 form, the same text the checkbox gives when checked.
	 */
	public void initData() {
		imageLoader.displayImage(swinform.getImg(), ima_cb_tp,
				BaseApplication.options);
		text_swz_name.setText(swinform.getSwzname());
		if (swinform.getIsrgswz()) {
			text_swz_lx.setText("类型：人工水位站");
			text_swz_lxjg.setVisibility(View.GONE);
			text_swz_cjjm.setVisibility(View.GONE);
		} else {
			text_swz_lx.setText("类型：自动水位站");
			text_swz_lxjg.setText("轮询间隔：" + swinform.getLxjg());
			text_swz_cjjm.setText("采集基面：" + swinform.getCjjm());
		}
		text_swz_gldw.setText("管理单位：" + swinform.getDeptName());
		text_swz_bzwz.setText("标准位置:" + swinform.getLonX2000() + "\t("
				+ swinform.getFdd() + ")\t" + swinform.getLatY2000());
		text_swz_sctd.setText("上传通道：" + swinform.getSctdms());
		text_swz_zddy.setText("终端电压：" + swinform.getZddy());
		text_swz_clsj.setText("测量时间：" + swinform.getClsj());
		text_swz_wsgcsw.setText("吴淞高程水位：" + swinform.getWsgc());
		text_swz_hhgcsw.setText("黄海高程水位：" + swinform.getHhgc());
		text_swz_sdjmsw.setText("深度基面水位：" + swinform.getSjdjm());
		text_swz_gjgcsw.setText("1985国家高程水位：" + swinform.getGggc());
	}

	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			if (pagetype == 1) {
				finish();
			} else {
				finish();
			}
			removeActivity();
		} else if (v == text_swlsxx) {// 水位历史信息
			// Passes the id and name that WaterHistoryAvtivity uses for its request and its title.
			Intent intent = new Intent(this, WaterHistoryAvtivity.class);
			intent.putExtra("swzid", swzid);
			intent.putExtra("swzname", swinform.getSwzname());
			startActivity(intent);
		} else if (v == lin_dw) {// 在地图上定位
			// Locating works only while the water-station map layer preference is on; otherwise a
			// toast explains why nothing happens.
			if (SharePrefrenceUtil.getSw(mContext)) {
				// Copies coordinates, measured level, time, ids and type into a WaterStation,
				// hands it to MapActivity as the "obj" extra, and closes this screen.
				WaterStation sw = new WaterStation();
				sw.setJD(swinform.getLon());
				sw.setWD(swinform.getLat());
				sw.setSWSJ(swinform.getClsw());
				sw.setSWZID(swzid);
				sw.setSWZMC(swinform.getSwzname());
				sw.setFBSJ(swinform.getClsj());
				sw.setZdid(zdid);
				sw.setType(type);
				Intent intent = new Intent(this, MapActivity.class);
				intent.putExtra("obj", sw);
				startActivity(intent);
				finish();
				removeActivity();
			} else {
				showToast("水位站图层已关闭,无法进行定位操作");
			}

		} else if (v == lin_zl) {// 如果是终端历史信息
			// An empty zdid means no terminal is bound, so a toast is shown instead of opening the
			// terminal history.
			if (!zdid.equals("")) {
				Intent intent = new Intent(mContext,
						SwHistoryInstructeActivity.class);
				intent.putExtra("swzid", swzid);
				intent.putExtra("zdid", zdid);
				startActivity(intent);
			} else {
				showToast("暂未绑定终端");
			}
		} else if (v == text_away1) {
			// Each tap adds one. The first tap makes the count 1 (odd), so the section collapses
			// and the label reads "展开"; the second tap makes it 2 (even), so the section expands
			// and the label reads "收起".
			count_jtxx = count_jtxx + 1;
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
			count_dtxx = count_dtxx + 1;
			if (count_dtxx % 2 == 0) {
				text_away2.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, text_away2);
				linear_zxdt_content.setVisibility(View.VISIBLE);
			} else if (count_dtxx % 2 == 1) {
				text_away2.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, text_away2);
				linear_zxdt_content.setVisibility(View.GONE);
			}
		}

	}

	// 重設textview在左邊的小圖標
	private void settingTextViewDraw(int resID, TextView textview) {
		Drawable img = getResources().getDrawable(resID);
		// setCompoundDrawables draws a drawable using its own bounds, so they are set to the
		// intrinsic minimum size first; without bounds the icon would not appear.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		textview.setCompoundDrawables(img, null, null, null); // 设置左图标

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles back on ACTION_DOWN the same way as the iv_back button, and returns true so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (pagetype == 1) {
				finish();
			} else {
				finish();
			}
			removeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
