/*
 * Runs the main map screen: it builds an ArcGIS MapView with a tiled base layer and a stack of
 * GraphicsLayers, follows the device position through either the ArcGIS LocationDisplayManager or
 * the platform LocationManager, and draws the fix with a heading line. One of two input dialogs
 * starts a guidance mode, which sets BaseApplication.isOpenleading to 1; MyThread then ticks every
 * 500 ms into pbzlhandler, which redraws the route and radius circle around a target point and
 * alarms while the fix is inside that circle. Alarm lists in the right drawer are fetched page by
 * page through handlers keyed on message codes 0, 1 and 2, and other results arrive through
 * EventBus onEvent methods. A Bluetooth device streams text readings that spliteStr turns into
 * metre values, preferences and a line chart. Much of the state is shared through fields and
 * BaseApplication statics, so flags such as isOpenleading, currentStatus and exitapp decide how
 * later taps, Back presses and location callbacks behave.
 */
package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.brinolix.BaseApplication;
import cn.brinolix.ExitDialog;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.R;
import cn.brinolix.UpdateBusiness;
import cn.brinolix.adapter.HbalarmMainRightHbAdapter;
import cn.brinolix.adapter.SwalarmMainRightAdapter;
import cn.brinolix.adapter.XnHbalarmMainRightHbAdapter;
import cn.brinolix.adapter.ZdBingingHblistAdapter;
import cn.brinolix.alarm.process.HbalarmprocessActivity;
import cn.brinolix.bdhb.BindTerminalActivity;
import cn.brinolix.bluetooth.BluetoothDeviceActivity;
import cn.brinolix.bluetooth.HolloBluetooth;
import cn.brinolix.bluetooth.updata.UploadTypeActivity;
import cn.brinolix.bluetooth.water.WaterMeasurementActivity;
import cn.brinolix.business.HbUploadEvent;
import cn.brinolix.business.HbalarmEvent;
import cn.brinolix.business.LoncationConversionEvent;
import cn.brinolix.business.ProbesNumberEvent;
import cn.brinolix.business.SwalarmEvent;
import cn.brinolix.constant.Constant;
import cn.brinolix.db.DBHelper;
import cn.brinolix.db.Hbdb;
import cn.brinolix.db.MeasureWaterDBManager;
import cn.brinolix.details.SwdetailsActivity;
import cn.brinolix.entity.AIS;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.GraphicResetEvent;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.Pier;
import cn.brinolix.entity.SwalarmEntity;
import cn.brinolix.entity.TrackEvent;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.entity.XnhbalarmEntity;
import cn.brinolix.entity.ZdBindHbEntity;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.figure.FigureInfoActivity;
import cn.brinolix.refreshview.PullToRefreshBase.OnRefreshListener2;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;
import cn.brinolix.search.SearchActivity;
import cn.brinolix.setting.SettingSystemActivity;
import cn.brinolix.task.BeaconPatrolActivity;
import cn.brinolix.task.ChannelDetectionActivity;
import cn.brinolix.task.ChannelPatrolActivity;
import cn.brinolix.utils.ConvertLatlng;
import cn.brinolix.utils.DateUtil;
import cn.brinolix.utils.DisplayUtil;
import cn.brinolix.utils.FilenewUtil;
import cn.brinolix.utils.HbImageUitity;
import cn.brinolix.utils.LocationPointUtils;
import cn.brinolix.utils.MyLatLng;
import cn.brinolix.utils.PhotoUtil;
import cn.brinolix.utils.ScreenSwitchUtils;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.StringUtils;
import cn.brinolix.utils.SymbolUtil;
import cn.brinolix.utils.VibratorUtil;
import cn.brinolix.utils.compass.CompassManager;
import cn.brinolix.utils.gpsutils.GpsUtils;
import cn.brinolix.view.BottomView;
import cn.brinolix.view.CustomDialog;
import cn.brinolix.view.CustomLocationDialog;
import cn.brinolix.view.dialog.ZdBindHbDialog;

import com.baidu.location.LocationClientOption;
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
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.LinearUnit;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.runtime.LicenseResult;
import com.esri.core.symbol.FillSymbol;
import com.esri.core.symbol.LineSymbol;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.google.gson.Gson;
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

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is the click listener for most drawer and overlay views and dispatches them by
 * view id in onClick. Its public methods, such as showBottom, closeAll, addHblayout,
 * removeHbPreslayout and toCenter, act on this activity's layers and bottom panel.
 */
