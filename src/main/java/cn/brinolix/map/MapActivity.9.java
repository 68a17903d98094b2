package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseApplication;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.HbalarmMainRightHbAdapter;
import cn.brinolix.adapter.SwalarmMainRightAdapter;
import cn.brinolix.adapter.XnHbalarmMainRightHbAdapter;
import cn.brinolix.alarm.process.HbalarmprocessActivity;
import cn.brinolix.business.HbUploadEvent;
import cn.brinolix.business.HbalarmEvent;
import cn.brinolix.business.LoncationConversionEvent;
import cn.brinolix.business.SwalarmEvent;
import cn.brinolix.constant.Constant;
import cn.brinolix.details.SwdetailsActivity;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.SwalarmEntity;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.entity.XnhbalarmEntity;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshBase.OnRefreshListener2;
import cn.brinolix.refreshview.PullToRefreshListView;
import cn.brinolix.utils.DateUtil;
import cn.brinolix.utils.FilenewUtil;
import cn.brinolix.utils.HbImageUitity;
import cn.brinolix.utils.PhotoUtil;
import cn.brinolix.utils.SharePrefrenceUtil;
import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements
		OnClickListener 
{
	/**
	 * 地图图层
	 */
	MapView mapView;

	/**
	 * 水位站报警左下角
	 */
	FrameLayout framlayout_sw;
	/**
	 * 虚拟航标报警左下角
	 */
	FrameLayout framlayout_xnhb;
	/**
	 * 航标报警左下角
	 */
	FrameLayout framlayout_hb;
	/**
	 * 水位站报警左下角文字
	 */
	TextView text_alarm_sw_num;
	/**
	 * 虚拟航标报警左下角文字
	 */
	TextView text_alarm_xnhb_num;
	/**
	 * 航标位置编报警左下角文字
	 */
	TextView text_alarm_hb_num;

	/**
	 * 航标报警列表
	 */
	PullToRefreshListView listview_hb;
	HbalarmMainRightHbAdapter hbAdapter;
	/**
	 * 虚拟航标报警列表
	 */
	ListView listview_xnhb;
	XnHbalarmMainRightHbAdapter xnhbAdapter;
	/**
	 * 水位站列表
	 */
	PullToRefreshListView listview_sw;
	SwalarmMainRightAdapter swAdapter;
	/**
	 * 航标位置编报警数量
	 */
	TextView text_Hbsum;

	private boolean ishbbjqr;

	/**
	 * 定位按钮当前状态标识
	 */
	public int currentStatus = -1;
	public boolean show = false;
	
	private MyThread pbzlThread = null;
	/**
	 * 定位按钮
	 */
	ImageView iv_location;
	/**
	 * 当前定位精度
	 */
	private TextView text_satellite_star;
	float precision = 0;

	/**
	 * 拍照临时文件
	 */
	public File tempPtotoFile;

	/**
	 * 水位站页码
	 */
	int page_sw = 1;
	/**
	 * 水位站数据
	 */
	List<SwalarmEntity> diarys_sw = new ArrayList<SwalarmEntity>();
	/**
	 * 虚拟航标数据
	 */
	List<XnhbalarmEntity> List_diarys_xnhb = new ArrayList<XnhbalarmEntity>();
	/**
	 * 航标位置编辑数据
	 */
	List<HbalarmEntity> List_hbalarmdata = new ArrayList<HbalarmEntity>();
	/**
	 * 航标报警页码
	 */
	int page_hb = 1;
	/**
	 * 航标数据
	 */
	List<HbalarmEntity> List_diarys_hb = new ArrayList<HbalarmEntity>();
	
	/**
	 * 是否刷新
	 */
	public boolean refresh_sw, refresh_hb;
	/**
	 * 定位成功标识
	 */
	public int DW_SUCCESS = 1;


	public class MyThread extends Thread {
		public boolean stop;

		public void run() {
			while (!stop) {
				try {
					sleep(500);
					runOnUiThread(new Runnable() {
						public void run() {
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

	private void startThread() {
		if (pbzlThread == null) {
			pbzlThread = new MyThread();
			pbzlThread.start();
		}
	}

	private void stopThread() {
		if (pbzlThread != null) {
			pbzlThread.stop = true;
			pbzlThread.interrupt();
			pbzlThread = null;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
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

	public void onEvent(HbUploadEvent event) {

	}


	private void isNetworkUnobstructed() {
		LoncationConversionEvent.w84Change54(mContext, 115.999952666667, 29.7394696666667, "39度带", networkHandler);

	}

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
		listview_hb.setMode(PullToRefreshBase.Mode.BOTH);

		listview_hb.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh_hb = true;
				page_hb = 1;

				List_hbalarmdata.clear();
				List_diarys_hb.clear();

				getList_hb();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh_hb = false;
				List_hbalarmdata.clear();

				getList_hb();
			}
		});
		listview_hb.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				if (SharePrefrenceUtil.getNavigation(mContext)) {
					if (BaseApplication.isOpenleading == 0) {

						if (List_diarys_hb.get(position - 1).getLat() != 0 && List_diarys_hb.get(position - 1).getLon() != 0) {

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
				if (BaseApplication.isOpenleading == 0) {
					HbalarmEntity hbentity = List_diarys_hb.get(position - 1);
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
				if (BaseApplication.isOpenleading == 0) {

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

							sw.setType("1");

							Intent intent = new Intent(MapActivity.this, MapActivity.class);
							intent.putExtra("obj", sw);
							startActivity(intent);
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
		SwalarmEvent.getAlarmNum(client, mContext, alarmNumHandler);
	}

	/**
	 * 获取水位站报警
	 */
	public void onEvent(final SwalarmEvent event) {
		finishProgress();
		if (refresh_sw) {
			diarys_sw.clear();
			page_sw = 1;
		}
		page_sw++;

		if (event.data.data != null && event.data.data.size() > 0) {
			List<SwalarmEntity> swdata = event.data.data;
			diarys_sw.addAll(swdata);

			swAdapter.setData(swdata);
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
		showProgress("正在加载虚拟航标报警数据...");
		HbalarmEvent.getxnhbAlarmlist(client, mContext, 1, 100, xnhbalarmHandler);
	}

	/**
	 * 航标位置编辑报警
	 */
	private void getList_hb() {
		if (refresh_hb) {
			page_hb = 1;
		} else {
			page_hb++;
		}
		HbalarmEvent.getAlarmlist(client, mContext, page_hb, 20, hbalarmHandler);
	}

	/**
	 * 保存ais船mmsi号的SharedPreferences
	 */
	public SharedPreferences sharedPre;

	/**
	 * 重置正在被参数下发的ais船mmsi号
	 */
	public void saveaisboatMMSI() {
		sharedPre = getSharedPreferences("aisBoatMMSI", Context.MODE_PRIVATE);
		sharedPre.edit().putString("mmsi", "").commit();

	}

	/**
	 * 定位按钮图片切换
	 */
	public void locationSuccessIconState() {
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
		if (location != null) {

			locationed(location);

			// 获取定位精度
			precision = location.getAccuracy();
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
			if (!longitude.equals("") && !latitude.equals("")) {
				Point temppPoint = (Point) GeometryEngine.project(Double.valueOf(longitude), Double.valueOf(latitude), SpatialReference.create(Constant.wkid));
				mapView.centerAt(temppPoint, true);

			}

		}

	}

}
