package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.brinolix.BaseApplication;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.R;
import cn.brinolix.UpdateBusiness;
import cn.brinolix.bluetooth.HolloBluetooth;
import cn.brinolix.bluetooth.water.WaterMeasurementActivity;
import cn.brinolix.constant.Constant;
import cn.brinolix.db.DBHelper;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.utils.ScreenSwitchUtils;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.StringUtils;
import cn.brinolix.utils.compass.CompassManager;
import cn.brinolix.utils.gpsutils.GpsUtils;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.LocationDisplayManager;
import com.esri.android.map.MapOnTouchListener;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.android.map.event.OnPanListener;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.map.event.OnZoomListener;
import com.esri.android.runtime.ArcGISRuntime;
import com.esri.core.runtime.LicenseResult;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 *  地图主界面
 */
@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements View.OnClickListener {

	private ScreenSwitchUtils gravitySensor; // 重力感应
	NavigationLayer navigationLayer;

	PiergationLayer pierlayout;
	StationLayer sLayer;
	AISBoatGraphicLayer boatLayer;

	MapView mapView;
	GraphicsLayer myLocationLayer;

	GraphicsLayer myLocationzlhxLayer;

	int pbzlColor;

	float pbzlWidth;

	public Handler handler;
	public HandlerThread handlerThread;


	public SQLiteDatabase database;
	public File sdcard_path;
	public File sdcard_dbpath;
	public SQLiteDatabase sqlitedb;
	// 广播
	SwitcherReceiver sReceiver;
	Toast zltoast;

	/**
	 *  切换地图图层的广播
	 */
	class SwitcherReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String str = intent.getStringExtra("status");
				if (str != null) {
					switchMapLayer(str);
				}
			}
		}

	}

	private String userid = ""; 

	public boolean show = false;

	private GraphicsLayer drawLocationGuideLayer = null;
	private GraphicsLayer drawStartPointGuideLayer = null; // 起点
	private GraphicsLayer drawLinePointGuideLayer = null; // 点线
	private GraphicsLayer drawEndPointGuideLayer = null; // 终点
	private GraphicsLayer drawZyhxGuideLayer = null;
	GraphicsLayer drawHbpresLayer = null; // 航标焦点
	
	
	// 自由航行
	public GraphicsLayer zyScreenRangeLayer = null;

	XnNavigationLayer xnhbLayer;

	private LocationManager mLocationManager;
	private HolloBluetooth mble;

	private CompassManager mCompassManager;
	private DrawerLayout mDrawer;

	RelativeLayout line_waterHeight;

	private Handler bluetoothHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register = true;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		BaseApplication.currentLocation = null;
		BaseApplication.gps_newLocation = null;
		BaseApplication.mapPoint = null;

		BaseApplication.starCount = 0;

		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		try {
			IntentFilter filter =  new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
			mContext.registerReceiver(bluetoothReceiver, filter);
			ready(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BaseApplication.isHbbjCount = 0;

		// 定位不到的次数
		BaseApplication.isArcgisStopLocationCount = 0;

		// 自动横竖屏切换
		gravitySensor = ScreenSwitchUtils.init(getApplicationContext());
 
		// 设置 arcgis 客户端ID
		LicenseResult val = ArcGISRuntime.setClientId("YOUR_ARCGIS_CLIENT_ID");
		if (val == LicenseResult.VALID) {
			SharePrefrenceUtil.setValid(mContext, true);
		}

		userid = spf.getString("userid", "");

		sReceiver = new SwitcherReceiver();
		IntentFilter filter = new IntentFilter("cn.ienc.layer.change");
		registerReceiver(sReceiver, filter);

		setContentView(R.layout.activity_hymap1);
		addActivity();

		// 检测新版本
		UpdateBusiness updateBusiness = new UpdateBusiness();
		updateBusiness.getVersion(client, this, new Handler(), false);

		initSpiral();
		mble = HolloBluetooth.getInstance(getApplicationContext());
		if (mble.isBleSupported() && mble.connectLocalDevice()) {
			// 本地蓝牙设备可用，初始化界面
			initUI();
			initMap();
			isFilehas();
			isLocationFilehas();
			
			if (!isUserId()) {
				processData(getIntent());
			}
			handlerThread = new HandlerThread("Grab thread");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				
			}};
			handler.sendEmptyMessage(1);
			zltoast = Toast.makeText(this, "已经入抛标范围.警报响起", Toast.LENGTH_SHORT);

			pbzlColor = Color.rgb(255, 0, 0);

			pbzlWidth = (float) (1);

			if (!isUserId()) {
				commendState(true);
			} else {
				commendState(false);
			}
		} else {
			Toast.makeText(this, "设备不支持蓝牙", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 *  在sd卡中创建数据库
	 */
	private void CheckSqliteFile() {
		sdcard_path = new File(Environment.getExternalStorageDirectory() + "/szhd/");
		sdcard_dbpath = new File(Environment.getExternalStorageDirectory() + "/szhd/szhd.db");
		if (!sdcard_path.exists()) {
			sdcard_path.mkdirs();
		}
		if (!sdcard_dbpath.exists()) {
			try {
				sdcard_dbpath.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		database = new DBHelper(mContext).getWritableDatabase();
		sqlitedb = SQLiteDatabase.openOrCreateDatabase(sdcard_dbpath, null);
	}

	private void getBluetoothDeviceState() {
		try {
			if (spf.getBoolean("bluetoothState", false)) { // 蓝牙连接状态
				BaseApplication.isbluetooth = true;
			} else {
				BaseApplication.isbluetooth = false;
			}
			if (!spf.getString("bluetoothMacAddress", "").equals("")) { // 蓝牙mac地址
				BaseApplication.bluetoothMAC = spf.getString("bluetoothMacAddress", "");
			} else {
				BaseApplication.bluetoothMAC = "";
			}

			if (!spf.getString("bluetoothName", "").equals("")) { // 蓝牙设备名称
				BaseApplication.bluetoothName = spf.getString("bluetoothName", "");
			} else {
				BaseApplication.bluetoothName = "";
			}
			setBluetoothName();

		} catch (Exception e) {
			e.printStackTrace();
			BaseApplication.bluetoothMAC = "";
			BaseApplication.bluetoothName = "";
			BaseApplication.isbluetooth = false;
		}
	}

	/**
	 * Initialize map.
	 *
	 * <p>
	 * Set map background, set map event listeners.
	 */
	private void initMap() {

		mapView = (MapView) findViewById(R.id.map);

		mapView.setAllowMagnifierToPanMap(true);

		// 设置背景色
		mapView.setMapBackground(Color.parseColor("#F7F4F3"), 255, 255, 255);

		mapView.setAllowRotationByPinch(false);

		mapView.enableWrapAround(false);

		ArcGISTiledMapServiceLayer soundg = new ArcGISTiledMapServiceLayer(Constant.TILEURL);
		mapView.addLayer(soundg);

		myLocationLayer = new GraphicsLayer(); // 当前位置
		mapView.addLayer(myLocationLayer);

		myLocationzlhxLayer = new GraphicsLayer();
		mapView.addLayer(myLocationzlhxLayer);

		drawLocationGuideLayer = new GraphicsLayer(); // 绘制坐标
		mapView.addLayer(drawLocationGuideLayer);
		drawStartPointGuideLayer = new GraphicsLayer(); // 绘制导航用的坐标点
		mapView.addLayer(drawStartPointGuideLayer);
		drawLinePointGuideLayer = new GraphicsLayer(); // 绘制导航用的坐标点
		mapView.addLayer(drawLinePointGuideLayer);
		drawEndPointGuideLayer = new GraphicsLayer(); // 绘制导航用的坐标点
		mapView.addLayer(drawEndPointGuideLayer);
		drawZyhxGuideLayer = new GraphicsLayer(); // 绘制指引航行用的坐标点
		mapView.addLayer(drawZyhxGuideLayer);

		zyScreenRangeLayer = new GraphicsLayer();
		mapView.addLayer(zyScreenRangeLayer);

		myLocationInfo();

		if (!isUserId()) {
			navigationLayer = new NavigationLayer(this, mapView);
			mapView.addLayer(navigationLayer);
			navigationLayer.setVisible(SharePrefrenceUtil.getNavigation(this));

			xnhbLayer = new XnNavigationLayer(this, mapView);
			mapView.addLayer(xnhbLayer);

			sLayer = new StationLayer(this, mapView);
			mapView.addLayer(sLayer);
			sLayer.setVisible(SharePrefrenceUtil.getSw(this));

			boatLayer = new AISBoatGraphicLayer(this, mapView);
			mapView.addLayer(boatLayer);
			boatLayer.setVisible(SharePrefrenceUtil.getMAPAIS(this));

			// 码头图层

			pierlayout = new PiergationLayer(this, mapView);
			mapView.addLayer(pierlayout);
			pierlayout.setVisible(SharePrefrenceUtil.getMAPPIER(this));
			drawHbpresLayer = new GraphicsLayer(); // 航标焦点图层
			mapView.addLayer(drawHbpresLayer);
		}
		mapView.setOnStatusChangedListener(new OnMapStatusChangedListener());
		mapView.setOnZoomListener(new OnMapZoomListener());
		mapView.setOnSingleTapListener(new OnMapSingleTapListener());
		mapView.setOnPanListener(new OnMapPanListener());
		mapView.setOnTouchListener(new OnMapTouchListener(mContext, mapView));
	}

	private void initSpiral() {
		// 指南针初始化

		mCompassManager = CompassManager.getInstance();
		mCompassManager.init(this);
	}


	/**
	 *  地图单击事件
	 */
	class OnMapSingleTapListener implements OnSingleTapListener {

		private static final long serialVersionUID = 1L;

		@Override
		public void onSingleTap(final float x, final float y) {
			// 如果没有登录，跳过图层检测
			synchronized (this) {
				if (!userid.equals("")) {
					if (!mapView.isLoaded()) {
						return;
					}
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
	class OnMapStatusChangedListener implements OnStatusChangedListener {

		private static final long serialVersionUID = 1L;

		@Override
		public void onStatusChanged(Object source, STATUS status) {
			if ((source == mapView) && (status == STATUS.INITIALIZED)) {

				iv_location.setVisibility(View.VISIBLE);
				re_zoom.setVisibility(View.VISIBLE);
				iv_switcher.setVisibility(View.VISIBLE);
				hat.setVisibility(View.GONE);
				image_start_zl.setVisibility(View.VISIBLE);

				if (!userid.equals("")) {
					sLayer.managerData(client, mContext);
				}
			}
		}
	}

	// 地图缩放执行的事件
	class OnMapZoomListener implements OnZoomListener {
		/**
		 * 地图缩放监听
		 */
		private static final long serialVersionUID = 3708334839431247512L;

		@Override
		public void preAction(float arg0, float arg1, double arg2) {
		}

		@Override
		public void postAction(float arg0, float arg1, double arg2) {
		}

	}

	// 地图拖动事件的监听
	class OnMapPanListener implements OnPanListener {

		private static final long serialVersionUID = 1L;

		@Override
		public void postPointerMove(float fromx, float fromy, float tox, float toy) {

		}

		@Override
		public void postPointerUp(float fromx, float fromy, float tox, float toy) {

		}

		@Override
		public void prePointerMove(float fromx, float fromy, float tox, float toy) {

		}

		@Override
		public void prePointerUp(float fromx, float fromy, float tox, float toy) {
			if (BaseApplication.isOpenleading == 1) {
				BwzyCount = -1;
				startBwzyThread();
			}
		}
	}
	class OnMapTouchListener extends MapOnTouchListener {
		/**
		 * 要操作mapView对象
		 * 
		 * @param context
		 * @param view
		 */
		public OnMapTouchListener(Context context, MapView view) {
			super(context, view);

		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mapView.isLoaded() && currentStatus != -1) {
					changeStatus(currentStatus, -1);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (mapView.isLoaded()) {

					EventBus.getDefault().post(new ZoomEvent());
					if (!track) {
						if (trackLayer != null)
							closeTrack();
					}
				}
			}
			return super.onTouch(v, event);
		}
	}


	/**
	 * 蓝牙连接参数
	 */
	Handler BluetoothConnectionHandler = new Handler();


	private void initBluetooth() {
		// 蓝牙连接相关
		BluetoothConnectionHandler.post(new BluetoothConnection());
		line_waterHeight.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				String boatId = spf.getString("boatId", "");
				if (StringUtils.isEqual("", boatId)) {
					Toast.makeText(mContext, "该账户没有测水权限", Toast.LENGTH_SHORT).show();
				} else {
					mDrawer.closeDrawers();
					Intent mIntent = new Intent(mContext, WaterMeasurementActivity.class);
					mIntent.putExtra("type", 2);
					startActivity(mIntent);
				}
				return true;
			}
		});

		mble = HolloBluetooth.getInstance(getApplicationContext());
		bluetoothHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 17: // 蓝牙数据到达
					int messageNumber = msg.arg1;
					strData = (byte[]) msg.obj;
					switch (messageNumber) {

					default:
						String zfStr = "";
						try {
							zfStr = new String(strData, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						spliteStr(zfStr);
						break;
					}

					break;
				}
				return false;

			}
		});
	}

	/**
	 * 将收到的蓝牙数据交给 bluetoothHandler 处理
	 */
	public void addLogText(byte[] Log, int messageNumber, int byteLen) {

		Message msg = new Message();
		msg.what = 17;
		msg.arg1 = messageNumber;
		msg.arg2 = byteLen;
		msg.obj = Log;
		bluetoothHandler.sendMessage(msg);

	}

	public void spliteStr(String str) {
		try {
			String[] temp = null;
			if (str.contains("DTE")) {
				temp = str.split("DTE");
			} else if (str.contains("DT")) {
				temp = str.split("DT");
			} else {
				return;
			}
			int count = temp.length;
			for (int i = 0; i < count; i++) {

				String yy = temp[i].replaceAll("\r|\n\n\n\n\n| ", "");
				if (StringUtils.isEqual("", yy)) {
					tv_m.setVisibility(View.GONE);
					waterHeight.setVisibility(View.GONE);
				} else { // cm转换为m
					double waterHigh = Double.valueOf(yy) / 100;
					if (waterHigh < 5 || waterHigh > 50) {
						tv_m.setVisibility(View.GONE);
						waterHeight.setVisibility(View.GONE);
					} else {
						temp_list.add(waterHigh);
						tv_m.setVisibility(View.VISIBLE);
						waterHeight.setVisibility(View.VISIBLE);
						waterHeight.setText(String.valueOf(waterHigh));
					}

				}

			}

			SharedPreferences.Editor radio_data_Editor = spf.edit();
			if(temp_list.size() == 1){
				radio_data_Editor.putString("temporary_dept", String.valueOf(temp_list.get(0)));
				radio_data_Editor.putString("temporary_point_one", String.valueOf(temp_list.get(0)));
			}else if(temp_list.size() == 2){
				radio_data_Editor.putString("temporary_point_one", String.valueOf(temp_list.get(0)));
				radio_data_Editor.putString("temporary_point_two", String.valueOf(temp_list.get(1)));
				radio_data_Editor.putString("temporary_dept", String.valueOf(temp_list.get(1)));
			}else if(temp_list.size() == 3){
				radio_data_Editor.putString("temporary_point_one", String.valueOf(temp_list.get(0)));
				radio_data_Editor.putString("temporary_point_two", String.valueOf(temp_list.get(1)));
				radio_data_Editor.putString("temporary_point_three", String.valueOf(temp_list.get(2)));
				radio_data_Editor.putString("temporary_dept", String.valueOf(temp_list.get(2)));

			}else if(temp_list.size() == 4){
				radio_data_Editor.putString("temporary_point_one", String.valueOf(temp_list.get(0)));
				radio_data_Editor.putString("temporary_point_two", String.valueOf(temp_list.get(1)));
				radio_data_Editor.putString("temporary_point_three", String.valueOf(temp_list.get(2)));
				radio_data_Editor.putString("temporary_point_four", String.valueOf(temp_list.get(3)));
				radio_data_Editor.putString("temporary_dept", String.valueOf(temp_list.get(3)));

			}else if(temp_list.size() == 5){
				radio_data_Editor.putString("temporary_point_one", String.valueOf(temp_list.get(0)));
				radio_data_Editor.putString("temporary_point_two", String.valueOf(temp_list.get(1)));
				radio_data_Editor.putString("temporary_point_three", String.valueOf(temp_list.get(2)));
				radio_data_Editor.putString("temporary_point_four", String.valueOf(temp_list.get(3)));
				radio_data_Editor.putString("temporary_point_five", String.valueOf(temp_list.get(4)));
				radio_data_Editor.putString("temporary_dept", String.valueOf(temp_list.get(4)));

			}

			radio_data_Editor.commit();
			
			if(temp_list.size() > 5){
				temp_list.clear();
			}
			temporaryCsHistoryGuiJi();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void myLocationInfo() {
		iv_location.setImageResource(R.anim.location_progress_anim);
		AnimationDrawable progressAnimation = (AnimationDrawable) iv_location.getDrawable();
		if (progressAnimation != null) {
			progressAnimation.start();
		}

		if (isVpnUsed()) {
			BaseApplication.isArcgisStopLocationCount = 0;
			ldm = mapView.getLocationDisplayManager();
			ldm.setLocationListener(new MyLocationListener());
			ldm.setAutoPanMode(LocationDisplayManager.AutoPanMode.OFF);
			ldm.setAllowNetworkLocation(true);
			ldm.setShowLocation(false);
			ldm.setShowPings(false);
			ldm.setAccuracyCircleOn(false);
			ldm.start();

		} else {
			if (!GpsUtils.isOPenGPS(MapActivity.this)) {

				GpsUtils.gpsListener2(MapActivity.this, MapActivity.this);
			} else {
				getGpsLocation(3);
			}
		}
	}
}