@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements
		View.OnClickListener {

	private static final String TAG = "MapActivity";
	/**
	 * Holds 17, the same what code that addLogText sets and bluetoothHandler's switch matches as a
	 * literal.
	 */
	private static final int MSG_DATA_CHANGE = 17;
	/**
	 * Counts taps on image_start_zl. An odd count writes 1 to the LocationPaoBao preference and an
	 * even count writes 0: the first tap writes 1 and the second writes 0.
	 */
	public int pbclickCount=0;
	/**
	 * database comes from DBHelper and sqlitedb is opened directly on the external szhd.db file.
	 * CheckSqliteFile reassigns both on every onResume, and the exit dialog closes database only.
	 */
	public SQLiteDatabase database;
	public SQLiteDatabase sqlitedb;
	public File sdcard_path;
	public File sdcard_dbpath;
	public File tempPtotoFile;
	public SharedPreferences sharedPre;
	/**
	 * The value 69999 is also written as a literal in processData, changeStatus and locating, both
	 * as a target scale and as the divisor of a zoom factor.
	 */
	public static final double SCALE = 69999;
	public static double BD = 100000.0F;
	public static final int ANIMATION_TIME = 3000;
	/**
	 * These are the two values currentStatus takes. -1 is set on every touch-down and whenever
	 * guidance or locating resets the view. 0 is set by locationed when a fix recentres the map.
	 */
	public static final int STATUS_ZX = -1;
	public static final int STATUS_DW = 0;
	/** 初始范围 */
	public static Envelope initextent = new Envelope(11563410.070471758,
			2208258.749747467, 13514950.346138226, 5048790.240754092);

	MapView mapView;
	/**
	 * Static, so it is shared by every instance of the activity. The touch listener and the zoom
	 * buttons close the track layer only while this is false, and openTrack sets it to true so a
	 * freshly drawn track survives panning.
	 */
	public static boolean track = false;
	View hat;

	ImageView iv_switcher, iv_location, iv_delete_track, iv_addBZ;

	LocationDisplayManager ldm;

	/**
	 * Created in initMap only when userid is non-empty, and left null otherwise.
	 */
	StationLayer sLayer;
	PiergationLayer pierlayout;
	NavigationLayer navigationLayer;
	XnNavigationLayer xnhbLayer;

	AISBoatGraphicLayer boatLayer;
	AISTrackLayer trackLayer;

	/**
	 * myLocationLayer holds the position marker and myLocationzlhxLayer holds the heading line.
	 * Guidance hides both and clears them every tick, and finishPbzlTask or pbzlhandler what 2
	 * makes them visible again.
	 */
	GraphicsLayer myLocationLayer;
	GraphicsLayer myLocationzlhxLayer;

	LinearLayout linout_exit;
	LinearLayout tieThe;
	LinearLayout beaconPatrol;
	LinearLayout system;
	LinearLayout navigationChannelChartLine;
	LinearLayout channelPatrol;
	LinearLayout channelConditioning;
	LinearLayout upload;
	LinearLayout currentMessage;
	LinearLayout mapInformation;
	LinearLayout bluetooth;
	
	public int targetId;
	public int targetIdCB;//船舶ID

	LinearLayout linear_showinfo;
	LinearLayout linear_guide1;
	LinearLayout linear_coordinateChange;
	LinearLayout linear_waterdepth;
	RelativeLayout line_waterHeight;
	TextView waterUpName;
	TextView waterHeight;
	TextView waterDownName;
	LineChartView line_chart;

	TextView text_user;
	TextView text_dialog_54dd;
	TextView text_gologin;
	ImageView img_login;
	ImageView bluetooth_img;
	ImageView img_temporary;
	ImageView image_start_zl;
	ImageView image_end_zl;
	TextView bluetoothName;
	TextView bluetoothText;
	TextView channel_conditioning_num_text;
	TextView text_directe;
	TextView text_speed;
	TextView text_xtgx;
	TextView text_fdd;
	TextView text_bbjmsz;
	TextView text_coordinateType;
	TextView text_disance;
	TextView text_Hbsum;
	TextView text_alarm_hb_num;
	TextView text_alarm_sw_num;
	TextView text_alarm_xnhb_num;
	private TextView text_satellite_star;

	TextView down_swsj, up_swsj, down_time, up_time;
	TextView upload_num_text;

	View popbg;
	private ExitDialog exitDialog;
	CustomDialog paohbDialog;

	RelativeLayout popSwitcher;

	/**
	 * Holds the last circle graphic built by DrawCirclePbScreen or DrawCircleTextPbScreen.
	 * updatazlLayout redraws the circle and then immediately tests the current fix against this
	 * geometry.
	 */
	public Graphic graphics_pbRange;

	CustomLocationDialog lonlatDialog;

	// 定位需要的声明
	LocationClientOption option;
	LocationClientOption timer_option;
	AIS ais;

	Animation animation;

	LinearLayout bottomRoot;
	SwitcherView qb_witcherhb;
	RelativeLayout re_zoom;
	/**
	 * When true, the next fetch asks for page 1 and the list is rebuilt. When false, the next page
	 * is appended. getList_sw, getList_hb and onEvent(SwalarmEvent) read these flags.
	 */
	public boolean refresh_sw;
	public boolean refresh_hb;

	FrameLayout framlayout_hb;
	FrameLayout framlayout_sw;
	FrameLayout framlayout_xnhb;
	
	ViewStub stub;
	private View view_one, view_two, view_three,view_four,view_six,view_seven,view_nine;

	private HolloBluetooth mble;
	/**
	 * Counts of pending items, from Hbdb and MeasureWaterDBManager. LoadingUpdataNumber shows
	 * their sum as the upload badge.
	 */
	int upload_csCount;
	int upload_xsCount;

	String hbalarmData;
	String hbxnalarmData;

	private DrawerLayout mDrawer;

	/**
	 * Its Looper belongs to handlerThread, so its messages run off the UI thread. locating passes
	 * it to GpsUtils.gpsListener.
	 */
	public Handler handler;
	private Handler bluetoothHandler;
	public HandlerThread handlerThread;
	private ScreenSwitchUtils gravitySensor;
	private LocationManager mLocationManager;

	private CompassManager mCompassManager;

	ImageView image_cs_bluetooth;

	LinearLayout re_bottom;

	/**
	 * Created once in onCreate. updatazlLayout shows it on each tick inside the circle and cancels
	 * it outside; exiting guidance and locating also cancel it.
	 */
	Toast zltoast;
	private String alarmNumData;

	private String swAlarmnum;
    /**
     * Set to true by showBottom. managerLayoutParams sets it back to false when the controls are
     * re-anchored above re_bottom.
     */
    public boolean show = false;

	public Object o = new Object();

	/**
	 * drawLocationGuideLayer holds the first frame drawn by drawGuidance. The start, line, end and
	 * heading layers are redrawn on every tick by updatazlLayout and are emptied and hidden by
	 * finishPbzlTask.
	 */
	private GraphicsLayer drawLocationGuideLayer=null;//用于画线
	private GraphicsLayer drawStartPointGuideLayer= null;//用于画起始点
	private GraphicsLayer drawLinePointGuideLayer = null;
	private GraphicsLayer drawEndPointGuideLayer = null;
	private GraphicsLayer drawZyhxGuideLayer = null;
	GraphicsLayer drawHbpresLayer = null;
	public GraphicsLayer zyScreenRangeLayer=null;
	Graphic gr_zyScreenRange;
	/**
	 * Heading-line lengths (speed × 60 × 6 / 1000) and the projected coordinates of the last drawn
	 * position. addMyLocationLayer and the line helpers write them.
	 */
	double pbzYlength;
	double zYlatitude;
	double zYlength;
	double zYlongitude;
	
	/**
	 * At most one instance runs: startThread creates it only when the field is null, and
	 * stopThread sets it back to null.
	 */
	private MyThread pbzlThread=null;
	
	private double startlon;
	private double startlat;
	
	/**
	 * Guidance target in decimal degrees. Either dialog or a conversion handler sets it, and
	 * updatazlLayout reads it on every tick for the end point, distance and bearing.
	 */
	private double changelongitude;
	private double changelatitude;
	
	/**
	 * Outline colour and width of the guidance circle. updatazlLayout changes them after each
	 * containment test, so the new style shows on the next redraw. The exit dialog resets them to
	 * red, width 1.
	 */
	int pbzlColor;
	float pbzlWidth;
	
	/**
	 * BwzyCount starts at -1, and a map pan or the locate button resets it to -1. BwzyThread adds
	 * 1 each second and recentres once the value passes 4.
	 */
	private BwzyThread bwzyThread=null;
	public int BwzyCount=-1;

	/**
	 * Registered in onCreate for the action "cn.ienc.layer.change". The "status" extra goes to
	 * switchMapLayer unchanged, and a null intent or missing extra is ignored.
	 */
	class SwitcherReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String status = intent.getStringExtra("status");
				if (status != null) {
					switchMapLayer(status);
				}
			}
		}
	}

	ListView listview_zdBind;
	ZdBindHbDialog zdBindDialog;
	ZdBingingHblistAdapter adapter_zdbindhb;
	
	/**
	 * The guidance radius as typed. updatazlLayout parses it with Double.parseDouble on every
	 * tick, so it must stay numeric for as long as guidance runs. LocationPb_Dialog clears it when
	 * it opens.
	 */
	String edit_radiusStr = "";
	/**
	 * Copied from the location handled by updata, and reset to 0 at the start of each updata call,
	 * so they remain 0 when no fix was available.
	 */
	private double currentGps_Longituden;
	private double currentGps_Latitude;
	/**
	 * True while the last tested fix lies inside the guidance circle. pbzlhandler what 2 and what
	 * 3 clear it.
	 */
	public boolean isRange = false;
	TextView tv_dqsd;
	TextView tv_position;
	TextView tv_m;
	TextView tv_direction;
	TextView tv_dqlcz;
	TextView tv_speed;
	Button tv_refresh;
	ListView listview_xnhb;
	SwalarmMainRightAdapter swAdapter;
	HbalarmMainRightHbAdapter hbAdapter;
	/**
	 * 1 when the last fix had an accuracy of 50 or better, otherwise 0. changeStatus restores the
	 * still location icon only when this is 1.
	 */
	public int DW_SUCCESS=1;
	XnHbalarmMainRightHbAdapter xnhbAdapter;
	/**
	 * When true, Back opens the exit dialog. processData sets it to false so the next Back only
	 * sets it back to true. locating and finishPbzlTask also set it to true, and locationed
	 * recentres only while it is true.
	 */
	boolean exitapp=true;
	int showZyinfoCount=-1;
	TextView textX, textY;
	private EditText edit_wd_d,edit_wd_f,edit_wd_m,edit_jd_d,edit_jd_f,edit_jd_m;
	
	EditText edit_54x,edit_54y;
	EditText edit_locationRadius;
	EditText edit_radius;

	PullToRefreshListView listview_hb;
	PullToRefreshListView listview_sw;
	/**
	 * Accuracy of the last fix handled by updateLocation, in the platform's units. changeStatus
	 * compares it with 50.
	 */
	float precision = 0;
	
	/**
	 * Accepted readings from spliteStr, in metres. The list is cleared once it grows past five
	 * entries.
	 */
	List<Double> temp_list = new ArrayList<Double>();
	int planeCoordinatesCount = 0;
	/**
	 * Its parity picks the label in p2000Change54Handler2: even shows the 54 label and odd shows
	 * the 2000 label.
	 */
	int coordinateChange = 0;
	private String userid = "";
	/**
	 * Read once in initUI from the "hbbjqr" preference. It decides which checks a long press on an
	 * hb alarm applies before HbalarmprocessActivity opens.
	 */
	private boolean ishbbjqr;
    /**
     * Set when guidance starts so that the first updatazlLayout call recentres the map on the fix.
     * That call clears it.
     */
    private boolean isStartZl = false;
    
    /**
     * X-axis labels 0..n-1 for the reading chart, rebuilt by getAxisXLables after each clear.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
	/**
	 * Counts ticks spent inside the circle. Odd counts draw a yellow outline and even counts a red
	 * one, both width 3, which makes the ring flash.
	 */
	int pbCount = 0;
	
	/**
	 * cs_list holds the reading strings plotted by the chart, read back from the temporary_point_*
	 * preferences.
	 */
	List<String> list_cs = new ArrayList<String>();
	private List<String> cs_list = new ArrayList<String>();

	/**
	 * Last fix returned by getBestLocation, or null when the platform has none.
	 */
	Location gps_location = null;
	boolean isOfflineMap = false;
	/**
	 * Fix projected into Constant.wkid. The runnable that locationed posts reads this field when
	 * it runs 400 ms later, not when it was posted.
	 */
	private Point wgspoint = null;
	
	//page从1开始
	int page_sw = 1;
	/**
	 * diarys_sw and List_diarys_xnhb accumulate entries across fetches until a tab click or
	 * refresh clears them.
	 */
	List<SwalarmEntity> diarys_sw = new ArrayList<SwalarmEntity>();
	List<XnhbalarmEntity> List_diarys_xnhb = new ArrayList<XnhbalarmEntity>();
	
	/**
	 * Only the newest hb page parsed by hbalarmHandler. List_diarys_hb below accumulates all pages
	 * and is the list hbAdapter and the item clicks index into.
	 */
	List<HbalarmEntity> List_hbalarmdata = new ArrayList<HbalarmEntity>();
	private String hbAlarmsum;
	private String hbAlarmnum;
	private String xnhbAlarmnum;
	
	int page_hb = 1;
	/**
	 * The hb list keeps its own page counter. getList_hb resets it to 1 on refresh and increments
	 * it otherwise.
	 */
	List<HbalarmEntity> List_diarys_hb = new ArrayList<HbalarmEntity>();



	/** GPS数据 */
	private double CurrentLongitude = 0, CurrentLatitude = 0,
			CurrentBearing = 0, CurrentSpeed = 0;
	/**
	 * Distance from the fix to the target, in the value updatazlLayout scales by 1000 before
	 * display.
	 */
	private double pointDistance=0;

	/**
	 * Starts at -1, so the first fix handled by locationed recentres the map.
	 */
	public int currentStatus = STATUS_ZX;


	/**
	 * Created during construction on the main thread, so BluetoothConnection posted here runs on
	 * the UI thread, and its retry sleeps block that thread.
	 */
	Handler BluetoothConnectionHandler = new Handler();

    SwitcherReceiver sReceiver;

	/** 54坐标 */
	private Handler change54Handler = new Handler(new Handler.Callback() {

		// Receives the reply to the w84Change54 request made by updata on each guidance tick. what
		// 1 carries the response string in obj, other codes are ignored, and the method always
		// returns false.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					String result = (String) msg.obj;
					if (result != null) {
						try {
							JSONObject json = new JSONObject(result);
							// If x or y is empty, the previous values stay on screen.
							if (json.getString("x").equals("")
									|| json.getString("y").equals("")) {
								return false;
							} else {
								text_coordinateType.setText("坐标(54):");

								// setScale(0, 4) rounds to a whole number with mode 4,
								// BigDecimal.ROUND_HALF_UP. "3512345.5" becomes 3512346 and
								// "3512345.49" becomes 3512345.
								textX.setText(String.valueOf(new BigDecimal(json.getString("x")).setScale(0, 4)));
								// The zone label follows the same split at longitude 118.5 that
								// updata used to choose the request: 118.4 shows 39 and 118.5
								// shows 40. A longitude of 0 leaves the label unchanged.
								if(currentGps_Longituden != 0){
									if(currentGps_Longituden < 118.5){
										text_fdd.setText("39");
									}else{
										text_fdd.setText("40");
									}
								}
								textY.setText(String.valueOf(new BigDecimal(json.getString("y")).setScale(0, 4)));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				default:
					break;
			}
			return false;
		}
	});

	/** 54坐标转84坐标 */
	public Handler p54change84Handler = new Handler(new Handler.Callback() {

		// Receives the reply to the w54Change84 request that LocationPb_Dialog sends when grid x/y
		// values were typed. A usable lon/lat becomes the guidance target, drawing starts from the
		// last Current position, and the dialog closes. Any exception from drawGuidance, such as a
		// non-numeric radius, is caught before dismiss, so the dialog stays open.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					String result = (String) msg.obj;
					if (result != null) {
						try {
							JSONObject json = new JSONObject(result);
							// The reply is dropped when lon is empty or lat is the string "0". The
							// dialog then stays open so the user can try again.
							if (json.getString("lon").equals("")
									|| json.getString("lat").equals("0")) {
								return false;
							} else {
								changelongitude = Double.parseDouble(json.getString("lon"));
								changelatitude = Double.parseDouble(json.getString("lat"));

								try {
									drawGuidance(CurrentLongitude, CurrentLatitude, changelongitude, changelatitude, edit_radiusStr);

									lonlatDialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
			return false;
		}
	});

	/** 2000坐标转84坐标 */
	public Handler p2000Changep84Handler = new Handler(new Handler.Callback() {

		// Same flow as p54change84Handler for the 2000-grid request, but the coordinates sit one
		// level deeper. The reply's "result" field is itself JSON text, for example
		// {"result":"{\"jd\":\"120.1\",\"wd\":\"31.2\"}"}, which yields a target of 120.1, 31.2.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					String result = (String) msg.obj;
					if (result != null) {
						try {
							JSONObject resultJson = new JSONObject(result);
							String resultJson2 = resultJson.getString("result");

							JSONObject json1 = new JSONObject(resultJson2);
							if (json1.getString("jd").equals("")
									|| json1.getString("wd").equals("0")) {
								return false;
							} else {
								changelongitude = Double.parseDouble(json1.getString("jd"));
								changelatitude = Double.parseDouble(json1.getString("wd"));

								try {
									drawGuidance(CurrentLongitude, CurrentLatitude, changelongitude, changelatitude, edit_radiusStr);

									lonlatDialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
			return false;
		}
	});

	public Handler p2000Change54Handler2 = new Handler(new Handler.Callback() {

		// Unwraps the same nested "result" text and writes x and y into textX and textY as
		// received, without rounding. The label is set from coordinateChange before the empty
		// check, so an empty reply still changes the label.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					String result = (String) msg.obj;
					if (result != null) {
						try {
							JSONObject resultJson = new JSONObject(result);
							String resultJson2 = resultJson.getString("result");

							JSONObject json1 = new JSONObject(resultJson2);
							if(coordinateChange % 2 == 0){
								text_coordinateType.setText("坐标(54):");
							}else{
								text_coordinateType.setText("坐标(2000):");
							}

							p2000Change54X2 = json1.getString("x");
							p2000Change54Y2 = json1.getString("y");
							if(p2000Change54X2.equals("") || p2000Change54Y2.equals("")){
								return false;
							}
							else{
								textX.setText(p2000Change54X2);
								textY.setText(p2000Change54Y2);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
			return false;
		}
	});

	/** 网络 */
	public Handler networkHandler = new Handler(new Handler.Callback() {

		// Handles the reply to the request sent by isNetworkUnobstructed. Any non-null reply
		// reapplies the drawer layout for the current login state; isUserId() true, meaning no
		// user, maps to commendState(false).
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					String result = (String) msg.obj;
					if (result != null) {
						if (!isUserId()) {
							boolean isbol = true;
							commendState(isbol);
						} else {
							boolean isbol = false;
							commendState(isbol);
						}
					}
					break;
				default:
					break;
			}
			return false;
		}

	});

	private String p2000Change54X2;
	private String p2000Change54Y2;

	private double currentGps_Speed;
	private double currentGps_Bearing;

	public Handler xnhbalarmHandler=new Handler(new Handler.Callback() {
		
		// Runs the xnhb alarm list in two passes. what 1 parses the reply of getList_xnhb into
		// List_diarys_xnhb and posts the list back as what 2, and what 2 hands it to xnhbAdapter.
		// what 0 is the network-failure path. Entries are appended, so a reload needs the list
		// cleared first, as the framlayout_xnhb tab does.
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				finishProgress();
				String result=(String)msg.obj;
				if(result!=null){
					try {
						JSONObject json=new JSONObject(result);
						hbxnalarmData = json.getString("data");
						// A "data" value of exactly "[]" means there are no alarms. Any other text
						// must parse as a JSON array, or the JSONException skips the whole batch.
						if (!hbxnalarmData.equals("[]")) {
							JSONArray array=new JSONArray(hbxnalarmData);
							for(int i=0;i<array.length();i++){
								JSONObject xnhbtemp=(JSONObject)array.get(i);
								XnhbalarmEntity xnhbalarm=new XnhbalarmEntity();

								// Each field is read in its own try, so a missing or mistyped key
								// resets only that field. Coordinates default to "0.0", which the
								// xnhb item click treats as not locatable, and text fields default
								// to empty.
								try {
									xnhbalarm.setJd84(xnhbtemp.getString("jd84"));
								} catch (Exception e) {
									e.printStackTrace();
									xnhbalarm.setJd84("0.0");
								}
								try {
									xnhbalarm.setWd84(xnhbtemp.getString("wd84"));
								} catch (Exception e) {
									e.printStackTrace();
									xnhbalarm.setWd84("0.0");
								}
								try {
									xnhbalarm.setId(xnhbtemp.getString("id"));
								} catch (Exception e) {
									e.printStackTrace();
									xnhbalarm.setId("");
								}
								try {
									xnhbalarm.setName(xnhbtemp.getString("name"));
								} catch (Exception e) {
									e.printStackTrace();
									xnhbalarm.setName("");
								}
								try {
									xnhbalarm.setBjlb(xnhbtemp.getString("bjlb"));
								} catch (Exception e) {
									e.printStackTrace();
									xnhbalarm.setBjlb("");
								}
								try {
									xnhbalarm.setBjlx(xnhbtemp.getString("bjlx"));
								} catch (Exception e) {
									e.printStackTrace();
									xnhbalarm.setBjlx("");
								}
								try {
									xnhbalarm.setBjyy(xnhbtemp.getString("bjyy"));
								} catch (Exception e) {
									e.printStackTrace();
									xnhbalarm.setBjyy("");
								}
								try {
									xnhbalarm.setMiss(xnhbtemp.getString("miss"));
								} catch (Exception e) {
									e.printStackTrace();
									xnhbalarm.setMiss("");
								}
								try {
									xnhbalarm.setDept(xnhbtemp.getString("dept"));
								} catch (Exception e) {
									e.printStackTrace();
									xnhbalarm.setDept("");
								}
								try {
									xnhbalarm.setImg(xnhbtemp.getString("img"));
								} catch (Exception e) {
									e.printStackTrace();
									xnhbalarm.setImg("");
								}

								List_diarys_xnhb.add(xnhbalarm);
							}

							// Sending what 2 to this same handler runs the adapter update on a
							// later pass of the main loop, after parsing has finished.
							xnhbalarmHandler.obtainMessage(2, List_diarys_xnhb).sendToTarget();

						} else {
							showToast("暂无虚拟航标报警");
							finishProgress();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				break;
			// what 0 is the failure code. It closes the progress dialog and shows a toast but
			// leaves the list as it was.
			case 0:
				finishProgress();
				showToast("网络不可用,请联系管理员");
				break;

				case 2:
				try {
					List_diarys_xnhb = (List<XnhbalarmEntity>) msg.obj;
					// A null or empty list leaves the adapter showing its previous data.
					if (List_diarys_xnhb != null && List_diarys_xnhb.size() > 0) {

						xnhbAdapter.setData(List_diarys_xnhb);

						xnhbAdapter.notifyDataSetChanged();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				default:
					finishProgress();
					break;
			}
			return false;
		}
	});
    
    public Handler hbalarmHandler = new Handler(new Handler.Callback() {
		// Drives the paged hb alarm list. what 1 parses one page into List_hbalarmdata and posts
		// it as what 2. what 2 appends the page to List_diarys_hb and refreshes hbAdapter. what 0
		// reports a network failure. Case 2, case 0, the default case and an empty page end the
		// pull-to-refresh animation.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finishProgress();
				showToast("网络不可用,请联系管理员");
				refreshComplete(listview_hb);
				break;
				
			case 1:
				finishProgress();
				String result = (String)msg.obj;
				if (result!=null) {
					try {
						JSONObject json = new JSONObject(result);
						hbalarmData = json.getString("data");
						// A "[]" page ends loading without changing the list. Pulling up past the
						// last page therefore leaves List_diarys_hb as it was, even though page_hb
						// has already advanced.
						if (hbalarmData.equals("[]")) {
							finishProgress();
							refreshComplete(listview_hb);
						}else {
							JSONArray array = new JSONArray(hbalarmData);
							for (int i = 0; i < array.length(); i++) {
								// hbtemp(这是object) 是从jsonarray里面拿来的，根据array.get(i)
								JSONObject hbtemp = (JSONObject) array.get(i);
								HbalarmEntity hbalarm = new HbalarmEntity();
				
								// Per-field defaults: lon and lat become 0, which the item click
								// rejects as not locatable. Flags become false, zdlist becomes
								// "[]", dbzt becomes 0, and text fields become empty.
								try {
									hbalarm.setLon(hbtemp.getDouble("lon"));
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setLon(0);
								}
								
								try {
									hbalarm.setLat(hbtemp.getDouble("lat"));
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setLat(0);
								}
								
								try {
									hbalarm.setHbid(hbtemp.getString("hbid"));//航标ID
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setHbid("");
								}
								try {
									hbalarm.setHbname(hbtemp.getString("hbname"));//航标名称
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setHbname("");
								}
								
								try {
									hbalarm.setId(hbtemp.getString("id"));//报警ID
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setId("");
								}
								try {
									hbalarm.setDbzt(hbtemp.getInt("dbzt"));//灯台状态
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setDbzt(0);
								}
								try {
									hbalarm.setImg(hbtemp.getString("img"));
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setImg("");
								}
								
								try {
									hbalarm.setReason(hbtemp.getString("reason"));
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setReason("");
								}
								try {
									hbalarm.setSim(hbtemp.getString("sim"));
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setSim("");
								}
								try {
									hbalarm.setLevel(hbtemp.getString("level"));//级别
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setLevel("");
								}
								try {
									hbalarm.setIsconfirm(hbtemp.getBoolean("isconfirm"));//是否已经处理
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setIsconfirm(false);
								}
								try {
									// zdlist is stored as JSON text. The item click copies it onto
									// the Navigation object with setZdlistStr.
									hbalarm.setZdListStr(hbtemp.getJSONArray("zdlist").toString());
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setZdListStr("[]");
								}
								
								try {
									hbalarm.setBjlx(hbtemp.getString("bjlx"));//报警类型
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setBjlx("");
								}
								try {
									hbalarm.setSfcsbj(hbtemp.getBoolean("sfcsbj"));//是否测试报警
								} catch (Exception e) {
									e.printStackTrace();
									hbalarm.setSfcsbj(false);
								}
								
								List_hbalarmdata.add(hbalarm);
							}
							hbalarmHandler.obtainMessage(2, List_hbalarmdata).sendToTarget();  
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}				
				}

				break;
				
			case 2:
				try {
					// List_hbalarmdata holds only the newest page, while List_diarys_hb
					// accumulates pages. Every refresh path clears both before getList_hb. For
					// example, a first page and two pull-ups of 20 rows each leave up to 60 rows.
					List_hbalarmdata = (List<HbalarmEntity>)msg.obj;
					if (List_hbalarmdata != null && List_hbalarmdata.size()>0) {
						List_diarys_hb.addAll(List_hbalarmdata);
						hbAdapter.setData(List_diarys_hb);
						hbAdapter.notifyDataSetChanged();
					}					
				} catch (Exception e) {
					e.printStackTrace();
				}				
				refreshComplete(listview_hb);
				break;
				
			default:
				finishProgress();
				refreshComplete(listview_hb);
				break;
			}		
			return false;
		}
	});
    
    public Handler alarmNumHandler = new Handler(new Handler.Callback() {
		// Updates the three tab badges from the reply to getList_alarmNum. countsw, countxnhb and
		// counthb are required: a missing one throws before any badge changes. counthbbjzs is
		// optional and falls back to "0". Nothing here hides a badge, so a badge shown earlier
		// stays visible.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finishProgress();
				break;
				
			case 1:
				finishProgress();
				String result = (String)msg.obj;
				if (result!=null) {
					try {
						JSONObject json = new JSONObject(result);
						alarmNumData = json.getString("data");
						if (!alarmNumData.equals("")) {
						    JSONObject json1 = new JSONObject(alarmNumData);
							swAlarmnum = json1.getString("countsw");
							xnhbAlarmnum = json1.getString("countxnhb");
							hbAlarmnum = json1.getString("counthb");
							
							// The total reaches the screen only through text_Hbsum below, which
							// the hb tab shows and the other tabs hide.
							try {
								hbAlarmsum = json1.getString("counthbbjzs");
							} catch (Exception e) {
								hbAlarmsum = "0";
							}
							
							// The sw and xnhb badges appear only when their count is not the
							// string "0".
							if (!swAlarmnum.equals("0")) {
								text_alarm_sw_num.setVisibility(View.VISIBLE);
								text_alarm_sw_num.setText(swAlarmnum+"");
							}
							if (!xnhbAlarmnum.equals("0")) {
								text_alarm_xnhb_num.setVisibility(View.VISIBLE);
								text_alarm_xnhb_num.setText(xnhbAlarmnum+"");
							}
							// The hb badge is always made visible. A zero count shows a yellow "!"
							// in place of a number.
							if (!hbAlarmnum.equals("0")) {
								text_alarm_hb_num.setVisibility(View.VISIBLE);
								text_alarm_hb_num.setText(hbAlarmnum+"");
							}else {
								text_alarm_hb_num.setVisibility(View.VISIBLE);
								text_alarm_hb_num.setTextColor(Color.rgb(255, 255, 0));
								text_alarm_hb_num.setText("!");
							}
							text_Hbsum.setText("航标报警总数:"+hbAlarmsum);
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}				
				}
				break;			
			default:
				finishProgress();
				break;
			}		
			return false;
		}
	});
	
	Point pointCenter = null;
	
	private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
		// Registered in onCreate for ACTION_STATE_CHANGED. Only the final states act: STATE_OFF
		// tears down both connections, hides image_cs_bluetooth and clears
		// BaseApplication.isbluetooth, and STATE_ON refreshes the drawer's Bluetooth row.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
				case BluetoothAdapter.STATE_OFF:
					Log.d("aaa", "STATE_OFF 手机蓝牙关闭");
					image_cs_bluetooth.setVisibility(View.GONE);
					mble.disconnectDevice();
					mble.disconnectLocalDevice();
					showToast("手机蓝牙已关闭,请手动开启");
					// Clearing the flag stops onResume from attempting a reconnect until the saved
					// state is read as connected again.
					BaseApplication.isbluetooth  = false;
					setBluetoothName();
					break;
					
				case BluetoothAdapter.STATE_TURNING_OFF:
					Log.d("aaa", "STATE_TURNING_OFF 手机蓝牙正在关闭");
					break;
					
				case BluetoothAdapter.STATE_ON:
					Log.d("aaa", "STATE_ON 手机蓝牙开启");
					setBluetoothName();
					break;
					
				case BluetoothAdapter.STATE_TURNING_ON:
					Log.d("aaa", "STATE_TURNING_ON 手机蓝牙正在开启");
					break;

				default:
					break;
				}
			}
		}
	};
	
    //接收手机GPS广播 
    private BroadcastReceiver gpsStatusReceiver = new BroadcastReceiver() {
		// Keeps BaseApplication.isGps in step with the system GPS switch. ready() sets the first
		// value, and each PROVIDERS_CHANGED broadcast updates it. locating reads the flag to
		// decide whether to prompt the user to enable GPS.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
				BaseApplication.isGps = getGPSState(context);
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	HolloBluetooth.OnHolloBluetoothCallBack bleCallBack = new HolloBluetooth.OnHolloBluetoothCallBack() {
		// Callback that onResume and BluetoothConnection pass to mble.connectDevice. State 3
		// resets the link, the drawer row and the reading panel, and clears isStart and
		// isReceiveData, so later bytes are dropped until the panel is opened again.
		@Override
		public void OnHolloBluetoothState(int state) {
			// 3: 蓝牙设备已断开
			if (state == 3) {
				Toast.makeText(mContext, "蓝牙设备已断开", Toast.LENGTH_SHORT).show();
				image_cs_bluetooth.setVisibility(View.GONE);
				mble.disconnectDevice();
				mble.disconnectLocalDevice();
				BaseApplication.isbluetooth = false;
				bluetoothText.setText("蓝牙");
				setBluetoothName();
				
				line_waterHeight.setVisibility(View.GONE);
				line_chart.setVisibility(View.GONE);
				
				isReceiveData = false;
				isStart = false;
				
			}
		}

		@Override
		public void OnReceiveData(byte[] recvData) {
			// Bytes reach spliteStr only while isReceiveData is true, which the image_cs_bluetooth
			// toggle sets. addLogText needs bluetoothHandler, which initBluetooth creates in the
			// same onResume branch that registers this callback.
			if (isReceiveData) {
				addLogText(recvData, Color.rgb(255, 0, 0), recvData.length);
			}
		}
	};
	

	/**
	 * isStart becomes true the first time the reading panel opens. The line_waterHeight click
	 * toggles the chart only while it is true.
	 */
	private boolean isStart = false;//蓝牙验证
	private byte[] strData = null;//蓝牙数据
	/**
	 * Gate for incoming Bluetooth bytes, switched by image_cs_bluetooth and cleared on disconnect
	 * or connection failure.
	 */
	private boolean isReceiveData = false;

	public Handler mHandler = new Handler(new Handler.Callback() {
		
		// Main-thread handler shared by several callers. It delays the processData and locationed
		// runnables and is passed to UpdateBusiness and GpsUtils. arg1 -100 reports that the
		// installed version is current, what -50 reports a network error, and anything else is
		// ignored.
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.arg1 == -100) {
				showToast("当前已是最新版本!");
			}else if (msg.what == -50) {
				showToast("网络错误！");
			}
			
			return false;
		}
	});
	
	
	Handler pbzlhandler = new Handler(new Handler.Callback() {
		
		// Central switch for guidance. what 1, sent by MyThread every 500 ms, swaps the start and
		// stop buttons and redraws through getGpsLocation(1). what 2 ends guidance quietly. what
		// 3, sent by the exit dialog, also stops BwzyThread and may reopen an input dialog.
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				image_start_zl.setVisibility(View.GONE);
				image_end_zl.setVisibility(View.VISIBLE);
				getGpsLocation(1);
			}else if (msg.what == 2) {
				isRange = false;
				image_start_zl.setVisibility(View.VISIBLE);
				image_end_zl.setVisibility(View.GONE);
				myLocationLayer.setVisible(true);
				myLocationzlhxLayer.setVisible(true);
				
				linear_guide1.setVisibility(View.GONE);
				
				stopThread();
                finishPbzlTask();
			}else if (msg.what == 3) {
				BaseApplication.isOpenleading = 0;
				isRange = false;
				image_start_zl.setVisibility(View.VISIBLE);
				image_end_zl.setVisibility(View.GONE);
				linear_guide1.setVisibility(View.GONE);
				
				linear_showinfo.setVisibility(View.VISIBLE);
				
				stopThread();
				stopBwzyThread();
                finishPbzlTask();
				
                // isOpenZlDialog still holds the source of the last guidance: 1 for
                // LocationPb_Dialog or 2 for drawpbzlButtomHb_Dialog. Exiting therefore reopens
                // that dialog, and only its cancel button sets the flag back to 0.
                if (BaseApplication.isOpenZlDialog == 1) {
                	LocationPb_Dialog(CurrentLongitude,CurrentLatitude);
				}else if (BaseApplication.isOpenZlDialog == 2) {
					drawpbzlButtomHb_Dialog();
				}
                
			}
			return false;
		}
	});
	
	/**
	 * 定位监听器
	 */
	private LocationListener locationListener = new LocationListener() {
		// 位置发生改变后调用
		public void onLocationChanged(Location location) {
			// Platform GPS listener registered in onResume with a 2000 ms interval and a 0.05
			// minimum distance. Every fix is stored in BaseApplication, and the fix may be null
			// after the first check is skipped.
			if (location != null) {
				BaseApplication.gps_newLocation = location;
				BaseApplication.currentLocation = location;
				
				// The marker and accuracy label are redrawn only while guidance is off. During
				// guidance, the MyThread ticks and updatazlLayout do the drawing from the same
				// stored fix.
				if (BaseApplication.isOpenleading == 0) {
					Point updataPoint = (Point) GeometryEngine.project(location.getLongitude(), location.getLatitude(), SpatialReference.create(Constant.wkid));
					addMyLocationLayer(updataPoint,location);
					float accuracy = location.getAccuracy();
					text_satellite_star.setText("精度\n±" + DateUtil.keepPointnumber(Double.parseDouble(String.valueOf(accuracy)), 0) + "米");
					
					// An accuracy of 50 or better sets DW_SUCCESS to 1 and shows the still icon.
					// Anything worse sets DW_SUCCESS to 0 and restarts the spinning animation, so
					// the icon spins while the fix is poor. For example, 12.0 shows the still icon
					// and 80.0 shows the spinner.
					if (accuracy <= 50) {
						DW_SUCCESS = 1;
						iv_location.setImageResource(R.drawable.main_icon_location_focused);
					}else {
						DW_SUCCESS = 0;
						iv_location.setImageResource(R.anim.location_progress_anim);
						AnimationDrawable animation = (AnimationDrawable) iv_location.getDrawable();
						if (animation != null) {
							animation.start();
						}
					}
					
				}

			}
		}
		// Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// Provider status changes are only logged; positioning continues through
			// onLocationChanged.
			switch (status) {
			case LocationProvider.AVAILABLE:
				Log.i("MapActivity", "当前GPS状态为可见状态");
				break;
			case LocationProvider.OUT_OF_SERVICE:
				Log.i("MapActivity", "当前GPS状态为服务区外状态");
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				Log.i("MapActivity", "当前GPS状态为暂停服务状态");
				break;
			}
		}
		// Provider被enable时触发此函数，比如GPS被打开
		public void onProviderEnabled(String provider) {
			// These two callbacks keep BaseApplication.isGps current alongside gpsStatusReceiver.
			showToast("GPS开启");
			BaseApplication.isGps = true;
		}
		// Provider被disable时触发此函数，比如GPS被关闭
		public void onProviderDisabled(String provider) {
			showToast("GPS关闭");
			BaseApplication.isGps = false;
		}
	};
	
	GnssStatus.Callback gnss_callback = new GnssStatus.Callback() {
		// Used from API 24 on, where onResume registers it in place of gpd_listener. It stores the
		// satellite count the platform reports.
		@Override
		public void onSatelliteStatusChanged(GnssStatus status) {
			BaseApplication.starCount = status.getSatelliteCount();
		}
	};

	GpsStatus.Listener gpd_listener = new GpsStatus.Listener() {

		// Pre-API-24 counterpart of gnss_callback. On each satellite-status event it walks the
		// satellite list and stops once the count exceeds getMaxSatellites.
		@Override
		public void onGpsStatusChanged(int event) {

			switch (event) {
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

				GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);

				int maxSatellites = gpsStatus.getMaxSatellites();

				Iterator<GpsSatellite> iters = gpsStatus.getSatellites()
						.iterator();
				int count = 0;
				// The loop stops after at most maxSatellites + 1 steps. With 30 satellites listed
				// and a maximum of 255, all 30 are counted.
				while (iters.hasNext() && count <= maxSatellites) {
					iters.next();
					count++;
				}
				
				BaseApplication.starCount = count;
				
				break;
			}
		}

	};

	/**
	 * Order matters. Receivers and static resets come first, setContentView must precede initUI,
	 * and initUI must precede initMap because initMap's myLocationInfo uses iv_location. If BLE is
	 * unsupported or the local adapter cannot be opened, the activity finishes without building
	 * the UI.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register = true;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Clearing currentLocation makes locationed treat the first new fix as stationary, because
		// it zeroes speed and bearing while this is null.
		BaseApplication.currentLocation = null;
		BaseApplication.gps_newLocation = null;
		BaseApplication.mapPoint = null;

		// Reset so the satellite callbacks set a fresh count for this screen.
		BaseApplication.starCount = 0;

		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// ready() declares Exception, so both registrations share one try. If ready fails, the
		// Bluetooth receiver stays registered but the GPS receiver does not.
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
		// A VALID license result is recorded in preferences through SharePrefrenceUtil.setValid.
		// Any other result leaves that preference unchanged.
		if (val == LicenseResult.VALID) {
			SharePrefrenceUtil.setValid(mContext, true);
		}

		// userid is read only here, so the login state is fixed for the life of this instance. The
		// logout paths finish the activity rather than update the field.
		userid = spf.getString("userid", "");

		// Lets switchMapLayer be triggered by a broadcast as well as by direct calls.
		sReceiver = new SwitcherReceiver();
		IntentFilter filter = new IntentFilter("cn.ienc.layer.change");
		registerReceiver(sReceiver, filter);

		setContentView(R.layout.activity_hymap1);
		addActivity();

		// 检测新版本
		UpdateBusiness updateBusiness = new UpdateBusiness();
		// Checks for a new version with a fresh Handler on the main thread; no message code is
		// acted on for this startup check.
		updateBusiness.getVersion(client, this, new Handler(), false);

		initSpiral();
		mble = HolloBluetooth.getInstance(getApplicationContext());
		// connectLocalDevice must succeed for the screen to build. Otherwise the activity toasts
		// and finishes, and Android then goes straight to onDestroy without onResume.
		if (mble.isBleSupported() && mble.connectLocalDevice()) {
			// 本地蓝牙设备可用，初始化界面
			initUI();
			initMap();
			isFilehas();
			isLocationFilehas();
			
			// Extras from the launching intent, such as "obj" or "VIEW", are applied only for a
			// logged-in user at creation. Later intents go through onNewIntent without this check.
			if (!isUserId()) {
				processData(getIntent());
			}
			// The thread is named "Grab thread"; its handler's handleMessage body is empty, so the
			// message sent below has no effect.
			handlerThread = new HandlerThread("Grab thread");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				
			}};
			handler.sendEmptyMessage(1);
			// Built once and reused, so updatazlLayout can show and cancel the same toast on every
			// tick.
			zltoast = Toast.makeText(this, "已经入抛标范围.警报响起", Toast.LENGTH_SHORT);

			pbzlColor = Color.rgb(255, 0, 0);

			pbzlWidth = (float) (1);

			// isUserId() is true when no user is stored, so the logged-in drawer layout is
			// commendState(true) on the !isUserId() branch.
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
		// Runs on every onResume. It makes sure the szhd directory and szhd.db file exist on
		// external storage, then opens the app database through DBHelper and the external file
		// directly. createNewFile failures are only logged; openOrCreateDatabase creates the file
		// in any case.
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
		// Copies the saved Bluetooth state, MAC address and name into BaseApplication statics
		// before onResume decides whether to connect. Any exception resets all three to the
		// disconnected values.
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

		// ArcGIS draws layers in the order they are added: the tiled base map lies at the bottom,
		// the position and guide layers above it, and the data layers and drawHbpresLayer on top.
		// drawHbpresLayer exists only when logged in, so addHblayout and removeHbPreslayout need a
		// logged-in user.
		mapView = (MapView) findViewById(R.id.map);

		mapView.setAllowMagnifierToPanMap(true);

		// 设置背景色
		mapView.setMapBackground(Color.parseColor("#F7F4F3"), 255, 255, 255);

		mapView.setAllowRotationByPinch(false);

		mapView.enableWrapAround(false);

		// Base map from the tiled service at Constant.TILEURL; every projected point in this class
		// uses Constant.wkid as its spatial reference.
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

		// Positioning starts before the data layers exist; its callbacks draw only on the position
		// layers created above.
		myLocationInfo();

		// Each data layer's visibility is restored from its own preference, which switchMapLayer
		// later reads again when the layer switcher changes it.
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
		// Listeners are attached last so that they only ever see a map whose layers are all in
		// place.
		mapView.setOnStatusChangedListener(new OnMapStatusChangedListener());
		mapView.setOnZoomListener(new OnMapZoomListener());
		mapView.setOnSingleTapListener(new OnMapSingleTapListener());
		mapView.setOnPanListener(new OnMapPanListener());
		mapView.setOnTouchListener(new OnMapTouchListener(mContext, mapView));
	}

	private void initSpiral() {
		// 指南针初始化

		mCompassManager = CompassManager.getInstance();
		// Called from onCreate and again in every onResume, because onStop unbinds the compass.
		mCompassManager.init(this);
	}


	/**
	 *  地图单击事件
	 */
	class OnMapSingleTapListener implements OnSingleTapListener {

		private static final long serialVersionUID = 1L;

		/**
		 * Synchronized on the listener instance, so taps are tested one at a time.
		 */
		@Override
		public void onSingleTap(final float x, final float y) {
			// 如果没有登录，跳过图层检测
			synchronized (this) {
				// Layers are offered the tap in a fixed order: station, boat, navigation, pier,
				// xnhb. The first layerClick that returns true consumes it. A logged-out user has
				// no data layers, and the tap is ignored.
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

		/**
		 * Fires once the map view itself reaches INITIALIZED. It reveals the map controls, hides
		 * the hat view, and loads station data for a logged-in user.
		 */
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

		/**
		 * While guidance runs, releasing a pan restarts the recentre countdown. BwzyCount goes to
		 * -1 and BwzyThread, started only once, adds 1 each second. Recentring through
		 * getGpsLocation(2) begins on the sixth tick, at count 5, and then repeats every second
		 * until another pan resets the count or the thread stops.
		 */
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

		/**
		 * Touch-down leaves follow mode (currentStatus -1), so later fixes no longer recentre the
		 * map. Touch-up posts a ZoomEvent so layers reload for the new extent, and closes a track
		 * that the track flag does not pin. Returning super.onTouch keeps the standard ArcGIS
		 * gestures.
		 */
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
	 * Called from onResume after a successful connectDevice. It posts BluetoothConnection, sets
	 * the long press on the reading panel, and creates bluetoothHandler on the main thread, so
	 * spliteStr runs on the UI thread and may update views. Every what-17 message is decoded as
	 * UTF-8 and split, whatever its arg1.
	 */
	private void initBluetooth() {
		// 蓝牙连接相关
		BluetoothConnectionHandler.post(new BluetoothConnection());
		line_waterHeight.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// A long press opens WaterMeasurementActivity with type 2 only when a boatId is
				// saved in preferences; otherwise it only shows a toast.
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
		// The inner switch has only a default branch, so every what-17 message goes to spliteStr
		// regardless of arg1.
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

		// The raw bytes travel in obj and their length in arg2. bleCallBack passes a colour value
		// as messageNumber, and the handler ignores it.
		Message msg = new Message();
		msg.what = 17;
		msg.arg1 = messageNumber;
		msg.arg2 = byteLen;
		msg.obj = Log;
		bluetoothHandler.sendMessage(msg);

	}

	/**
	 * Splits a text frame into readings, converts each from centimetres to metres, and keeps
	 * values between 5 and 50 in temp_list. For example, "DT1234" splits into "" and "1234": the
	 * empty part hides the reading, then 12.34 is shown and appended. The readings are mirrored
	 * into the temporary_* preferences for the chart. A non-numeric part throws, is caught, and
	 * abandons the rest of the frame.
	 */
	public void spliteStr(String str) {
		try {
			String[] temp = null;
			// "DTE" is tested first because a frame containing it also contains "DT". Splitting on
			// "DT" alone would leave a leading E on each part, and that part would then fail to
			// parse.
			if (str.contains("DTE")) {
				temp = str.split("DTE");
			} else if (str.contains("DT")) {
				temp = str.split("DT");
			} else {
				return;
			}
			int count = temp.length;
			for (int i = 0; i < count; i++) {

				// Strips carriage returns, a run of five newlines, and spaces before the empty and
				// numeric checks.
				String yy = temp[i].replaceAll("\r|\n\n\n\n\n| ", "");
				if (StringUtils.isEqual("", yy)) {
					tv_m.setVisibility(View.GONE);
					waterHeight.setVisibility(View.GONE);
				} else { // cm转换为m
					double waterHigh = Double.valueOf(yy) / 100;
					// Readings outside 5–50 m hide the value but are not stored. For example, 450
					// cm gives 4.5 and 5100 cm gives 51.0, and both are hidden.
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
			// temporary_dept always receives the newest reading, while temporary_point_one to five
			// hold the readings in arrival order for the chart.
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
			
			// A sixth reading writes no keys and then clears the list, so the next reading starts
			// again at temporary_point_one. Keys two to five keep their earlier values until they
			// are overwritten.
			if(temp_list.size() > 5){
				temp_list.clear();
			}
			// The chart is rebuilt from preferences after every frame, even when that frame added
			// nothing.
			temporaryCsHistoryGuiJi();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts positioning with the location icon spinning until a fix arrives. When isVpnUsed() is
	 * true, it uses the ArcGIS LocationDisplayManager and resets isArcgisStopLocationCount so
	 * MyLocationListener accepts the next fix. Otherwise it prompts to enable GPS, or reads the
	 * last platform fix through getGpsLocation(3).
	 */
	private void myLocationInfo() {
		iv_location.setImageResource(R.anim.location_progress_anim);
		AnimationDrawable progressAnimation = (AnimationDrawable) iv_location.getDrawable();
		if (progressAnimation != null) {
			progressAnimation.start();
		}

		// ArcGIS's own marker, pings and accuracy circle are turned off because addMyLocationLayer
		// draws the position itself.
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
			// GpsUtils.gpsListener2 handles the disabled-GPS case; once GPS is on, the last known
			// fix is applied at once.
			if (!GpsUtils.isOPenGPS(MapActivity.this)) {

				GpsUtils.gpsListener2(MapActivity.this, MapActivity.this);
			} else {
				getGpsLocation(3);
			}
		}
	}

	/**
	 * Looks up the drawer and overlay views, makes this activity their click listener, and builds
	 * the alarm lists through initBjView. For a logged-in user it also fetches the badge counts
	 * and the first hb page. initEvent runs first because it only needs mDrawer.
	 */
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
		// Consuming every touch stops it reaching the map underneath, and ACTION_UP is turned into
		// a click so click listeners still fire.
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
		// Tapping the dimmed background closes the layer switcher when it is open.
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
		// Read once here. Changing the preference later takes effect only on the next activity
		// instance.
		ishbbjqr = spf.getBoolean("hbbjqr", false);
		initBjView();
		// Logged-in users get their badge counts and first hb page as soon as the UI exists,
		// before any drawer is opened.
		if (!isUserId()) {
			getList_alarmNum();
			refresh_hb = true;
			getList_hb();
		}

		try{
			// A stored 0 becomes 1, and any other value is written back unchanged. onResume
			// repeats the same step.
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

	/**
	 * Only onDrawerOpened does work; the other callbacks are empty.
	 */
	private void initEvent() {
		this.mDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {

			public void onDrawerStateChanged(int paramAnonymousInt) {

			}

			public void onDrawerSlide(View paramAnonymousView,
					float paramAnonymousFloat) {

			}

			public void onDrawerOpened(View paramAnonymousView) {
				// Only the drawer tagged "right" reloads. While logged in and not guiding, it
				// resets the paging and lists, then fetches the badge counts and page 1 of hb
				// alarms. Every drawer view needs a tag, because equals is called on getTag().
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

	/**
	 * Opens the target-input dialog for guidance from the given position. The user enters a radius
	 * and either a longitude and latitude, in the format chosen by CustomLocationDialog.dfmTemp,
	 * or grid x and y values sent for conversion. Decimal input draws at once through
	 * drawGuidance; grid input draws when p2000Changep84Handler or p54change84Handler receives the
	 * reply.
	 */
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

				// The guidance flags are set and the position layers hidden before any input is
				// checked. If validation fails, the dialog stays open in that state until its
				// cancel button resets the flags.
				BaseApplication.isOpenleading = 1;
				BaseApplication.isOpenZlDialog = 1;
				myLocationLayer.setVisible(false);
				myLocationzlhxLayer.setVisible(false);
				isStartZl = true;
				// With GPS off, the user is prompted through mHandler and nothing is drawn. The
				// dialog stays open for another try.
				if (!GpsUtils.isOPenGPS(mContext)) {
					GpsUtils.gpsListener(mContext, MapActivity.this, mHandler);
				} else {
					// The radius is checked first and applies to both decimal and grid input.
					if (edit_radiusStr.isEmpty()) {
						showToast("请输入抛标指引半径");
					} else if (edit_x54Str.isEmpty() && edit_y54Str.isEmpty()) {
						// The decimal path is used only when both grid fields are empty; a single
						// filled grid field sends a conversion request instead.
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

						// ConvertLatlng.convertToDecimal combines the parts into decimal degrees.
						// Format 2 passes 0.0 seconds, and format 1 uses the degrees as they were
						// typed.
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
						// String concatenation prints very small or very large doubles in
						// scientific form, such as 1.0E-4. The contains("E") test below rejects
						// those values.
						String changelongitudeStr = changelongitude + "";
						String changelatitudeStr = changelatitude + "";
						String changelongitudeStr1 = (int) changelongitude + "";
						String changelatitudeStr1 = (int) changelatitude + "";
						if (changelongitudeStr.contains("E")
								|| changelatitudeStr.contains("E")) {
							showToast("输入的坐标有误,请重新输入");
						} else {
							// The integer parts must have three digits for longitude and two for
							// latitude: 120.5 with 31.25 passes, while a longitude of 99.9 or a
							// latitude of 5.2 shows the error toast. A minus sign counts as a
							// digit, so a latitude of -12.3 is rejected.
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
						// p2000And84change84Count selects the grid: 0 sends a 2000 request and 1
						// sends a 54 request. Any other value sends nothing, and the dialog stays
						// open.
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

		// Cancel clears the LocationPaoBao preference and both guidance flags, which also stops
		// pbzlhandler what 3 from reopening this dialog.
		lonlatDialog
				.setOnNegativeListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						SharePrefrenceUtil.setLocationPaoBao(MapActivity.this,
								0);
						BaseApplication.isOpenleading = 0;
						BaseApplication.isOpenZlDialog = 0;
						lonlatDialog.dismiss();
					}
				});
		lonlatDialog.show();
	}

	@Override
	public void onClick(View v) {

		// Drawer items that open other screens show Constant.zyHint while guidance runs
		// (isOpenleading 1). Items that need a login check isUserId() first, and it returns true
		// when no user is stored.
		switch (v.getId()) {

		case R.id.line_waterHeight:// 水深当前值


			try {
				// The chart toggles only after the reading panel has been opened (isStart) and at
				// least one reading is saved in temporary_dept; otherwise the chart is hidden.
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
				// When the SearchPaoBao preference is 1, the start button only shows a toast and
				// the dialog does not open.
				if (SharePrefrenceUtil.getSearchPaoBao(MapActivity.this) == 1) {
					showToast("\u60a8\u6b63\u5728\u4f7f\u7528\u6807\u4f4d\u6307\u5f15\u529f\u80fd");
				} else {
					// The click parity sets LocationPaoBao: the first click writes 1, the second
					// writes 0, and so on.
					pbclickCount++;
					if (pbclickCount % 2 == 0) {

						SharePrefrenceUtil
								.setLocationPaoBao(MapActivity.this, 0);

					} else {

						SharePrefrenceUtil
								.setLocationPaoBao(MapActivity.this, 1);

					}
					try {
						// The dialog starts from the newest platform fix when there is one, and
						// otherwise from the last position stored by locationed.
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

			// Opening the panel hides the old value until a new frame arrives and starts accepting
			// bytes. Closing it stops accepting bytes and hides the chart.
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
			// Logging out clears the stored userid and finishes this activity, because userid is
			// read only once in onCreate.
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
			// The same guard appears on every screen-opening item below: while guidance runs, only
			// a toast appears.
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
					// Request code 5 asks the system to turn Bluetooth on. onActivityResult has no
					// case for 5, so the user opens the device list with a second tap.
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
			// This ExitDialog has no listeners attached here; the Back-key path through exitapp()
			// is the one that attaches handlers.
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
				// The hb tab resets its paging and both hb lists before refetching, so the list is
				// rebuilt from page 1.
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

				// The xnhb tab clears the sw and hb lists as well as its own. The xnhb request
				// always asks for page 1 of 100.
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

				// The sw tab resets page_sw and sets refresh_sw, so onEvent(SwalarmEvent) replaces
				// rather than appends.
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

	/**
	 * Rebuilds the chart from preferences rather than from temp_list. It runs only when
	 * temporary_dept is non-empty, collects the non-empty temporary_point_one to five values in
	 * order into cs_list, resets the x labels to 0..n-1, and redraws.
	 */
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

	/**
	 * 标位指引半径输入弹框。
	 */
	public void drawpbzlButtomHb_Dialog() {
		// The bottom info panel is hidden before this dialog opens.
		closeAll();// 关闭其他的弹框
		// A saved Zldw point becomes the target only when both coordinates are non-zero. Otherwise
		// the target from the previous guidance stays in changelongitude and changelatitude.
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
				// This polyline is started from the Current position but is not drawn by this
				// listener.
				Polyline buttom_line = new Polyline();
				Point button_startPoint = GeometryEngine.project(
						CurrentLongitude, CurrentLatitude,
						SpatialReference.create(Constant.wkid));
				buttom_line.startPath(button_startPoint);

				edit_radiusStr = edit_radius.getText().toString();
				if (edit_radiusStr.isEmpty()) {
					showToast("\u8bf7\u8f93\u5165\u629b\u6807\u534a\u5f84");
				} else {
					// GPS is checked before any flag is set, so cancelling the GPS prompt leaves
					// guidance off.
					if (GpsUtils.isOPenGPS(mContext) == false) {
						GpsUtils.gpsListener(mContext, MapActivity.this,
								mHandler);
						return;
					}

					// isOpenZlDialog 2 tells pbzlhandler what 3 to reopen this dialog when
					// guidance is exited.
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

	/**
	 * 抛标指引
	 * 
	 */
	public void drawGuidance(double Currentlongitude, double Currentlatitude,
			double pblongitude, double pblatitude, String radius) {

		// Draws the first guidance frame on drawLocationGuideLayer: the position marker, a dashed
		// line to the target, the target dot and the radius circle, plus a heading line when
		// moving. startThread then starts the 500 ms ticks. The first tick clears this layer and
		// hands drawing to updatazlLayout's four layers, so this frame lasts about half a second.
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
			// A null id array is treated as an empty layer; otherwise the first graphic is
			// replaced rather than stacked.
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

		// parseDouble throws on a non-numeric radius before startThread, so guidance ticks never
		// begin in that case. The circle outline uses the current pbzlColor and pbzlWidth.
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

		// A speed of exactly 0 draws no heading line. Up to 0.5 the compass orientation replaces
		// the GPS bearing, and above 0.5 the bearing is used.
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
		// startThread does nothing if a tick thread is already running, so calling drawGuidance
		// again changes the first frame only.
		startThread();
	}

	// 展示绑定终端数据接口
	public void ZdBindingHb_Dialog(List<ZdBindHbEntity> list_hb) {

		// Shows the given list in a dialog whose negative button only dismisses it.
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
		// Returns the package's versionName, or null if the lookup throws.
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

	public void getAxisXLables() {

		// Appends one label per cs_list entry. Callers clear mAxisXValues first; otherwise labels
		// would be added twice.
		for (int i = 0; i < cs_list.size(); i++) {
			mAxisXValues.add(new AxisValue(i));
		}
	}

	/**
	 * 显示数值
	 */
	public void showLineChart() {
		// 设置滚动与触摸
		line_chart.setScrollEnabled(true);
		// Enables scrolling and touch selection, then draws through DrawChart. DrawChart also sets
		// the same touch listener, so the second assignment simply replaces the first.
		line_chart.setValueTouchEnabled(true);
		line_chart.setFocusableInTouchMode(true);
		line_chart.setViewportCalculationEnabled(true);

		List<PointValue> firstChart = getAxisPoints();// 获取数据

		DrawChart(line_chart, firstChart, mAxisXValues);// 绘制图表
		line_chart.setOnValueTouchListener(new ValueTouchListener());
	}

    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex,
                                    PointValue value) {
            // pointIndex is used directly as an index into cs_list to show the raw string of the
            // touched point.
            showToast("水深值:" + cs_list.get(pointIndex));
        }

        @Override
        public void onValueDeselected() {

        }
    }

    //点
    public List<PointValue> getAxisPoints() {//初始化真实数据
        // x is the entry's position in cs_list and y is its negated value, so larger readings plot
        // lower. For example, "12.34" at index 2 becomes (2, -12.34). Blank entries are skipped
        // but still advance j, leaving a gap in x.
        List<PointValue> points = new ArrayList<>();
        int j = 0;
        for (String js : cs_list) {
            String ms = js.replaceAll("\r|\n| ", "");
            if (!"".equals(ms) && !" ".equals(ms)) {
                PointValue value = new PointValue(j, -Float.valueOf(ms), Color.RED);
                points.add(value);
            }
            j++;
        }
        return points;
    }

    /**
     * 图表
     */
    public void DrawChart(LineChartView line_chart, List<PointValue> points, List<AxisValue> mAxisXValues) {
        // One white line with circular points and no labels or smoothing. Only the x axis draws
        // grid lines, and zoom is horizontal, up to 3×.
        List<NewLine> linesList = new ArrayList<>();
        NewLine line = new NewLine(points);//连线点
        line.setColor(Color.WHITE).setPointRadius(3);//连线颜色-折点大小
        line.setShape(ValueShape.CIRCLE);//折线点样式--圆形
        line.setHasLabels(false);
        line.setCubic(false);
        linesList.add(line);
        LineChartData lineChartData = initDatas(linesList);
        //设置其它数据
        lineChartData.setValueLabelBackgroundEnabled(false);
        lineChartData.setValueLabelsTextColor(Color.parseColor("#4B5668"));

        Axis axisX = new Axis();  //X轴
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.parseColor("#4B5668"));  //设置字体颜色
        axisX.setTextSize(9);//设置字体大小

        axisX.setMaxLabelChars(1); //标签最多字符数
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        lineChartData.setAxisXBottom(axisX);
        axisX.setHasLines(true); //是否显示网格线


        Axis axisY = new Axis();
        axisY.setName("水深(米)");
        axisY.setTextSize(7);//设置字体大小
        axisY.setMaxLabelChars(2);
        axisY.setTextColor(Color.parseColor("#4B5668"));
        lineChartData.setAxisYLeft(axisY);
        //以上是设置坐标轴、网格线

        //允许交互
        line_chart.setInteractive(true);
        //设置为仅能水平缩放
        line_chart.setZoomType(ZoomType.HORIZONTAL);
        //设置缩放倍数
        line_chart.setMaxZoom((float) 3);
        //设置是否可以缩放
        line_chart.setZoomEnabled(true);

        line_chart.setLineChartData(lineChartData); //填充数据到line_char中
        // The current viewport is set to x 0–5 after the data is attached, so about six points fit
        // on screen and more scroll horizontally, while y keeps the full range of the maximum
        // viewport.
        Viewport v = new Viewport(line_chart.getMaximumViewport());
        v.left = 0;  //一页显示5组数据，可以左右滑动
        v.right = 5;
        line_chart.setCurrentViewport(v);
        line_chart.setOnValueTouchListener(new ValueTouchListener());
    }

    /*
     * 初始化LineChartData
     *
     * @param lines 所有的Line类
     * @return LineChartData
     */
    public static LineChartData initDatas(List<NewLine> lines) {
        LineChartData data = new LineChartData(lines);
        return data;
    }

    private boolean isUserId() {

        // Returns true when userid is empty, that is, when nobody is logged in; !isUserId()
        // therefore guards the logged-in paths.
        return userid.equals("");
    }

    private void showExitZlDialog() {
        //普通对话框
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(MapActivity.this);
        // Not cancellable, so exiting guidance needs an explicit confirm or cancel.
        normalDialog.setCancelable(false);
        normalDialog.setMessage("确定要退出指引吗?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        zltoast.cancel();

                        // The circle style is reset before what 3 is sent, so the next guidance
                        // starts with the red, width-1 outline.
                        pbzlColor = Color.rgb(255, 0, 0);
                        pbzlWidth = 1;
                        BaseApplication.isOpenleading = 0;
                        VibratorUtil.Vibrate(MapActivity.this);
                        Message message = new Message();
                        message.what = 3;
                        pbzlhandler.sendMessage(message);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    //接收探测数量信息
    public void onEvent(ProbesNumberEvent event) {
        // EventBus delivers events to onEvent methods by parameter type. A null count is treated
        // as a failed request, and "0" hides the badge instead of showing a zero.
        try {
            if (event.count == null) {
                showToast("网络错误！！！");
            } else {
                if (StringUtils.isEqual("0", event.count)) {
                    channel_conditioning_num_text.setVisibility(View.GONE);
                } else {
                    channel_conditioning_num_text.setVisibility(View.VISIBLE);
                    channel_conditioning_num_text.setText(event.count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //搜索
    public void search(View view) {
        // Search is blocked while logged out or while guidance runs, each case with its own toast.
        if (!isUserId()) {
            if (BaseApplication.isOpenleading == 0) {
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
            } else {
                showToast(Constant.zyHint);
            }
        } else {
            showToast("您尚未登录,请及时登录");
        }

    }

    public void onEvent(TrackEvent event) {
    }

    public void zoomout(View view) {
        // A ZoomEvent is posted only once the map is loaded, so the data layers reload for the new
        // scale. A track not pinned by the track flag is closed.
        mapView.zoomout();
        if (mapView.isLoaded()) {
            EventBus.getDefault().post(new ZoomEvent());
            if (track == false) {
                if (trackLayer != null) {
                    closeTrack();
                }
            }
        }

    }

    public void zoomin(View view) {
        mapView.zoomin();
        if (mapView.isLoaded()) {
            EventBus.getDefault().post(new ZoomEvent());
            if (track == false) {
                if (trackLayer != null) {
                    closeTrack();
                }
            }
        }
    }

    public void locating(View view) {
        // If BaseApplication.isGps is false, the user is prompted to enable GPS. Otherwise the
        // behaviour depends on guidance: when it is off, the button clears any guide drawing and
        // restarts positioning; when it is on, it only recentres on the last position.
        if (!BaseApplication.isGps) {
            GpsUtils.gpsListener(MapActivity.this, MapActivity.this, handler);
        } else {
            try {
                // The guide layers exist whenever the map was built, but they are cleared only for
                // a logged-in user here. finishPbzlTask clears them in any case.
                if (BaseApplication.isOpenleading == 0) {
                    zltoast.cancel();
                    if (!isUserId()) {
                        drawStartPointGuideLayer.removeAll();
                        drawLinePointGuideLayer.removeAll();
                        drawEndPointGuideLayer.removeAll();
                        drawZyhxGuideLayer.removeAll();
                        drawStartPointGuideLayer.setVisible(false);
                        drawLinePointGuideLayer.setVisible(false);
                        drawEndPointGuideLayer.setVisible(false);
                        drawZyhxGuideLayer.setVisible(false);
                    }
                    myLocationLayer.setVisible(true);
                    myLocationzlhxLayer.setVisible(true);
                    currentStatus = -1;
                    exitapp = true;
                    iv_location.setImageResource(R.anim.location_progress_anim);
                    AnimationDrawable animationDrawable = (AnimationDrawable) iv_location.getDrawable();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                    SharePrefrenceUtil.setLocationPaoBao(MapActivity.this, 0);
                    SharePrefrenceUtil.setSearchPaoBao(MapActivity.this, 0);
                    DW_SUCCESS = 0;
                    // The ArcGIS path restarts positioning. Otherwise the newest platform fix is
                    // applied directly, or positioning restarts from scratch when there is none.
                    if (isVpnUsed()) {
                        myLocationInfo();
                    } else if (BaseApplication.gps_newLocation != null) {
                        updateLocation(BaseApplication.gps_newLocation);
                    } else {
                        // Setting mLocationManager to null makes getGpsLocation fetch it again
                        // from the system service on its next call.
                        mLocationManager = null;
                        myLocationInfo();
                    }
                } else {
                    // During guidance this button only recentres. zoomTo receives scale/69999 as
                    // its factor, so a scale of 279996 gives 4.0, and BwzyCount -1 restarts the
                    // pan countdown.
                    mapView.zoomTo(BaseApplication.mapPoint, (float) (((double) mapView.getScale()) / 69999.0));
                    BwzyCount = -1;
                    getGpsLocation(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this newest intent from now on.
        setIntent(intent);
        if (intent != null) {
            processData(intent);
        }
    }

    private void processData(Intent intent) {
        // The "close" extra finishes the activity and ends the process before any other extra is
        // read.
        if (intent.hasExtra("close")) {
            finish();
            System.exit(0);
        }

        // "obj" selects which kind of item to show. List clicks in this class relaunch MapActivity
        // with a Navigation, WaterStation or XnhbalarmEntity in this extra.
        Serializable serializable = intent.getSerializableExtra("obj");
        if (serializable != null) {
            EventBus.getDefault().post(new GraphicResetEvent(200, null));
            if (serializable instanceof WaterStation) {
                WaterStation ws = (WaterStation) serializable;
                double lat = ws.getWD();
                double lon = ws.getJD();
                final Object obj = ws;
                final Point point = GeometryEngine.project(lon, lat, SpatialReference.create(Constant.wkid));
                // Zooming to scale 69999 and adding the highlight run 400 ms later on mHandler.
                // animationToScaleEnd then posts a ZoomEvent 3000 ms after its own call, so the
                // layers reload for the final view.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (point != null && !point.isEmpty()) {
                            mapView.zoomToScale(point, 69999);
                            sLayer.addSingleGraphic(obj);
                        }
                    }
                }, 400);
                // exitapp false makes the next Back press only reset the flag, not open the exit
                // dialog.
                animationToScaleEnd();
                exitapp = false;
            } else if (serializable instanceof AIS_1) {
                if (!SharePrefrenceUtil.getMAPAIS(mContext)) {
                    boolean shown = SharePrefrenceUtil.getMAPAIS(mContext);
                    boatLayer.setVisible(shown);
                }
                AIS_1 ais = (AIS_1) serializable;
                double lat = ais.getLat();
                double lon = ais.getLon();
                final Object obj = ais;
                final Point point = GeometryEngine.project(lon, lat, SpatialReference.create(Constant.wkid));
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (point != null && !point.isEmpty()) {
                            mapView.zoomToScale(point, 69999);
                            boatLayer.addSingleGraphic(obj);
                        }
                    }
                }, 400);
                animationToScaleEnd();
                exitapp = false;
            } else if (serializable instanceof Navigation) {
                if (!SharePrefrenceUtil.getNavigation(mContext)) {
                    boolean shown = SharePrefrenceUtil.getNavigation(mContext);
                    navigationLayer.setVisible(shown);
                    qb_witcherhb.naswitchshow();
                }
                Navigation nav = (Navigation) serializable;
                startlat = nav.getLat();
                startlon = nav.getLon();
                final Object obj = nav;
                final Point point = GeometryEngine.project(startlon, startlat, SpatialReference.create(Constant.wkid));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (point != null && !point.isEmpty()) {
                            mapView.zoomToScale(point, 69999);
                            navigationLayer.addSingleGraphic(obj);
                        }
                    }
                }, 400);
                animationToScaleEnd();
                exitapp = false;
            } else if (serializable instanceof Pier) {
                if (!SharePrefrenceUtil.getMAPPIER(mContext)) {
                    boolean shown = SharePrefrenceUtil.getMAPAIS(mContext);
                    pierlayout.setVisible(shown);
                }
                Pier pier = (Pier) serializable;
                double lat = pier.getLat();
                double lon = pier.getLon();
                final Object obj = pier;
                final Point point = GeometryEngine.project(lon, lat, SpatialReference.create(Constant.wkid));
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (point != null && !point.isEmpty()) {
                            mapView.zoomToScale(point, 69999);
                            pierlayout.addSingleGraphic(obj);
                        }
                    }
                }, 400);
                animationToScaleEnd();
                exitapp = false;


            }
            //轨迹列表
            else if (serializable instanceof List) {
                @SuppressWarnings("unchecked")
                final List<AIS_1> list = (List<AIS_1>) serializable;
                // The track layer is created once and reused, and it is emptied when it already
                // exists.
                if (trackLayer == null) {
                    trackLayer = new AISTrackLayer(mapView, this);
                    mapView.addLayer(trackLayer);
                } else {
                    trackLayer.removeAll();
                }
                openTrack();
                // The track is drawn 1000 ms later, after openTrack has shown the delete button
                // and pinned the track.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        trackLayer.drawTrack(list);
                    }
                }, 1000);
                exitapp = false;
            } else if (serializable instanceof XnhbalarmEntity) {
                XnhbalarmEntity xnhb = (XnhbalarmEntity) serializable;
                // The xnhb coordinates are strings, and parseDouble throws on a non-numeric value.
                // The "0.0" placeholders were already rejected by the xnhb item click.
                double xnhblat = Double.parseDouble(xnhb.getWd84());
                double xnhblon = Double.parseDouble(xnhb.getJd84());
                final Object obj = xnhb;
                final Point xnhbpoint = GeometryEngine.project(xnhblon, xnhblat, SpatialReference.create(Constant.wkid));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (xnhbpoint != null && !xnhbpoint.isEmpty()) {
                            mapView.zoomToScale(xnhbpoint, 69999);
                            xnhbLayer.addSingleGraphic(obj);
                        }
                    }
                }, 400);
                animationToScaleEnd();
                exitapp = false;
            }
        }
        // "VIEW" sets the visible extent from min/max extras given in the "wkid" spatial
        // reference, or 4326 when that extra is missing, projected into Constant.wkid.
        if (intent.hasExtra("VIEW")) {
            double maxX = intent.getDoubleExtra("maxX", 0);
            double maxY = intent.getDoubleExtra("maxY", 0);
            double minX = intent.getDoubleExtra("minX", 0);
            double minY = intent.getDoubleExtra("minY", 0);
            Envelope env = new Envelope(minX, minY, maxX, maxY);
            Envelope new_env = (Envelope) GeometryEngine.project(env, SpatialReference.create(intent.getIntExtra("wkid", 4326)), SpatialReference.create(Constant.wkid));
            mapView.setExtent(new_env);
            animationToScaleEnd();

        }
    }

    public void delete(View view) {
        closeTrack();
    }

    /**
     * 打开轨迹
     */
    public void openTrack() {
        // Showing iv_delete_track also tells onKeyDown that Back should close the track first.
        iv_delete_track.setVisibility(View.VISIBLE);
        track = true;
    }


    /**
     * 关闭轨迹
     */
    public void closeTrack() {
        // Needs trackLayer to exist; onKeyDown, the touch listener and the zoom buttons check for
        // that before calling.
        iv_delete_track.setVisibility(View.GONE);
        track = false;
        trackLayer.removeAll();
    }

    public void changeStatus(int preStatus, int newStatus) {
        // Only the new status matters, except that coming from -1 adds the zoom-in step in case 0.
        switch (newStatus) {
            case -1:// 隐藏
                try {
                    // The still icon comes back only when the last accuracy was 50 or better and
                    // DW_SUCCESS is 1; otherwise the current icon stays.
                    if (precision <= 50) {
                        if (DW_SUCCESS == 1) {
                            iv_location.setImageResource(R.drawable.main_icon_location);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                currentStatus = -1;
                mapView.setRotationAngle(0);
                EventBus.getDefault().post(new GraphicResetEvent(200, null));
                break;
            case 0:// 定位
                // Status 0 centres on BaseApplication.mapPoint, re-runs locationed with
                // BaseApplication.currentLocation, and closes the bottom panel.
                iv_location.setImageResource(R.drawable.main_icon_location_focused);
                mapView.centerAt(BaseApplication.mapPoint, true);
                locationed(BaseApplication.currentLocation);
                closeAll();
                // Coming from -1, a view farther out than scale 69999 is zoomed in by the factor
                // scale/69999; for example, 139998 gives 2.0.
                if (preStatus == -1) {
                    double preScale = mapView.getScale();
                    if (preScale > 69999) {
                        mapView.zoomTo(BaseApplication.mapPoint, (float) (((double) mapView.getScale()) / 69999.0));
                    }
                    animationToScaleEnd();
                }
                EventBus.getDefault().post(new GraphicResetEvent(200, null));
                break;
        }

    }

    /**
     * Waits 3000 ms, then calls control() on each non-null layer passed in, or posts one ZoomEvent
     * when none is given. The calls in this class pass no layers.
     */
    public void animationToScaleEnd(final BaseGraphicLayer... params) {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (params != null && params.length > 0) {
                    for (int i = 0; i < params.length; i++) {
                        if (params[i] != null) {
                            params[i].control();
                        }
                    }
                } else {
                    EventBus.getDefault().post(new ZoomEvent());
                }
            }
        }, 3000);
    }

    public void switcher(View view) {
        if (!isUserId()) {
            controlSwitcher(!popSwitcher.isShown());
        } else {
            showToast("您尚未登录,请及时登录");
        }
    }

    /**
     * When showing, the panel becomes visible at once so the in-animation can play. When hiding,
     * it becomes GONE only when the out-animation ends, while the background and icon switch
     * immediately.
     */
    public void controlSwitcher(final boolean show) {
        if (show) {
            animation = AnimationUtils.loadAnimation(this, R.anim.layer_pop_in);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.layer_pop_out);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (show) {
                    popSwitcher.setVisibility(View.VISIBLE);
                } else {
                    popSwitcher.setVisibility(View.GONE);
                }
            }
        });
        popSwitcher.startAnimation(animation);
        if (show) {
            iv_switcher.setBackgroundResource(R.drawable.main_icon_close);
            popSwitcher.setVisibility(View.VISIBLE);
            popbg.setVisibility(View.VISIBLE);
        } else {
            iv_switcher.setBackgroundResource(R.drawable.main_icon_maplayers);
            popbg.setVisibility(View.GONE);
        }
    }

    /**
     * @param obj 传递物体
     */
    public void showBottom(Object obj) {
        // Shows the bottom info panel for a tapped item. A GraphicResetEvent with code 1 and the
        // item's layer class goes out first, then BottomFactory builds the panel view, managerSelf
        // shows it and lifts the map controls above it, and the map centres on the item's point
        // when it has one.
        if (obj instanceof AIS) {
            AIS ais = (AIS) obj;
            this.ais = ais;
            GeometryEngine.project(ais.getfLongitude(), ais.getfLatitude(),
                    mapView.getSpatialReference());
        } else if (obj instanceof Navigation) {
            EventBus.getDefault().post(new GraphicResetEvent(1, NavigationLayer.class));
        } else if (obj instanceof WaterStation) {
            EventBus.getDefault().post(new GraphicResetEvent(1, StationLayer.class));
        } else if (obj instanceof AIS_1) {
            EventBus.getDefault().post(new GraphicResetEvent(1, AISBoatGraphicLayer.class));
        } else if (obj instanceof Pier) {
            EventBus.getDefault().post(new GraphicResetEvent(1, PiergationLayer.class));
        } else if (obj instanceof XnhbalarmEntity) {
            EventBus.getDefault().post(new GraphicResetEvent(1, XnNavigationLayer.class));
        }
        // bv.getId() identifies this panel so that managerSelf(id, false) hides it only while this
        // same panel is shown.
        BottomView bv = BottomFactory.getBottom(obj);
        View view = bv.getBottomView(mContext, obj, this);
        bottomRoot.removeAllViews();
        bottomRoot.addView(view);
        // managerSelf(..., true) anchors the location and zoom controls above bottomRoot.
        managerSelf(bv.getId(), true);
        Point wgspoint = bv.getPoint(obj, mapView);
        mapView.setFocusable(true);
        if (wgspoint != null) {
            mapView.centerAt(wgspoint, true);
        }
        show = true;
    }

	private void LoadingUpdataNumber() {
		// Shows the total count of pending items from both stores as the upload badge, and hides
		// the badge at 0.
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

	@Override
	protected void onStart() {
		super.onStart();
		// The orientation sensor starts only when the screen-switch preference is on; onStop
		// always stops it.
		if(SharePrefrenceUtil.getScreenswitch(MapActivity.this))
		{
			// 注册传感器
			gravitySensor.start(MapActivity.this);
		}
	}

	@Override
	protected void onResume() {
		// Re-registers the satellite and location listeners, reopens the databases, reconnects the
		// saved Bluetooth device for a logged-in user, and resumes the map. It then reloads hb
		// alarms when BaseApplication.isHbbjCount is 1 and restores the brightness and compass.
		super.onResume();
		// From API 24, the GnssStatus callback replaces the GpsStatus listener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 新系统不再支持 GpsStatus
			mLocationManager.registerGnssStatusCallback(gnss_callback);
		} else {
		mLocationManager.addGpsStatusListener(gpd_listener);
		}
		// Updates arrive every 2000 ms with a minimum distance of 0.05. onDestroy removes them.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				2000, (float) 0.05, locationListener);
		// CheckSqliteFile runs on every resume, reopening both database fields.
		CheckSqliteFile();

		// Only a logged-in user reconnects. If the saved state says connected and connectDevice
		// succeeds, initBluetooth starts the retry and wake-up sequence; any other outcome
		// disconnects and hides the reading UI.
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

		// unpause pairs with mapView.pause in onPause.
		mapView.unpause();

		// 判断是否要刷新航标
		if (BaseApplication.isHbbjCount == 1) {
			// isHbbjCount 1 requests a one-time hb reload on return to this screen; it is reset to
			// 0 after the fetch starts.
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
			// A stored brightness of 0 means none was chosen, so full brightness, 255, is applied;
			// errors also fall back to 255.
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
		// The upload badge and the probe count are refreshed on each resume for a logged-in user.
		// The count arrives later through onEvent(ProbesNumberEvent).
		if (!userid.equals("")) {
			// 待上传数量
			LoadingUpdataNumber();
			// 加载浮标数
			ProbesNumberEvent.getProbesNumber(client, mContext);
		}
	}
	/**
	 * Reads whether the GPS provider is enabled right now.
	 */
	private boolean getGPSState(Context context) {
		LocationManager alm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return alm
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
	}
	/**
	 * Seeds BaseApplication.isGps and registers gpsStatusReceiver, which onDestroy unregisters.
	 */
	public void ready(Context context) throws Exception {
		BaseApplication.isGps = getGPSState(context);// 启动时的 GPS 状态, 之后由广播更新
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.location.PROVIDERS_CHANGED");
		context.registerReceiver(gpsStatusReceiver, filter);
	}
	private void setBluetoothName() {
		// Three states: connected shows the device name and wires the reading toggles; adapter on
		// but not connected shows the "no device" text; adapter off also hides the name. Both
		// unconnected states hide the reading panel and chart.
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
		// The icon grows with the name length: under 5 characters uses hbpres_icon, 5–7
		// hbpres_icon1, 8–9 hbpres_icon2, 10–11 hbpres_icon4, 12–14 hbpres_icon5, and 15 or more
		// hbpres_icon6. An 8-character name gets hbpres_icon2.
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
		// Clears every marker that addHblayout added.
		drawHbpresLayer.removeAll();
	}

	public void managerLayoutParams(int id) {
		// Anchors the location button and zoom controls above the view with the given id:
		// bottomRoot while a panel shows, and re_bottom otherwise.
		RelativeLayout.LayoutParams lp_location = (RelativeLayout.LayoutParams) iv_location.getLayoutParams();
		lp_location.addRule(RelativeLayout.ABOVE, id);

		RelativeLayout.LayoutParams lp_zoom = (RelativeLayout.LayoutParams) re_zoom.getLayoutParams();
		lp_zoom.addRule(RelativeLayout.ABOVE, id);
		if (id == R.id.re_bottom) {
			show = false;
		}
	}

	public void managerSelf(int id, boolean show) {
		// Showing is unconditional. Hiding happens only while the panel with this id is present
		// and shown, so a request from an older panel cannot hide a newer one.
		if (show) {
			bottomRoot.setVisibility(View.VISIBLE);
			managerLayoutParams(R.id.bottomRoot);
		} else {
			// findViewById is called twice on bottomRoot, so a panel removed between the calls
			// would fail the first check.
			if (bottomRoot.findViewById(id) != null
					&& bottomRoot.findViewById(id).isShown()) {
				bottomRoot.setVisibility(View.GONE);
				managerLayoutParams(R.id.re_bottom);
			}
		}
	}
	public void closeAll() {
		// Hides the panel, restores the control anchors and clears the saved AIS mmsi.
		bottomRoot.setVisibility(View.GONE);
		managerLayoutParams(R.id.re_bottom);
		saveaisboatMMSI();
	}
	public void toCenter(Point center) {
		// Does nothing until the map view exists.
		if (mapView != null)
			mapView.centerAt(center, true);
	}

	public void switchMapLayer(String layerSymbol) {
		// Recognises "layer.sw", "layer.qb", "layer.mt" and "layer.navigation", and ignores any
		// other symbol. Each reads its preference, shows or hides the layer, and posts a ZoomEvent
		// to reload when shown or a GraphicResetEvent with code 2 and the layer class when hidden.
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
		// Pauses the map; onResume unpauses it.
		super.onPause();
		mapView.pause();
	}

	@Override
	protected void onStop() {
		// Stops the orientation sensor and unbinds the compass, which onResume binds again through
		// initSpiral.
		super.onStop();
		gravitySensor.stop();
		mCompassManager.unbind();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the three receivers and stops location updates registered elsewhere in this
		// class.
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
		// Back is handled in priority order: close a displayed track, then reset graphics while a
		// bottom panel is shown, then open the exit dialog when exitapp is true and guidance is
		// off. Otherwise the press only sets exitapp back to true.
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
		// Back always returns true, so the activity never finishes through the default Back
		// handling; only the exit dialog closes it.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void exitapp() {
		// Confirming closes database, clears the five temporary_point_* keys and temporary_dept,
		// removes the tracked activities, and ends the process; cancel only dismisses the dialog.
		exitDialog = new ExitDialog(mContext);
		exitDialog.setCancelable(false);
		exitDialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				// sqlitedb is not closed here; System.exit ends the process immediately
				// afterwards.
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
		// Applies a fix as the current position. Setting isArcgisStopLocationCount to 1 makes
		// MyLocationListener ignore later ArcGIS fixes until myLocationInfo resets it. The method
		// updates the Current* fields, saves the position, projects it, and may recentre before
		// drawing the marker.
		BaseApplication.isArcgisStopLocationCount = 1;
		wgspoint = null;
		// With no earlier fix stored, the first fix is treated as stationary, which zeroes speed
		// and bearing, so no heading line is drawn for it.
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
		// When the moveCenter preference is false and exitapp is true, the map zooms to its
		// current scale around the fix after 400 ms. A true preference is cleared instead, and
		// currentStatus then stays -1 below.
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
		// Only in follow-off state (-1), and only when no item view is pending (exitapp true), is
		// the map centred on the fix. It then switches to 0 unless the moveCenter branch cleared
		// updateStatus.
		if (currentStatus == -1 && exitapp) {
			mapView.centerAt(wgspoint, true);
			if (updateStatus) {
				currentStatus = 0;
			}
		}
		addMyLocationLayer(wgspoint, loc);
	}

	private void addMyLocationLayer(Point point, Location loc) {
		// Both position layers are emptied first, so ids is read from an empty layer and the
		// marker is added fresh on every fix.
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
		// A speed of 0 draws no heading line. Up to 0.5 the compass orientation replaces the GPS
		// bearing.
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
		// Starts at most one BwzyThread; later pans only reset BwzyCount.
		if (bwzyThread == null) {
			bwzyThread = new BwzyThread();
			bwzyThread.start();
		}
	}

	private void stopBwzyThread() {
		// The flag is set before interrupt, so BwzyThread, which catches InterruptedException and
		// loops, sees it and exits.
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
		// Builds a marker with an empty attribute map at the projected point, labelled through
		// SymbolUtil.TextPicSymobel.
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
		// Returns false when GeometryEngine.contains throws, so a failed test counts as outside
		// the circle.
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
		// The opposite default: a failed test counts as inside.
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
		// Geodesic distance in the 4326 reference, formatted as text by DateUtil.doublechangeStr.
		SpatialReference spatialRef = SpatialReference.create(4326);
		double distance = GeometryEngine.geodesicDistance(p1, p2, spatialRef,
				null);
		return DateUtil.doublechangeStr(distance);
	}
	public void DrawCirclePbScreen(Point startCircle, double pb_radius,
			int alpha, int color, GraphicsLayer graphicsLayer) {
		// The radius is converted from metres to degrees by MeterTodegree before the circle is
		// built. The outline uses pbzlColor and pbzlWidth, and the fill style is NULL, so only the
		// ring is drawn. The graphic is stored in graphics_pbRange for the next containment test.
		Polygon polygon = new Polygon();
		getCircle(startCircle, MeterTodegree(pb_radius), polygon);

		FillSymbol symbol = new SimpleFillSymbol(color,
				SimpleFillSymbol.STYLE.NULL);
		LineSymbol linesymbol = new SimpleLineSymbol(pbzlColor, pbzlWidth,
				SimpleLineSymbol.STYLE.SOLID);

		symbol.setOutline(linesymbol);
		graphics_pbRange = new Graphic(polygon, symbol);
		graphicsLayer.addGraphic(graphics_pbRange);
	}

	public void DrawCircleTextPbScreen(Point startCircle, double pb_radius,
			int color, GraphicsLayer graphicsLayer) {
		// Unlike DrawCirclePbScreen, the radius is used as given, with no metre conversion, and
		// the outline is a fixed translucent red of width 3.
		Polygon polygon = new Polygon();
		getCircle(startCircle, pb_radius, polygon);

		FillSymbol symbol = new SimpleFillSymbol(color,
				SimpleFillSymbol.STYLE.NULL);
		LineSymbol linesymbol = new SimpleLineSymbol(
				Color.argb(100, 255, 0, 0), 3, SimpleLineSymbol.STYLE.SOLID);

		symbol.setOutline(linesymbol);
		graphics_pbRange = new Graphic(polygon, symbol);
		graphicsLayer.addGraphic(graphics_pbRange);
	}

	public static Polygon getCircle(Point center, double radius) {
		// Public helper that returns a new 50-point circle polygon.
		Polygon polygon = new Polygon();
		getCircle(center, radius, polygon);
		return polygon;
	}

	private static void getCircle(Point start, double radius, Polygon polygon) {
		// Clears the polygon and then traces the 50 points as one path; it never calls closePath.
		polygon.setEmpty();
		Point[] circlePoints = getPoints(start, radius);
		polygon.startPath(circlePoints[0]);
		for (int i = 1; i < circlePoints.length; i++) {
			polygon.lineTo(circlePoints[i]);
		}
	}

	private static Point[] getPoints(Point center, double radius) {
		// Point i lies at angle 2πi/50 with x offset r·sin and y offset r·cos, so the circle
		// starts due north and runs clockwise. For example, i=0 gives (cx, cy+r), and i=25 gives
		// (cx, cy−r).
		Point[] points = new Point[50];
		for (double i = 0; i < points.length; i++) {
			double sin = Math.sin(Math.PI * 2 * i / points.length);
			double cos = Math.cos(Math.PI * 2 * i / points.length);
			double dx = center.getX() + radius * sin;
			double dy = center.getY() + radius * cos;
			points[(int) i] = new Point(dx, dy);
		}
		return points;
	}

	/**
	 * 获取Gps位置：3 表示更新当前位置，1 表示绘制指引，其它表示移到地图中心
	 */
	private void getGpsLocation(int index) {
		// index 3 applies the last platform fix through updateLocation, which falls back to the
		// saved position when the fix is null. Other indexes go to updata, using
		// BaseApplication.currentLocation when the platform has no fix.
		try {
			if (mLocationManager == null) {
				mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			}
			gps_location = getBestLocation(mLocationManager);
			// An exception for index 3 still calls updateLocation(null), so the map moves to the
			// saved position.
			if ( index == 3) {

				updateLocation(gps_location);

			} else {
				if (gps_location != null) {
					updata(gps_location, index);

				} else {
					updata(BaseApplication.currentLocation, index);
				}

			}

		}  catch (Exception e) {
			e.printStackTrace();
			if ( index == 3) {
				updateLocation(null);
			}
		}
	}



	private void updata(Location location, int index) {
		// All current GPS fields are zeroed first, so a null location leaves them at 0 and draws
		// nothing. index 1 requests the 54 conversion for the labels, saves the position and
		// redraws the guidance. Any other index only recentres.
		currentGps_Speed = 0;
		currentGps_Bearing = 0;
		currentGps_Latitude = 0;
		currentGps_Longituden = 0;
		pointDistance = 0;
		if (location != null) {
			linear_guide1.setVisibility(View.VISIBLE);
			mCompassManager.init(this);// 注册方向传感器事件监听
			currentGps_Speed = location.getSpeed();
			currentGps_Bearing = location.getBearing();
			currentGps_Latitude = location.getLatitude();
			currentGps_Longituden = location.getLongitude();
			// The 54 reply arrives later in change54Handler, so the X/Y labels lag the drawn
			// position by one request.
			if (index == 1) {
				if(currentGps_Longituden<118.5){
					//39带
					LoncationConversionEvent.w84Change54(mContext, currentGps_Longituden, currentGps_Latitude,"39度带",change54Handler);
				}else{
					//40带
					LoncationConversionEvent.w84Change54(mContext, currentGps_Longituden, currentGps_Latitude,"40度带",change54Handler);
				}
				// The saved device position can be read back through SharePrefrenceUtil by other
				// screens.
				SharePrefrenceUtil.saveGpsdeviceLocation(MapActivity.this, currentGps_Longituden, currentGps_Latitude);
				updatazlLayout(currentGps_Longituden, currentGps_Latitude,
						currentGps_Speed, currentGps_Bearing);
			} else {

				updatazlLayoutToCenter(currentGps_Longituden,
						currentGps_Latitude);
			}

		}
	}

	private void updatazlLayout(double currentlon1, double currentlat1,
			double speed, double beare) {
		// Redraws one guidance tick on the four guide layers: the position marker, the dashed line
		// to the target, the circle and dot, and the heading line. It then updates the distance,
		// speed and bearing labels and tests whether the position lies inside the circle, flashing
		// the outline and alarming if so.
		drawStartPointGuideLayer.setVisible(true);
		drawLinePointGuideLayer.setVisible(true);
		drawEndPointGuideLayer.setVisible(true);
		drawZyhxGuideLayer.setVisible(true);
		int[] idszl_startpoint = drawStartPointGuideLayer.getGraphicIDs();
		int[] idszl_linepoint = drawLinePointGuideLayer.getGraphicIDs();
		int[] idszl_endpoint = drawEndPointGuideLayer.getGraphicIDs();
		Polyline lineGpsTxt = new Polyline();
		Point gps_startPoint = GeometryEngine.project(currentlon1, currentlat1,
				SpatialReference.create(Constant.wkid));

		// 设置起点
		lineGpsTxt.startPath(gps_startPoint);
		// Only the first tick after guidance starts recentres the map; later ticks leave panning
		// to the user and BwzyThread.
		if (isStartZl) {

			mapView.centerAt(gps_startPoint, true);
			mapView.zoomToScale(gps_startPoint, mapView.getScale());

		}
		isStartZl = false;

		int gps_resID = R.drawable.mylocation_icon;
		Bitmap gps_bmp = SymbolUtil.TextPicSymobel(MapActivity.this, "",
				gps_resID);
		if (gps_bmp != null) {
			BitmapDrawable gps_bmpDraw_myLocation = new BitmapDrawable(gps_bmp);
			PictureMarkerSymbol gps_symbol = new PictureMarkerSymbol(
					gps_bmpDraw_myLocation);

			gps_symbol.setOffsetY(-10);
			Graphic gr_gpsMyLocation = new Graphic(gps_startPoint, gps_symbol);
			if (idszl_startpoint == null) {
				drawStartPointGuideLayer.addGraphic(gr_gpsMyLocation);
			} else {
				drawStartPointGuideLayer.updateGraphic(idszl_startpoint[0],
						gr_gpsMyLocation);
			}
		}

		// 设置终点
		Point gps_endPoint = GeometryEngine.project(changelongitude,
				changelatitude, SpatialReference.create(Constant.wkid));

		lineGpsTxt.lineTo(gps_endPoint);
		// A new circle is added to drawEndPointGuideLayer on each call using the current style;
		// the dot below replaces the first graphic. This runs before the containment test, which
		// reads graphics_pbRange from this call.
		DrawCirclePbScreen(gps_endPoint, Double.parseDouble(edit_radiusStr), 100,
				Color.rgb(236, 243, 221), drawEndPointGuideLayer);

		SimpleLineSymbol gps_linesymbol = new SimpleLineSymbol(Color.RED, 1,
				SimpleLineSymbol.STYLE.DASH);

		Graphic gps_loc = new Graphic(lineGpsTxt, gps_linesymbol);

		if (idszl_linepoint == null) {
			drawLinePointGuideLayer.addGraphic(gps_loc);
		} else {
			drawLinePointGuideLayer.updateGraphic(idszl_linepoint[0], gps_loc);
		}

		SimpleMarkerSymbol symbol_pbloc = new SimpleMarkerSymbol(Color.rgb(
				255, 0, 0), 10, SimpleMarkerSymbol.STYLE.CIRCLE);
		Graphic myPonitGraphis = new Graphic(gps_endPoint, symbol_pbloc);

		if (idszl_endpoint == null) {
			drawEndPointGuideLayer.addGraphic(myPonitGraphis);
		} else {
			drawEndPointGuideLayer.updateGraphic(idszl_endpoint[0],
					myPonitGraphis);
		}

		// 绘制一段航线
		// 判断有没有传过来速度,如果没有,则判断方向获取
		if (speed > 0) {
			// A speed of 0 or less still draws a zero-length heading line from the compass
			// orientation.
			if (speed > 0.5) {
				addpbzlhxLayer(currentlon1, currentlat1, speed, beare);
			} else {

				addpbzlhxLayer(currentlon1, currentlat1, speed,
						mCompassManager.calculateOrientation());
			}

		} else {

			addpbzlhxLayer(currentlon1, currentlat1, 0,
					mCompassManager.calculateOrientation());
		}

		// The getDistance2 value is multiplied by 1000 before display. Below 1000 it is shown with
		// an m suffix, otherwise divided back by 1000 with a km suffix: 0.35 becomes "350…m" and
		// 1.25 becomes "1.25…km".
		pointDistance = getDistance2(gps_startPoint, gps_endPoint);
		pointDistance = pointDistance * 1000;
		// Three decimals are kept through DateUtil.keepPointnumber in both branches.
		if (pointDistance < 1000) {

			text_disance.setText(String.valueOf(DateUtil.keepPointnumber(
					pointDistance, 3))
					+ "m");
		} else {
			text_disance.setText(String.valueOf(DateUtil.keepPointnumber(
					pointDistance / 1000, 3))
					+ "km");
		}
		// The speed reaches this method from Location.getSpeed, which is in metres per second; 3.6
		// converts it, so 2 m/s shows as 7.2 km/h.
		text_speed.setText(String.valueOf(DisplayUtil.double2w((3.6 * speed)))
				+ "km/h");

		MyLatLng A = new MyLatLng(currentlon1, currentlat1);
		MyLatLng B = new MyLatLng(changelongitude, changelatitude);

		// The bearing from the position to the target, in degrees clockwise from north as computed
		// by the static getAngle.
		text_directe.setText(String.valueOf(DateUtil.keepPointnumber(
				getAngle(A, B), 2))
				+ "度");

		// This tests the point against graphics_pbRange in the 4326 reference, using the circle
		// built in this same call.
		isRange = PointcontainsExtent(graphics_pbRange.getGeometry(),
				gps_startPoint);
		if (isRange) {
			zltoast.show();
			VibratorUtil.Vibrate(this, 100);
			pbCount = pbCount + 1;

			// Inside the circle each tick increments pbCount, so the outline alternates yellow on
			// odd counts and red on even counts, both width 3, and the device vibrates for 100
			// each time.
			if (pbCount % 2 == 0) {
				pbzlColor = Color.rgb(255, 0, 0);
				pbzlWidth = 3;
			} else {
				pbzlColor = Color.rgb(255, 255, 0);
				pbzlWidth = 3;
			}

		} else {

			// Outside the circle the style goes back to thin red and the toast is cancelled.
			pbzlColor = Color.rgb(255, 0, 0);
			pbzlWidth = 1;
			zltoast.cancel();
			VibratorUtil.Vibrate(this);

		}

	}
	/** 
	 * 获得两点之间的夹角（以正北为0度，顺时针）
	 */  
	public static double getAngle(MyLatLng p_from, MyLatLng p_to){ 
	    // angel is the acute angle atan(|L/H|) in degrees, placed in a quadrant by the signs of
	    // the longitude and latitude differences. North-east keeps it, south-east gives 180−angel,
	    // south-west gives 180+angel, and north-west gives 360−angel. A target 45° south-east of
	    // the start gives 135.
	    double L = (p_to.m_RadLo - p_from.m_RadLo) * p_from.Ed;
	    double H = (p_to.m_RadLa - p_from.m_RadLa) * p_from.Ec;
	    double angel = Math.atan( Math.abs( L / H ) ) * 180.0 / Math.PI;
	    double deltaX = p_to.m_Longitude - p_from.m_Longitude;
		double deltaY = p_to.m_Latitude - p_from.m_Latitude;
		// deltaX above 0 with deltaY at most 0 is the south-east case. Due east (deltaY 0) gives H
		// 0, atan of infinity is 90, and the result is 90.
		if( deltaX > 0 && deltaY <= 0 ){
			angel =  90.0  - angel + 90;
		}
		else
			if( deltaX <= 0 && deltaY < 0 ){
				angel =  angel + 180;
			}
		else 
	        if( deltaX < 0 && deltaY >= 0 ){
	        	angel =  90.0  - angel + 270 ;
			}
	    return angel;  
	}

	private void updatazlLayoutToCenter(double currentlon1, double currentlat1) {

		// Recentres on the given position only once the map has loaded, and posts a ZoomEvent so
		// the layers reload for the new centre.
		if (mapView.isLoaded()) {
			EventBus.getDefault().post(new ZoomEvent()); // 发送ZoomEvent
			Point center_point = GeometryEngine.project(currentlon1,
					currentlat1, SpatialReference.create(Constant.wkid));
			mapView.centerAt(center_point, true);
			mapView.zoomToScale(center_point, mapView.getScale());

		}

	}

	/**
	 * Calcula o angulo entre dois pontos.
	 * 
	 * @param point
	 * @param nextpoint
	 * @return O angulo entre os dois pontos.
	 */
	public float getAngle(Point point, Point nextpoint) {
		// 根据当前点和下一个点计算旋转角度

		double fhX = nextpoint.getX() - point.getX();
		// Uses projected map coordinates. The acute angle is asin(|dx| / distance), rounded to
		// whole degrees, and the signs of dx and dy place it clockwise from north: dx=1, dy=−1
		// gives 45, then 180−45=135.
		double fhY = nextpoint.getY() - point.getY();

		double wfhX = Math.abs(nextpoint.getX() - point.getX());
		double wfhC = Math.sqrt(Math.pow(fhX, 2) + Math.pow(fhY, 2));

		// Math.round on a float returns an int, which is stored back as a float.
		float jiaodu = Math.round((float) (Math.asin(wfhX / wfhC) / Math.PI * 180));

		// Points lying exactly on an axis fall through all three branches and keep the asin value:
		// due south (dx 0, dy<0) gives 0.
		if (fhX > 0 && fhY < 0) {

			jiaodu = 180 - jiaodu;
		} else if (fhX < 0 && fhY < 0) {

			jiaodu = 180 + jiaodu;
		} else if (fhX < 0 && fhY > 0) {

			jiaodu = 360 - jiaodu;
		}

		return jiaodu;
	}

	/**
	 * true 已经登录 false 未登录
	 * 
	 * @param isbol
	 */
	private void commendState(boolean isbol) {
		// false gives the logged-out drawer, with the login entry, map information and settings
		// visible and the task items hidden. true gives the logged-in drawer, with the user name
		// and the task and Bluetooth items visible. Exit and update items are hidden in both.
		if (!isbol) {

			img_login.setVisibility(View.VISIBLE);
			text_gologin.setVisibility(View.VISIBLE);
			view_one.setVisibility(View.VISIBLE);
			view_two.setVisibility(View.GONE);
			view_three.setVisibility(View.GONE);
			view_four.setVisibility(View.GONE);
			view_six.setVisibility(View.GONE);
			view_seven.setVisibility(View.GONE);
			view_nine.setVisibility(View.GONE);
			text_user.setVisibility(View.GONE);
			bluetooth.setVisibility(View.GONE);
			upload.setVisibility(View.GONE);
			channelPatrol.setVisibility(View.GONE);
			beaconPatrol.setVisibility(View.GONE);
			navigationChannelChartLine.setVisibility(View.GONE);
			channelConditioning.setVisibility(View.GONE);
			text_bbjmsz.setVisibility(View.GONE);
			mapInformation.setVisibility(View.VISIBLE);
			system.setVisibility(View.VISIBLE);
			linout_exit.setVisibility(View.GONE);
			text_xtgx.setVisibility(View.GONE);
			tieThe.setVisibility(View.GONE);

		} else {

			img_login.setVisibility(View.VISIBLE);
			text_gologin.setVisibility(View.GONE);
			view_one.setVisibility(View.VISIBLE);
			view_two.setVisibility(View.VISIBLE);
			view_three.setVisibility(View.VISIBLE);
			view_four.setVisibility(View.VISIBLE);
			view_six.setVisibility(View.VISIBLE);
			view_seven.setVisibility(View.VISIBLE);
			view_nine.setVisibility(View.GONE);
			text_user.setVisibility(View.VISIBLE);

			navigationChannelChartLine.setVisibility(View.GONE);
			channelConditioning.setVisibility(View.VISIBLE);
			channelPatrol.setVisibility(View.VISIBLE);
			beaconPatrol.setVisibility(View.VISIBLE);
			bluetooth.setVisibility(View.VISIBLE);
			upload.setVisibility(View.VISIBLE);
			tieThe.setVisibility(View.GONE);

			mapInformation.setVisibility(View.VISIBLE);
			system.setVisibility(View.VISIBLE);
			linout_exit.setVisibility(View.GONE);
			text_xtgx.setVisibility(View.GONE);
		}

	}

	@SuppressWarnings("unused")
	public double getDistance(double latitude1, double longitude1,
			double latitude2, double longitude2) {

		// Spherical law of cosines with R = 6371 km in metres. The three terms add up to cos
		// a1·cos b1·cos(a2−b2) + sin a1·sin b1, and acos of that sum is the central angle. Each
		// coordinate is divided by deg1 before the trig calls.
		double R = 6371 * 1000; // 地球半径

		double deg1 = 57.2940041824623;

		double a1 = latitude1 / deg1;

		double a2 = longitude1 / deg1;

		double b1 = latitude2 / deg1;

		double b2 = longitude2 / deg1;

		// t1 + t2 together form cos a1·cos b1·cos(a2−b2), expanded through the cosine difference
		// identity.
		double t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2);

		double t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2);

		double t3 = Math.sin(a1) * Math.sin(b1);

		// acos returns NaN if rounding pushes the sum slightly above 1 for identical points.
		double tt = Math.acos(t1 + t2 + t3);

		return R * tt;
	}// 求两点之间距离

	private static double getDistance2(Point startP, Point endP) {
		// Geodesic distance on WGS84 in the unit LinearUnit(9036) identifies; updatazlLayout
		// multiplies the result by 1000 for its m/km display.
		return GeometryEngine.geodesicDistance(startP, endP,
				SpatialReference.create(SpatialReference.WKID_WGS84),
				new LinearUnit(9036));
	}

	/**
	 * 终止指引任务，恢复定位显示
	 */
	private void finishPbzlTask() {

		// Ends guidance drawing and restarts positioning from scratch. It clears and hides the
		// four guide layers, shows the position layers again, resets follow state and exitapp,
		// clears both guidance preferences, and calls myLocationInfo.
		drawStartPointGuideLayer.removeAll();
		drawLinePointGuideLayer.removeAll();
		drawEndPointGuideLayer.removeAll();
		drawZyhxGuideLayer.removeAll();

		drawStartPointGuideLayer.setVisible(false);
		drawLinePointGuideLayer.setVisible(false);
		drawEndPointGuideLayer.setVisible(false);
		drawZyhxGuideLayer.setVisible(false);
		myLocationLayer.setVisible(true);
		myLocationzlhxLayer.setVisible(true);
		// currentStatus -1 lets the next fix recentre the map through locationed.
		currentStatus = -1;
		exitapp = true;
		iv_location.setImageResource(R.anim.location_progress_anim);
		AnimationDrawable a = (AnimationDrawable) iv_location.getDrawable();
		if (a != null) {
			a.start();
		}

		SharePrefrenceUtil.setLocationPaoBao(this, 0);
		SharePrefrenceUtil.setSearchPaoBao(this, 0);
		showToast("正在定位中...");
		// Called last so the restarted positioning draws on layers that are already visible.
		myLocationInfo();

	}

	private void addmyLocationLayer(double currentlon, double currentlat,
			float speed, float angle) {

		// The heading length is 60 × speed × 6 / 1000; for example, 5 gives 1.8, passed to
		// GetOtherPointParallel with the angle. The line is drawn black, width 3. An existing
		// layer has its graphic at id index 1 replaced, which addMyLocationLayer's earlier
		// removeAll leaves empty.
		int[] myids = myLocationzlhxLayer.getGraphicIDs();
		Polyline line = new Polyline();
		Point currentPoint = GeometryEngine.project(currentlon, currentlat,
				SpatialReference.create(Constant.wkid));
		line.startPath(currentPoint);
		// The same formula is used by the guidance variants below, so the heading lines agree in
		// length.
		zYlength = 60 * speed * 6 / 1000;
		Point planEndPoint = LocationPointUtils.GetOtherPointParallel(
				currentPoint, angle, zYlength);
		line.lineTo(planEndPoint);
		SimpleLineSymbol linesymbol = new SimpleLineSymbol(Color.BLACK, 3);
		Graphic lineGraphic = new Graphic(line, linesymbol);
		if (myids == null) {
			myLocationzlhxLayer.addGraphic(lineGraphic);
		} else {
			myLocationzlhxLayer.updateGraphic(myids[1], lineGraphic);
		}
	}

	private void addpbzlhxLayerTemp(double currentlon, double currentlat,
			double speed, double angle, GraphicsLayer gc) {

		// Adds a heading line to the layer it is given without replacing anything. drawGuidance
		// uses it for the first frame, which the next tick clears.
		Polyline line = new Polyline();
		Point startPoint = GeometryEngine.project(currentlon, currentlat,
				SpatialReference.create(Constant.wkid));
		line.startPath(startPoint);
		zYlength = 60 * speed * 6 / 1000;
		Point endPoint = LocationPointUtils.GetOtherPointParallel(startPoint,
				angle, zYlength);
		line.lineTo(endPoint);
		SimpleLineSymbol linesymbol = new SimpleLineSymbol(Color.BLACK, 3);
		Graphic lineGraphic = new Graphic(line, linesymbol);
		gc.addGraphic(lineGraphic);

	}

	private void addpbzlhxLayer(double currentlon, double currentlat,
			double speed, double angle) {

		// Replaces the first heading line on drawZyhxGuideLayer, or adds one when the layer is
		// empty, so each tick keeps a single line.
		int[] zlids = drawZyhxGuideLayer.getGraphicIDs();
		Polyline line = new Polyline();
		Point pbZyStartPoint = GeometryEngine.project(currentlon, currentlat,
				SpatialReference.create(Constant.wkid));
		line.startPath(pbZyStartPoint);
		// A speed of 0 gives a zero-length line at the start point.
		pbzYlength = 60 * speed * 6 / 1000;
		Point pbZyEndPoint = LocationPointUtils.GetOtherPointParallel(
				pbZyStartPoint, angle, pbzYlength);
		line.lineTo(pbZyEndPoint);
		SimpleLineSymbol linesymbol = new SimpleLineSymbol(Color.BLACK, 3);
		Graphic lineGraphic = new Graphic(line, linesymbol);
		if (zlids == null) {
			drawZyhxGuideLayer.addGraphic(lineGraphic);
		} else {
			drawZyhxGuideLayer.updateGraphic(zlids[0], lineGraphic);
		}

	}

	/**
	 * get the last known gps location
	 * 
	 * @param lm
	 * @return the location
	 */
	private Location getBestLocation(LocationManager lm) {
		// Returns the platform's last known GPS fix, or null when there is none or lm is null. No
		// fresh fix is requested.
		Location result = null;
		if (null != lm) {
			result = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (null == result) {
				result = lm
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		}
		return result;
	}

	private void startThread() {
		// A running tick thread is kept, so guidance restarted while ticking does not start a
		// second one.
		if (pbzlThread == null) {
			pbzlThread = new MyThread();
			pbzlThread.start();
		}
	}

	private void stopThread() {
		// The flag is set and the thread interrupted; MyThread exits on either the flag or the
		// InterruptedException.
		if (pbzlThread != null) {
			pbzlThread.stop = true;
			pbzlThread.interrupt();
			pbzlThread = null;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Photo flow: code 1 crops the camera file, code 2 crops the gallery pick, and code 3
		// saves the cropped bitmap as updataHbimage.jpg and uploads it for the hb id saved in
		// preferences. The crop size is 200.
		switch (requestCode) {
		case 1:
			// 裁剪照片
			if (tempPtotoFile != null) {
				if (tempPtotoFile.exists()) {
					PhotoUtil.startPhotoZoom(Uri.fromFile(tempPtotoFile), 200, this);
				}
			}
			break;
		case 2:// 相册
			if (data != null) {
				// 裁剪照片
				PhotoUtil.startPhotoZoom(data.getData(), 200, this);
			}
			break;
		case 3:
			// 保存并上传照片
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// The cropped image comes back as the "data" parcelable in the result extras;
					// a missing bitmap skips the upload.
					Bitmap cutPhoto = (Bitmap) bundle.getParcelable("data");
					if (cutPhoto != null) {
						String urlpath = FilenewUtil.saveFile(mContext, "updataHbimage.jpg", cutPhoto);
						List<String> selectList = new ArrayList<String>();
						selectList.add(urlpath);
						showProgress("正在上传图片...");
						HbUploadEvent.postHbUpload(client, mContext, SharePrefrenceUtil.getUpdataImageHbid(mContext), 0, selectList);

					}
				}
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Lets EventBus deliver upload results here; the body takes no action.
	 */
	public void onEvent(HbUploadEvent event) {

	}


	private void isNetworkUnobstructed() {
		// Sends a conversion request for a fixed coordinate whose reply goes to networkHandler,
		// which re-applies the drawer layout.
		LoncationConversionEvent.w84Change54(mContext, 115.999952666667, 29.7394696666667, "39度带", networkHandler);

	}

	/**
	 * Converts a radius in metres to degrees by scaling with the constant from the comment: 100 m
	 * gives 100 / 40030198.72 × 360 ≈ 0.000899. The same degree value is used as the circle radius
	 * on both axes.
	 */
	private double MeterTodegree(double radio) {
		// 1米对应的经度 = 1/4.003019872478237×10^7 * 360
		double result = radio / 4.003019872478237E07 * 360;
		return result;

	}
	/**
	 * 初始化报警界面
	 */
	private void initBjView() {
		// 水位站报警
		framlayout_sw = (FrameLayout) findViewById(R.id.framlayout_sw);
		// Builds the three alarm tabs and their lists. hb and sw use pull-to-refresh in both
		// directions; xnhb is a plain ListView loaded in a single page.
		text_alarm_sw_num = (TextView) findViewById(R.id.text_alarm_sw_num);
		framlayout_sw.setOnClickListener(this);

		// 虚拟航标报警
		framlayout_xnhb = (FrameLayout) findViewById(R.id.framlayout_xnhb);
		text_alarm_xnhb_num = (TextView) findViewById(R.id.text_alarm_xnhb_num);
		framlayout_xnhb.setOnClickListener(this);

		// 航标报警
		text_Hbsum = (TextView) findViewById(R.id.text_Hbsum);
		framlayout_hb = (FrameLayout) findViewById(R.id.framlayout_hb);
		text_alarm_hb_num = (TextView) findViewById(R.id.text_alarm_hb_num);
		framlayout_hb.setOnClickListener(this);

		// 航标报警列表
		listview_hb = (PullToRefreshListView) findViewById(R.id.listview_hb);
		hbAdapter = new HbalarmMainRightHbAdapter(this);
		listview_hb.setAdapter(hbAdapter);
		// Mode BOTH enables both pull-down refresh and pull-up for the next page.
		listview_hb.setMode(PullToRefreshBase.Mode.BOTH);

		listview_hb.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down resets paging and both hb lists, then fetches page 1.
				refresh_hb = true;
				page_hb = 1;

				List_hbalarmdata.clear();
				List_diarys_hb.clear();

				getList_hb();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling up keeps List_diarys_hb and clears only the page buffer; getList_hb then
				// advances page_hb.
				refresh_hb = false;
				List_hbalarmdata.clear();

				getList_hb();
			}
		});
		listview_hb.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// A click locates the alarm's item only while the navigation layer is on and
				// guidance is off, and only when its coordinates are non-zero.
				if (SharePrefrenceUtil.getNavigation(mContext)) {
					if (BaseApplication.isOpenleading == 0) {

						// A clicked position p is mapped to List_diarys_hb index p − 1.
						if (List_diarys_hb.get(position - 1).getLat() != 0 && List_diarys_hb.get(position - 1).getLon() != 0) {

							// Gson copies the alarm's matching fields into a Navigation. The
							// fields that differ are then set by hand, and the result is passed as
							// "obj" to MapActivity, where processData zooms to it.
							Gson gson = new Gson();
							String json = gson.toJson(List_diarys_hb.get(position - 1));
							Navigation na = gson.fromJson(json, Navigation.class);
							HbImageUitity.getImage(na);
							na.setZdlistStr(List_diarys_hb.get(position - 1).getZdListStr());
							na.setBjlx(List_diarys_hb.get(position - 1).getBjlx());
							na.setYqrbjdj(List_diarys_hb.get(position - 1).getLevel());
							na.setSfcsbj(List_diarys_hb.get(position - 1).isSfcsbj());
							// 航标名称
							na.setTempName("航标");

							// The intent targets MapActivity itself, so it arrives through
							// onNewIntent or creates a new instance, depending on how the activity
							// is declared.
							Intent intent = new Intent(MapActivity.this, MapActivity.class);
							intent.putExtra("hb_operate", "dw");
							intent.putExtra("obj", na);
							startActivity(intent);
						} else {

							Toast.makeText(MapActivity.this, "航标无法定位", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(MapActivity.this, Constant.zyHint, Toast.LENGTH_SHORT).show();
					}
				} else {

					Toast.makeText(MapActivity.this, "航标图层已关闭,无法进行定位操作", Toast.LENGTH_SHORT).show();
				}
			}
		});

		listview_hb.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Long press opens HbalarmprocessActivity only while guidance is off. With
				// ishbbjqr true, an empty hb id or a bjlx containing the fixed unsynced-parameter
				// text blocks it. With ishbbjqr false, only confirmed alarms open it, and the
				// reason is sent in place of the type.
				if (BaseApplication.isOpenleading == 0) {
					HbalarmEntity hbentity = List_diarys_hb.get(position - 1);
					// The ids and types are sent with a trailing comma, the same format used when
					// several alarms are sent together.
					if (ishbbjqr) {
						if (!hbentity.getHbid().equals("")) {
							if (!hbentity.getBjlx().contains("参数未同步")) {

								Intent intent = new Intent(MapActivity.this, HbalarmprocessActivity.class);
								intent.putExtra("navigaid", hbentity.getHbid());
								intent.putExtra("naviganame", hbentity.getHbname());
								intent.putExtra("navigalevel", hbentity.getLevel());

								intent.putExtra("alarmid", hbentity.getId() + ",");// 单个报警id
								intent.putExtra("alarmtype", hbentity.getBjlx() + ",");// 单个报警类型
								intent.putExtra("isConfirm", hbentity.isIsconfirm());// 是否确认报警
								startActivity(intent);
							} else {

								Toast.makeText(MapActivity.this, "参数未同步三级报警(处理中...)", Toast.LENGTH_SHORT).show();
							}

						} else {

							Toast.makeText(MapActivity.this, "暂时无法处理报警", Toast.LENGTH_SHORT).show();
						}

					} else {
						if (hbentity.isIsconfirm()) {

							Intent intent = new Intent(MapActivity.this, HbalarmprocessActivity.class);
							intent.putExtra("navigaid", hbentity.getHbid());
							intent.putExtra("naviganame", hbentity.getHbname());
							intent.putExtra("navigalevel", hbentity.getLevel());

							intent.putExtra("alarmid", hbentity.getId() + ",");// 单个报警id
							intent.putExtra("alarmtype", hbentity.getReason() + ",");// 单个报警原因
							intent.putExtra("isConfirm", hbentity.isIsconfirm());// 是否确认报警
							startActivity(intent);
						} else {

							Toast.makeText(MapActivity.this, "您没有报警定级权限", Toast.LENGTH_SHORT).show();
						}

					}

				} else {
					Toast.makeText(MapActivity.this, Constant.zyHint, Toast.LENGTH_SHORT).show();
				}

				return true;
			}
		});
		// 虚拟航标报警
		listview_xnhb = (ListView) findViewById(R.id.listview_xnhb);
		xnhbAdapter = new XnHbalarmMainRightHbAdapter(this);
		listview_xnhb.setAdapter(xnhbAdapter);

		listview_xnhb.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// xnhb positions index List_diarys_xnhb directly, and "0.0" in either coordinate,
				// the parser's default, means the item cannot be located.
				if (BaseApplication.isOpenleading == 0) {

					// Equality is tested on the strings, so a value like "0" or "0.00" passes the
					// check and is located at zero.
					if (!List_diarys_xnhb.get(position).getWd84().equals("0.0") && !List_diarys_xnhb.get(position).getJd84().equals("0.0")) {

						Gson gson = new Gson();
						String json = gson.toJson(List_diarys_xnhb.get(position));
						XnhbalarmEntity xnhb = gson.fromJson(json, XnhbalarmEntity.class);
						// 图片
						HbImageUitity.getXnhbImage(xnhb);

						Intent intent = new Intent(MapActivity.this, MapActivity.class);
						intent.putExtra("obj", xnhb);
						startActivity(intent);
					} else {
						Toast.makeText(MapActivity.this, "虚拟航标无法定位", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MapActivity.this, Constant.zyHint, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 水位站列表
		listview_sw = (PullToRefreshListView) findViewById(R.id.listview_sw);
		swAdapter = new SwalarmMainRightAdapter(this);
		listview_sw.setAdapter(swAdapter);
		listview_sw.setMode(PullToRefreshBase.Mode.BOTH);
		listview_sw.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Both pull directions only set refresh_sw; onEvent(SwalarmEvent) resets or keeps
				// page_sw to match.
				refresh_sw = true;
				getList_sw();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh_sw = false;
				getList_sw();
			}
		});

		listview_sw.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				if (SharePrefrenceUtil.getSw(mContext)) {
					if (BaseApplication.isOpenleading == 0) {

						// sw positions also map p to diarys_sw index p − 1. Zero coordinates show
						// a toast instead.
						if (diarys_sw.get(position - 1).getLat() != 0 && diarys_sw.get(position - 1).getLon() != 0) {
							SwalarmEntity swentity = diarys_sw.get(position - 1);
							Gson gson = new Gson();
							String json = gson.toJson(swentity);
							WaterStation sw = gson.fromJson(json, WaterStation.class);
							// 水位站经度
							sw.setJD(swentity.getLon());
							// 水位站纬度
							sw.setWD(swentity.getLat());
							// 水位站水位（米）
							sw.setSWSJ(swentity.getScsw() + "");
							// 水位站ID
							sw.setSWZID(swentity.getSwzid());
							// 水位站名称
							sw.setSWZMC(swentity.getSwzname());
							// 发布时间
							sw.setFBSJ(swentity.getTime());
							sw.setZdid(swentity.getZdid());

							// type "1" is set on the WaterStation passed to MapActivity in the
							// "obj" extra.
							sw.setType("1");

							Intent intent = new Intent(MapActivity.this, MapActivity.class);
							intent.putExtra("obj", sw);
							startActivity(intent);
							// removeActivity is called after starting the new MapActivity.
							removeActivity();
						} else {
							Toast.makeText(MapActivity.this, "水位站无法定位", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(MapActivity.this, Constant.zyHint, Toast.LENGTH_SHORT).show();
					}
				} else {
					showToast("水位站图层已关闭,无法进行定位操作");
				}
			}
		});


		listview_sw.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				if (BaseApplication.isOpenleading == 0) {
					// An empty station id means no details can be opened; otherwise
					// SwdetailsActivity receives the station id, its zdid, type "1" and pagetype
					// 0.
					if (!diarys_sw.get(position - 1).getSwzid().equals("")) {
						Intent intent = new Intent(MapActivity.this, SwdetailsActivity.class);
						intent.putExtra("swzid", diarys_sw.get(position - 1).getSwzid());
						intent.putExtra("type", "1");
						intent.putExtra("zdid", diarys_sw.get(position - 1).getZdid());
						intent.putExtra("pagetype", 0);
						startActivity(intent);

					} else {

						Toast.makeText(MapActivity.this, "暂无水位站详情", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MapActivity.this, Constant.zyHint, Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

	}

	/**
	 * 水位站列表
	 */
	private void getList_sw() {
		// refresh_sw forces page 1; otherwise page_sw, which onEvent(SwalarmEvent) advanced, is
		// sent. Each page asks for 100 items.
		showProgress("正在加水位站报警数据...");
		int page = page_sw;
		if (refresh_sw) {
			page = 1;
		}
		SwalarmEvent.getAlarmlist(client, mContext, page, 100);
	}

	/**
	 * 报警数量
	 */
	private void getList_alarmNum() {
		// The reply arrives in alarmNumHandler.
		SwalarmEvent.getAlarmNum(client, mContext, alarmNumHandler);
	}

	/**
	 * 获取水位站报警
	 */
	public void onEvent(final SwalarmEvent event) {
		// The sw reply arrives through EventBus rather than a handler. On refresh the list is
		// cleared and paging restarts; either way page_sw advances after the reply. For example,
		// page 1 loads and sets page_sw to 2, so the next pull-up asks for page 2.
		finishProgress();
		if (refresh_sw) {
			diarys_sw.clear();
			page_sw = 1;
		}
		// page_sw advances even when the reply is empty, so repeated pull-ups past the end keep
		// increasing it.
		page_sw++;

		// An empty reply and a failed one both show the same network toast.
		if (event.data.data != null && event.data.data.size() > 0) {
			List<SwalarmEntity> swdata = (List<SwalarmEntity>) event.data.data;
			diarys_sw.addAll(swdata);

			swAdapter.setData(diarys_sw);
			swAdapter.notifyDataSetChanged();
		} else {
			showToast("网络不可用,请联系管理员");
		}
		refreshComplete(listview_sw);
	}

	/**
	 * 虚拟航标报警
	 */
	private void getList_xnhb() {
		// The xnhb list always requests page 1 with 100 items; its reply goes to xnhbalarmHandler.
		showProgress("正在加载虚拟航标报警数据...");
		HbalarmEvent.getxnhbAlarmlist(client, mContext, 1, 100, xnhbalarmHandler);
	}

	/**
	 * 航标位置编辑报警
	 */
	private void getList_hb() {
		// refresh_hb true restarts at page 1; false advances page_hb first. Pages hold 20 items,
		// so the third pull-up asks for page 4.
		if (refresh_hb) {
			page_hb = 1;
		} else {
			page_hb++;
		}
		HbalarmEvent.getAlarmlist(client, mContext, page_hb, 20, hbalarmHandler);
	}

	/**
	 * 重置正在被参数下发的ais船mmsi号
	 */
	public void saveaisboatMMSI() {
		// Writes an empty "mmsi" to the "aisBoatMMSI" preferences each time closeAll runs.
		sharedPre = getSharedPreferences("aisBoatMMSI", Context.MODE_PRIVATE);
		sharedPre.edit().putString("mmsi", "").commit();

	}

	/**
	 * 定位按钮图片切换
	 */
	public void locationSuccessIconState() {
		// Matches the icon to currentStatus: focused for 0, plain for -1.
		try {

			if (currentStatus == 0) {
				iv_location.setImageResource(R.drawable.main_icon_location_focused);
			} else if (currentStatus == -1) {
				iv_location.setImageResource(R.drawable.main_icon_location);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void updateLocation(Location location) {
		// Applies a fix through locationed, then shows its accuracy and sets DW_SUCCESS when it is
		// 50 or better. A null fix recentres on the "longitude" and "latitude" strings saved in
		// preferences, if both exist; otherwise nothing moves.
		if (location != null) {

			locationed(location);

			// 获取定位精度
			precision = location.getAccuracy();
			// An accuracy of 0 or less hides the label, and it still receives the text below.
			if (precision <= 0) {
				text_satellite_star.setVisibility(View.GONE);

			} else {
				text_satellite_star.setVisibility(View.VISIBLE);
			}
			text_satellite_star.setText("精度\n±" + DateUtil.keepPointnumber(Double.parseDouble(String.valueOf(precision)), 0) + "米");

			if (precision <= 50) {

				if (location != null) {
					DW_SUCCESS = 1;
					locationSuccessIconState();

				} else {
					locationSuccessIconState();

				}
			}

		} else {

			// 无定位时回到上次保存的位置
			String longitude = spf.getString("longitude", "");
			String latitude = spf.getString("latitude", "");
			// The saved strings must parse as doubles, or Double.valueOf throws.
			if (!longitude.equals("") && !latitude.equals("")) {
				Point temppPoint = (Point) GeometryEngine.project(Double.valueOf(longitude), Double.valueOf(latitude), SpatialReference.create(Constant.wkid));
				mapView.centerAt(temppPoint, true);

			}

		}

	}

	/**
	 * 自定义独立线程类
	 */
	public class MyThread extends Thread {
		/**
		 * Tick thread for guidance, started by startThread and stopped by stopThread.
		 */
		public boolean stop = false;

		@Override
		public void run() {
			// Each loop sleeps 500 ms and then posts work to the UI thread, so ticks arrive about
			// twice a second.
			while (!stop) {
				try {
					Thread.sleep(500);
					// Each tick clears and hides the position layers and the first-frame layer,
					// then sends pbzlhandler what 1, which redraws the route on the four guide
					// layers.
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
			// Tries connectDevice up to five times, 200 ms apart, and stops at the first success.
			// Reaching i == 5 means all five failed, and the link and reading UI are reset. After
			// a success it waits 200 ms more and wakes the device, refreshing the drawer row if
			// that works. Any exception clears the saved Bluetooth preferences and statics.
			boolean flag;
			try {
				int i = 0;
				// i survives the loop, so its final value tells a break on success (0–4) apart
				// from exhaustion (5).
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

				// Failure clears isStart and isReceiveData as well, so reopening the panel
				// requires a new connection.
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
					// The drawer row is refreshed only when wakeUpBle returns true.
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

	/**
	 * Returns the name of the best enabled provider that meets fine accuracy with speed and
	 * bearing, or null when none is enabled.
	 */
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
			// ArcGIS location callback installed by myLocationInfo. Null fixes are ignored.
			if (location == null) {
				return;
			}
			// Only the first fix after myLocationInfo is applied, because locationed sets the
			// count to 1. After that, this listener ignores updates until positioning is
			// restarted.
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

	/**
	 * 自动巡航计时线程
	 */
	public class BwzyThread extends Thread {
		/**
		 * Recentre timer for guidance. It runs once per second on the UI thread and keeps going
		 * until stopBwzyThread sets the flag.
		 */
		public boolean isBwzystop = false;

		@Override
		public void run() {
			// An interrupt only breaks the current sleep; the loop then re-checks isBwzystop,
			// which stopBwzyThread sets before interrupting.
			while (!isBwzystop) {
				try {
					Thread.sleep(1000);
					runOnUiThread(new Runnable() {

						@SuppressLint("Override")
						@Override
						public void run() {
							BwzyCount++;
							// Counting from -1, the sixth tick reaches 5 and calls
							// getGpsLocation(2), which recentres through updatazlLayoutToCenter;
							// every later tick recentres again until BwzyCount is reset.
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
}
