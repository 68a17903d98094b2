/*
 * Shows one survey task's recorded ultrasonic water-depth track as a line chart and as coloured
 * map markers, and can overlay navigation marks fetched over HTTP. onCreate reads the task id and
 * name from the intent, builds the views and map layers, and then getCspointList loads the stored
 * depth records, filters and samples them, and drives the chart and map drawing. The sampled list
 * list_showMapDepth and its parsed depths list_dept are read by index everywhere (chart points,
 * axis labels, marker colours, taps), so they must stay the same size and order. Delayed runnables
 * on mHandler draw the track markers after 400 ms and post a ZoomEvent after 3 s. onEvent then
 * shows or hides the mark layer according to a stored preference, and requests marks for an area
 * widened from the current extent at most once.
 */
package cn.brinolix.bluetooth.updata;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.db.MeasureWaterDepthDBManager;
import cn.brinolix.entity.Data;
import cn.brinolix.entity.MeasureWaterDepth;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.PointEntity;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.map.BaseGraphicLayer;
import cn.brinolix.utils.HbImageUitity;
import cn.brinolix.utils.ImageTool;
import cn.brinolix.utils.NetworkState;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.SymbolUtil;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.android.map.event.OnSingleTapListener;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超声波轨迹图展示
 */
public class UpdataTackCsTrajectoryActivity extends BaseActivity implements View.OnClickListener {

	/** Y轴高度 **/
	public static final double HEIGHT = 1;
	/** 比例尺 **/
	public static final double SCALE = 1000;
	private MapView mapView;
	/**返回按钮**/
	private ImageView iv_back;
	/**show lineChartView**/
	private LineChartView lineChartView;
	/**
	 * Built in DrawChart from linesList, which holds the single depth series.
	 */
	private LineChartData lineChartData;
	private List<NewLine> linesList;
	private TextView tv_title;
	LinearLayout linear_csinfo;
	TextView tv_content,tv_time;
	/**
	 * Cleared after the first mark request, so csHbControl fetches navigation marks at most once
	 * per activity.
	 */
	boolean isHbRun = true;
	/**
	 * Shared by every mark request; requestData cancels this client's pending requests before
	 * sending a new one.
	 */
	AsyncHttpClient hb_client = new AsyncHttpClient();
	/**
	 * Extent used for the last mark request; null means no area is loaded, either because no
	 * request succeeded or because marks were hidden, and csHbControl only fetches while it is
	 * null.
	 */
	Envelope currentEnvelope = null;
	// 控制显示图层展示比例尺大小
	public double layerShowScale = 70000;
	private String taskId = "";
	private String taskName = "";
	// 超声波采集 点位轨迹线 图层
	private GraphicsLayer drawCSLayer = null;
	// 超声波采集 点位颜色线 图层
	private GraphicsLayer drawCSLineLayer = null;
	//超声波采集压点 图层
	private GraphicsLayer drawCSPressLayer = null;
	// 超声波航标 图层
	private GraphicsLayer cs_hbLayer = null;
	// X轴  list
	private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
	// 数据库中的轨迹点
	List<MeasureWaterDepth> list_sqlDepth = new ArrayList<MeasureWaterDepth>();
	// 相邻差值不大于10.0的轨迹点
	List<MeasureWaterDepth> list_csDepth = new ArrayList<MeasureWaterDepth>();
	// 显示地图 水深集合
	List<MeasureWaterDepth> list_showMapDepth = new ArrayList<MeasureWaterDepth>();
	// 临时集合 原始数据中的最小水深点
	List<MeasureWaterDepth> list_tempDepth = new ArrayList<MeasureWaterDepth>();
	// 水深数字集合
	private List<Double> list_tempDept = new ArrayList<Double>();
	/**
	 * Parsed depths of list_showMapDepth in the same order; an empty depth string becomes 0.0.
	 */
	private List<Double> list_dept = new ArrayList<Double>();

