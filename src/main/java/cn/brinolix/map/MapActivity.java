package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.brinolix.ExitDialog;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.adapter.HbalarmMainRightHbAdapter;
import cn.brinolix.adapter.SwalarmMainRightAdapter;
import cn.brinolix.adapter.XnHbalarmMainRightHbAdapter;
import cn.brinolix.adapter.ZdBingingHblistAdapter;
import cn.brinolix.bluetooth.HolloBluetooth;
import cn.brinolix.entity.AIS;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.entity.SwalarmEntity;
import cn.brinolix.entity.XnhbalarmEntity;
import cn.brinolix.refreshview.PullToRefreshListView;
import cn.brinolix.utils.ScreenSwitchUtils;
import cn.brinolix.utils.compass.CompassManager;
import cn.brinolix.view.CustomDialog;
import cn.brinolix.view.CustomLocationDialog;
import cn.brinolix.view.dialog.ZdBindHbDialog;

import com.baidu.location.LocationClientOption;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.LocationDisplayManager;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;
import com.szhdapplibrary.model.AxisValue;
import com.szhdapplibrary.view.LineChartView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements
		View.OnClickListener {

	private static final String TAG = "MapActivity";
	private static final int MSG_DATA_CHANGE = 17;
	public int pbclickCount=0;
	public SQLiteDatabase database;
	public SQLiteDatabase sqlitedb;
	public File sdcard_path;
	public File sdcard_dbpath;
	public File tempPtotoFile;
	public SharedPreferences sharedPre;
	public static final double SCALE = 69999;
	public static double BD = 100000.0F;
	public static final int ANIMATION_TIME = 3000;
	public static final int STATUS_ZX = -1;
	public static final int STATUS_DW = 0;
	/** 初始范围 */
	public static Envelope initextent = new Envelope(11563410.070471758,
			2208258.749747467, 13514950.346138226, 5048790.240754092);

	MapView mapView;
	public static boolean track = false;
	View hat;

	ImageView iv_switcher, iv_location, iv_delete_track, iv_addBZ;

	LocationDisplayManager ldm;

	StationLayer sLayer;
	PiergationLayer pierlayout;
	NavigationLayer navigationLayer;
	XnNavigationLayer xnhbLayer;

	AISBoatGraphicLayer boatLayer;
	AISTrackLayer trackLayer;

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
	public boolean refresh_sw;
	public boolean refresh_hb;

	FrameLayout framlayout_hb;
	FrameLayout framlayout_sw;
	FrameLayout framlayout_xnhb;
	
	ViewStub stub;
	private View view_one, view_two, view_three,view_four,view_six,view_seven,view_nine;

	private HolloBluetooth mble;
	int upload_csCount;
	int upload_xsCount;

	String hbalarmData;
	String hbxnalarmData;

	private DrawerLayout mDrawer;

	public Handler handler;
	private Handler bluetoothHandler;
	public HandlerThread handlerThread;
	private ScreenSwitchUtils gravitySensor;
	private LocationManager mLocationManager;

	private CompassManager mCompassManager;

	ImageView image_cs_bluetooth;

	LinearLayout re_bottom;

	Toast zltoast;
	private String alarmNumData;

	private String swAlarmnum;
    public boolean show = false;

	public Object o = new Object();

	private GraphicsLayer drawLocationGuideLayer=null;//用于画线
	private GraphicsLayer drawStartPointGuideLayer= null;//用于画起始点
	private GraphicsLayer drawLinePointGuideLayer = null;
	private GraphicsLayer drawEndPointGuideLayer = null;
	private GraphicsLayer drawZyhxGuideLayer = null;
	GraphicsLayer drawHbpresLayer = null;
	public GraphicsLayer zyScreenRangeLayer=null;
	Graphic gr_zyScreenRange;
	double pbzYlength;
	double zYlatitude;
	double zYlength;
	double zYlongitude;
	
	private MyThread pbzlThread=null;
	
	private double startlon;
	private double startlat;
	
	private double changelongitude;
	private double changelatitude;
	
	int pbzlColor;
	float pbzlWidth;
	
	public class MyThread extends Thread{

		public boolean stop;

		@Override
		public void run() {

			while(!stop){
				try {
					Thread.sleep(500);

					runOnUiThread(new Runnable() {
						public void run() {

							//刷新内容并重画线
							myLocationLayer.removeAll();
							myLocationzlhxLayer.removeAll();
							myLocationLayer.setVisible(false);
							myLocationzlhxLayer.setVisible(false);

							drawLocationGuideLayer.removeAll();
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
	
	private BwzyThread bwzyThread=null;
	public int BwzyCount=-1;

	public class BwzyThread extends Thread{
		public boolean isBwzystop;

		@Override
		public void run() {
			while(!isBwzystop){
				try {
					Thread.sleep(1000);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							BwzyCount++;
							if(BwzyCount>4){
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
	
	String edit_radiusStr = "";
	private double currentGps_Longituden;
	private double currentGps_Latitude;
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
	public int DW_SUCCESS=1;
	XnHbalarmMainRightHbAdapter xnhbAdapter;
	boolean exitapp=true;
	int showZyinfoCount=-1;
	TextView textX, textY;
	private EditText edit_wd_d,edit_wd_f,edit_wd_m,edit_jd_d,edit_jd_f,edit_jd_m;
	
	EditText edit_54x,edit_54y;
	EditText edit_locationRadius;
	EditText edit_radius;

	PullToRefreshListView listview_hb;
	PullToRefreshListView listview_sw;
	float precision = 0;
	
	List<Double> temp_list = new ArrayList<Double>();
	int planeCoordinatesCount = 0;
	int coordinateChange = 0;
	private String userid = "";
	private boolean ishbbjqr;
    private boolean isStartZl = false;
    
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
	int pbCount = 0;
	
	List<String> list_cs = new ArrayList<String>();
	private List<String> cs_list = new ArrayList<String>();

	Location gps_location = null;
	boolean isOfflineMap = false;
	private Point wgspoint = null;
	
	//page从1开始
	int page_sw = 1;
	List<SwalarmEntity> diarys_sw = new ArrayList<SwalarmEntity>();
	List<XnhbalarmEntity> List_diarys_xnhb = new ArrayList<XnhbalarmEntity>();
	
	List<HbalarmEntity> List_hbalarmdata = new ArrayList<HbalarmEntity>();
	private String hbAlarmsum;
	private String hbAlarmnum;
	private String xnhbAlarmnum;
	
	int page_hb = 1;
	List<HbalarmEntity> List_diarys_hb = new ArrayList<HbalarmEntity>();



	/** GPS数据 */
	private double CurrentLongitude = 0, CurrentLatitude = 0,
			CurrentBearing = 0, CurrentSpeed = 0;
	private double pointDistance=0;

	public int currentStatus = STATUS_ZX;


	Handler BluetoothConnectionHandler = new Handler();

    SwitcherReceiver sReceiver;

	/** 54坐标 */
	private Handler change54Handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					String result = (String) msg.obj;
					if (result != null) {
						try {
							JSONObject json = new JSONObject(result);
							if (json.getString("x").equals("")
									|| json.getString("y").equals("")) {
								return false;
							} else {
								text_coordinateType.setText("坐标(54):");

								textX.setText(String.valueOf(new BigDecimal(json.getString("x")).setScale(0, 4)));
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

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					String result = (String) msg.obj;
					if (result != null) {
						try {
							JSONObject json = new JSONObject(result);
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
						if (!hbxnalarmData.equals("[]")) {
							JSONArray array=new JSONArray(hbxnalarmData);
							for(int i=0;i<array.length();i++){
								JSONObject xnhbtemp=(JSONObject)array.get(i);
								XnhbalarmEntity xnhbalarm=new XnhbalarmEntity();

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
			case 0:
				finishProgress();
				showToast("网络不可用,请联系管理员");
				break;

				case 2:
				try {
					List_diarys_xnhb = (List<XnhbalarmEntity>) msg.obj;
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

}
