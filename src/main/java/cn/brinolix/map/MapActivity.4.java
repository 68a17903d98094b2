package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseApplication;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.R;
import cn.brinolix.business.LoncationConversionEvent;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.utils.ConvertLatlng;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.gpsutils.GpsUtils;
import cn.brinolix.view.CustomLocationDialog;
import com.esri.android.map.GraphicsLayer;
import com.szhdapplibrary.view.LineChartView;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements
		View.OnClickListener {

	private View view_one, view_two, view_three, view_four, view_six,
			view_seven, view_nine;
	ImageView image_start_zl, image_end_zl;
	LinearLayout linear_guide1, linear_showinfo, linear_coordinateChange;
	public boolean refresh_hb;
	ImageView img_login;
	TextView bluetoothText, text_gologin, bluetoothName, text_user,
			text_disance, text_speed, text_directe, text_coordinateType,
			textX, text_fdd, textY;
	private EditText edit_jd_d, edit_jd_f, edit_jd_m, edit_wd_d, edit_wd_f,
			edit_wd_m;
	private DrawerLayout mDrawer;
	private boolean isStartZl = false;
	public boolean show = false;
	LinearLayout navigationChannelChartLine, channelConditioning, upload,
			beaconPatrol, channelPatrol, bluetooth, tieThe, mapInformation,
			system, linout_exit;
	TextView text_xtgx;
	ImageView iv_delete_track;
	private TextView text_satellite_star;
	CustomLocationDialog lonlatDialog;
	EditText edit_locationRadius;
	EditText edit_54x, edit_54y;
	private double changelongitude, changelatitude;
	TextView upload_num_text;
	private boolean ishbbjqr;
	TextView text_bbjmsz;
	LinearLayout re_bottom;
	RelativeLayout re_zoom, popSwitcher;
	String edit_radiusStr = "";
	View popbg, hat;
	ImageView iv_switcher, iv_location;
	LinearLayout bottomRoot;
	TextView text_dialog_54dd;
	SwitcherView qb_witcherhb;
	List<HbalarmEntity> List_hbalarmdata = new ArrayList<HbalarmEntity>();
	int page_hb = 1;
	List<HbalarmEntity> List_diarys_hb = new ArrayList<HbalarmEntity>();

	GraphicsLayer myLocationLayer, myLocationzlhxLayer;

	LineChartView line_chart;
	RelativeLayout line_waterHeight;
	TextView waterHeight, channel_conditioning_num_text;
	ImageView bluetooth_img, image_cs_bluetooth;
	TextView tv_m;

	private void initUI() {
		mDrawer = ((DrawerLayout) findViewById(R.id.drawer));
		initEvent();
		hat = findViewById(R.id.hat);
		iv_location = (ImageView) findViewById(R.id.iv_location);
		re_bottom = (LinearLayout) findViewById(R.id.re_bottom);
		text_satellite_star = (TextView) findViewById(R.id.text_satellite_star);
		view_one = find(R.id.view_one);
		view_two = find(R.id.view_two);
		view_three = find(R.id.view_three);
		view_four = find(R.id.view_four);
		view_six = find(R.id.view_six);
		view_seven = find(R.id.view_seven);
		view_nine = find(R.id.view_nine);
		re_zoom = (RelativeLayout) find(R.id.re_zoom);
		img_login = (ImageView) find(R.id.img_login);
		img_login.setOnClickListener(this);
		text_gologin = (TextView) find(R.id.text_gologin);
		text_gologin.setOnClickListener(this);
		bluetoothText = (TextView) find(R.id.bluetooth_text);
		bluetoothName = (TextView) find(R.id.bluetooth_name);
		text_user = (TextView) find(R.id.text_user);
		navigationChannelChartLine = (LinearLayout) find(R.id.navigation_channel_chart_line);
		channelConditioning = (LinearLayout) find(R.id.channel_conditioning);
		beaconPatrol = (LinearLayout) find(R.id.beacon_patrol);
		channelPatrol = (LinearLayout) find(R.id.channel_patrol);
		bluetooth = (LinearLayout) find(R.id.bluetooth);
		upload = (LinearLayout) find(R.id.upload);
		upload_num_text = (TextView) find(R.id.upload_num_text);
		tieThe = (LinearLayout) find(R.id.tie_the);
		mapInformation = (LinearLayout) find(R.id.map_information);
		system = (LinearLayout) find(R.id.system);
		linout_exit = (LinearLayout) find(R.id.linout_exit);
		text_bbjmsz = (TextView) find(R.id.channel_patrol_num_text);
		text_xtgx = (TextView) find(R.id.text_xtgx);
		text_user.setText(spf.getString("user", ""));
		text_xtgx.setText("系统更新\n版本:V" + getVersion());
		text_user.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.performClick();
					break;

				default:
					break;
				}
				return true;
			}
		});
		navigationChannelChartLine.setOnClickListener(this);
		channelConditioning.setOnClickListener(this);
		channelPatrol.setOnClickListener(this);
		beaconPatrol.setOnClickListener(this);
		bluetooth.setOnClickListener(this);
		upload.setOnClickListener(this);
		tieThe.setOnClickListener(this);
		mapInformation.setOnClickListener(this);
		system.setOnClickListener(this);
		linout_exit.setOnClickListener(this);
		text_xtgx.setOnClickListener(this);

		popSwitcher = (RelativeLayout) find(R.id.popSwitcher);
		popSwitcher.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.performClick();
					break;

				default:
					break;
				}
				return true;
			}
		});
		iv_switcher = (ImageView) find(R.id.iv_switcher);

		popbg = findViewById(R.id.popbg);
		popbg.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.performClick();
					if (popSwitcher.isShown()) {
						controlSwitcher(false);
					}
					break;

				default:
					break;
				}
				return true;
			}
		});
		iv_delete_track = (ImageView) find(R.id.iv_delete_track);
		bottomRoot = (LinearLayout) findViewById(R.id.bottomRoot);
		bottomRoot.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					v.performClick();
					break;

				default:
					break;
				}
				return true;
			}
		});

		qb_witcherhb = (SwitcherView) find(R.id.qb_witcherhb);
		image_start_zl = (ImageView) find(R.id.image_start_zl);
		image_start_zl.setOnClickListener(this);
		image_end_zl = (ImageView) find(R.id.image_end_zl);
		image_end_zl.setOnClickListener(this);
		linear_guide1 = (LinearLayout) find(R.id.linear_guide1);
		linear_showinfo = (LinearLayout) find(R.id.linear_showinfo);
		linear_guide1.setOnClickListener(this);
		text_disance = (TextView) find(R.id.text_disance);
		text_speed = (TextView) find(R.id.text_speed);
		text_directe = (TextView) find(R.id.text_directe);
		linear_coordinateChange = (LinearLayout) findViewById(R.id.linear_coordinateChange);
		text_coordinateType = (TextView) find(R.id.text_coordinateType);
		textX = (TextView) find(R.id.textX);
		text_fdd = (TextView) find(R.id.text_fdd);
		textY = (TextView) find(R.id.textY);
		linear_coordinateChange.setOnClickListener(this);
		ishbbjqr = spf.getBoolean("hbbjqr", false);
		initBjView();
		if (!isUserId()) {
			getList_alarmNum();
			refresh_hb = true;
			getList_hb();
		}

		try{
			if(SharePrefrenceUtil.getSystem_zyhg(this) == 0){
				SharePrefrenceUtil.setSystem_zyhg(this, 1);
			}else{
				SharePrefrenceUtil.setSystem_zyhg(this, 
						SharePrefrenceUtil.getSystem_zyhg(this));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		initCsView();
		setBluetoothName();
	}

	private void initCsView() {
		image_cs_bluetooth = (ImageView) find(R.id.image_cs_bluetooth);
		waterHeight = (TextView) findViewById(R.id.waterHeight);
		line_waterHeight = (RelativeLayout) find(R.id.line_waterHeight);
		line_chart = (LineChartView) find(R.id.line_chart);
		channel_conditioning_num_text = (TextView) find(R.id.channel_conditioning_num_text);
		bluetooth_img = (ImageView) find(R.id.bluetooth_img);
		tv_m = (TextView) find(R.id.tv_m);
	}

	private void initEvent() {
		this.mDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {

			public void onDrawerStateChanged(int paramAnonymousInt) {

			}

			public void onDrawerSlide(View paramAnonymousView,
					float paramAnonymousFloat) {

			}

			public void onDrawerOpened(View paramAnonymousView) {
				if (paramAnonymousView.getTag().equals("right")) {
					if (!isUserId()) {
						if (BaseApplication.isOpenleading == 0) {
							getList_alarmNum();
							refresh_hb = true;
							page_hb = 1;
							List_hbalarmdata.clear();
							List_diarys_hb.clear();
							showProgress("正在加载航标报警...");
							getList_hb();
						}
					}
				}
			}

			public void onDrawerClosed(View paramAnonymousView) {

			}
		});
	}

	public void LocationPb_Dialog(final double longitude, final double latitude) {
		edit_radiusStr = "";
		lonlatDialog = new CustomLocationDialog(MapActivity.this);
		lonlatDialog.setCancelable(false);
		edit_jd_d = lonlatDialog.getEdit_jd_d();
		edit_jd_f = lonlatDialog.getEdit_jd_f();
		edit_jd_m = lonlatDialog.getEdit_jd_m();
		edit_wd_d = lonlatDialog.getEdit_wd_d();
		edit_wd_f = lonlatDialog.getEdit_wd_f();
		edit_wd_m = lonlatDialog.getEdit_wd_m();
		edit_54x = lonlatDialog.getEdit_x54();
		edit_54y = lonlatDialog.getEdit_y54();
		text_dialog_54dd = lonlatDialog.getText_dialog_54dd();
		edit_locationRadius = lonlatDialog.getEdit_radius();
		// 根据经度选择三度带带号
		if (longitude < 118.5) {
			text_dialog_54dd.setText("39度带");
		} else {
			text_dialog_54dd.setText("40度带");
		}
		edit_locationRadius = lonlatDialog.getEdit_radius();
		lonlatDialog.setOnPositiveListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String edt_jd_dStr = edit_jd_d.getText().toString();
				String edt_jd_fStr = edit_jd_f.getText().toString();
				String edt_jd_mStr = edit_jd_m.getText().toString();
				String edt_wd_dStr = edit_wd_d.getText().toString();
				String edt_wd_fStr = edit_wd_f.getText().toString();
				String edt_wd_mStr = edit_wd_m.getText().toString();
				String edit_x54Str = edit_54x.getText().toString();
				String edit_y54Str = edit_54y.getText().toString();
				edit_radiusStr = edit_locationRadius.getText().toString();

				BaseApplication.isOpenleading = 1;
				BaseApplication.isOpenZlDialog = 1;
				myLocationLayer.setVisible(false);
				myLocationzlhxLayer.setVisible(false);
				isStartZl = true;
				if (!GpsUtils.isOPenGPS(mContext)) {
					GpsUtils.gpsListener(mContext, MapActivity.this, mHandler);
				} else {
					if (edit_radiusStr.isEmpty()) {
						showToast("请输入抛标指引半径");
					} else if (edit_x54Str.isEmpty() && edit_y54Str.isEmpty()) {
						if (CustomLocationDialog.dfmTemp == 0) {// 度分秒

							if (edt_jd_dStr.equals("") || edt_jd_fStr.equals("")
									|| edt_jd_mStr.equals("")) {
								showToast("请输入经度");
								return;
							}
							if (edt_wd_dStr.equals("") || edt_wd_fStr.equals("")
									|| edt_wd_mStr.equals("")) {
								showToast("请输入纬度");
								return;
							}
						}
						if (CustomLocationDialog.dfmTemp == 1) {// 度

							if (edt_jd_dStr.equals("")) {
								showToast("请输入经度");
								return;
							}
							if (edt_wd_dStr.equals("")) {
								showToast("请输入纬度");
								return;
							}
						}
						if (CustomLocationDialog.dfmTemp == 2) {// 度分

							if (edt_jd_dStr.equals("") || edt_jd_fStr.equals("")) {
								showToast("请输入经度");
								return;
							}
							if (edt_wd_dStr.equals("") || edt_wd_fStr.equals("")) {
								showToast("请输入纬度");
								return;
							}
						}

						if (CustomLocationDialog.dfmTemp == 0) {
							double jd_d = Double.valueOf(edt_jd_dStr);
							double jd_f = Double.valueOf(edt_jd_fStr);
							double jd_m = Double.valueOf(edt_jd_mStr);
							double wd_d = Double.valueOf(edt_wd_dStr);
							double wd_f = Double.valueOf(edt_wd_fStr);
							double wd_m = Double.valueOf(edt_wd_mStr);
							changelongitude = ConvertLatlng.convertToDecimal(
									jd_d, jd_f, jd_m);
							changelatitude = ConvertLatlng.convertToDecimal(
									wd_d, wd_f, wd_m);
						} else if (CustomLocationDialog.dfmTemp == 1) {
							double jd_d = Double.valueOf(edt_jd_dStr);
							double wd_d = Double.valueOf(edt_wd_dStr);
							changelongitude = jd_d;
							changelatitude = wd_d;
						} else if (CustomLocationDialog.dfmTemp == 2) {
							double jd_d = Double.valueOf(edt_jd_dStr);
							double jd_f = Double.valueOf(edt_jd_fStr);
							double wd_d = Double.valueOf(edt_wd_dStr);
							double wd_f = Double.valueOf(edt_wd_fStr);
							changelongitude = ConvertLatlng.convertToDecimal(
									jd_d, jd_f, 0.0);
							changelatitude = ConvertLatlng.convertToDecimal(
									wd_d, wd_f, 0.0);
						}
						String changelongitudeStr = changelongitude + "";
						String changelatitudeStr = changelatitude + "";
						String changelongitudeStr1 = (int) changelongitude + "";
						String changelatitudeStr1 = (int) changelatitude + "";
						if (changelongitudeStr.contains("E")
								|| changelatitudeStr.contains("E")) {
							showToast("输入的坐标有误,请重新输入");
						} else {
							if ((changelongitudeStr1.length() == 3)
									&& (changelatitudeStr1.length() == 2)) {
								drawGuidance(longitude, latitude,
										changelongitude, changelatitude,
										edit_radiusStr);
								lonlatDialog.dismiss();
							} else {
								showToast("输入的坐标有误,请重新输入");
							}
						}
					} else {
						if (BaseApplication.p2000And84change84Count == 0) {
							LoncationConversionEvent.w2000Change84(mContext,
									edit_x54Str, edit_y54Str,
									text_dialog_54dd.getText().toString(),
									p2000Changep84Handler);
						} else if (BaseApplication.p2000And84change84Count == 1) {
							LoncationConversionEvent.w54Change84(mContext,
									edit_x54Str, edit_y54Str,
									text_dialog_54dd.getText().toString(),
									p54change84Handler);
						}
					}
				}
			}
		});

		lonlatDialog
				.setOnNegativeListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						SharePrefrenceUtil.setLocationPaoBao(MapActivity.this,
								0);
						BaseApplication.isOpenZlDialog = 0;
						lonlatDialog.dismiss();
					}
				});
		lonlatDialog.show();
	}
}
