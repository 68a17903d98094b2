/*
 * Runs a water-depth survey screen: depth text arriving from a serial Bluetooth device is parsed,
 * shown as a number and a line chart, and, while recording, stored with the current location under
 * one master survey record. Raw bytes go from bleCallBack through addLogText to bluetoothHandler
 * on the main thread and then to spliteStr, which feeds list_depth, cs_list and the database. A
 * one-second MyThread ticks saveFitemHandler, which redraws the location marker and checks the
 * Bluetooth link. The map shows a tiled base layer, the device position with a heading line, the
 * planned survey line for type 1, and navigation marks requested for the visible extent. The start
 * button creates the master record once and then toggles recording by the parity of showstart; the
 * stop, back and disconnect dialogs either keep or delete the data and then open
 * UpdataCsDataActivity.
 */
package cn.brinolix.bluetooth.water;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.bluetooth.HolloBluetooth;
import cn.brinolix.bluetooth.updata.UpdataCsDataActivity;
import cn.brinolix.constant.Constant;
import cn.brinolix.db.MeasureWaterDBManager;
import cn.brinolix.db.MeasureWaterDepthDBManager;
import cn.brinolix.entity.ChannelDetectionBean;
import cn.brinolix.entity.CspointEvent;
import cn.brinolix.entity.Data;
import cn.brinolix.entity.GraphicResetEvent;
import cn.brinolix.entity.MeasureWaterDepth;
import cn.brinolix.entity.MeasureWaterListBean;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.PointEntity;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.map.BaseGraphicLayer;
import cn.brinolix.utils.DateUtil;
import cn.brinolix.utils.HbImageUitity;
import cn.brinolix.utils.ImageTool;
import cn.brinolix.utils.LocationPointUtils;
import cn.brinolix.utils.NetworkState;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.StringUtils;
import cn.brinolix.utils.SymbolUtil;
import cn.brinolix.utils.compass.CompassManager;
import cn.brinolix.utils.gpsutils.GpsUtils;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapOnTouchListener;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.map.event.OnZoomListener;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.szhdapplibrary.gesture.ZoomType;
import com.szhdapplibrary.listener.LineChartOnValueSelectListener;
import com.szhdapplibrary.model.Axis;
import com.szhdapplibrary.model.AxisValue;
import com.szhdapplibrary.model.LineChartData;
import com.szhdapplibrary.model.NewLine;
import com.szhdapplibrary.model.PointValue;
import com.szhdapplibrary.model.ValueShape;
import com.szhdapplibrary.model.Viewport;
import com.szhdapplibrary.view.LineChartView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterMeasurementActivity extends BaseActivity implements
		View.OnClickListener {
	public static final double SCALE = 1000.0;
	/**
	 * Values held in currentStatus: STATUS_ZX is set when the user touches the map and shows the
	 * plain location icon, and STATUS_DW is set after the map has been centred on the device
	 * position.
	 */
	public static final int STATUS_ZX = -1;// 实时状态
	public static final int STATUS_DW = 0;// 跟踪状态
	private MapView mapView;
	private ImageView iv_back, iv_cs_location;
	private TextView tv_title;
	TextView top_Bluetooth_State;
	RelativeLayout linear_waterdepth;
	LinearLayout linear_waterTrajectory;// 子弹框按钮
	TextView tv_waterHeight;
	TextView tv_mi;// 米
	TextView tv_CurrentTime;// 测量时间
	private ImageButton start_imgbut, stop_imgbut;// 开始 停止
	LineChartView line_chart;
	/**
	 * One shared client, so requestData can cancel every pending mark request before it sends a
	 * new one and only the latest extent's answer gets drawn.
	 */
	AsyncHttpClient hb_client = new AsyncHttpClient();
	GraphicsLayer myLocationLayer;
	GraphicsLayer myLocationBwzyLayer;
	private String userid = "";
	Toast mToast;
	GraphicsLayer hbLayer;
	GraphicsLayer hbzdLayer;
	GraphicsLayer hbzdlineLayer;
	/**
	 * Extent of the last mark request. Null forces a new request on the next csHbControl call; it
	 * is reset when the marks are hidden or a request fails.
	 */
	Envelope currentEnvelope;// 当前已加载航标的范围
	/**
	 * First vertex of the survey line, parsed in onCreate and used to centre the map once it
	 * initialises.
	 */
	double locx;// 测线起点x
	double locy;// 测线起点y
	private CompassManager mCompassManager2;
	/**
	 * Stays 1 until a connectDevice check in the tick handler fails; 0 then sends the next tick
	 * into the disconnect branch.
	 */
	public int BluetoothState = 1;// 蓝牙状态
	/**
	 * Cleared when the disconnect dialog is shown, so the tick handler raises that dialog only
	 * once.
	 */
	public boolean isBluetoothState = true;// 默认没有拔出蓝牙
	WaterMeasurementActivity mContent;
	/**
	 * Starts at -1, so the first tap makes it 0 (even) and shows the panel, and the next tap hides
	 * it.
	 */
	int showDialogCount = -1;// 弹框显示隐藏计数
	private ChannelDetectionBean channelDetectionBean;// 测线实体
	MeasureWaterListBean measureWaterListBean;// 测水记录主表
	private int type;// 测水来源 1为测线测水，2为随机测水
	private String temporaryName;// 随机测水name
	/**
	 * Id of the master record created on the first start press. Every stored depth row carries it,
	 * and abandonDialog deletes by it.
	 */
	private int measurewaterId;// 测水记录ID
	/**
	 * Parity flag for recording: each start press adds one, even means recording and odd means
	 * paused. Example: the first press gives 0 (recording), the second 1 (paused), the third 2
	 * (recording). The Bluetooth-off and connection-failure paths subtract one.
	 */
	int showstart = -1;// 判断开始测水暂停的奇偶数
	/**
	 * Used only by animationToScaleEnd to delay the ZoomEvent by three seconds.
	 */
	Handler handler = new Handler();// 缩放监听3秒执行
	Handler BluetoothConnectionHandler = new Handler();// 蓝牙连接
	private byte[] strData = null;
	/**
	 * Holds at most the latest accepted reading; spliteStr clears it before each add and
	 * drawCsGguiJiPoint copies it into cs_list.
	 */
	private List<MeasureWaterDepth> list_depth = new ArrayList<MeasureWaterDepth>();
	/**
	 * Timestamps, at one-second resolution, already present in cs_list; a reading whose time is
	 * already listed is not appended again.
	 */
	private List<String> cs_depthtime = new ArrayList<String>();// 测水时间，维一性判断
	/**
	 * Points shown on the chart, oldest first; ValueTouchListener indexes it directly with the
	 * chart's point index.
	 */
	private List<MeasureWaterDepth> cs_list = new ArrayList<MeasureWaterDepth>();
	private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();// 底部集合
	List<String> cs_line = new ArrayList<String>();
	List<CspointEvent> cspointEvents = new ArrayList<CspointEvent>();
	private boolean isStart = false;// 是否开始测量
	private GraphicsLayer drawCSLayer = null;// 绘制测线的图层
	private GraphicsLayer drawCSLineLayer = null;// 绘制测线的图层
	public int currentStatus = STATUS_ZX;// 初始化状态
	public double layerShowScale = 70000;
	/**
	 * Run once on a background thread from onCreate; startThread starts the one-second ticker only
	 * if none is running.
	 */
	Runnable csThreadTask = new Runnable() {
		@Override
		public void run() {
			startThread();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContent = this;
		register = true;
		// Created once so the tick handler can show and cancel this same toast every second
		// instead of stacking new ones.
		mToast = Toast.makeText(this, "定位失败,测水数据无效!", Toast.LENGTH_LONG);
		// Keeps the screen on for the whole survey.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_water_cs);
		IntentFilter intentFilter = new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED);
		// Listens for the phone's Bluetooth adapter turning on or off; onDestroy unregisters it.
		mContext.registerReceiver(bluetoothReceiver, intentFilter);
		userid = spf.getString("userid", "");
		try {
			// 1 means a survey along a planned line, 2 a temporary survey; any other value loads
			// neither a line nor a name.
			type = getIntent().getIntExtra("type", 0);
			if (type == 1) {
				channelDetectionBean = (ChannelDetectionBean) getIntent()
						.getSerializableExtra("channelDetaction");
				// The line arrives as vertices separated by '#' with x and y separated by a comma,
				// e.g. "120.1,30.2#120.3,30.4" yields two CspointEvent entries. A vertex without a
				// comma throws here, and the catch below then skips the rest of the setup.
				String cx = channelDetectionBean.getCx();
				String[] arrays = cx.split("#");
				cs_line = Arrays.asList(arrays);
				for (int i = 0; i < cs_line.size(); i++) {
					String[] xy = cs_line.get(i).split(",");// 逗号分割
					CspointEvent cspointEvent = new CspointEvent();
					cspointEvent.setZbx(xy[0]);
					cspointEvent.setZby(xy[1]);
					cspointEvents.add(cspointEvent);
				}
				locx = Double.valueOf(cspointEvents.get(0).getZbx());
				locy = Double.valueOf(cspointEvents.get(0).getZby());
			} else if (type == 2) {// 临时测水
				temporaryName = spf.getString("boatname", "临时测水");
			}
			// Order matters: initUI reads channelDetectionBean for the title, and initMapView must
			// create drawCSLayer before drawCspointLayout draws into it.
			initSpiral();
			initUI();
			initMapView();
			// Loads marks at once only if the map is already loaded; otherwise later ZoomEvents
			// from touches or animationToScaleEnd trigger the load.
			if (mapView.isLoaded()) {
				csHbControl();
			}
			addActivity();
			if (type == 1) {
				drawCspointLayout();
			}
			// Without any location fix the locate button stays hidden; the tick handler shows it
			// once a location arrives.
			if (BaseApplication.gps_newLocation == null
					&& BaseApplication.currentLocation == null) {
				iv_cs_location.setVisibility(View.GONE);
			} else {
				iv_cs_location.setVisibility(View.VISIBLE);
				if (type == 1) {
					iv_cs_location.setImageResource(R.drawable.main_icon_location);
				} else {
					iv_cs_location
							.setImageResource(R.drawable.main_icon_location_focused);
				}
			}
			new Thread(csThreadTask).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		top_Bluetooth_State = (TextView) findViewById(R.id.top_Bluetooth_State);
		top_Bluetooth_State.setVisibility(View.VISIBLE);
		top_Bluetooth_State.setText("");
		// The title comes from the line's name only for type 1 and only when that name is
		// non-empty.
		if (channelDetectionBean != null) {
			if (!StringUtils.isEqual("", channelDetectionBean.getCsname())
					&& type == 1) {
				tv_title.setText(channelDetectionBean.getCsname());
			}
		} else if (type == 2) {
			tv_title.setText("临时测水");
		}
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_cs_location = (ImageView) findViewById(R.id.iv_cs_location);
		iv_cs_location.setOnClickListener(this);
		linear_waterdepth = (RelativeLayout) findViewById(R.id.linear_waterdepth);
		tv_waterHeight = (TextView) findViewById(R.id.tv_waterHeight);
		tv_mi = (TextView) find(R.id.tv_mi);
		// Alpha 75 of 255 makes the depth panel mostly transparent over the map.
		linear_waterdepth.getBackground().setAlpha(75);
		linear_waterdepth.setOnClickListener(this);
		linear_waterTrajectory = (LinearLayout) findViewById(R.id.linear_waterTrajectory);
		linear_waterTrajectory.getBackground().setAlpha(75);
		tv_CurrentTime = (TextView) findViewById(R.id.tv_CurrentTime);
		line_chart = (LineChartView) findViewById(R.id.line_chart);
		start_imgbut = (ImageButton) find(R.id.start_imgbut);
		stop_imgbut = (ImageButton) find(R.id.stop_imgbut);
		start_imgbut.setOnClickListener(this);
		stop_imgbut.setOnClickListener(this);
	}

	/**
	 * 地图初始化
	 */
	private void initMapView() {
		mapView = (MapView) findViewById(R.id.cs_mapview);
		// Layers are stacked in the order added, so the survey-line layers added last draw above
		// the marks and the location marker.
		mapView.setMapBackground(Color.parseColor("#F7F4F3"), 0, 0, 0);
		mapView.setAllowRotationByPinch(true);
		mapView.enableWrapAround(true);
		ArcGISTiledMapServiceLayer soundg = new ArcGISTiledMapServiceLayer(
				Constant.TILEURL);
		mapView.addLayer(soundg);
		myLocationLayer = new GraphicsLayer();
		mapView.addLayer(myLocationLayer);
		myLocationBwzyLayer = new GraphicsLayer();
		mapView.addLayer(myLocationBwzyLayer);
		// The three mark layers exist only when a user id is stored; otherwise hbLayer stays null
		// and csHbControl returns early.
		if (!userid.equals("")) {
			hbLayer = new GraphicsLayer();
			mapView.addLayer(hbLayer);
			hbLayer.setVisible(SharePrefrenceUtil.getNavigation(this));
			hbzdLayer = new GraphicsLayer();
			mapView.addLayer(hbzdLayer);
			hbzdLayer.setVisible(SharePrefrenceUtil.getNavigation(this));
			hbzdlineLayer = new GraphicsLayer();
			mapView.addLayer(hbzdlineLayer);
			hbzdlineLayer.setVisible(SharePrefrenceUtil.getNavigation(this));
		}
		mapView.setOnStatusChangedListener(new OnMapStatusChangedListener());
		mapView.setOnZoomListener(new OnMapZoomListener());
		mapView.setOnTouchListener(new OnMapTouchListener(mContext, mapView));
		drawCSLayer = new GraphicsLayer();// 初始化画测线测标图层对象
		mapView.addLayer(drawCSLayer);
		drawCSLineLayer = new GraphicsLayer();// 初始化画测线测标图层对象
		mapView.addLayer(drawCSLineLayer);
	}

	/**
	 * Called from every onResume: posts a connection attempt, fetches the shared Bluetooth object,
	 * and creates the handler that addLogText needs, so no data can be processed before this runs.
	 */
	public void initBluetoothDevice() {
		BluetoothConnectionHandler.post(new BluetoothConnection());
		mble = HolloBluetooth.getInstance(getApplicationContext());
		bluetoothHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(android.os.Message msg) {
				// Message 17 is built only by addLogText. The inner switch has only a default
				// branch, so every packet reaches spliteStr whatever arg1 holds.
				switch (msg.what) {
				case 17:
					int id = msg.arg1;
					strData = (byte[]) msg.obj;
					switch (id) {
					default:
						String logdata = "";
						try {
							logdata = new String(strData, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if (type == 1) {// 测线测水
							spliteStr(logdata);
						} else if (type == 2) {// 临时测水
							spliteStr(logdata);
						}
						break;
					}
				}
				return false;
			}
		});
	}

	/**
	 * 截取字符串放进集合
	 * 
	 * @param logdata
	 */
	public void spliteStr(String logdata) {
		// Splits a packet on the "DTE" marker, or on "DT" when "DTE" is absent; text with neither
		// marker is ignored. Example "DT1234": pieces "" and "1234". The empty piece hides the
		// label, then 1234/100 = 12.34 m is shown and, if recording, stored.
		try {
			String[] spilteOperaType = null;
			if (logdata.contains("DTE")) {
				spilteOperaType = logdata.split("DTE");
			} else if (logdata.contains("DT")) {
				spilteOperaType = logdata.split("DT");
			} else {
				return;
			}
			List<String> list = new ArrayList<String>();
			for (String s : spilteOperaType) {
				list.add(s);
			}
			for (String s : list) {
				// 清除 \r \n submit
				s = s.replaceAll("\r|\n\n\n\n\n| ", "");
				if (StringUtils.isEqual("", s)) {
					tv_waterHeight.setVisibility(View.GONE);
					tv_mi.setVisibility(View.GONE);
					continue;
				}
				// Raw values are hundredths of a metre, rounded to two decimals; a non-numeric
				// piece throws and the outer catch drops the rest of this packet.
				double depth = Double.parseDouble(DateUtil.keepPointnumber(
						Double.valueOf(s) / 100, 2));
				// Only 5 to 50 m is accepted. A value such as 3.2 hides the label and is neither
				// charted nor stored.
				if (depth < 5 || depth > 50) {
					tv_waterHeight.setVisibility(View.GONE);
					tv_mi.setVisibility(View.GONE);
				} else {
					tv_waterHeight.setVisibility(View.VISIBLE);
					tv_mi.setVisibility(View.VISIBLE);
					tv_waterHeight.setText(String.valueOf(depth));
					String measureWaterTime = "";
					try {
						// Cleared first so drawCsGguiJiPoint sees only this reading.
						list_depth.clear();
						measureWaterTime = DateUtil.longToString(
								System.currentTimeMillis(),
								"yyyy-MM-dd HH:mm:ss");
						MeasureWaterDepth measureWaterDepth = new MeasureWaterDepth();
						measureWaterDepth.setDepth(String.valueOf(depth));
						measureWaterDepth.setDepthTime(measureWaterTime);
						if (!list_depth.contains(measureWaterTime)) {
							list_depth.add(measureWaterDepth);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(mContext,
								"添加测水数据失败!系统设置页面-点击清除缓存", Toast.LENGTH_LONG)
								.show();
					}
					// The chart updates for every accepted reading, even while paused or before
					// start.
					drawCsGguiJiPoint();// 绘制测水轨迹点
					// Rows are stored only with a location fix, after start, and while showstart
					// is even (recording).
					if ((BaseApplication.gps_newLocation == null
							&& BaseApplication.currentLocation == null)
							|| !isStart || showstart % 2 != 0) {
						continue;
					}
					try {
						MeasureWaterDepth measureWater = new MeasureWaterDepth();
						// The GPS fix takes priority over BaseApplication.currentLocation.
						if (BaseApplication.gps_newLocation != null) {
							measureWater
									.setLatitude(BaseApplication.gps_newLocation
											.getLatitude());
							measureWater
									.setLongitude(BaseApplication.gps_newLocation
											.getLongitude());
						} else {
							measureWater
									.setLatitude(BaseApplication.currentLocation
											.getLatitude());
							measureWater
									.setLongitude(BaseApplication.currentLocation
											.getLongitude());
						}
						measureWater.setDepth(String.valueOf(depth));
						measureWater.setDepthTime(DateUtil.longToString(
								System.currentTimeMillis(),
								"yyyy-MM-dd HH:mm:ss"));
						measureWater.setMeasurewaterId(measurewaterId);
						if (type == 1) {
							measureWater.setTaskname(channelDetectionBean
									.getCsname());
						} else if (type == 2) {
							measureWater.setTaskname(temporaryName);
						}
						measureWater.setType(type);
						// A row is keyed by master id plus second-resolution time, so a second
						// reading within the same second updates the first instead of adding a
						// row.
						if (MeasureWaterDepthDBManager.getDepthIDAndTimeData(
								measurewaterId + "", measureWaterTime) == 0) {
							MeasureWaterDepthDBManager.insert(measureWater);// 数据库添加数据
						} else {
							MeasureWaterDepthDBManager.update(measureWater);// 数据库更新数据
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(mContext,
								"添加测水数据失败!系统设置页面-点击清除缓存", Toast.LENGTH_LONG)
								.show();
						continue;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * X runs down from the list size to 1, so the first (oldest) entry gets the largest x, and
	 * depths are negated to plot below zero. Example: depths 6, 7, 8 give (3,-6), (2,-7), (1,-8).
	 * A blank depth is skipped but still uses up its x.
	 */
	public List<PointValue> getAxisPoints() {
		List<PointValue> pointList = new ArrayList<PointValue>();
		int i = cs_list.size();
		for (MeasureWaterDepth measure : cs_list) {
			// 清除 \r \n submit
			String depthlist = measure.getDepth().replaceAll("\r|\n| ", "");
			if (!"".equals(depthlist) && !" ".equals(depthlist)) {
				PointValue p = new PointValue(i, -Float.valueOf(depthlist),
						Color.RED);
				pointList.add(p);
			}
			i--;
		}
		return pointList;
	}

	/**
	 * Rebuilds the x labels as 0..n-1 from cs_list on each redraw, skipping entries with a blank
	 * time.
	 */
	public void getAxisXLables() {
		int i = 0;
		mAxisXValues.clear();
		for (MeasureWaterDepth measurewater : cs_list) {
			String time = measurewater.getDepthTime();
			if (!"".equals(time) && !" ".equals(time)) {
				mAxisXValues.add(new AxisValue(i));
			}
			i++;
		}
	}

	public void showLineChart() {
		line_chart.setScrollEnabled(true);
		line_chart.setValueTouchEnabled(true);
		line_chart.setFocusableInTouchMode(true);
		line_chart.setViewportCalculationEnabled(true);
		List<PointValue> firstChart = getAxisPoints();// 设置折现点坐标集合
		DrawChart(line_chart, firstChart, mAxisXValues);
		line_chart.setOnValueTouchListener(new ValueTouchListener());
	}

	public void DrawChart(LineChartView line_chart, List<PointValue> points,
			List<AxisValue> mAxisXValues) {
		List<NewLine> linesList = new ArrayList<NewLine>();
		NewLine line = new NewLine(points);
		line.setPointColor(Color.rgb(234, 25, 133));
		line.setColor(Color.rgb(255, 255, 255));
		line.setPointRadius(3);
		line.setShape(ValueShape.CIRCLE);
		line.setHasLabels(false);
		line.setCubic(true);
		linesList.add(line);
		LineChartData lineChartData = initDatas(linesList);
		lineChartData.setValueLabelBackgroundEnabled(false);
		lineChartData.setValueLabelsTextColor(Color.parseColor("#ad8553"));
		Axis axisX = new Axis();
		axisX.setHasTiltedLabels(false);
		axisX.setTextColor(Color.parseColor("#ad8553"));
		axisX.setName("测水轨迹点");
		axisX.setTextSize(9);
		axisX.setMaxLabelChars(5);
		axisX.setValues(mAxisXValues);
		lineChartData.setAxisXBottom(axisX);
		axisX.setHasLines(true);// 显示表格竖线
		Axis axisY = new Axis();
		axisY.setName("水深(米)");
		axisY.setTextSize(11);
		axisY.setTextColor(Color.parseColor("#ad8553"));
		axisY.setMaxLabelChars(3);
		lineChartData.setAxisYLeft(axisY);
		line_chart.setInteractive(true);
		line_chart.setZoomType(ZoomType.HORIZONTAL);
		line_chart.setMaxZoom((float) 30);
		line_chart.setZoomEnabled(true);
		line_chart.setLineChartData(lineChartData);
		line_chart.setVisibility(View.VISIBLE);
		// 只显示前几个点,达到折线滑动效果
		Viewport v = new Viewport(line_chart.getMaximumViewport());
		v.left = 0;
		v.right = 5;
		v.top = 0;
		line_chart.setCurrentViewport(v);
		line_chart.setOnValueTouchListener(new ValueTouchListener());
	}

	/**
	 * 曲线图配置
	 * 
	 * @param lines
	 * @return
	 */
	public static LineChartData initDatas(List<NewLine> lines) {
		LineChartData data = new LineChartData(lines);
		return data;
	}

	/**
	 * Wraps bytes in message 17 for bluetoothHandler, so parsing and view updates run on the
	 * thread that owns that handler; the handler ignores arg1 and arg2.
	 */
	public void addLogText(byte[] log, int color, int byteLen) {
		Message msg = new Message();
		msg.what = 17;
		msg.arg1 = color;
		msg.arg2 = byteLen;
		msg.obj = log;
		bluetoothHandler.sendMessage(msg);
	}

	/**
	 * 监听地图缩放事件
	 * 
	 * @param zoom
	 */
	public void onEvent(ZoomEvent zoom) {
		csHbControl();
	}

	/**
	 * 缩放监听判断加载显示航标
	 * 
	 */
	private void csHbControl() {
		// Marks are shown only when the preference is on, the map is loaded, and the scale is at
		// most layerShowScale (70000). A new request is sent only when no extent is stored or the
		// current view, projected to WGS84, is not inside the stored one.
		if (hbLayer == null) {
			return;
		}
		if (showHbLayer()) {
			if (mapView.isLoaded()) {
				hbLayer.setVisible(true);
				hbzdLayer.setVisible(true);
				hbzdlineLayer.setVisible(true);
				double scale = mapView.getScale();
				if (scale <= layerShowScale) {
					setVisible(true);
					if (currentEnvelope == null) {
						envelopeData();
					} else {
						Envelope mapEnvelope = new Envelope();
						mapView.getExtent().queryEnvelope(mapEnvelope);
						Envelope en1 = (Envelope) GeometryEngine.project(
								mapEnvelope, mapView.getSpatialReference(),
								SpatialReference.create(4326));
						if (currentEnvelope != null && en1 != null) {
							if (!currentEnvelope.contains(en1)) {
								envelopeData();
							}
						} else {
							envelopeData();
						}
					}
				} else {
					hbLayer.setVisible(false);
					hbzdLayer.setVisible(false);
					hbzdlineLayer.setVisible(false);
					currentEnvelope = null;
				}
			}
		} else {
			hbLayer.setVisible(false);
			hbzdLayer.setVisible(false);
			hbzdlineLayer.setVisible(false);
			currentEnvelope = null;
		}
	}

	/**
	 * 按当前地图范围请求航标数据
	 */
	private void envelopeData() {
		// The extent is stored before the request, so further events inside it do not send again;
		// a failed request resets it.
		Envelope mapEnvelope = new Envelope();
		mapView.getExtent().queryEnvelope(mapEnvelope);
		currentEnvelope = mapEnvelope;
		getHbData(mapEnvelope);
	}

	/**
	 * The cache flag is chosen by network availability.
	 */
	public void getHbData(final Envelope mapEnvelope) {
		RequestParams params = new RequestParams();
		if (NetworkState.isNetworkAvailable(mContext)) {
			requestData(params, mapEnvelope, false);
		} else {
			requestData(params, mapEnvelope, true);
		}
	}

	public void requestData(RequestParams params, final Envelope mapEnvelope,
			final boolean isCache) {
		// Drops any unfinished mark request from this context so an older answer cannot overwrite
		// a newer extent.
		hb_client.cancelRequests(mContext, true);
		RequestParams param = new RequestParams();
		// The bounding box corners and user id travel as strings in one JSON object, sent as the
		// "param" query value.
		JSONObject jo = new JSONObject();
		try {
			jo.put("maxx", mapEnvelope.getUpperRight().getX() + "");
			jo.put("minx", mapEnvelope.getLowerLeft().getX() + "");
			jo.put("miny", mapEnvelope.getLowerLeft().getY() + "");
			jo.put("maxy", mapEnvelope.getUpperRight().getY() + "");
			jo.put("userid", spf.getString("userid", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("param", jo.toString());
		hb_client.get(mContext, Constant.GetHb, param,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] subResponseData) {
						// The JSON reply becomes Data<Navigation>; each mark's image is resolved
						// before drawing, and an empty or missing list leaves the current graphics
						// as they are.
						String result = new String(subResponseData);
						Gson gson = new Gson();
						Data<Navigation> data = gson
								.fromJson(result,
										new TypeToken<Data<Navigation>>() {
										}.getType());
						List<? extends Navigation> list = data.data;
						for (int j = 0; list != null && j < list.size(); j++) {
							Navigation navigation = list.get(j);
							HbImageUitity.getImage(navigation);
						}
						if (list != null && list.size() != 0) {
							startHbDraw(list);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseData, Throwable error) {
						// Clearing the extent makes the next zoom or touch event retry the
						// request.
						currentEnvelope = null;
					}
				});
	}

	public void startHbDraw(List list) {
		// Each reply fully replaces the three layers rather than merging with them.
		hbLayer.removeAll();
		hbzdLayer.removeAll();
		hbzdlineLayer.removeAll();
		for (int i = 0; i < list.size(); i++) {
			Navigation navigation = (Navigation) list.get(i);
			int tempHbId = -1, tempHbzdId = -1, tempHbzdlineId = -1;
			List<PointEntity> zdlist = navigation.getZdlist();
			Point point = GeometryEngine.project(navigation.getLon(),
					navigation.getLat(), SpatialReference.create(Constant.wkid));
			Point pointzd = GeometryEngine.project(navigation.getLon(),
					navigation.getLat(), SpatialReference.create(Constant.wkid));
			Map<String, Object> hbmap = new HashMap<String, Object>();
			int resID = ImageTool.getImageId2(mContext, navigation.getImg(),
					navigation);
			// resID 0 means no drawable was found, so a default mark icon is used.
			if (resID == 0) {
				resID = R.drawable.azcbz;
			}
			Bitmap bmp = SymbolUtil.TextPicSymobel(mContext,
					navigation.getHbname(), resID);
			if (bmp != null) {
				BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
				PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
				Graphic hbgr = new Graphic(pointzd, symbol, hbmap);
				if (tempHbId == -1) {
					hbLayer.addGraphic(hbgr);
				} else {
					hbLayer.updateGraphic(tempHbId, hbgr);
				}
			}
			boolean sfcsbjStr = navigation.isSfcsbj();
			// Each zd point gets its own two-point red line from the mark, plus a circle that is
			// grey when isSfcsbj() is true and yellow otherwise.
			if (zdlist.size() > 0) {
				for (int j = 0; j < zdlist.size(); j++) {
					Polyline line = new Polyline();
					line.startPath(point);
					Map<String, Object> zdpointmap = new HashMap<String, Object>();
					try {

						PointEntity ps = zdlist.get(j);
						Point zdpoint = GeometryEngine.project(ps.getLon(),
								ps.getLat(),
								SpatialReference.create(Constant.wkid));
						line.lineTo(zdpoint);
						int color = Color.rgb(255, 255, 0);// 黄色
						if (sfcsbjStr) {
							color = Color.rgb(201, 198, 192);// 银灰色
						} else {
							color = Color.rgb(255, 255, 0);// 黄色
						}
						SimpleMarkerSymbol zdpointsymbol = new SimpleMarkerSymbol(
								color, 10, SimpleMarkerSymbol.STYLE.CIRCLE);
						Graphic hbzdgr = new Graphic(zdpoint, zdpointsymbol,
								zdpointmap);
						if (tempHbzdId == -1) {
							hbzdLayer.addGraphic(hbzdgr);
						} else {
							hbzdLayer.updateGraphic(tempHbzdId, hbzdgr);
						}
						SimpleLineSymbol zdlinesymbol = new SimpleLineSymbol(
								Color.RED, 1f);
						Map<String, Object> zdlinemap = new HashMap<String, Object>();
						Graphic hbzdlinegr = new Graphic(line, zdlinesymbol,
								zdlinemap);
						if (tempHbzdlineId == -1) {
							hbzdlineLayer.addGraphic(hbzdlinegr);
						} else {
							hbzdlineLayer.updateGraphic(tempHbzdlineId, hbzdgr);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Finds a graphic by its "id" attribute matching the mark's hbid, in the form putHbAttr writes
	 * it; returns -1 when the layer is empty or nothing matches.
	 */
	public int isOnMap(Object obj) {
		int[] ids = hbLayer.getGraphicIDs();
		int id = -1;
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				Graphic gr = hbLayer.getGraphic(ids[i]);
				if (gr != null) {
					String grHBID = (String) gr.getAttributeValue("id");
					String gcHBID = ((Navigation) obj).getHbid();
					if (grHBID != null && gcHBID != null && !"".equals(grHBID)) {
						if (grHBID.equals(gcHBID)) {
							id = ids[i];
							break;
						}
					}
				}
			}
		} else {
			id = -1;
		}
		return id;
	}

	/**
	 * Same lookup on the zd layer, where ids carry the "zd" suffix so they stay distinct from the
	 * mark ids.
	 */
	public int isHbzdOnMap(Object obj) {
		int[] ids = hbzdLayer.getGraphicIDs();
		int id = -1;
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				Graphic gr = hbzdLayer.getGraphic(ids[i]);
				if (gr != null) {
					String grHBID = (String) gr.getAttributeValue("id");
					String gcHBID = ((Navigation) obj).getHbid() + "zd";
					if (grHBID != null && gcHBID != null && !"".equals(grHBID)) {
						if (grHBID.equals(gcHBID)) {
							id = ids[i];
							break;
						}
					}
				}
			}
		} else {
			id = -1;
		}
		return id;
	}

	/**
	 * Same lookup on the line layer, with the "zdline" suffix.
	 */
	public int isHbzdlineOnMap(Object obj) {
		int[] ids = hbzdlineLayer.getGraphicIDs();
		int id = -1;
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				Graphic gr = hbzdlineLayer.getGraphic(ids[i]);
				if (gr != null) {
					String grHBID = (String) gr.getAttributeValue("id");
					String gcHBID = ((Navigation) obj).getHbid() + "zdline";
					if (grHBID != null && gcHBID != null && !"".equals(grHBID)) {
						if (grHBID.equals(gcHBID)) {
							id = ids[i];
							break;
						}
					}
				}
			}
		} else {
			id = -1;
		}
		return id;
	}

	public void putHbAttr(Navigation navigation, Map<String, Object> attr) {
		attr.put("id", navigation.getHbid());
	}

	public void putHbzdAttr(Navigation navigation, Map<String, Object> attr) {
		attr.put("id", navigation.getHbid() + "zd");
	}

	public void putHbzdlineAttr(Navigation navigation, Map<String, Object> attr) {
		attr.put("id", navigation.getHbid() + "zdline");
	}

	/**
	 * To STATUS_ZX: resets the rotation and posts a reset event. To STATUS_DW: recentres on the
	 * GPS or network fix at the current scale and, when coming from -1 with a scale above 1000,
	 * zooms by scale/1000 around BaseApplication.mapPoint (e.g. 50000 gives factor 50), then
	 * reloads marks three seconds later.
	 */
	public void changeStatus(int oldstate, int newObjet) {
		switch (newObjet) {
		case STATUS_ZX:
			iv_cs_location.setImageResource(R.drawable.main_icon_location);
			currentStatus = STATUS_ZX;
			mapView.setRotationAngle(0);
			EventBus.getDefault().post(
					new GraphicResetEvent(200, null));
			break;
		case STATUS_DW:
			iv_cs_location
					.setImageResource(R.drawable.main_icon_location_focused);
			Point wgspoint = null;
			if (BaseApplication.gps_newLocation != null) {
				wgspoint = GeometryEngine.project(
						BaseApplication.gps_newLocation.getLongitude(),
						BaseApplication.gps_newLocation.getLatitude(),
						SpatialReference.create(Constant.wkid));
				mapView.zoomToScale(wgspoint, mapView.getScale());
			} else if (BaseApplication.currentLocation != null) {
				wgspoint = GeometryEngine.project(
						BaseApplication.currentLocation.getLongitude(),
						BaseApplication.currentLocation.getLatitude(),
						SpatialReference.create(Constant.wkid));
				mapView.zoomToScale(wgspoint, mapView.getScale());
			}
			if (oldstate == -1) {
				double locationScale = mapView.getScale();
				if(locationScale > 1000) {
					mapView
							.zoomTo(BaseApplication.mapPoint,
									(float) (mapView.getScale()/1000));
				}
				animationToScaleEnd();
			}
			EventBus.getDefault().post(
					new GraphicResetEvent(200, null));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The panel can be toggled only after measuring has started; the parity of showDialogCount
		// picks the visibility.
		case R.id.linear_waterdepth:// 子弹框隐藏显示
			if (isStart) {
				showDialogCount++;
				if (showDialogCount % 2 == 0) {
					linear_waterTrajectory.setVisibility(View.VISIBLE);
				} else {
					linear_waterTrajectory.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.start_imgbut:
			// 开始测量
			// 判断GPS是否开启
			if (!GpsUtils.isOPenGPS(mContext)) {
				GpsUtils.gpsListener(mContext, this, mHandler);
				break;
			}
			// Only the first press (or the first after isStart was reset) creates a master record.
			// The row is inserted and read back to get its id: type 1 by task id and user, type 2
			// by name and user. The id is also saved in preferences.
			if (!isStart) {// 默认为停止状态
				stop_imgbut.setVisibility(View.VISIBLE);
				/* 蓝牙设备连接 */
				BluetoothConnectionHandler.post(new BluetoothConnection());
				// 开始测量把所有测水预编号实体相关信息存入到数据库
				measureWaterListBean = new MeasureWaterListBean();
				measureWaterListBean.setUserId(spf.getString("userid", ""));
				measureWaterListBean.setType(type);
				if (type == 1) {// 测线测水
					measureWaterListBean.setTaskId(channelDetectionBean.getId());
					measureWaterListBean.setTaskname(channelDetectionBean
							.getCsname());
					MeasureWaterDBManager.insert(measureWaterListBean);// 数据库添加数据
					measureWaterListBean = MeasureWaterDBManager.selectTaskID(
							channelDetectionBean.getId(),
							measureWaterListBean.getUserId());
				} else if (type == 2) {// 临时测水
					measureWaterListBean.setTaskId("");
					measureWaterListBean.setTaskname(temporaryName);
					MeasureWaterDBManager.insert(measureWaterListBean);// 数据库添加数据
					measureWaterListBean = MeasureWaterDBManager
							.selectName(measureWaterListBean.getTaskname(),
									measureWaterListBean.getUserId());
				}
				measurewaterId = measureWaterListBean.getId();
				SharedPreferences.Editor editor = spf.edit();
				editor.putString("measurewaterId", measurewaterId + "");
				editor.commit();
			}
			// Every press, including the first, advances the parity: even shows the pause icon and
			// red text (recording), odd shows the start icon and white text (paused).
			isStart = true;// 表示已开始测量
			showstart++;
			if (showstart % 2 == 0) {
				start_imgbut.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.suspended_icon));
				tv_waterHeight.setTextColor(Color.rgb(255, 0, 0));
				tv_mi.setTextColor(Color.rgb(255, 0, 0));
			} else {
				start_imgbut.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.start));
				tv_waterHeight.setTextColor(Color.WHITE);
				tv_mi.setTextColor(Color.WHITE);
			}
			break;
		case R.id.stop_imgbut:
			terminationDialog();// 终止对话框
			break;
		// Centres on the GPS fix, or else the network fix, keeping the scale, enters STATUS_DW and
		// redraws the marker.
		case R.id.iv_cs_location:// 测水定位点到GPS定位点
			Point wgspoint = null;
			currentStatus = STATUS_ZX;
			try {
				if (BaseApplication.gps_newLocation != null) {
					wgspoint = GeometryEngine.project(
							BaseApplication.gps_newLocation.getLongitude(),
							BaseApplication.gps_newLocation.getLatitude(),
							SpatialReference.create(Constant.wkid));
					mapView.zoomToScale(wgspoint, mapView.getScale());
					if (currentStatus == STATUS_ZX) {
						currentStatus = STATUS_DW;
					}
				} else if (BaseApplication.currentLocation != null) {
					wgspoint = GeometryEngine.project(
							BaseApplication.currentLocation.getLongitude(),
							BaseApplication.currentLocation.getLatitude(),
							SpatialReference.create(Constant.wkid));
					mapView.zoomToScale(wgspoint, mapView.getScale());
					if (currentStatus == STATUS_ZX) {
						currentStatus = STATUS_DW;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			addMyLocationLayer(wgspoint, BaseApplication.gps_newLocation);
			try {
				iv_cs_location
						.setImageResource(R.drawable.main_icon_location_focused);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_back:
			// While measuring, leaving needs confirmation because abandoning deletes the data;
			// otherwise it stops the ticker, clears the layers and returns to the upload screen.
			if (isStart) {// 放弃测水
				abandonDialog();
			} else {
				stopThread();
				clearAlllayout();
				Intent intent = new Intent(mContext, UpdataCsDataActivity.class);
				startActivity(intent);
				finish();
				removeActivity();
			}
			break;
		}
	}

	/**
	 * 我的位置显示
	 * 
	 * @param point
	 */
	private void addMyLocationLayer(Point point, Location currentLocation) {
		// Both layers are emptied before the marker and heading line are redrawn from scratch.
		myLocationLayer.removeAll();
		myLocationBwzyLayer.removeAll();
		int[] IdLayer = myLocationLayer.getGraphicIDs();
		int resID = R.drawable.mylocation_icon;
		Bitmap bmp = SymbolUtil.TextPicSymobel(this, "", resID);
		if (bmp != null && point != null) {
			BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
			PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
			symbol.setOffsetY(-10);
			Graphic gr_myLocation = new Graphic(point, symbol);
			if (IdLayer == null) {
				myLocationLayer.addGraphic(gr_myLocation);
			} else {
				myLocationLayer.updateGraphic(IdLayer[0], gr_myLocation);
			}
		}
		// 当前位置坐标
		double zYlongitude = point.getX();// 经度
		double zYlatitude = point.getY();// 纬度
		float angle = 0.0f;
		float speed = 0.0f;
		if (currentLocation != null) {
			angle = currentLocation.getBearing();// 返回设备移动的方向
			speed = currentLocation.getSpeed();// 返回当前的速度
		}
		// The heading line is drawn only while moving. Above 0.5 m/s the location's bearing is
		// used, at or below it the compass orientation.
		if (speed > 0) {
			if (speed > 0.5) {
				addBwzyLocationLayer(zYlongitude, zYlatitude, speed, angle);
			} else {
				addBwzyLocationLayer(zYlongitude, zYlatitude, speed,
						mCompassManager2.calculateOrientation());
			}
		}
	}

	private void addBwzyLocationLayer(double currentlon, double currentlat,
			float speed, float angle) {
		int[] myids = myLocationBwzyLayer.getGraphicIDs();
		Polyline line = new Polyline();
		Point currentPoint = GeometryEngine.project(currentlon, currentlat,
				SpatialReference.create(Constant.wkid));
		line.startPath(currentPoint);
		// 六秒走的距离 = (60 * 速度(m/s) * 6)/1000
		double zYlength = (60f * speed * 6.0f) / 1000.0f;
		Point planEndPoint = LocationPointUtils.GetOtherPointParallel(
				currentPoint, // 当前点
				angle,// 移动的方向
				zYlength);// 六秒移动的米的长度
		line.lineTo(planEndPoint);
		SimpleLineSymbol linesymbol = new SimpleLineSymbol(Color.BLACK, 3);
		Graphic lineGraphic = new Graphic(line, linesymbol);
		// 创建了要素图形，现在就要往之前创建的离线图层中更新要素，
		if (myids == null) {
			myLocationBwzyLayer.addGraphic(lineGraphic);
		} else {
			myLocationBwzyLayer.updateGraphic(myids[0], lineGraphic);
		}
	}

	// 绘图测水轨迹
	private void drawCsGguiJiPoint() {
		// The time label is also read back below as the time of the newest chart point.
		tv_CurrentTime.setText(DateUtil.longToString(
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));// 时间显示
		try {
			// Above 50 points, 25 entries are removed from the end of each of the three lists,
			// e.g. 51 becomes 26, before new readings are added.
			if (cs_list.size() > 50) {
				for (int j = 0; j < 25; j++) {
					cs_depthtime.remove(cs_depthtime.size() - 1);
					cs_list.remove(cs_list.size() - 1);
					mAxisXValues.remove(mAxisXValues.size() - 1);
				}
			}
			// Appends only readings whose timestamp is not yet listed.
			for (int d = 0; d < list_depth.size(); d++) {
				if (!cs_depthtime.contains(list_depth.get(d).getDepthTime())) {
					cs_depthtime.add(list_depth.get(d).getDepthTime());
					cs_list.add(list_depth.get(d));
				}
			}
			String heightDepth = tv_waterHeight.getText().toString();
			// Replaces the last point with the on-screen depth and time, so the newest chart point
			// always matches the labels.
			if (!heightDepth.equals("") && cs_list.size() > 0) {
				cs_list.remove(cs_list.size() - 1);
				MeasureWaterDepth depth = new MeasureWaterDepth();
				depth.setDepth(heightDepth);
				depth.setDepthTime(tv_CurrentTime.getText().toString());
				cs_list.add(depth);
			}
			getAxisXLables();
			showLineChart();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绘制测线与测标
	 */
	private void drawCspointLayout() {
		try {
			// Drawing waits 400 ms on mHandler. Each consecutive vertex pair adds a blue start
			// dot, a navy end dot, and a line graphic of the shared Polyline, which gains one path
			// per segment; fewer than two vertices draw nothing.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					final int pointColor = Color.BLUE;// 测水点
					Polyline line = new Polyline();
					for (int i = 0; i < cspointEvents.size() - 1; i++) {
						Point point_start = GeometryEngine
								.project(Double
										.parseDouble(cspointEvents.get(i)
												.getZbx()),
										Double.parseDouble(cspointEvents.get(i)
												.getZby()),
										SpatialReference
												.create(Constant.wkid));
						line.startPath(point_start);
						SimpleMarkerSymbol symbol_start = new SimpleMarkerSymbol(
								pointColor, 10, SimpleMarkerSymbol.STYLE.CIRCLE);
						Graphic graphicePoint_start = new Graphic(
								point_start, symbol_start);
						drawCSLayer.addGraphic(graphicePoint_start);
						Point point_end = GeometryEngine
								.project(Double.parseDouble(cspointEvents.get(
										i + 1).getZbx()), Double
										.parseDouble(cspointEvents.get(i + 1)
												.getZby()),
										SpatialReference
												.create(Constant.wkid));
						line.lineTo(point_end);
						SimpleMarkerSymbol cs_symbol = new SimpleMarkerSymbol(
								Color.rgb(0, 0, 128), 10, SimpleMarkerSymbol.STYLE.CIRCLE);
						Graphic cs_graphicePoint = new Graphic(point_end,
								cs_symbol);// 绘制测线的点
						drawCSLayer.addGraphic(cs_graphicePoint);
						SimpleLineSymbol zdlinesymbol = new SimpleLineSymbol(
								Color.rgb(33, 59, 233), 2, SimpleLineSymbol.STYLE.SOLID);
						Graphic zdgrline = new Graphic(line, zdlinesymbol);// 绘制测线的线
						drawCSLineLayer.addGraphic(zdgrline);
					}
				}
			}, 400);
			// With no layers given, this posts a ZoomEvent after three seconds so the marks load
			// for the new view.
			animationToScaleEnd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 放弃测水对话框
	 */
	private void abandonDialog() {
		android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(
				this);
		normalDialog.setCancelable(false);
		normalDialog.setMessage("是否放弃本次测水");
		normalDialog.setPositiveButton("继续测水",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		normalDialog.setNegativeButton("确认",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Abandoning removes the master record and all its depth rows by
							// measurewaterId before leaving.
							MeasureWaterDBManager.delete(measurewaterId);
							MeasureWaterDepthDBManager
									.delete(measurewaterId);
							stopThread();
							clearAlllayout();
							Intent intent = new Intent(mContext,
									UpdataCsDataActivity.class);
							startActivity(intent);
							dialog.dismiss();
							finish();
							removeActivity();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							dialog.dismiss();
						}
					}
				}).show();
	}

	/**
	 * 点击终止测水弹出
	 */
	private void terminationDialog() {
		android.app.AlertDialog.Builder normalDialog1 = new android.app.AlertDialog.Builder(
				this);
		normalDialog1.setCancelable(false);
		normalDialog1.setMessage("是否终止本次测水并保存测水数据!!!");
		normalDialog1.setPositiveButton("继续测水",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		normalDialog1.setNegativeButton("终止并保存",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// A temporary survey must be named before leaving; a line survey
							// leaves at once, since its rows were already stored as they arrived.
							if (type == 2) {// 临时测水
								dialog.dismiss();
								TemporaryMeasureWaterNameDialog();
							} else {
								dialog.dismiss();
								stopThread();
								clearAlllayout();
								Intent intent = new Intent(mContext,
										UpdataCsDataActivity.class);
								startActivity(intent);
								finish();
								removeActivity();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).show();
	}

	/**
	 * 临时测水输入名称弹出框
	 */
	private void TemporaryMeasureWaterNameDialog() {
		final EditText et = new EditText(this);
		android.app.AlertDialog.Builder normalDialog2 = new android.app.AlertDialog.Builder(
				this);
		normalDialog2.setCancelable(false);
		normalDialog2.setTitle("请输入本次测水名称");
		normalDialog2.setView(et);
		et.setText(spf.getString("boatname", ""));
		normalDialog2.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An empty or already used name keeps the dialog open through
						// stopDialogDimmis(false); a valid name renames the master record and
						// leaves the screen.
						String name = et.getText().toString();
						if (name.equals("")) {
							Toast.makeText(mContext, "临时测水名称不能为空！",
									Toast.LENGTH_LONG).show();
							stopDialogDimmis(dialog, false);
						} else if (MeasureWaterDBManager.selectName(name)) {
							Toast.makeText(mContext, "此名称已存在,请重新输入",
									Toast.LENGTH_SHORT).show();
							stopDialogDimmis(dialog, false);
						} else {
							measureWaterListBean.setTaskname(name);
							MeasureWaterDBManager.update(measureWaterListBean);// 数据库更新数据
							stopThread();
							clearAlllayout();
							Intent intent = new Intent(mContext,
									UpdataCsDataActivity.class);
							startActivity(intent);
							finish();
							removeActivity();
							stopDialogDimmis(dialog, true);
						}
					}
				});
		normalDialog2
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						stopDialogDimmis(dialog, true);
					}
				}).show();
	}

	// 串口蓝牙断开后输入临时测水名称
	private void BlueThoothDeviceDialog() {
		// Same naming flow as TemporaryMeasureWaterNameDialog, but with no cancel button and a
		// null check, since the link may drop before any master record exists.
		final EditText et = new EditText(this);
		android.app.AlertDialog.Builder normalDialog3 = new android.app.AlertDialog.Builder(
				this);
		normalDialog3.setTitle("请输入本次测水名称");
		normalDialog3.setView(et);
		et.setText(spf.getString("boatname", ""));
		normalDialog3.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = et.getText().toString();
						if (name.equals("")) {
							Toast.makeText(mContext, "临时测水名称不能为空！",
									Toast.LENGTH_LONG).show();
							stopDialogDimmis(dialog, false);
						} else if (MeasureWaterDBManager.selectName(name)) {
							Toast.makeText(mContext, "此名称已存在,请重新输入",
									Toast.LENGTH_SHORT).show();
							stopDialogDimmis(dialog, false);
						} else {
							if (measureWaterListBean != null) {
								measureWaterListBean.setTaskname(name);
								MeasureWaterDBManager.update(measureWaterListBean);// 数据库更新数据
							}
							stopThread();
							clearAlllayout();
							Intent intent = new Intent(mContext,
									UpdataCsDataActivity.class);
							startActivity(intent);
							stopDialogDimmis(dialog, true);
							finish();
							removeActivity();
						}
					}
				}).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while measuring asks before abandoning; otherwise it finishes without opening the
		// upload screen, unlike the back icon.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isStart) {
				abandonDialog();
			} else {
				finish();
				removeActivity();
			}
		}
		// Returning true for every back-key event stops the default back handling from also
		// finishing the screen.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * 测水时放大跟随到比例尺
	 * 
	 * @param params
	 */
	public void animationToScaleEnd(final BaseGraphicLayer... params) {
		// After three seconds, calls control() on each non-null layer given; with none given, it
		// posts a ZoomEvent that reaches onEvent and csHbControl.
		handler.postDelayed(new Runnable() {
			public void run() {
				if(params != null && params.length > 0) {
					for(int i = 0; i < params.length; i++) {
						if(params[i] != null) {
							params[i].control();
						}
					}
				} else {
					EventBus.getDefault().post(new ZoomEvent());
				}
			}
		}, 3000);
	}

	// 广播接收器
	private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				final int state = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				switch (state) {
				// Adapter off drops both connections. Turning off resets the start button and
				// parity; because isStart becomes false, the next start press creates a new master
				// record. Adapter on reconnects.
				case BluetoothAdapter.STATE_OFF:
					mble.disconnectDevice();
					mble.disconnectLocalDevice();
					showToast("手机蓝牙已关闭,请手动打开");
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					showToast("手机蓝牙已关闭,请手动打开");
					break;
				case BluetoothAdapter.STATE_ON:
					BluetoothConnectionHandler.post(new BluetoothConnection());
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					start_imgbut.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.start));
					isStart = false;
					showstart--;
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * 蓝牙连接线程
	 * 
	 */
	class BluetoothConnection implements Runnable {
		@Override
		public void run() {
			// Up to five connectDevice attempts, 500 ms apart; i reaches 5 only when all of them
			// fail.
			int i = 0;
			while (i < 5) {
				if (mble.connectDevice(BaseApplication.bluetoothMAC, bleCallBack)) {
					break;
				} else {
					i = i + 1;
					try {
						Thread.sleep(500, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				}
			}
			// On total failure, the start state is reset just as in the turning-off case.
			if (i == 5) {
				Toast.makeText(mContext, "蓝牙连接状态:连接失败", Toast.LENGTH_SHORT)
						.show();
				start_imgbut.setImageDrawable(mContext.getResources()
						.getDrawable(R.drawable.start));
				isStart = false;
				showstart--;
			} else {
				try {
					Thread.sleep(200, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// After a 200 ms pause, wakeUpBle is called; if it fails, the start state is reset
				// and the whole connection sequence is posted again.
				boolean result = mble.wakeUpBle();
				if (result) {
					Toast.makeText(mContext, "通知状态:通知已打开",
							Toast.LENGTH_SHORT).show();
					top_Bluetooth_State.setText("连接状态:已连接");
				} else {
					Toast.makeText(mContext, "通知状态:通知打开失败",
							Toast.LENGTH_SHORT).show();
					start_imgbut.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.start));
					isStart = false;
					showstart--;
					BluetoothConnectionHandler.post(new BluetoothConnection());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticker and releases the device and the receiver registered in onCreate.
		stopThread();
		if (mble != null) {
			mble.disconnectDevice();
			mble.disconnectLocalDevice();
		}
		if (bluetoothReceiver != null) {
			unregisterReceiver(bluetoothReceiver);
		}
		mble.disconnectDevice();
		mble.disconnectLocalDevice();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.unpause();
		// Reconnects and recreates bluetoothHandler on every resume.
		initBluetoothDevice();
	}

	/**
	 * Handles no messages itself; drawCspointLayout uses it for postDelayed, and it is passed to
	 * GpsUtils.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(android.os.Message msg) {
			return false;
		}
	});

	class OnMapStatusChangedListener implements OnStatusChangedListener {
		private static final long serialVersionUID = 1L;

		@Override
		public void onStatusChanged(Object source, STATUS status) {
			// On initialisation, type 1 centres on the line's first vertex. For type 2, the GPS
			// branch only draws the marker, while the network-location branch also centres the
			// map.
			if (source == mapView && status == STATUS.INITIALIZED) {
				try {
					currentStatus = STATUS_DW;
					if (type == 1) {// 测线测水
						Point rwcsPoint = GeometryEngine.project(locx, locy,
								mapView.getSpatialReference());
						mapView.centerAt(rwcsPoint, true);
					} else if (type == 2) {// 临时测水
						Point lscsPoint = null;
						if (BaseApplication.gps_newLocation != null) {
							lscsPoint = GeometryEngine.project(
									BaseApplication.gps_newLocation
											.getLongitude(),
									BaseApplication.gps_newLocation
											.getLatitude(), SpatialReference
											.create(Constant.wkid));
							addMyLocationLayer(lscsPoint,
									BaseApplication.gps_newLocation);
						} else if (BaseApplication.currentLocation != null) {
							lscsPoint = GeometryEngine.project(
									BaseApplication.currentLocation
											.getLongitude(),
									BaseApplication.currentLocation
											.getLatitude(), SpatialReference
											.create(Constant.wkid));
							mapView.centerAt(lscsPoint, true);
							addMyLocationLayer(lscsPoint,
									BaseApplication.currentLocation);
						} else {
							Toast.makeText(WaterMeasurementActivity.this, "定位失败!!!",
									Toast.LENGTH_LONG).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 地图缩放
	 */
	class OnMapZoomListener implements OnZoomListener {
		private static final long serialVersionUID = 3708334839431247512L;

		@Override
		public void preAction(float arg0, float arg1, double arg2) {
		}

		@Override
		public void postAction(float arg0, float arg1, double arg2) {
		}
	}

	/**
	 * 地图触摸事件
	 * 
	 */
	class OnMapTouchListener extends MapOnTouchListener {

		public OnMapTouchListener(Context context, MapView view) {
			super(context, view);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Action 0 is ACTION_DOWN and 1 is ACTION_UP: a touch leaves follow mode, and the
			// release posts a ZoomEvent so marks reload for the panned view; the event is then
			// passed on for normal map gestures.
			if (event.getAction() == 0) {
				if (mapView.isLoaded() && currentStatus != STATUS_ZX) {// 当触摸地图时图片切换
					changeStatus(currentStatus, STATUS_ZX);
				}
			} else if (event.getAction() == 1) {
				if (mapView.isLoaded()) {
					EventBus.getDefault().post(
							new ZoomEvent());
				}
			}
			return super.onTouch(v, event);
		}
	}

	/**
	 * 定位图标显示角度方向
	 */
	private void initSpiral() {
		// Shared compass used for the heading line at low speed.
		mCompassManager2 = CompassManager.getInstance();
		mCompassManager2.init(this);
	}

	private boolean showHbLayer() {
		return SharePrefrenceUtil.getNavigation(mContext);
	}

	// 清除测水地图上的所有子图层
	private void clearAlllayout() {
		myLocationLayer.removeAll();
		myLocationBwzyLayer.removeAll();
		hbLayer.removeAll();
		hbzdLayer.removeAll();
		hbzdlineLayer.removeAll();
		drawCSLayer.removeAll();
		drawCSLineLayer.removeAll();
	}

	private class ValueTouchListener implements LineChartOnValueSelectListener {
		@Override
		public void onValueSelected(int lineIndex, int pointIndex,
				PointValue value) {
			// pointIndex is used directly as an index into cs_list to show that reading's time and
			// depth.
			showToast("测水时间：" + cs_list.get(pointIndex).getDepthTime()
					+ "\n水深值为：" + cs_list.get(pointIndex).getDepth() + "米");
		}

		@Override
		public void onValueDeselected() {
		}
	}

	/*** 蓝牙监听 */
	private HolloBluetooth mble;
	HolloBluetooth.OnHolloBluetoothCallBack bleCallBack = new HolloBluetooth.OnHolloBluetoothCallBack() {
		@Override
		public void OnReceiveData(byte[] recvData) {
			// Forwards raw bytes to the handler thread through addLogText.
			addLogText(recvData, Color.rgb(255, 0, 0), recvData.length);
		}

		@Override
		public void OnHolloBluetoothState(int state) {
			switch (state) {
			case 1:
				break;
			case 2:
				break;
			// State 3 is handled as a serial-device disconnect: the depth label is blanked and the
			// back action runs.
			case 3:// 串口蓝牙设备断开连接
				Toast.makeText(WaterMeasurementActivity.this, "串口蓝牙已断开,请重新连接",
						2000).show();
				top_Bluetooth_State.setText("连接状态:已断开");
				tv_waterHeight.setText("");
				tv_waterHeight.setVisibility(View.VISIBLE);
				tv_mi.setVisibility(View.GONE);
				onBackPressed();
				break;
			}
		}
	};

	private static final int MSG_DATA_CHANGE = 0x0011;
	private Handler bluetoothHandler;

	/**
	 * 蓝牙连接断开,连接设备之后再重新连接当前设备
	 * 
	 */
	private void BluetoothDeviceDialog() {
		// Confirming forgets the saved device in preferences and BaseApplication and stops the
		// ticker, then asks type 2 for a name or sends type 1 straight to the upload screen.
		AlertDialog.Builder normalDialog_device = new AlertDialog.Builder(this);
		normalDialog_device.setCancelable(false);
		normalDialog_device.setTitle("串口蓝牙设备已断开连接");
		normalDialog_device.setMessage("请保留本次测水数据,重新连接串口设备点击(确认)");
		normalDialog_device.setNegativeButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// 清除本次蓝牙设备信息
							SharedPreferences.Editor editor = spf.edit();
							editor.putBoolean("bluetoothState", false);
							editor.putString("bluetoothMacAddress", "");
							editor.putString("bluetoothName", "");
							editor.commit();
							BaseApplication.bluetoothMAC = "";
							BaseApplication.bluetoothName = "";
							BaseApplication.isbluetooth = false;
							stopThread();
							clearAlllayout();
							if (type == 2) {// 临时测水
								BlueThoothDeviceDialog();
							} else {
								Intent intent = new Intent(
										mContext,
										UpdataCsDataActivity.class);
								startActivity(intent);// 跳转//测水结束
								stopDialogDimmis(dialog, true);
								finish();
								removeActivity();
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							dialog.dismiss();
						}
					}
				}).show();
	}

	// 关闭dialog
	private void stopDialogDimmis(DialogInterface dialog, boolean bol) {
		// Sets the Dialog superclass field mShowing by reflection before dismiss(). With false,
		// dismiss() and the automatic dismiss after a button click see the dialog as hidden and
		// leave it on screen; with true, it closes. If the field is missing, dismiss() here is
		// skipped.
		try {
			// 反射机制
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 设置mShowing变量,为false时对话框不会关闭
			try {
				field.set(dialog, bol);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			dialog.dismiss();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	class MyThread extends Thread {
		boolean threadStop = false;

		@Override
		public void run() {
			// Ticks once per second; stopThread's interrupt breaks the sleep and ends the loop.
			while (!threadStop) {
				try {
					Thread.sleep(1000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							android.os.Message message = new android.os.Message();
							message.what = 1;
							saveFitemHandler.sendMessage(message);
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
	 * 每秒刷新定位显示并判断是否断开串口蓝牙
	 * 
	 */
	Handler saveFitemHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(android.os.Message msg) {
			// Each tick shows the no-fix toast or redraws the marker from the GPS or network fix,
			// then checks the link while isBluetoothState is set.
			if (msg.what == 1) {
				if (BaseApplication.gps_newLocation == null
						&& BaseApplication.currentLocation == null) {
					mToast.show();
				} else {
					mToast.cancel();
					iv_cs_location.setVisibility(View.VISIBLE);
					Point pt;
					if (BaseApplication.gps_newLocation != null) {
						pt = GeometryEngine.project(
								BaseApplication.gps_newLocation.getLongitude(),
								BaseApplication.gps_newLocation.getLatitude(),
								SpatialReference.create(Constant.wkid));
						addMyLocationLayer(pt,
								BaseApplication.gps_newLocation);
					} else {
						pt = GeometryEngine.project(
								BaseApplication.currentLocation.getLongitude(),
								BaseApplication.currentLocation.getLatitude(),
								SpatialReference.create(Constant.wkid));
						addMyLocationLayer(pt,
								BaseApplication.currentLocation);
					}
				}
				// 判断蓝牙状态
				try {
					if (isBluetoothState) {
						// While a device is set and the last check passed, connectDevice is
						// retried every second; one failure sets BluetoothState to 0.
						if (BaseApplication.isbluetooth
								&& BluetoothState == 1) {// 蓝牙设备连接
							try {
								if (!mble.connectDevice(
										BaseApplication.bluetoothMAC,
										bleCallBack)) {
									BluetoothState = 0;
									top_Bluetooth_State.setText("连接状态:已断开");// 蓝牙断开
								} else {
									top_Bluetooth_State
											.setVisibility(View.VISIBLE);
									top_Bluetooth_State.setText("连接状态:已连接");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Reached once the device is unset or a check failed: the depth label
							// is blanked and the disconnect dialog is shown once, because
							// isBluetoothState is cleared.
							try {
								tv_waterHeight.setVisibility(View.VISIBLE);
								tv_waterHeight.setText("");// 清空之前数据
								tv_mi.setVisibility(View.GONE);// 米显示隐藏
								top_Bluetooth_State.setText("连接状态:已断开");// 蓝牙断开
								isBluetoothState = false;
								BluetoothDeviceDialog();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}
	});

	MyThread myThread = null;

	/**
	 * At most one ticker exists; a second call while one runs does nothing.
	 */
	private void startThread() {
		if (myThread == null) {
			myThread = new MyThread();
			myThread.start();
		}
	}

	/**
	 * Clearing the reference allows startThread to create a fresh ticker later.
	 */
	private void stopThread() {
		if (myThread != null) {
			myThread.threadStop = true;
			myThread.interrupt();
			myThread = null;
		}
	}
}
