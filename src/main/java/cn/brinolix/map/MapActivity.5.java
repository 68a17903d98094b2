package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseApplication;
import cn.brinolix.ExitDialog;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.R;
import cn.brinolix.UpdateBusiness;
import cn.brinolix.adapter.ZdBingingHblistAdapter;
import cn.brinolix.bdhb.BindTerminalActivity;
import cn.brinolix.bluetooth.BluetoothDeviceActivity;
import cn.brinolix.bluetooth.HolloBluetooth;
import cn.brinolix.bluetooth.updata.UploadTypeActivity;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.entity.SwalarmEntity;
import cn.brinolix.entity.XnhbalarmEntity;
import cn.brinolix.entity.ZdBindHbEntity;
import cn.brinolix.figure.FigureInfoActivity;
import cn.brinolix.refreshview.PullToRefreshListView;
import cn.brinolix.setting.SettingSystemActivity;
import cn.brinolix.task.BeaconPatrolActivity;
import cn.brinolix.task.ChannelDetectionActivity;
import cn.brinolix.task.ChannelPatrolActivity;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.StringUtils;
import cn.brinolix.utils.SymbolUtil;
import cn.brinolix.utils.compass.CompassManager;
import cn.brinolix.utils.gpsutils.GpsUtils;
import cn.brinolix.view.CustomDialog;
import cn.brinolix.view.dialog.ZdBindHbDialog;
import com.esri.android.map.GraphicsLayer;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.szhdapplibrary.listener.LineChartOnValueSelectListener;
import com.szhdapplibrary.model.AxisValue;
import com.szhdapplibrary.model.PointValue;
import com.szhdapplibrary.view.LineChartView;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements
		View.OnClickListener {

	/** 绑定的终端列表显示框 */
	ZdBindHbDialog zdBindDialog;

	CustomDialog paohbDialog;

	EditText edit_radius;

	FrameLayout framlayout_sw, framlayout_xnhb, framlayout_hb;// 声纳、虚拟航标、航标

	TextView text_Hbsum;

	RelativeLayout line_waterHeight;
	TextView waterHeight;

	GraphicsLayer myLocationLayer;
	GraphicsLayer myLocationzlhxLayer;

	private CompassManager mCompassManager;

	/**
	 * 用户设备蓝牙
	 */
	private HolloBluetooth mble;

	private DrawerLayout mDrawer;

	public boolean refresh_hb;
	public boolean refresh_sw;

	public int pbclickCount = 0;
	private boolean isStartZl = false;

	/**
	 * 当前位置信息
	 */
	private double CurrentLongitude = 0.00000, CurrentLatitude = 0.00000;
	private double CurrentBearing = 0.00000, CurrentSpeed = 0.00000;
	private double changelongitude, changelatitude;

	public boolean show = false;
	String edit_radiusStr = "";

	int page_sw = 1;
	List<SwalarmEntity> diarys_sw = new ArrayList<SwalarmEntity>();
	List<XnhbalarmEntity> List_diarys_xnhb = new ArrayList<XnhbalarmEntity>();
	List<HbalarmEntity> List_hbalarmdata = new ArrayList<HbalarmEntity>();
	int page_hb = 1;
	List<HbalarmEntity> List_diarys_hb = new ArrayList<HbalarmEntity>();

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.line_waterHeight:// 水深当前值


			try {
				if (isStart) {
					if (!StringUtils.isEqual("",
							spf.getString("temporary_dept", ""))) {
						if (line_chart.isShown()) {
							line_chart.setVisibility(View.GONE);
						} else {
							line_chart.setVisibility(View.VISIBLE);
						}
					} else {
						showToast("\u672a\u63a5\u6536\u5230\u6d4b\u6df1\u6570\u636e");
						line_chart.setVisibility(View.GONE);
					}
				} else {
					line_chart.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.image_start_zl:// 开始标位指引

			try {
				if (SharePrefrenceUtil.getSearchPaoBao(MapActivity.this) == 1) {
					showToast("\u60a8\u6b63\u5728\u4f7f\u7528\u6807\u4f4d\u6307\u5f15\u529f\u80fd");
				} else {
					pbclickCount++;
					if (pbclickCount % 2 == 0) {

						SharePrefrenceUtil
								.setLocationPaoBao(MapActivity.this, 0);

					} else {

						SharePrefrenceUtil
								.setLocationPaoBao(MapActivity.this, 1);

					}
					try {
						if (BaseApplication.gps_newLocation != null) {
							LocationPb_Dialog(
									BaseApplication.gps_newLocation
											.getLongitude(),
									BaseApplication.gps_newLocation
											.getLatitude());
						} else {
							LocationPb_Dialog(CurrentLongitude, CurrentLatitude);
						}
					} catch (Exception e) {
						e.printStackTrace();
						LocationPb_Dialog(CurrentLongitude, CurrentLatitude);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.image_end_zl:// 关闭标位指引
			showExitZlDialog();
			break;
		case R.id.image_cs_bluetooth:

			if (line_waterHeight.isShown()) {
				isReceiveData = false;
				line_waterHeight.setVisibility(View.GONE);
				line_chart.setVisibility(View.GONE);
			} else {
				line_waterHeight.setVisibility(View.VISIBLE);
				tv_m.setVisibility(View.GONE);
				waterHeight.setVisibility(View.GONE);
				isStart = true;
				isReceiveData = true;
			}
			break;
		case R.id.img_login:

			// 注销操作，清除保存的用户ID
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("userid", "");
			editor.commit();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();

			mDrawer.closeDrawers();
			break;
		case R.id.text_gologin:// 跳转到登录界面

			// 注销操作，清除保存的用户ID
			SharedPreferences.Editor editor1 = spf.edit();
			editor1.putString("userid", "");
			editor1.commit();

			Intent intent1 = new Intent(mContext, LoginActivity.class);
			startActivity(intent1);
			finish();
			mDrawer.closeDrawers();
			break;
		case R.id.channel_conditioning:
			if (BaseApplication.isOpenleading == 0) {// 未开启标位指引时
				Intent intent3 = new Intent(mContext,
						ChannelDetectionActivity.class);
				startActivity(intent3);
				mDrawer.closeDrawers();
			} else {
				showToast(Constant.zyHint);
			}

			break;
		case R.id.channel_patrol:// 水道巡检
			if (isUserId()) {
				showToast("\u60a8\u5c1a\u672a\u767b\u5f55,\u8bf7\u53ca\u65f6\u767b\u5f55");
			} else {

				if (BaseApplication.isOpenleading == 0) {// 未开启标位指引时
					Intent intent4 = new Intent(mContext,
							ChannelPatrolActivity.class);
					startActivity(intent4);
					mDrawer.closeDrawers();
				} else {
					showToast(Constant.zyHint);
				}
			}
			break;
		case R.id.beacon_patrol:// 航标巡检
			if (BaseApplication.isOpenleading == 0) {// 未开启标位指引时
				Intent intent5 = new Intent(mContext,
						BeaconPatrolActivity.class);
				startActivity(intent5);
				mDrawer.closeDrawers();
			} else {
				showToast(Constant.zyHint);
			}
			break;
		case R.id.map_information:// 图档信息
			if (BaseApplication.isOpenleading == 0) {// 未开启标位指引时
				Intent intent6 = new Intent(mContext, FigureInfoActivity.class);
				startActivity(intent6);
				mDrawer.closeDrawers();
			} else {
				showToast(Constant.zyHint);
			}
			break;
		case R.id.upload:// 测深上传
			if (isUserId()) {
				showToast("\u60a8\u5c1a\u672a\u767b\u5f55,\u8bf7\u53ca\u65f6\u767b\u5f55");
			} else {
				if (BaseApplication.isOpenleading == 0) {// 未开启标位指引时
					Intent intent7 = new Intent(mContext,
							UploadTypeActivity.class);
					startActivity(intent7);
					mDrawer.closeDrawers();
				} else {
					showToast(Constant.zyHint);
				}
			}
			break;
		case R.id.bluetooth:// 蓝牙键
			if (isUserId()) {
				showToast("\u60a8\u5c1a\u672a\u767b\u5f55,\u8bf7\u53ca\u65f6\u767b\u5f55");
			} else {
				if (BaseApplication.isOpenleading == 0) {// 未开启标位指引时
					if (mble.isOpened() == false) {
						Intent mIntent = new Intent(
								BluetoothAdapter.ACTION_REQUEST_ENABLE);
						startActivityForResult(mIntent, 5);
					} else {// 跳转设备蓝牙配对位置
						Intent intent2 = new Intent(mContext,
								BluetoothDeviceActivity.class);
						startActivity(intent2);
					}
				} else {
					showToast(Constant.zyHint);
				}
				mDrawer.closeDrawers();
			}
			break;
		case R.id.system:// 系统设置
			Intent intent2 = new Intent(mContext, SettingSystemActivity.class);
			startActivity(intent2);
			mDrawer.closeDrawers();
			break;
		case R.id.tie_the:
			// 绑定终端
			if (isUserId()) {
				showToast("\u60a8\u5c1a\u672a\u767b\u5f55,\u8bf7\u53ca\u65f6\u767b\u5f55");
			} else {
				if (BaseApplication.isOpenleading == 0) {// 未开启标位指引时
					Intent intentbind = new Intent(mContext,
							BindTerminalActivity.class);
					startActivity(intentbind);
					mDrawer.closeDrawers();
				} else {
					showToast(Constant.zyHint);
				}
			}

			break;

		case R.id.linout_exit:// 退出软件
			Dialog dialog = new ExitDialog(mContext);
			dialog.show();
			mDrawer.closeDrawers();
			break;
		case R.id.text_xtgx:// 系统更新
			new UpdateBusiness().getVersion(client, this, mHandler, false);
			mDrawer.closeDrawers();
			break;
		case R.id.framlayout_hb:// 终端警报
			if (isUserId()) {
				showToast("\u60a8\u5c1a\u672a\u767b\u5f55,\u8bf7\u53ca\u65f6\u767b\u5f55");
			} else {
				text_Hbsum.setVisibility(View.VISIBLE);
				framlayout_sw.setBackgroundColor(Color.rgb(246, 245, 244));
				framlayout_xnhb.setBackgroundColor(Color.rgb(246, 245, 244));
				framlayout_hb.setBackgroundColor(Color.rgb(255, 255, 255));
				listview_sw.setVisibility(View.GONE);
				listview_xnhb.setVisibility(View.GONE);
				listview_hb.setVisibility(View.VISIBLE);

				refresh_hb = true;
				page_hb = 1;
				List_hbalarmdata.clear();
				List_diarys_hb.clear();
				getList_alarmNum();
				getList_hb();
			}
			break;
		case R.id.framlayout_xnhb:// 虚拟航标警报
			if (isUserId()) {
				showToast("\u60a8\u5c1a\u672a\u767b\u5f55,\u8bf7\u53ca\u65f6\u767b\u5f55");
			} else {
				text_Hbsum.setVisibility(View.GONE);
				framlayout_sw.setBackgroundColor(Color.rgb(246, 245, 244));
				framlayout_xnhb.setBackgroundColor(Color.rgb(255, 255, 255));
				framlayout_hb.setBackgroundColor(Color.rgb(246, 245, 244));
				listview_sw.setVisibility(View.GONE);
				listview_xnhb.setVisibility(View.VISIBLE);
				listview_hb.setVisibility(View.GONE);

				diarys_sw.clear();
				List_hbalarmdata.clear();
				List_diarys_hb.clear();
				List_diarys_xnhb.clear();
				getList_xnhb();
				getList_alarmNum();
			}
			break;
		case R.id.framlayout_sw:// 声纳警报
			if (isUserId()) {
				showToast("\u60a8\u5c1a\u672a\u767b\u5f55,\u8bf7\u53ca\u65f6\u767b\u5f55");
			} else {
				text_Hbsum.setVisibility(View.GONE);

				framlayout_sw.setBackgroundColor(Color.rgb(255, 255, 255));
				framlayout_xnhb.setBackgroundColor(Color.rgb(246, 245, 244));
				framlayout_hb.setBackgroundColor(Color.rgb(246, 245, 244));
				listview_sw.setVisibility(View.VISIBLE);
				listview_xnhb.setVisibility(View.GONE);
				listview_hb.setVisibility(View.GONE);

				refresh_sw = true;
				page_sw = 1;
				diarys_sw.clear();
				getList_sw();
				getList_alarmNum();
			}
			break;

		default:
			break;
		}
	}

	private void temporaryCsHistoryGuiJi() {
		if (!StringUtils.isEqual("", spf.getString("temporary_dept", ""))) {
			cs_list.clear();
			mAxisXValues.clear();
			if (!spf.getString("temporary_point_one", "").equals("")) {
				cs_list.add(spf.getString("temporary_point_one", ""));
			}
			if (!spf.getString("temporary_point_two", "").equals("")) {
				cs_list.add(spf.getString("temporary_point_two", ""));
			}
			if (!spf.getString("temporary_point_three", "").equals("")) {
				cs_list.add(spf.getString("temporary_point_three", ""));
			}

			if (!spf.getString("temporary_point_four", "").equals("")) {
				cs_list.add(spf.getString("temporary_point_four", ""));
			}
			if (!spf.getString("temporary_point_five", "").equals("")) {
				cs_list.add(spf.getString("temporary_point_five", ""));
			}
			getAxisXLables();
			showLineChart();
		}
	}

	private class ValueTouchListener implements LineChartOnValueSelectListener {

		@Override
		public void onValueSelected(int lineIndex, int pointIndex,
				PointValue value) {
			MapActivity.this.showToast("\u6c34\u6df1\u503c:" + cs_list.get(pointIndex));
		}

		@Override
		public void onValueDeselected() {
		}
	}

	/**
	 * 标位指引半径输入弹框。
	 */
	public void drawpbzlButtomHb_Dialog() {
		closeAll();// 关闭其他的弹框
		if (SharePrefrenceUtil.getZldwLatitude(this) != 0.0
				&& SharePrefrenceUtil.getZldwLongitude(this) != 0.0) {

			changelatitude = SharePrefrenceUtil.getZldwLatitude(this);
			changelongitude = SharePrefrenceUtil.getZldwLongitude(this);
		}
		paohbDialog = new CustomDialog(this);
		paohbDialog.setCancelable(false);
		edit_radius = (EditText) paohbDialog.getEditText();

		paohbDialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Polyline buttom_line = new Polyline();
				Point button_startPoint = GeometryEngine.project(
						CurrentLongitude, CurrentLatitude,
						SpatialReference.create(Constant.wkid));
				buttom_line.startPath(button_startPoint);

				edit_radiusStr = edit_radius.getText().toString();
				if (edit_radiusStr.isEmpty()) {
					showToast("\u8bf7\u8f93\u5165\u629b\u6807\u534a\u5f84");
				} else {
					if (GpsUtils.isOPenGPS(mContext) == false) {
						GpsUtils.gpsListener(mContext, MapActivity.this,
								mHandler);
						return;
					}

					BaseApplication.isOpenleading = 1;// 开启标位指引
					BaseApplication.isOpenZlDialog = 2;// 底部弹框

					paohbDialog.dismiss();

					myLocationLayer.setVisible(false);
					myLocationzlhxLayer.setVisible(false);

					isStartZl = true;

					drawGuidance(CurrentLongitude, CurrentLatitude,
							changelongitude, changelatitude, edit_radiusStr);

				}

			}
		});

		paohbDialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paohbDialog.dismiss();

				BaseApplication.isOpenZlDialog = 0;

			}
		});

		paohbDialog.show();

	}

	private GraphicsLayer drawLocationGuideLayer = null;

	/**
	 * 抛标指引
	 * 
	 */
	public void drawGuidance(double Currentlongitude, double Currentlatitude,
			double pblongitude, double pblatitude, String radius) {

		drawLocationGuideLayer.setVisible(true);
		int[] idsdw = drawLocationGuideLayer.getGraphicIDs();
		Polyline line_loc = new Polyline();
		Point point_locstart = GeometryEngine.project(Currentlongitude,
				Currentlatitude, SpatialReference.create(Constant.wkid));
		line_loc.startPath(point_locstart);
		// 当前位置描点
		int resID_myLocation = R.drawable.mylocation_icon;
		Bitmap bmp_myLocation = SymbolUtil.TextPicSymobel(this, "",
				resID_myLocation);
		if (bmp_myLocation != null) {
			BitmapDrawable bmpDraw_myLocation = new BitmapDrawable(
					bmp_myLocation);
			PictureMarkerSymbol symbol_myLocation = new PictureMarkerSymbol(
					bmpDraw_myLocation);
			symbol_myLocation.setOffsetY(-8);
			Graphic gr_myLocation = new Graphic(point_locstart,
					symbol_myLocation);
			if (idsdw == null) {
				drawLocationGuideLayer.addGraphic(gr_myLocation);
			} else {
				drawLocationGuideLayer.updateGraphic(idsdw[0], gr_myLocation);
			}

		}

		// 标位计算
		Point point_guide = GeometryEngine.project(pblongitude, pblatitude,
				SpatialReference.create(Constant.wkid));

		line_loc.lineTo(point_guide);

		DrawCirclePbScreen(point_guide, Double.parseDouble(radius), 100,
				Color.rgb(236, 243, 221), drawLocationGuideLayer);
		SimpleMarkerSymbol symbol_pbloc = new SimpleMarkerSymbol(Color.rgb(255,
				0, 0), 10, SimpleMarkerSymbol.STYLE.CIRCLE);
		Graphic myPonitGraphis = new Graphic(point_guide, symbol_pbloc);
		drawLocationGuideLayer.addGraphic(myPonitGraphis);

		SimpleLineSymbol linesymbol = new SimpleLineSymbol(Color.rgb(255, 0, 0),
				1, SimpleLineSymbol.STYLE.DASH);
		Graphic zdgr_loc = new Graphic(line_loc, linesymbol);
		drawLocationGuideLayer.addGraphic(zdgr_loc);

		if (CurrentSpeed != 0.0) {

			if (CurrentSpeed > 0.5) {
				addpbzlhxLayerTemp(Currentlongitude, Currentlatitude,
						CurrentSpeed, CurrentBearing, drawLocationGuideLayer);
			} else {
				addpbzlhxLayerTemp(Currentlongitude, Currentlatitude,
						CurrentSpeed, mCompassManager.calculateOrientation(),
						drawLocationGuideLayer);
			}

		}
		startThread();
	}

	ZdBingingHblistAdapter adapter_zdbindhb;

	// 展示绑定终端数据接口
	public void ZdBindingHb_Dialog(List<ZdBindHbEntity> list_hb) {

		zdBindDialog = new ZdBindHbDialog(this);
		listview_zdBind = zdBindDialog.getListview_bind();
		adapter_zdbindhb = new ZdBingingHblistAdapter(this, list_hb);
		listview_zdBind.setAdapter(adapter_zdbindhb);
		adapter_zdbindhb.notifyDataSetChanged();

		zdBindDialog.setOnNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zdBindDialog.dismiss();
			}
		});

		zdBindDialog.show();

	}

	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 水深测量数据绘制曲线
	 */
	LineChartView line_chart;
	private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
	private List<String> cs_list = new ArrayList<String>();

	public void getAxisXLables() {

		for (int i = 0; i < cs_list.size(); i++) {
			mAxisXValues.add(new AxisValue(i));
		}
	}

	private boolean isStart = false;
	private boolean isReceiveData = false;

	/**
	 * 显示数值
	 */
	public void showLineChart() {
		// 设置滚动与触摸
		line_chart.setScrollEnabled(true);
		line_chart.setValueTouchEnabled(true);
		line_chart.setFocusableInTouchMode(true);
		line_chart.setViewportCalculationEnabled(true);

		List<PointValue> firstChart = getAxisPoints();// 获取数据

		DrawChart(line_chart, firstChart, mAxisXValues);// 绘制图表
		line_chart.setOnValueTouchListener(new ValueTouchListener());
	}

	ListView listview_xnhb;// 虚拟航标列表
	PullToRefreshListView listview_hb;// 航标警报列表
	ListView listview_zdBind;// 绑定航标列表
	PullToRefreshListView listview_sw;// 声纳列表
	TextView tv_m;

}