	// 最低水深位置
	int minDept;
	/**
	 * Index of the shallowest reading among all stored records, including those the jump filter
	 * drops; indexOf picks the first one on ties.
	 */
	int minOriginalDept;
	int maxDept;
	int temp = 0;
	/**
	 * Sampling step applied to list_csDepth; 1 means every kept point is shown.
	 */
	int vegCount = 0;
	/**
	 * Raw depth text of the shallowest shown point; initCSValue compares against it to choose its
	 * label.
	 */
	String minDepthStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatatackcs_trajectory);
		try
		{
			register = true;
			// 获取任务ID/任务名称
			taskId = getIntent().getStringExtra("taskId");
			taskName = getIntent().getStringExtra("taskName");
			// initUI and initMapView must run before getCspointList, because it fills the chart
			// and draws onto the graphics layers these create.
			initUI();
			initMapView();
			getCspointList();
			addActivity();//加入list
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/** Handler **/
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	private void getCspointList()
	{
		// 根据任务id获取对应轨迹点水深值
		list_sqlDepth = MeasureWaterDepthDBManager.getMeasureWaterTrajectory(taskId);
		// With no stored records the method returns at once, so no chart, no markers and no toast
		// appear.
		if(list_sqlDepth.size()>0){
			// 处理无效水深 差值大于10废弃该点，差值小于10.0,记下该点
			MeasureWaterDepth temp1 = null;
			for(int i = 0;i<list_sqlDepth.size();i++){
				// Every record feeds list_tempDept, even one the jump check below skips. A
				// non-numeric depth makes parseDouble throw, which ends setup in onCreate's catch.
				if(!list_sqlDepth.get(i).getDepth().equals("")){ 
					list_tempDept.add(Double.parseDouble(list_sqlDepth.get(i).getDepth()));
				}
				else{
					list_tempDept.add(0.0);
				}
				// Filled and added only when the record passes the jump check.
				MeasureWaterDepth depth = new MeasureWaterDepth();
				// The first record only seeds the comparison and is never added to list_csDepth.
				if(i == 0){
					temp1 = list_sqlDepth.get(0);
				}else{
					MeasureWaterDepth temp2 = list_sqlDepth.get(i);
					
					double a = temp1.getDepth().equals("") ? 0.0 : Double.parseDouble(temp1.getDepth());
					double b = temp2.getDepth().equals("") ? 0.0 : Double.parseDouble(temp2.getDepth());
					// The comparison is against the last kept point, not the previous raw one.
					// Depths 2, 3, 15, 4: 3 is kept, 15 differs from 3 by 12 and is skipped, 4
					// differs from 3 by 1 and is kept, giving [3, 4].
					if(Math.abs(b-a)>10){
						continue;
					}
					temp1 = temp2;
					// 新建对象，防止轨迹点存入数据库时修改了轨迹点
					depth.setId(temp1.getId());
					depth.setDepthTime(temp1.getDepthTime());
					depth.setDepth(temp1.getDepth());
					depth.setLatitude(temp1.getLatitude());
					depth.setLongitude(temp1.getLongitude());
					
					list_csDepth.add(depth);
				}
			 }
		}
		else
			return;
		
		// 获取最小值
		minOriginalDept = list_tempDept.indexOf(Collections.min(list_tempDept));
		// 最小水深点放在显示集合首位
		list_tempDepth.add(list_sqlDepth.get(minOriginalDept));
		// The shallowest raw record becomes index 0 of the shown list, ahead of the sampled
		// points, so the same record can also appear later in the list.
		list_showMapDepth.addAll(list_tempDepth);
		// 超过500个点时按间隔抽样
		if(list_csDepth.size()>500){
			// Integer division, so the list shrinks to between 500 and 999 points. For example,
			// 1234 kept points give a step of 2, and indexes 0, 2, …, 1232 yield 617 points.
			vegCount = list_csDepth.size()/500;
		}else{
			vegCount = 1;
		}

		if(list_csDepth.size()>0){
			for(int j = 0;j<list_csDepth.size();j=j+vegCount){
				list_showMapDepth.add(list_csDepth.get(j));
			 }
		}
		if(list_showMapDepth.size()>0){
			// 获取最小水深
			for(int cs = 0;cs<list_showMapDepth.size();cs++){
				if(!list_showMapDepth.get(cs).getDepth().equals("")){
					list_dept.add(Double.parseDouble(list_showMapDepth.get(cs).getDepth()));
				}
				else{
					list_dept.add(0.0);
				}
			 }
			//minDept 水深值最小显示在地图中心
			minDept = list_dept.indexOf(Collections.min(list_dept));
			// Axis labels must exist before showLineChart, because DrawChart attaches mAxisXValues
			// to the X axis. The later map drawing uses minDept.
			getAxisXLables();
			showLineChart();
			//地图 轨迹点
			drawCspointLayout();
		}
		else{
			showToast("暂无轨迹点数据");
			return;
		}
	}
	/**
	 * UI初始化
	 */
	private void initUI()
	{
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(taskName);
		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		lineChartView = (LineChartView) findViewById(R.id.line_chart);
		linear_csinfo = (LinearLayout) findViewById(R.id.linear_csinfo);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_time = (TextView) findViewById(R.id.tv_time);
	}
	
	
	// 添加水深轨迹点数据
	private void initCSValue(String content, String data){
		linear_csinfo.setVisibility(View.VISIBLE);
		// Equality is tested on the depth text, so any point whose text matches the shallowest one
		// also gets the minimum-depth label.
		if(content.equals(minDepthStr)){
			tv_content.setText("最小水深:"+content+"m");
		}else{
			tv_content.setText("水深:" + content + "m");
		}
		tv_time.setText("采集时间:"+data);
	}
	/**
	 * 初始化Mapview的属性
	 */
	@SuppressWarnings("deprecation")
	private void initMapView(){
		mapView = (MapView) findViewById(R.id.cs_mapview);
		mapView.setMapBackground(Color.parseColor("#F7F4F3"), 0,0, 0);
		mapView.setAllowRotationByPinch(true);
		mapView.enableWrapAround(true);
		// 添加瓦片底图
		ArcGISTiledMapServiceLayer soundg = new ArcGISTiledMapServiceLayer(Constant.TILEURL);
		mapView.addLayer(soundg);
		
		mapView.setOnStatusChangedListener(new OnMapStatusChangedListener());
		mapView.setOnZoomListener(new OnMapZoomListener());
		mapView.setOnSingleTapListener(new OnMapSingleTapListener());
		// 添加轨迹点 图层
		drawCSLineLayer =new GraphicsLayer();
		mapView.addLayer(drawCSLineLayer);
		drawCSLayer =new GraphicsLayer();
		mapView.addLayer(drawCSLayer);
		// 添加压点
		drawCSPressLayer = new GraphicsLayer();
		mapView.addLayer(drawCSPressLayer);
		// 添加航标
		cs_hbLayer = new GraphicsLayer();
		mapView.addLayer(cs_hbLayer);

	}
	
	/**
	 * 画图
	 * @param points 坐标点
	 */
	private void DrawChart(List<PointValue> points) {
		linesList = new ArrayList<NewLine>();
		NewLine line = new NewLine(points);
		line.setPointColor(Color.parseColor("#7171F9"));
		line.setColor(Color.rgb(33, 59, 233)).setPointRadius(3);
		// The point radius ends at 4, because this later call overrides the earlier 3.
		line.setShape(ValueShape.CIRCLE).setPointRadius(4);
		line.setHasLabels(false);//不显示数据标签
		line.setCubic(false); //曲线是否平滑，即是圆滑还是有棱角
		linesList.add(line);
		// building-making datas for line chart
		lineChartData = initDatas(linesList);
		lineChartData.setValueLabelBackgroundEnabled(false);
		lineChartData.setValueLabelsTextColor(Color.parseColor("#4B5668"));
		Axis axisX = new Axis();
		axisX.setHasTiltedLabels(false);//TiltedLabels，倾斜标签
		axisX.setTextColor(Color.parseColor("#4B5668"));
		axisX.setName("测水时间");
		axisX.setTextSize(11);
		axisX.setMaxLabelChars(7);
		axisX.setValues(mAxisXValues);
		lineChartData.setAxisXBottom(axisX);
		axisX.setHasLines(true);
		// Y轴
		Axis axisY = new Axis();
		axisY.setName("水深(米)");//y轴标注
		axisY.setTextSize(11);
		axisY.setTextColor(Color.parseColor("#4B5668"));
		lineChartData.setAxisYLeft(axisY);
		lineChartView.setInteractive(true);
		//横轴多的时候可以设置成横向缩放
		lineChartView.setZoomType(ZoomType.HORIZONTAL);
		lineChartView.setMaxZoom((float) 30);
		lineChartView.setZoomEnabled(true);
		lineChartView.setLineChartData(lineChartData);
		lineChartView.setVisibility(View.VISIBLE);
		// The viewport spans x from 0 to the point count, so all points start in view. Horizontal
		// zoom then allows up to 30 times magnification.
		Viewport v = new Viewport(lineChartView.getMaximumViewport());
		v.left = 0;
		v.right = list_dept.size();
		lineChartView.setCurrentViewport(v);
		lineChartView.setOnValueTouchListener(new ValueTouchListener());
	}
	
	/**
	 * 图表初始化
	 * @param lines
	 * @return
	 */
	private LineChartData initDatas(List<NewLine> lines) {
		LineChartData data = new LineChartData(lines);
		return data;
	}
	
	/**
	 * 生成X轴上的时间标注
	 */
	private void getAxisXLables(){
		//全部显示
		try {
			for (int i = 0; i < list_showMapDepth.size(); i++) {
				// Each label drops the first 10 characters of the time string. A string shorter
				// than that throws, and the catch outside the loop stops labelling from that point
				// on.
				mAxisXValues.add(new AxisValue(i).setLabel(new StringBuilder(list_showMapDepth.get(i).getDepthTime().substring(10))+""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 向图表添加数据
	 * @return 水深坐标点
	 */
	private List<PointValue> getAxisPoints() {
		List<PointValue> points = new ArrayList<PointValue>();
		for (int i = 0; i < list_showMapDepth.size(); i++) {
			// Depth is negated so deeper water plots lower; 3.5 m becomes y = -3.5. The index must
			// be valid in list_dept as well.
			PointValue value = new PointValue(i, -list_dept.get(i).floatValue(), Color.rgb(33, 59, 233));
			points.add(value);
		}
		return points;
	}
	
	/**
	 * 绘制超声波采集轨迹点，按水深着色
	 */
	private void drawCspointLayout(){
		try {
			// Track markers appear 400 ms later, while the 3 s zoom timer and the minimum-depth
			// marker below start at once.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int pointColor = 0;
					// 一个路径 由多线段组成
					Polyline line = new Polyline();
					// Each step draws point i with its depth colour and point i+1 in navy. The
					// next step then adds point i+1 again with its own colour, so only the last
					// point stays navy. With a single point the loop does not run, and only the
					// minimum marker is drawn.
					for(int i = 0;i < list_showMapDepth.size()-1;i++){
						Point point_start = (Point) GeometryEngine.project(list_showMapDepth.get(i).getLongitude(), list_showMapDepth.get(i).getLatitude(), SpatialReference.create(Constant.wkid));
						// Each step opens a new two-point path on the same polyline, from point i
						// to point i+1.
						line.startPath(point_start);
						// 设置点颜色
						double waterHeigh = list_dept.get(i);
						// Colour bands: under 6 m white, 6 to 10 m shades of red, 11 m and deeper
						// shades of blue, and navy from 20 m.
						if(waterHeigh>=0 & waterHeigh<1){
							pointColor = Color.rgb(255,255,255);
						}else if(waterHeigh>=1 & waterHeigh<2){
							pointColor = Color.rgb(255,255,255);
						}else if(waterHeigh>=2 & waterHeigh<3){
							pointColor = Color.rgb(255,255,255);
						}else if(waterHeigh>=3 & waterHeigh<4){
							pointColor = Color.rgb(255,255,255);
						}else if(waterHeigh>=4 & waterHeigh<5){
							pointColor = Color.rgb(255,255,255);
						}else if(waterHeigh>=5 & waterHeigh<6){
							pointColor = Color.rgb(255,255,255);
						}else if(waterHeigh>=6 & waterHeigh<7){
							pointColor = Color.rgb(220,20,140);
						}else if(waterHeigh>=7 & waterHeigh<8){
							pointColor = Color.rgb(220,20,60);
						}else if(waterHeigh>=8 & waterHeigh<9){
							pointColor = Color.rgb(220,15,49);
						}else if(waterHeigh>=9 & waterHeigh<10){
							pointColor = Color.rgb(255,0,0);
						}else if(waterHeigh>=11 & waterHeigh<12){
							pointColor = Color.rgb(135,206,250);
						}else if(waterHeigh>=12 & waterHeigh<13){
							pointColor = Color.rgb(135,206,235);
						}else if(waterHeigh>=13 & waterHeigh<14){
							pointColor = Color.rgb(173,216,230);
						}else if(waterHeigh>=14 & waterHeigh<15){
							pointColor = Color.rgb(100,149,237);
						}else if(waterHeigh>=15 & waterHeigh<16){
							pointColor = Color.rgb(123,104,238);
						}else if(waterHeigh>=16 & waterHeigh<17){
							pointColor = Color.rgb(0,0,255);
						}else if(waterHeigh>=17 & waterHeigh<18){
							pointColor = Color.rgb(0,0,205);
						}else if(waterHeigh>=18 & waterHeigh<19){
							pointColor = Color.rgb(65,105,225);
						}else if(waterHeigh>=19 & waterHeigh<20){
							pointColor = Color.rgb(0,0,205);
						}else if(waterHeigh>=20 ){
							pointColor = Color.rgb(0, 0, 128);
						}
						SimpleMarkerSymbol symbol_start = new SimpleMarkerSymbol(pointColor, 10,SimpleMarkerSymbol.STYLE.CIRCLE);//绘制点
						Graphic graphicePoint_start = new Graphic(point_start, symbol_start);
						drawCSLayer.addGraphic(graphicePoint_start);
						// 最后点的颜色比较深
						Point point_end = (Point) GeometryEngine.project(list_showMapDepth.get(i+1).getLongitude(), list_showMapDepth.get(i+1).getLatitude(), SpatialReference.create(Constant.wkid));
						line.lineTo(point_end);
						SimpleMarkerSymbol cs_symbol = new SimpleMarkerSymbol(Color.rgb(0, 0, 128), 10,SimpleMarkerSymbol.STYLE.CIRCLE);//绘制点
						Graphic cs_graphicePoint = new Graphic(point_end, cs_symbol);
						drawCSLayer.addGraphic(cs_graphicePoint);
	
						/**绘制线段**/
						SimpleLineSymbol zdlinesymbol=new SimpleLineSymbol(Color.rgb(33, 59, 233), 2, SimpleLineSymbol.STYLE.SOLID);
						Graphic zdgrph=new Graphic(line,zdlinesymbol);
					}
				}
			}, 400);
			// Called with no layers, so 3 s later it posts a ZoomEvent, which triggers
			// csHbControl.
			animationToScaleEnd();
			drawLowestDeptPoint();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *  添加最低水深位置压点
	 */
	private void drawLowestDeptPoint() {
		//最小值 在点号
		Point lowestpoint = (Point) GeometryEngine.project(list_showMapDepth.get(minDept).getLongitude(), list_showMapDepth.get(minDept).getLatitude(), SpatialReference.create(Constant.wkid));
		// 显示最小值在地图中心
		mapView.centerAt(lowestpoint,true);
		// Index 0 already holds the shallowest stored reading and nothing shown is shallower, so
		// minDept resolves to 0 here.
		int color;
		// Blue when the shallowest depth is over 10 m, red otherwise; 12.0 gives blue, 4.5 gives
		// red.
		if(list_dept.get(minDept)>10.0){
			color = Color.rgb(0, 0, 255);
		}else{
			color = Color.rgb(255,0,0);
		}
		SimpleMarkerSymbol symbol = new SimpleMarkerSymbol(color, 15,SimpleMarkerSymbol.STYLE.CIRCLE);//绘制点
		Graphic graphicePoint = new Graphic(lowestpoint, symbol);
		drawCSPressLayer.addGraphic(graphicePoint);
		// 最小值 标注点 
		minDepthStr = list_showMapDepth.get(minDept).getDepth();
		// minDepthStr is set just above, so this call shows the minimum-depth label and the
		// collection time of that point.
		initCSValue(list_showMapDepth.get(minDept).getDepth(), list_showMapDepth.get(minDept).getDepthTime());
	}
	
	/**
	 * 动画  图层
	 * 3s后 控制图层，无图层时发送缩放事件
	 * @param params 图层集合
	 */
	public void animationToScaleEnd(final BaseGraphicLayer... params) {
		// Every call schedules its own runnable, so repeated chart taps queue several ZoomEvents.
		// With no arguments params is an empty array, so the event branch runs.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(params != null && params.length >0){
					for(int i=0;i < params.length ;i++){
						if(params[i] != null){
							params[i].control();
						}
					}
				}else{
					EventBus.getDefault().post(new ZoomEvent());
				}
			}
		}, 3000);
	}
	
	private Drawable getViewDrawable(View view){    
	      Bitmap bitmap = convertViewToBitmap(view);
	      Drawable drawable = new BitmapDrawable(null, bitmap);
	      return drawable;
	}
	
	
	/**
	 *  view  to   bitmap
	 * @param view   视图
	 * @return Bitmap
	 */
	public static Bitmap convertViewToBitmap(View view){
	     // Dropping the old cache first forces a fresh render. Measuring with UNSPECIFIED and
	     // laying out at the measured size draws the view at its natural size. The returned bitmap
	     // belongs to the view's drawing cache and becomes invalid when that cache is destroyed
	     // again.
	     view.destroyDrawingCache();    
	     view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	     view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());    
	     view.setDrawingCacheEnabled(true);
	     return view.getDrawingCache(true); 
	 }
	
	/**
	 *  显示图表
	 */
	private void showLineChart() {
		lineChartView.setScrollEnabled(true);
		lineChartView.setValueTouchEnabled(true);
		lineChartView.setFocusableInTouchMode(true);
		lineChartView.setViewportCalculationEnabled(true);
		//获得图表数据
		List<PointValue> firstChart = getAxisPoints();
		DrawChart(firstChart);
	}
	
	/**
	 * lineChartView 点 监听事件
	 */
	private class ValueTouchListener implements LineChartOnValueSelectListener {
		/**
		 * @param lineIndex 线下标
		 * @param pointIndex 点下标
		 * @param value 点
		 */
		@Override
		public void onValueSelected(int lineIndex, final int pointIndex, final PointValue value) {
			// Clears the previous press marker, including the initial minimum-depth marker.
			// pointIndex indexes list_showMapDepth because each chart x value equals its list
			// index; lineIndex is not needed since there is one series.
			drawCSPressLayer.removeAll();
			// lineChart 点击事件点
			final Point pointPress = (Point) GeometryEngine.project(list_showMapDepth.get(pointIndex).getLongitude(),list_showMapDepth.get(pointIndex).getLatitude(), SpatialReference.create(Constant.wkid));
			// 定义主线程具体内容的handler
	        mHandler.postDelayed(new Runnable() {
	            public void run() {
			            try {
			    			// Zooming to the current scale keeps the zoom level; only the centre
			    			// moves to the tapped point.
			    			mapView.zoomToScale(pointPress, mapView.getScale());
			    			mapView.centerAt(pointPress,true);
			    			int color;
			    			if(list_dept.get(minDept)>10.0){
			    				color = Color.GREEN;
			    			}else{
			    				color = Color.GREEN;
			    			}
			    			SimpleMarkerSymbol symbol = new SimpleMarkerSymbol(color, 15,SimpleMarkerSymbol.STYLE.CIRCLE);//绘制点
			    			Graphic graphicePoint = new Graphic(pointPress, symbol);
			    			drawCSPressLayer.addGraphic(graphicePoint);
			    			
			    			initCSValue(list_showMapDepth.get(pointIndex).getDepth(),list_showMapDepth.get(pointIndex).getDepthTime());
			            } catch (Exception e) {
			                e.printStackTrace();
			            }
	            }
	        }, 400);
			// Restarts the 3 s timer, so mark visibility is rechecked after each tap.
			animationToScaleEnd();
		}
		
		@Override
		public void onValueDeselected() {
			
		}
	}
	
	// 地图状态改变事件
	class OnMapStatusChangedListener implements OnStatusChangedListener{
		private static final long serialVersionUID = 1L;

		@Override
		public void onStatusChanged(Object source, STATUS status) {
			if (source == mapView && status == STATUS.INITIALIZED) {
				// Sets a fixed starting scale once, when the map first finishes initializing.
				mapView.setScale(62500);
			}
		}
		
	}
	
	// 地图放大缩小事件
	class OnMapZoomListener implements OnZoomListener {
		private static final long	serialVersionUID	= 3708334839431247512L;
		@Override
		public void preAction(float pivotX, float pivotY, double factor) {
		}

		@Override
		public void postAction(float pivotX, float pivotY, double factor) {
			if (mapView.isLoaded()) {
				mapView.getScale();
			}
		}
	}
	
	// 地图单击事件
	class OnMapSingleTapListener implements OnSingleTapListener {
		private static final long serialVersionUID = 1L;

		@Override
		public void onSingleTap(float x, float y) {
			synchronized (this) {
				if (!mapView.isLoaded()) {
					return;
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.iv_back:
				// Clears all four graphics layers before finishing; the activity is then removed
				// from BaseActivity's list.
				drawCSLayer.removeAll();
				drawCSLineLayer.removeAll();
				drawCSPressLayer.removeAll();
				cs_hbLayer.removeAll();
				finish();
				removeActivity();
			break;
		}
	}
	
	private void getNearHbLayoutData(){
		// Copies the visible extent into an envelope and keeps it as currentEnvelope before
		// requesting marks for it.
		Envelope envelope = new Envelope();
		mapView.getExtent().queryEnvelope(envelope);	
		currentEnvelope = envelope;
		getHbData(currentEnvelope);
	}
	public void getHbData(Envelope envelope){
		RequestParams params = new RequestParams();
		// Passes whether the network is unavailable as the offline flag.
		if (NetworkState.isNetworkAvailable(mContext)) { 
			requestData(params, envelope, false);
		} else {
			requestData(params, envelope, true);
		}
	}
	/**
	 * 请求航标数据
	 */
	public void requestData(RequestParams params,final Envelope envelope ,final boolean offline) {
		hb_client.cancelRequests(mContext, true);//取消之前的请求
		final RequestParams params1 = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			// The box extends five widths right of the extent and five heights above it. An x
			// range of 100 to 120 (width 20) sends minx 100 and maxx 220.
			jo.put("maxx", envelope.getUpperRight().getX()+(envelope.getUpperRight().getX()-envelope.getLowerLeft().getX())*5+"");
			jo.put("minx", envelope.getLowerLeft().getX()+"");
			jo.put("miny", envelope.getLowerLeft().getY()+"");
			jo.put("maxy", envelope.getUpperRight().getY()+(envelope.getUpperRight().getY()-envelope.getLowerLeft().getY())*5+"");
			jo.put("userid", spf.getString("userid", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole bounding box and the user id travel as one JSON string in the "param" request
		// parameter.
		params1.put("param",jo.toString());
	
			hb_client.get(mContext, Constant.GetHb, params1, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				String content = new String(responseBody);
				Gson gson = new Gson();
				Data<Navigation> data = gson.fromJson(content, new TypeToken<Data<Navigation>>(){}.getType());		
				List<? extends Navigation> list =  data.data;
				//缓存图片
				for(int i=0;list!=null && i<list.size();i++)
				{
					Navigation na = (Navigation) list.get(i);
					// Each mark's image is fetched through HbImageUitity before anything is drawn.
					HbImageUitity.getImage(na);
				}
				if(list!=null && list.size()!=0)
					startHbDraw(list);
			}
	
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				// On failure the area counts as not loaded again.
				currentEnvelope = null;
			}
		});
	}
	
	public void startHbDraw(List list){
		for(int i=0;i<list.size();i++){
			// The list is raw, so each element is cast to Navigation.
			Navigation navigation = (Navigation) list.get(i);
			List<PointEntity> zdlist =  navigation.getZdlist();
			Point Hbpoint = (Point) GeometryEngine.project(navigation.getLon(),navigation.getLat() , SpatialReference.create(Constant.wkid));
			Point point = (Point) GeometryEngine.project(navigation.getLon(),navigation.getLat(), SpatialReference.create(Constant.wkid));
			int resID = ImageTool.getImageId2(mContext,navigation.getImg(),navigation);
			// A resource id of 0 means no matching icon, so a default mark image is used.
			if(resID == 0 )
			{
				resID = R.drawable.azcbz;
			}
			//显示航标标号
			Bitmap bmp = SymbolUtil.TextPicSymobel(mContext,navigation.getHbname(),resID);
			// When no label bitmap is made the mark icon is skipped, but its ground lines below
			// are still drawn.
			if(bmp != null)
			{
				BitmapDrawable bmpDraw=new BitmapDrawable(bmp);
				PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
				Graphic hbgr = new Graphic(point, symbol,null);
				cs_hbLayer.addGraphic(hbgr);//航标标注在点上
			}
			
			boolean sfcsbjStr = navigation.isSfcsbj();
			/***************绘制走地线和点*****************/
			if(zdlist.size()>0)
			{
				// Each ground point gets its own two-point line from the mark to that point, plus
				// a dot: grey for marks flagged by isSfcsbj, yellow otherwise. An exception on one
				// entry is printed, and the loop continues with the rest.
				for(int j=0;j<zdlist.size();j++)
				{//绘制走地线
					Polyline line = new Polyline();
					line.startPath(Hbpoint);
				try{
					PointEntity start = zdlist.get(j);   //起点
					Point pointStart = (Point) GeometryEngine.project(start.getLon(), start.getLat(), SpatialReference.create(Constant.wkid));
					line.lineTo(pointStart);
					int colors = Color.rgb(255, 255,0);
					if(sfcsbjStr)
					{
						colors = Color.rgb(201, 198, 192);
					}else
					{
						colors = Color.rgb(255, 255,0);
					}
					SimpleMarkerSymbol zdpointsymbol = new SimpleMarkerSymbol(colors,10,SimpleMarkerSymbol.STYLE.CIRCLE);
					Graphic hbzdgr = new Graphic(pointStart, zdpointsymbol, null);
					cs_hbLayer.addGraphic(hbzdgr);
					SimpleLineSymbol zdlinesymbol=new SimpleLineSymbol(Color.RED, 1);
					Graphic hbzdlinegr = new Graphic(line, zdlinesymbol, null);
					cs_hbLayer.addGraphic(hbzdlinegr);	
					
				}catch(Exception e){
					e.printStackTrace();
				}
				}
			}
		}
	}
	/**
	 * event
	 * @param zoom 缩放
	 */
	public void onEvent(ZoomEvent zoom){
		// Receives the ZoomEvent posted by animationToScaleEnd through EventBus.
		csHbControl();
	}

	/**
	 * 航标控制
	 */
	private void csHbControl(){
		//航标 显示和不显示切换
		if(showHbLayer()){
			// 地图是否加载成功
			if(mapView.isLoaded()){
				// If the map has not loaded yet, nothing changes: the layer stays as it was and no
				// request is made.
				cs_hbLayer.setVisible(true);
				if(currentEnvelope == null && isHbRun){
					getNearHbLayoutData();
					isHbRun = false;
				}
			}
		}else{
			// 不显示 航标
			cs_hbLayer.setVisible(false);
			// Hiding marks also forgets the loaded area.
			currentEnvelope = null;
		}
	}

	/**
	 * 是否显示航标
	 * @return true:显示航标
	 */
	private boolean showHbLayer(){
		// The stored navigation preference decides whether marks are shown.
		return SharePrefrenceUtil.getNavigation(mContext);
	}
	
	
	/**
	 * 按返回键实现返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		boolean flag;  
	       //按下的如果是BACK，同时没有重复 
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{  
			// Only the first BACK key event (repeat count 0) finishes the activity here; the
			// graphics layers are not cleared on this path.
			finish();
            removeActivity();	
            flag = true;
		}
		else 
		{  
			// Every other key goes to the default handling.
			flag = super.onKeyDown(keyCode, event);  
		}
		return flag; 
	}
}
