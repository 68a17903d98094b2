/*
 * Shows the water-depth soundings of one task on an ArcGIS map and as a depth line chart, with
 * optional navigation marks around the view. onCreate reads the task id, builds the views and map
 * layers, and asks CstaskEvent to load the soundings. csHandler parses the reply into the parallel
 * lists list_cs and list_dept. A second message then finds the shallowest point, builds the chart
 * labels and points, and draws the map. Touching a chart value moves the map to that sounding, and
 * a ZoomEvent posted over EventBus drives onEvent, which shows or hides the navigation-mark layer
 * and loads its data.
 */
package cn.brinolix.task.task_meause;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.business.CstaskEvent;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.CspointEvent;
import cn.brinolix.entity.Data;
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
import com.esri.android.map.MapOnTouchListener;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnshipCsTrajectoryActivity extends BaseActivity implements View.OnClickListener {

	// 返回按钮
	private ImageView iv_back;
	// 标题
	private TextView tv_title;
	private MapView mapView;
	// 标题内容
	private String titleName;
	/**
	 * Task id from the launching intent; getCspointList sends it with the sounding request.
	 */
	private String taskid;
	// 航标数据是否尚未请求
	boolean isHbRun = true;
	// 航标请求数据
	AsyncHttpClient hb_client = new AsyncHttpClient();
	// 航标的缓存范围
	Envelope currentEnvelope = null;

	public static final double HEIGHT = 1.0D;
	/**
	 * Index in list_cs and list_dept of the first smallest depth. It is set when the soundings
	 * arrive and read by drawLowestDeptPoint and the chart touch handler.
	 */
	int minDept;// 找到的最小值的下标
	int maxDept;
	/**
	 * Depth string of the shallowest sounding. initCSValue compares against it to choose the
	 * minimum-depth label, so it must be set before that call.
	 */
	String minDepth;
	public static final double SCALE = 1000.0D;

	/** 图层 **/
	// 绘制cs实时点图层
	private GraphicsLayer drawCSLayer = null;
	// 绘制船iss 测试轨迹点图层
	private GraphicsLayer drawCSLineLayer = null;
	// 绘制船 测试压的 点层
	private GraphicsLayer drawCSPressLayer = null;
	// 航标的图层
	private GraphicsLayer cs_hbLayer = null;
	// 动画点的 海图比例尺
	public double layerShowScale = 70000L;
	// 信息栏
	LinearLayout linear_csinfo;
	TextView tv_content, tv_time;
	private LineChartView lineChartView;
	private LineChartData lineChartData;
	private List<NewLine> linesList;

	// 存放X轴坐标的列表
	private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
	// 测试水深的点实体
	private List<CspointEvent> list_cs = new ArrayList<CspointEvent>();
	// 各测水线点是数据的集合
	private List<Double> list_dept = new ArrayList<Double>();
	int temp = 0;

	/**
	 * Mean of list_dept over all soundings, computed in message 2; depths 2, 4 and 9 give 5.
	 */
	double avgDept;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cstask_cs);
		try {
			register = true;
			// The intent extras are read before initUI, which puts titleName in the title view,
			// and before getCspointList, which sends taskid.
			taskid = getIntent().getStringExtra("taskid");
			titleName = getIntent().getStringExtra("name");
			initUI();
			initMapView();
			// The load is asynchronous and its reply is handled in csHandler, which needs the
			// views and layers made by the two calls above.
			getCspointList();
			addActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getCspointList() {
		// Every csHandler branch except message 2 closes this progress dialog; message 0 is
		// treated as a network error and message 1 carries the JSON reply text.
		showProgress("正在获取测水点数据...");
		CstaskEvent.getCslist(client, mContext, taskid, csHandler);
	}

	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(titleName);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		lineChartView = (LineChartView) findViewById(R.id.line_chart);
		linear_csinfo = (LinearLayout) findViewById(R.id.linear_csinfo);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_time = (TextView) findViewById(R.id.tv_time);
	}

	/**
	 * Shows the info bar for one sounding. The minimum-depth label is used whenever the depth
	 * string equals minDepth, so another sounding with the same string, say "2.5", also gets it.
	 */
	private void initCSValue(String content, String data) {
		linear_csinfo.setVisibility(View.VISIBLE);
		if (content.equals(minDepth)) {
			tv_content.setText("最小水深:" + content + "m");
		} else {
			tv_content.setText("水深:" + content + "m");
		}
		tv_time.setText("采集时间:" + data);
	}

	private void initMapView() {
		// Adds the tiled chart service and then four graphics layers. ArcGIS draws later layers
		// above earlier ones, so route lines lie under the sounding dots, the selected-point
		// marker sits above both, and navigation marks are on top.
		mapView = (MapView) findViewById(R.id.cs_mapview);
		mapView.setMapBackground(Color.parseColor("#F7F4F3"), 0, 0, 0);
		mapView.setAllowRotationByPinch(true);
		mapView.enableWrapAround(true);
		ArcGISTiledMapServiceLayer soundg = new ArcGISTiledMapServiceLayer(Constant.TILEURL);
		mapView.addLayer(soundg);
		mapView.setOnStatusChangedListener(new OnMapStatusChangedListener());
		mapView.setOnZoomListener(new OnMapZoomListener());
		mapView.setOnSingleTapListener(new OnMapSingleTapListener());
		mapView.setOnTouchListener(new OnMapTouchListener(mContext, mapView));

		drawCSLineLayer = new GraphicsLayer();
		mapView.addLayer(drawCSLineLayer);

		drawCSLayer = new GraphicsLayer();
		mapView.addLayer(drawCSLayer);

		drawCSPressLayer = new GraphicsLayer();
		mapView.addLayer(drawCSPressLayer);

		// 航标图层添加
		cs_hbLayer = new GraphicsLayer();
		mapView.addLayer(cs_hbLayer);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Clears every graphics layer before closing; the back-key path in onKeyDown closes
			// without clearing them.
			drawCSLayer.removeAll();
			drawCSLineLayer.removeAll();
			drawCSPressLayer.removeAll();
			cs_hbLayer.removeAll();
			finish();
			removeActivity();
			break;
		}
	}

	/**
	 * Builds one straight-segment line from the given points, with bottom labels from mAxisXValues
	 * and a depth axis on the left. It then sets the visible window to x from 0 to the sounding
	 * count so all points show at first: with 50 soundings the window is 0 to 50, and horizontal
	 * pinch zoom can narrow it up to 30 times.
	 */
	private void DrawChart(List<PointValue> points) {
		linesList = new ArrayList<NewLine>();
		NewLine line = new NewLine(points);
		line.setPointColor(Color.parseColor("#7171F9"));
		line.setColor(Color.rgb(33, 59, 233)).setPointRadius(3);
		line.setShape(ValueShape.CIRCLE);
		line.setPointRadius(4);
		line.setHasLabels(false);
		line.setCubic(false);
		linesList.add(line);
		lineChartData = initDatas(linesList);
		// 设置不显示数值标签;
		lineChartData.setValueLabelBackgroundEnabled(false);
		lineChartData.setValueLabelsTextColor(Color.parseColor("#4B5668"));

		// 设置X轴
		Axis axisX = new Axis();

		axisX.setHasTiltedLabels(false);
		axisX.setTextColor(Color.parseColor("#4B5668"));
		axisX.setName("测水时间");
		axisX.setTextSize(11);
		axisX.setMaxLabelChars(7);
		axisX.setValues(mAxisXValues);
		lineChartData.setAxisXBottom(axisX);
		axisX.setHasLines(true);


		// 设置Y轴
		Axis axisY = new Axis();
		axisY.setName("水深(米)");
		axisY.setTextSize(11);
		axisY.setTextColor(Color.parseColor("#4B5668"));
		lineChartData.setAxisYLeft(axisY);

		lineChartView.setInteractive(true);
		lineChartView.setZoomType(ZoomType.HORIZONTAL);
		lineChartView.setMaxZoom((float) 30);//最大方法比例

		lineChartView.setZoomEnabled(true);
		lineChartView.setLineChartData(lineChartData);
		lineChartView.setVisibility(View.VISIBLE);

		Viewport v = new Viewport(lineChartView.getMaximumViewport());
		v.left = 0;
		v.right = list_cs.size();
		lineChartView.setCurrentViewport(v);
		// Value taps map back to list_cs by pointIndex, which equals the x value given to each
		// point in getAxisPoints.
		lineChartView.setOnValueTouchListener(new ValueTouchListener());
	}

	private LineChartData initDatas(List<NewLine> lines) {
		LineChartData data = new LineChartData(lines);
		return data;
	}

	/**
	 * X 轴的显示 看用那种方式
	 */
	private void getAxisXLables() {
		// Appends one label per sounding: the sampling time with its first ten characters dropped.
		// The list is never cleared first. A cssj shorter than ten characters, such as the empty
		// fallback, throws in substring, and the catch then ends labelling for that point and
		// every point after it.
		try {
			for (int i = 0; i < list_cs.size(); i++) {
				mAxisXValues.add(new AxisValue(i).setLabel(list_cs.get(i).getCssj().substring(10) + ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Pairs each index with its negated depth so deeper water plots lower: a depth of 6.4 m at the
	 * fourth sounding becomes the point (3, -6.4). list_dept must have at least as many entries as
	 * list_cs.
	 */
	private List<PointValue> getAxisPoints() {
		List<PointValue> points = new ArrayList<PointValue>();
		for (int i = 0; i < list_cs.size(); i++) {
			PointValue value = new PointValue(i, -list_dept.get(i).floatValue(), Color.rgb(33, 59, 233));
			points.add(value);
		}
		return points;
	}

	/**
	 * 画出测线上的所有测水点
	 */
	private void drawCspointLayout() {
		// The route is drawn after a 400 ms delay. A ZoomEvent is then scheduled for three seconds
		// later, and the shallowest point is marked at once, so that marker and the info bar
		// appear before the route.
		try {
			Point start = GeometryEngine.project(Double.parseDouble(list_cs.get(0).getZbx()),
					Double.parseDouble(list_cs.get(0).getZby()), SpatialReference.create(Constant.wkid));
			/** 首先画出所有的测水点 **/
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					SimpleMarkerSymbol symbol_start;
					SimpleMarkerSymbol cs_symbol;
					SimpleLineSymbol zdlinesymbol;
					Point point_start, point_end;
					Polyline line = new Polyline();
					int pointColor = 0;
					// Runs size minus one times. Each step draws sounding i in its depth colour,
					// sounding i+1 as a navy dot, and a two-point path from i to i+1. A single
					// sounding gives no route at all. The same Polyline gains one path per step,
					// and a line graphic built from it is added on every step.
					for (int i = 0; i < list_cs.size() - 1; i++) {
						// 设置起始点包括线的起始点
						point_start = GeometryEngine.project(Double.parseDouble(list_cs.get(i).getZbx()),
								Double.parseDouble(list_cs.get(i).getZby()), SpatialReference.create(Constant.wkid));
						line.startPath(point_start);
						double waterHeigh = list_dept.get(i);
						// Picks the dot colour by whole-metre band: under 6 m white, 6 to 10 m
						// shades of red, 11 m and deeper shades of blue. A depth in no band, such
						// as 10.5 or a negative value, keeps the colour chosen for the previous
						// sounding, or 0 for the first.
						if (waterHeigh >= 0.0D && waterHeigh < 1.0D) {
							pointColor = Color.rgb(255, 255, 255);
						} else if (waterHeigh >= 1.0D && waterHeigh < 2.0D) {
							pointColor = Color.rgb(255, 255, 255);
						} else if (waterHeigh >= 2.0D && waterHeigh < 3.0D) {
							pointColor = Color.rgb(255, 255, 255);
						} else if (waterHeigh >= 3.0D && waterHeigh < 4.0D) {
							pointColor = Color.rgb(255, 255, 255);
						} else if (waterHeigh >= 4.0D && waterHeigh < 5.0D) {
							pointColor = Color.rgb(255, 255, 255);
						} else if (waterHeigh >= 5.0D && waterHeigh < 6.0D) {
							pointColor = Color.rgb(255, 255, 255);
						} else if (waterHeigh >= 6.0D && waterHeigh < 7.0D) {
							pointColor = Color.rgb(220, 20, 140);
						} else if (waterHeigh >= 7.0D && waterHeigh < 8.0D) {
							pointColor = Color.rgb(220, 20, 60);
						} else if (waterHeigh >= 8.0D && waterHeigh < 9.0D) {
							pointColor = Color.rgb(220, 15, 49);
						} else if (waterHeigh >= 9.0D && waterHeigh < 10.0D) {
							pointColor = Color.rgb(255, 0, 0);
						} else if (waterHeigh >= 11.0D && waterHeigh < 12.0D) {
							pointColor = Color.rgb(135, 206, 250);
						} else if (waterHeigh >= 12.0D && waterHeigh < 13.0D) {
							pointColor = Color.rgb(135, 206, 235);
						} else if (waterHeigh >= 13.0D && waterHeigh < 14.0D) {
							pointColor = Color.rgb(173, 216, 230);
						} else if (waterHeigh >= 14.0D && waterHeigh < 15.0D) {
							pointColor = Color.rgb(100, 149, 237);
						} else if (waterHeigh >= 15.0D && waterHeigh < 16.0D) {
							pointColor = Color.rgb(123, 104, 238);
						} else if (waterHeigh >= 16.0D && waterHeigh < 17.0D) {
							pointColor = Color.rgb(0, 0, 255);
						} else if (waterHeigh >= 17.0D && waterHeigh < 18.0D) {
							pointColor = Color.rgb(0, 0, 205);
						} else if (waterHeigh >= 18.0D && waterHeigh < 19.0D) {
							pointColor = Color.rgb(65, 105, 225);
						} else if (waterHeigh >= 19.0D && waterHeigh < 20.0D) {
							pointColor = Color.rgb(0, 0, 205);
						} else if (waterHeigh >= 20.0D) {
							pointColor = Color.rgb(0, 0, 128);
						}
						// 再创建颜色点集合
						symbol_start = new SimpleMarkerSymbol(pointColor, 10, SimpleMarkerSymbol.STYLE.CIRCLE);
						Graphic graphicePoint_start = new Graphic(point_start, symbol_start);
						drawCSLayer.addGraphic(graphicePoint_start);
						// 设置终点
						point_end = GeometryEngine.project(Double.parseDouble(list_cs.get(i + 1).getZbx()),
								Double.parseDouble(list_cs.get(i + 1).getZby()), SpatialReference.create(Constant.wkid));
						line.lineTo(point_end);
						cs_symbol = new SimpleMarkerSymbol(Color.rgb(0, 0, 128), 10, SimpleMarkerSymbol.STYLE.CIRCLE);
						Graphic cs_graphicePoint = new Graphic(point_end, cs_symbol);
						drawCSLayer.addGraphic(cs_graphicePoint);
						// 构造 zd 图层
						zdlinesymbol = new SimpleLineSymbol(Color.rgb(33, 59, 233), 2, SimpleLineSymbol.STYLE.SOLID);
						Graphic linegraphicm = new Graphic(line, zdlinesymbol);
						drawCSLineLayer.addGraphic(linegraphicm);
					}
				}
			}, 400);
			animationToScaleEnd();
			drawLowestDeptPoint();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 用来判断数据中的 那个点数据 画出所有的数据中的最小的点
	 */
	private void drawLowestDeptPoint() {
		// Centres the map on the sounding at minDept and marks it with a larger dot, blue when
		// that depth exceeds 10 m and red otherwise; a minimum of 4.2 m is red. minDepth is
		// assigned just before initCSValue so the bar shows the minimum-depth label.
		int color;
		Point lowestpoint = GeometryEngine.project(Double.parseDouble(list_cs.get(minDept).getZbx()),
				Double.parseDouble(list_cs.get(minDept).getZby()), SpatialReference.create(Constant.wkid));
		// 设置定位中心点
		mapView.centerAt(lowestpoint, true);
		if (list_dept.get(minDept) > 10) {
			color = Color.rgb(0, 0, 255);
		} else {
			color = Color.rgb(255, 0, 0);
		}
		SimpleMarkerSymbol symbol = new SimpleMarkerSymbol(color, 15, SimpleMarkerSymbol.STYLE.CIRCLE);
		Graphic graphicePoint = new Graphic(lowestpoint, symbol);
		drawCSPressLayer.addGraphic(graphicePoint);

		minDepth = list_cs.get(minDept).getDept();
		initCSValue(list_cs.get(minDept).getDept(), list_cs.get(minDept).getCssj());
	}

	/**
	 * 延时后控制传入的图层，无参数时发送缩放事件
	 * 
	 * @param params
	 */
	public void animationToScaleEnd(BaseGraphicLayer... params) {
		// After three seconds this either calls control on each non-null layer passed in or, with
		// no arguments, posts a ZoomEvent that reaches onEvent. A call with no arguments passes an
		// empty array, never null.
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

	private void showLineChart() {
		// Scrolling and value touch are enabled before DrawChart so the chart is interactive once
		// its data is set.
		lineChartView.setScrollEnabled(true);
		lineChartView.setValueTouchEnabled(true);
		lineChartView.setFocusableInTouchMode(true);
		lineChartView.setViewportCalculationEnabled(true);
		List<PointValue> firstChart = getAxisPoints();
		DrawChart(firstChart);
	}

	/**
	 * 获取当前范围航标数据
	 */
	private void getNearHbLayoutData() {
		// Copies the bounding box of the current map extent into currentEnvelope, which
		// csHbControl treats as a sign that data was requested, then requests marks for it.
		Envelope envelope = new Envelope();
		mapView.getExtent().queryEnvelope(envelope);
		currentEnvelope = envelope;
		getHbData(currentEnvelope);
	}

	/**
	 * 请求获取航标数据
	 * 
	 * @param envelope
	 */
	public void getHbData(Envelope envelope) {
		RequestParams params = new RequestParams();
		// Passes true as the offline flag when NetworkState reports no network, and false
		// otherwise.
		if (NetworkState.isNetworkAvailable(mContext)) {
			requestData(params, envelope, false);
		} else {
			requestData(params, envelope, true);
		}
	}

	/**
	 * 请求数据
	 * 
	 * @param params
	 *            RequestParams
	 * @param envelope
	 *            可视范围边界
	 * @param offline
	 *            是否离线
	 */
	public void requestData(RequestParams params, Envelope envelope, boolean offline) {
		// Cancels any pending mark request for this context so only the newest reply is drawn.
		hb_client.cancelRequests(mContext, true);
		RequestParams params1 = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			// The sent box is widened to the right and upward by five times its width and height,
			// while minx and miny stay put: for x from 100 to 110 the request carries minx 100 and
			// maxx 160. Values go as strings, and userid comes from preferences with an empty
			// default.
			jo.put("maxx", envelope.getUpperRight().getX() + (envelope.getUpperRight().getX() - envelope.getLowerLeft().getX()) * 5 + "");
			jo.put("minx", envelope.getLowerLeft().getX() + "");
			jo.put("miny", envelope.getLowerLeft().getY() + "");
			jo.put("maxy", envelope.getUpperRight().getY() + (envelope.getUpperRight().getY() - envelope.getLowerLeft().getY()) * 5 + "");
			jo.put("userid", spf.getString("userid", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params1.put("param", jo.toString());
		hb_client.get(mContext, Constant.GetHb, params1, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes the body with the platform default charset and parses it with Gson into
				// a Data wrapper. HbImageUitity.getImage runs on each mark before drawing, and an
				// absent or empty list draws nothing.
				String content = new String(responseBody);
				Gson gson = new Gson();
				Data<Navigation> data =
						gson.fromJson(content, new TypeToken<Data<Navigation>>() {
						}.getType());
				List<? extends Navigation> list = data.data;
				for (int i = 0; list != null && i < list.size(); i++) {
					Navigation na = list.get(i);
					HbImageUitity.getImage(na);
				}
				if (list == null || list.size() == 0) {
					return;
				} else {
					startHbDraw(list);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Clearing currentEnvelope lets the envelope check in csHbControl pass again, but
				// isHbRun was already cleared when the request was sent.
				currentEnvelope = null;
			}

		});
	}

	/**
	 * 绘制航标方法
	 * 
	 * @param list
	 */
	public void startHbDraw(List list) {

		// For each mark, adds a picture symbol built from its image and name. It falls back to a
		// default drawable when the image lookup gives 0 and skips the symbol when no bitmap is
		// made. Each entry of the mark's zd list then gets a red line from the mark to that point
		// and a dot there, grey when the mark's sounding flag is set and yellow otherwise.
		for (int i = 0; i < list.size(); i++) {
			Navigation navigation = (Navigation) list.get(i);
			List<PointEntity> zdlist = navigation.getZdlist();
			Point Hbpoint = GeometryEngine.project(navigation.getLon(), navigation.getLat(), SpatialReference.create(Constant.wkid));
			Point point = GeometryEngine.project(navigation.getLon(), navigation.getLat(), SpatialReference.create(Constant.wkid));
			int resID = ImageTool.getImageId2(mContext, navigation.getImg(), navigation);
			if (resID == 0) {
				resID = R.drawable.azcbz;
			}
			Bitmap bmp = SymbolUtil.TextPicSymobel(mContext, navigation.getHbname(), resID);
			if (bmp != null) {
				BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
				PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
				// 航标
				Graphic hbgr = new Graphic(point, symbol, null);
				cs_hbLayer.addGraphic(hbgr);
			}
			// 获取测深标记 false 未标记 true 标记
			boolean sfcsbjStr = navigation.isSfcsbj();
			if (zdlist.size() > 0) {
				for (int j = 0; j < zdlist.size(); j++) {
					Polyline line = new Polyline();
					line.startPath(Hbpoint);
					try {
						PointEntity start = zdlist.get(j);
						Point pointStart = GeometryEngine.project(start.getLon(), start.getLat(), SpatialReference.create(Constant.wkid));
						line.lineTo(pointStart);
						int colors = Color.rgb(255, 255, 0);
						if (sfcsbjStr) {
							colors = Color.rgb(201, 198, 192);
						} else {
							colors = Color.rgb(255, 255, 0);
						}

						SimpleMarkerSymbol zdpointsymbol = new SimpleMarkerSymbol(colors, 10, SimpleMarkerSymbol.STYLE.CIRCLE);
						Graphic hbzdgr = new Graphic(pointStart, zdpointsymbol, null);
						cs_hbLayer.addGraphic(hbzdgr);
						// 构造 zd 图层
						SimpleLineSymbol zdlinesymbol = new SimpleLineSymbol(Color.RED, 1);
						Graphic hbzdlinegr = new Graphic(line, zdlinesymbol, null);
						cs_hbLayer.addGraphic(hbzdlinegr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Called by EventBus for each ZoomEvent posted while this activity is subscribed; the events
	 * come from animationToScaleEnd and from touches that end on the loaded map.
	 */
	public void onEvent(ZoomEvent zoom) {
		csHbControl();
	}

	/**
	 * 航标点击控制方法 同步on and off
	 */
	private void csHbControl() {
		// Follows the navigation preference. When it is on and the map is loaded, the layer is
		// shown, and data is fetched only if nothing is cached and no request was made yet. When
		// it is off, the layer is hidden and the cached envelope dropped. isHbRun is never set
		// back to true, so at most one fetch happens per activity.
		if (showHbLayer()) {
			if (mapView.isLoaded()) {
				cs_hbLayer.setVisible(true);
				if (currentEnvelope == null && isHbRun) {
					getNearHbLayoutData();
					isHbRun = false;
				}
			}
		} else {
			cs_hbLayer.setVisible(false);
			currentEnvelope = null;
		}
	}

	/**
	 * 获取是否显示航标
	 */
	private boolean showHbLayer() {
		return SharePrefrenceUtil.getNavigation(mContext);
	}

	private Handler csHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finishProgress();
				showToast("网络错误");
				break;
			case 1:// 测水点
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject obj = new JSONObject(result);
						String csData = obj.getString("data");
						// An empty data array shows a toast and stops. Otherwise each element
						// becomes one CspointEvent and one list_dept entry, keeping the two lists
						// parallel by index.
						if (!csData.equals("[]")) {
							JSONObject temp;
							JSONArray arrayCs = new JSONArray(csData);
							int cspointLength = arrayCs.length();
							for (int i = 0; i < cspointLength; i++) {
								temp = (JSONObject) arrayCs.get(i);
								CspointEvent cs = new CspointEvent();
								try {
									// Missing coordinates default to "0.0", and a missing time or
									// depth defaults to an empty string.
									cs.setZbx(temp.getString("zbx"));
								} catch (Exception e) {
									e.printStackTrace();
									cs.setZbx("0.0");
								}
								try {
									cs.setZby(temp.getString("zby"));
								} catch (Exception e) {
									e.printStackTrace();
									cs.setZby("0.0");
								}
								try {
									cs.setCssj(temp.getString("cssj"));
								} catch (Exception e) {
									e.printStackTrace();
									cs.setCssj("");
								}
								try {
									cs.setDept(temp.getString("dept"));
								} catch (Exception e) {
									e.printStackTrace();
									cs.setDept("");
								}
								list_cs.add(cs);

								// A blank depth is stored as 0.0 and so becomes the minimum:
								// depths "3.2", "" and "5" give list_dept 3.2, 0.0, 5.0 and
								// minDept 1.
								if (!cs.getDept().equals("")) {
									list_dept.add(Double.parseDouble(cs.getDept()));
								} else {
									list_dept.add(0.00);
								}
							}
							// Drawing is deferred to message 2, handled in a later turn of the
							// main looper, with list_cs as the payload.
							csHandler.obtainMessage(2, list_cs).sendToTarget();
						} else {
							showToast("暂无水深值数据");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				// indexOf returns the first position of the smallest value, so among equal minima
				// the earliest sounding wins.
				minDept = list_dept.indexOf(Collections.min(list_dept));
				double sumDept =0;
				for (int i = 0; i < list_cs.size(); i++) {
					sumDept +=	list_dept.get(i);
				}

				avgDept = sumDept /list_cs.size();
				// msg.obj is the same list that message 1 filled, so list_cs and list_dept stay
				// aligned; the label, chart and map steps after this all read list_cs.
				list_cs = (List<CspointEvent>) msg.obj;
				getAxisXLables();
				showLineChart();
				drawCspointLayout();
				break;
			default:
				finishProgress();
				break;
			}
			// Returning false also passes the message on to the Handler's own handleMessage.
			return false;
		}
	});

	/**
	 * Used only to post delayed Runnables on the main thread; its callback takes no action on
	 * messages.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});

	class OnMapStatusChangedListener implements OnStatusChangedListener {
		private static final long serialVersionUID = 1L;

		@Override
		public void onStatusChanged(Object source, STATUS status) {
			// Sets the starting scale to 1:62500 once the map view itself reports that it is
			// initialised.
			if (source == mapView && status == OnStatusChangedListener.STATUS.INITIALIZED) {
				mapView.setScale(62500);
			}
		}
	}

	/***
	 * 地图缩放事件
	 * 
	 */
	class OnMapZoomListener implements OnZoomListener {
		private static final long serialVersionUID = 3708334839431247512L;

		@Override
		public void preAction(float pivotX, float pivotY, double scale) {
		}

		@Override
		public void postAction(float pivotX, float pivotY, double scale) {
		}
	}

	/**
	 * 设置地图单击事件
	 * 
	 */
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Consumes the back key: it finishes on the key's down action and returns true, and every
		// other key goes to the base class.
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
				removeActivity();
			}
			break;
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	class OnMapTouchListener extends MapOnTouchListener {

		public OnMapTouchListener(Context context, MapView view) {
			super(context, view);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
				mapView.isLoaded();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Each touch that ends on a loaded map posts a ZoomEvent, so panning or pinching
				// triggers the navigation-mark check. The event is always passed on to the base
				// listener so map gestures keep working.
				if (mapView.isLoaded()) {
					EventBus.getDefault().post(new ZoomEvent());
				}
			}
			return super.onTouch(v, event);
		}

	}

	/**
	 * 判断滑动
	 */
	private class ValueTouchListener implements LineChartOnValueSelectListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
			// 画出选中值对应的点
			drawCSPressLayer.removeAll();
			// pointIndex serves as the list_cs index because the chart's x values are the list
			// positions.
			final Point pointPress = GeometryEngine.project(Double.parseDouble(list_cs.get(pointIndex).getZbx()),
					Double.parseDouble(list_cs.get(pointIndex).getZby()), SpatialReference.create(Constant.wkid));
			mHandler.postDelayed(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					try {

						// Keeps the current scale while moving to the point, then centres on it
						// and draws the marker and info bar 400 ms after the touch.
						mapView.zoomToScale(pointPress, mapView.getScale());
						// 设置定位中心点
						mapView.centerAt(pointPress, true);
						int color;
						if (list_dept.get(minDept) > 10) {
							color = Color.GREEN;
						} else {
							color = Color.GREEN;
						}
						SimpleMarkerSymbol symbol = new SimpleMarkerSymbol(color, 15, SimpleMarkerSymbol.STYLE.CIRCLE);
						Graphic graphicePoint = new Graphic(pointPress, symbol);
						drawCSPressLayer.addGraphic(graphicePoint);
						initCSValue(list_cs.get(pointIndex).getDept(), list_cs.get(pointIndex).getCssj());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 400);
			// Schedules a ZoomEvent three seconds later so the navigation-mark layer is checked
			// again after the move.
			animationToScaleEnd();
		}

		@Override
		public void onValueDeselected() {
		}
	}

}
