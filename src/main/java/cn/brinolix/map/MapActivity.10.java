package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseApplication;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.bluetooth.HolloBluetooth;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.ZoomEvent;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapOnTouchListener;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnPanListener;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.map.event.OnZoomListener;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.szhdapplibrary.listener.LineChartOnValueSelectListener;
import com.szhdapplibrary.model.PointValue;
import com.szhdapplibrary.view.LineChartView;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements
		View.OnClickListener {
	public static boolean track = false;
	private String userid = ""; // 登录人员id
	MapView mapView; // ArcGIS专题地图
	StationLayer sLayer; // 站点图层
	AISBoatGraphicLayer boatLayer; // 船舶图层
	AISTrackLayer trackLayer; // 轨迹图层
	PiergationLayer pierlayout;
	public int currentStatus = -1;

	NavigationLayer navigationLayer; // 电子航道图
	XnNavigationLayer xnhbLayer; // 虚拟航标
	GraphicsLayer myLocationLayer;// gps定位图层
	GraphicsLayer myLocationzlhxLayer;// 实际航行图层
	ImageView iv_location, iv_switcher;
	ImageView image_cs_bluetooth; // 蓝牙状态指示
	ImageView image_start_zl;
	RelativeLayout re_zoom; // 缩放控件
	TextView bluetoothName, bluetoothText;
	private LocationManager mLocationManager;
	private HolloBluetooth mble;
	RelativeLayout line_waterHeight;
	LineChartView line_chart;
	View hat;
	private GraphicsLayer drawLocationGuideLayer = null;
	public int BwzyCount = -1;

	private List<String> cs_list = new ArrayList<String>(); // 水深数据

	private boolean isStart = false; // 已经开启数据接收
	private boolean isReceiveData = false;

	/**
	 * 自定义独立线程类
	 */
	public class MyThread extends Thread {
		public boolean stop = false;

		@Override
		public void run() {
			while (!stop) {
				try {
					Thread.sleep(500);
					runOnUiThread(new Runnable() {

						@SuppressLint("Override")
						@Override
						public void run() {
							myLocationLayer.removeAll(); // 清空gps点
							myLocationzlhxLayer.removeAll();// 清空实际航行gps点
							myLocationLayer.setVisible(false); // GPS隐藏
							myLocationzlhxLayer.setVisible(false);
							drawLocationGuideLayer.removeAll(); // 清除导动图层
							drawLocationGuideLayer.setVisible(false);
							Message message = new Message();
							message.what = 1;
							pbzlhandler.sendMessage(message);
						}

					});
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
	}

	/**
	 * 连接蓝牙设备，最多尝试5次
	 */
	class BluetoothConnection implements Runnable {
		public BluetoothConnection() {
		}

		@Override
		public void run() {
			boolean flag;
			try {
				int i = 0;
				for (i = 0; i < 5; i++) {
					flag = mble.connectDevice(BaseApplication.bluetoothMAC, bleCallBack);
					if (flag) {
						break;
					}
					try {
						Thread.sleep(200, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (i == 5) {
					image_cs_bluetooth.setVisibility(View.GONE);
					mble.disconnectDevice();
					mble.disconnectLocalDevice();
					bluetoothText.setText("蓝牙");
					MapActivity.this.showToast("蓝牙连接状态:连接失败");
					line_waterHeight.setVisibility(View.GONE);
					line_chart.setVisibility(View.GONE);
					setBluetoothName();
					isReceiveData = false;
					isStart = false;
				} else {
					try {
						Thread.sleep(200, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					flag = mble.wakeUpBle();
					if (flag) {
						setBluetoothName();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

				// 重置保存的蓝牙信息
				SharedPreferences.Editor editor = spf.edit();
				editor.putBoolean("bluetoothState", false);
				editor.putString("bluetoothMacAddress", "");
				editor.putString("bluetoothName", "");
				editor.commit();
				BaseApplication.bluetoothMAC = "";
				BaseApplication.bluetoothName = "";
				BaseApplication.isbluetooth = false;
			}
		}
	}

	private String getProvider() {
		// 构建位置查询条件
		Criteria criteria = new Criteria();
		// 查询精度：高
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 是否查询速度：是
		criteria.setSpeedRequired(true);
		// 是否允许付费：是
		criteria.setCostAllowed(true);
		// 是否查询方位角 : 是
		criteria.setBearingRequired(true);
		// 是否查询海拔：否
		criteria.setAltitudeRequired(false);
		// 电量要求：低
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// 返回最合适的符合条件的provider，第2个参数为true说明 , 如果只有一个provider是有效的,则返回当前provider
		return mLocationManager.getBestProvider(criteria, true);

	}

	// 定义Gps定位监听器
	private final class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			if (location == null) {
				return;
			}
			if (BaseApplication.isArcgisStopLocationCount == 0) {
				locationed(location);
				locationSuccessIconState();
				BaseApplication.gps_newLocation = location;
				if (BaseApplication.isOpenleading == 0) {
					Point wgsPoint = GeometryEngine.project(location
							.getLongitude(), location.getLatitude(), SpatialReference
							.create(Constant.wkid));
					addMyLocationLayer(wgsPoint, location); // 定位显示
				}
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

	class OnMapTouchListener extends MapOnTouchListener {

		public OnMapTouchListener(Context context, MapView view) {
			super(context, view);
		}

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
				if (mapView.isLoaded()) {
					if (currentStatus != -1)
						changeStatus(currentStatus, -1);
				}
			} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
				if (mapView.isLoaded()) { // 发送缩放消息
					EventBus.getDefault().post(new ZoomEvent());
					if (!track && trackLayer != null) {
						closeTrack();
					}
				}
			}
			return super.onTouch(arg0, arg1);
		}
	}

	class OnMapZoomListener implements OnZoomListener {

		private static final long serialVersionUID = 3708334839431247512L;

		@Override
		public void preAction(float arg0, float arg1, double arg2) {

		}

		@Override
		public void postAction(float arg0, float arg1, double arg2) {

		}

	}

	class SwitcherReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String layerId = intent.getStringExtra("status");
				if (layerId != null) {
					switchMapLayer(layerId);
				}
			}
		}
	}

	class OnMapSingleTapListener implements OnSingleTapListener {

		private static final long serialVersionUID = 1L;

		@Override
		public void onSingleTap(float x, float y) {
			synchronized (this) {
				if (!userid.equals("")) {
					if (!mapView.isLoaded()) {
						return;
					} else {
						if (sLayer.layerClick(x, y)) {
							return;
						} else if (boatLayer.layerClick(x, y)) {
							return;
						} else if (navigationLayer.layerClick(x, y)) {
							return;
						} else if (pierlayout.layerClick(x, y)) {
							return;
						} else if (xnhbLayer.layerClick(x, y)) {
							return;
						}

					}
				}
			}

		}

	}

	class OnMapStatusChangedListener implements OnStatusChangedListener {

		private static final long serialVersionUID = 1L;

		@Override
		public void onStatusChanged(Object arg0, STATUS arg1) {
			if (arg0 == mapView && arg1 == STATUS.INITIALIZED) {
				iv_location.setVisibility(View.VISIBLE);
				re_zoom.setVisibility(View.VISIBLE);
				iv_switcher.setVisibility(View.VISIBLE);
				hat.setVisibility(View.GONE);
				image_start_zl.setVisibility(View.VISIBLE);
				if (!userid.equals("")) { // 加载数据服务
					sLayer.managerData(client, mContext);
				}
			}
		}

	}

	class OnMapPanListener implements OnPanListener {

		private static final long serialVersionUID = 1L;

		@Override
		public void postPointerMove(float arg0, float arg1, float arg2,
									float arg3) {

		}

		@Override
		public void postPointerUp(float arg0, float arg1, float arg2, float arg3) {

		}

		@Override
		public void prePointerMove(float arg0, float arg1, float arg2,
								   float arg3) {

		}

		@Override
		public void prePointerUp(float arg0, float arg1, float arg2, float arg3) {
			if (BaseApplication.isOpenleading == 1) {
				BwzyCount = -1; // 重置自动巡航计数
				startBwzyThread();
			}
		}

	}

	/**
	 * 自动巡航计时线程
	 */
	public class BwzyThread extends Thread {
		public boolean isBwzystop = false;

		@Override
		public void run() {
			while (!isBwzystop) {
				try {
					Thread.sleep(1000);
					runOnUiThread(new Runnable() {

						@SuppressLint("Override")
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
	}

	// 水深曲线点选监听
	private class ValueTouchListener implements LineChartOnValueSelectListener {

		@Override
		public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
			showToast("水深值:" + cs_list.get(pointIndex));
		}

		@Override
		public void onValueDeselected() {

		}
	}

}
