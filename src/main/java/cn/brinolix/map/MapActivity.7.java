package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseApplication;
import cn.brinolix.ExitDialog;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.R;
import cn.brinolix.bluetooth.HolloBluetooth;
import cn.brinolix.business.ProbesNumberEvent;
import cn.brinolix.constant.Constant;
import cn.brinolix.db.Hbdb;
import cn.brinolix.db.MeasureWaterDBManager;
import cn.brinolix.entity.GraphicResetEvent;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.utils.DateUtil;
import cn.brinolix.utils.ScreenSwitchUtils;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.SymbolUtil;
import cn.brinolix.utils.compass.CompassManager;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.szhdapplibrary.view.LineChartView;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements
		View.OnClickListener {
	public boolean refresh_hb;
	private ExitDialog exitDialog;
	private String userid = "";
	// 屏幕感应
	private ScreenSwitchUtils gravitySensor;
	private CompassManager mCompassManager;
	private LocationManager mLocationManager;
	ImageView iv_location;
	LinearLayout bottomRoot;

	MapView mapView;
	public SQLiteDatabase database;
	RelativeLayout re_zoom;
	RelativeLayout line_waterHeight;
	LineChartView line_chart;
	ImageView bluetooth_img;
	TextView bluetoothName;
	TextView bluetoothText;
	ImageView iv_delete_track;
	ImageView image_cs_bluetooth;

	StationLayer sLayer;
	AISBoatGraphicLayer boatLayer;
	GraphicsLayer myLocationLayer, myLocationzlhxLayer;
	NavigationLayer navigationLayer;
	PiergationLayer pierlayout;

	private Point wgspoint = null;// 定义点
	private double CurrentLongitude = 0, CurrentLatitude = 0, CurrentBearing = 0, CurrentSpeed = 0;

	public int currentStatus = -1;
	boolean exitapp = true;
	// 蓝牙
	private HolloBluetooth mble;
	GraphicsLayer drawHbpresLayer = null;

	public boolean show = false;
	private BwzyThread bwzyThread = null;

	List<HbalarmEntity> List_hbalarmdata = new ArrayList<HbalarmEntity>();
	int page_hb = 1;
	List<HbalarmEntity> List_diarys_hb = new ArrayList<HbalarmEntity>();

	int upload_csCount, upload_xsCount;
	TextView upload_num_text;

	private void LoadingUpdataNumber() {
		try {
			upload_xsCount=Hbdb.getInstance(mContext).getTpCounts();
			upload_csCount=MeasureWaterDBManager.getCsAllCount();
			if ((upload_xsCount + upload_csCount)>0) {
				upload_num_text.setVisibility(View.VISIBLE);
				upload_num_text.setText(upload_xsCount + upload_csCount + "");
			} else {
				upload_num_text.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	double zYlongitude, zYlatitude;

	SwitcherReceiver sReceiver;

	@Override
	protected void onStart() {
		super.onStart();
		if(SharePrefrenceUtil.getScreenswitch(MapActivity.this))
		{
			// 注册传感器
			gravitySensor.start(MapActivity.this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLocationManager.addGpsStatusListener(gpd_listener);
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				2000, (float) 0.05, locationListener);
		CheckSqliteFile();

		if (!userid.equals("")) {
			getBluetoothDeviceState();
			if (BaseApplication.isbluetooth) {
				try {
					if (mble.connectDevice(BaseApplication.bluetoothMAC, bleCallBack)) {
						image_cs_bluetooth.setVisibility(View.VISIBLE);
						initBluetooth();
					} else {
						mble.disconnectDevice();
						mble.disconnectLocalDevice();
						image_cs_bluetooth.setVisibility(View.GONE);
						line_waterHeight.setVisibility(View.GONE);
						line_chart.setVisibility(View.GONE);
						setBluetoothName();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mble.disconnectDevice();
					mble.disconnectLocalDevice();
					image_cs_bluetooth.setVisibility(View.GONE);
					line_waterHeight.setVisibility(View.GONE);
					line_chart.setVisibility(View.GONE);
					setBluetoothName();
				}
			} else {
				mble.disconnectDevice();
				mble.disconnectLocalDevice();
				image_cs_bluetooth.setVisibility(View.GONE);
				line_waterHeight.setVisibility(View.GONE);
				line_chart.setVisibility(View.GONE);
				setBluetoothName();
			}
		}

		mapView.unpause();

		// 判断是否要刷新航标
		if (BaseApplication.isHbbjCount == 1) {
			if (!userid.equals("")) {
				getList_alarmNum();
				refresh_hb = true;
				page_hb = 1;
				List_hbalarmdata.clear();
				List_diarys_hb.clear();
				showProgress("正在加载航标报警...");
				getList_hb();
				BaseApplication.isHbbjCount = 0;
			}
		}

		try {
			if (SharePrefrenceUtil.getSystem_pmcd(MapActivity.this) != 0) {
				setLight(MapActivity.this,
						SharePrefrenceUtil.getSystem_pmcd(MapActivity.this));
			} else {
				setLight(MapActivity.this, 255);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setLight(MapActivity.this, 255);
		}

		initSpiral();

		try {
			if (SharePrefrenceUtil.getSystem_zyhg(MapActivity.this) == 0) {
				SharePrefrenceUtil.setSystem_zyhg(MapActivity.this, 1);
			}else {
				SharePrefrenceUtil.setSystem_zyhg(MapActivity.this, SharePrefrenceUtil.getSystem_zyhg(MapActivity.this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!userid.equals("")) {
			// 待上传数量
			LoadingUpdataNumber();
			// 加载浮标数
			ProbesNumberEvent.getProbesNumber(client, mContext);
		}
	}
	private BroadcastReceiver gpsStatusReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"android.location.PROVIDERS_CHANGED")) {
				BaseApplication.isGps = getGPSState(context);
			}
		}
	};
	private boolean getGPSState(Context context) {
		LocationManager alm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return alm
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
	}
	public void ready(Context context) throws Exception {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.location.PROVIDERS_CHANGED");
		context.registerReceiver(gpsStatusReceiver, filter);
	}
	private void setBluetoothName() {
		if (mble.isConnect()) {

			line_chart.getBackground().setAlpha(75);
			line_waterHeight.getBackground().setAlpha(75);
			image_cs_bluetooth.setOnClickListener(this);
			line_waterHeight.setOnClickListener(this);

			bluetoothText.setText("已连接");
			bluetoothName.setText(BaseApplication.bluetoothName);
			bluetoothName.setTextSize(10);
			bluetooth_img.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.bluetooth_connection));
			bluetoothName.setVisibility(View.VISIBLE);
			image_cs_bluetooth.setVisibility(View.VISIBLE);
		} else if (mble.isOpened()) {
			bluetooth_img.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.bluetooth_connection));
			bluetoothText.setText("蓝牙");
			bluetoothName.setText("未连接设备");
			bluetoothName.setVisibility(View.VISIBLE);

			line_waterHeight.setVisibility(View.GONE);
			line_chart.setVisibility(View.GONE);

		} else {
			bluetooth_img.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.bluetooth_not_connection));
			bluetoothText.setText("蓝牙");
			bluetoothName.setText("未连接设备");

			bluetoothName.setVisibility(View.GONE);
			line_waterHeight.setVisibility(View.GONE);
			line_chart.setVisibility(View.GONE);
		}
	}

	/**
	 * 在指定位置添加航标提示图标，图标宽度随名称长度变化
	 */
	public void addHblayout(Point point, String hbname) {
		int resId;
		if (hbname.length() < 5) {
			resId = R.drawable.hbpres_icon;
		} else if (hbname.length() >= 5 && hbname.length() < 8) {
			resId = R.drawable.hbpres_icon1;
		} else if (hbname.length() >= 8 && hbname.length() < 10) {
			resId = R.drawable.hbpres_icon2;
		} else if (hbname.length() >= 10 && hbname.length() < 12) {
			resId = R.drawable.hbpres_icon4;
		} else if (hbname.length() >= 12 && hbname.length() < 15) {
			resId = R.drawable.hbpres_icon5;
		} else {
			resId = R.drawable.hbpres_icon6;
		}
		Bitmap bmp_hbpress = SymbolUtil.TextPicSymobel(this, "", resId);
		if (bmp_hbpress != null) {
			BitmapDrawable hbpress = new BitmapDrawable(bmp_hbpress);
			PictureMarkerSymbol symbol_hbpress = new PictureMarkerSymbol(hbpress);
			symbol_hbpress.setOffsetY(-18);
			Graphic gr_hbpress = new Graphic(point, symbol_hbpress);
			drawHbpresLayer.addGraphic(gr_hbpress);
		}
	}

	public void removeHbPreslayout() {
		drawHbpresLayer.removeAll();
	}

	public void managerLayoutParams(int id) {
		RelativeLayout.LayoutParams lp_location = (RelativeLayout.LayoutParams) iv_location.getLayoutParams();
		lp_location.addRule(RelativeLayout.ABOVE, id);

		RelativeLayout.LayoutParams lp_zoom = (RelativeLayout.LayoutParams) re_zoom.getLayoutParams();
		lp_zoom.addRule(RelativeLayout.ABOVE, id);
		if (id == R.id.re_bottom) {
			show = false;
		}
	}

	public void managerSelf(int id, boolean show) {
		if (show) {
			bottomRoot.setVisibility(View.VISIBLE);
			managerLayoutParams(R.id.bottomRoot);
		} else {
			if (bottomRoot.findViewById(id) != null
					&& bottomRoot.findViewById(id).isShown()) {
				bottomRoot.setVisibility(View.GONE);
				managerLayoutParams(R.id.re_bottom);
			}
		}
	}
	public void closeAll() {
		bottomRoot.setVisibility(View.GONE);
		managerLayoutParams(R.id.re_bottom);
		saveaisboatMMSI();
	}
	public void toCenter(Point center) {
		if (mapView != null)
			mapView.centerAt(center, true);
	}

	public void switchMapLayer(String layerSymbol) {
		if (layerSymbol.equals("layer.sw")) {
			boolean sw = SharePrefrenceUtil.getSw(mContext);
			sLayer.setVisible(sw);
			if (sw)
				EventBus.getDefault().post(new ZoomEvent());
			else {
				EventBus.getDefault().post(
						new GraphicResetEvent(2, StationLayer.class));
			}
		} else if (layerSymbol.equals("layer.qb")) {
			// 船舶
			boolean sw = SharePrefrenceUtil.getMAPAIS(mContext);
			boatLayer.setVisible(sw);
			if (sw)
				EventBus.getDefault().post(new ZoomEvent());
			else {
				EventBus.getDefault().post(
						new GraphicResetEvent(2, AISBoatGraphicLayer.class));
			}
		} else if (layerSymbol.equals("layer.mt")) {
			// 泊位
			boolean sw = SharePrefrenceUtil.getMAPPIER(mContext);
			pierlayout.setVisible(sw);
			if (sw)
				EventBus.getDefault().post(new ZoomEvent());
			else {
				EventBus.getDefault().post(
						new GraphicResetEvent(2,
								PiergationLayer.class));
			}
		} else if (layerSymbol.equals("layer.navigation")) {
			boolean sw = SharePrefrenceUtil.getNavigation(mContext);
			navigationLayer.setVisible(sw);
			if (sw)
				EventBus.getDefault().post(new ZoomEvent());
			else {
				EventBus.getDefault()
						.post(new GraphicResetEvent(2,
								NavigationLayer.class));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		gravitySensor.stop();
		mCompassManager.unbind();
	}

	@Override
	protected void onDestroy() {
		if (sReceiver != null) {
			unregisterReceiver(sReceiver);
		}
		if (bluetoothReceiver != null) {
			unregisterReceiver(bluetoothReceiver);
		}
		if (locationListener != null) {
			mLocationManager.removeUpdates(locationListener);
		}
		if (gpsStatusReceiver != null) {
			unregisterReceiver(gpsStatusReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (iv_delete_track.isShown()) {
				closeTrack();
			} else if (bottomRoot.isShown()) {
				GraphicResetEvent busevent = new GraphicResetEvent(200, null);
				EventBus.getDefault().post(busevent);
			} else if (exitapp) {
				if (BaseApplication.isOpenleading == 0) {
					exitapp();
				} else {
					showToast(Constant.zyHint);
				}
			} else {
				exitapp = true;
			}
		}
		return true;
	}

	private void exitapp() {
		exitDialog = new ExitDialog(mContext);
		exitDialog.setCancelable(false);
		exitDialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				if (database != null) {
					database.close();
				}
				// 退出时清空临时保存的点位
				SharedPreferences.Editor editor = spf.edit();
				editor.putString("temporary_point_one", "");
				editor.putString("temporary_point_two", "");
				editor.putString("temporary_point_three", "");
				editor.putString("temporary_point_four", "");
				editor.putString("temporary_point_five", "");
				editor.putString("temporary_dept", "");
				editor.commit();
				removeALLActivity();
				finish();
				System.exit(0);
			}
		});
		exitDialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}

	/**
	 * 定位成功后更新当前位置并绘制
	 */
	public void locationed(Location loc) {
		BaseApplication.isArcgisStopLocationCount = 1;
		wgspoint = null;
		if (BaseApplication.currentLocation == null) {
			loc.setSpeed(0);
			loc.setBearing(0);
		}
		CurrentLongitude = loc.getLongitude();
		CurrentLatitude = loc.getLatitude();
		CurrentBearing = loc.getBearing();
		CurrentSpeed = loc.getSpeed();
		SharePrefrenceUtil.setSucesslocation(this, CurrentLongitude, CurrentLatitude);
		wgspoint = GeometryEngine.project(loc.getLongitude(), loc.getLatitude(),
				SpatialReference.create(Constant.wkid));
		BaseApplication.currentLocation = loc;
		BaseApplication.mapPoint = wgspoint;
		boolean updateStatus = true;
		if (!SharePrefrenceUtil.moveCenter(mContext) && exitapp) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mapView.zoomToScale(wgspoint, mapView.getScale());
				}
			}, 400);
			animationToScaleEnd();
		} else {
			SharePrefrenceUtil.setMoveCenter(mContext, false);
			updateStatus = false;
		}
		if (currentStatus == -1 && exitapp) {
			mapView.centerAt(wgspoint, true);
			if (updateStatus) {
				currentStatus = 0;
			}
		}
		addMyLocationLayer(wgspoint, loc);
	}

	private void addMyLocationLayer(Point point, Location loc) {
		myLocationLayer.removeAll();
		myLocationzlhxLayer.removeAll();
		int[] ids = myLocationLayer.getGraphicIDs();
		Polyline line = new Polyline();
		line.startPath(point);
		int resID_myLocation = R.drawable.mylocation_icon;
		Bitmap bmp_myLocation = SymbolUtil.TextPicSymobel(this, "", resID_myLocation);
		if (bmp_myLocation != null) {
			BitmapDrawable bmpDraw_myLocation = new BitmapDrawable(bmp_myLocation);
			PictureMarkerSymbol symbol_myLocation = new PictureMarkerSymbol(bmpDraw_myLocation);
			symbol_myLocation.setOffsetY(-10);
			Graphic gr_myLocation = new Graphic(point, symbol_myLocation);
			if (ids == null) {
				myLocationLayer.addGraphic(gr_myLocation);
			} else {
				myLocationLayer.updateGraphic(ids[0], gr_myLocation);
			}
		}
		zYlongitude = point.getX();
		zYlatitude = point.getY();
		float angle = loc.getBearing();
		float speed = loc.getSpeed();
		if (speed > 0) {
			// 低速时航向不可靠，改用罗盘方向
			if (speed > 0.5) {
				addmyLocationLayer(zYlongitude, zYlatitude, speed, angle);
			} else {
				addmyLocationLayer(zYlongitude, zYlatitude, speed,
						mCompassManager.calculateOrientation());
			}
		}
	}

	private void startBwzyThread() {
		if (bwzyThread == null) {
			bwzyThread = new BwzyThread();
			bwzyThread.start();
		}
	}

	public class BwzyThread extends Thread {
		public boolean isBwzystop;

		public void run() {
			while (!isBwzystop) {

				try {
					sleep(1000);
					runOnUiThread(new Runnable() {// UI主线程
								@Override
								public void run() {
									BwzyCount++;
									if (BwzyCount > 4) {
										getGpsLocation(2);
									}
								}
							});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	};

	private void stopBwzyThread() {
		if (bwzyThread != null) {
			bwzyThread.isBwzystop = true;
			bwzyThread.interrupt();
			bwzyThread = null;
		}
	}

	/**
	 * 生成抛标点的图标
	 */
	public Graphic getPaoHbGraphic(double lon, double lat) {
		Point point = null;
		point = GeometryEngine.project(lon, lat,
				SpatialReference.create(Constant.wkid));
		Map<String, Object> map = new HashMap<String, Object>();
		int resID = R.drawable.app_icon;
		Bitmap bmp = SymbolUtil.TextPicSymobel(this, "抛标点", resID);
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
		Graphic gr = new Graphic(point, symbol, map);
		return gr;
	}

	/**
	 * 判断一个几何点是否在另一个几何中
	 * 
	 * @param g
	 *            -----被判断的几何
	 * @param p
	 *            -----点
	 * @return ---true-----点在几何中
	 * ---false----点不再几何中
	 */
	private Boolean PointcontainsExtent(Geometry g, Point p) {
		Boolean flag = false;
		try {
			SpatialReference spatialRef = SpatialReference.create(4326);
			flag = GeometryEngine.contains(g, p, spatialRef);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return flag;
	}

	private Boolean PointcontainsZyScreenExtent(Geometry g, Point p) {
		Boolean flag = true;
		try {
			SpatialReference spatialRef = SpatialReference.create(4326);
			flag = GeometryEngine.contains(g, p, spatialRef);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return flag;
	}

	/**
	 * 计算两个点之间的距离
	 * 
	 * @param p1
	 * @param p2
	 * @return
	 */
	public String CalculationDistance(Point p1, Point p2) {
		SpatialReference spatialRef = SpatialReference.create(4326);
		double distance = GeometryEngine.geodesicDistance(p1, p2, spatialRef,
				null);
		return DateUtil.doublechangeStr(distance);
	}
}
