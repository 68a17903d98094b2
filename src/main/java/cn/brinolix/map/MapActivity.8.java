package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseApplication;
import cn.brinolix.FragmentBaseActivity;
import cn.brinolix.R;
import cn.brinolix.business.LoncationConversionEvent;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.utils.DateUtil;
import cn.brinolix.utils.DisplayUtil;
import cn.brinolix.utils.LocationPointUtils;
import cn.brinolix.utils.MyLatLng;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.SymbolUtil;
import cn.brinolix.utils.VibratorUtil;
import cn.brinolix.utils.compass.CompassManager;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.LinearUnit;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.FillSymbol;
import com.esri.core.symbol.LineSymbol;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;

import de.greenrobot.event.EventBus;

@SuppressLint("Override")
public class MapActivity extends FragmentBaseActivity implements
		View.OnClickListener {
	private LocationManager mLocationManager;
	private CompassManager mCompassManager;
	private GraphicsLayer drawStartPointGuideLayer = null;
	private GraphicsLayer drawLinePointGuideLayer = null;
	private GraphicsLayer drawEndPointGuideLayer = null;
	private GraphicsLayer drawZyhxGuideLayer = null;
	public boolean isRange = false;
	public Graphic graphics_pbRange;
	GraphicsLayer myLocationLayer;
	GraphicsLayer myLocationzlhxLayer;
	double zYlength;
	private boolean isStartZl = false;
	double pbzYlength;
	int pbzlColor;
	float pbzlWidth;

	// 目标点坐标
	private double changelatitude;
	private double changelongitude;
	Toast zltoast;

	ImageView img_login;// 右上角人物头像
	TextView text_gologin;// 未登录状态显示

	LinearLayout linout_exit;// 退出程序
	TextView text_user;// 用户信息
	TextView text_bbjmsz;// 版本及密钥设置

	LinearLayout mapInformation;
	/**
	 * 系统
	 */
	LinearLayout system;

	TextView text_xtgx;
	LinearLayout linear_guide1;// 航标巡检下头部
	TextView text_directe;// 与航标的方向角
	TextView text_disance;// 与航标的距离
	TextView text_speed;// 当前速度
	ImageView iv_location;

	Location gps_location = null;

	public int currentStatus = -1;
	boolean exitapp = true;

	private View view_one, view_two, view_three, view_four, view_six,
			view_seven, view_nine;

	LinearLayout channelConditioning;
	/**
	 * 航道巡检
	 */
	LinearLayout channelPatrol;
	/**
	 * 航标巡检
	 */
	LinearLayout beaconPatrol;

	/**
	 * 蓝牙
	 */
	LinearLayout bluetooth;

	/**
	 * 航道航标区域
	 */
	LinearLayout navigationChannelChartLine;
	/**
	 * 铁塔码头
	 */
	LinearLayout tieThe;
	/**
	 * 上传
	 */
	LinearLayout upload;
	MapView mapView;

	private double pointDistance;
	private double currentGps_Latitude;
	private double currentGps_Longituden;
	private double currentGps_Speed;
	private double currentGps_Bearing;

	int pbCount = 0;

	String edit_radiusStr = "";
	public void DrawCirclePbScreen(Point startCircle, double pb_radius,
			int alpha, int color, GraphicsLayer graphicsLayer) {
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
		Polygon polygon = new Polygon();
		getCircle(center, radius, polygon);
		return polygon;
	}

	private static void getCircle(Point start, double radius, Polygon polygon) {
		polygon.setEmpty();
		Point[] circlePoints = getPoints(start, radius);
		polygon.startPath(circlePoints[0]);
		for (int i = 1; i < circlePoints.length; i++) {
			polygon.lineTo(circlePoints[i]);
		}
	}

	private static Point[] getPoints(Point center, double radius) {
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
		try {
			if (mLocationManager == null) {
				mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			}
			gps_location = getBestLocation(mLocationManager);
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
				getGpsLocation(3);
			}
		}
	}



	private void updata(Location location, int index) {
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
			if (index == 1) {
				if(currentGps_Longituden<118.5){
					//39带
					LoncationConversionEvent.w84Change54(mContext, currentGps_Longituden, currentGps_Latitude,"39度带",change54Handler);
				}else{
					//40带
					LoncationConversionEvent.w84Change54(mContext, currentGps_Longituden, currentGps_Latitude,"40度带",change54Handler);
				}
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

		pointDistance = getDistance2(gps_startPoint, gps_endPoint);
		pointDistance = pointDistance * 1000;
		if (pointDistance < 1000) {

			text_disance.setText(String.valueOf(DateUtil.keepPointnumber(
					pointDistance, 3))
					+ "m");
		} else {
			text_disance.setText(String.valueOf(DateUtil.keepPointnumber(
					pointDistance / 1000, 3))
					+ "km");
		}
		text_speed.setText(String.valueOf(DisplayUtil.double2w((3.6 * speed)))
				+ "km/h");

		MyLatLng A = new MyLatLng(currentlon1, currentlat1);
		MyLatLng B = new MyLatLng(changelongitude, changelatitude);

		text_directe.setText(String.valueOf(DateUtil.keepPointnumber(
				getAngle(A, B), 2))
				+ "度");

		isRange = PointcontainsExtent(graphics_pbRange.getGeometry(),
				gps_startPoint);
		if (isRange) {
			zltoast.show();
			VibratorUtil.Vibrate(this, 100);
			pbCount = pbCount + 1;

			if (pbCount % 2 == 0) {
				pbzlColor = Color.rgb(255, 0, 0);
				pbzlWidth = 3;
			} else {
				pbzlColor = Color.rgb(255, 255, 0);
				pbzlWidth = 3;
			}

		} else {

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
	    double L = (p_to.m_RadLo - p_from.m_RadLo) * p_from.Ed;
	    double H = (p_to.m_RadLa - p_from.m_RadLa) * p_from.Ec;
	    double angel = Math.atan( Math.abs( L / H ) ) * 180.0 / Math.PI;
	    double deltaX = p_to.m_Longitude - p_from.m_Longitude;
		double deltaY = p_to.m_Latitude - p_from.m_Latitude;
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
		double fhY = nextpoint.getY() - point.getY();

		double wfhX = Math.abs(nextpoint.getX() - point.getX());
		double wfhC = Math.sqrt(Math.pow(fhX, 2) + Math.pow(fhY, 2));

		float jiaodu = Math.round((float) (Math.asin(wfhX / wfhC) / Math.PI * 180));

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

		double R = 6371 * 1000; // 地球半径

		double deg1 = 57.2940041824623;

		double a1 = latitude1 / deg1;

		double a2 = longitude1 / deg1;

		double b1 = latitude2 / deg1;

		double b2 = longitude2 / deg1;

		double t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2);

		double t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2);

		double t3 = Math.sin(a1) * Math.sin(b1);

		double tt = Math.acos(t1 + t2 + t3);

		return R * tt;
	}// 求两点之间距离

	private static double getDistance2(Point startP, Point endP) {
		return GeometryEngine.geodesicDistance(startP, endP,
				SpatialReference.create(SpatialReference.WKID_WGS84),
				new LinearUnit(9036));
	}

	/**
	 * 终止指引任务，恢复定位显示
	 */
	private void finishPbzlTask() {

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
		myLocationInfo();

	}

	private void addmyLocationLayer(double currentlon, double currentlat,
			float speed, float angle) {

		int[] myids = myLocationzlhxLayer.getGraphicIDs();
		Polyline line = new Polyline();
		Point currentPoint = GeometryEngine.project(currentlon, currentlat,
				SpatialReference.create(Constant.wkid));
		line.startPath(currentPoint);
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

		int[] zlids = drawZyhxGuideLayer.getGraphicIDs();
		Polyline line = new Polyline();
		Point pbZyStartPoint = GeometryEngine.project(currentlon, currentlat,
				SpatialReference.create(Constant.wkid));
		line.startPath(pbZyStartPoint);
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
}
