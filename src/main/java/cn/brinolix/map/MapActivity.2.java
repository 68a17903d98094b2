package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseApplication;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.HbalarmMainRightHbAdapter;
import cn.brinolix.bluetooth.HolloBluetooth;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.refreshview.PullToRefreshListView;
import cn.brinolix.utils.DateUtil;
import com.esri.android.map.GraphicsLayer;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.szhdapplibrary.view.LineChartView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements  View.OnClickListener {
	private double CurrentLongitude = 0;
	private double CurrentLatitude = 0;
	
	private TextView text_satellite_star;
	ImageView image_cs_bluetooth;
	GraphicsLayer myLocationLayer,myLocationzlhxLayer;
	
	ImageView iv_location,image_start_zl,image_end_zl;// 定位图标
	TextView text_alarm_sw_num,text_alarm_xnhb_num,text_alarm_hb_num;
	RelativeLayout line_waterHeight;//水位线管
	LineChartView line_chart;//水位线柱状图
		
	LinearLayout linear_guide1,linear_showinfo;
	
	public boolean show = false ;
	public boolean isRange = false;
	
	private LocationManager mLocationManager;
	
	TextView bluetoothText;
	
	private HolloBluetooth mble;
	
    HbalarmMainRightHbAdapter hbAdapter;
    
    //航标 
    PullToRefreshListView listview_hb;
    List<HbalarmEntity> List_hbalarmdata = new ArrayList<HbalarmEntity>();
    List<HbalarmEntity> List_diarys_hb = new ArrayList<HbalarmEntity>();
    
	public int DW_SUCCESS = 1;
    
    public Handler hbalarmHandler = new Handler(new Handler.Callback() {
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
						if (hbalarmData.equals("[]")) {
							finishProgress();
							refreshComplete(listview_hb);
						}else {
							JSONArray array = new JSONArray(hbalarmData);
							for (int i = 0; i < array.length(); i++) {
								// hbtemp(这是object) 是从jsonarray里面拿来的，根据array.get(i)
								JSONObject hbtemp = (JSONObject) array.get(i);
								HbalarmEntity hbalarm = new HbalarmEntity();
				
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
    
    String hbalarmData;
    private String alarmNumData;
    private String swAlarmnum;
    private String xnhbAlarmnum;
    private String hbAlarmnum;
    private String hbAlarmsum;
    
    public Handler alarmNumHandler = new Handler(new Handler.Callback() {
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
							
							try {
								hbAlarmsum = json1.getString("counthbbjzs");
							} catch (Exception e) {
								hbAlarmsum = "0";
							}
							
							if (!swAlarmnum.equals("0")) {
								text_alarm_sw_num.setVisibility(View.VISIBLE);
								text_alarm_sw_num.setText(swAlarmnum+"");
							}
							if (!xnhbAlarmnum.equals("0")) {
								text_alarm_xnhb_num.setVisibility(View.VISIBLE);
								text_alarm_xnhb_num.setText(xnhbAlarmnum+"");
							}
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
    
	TextView text_Hbsum;
	
	Point pointCenter = null;
	
	private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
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
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
				BaseApplication.isGps = getGPSState(context);
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	HolloBluetooth.OnHolloBluetoothCallBack bleCallBack = new HolloBluetooth.OnHolloBluetoothCallBack() {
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
			if (isReceiveData) {
				addLogText(recvData, Color.rgb(255, 0, 0), recvData.length);
			}
		}
	};
	

	private boolean isStart = false;//蓝牙验证
	private byte[] strData = null;//蓝牙数据
	private boolean isReceiveData = false;

	public Handler mHandler = new Handler(new Handler.Callback() {
		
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
			if (location != null) {
				BaseApplication.gps_newLocation = location;
				BaseApplication.currentLocation = location;
				
				if (BaseApplication.isOpenleading == 0) {
					Point updataPoint = (Point) GeometryEngine.project(location.getLongitude(), location.getLatitude(), SpatialReference.create(Constant.wkid));
					addMyLocationLayer(updataPoint,location);
					float accuracy = location.getAccuracy();
					text_satellite_star.setText("精度\n±" + DateUtil.keepPointnumber(Double.parseDouble(String.valueOf(accuracy)), 0) + "米");
					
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
			showToast("GPS开启");
			BaseApplication.isGps = true;
		}
		// Provider被disable时触发此函数，比如GPS被关闭
		public void onProviderDisabled(String provider) {
			showToast("GPS关闭");
			BaseApplication.isGps = false;
		}
	};
	
	GpsStatus.Listener gpd_listener = new GpsStatus.Listener() {

		@Override
		public void onGpsStatusChanged(int event) {

			switch (event) {
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

				GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);

				int maxSatellites = gpsStatus.getMaxSatellites();

				Iterator<GpsSatellite> iters = gpsStatus.getSatellites()
						.iterator();
				int count = 0;
				while (iters.hasNext() && count <= maxSatellites) {
					iters.next();
					count++;
				}
				
				BaseApplication.starCount = count;
				
				break;
			}
		}

	};
	
}
