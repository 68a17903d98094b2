/*
 * Shows a task's water-depth measurement points on an ArcGIS map and as a depth-over-time line
 * chart, with an optional survey line and nearby ships. onCreate parses the survey line from the
 * intent into cspointEvents, builds the views and map layers, then requests the task's points
 * through CstaskEvent.getCslist. The request reports back to csHandler: message 1 parses the JSON
 * into list_cs and list_dept, and message 2 finds the shallowest point, builds the chart and draws
 * the map layers. list_cs, list_dept and the chart's x values share one index, so a chart tap at x
 * = i re-centres the map on list_cs[i]. Ship drawing is driven by ZoomEvent, which is posted on
 * EventBus after delayed redraws or a finger lift and handled by csHbControl.
 */
package cn.brinolix.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务测水点
 */

public class CstaskCsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private String taskid;
	private MapView mapView;
	private String taskName;// 任务名称
	private LineChartView lineChartView;
	private LineChartData lineChartData;
	private List<NewLine> linesList;
	LinearLayout linear_csinfo;
	TextView tv_content;
	TextView tv_time;
	/**
	 * Ships are requested at most once. csHbControl clears this flag after its first request, and
	 * nothing in this class sets it back to true.
	 */
	boolean isHbRun = true;
	/**
	 * A separate client for ship requests. requestData cancels this client's pending requests for
	 * the context before it starts a new one.
	 */
	AsyncHttpClient hb_client = new AsyncHttpClient();
	/**
	 * Holds the extent of the last ship request. It is null before any request, after a failed
	 * request, and while the ship layer is hidden, and csHbControl only fetches when it is null.
	 */
	Envelope currentEnvelope = null;
	public double layerShowScale = 70000;
	/**
	 * Survey line vertices as "x,y" pairs joined by "#". An empty string means there is no survey
	 * line.
	 */
	private String rwcscxData = "";
	List<String> rwcs_line = new ArrayList<String>();
	/**
	 * Survey line vertices parsed in onCreate. Only zbx and zby are set on each event.
	 */
	List<CspointEvent> cspointEvents = new ArrayList<>();

	private GraphicsLayer drawCSLayer = null;// 绘制测水点要素图层
	private GraphicsLayer drawCSLineLayer = null; // 测水过程图层
	private GraphicsLayer drawCSPressLayer = null;// 最低点以及点击时点的图层
	private GraphicsLayer drawCXLineLayer = null;
	private GraphicsLayer drawCXPointLayer = null;

	private GraphicsLayer cs_hbLayer = null;// 船舶点
	public static final double HEIGHT = 1;
	public static final double SCALE = 1000;

	/**
	 * One label per list_cs index, filled once by getAxisXLables. Entries are appended and never
	 * cleared.
	 */
	private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
	/**
	 * Measured points in server order. Index i here matches list_dept[i] and chart x value i.
	 */
	private List<CspointEvent> list_cs = new ArrayList<CspointEvent>();
	/**
	 * Depth of each list_cs entry at the same index. A blank depth is stored as 0.0 so the two
	 * lists stay the same length.
	 */
	private List<Double> list_dept = new ArrayList<Double>();

	// 最小水深点的索引
	int minDept;
	int maxDept;

	/**
	 * Mean of list_dept over all points, with blanks counted as 0. For example, depths 2, 4 and
	 * blank give 6 / 3 = 2.0.
	 */
	double avgDept;

	/**
	 * First survey line vertex. drawTaskCsLine(1) centres the map here when the task has no
	 * measured points.
	 */
	double cx_locx;
	double cx_locy;

	/**
	 * Raw depth string of the shallowest point. initCSValue compares against it to choose the
	 * "minimum depth" label.
	 */
	String minDepth;

	/**
	 * Setup order matters: views and map layers must exist before getCspointList, because its
	 * handler writes straight into the chart and the layers. The register flag and addActivity
	 * belong to the base class.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cstask_cs);
		try {
			register = true;
			taskid = getIntent().getStringExtra("taskid");
			taskName = getIntent().getStringExtra("taskName");
			rwcscxData = getIntent().getExtras().getString("rwcscxData");

			// With an empty string, parsing is skipped, no survey line is drawn and cx_locx /
			// cx_locy stay 0.
			if (!rwcscxData.equals("")) {
				// For example, "120.1,30.2#120.3,30.4" yields two events: ("120.1", "30.2") and
				// ("120.3", "30.4").
				String[] parts = rwcscxData.split("#");
				rwcs_line = Arrays.asList(parts);
				for (int i = 0; i < rwcs_line.size(); i++) {
					String[] coords = rwcs_line.get(i).split(",");
					CspointEvent cspointEvent = new CspointEvent();
					cspointEvent.setZbx(coords[0]);
					cspointEvent.setZby(coords[1]);
					cspointEvents.add(cspointEvent);
				}

				if (cspointEvents.size() > 0) {
					cx_locx = Double.valueOf(cspointEvents.get(0).getZbx());
					cx_locy = Double.valueOf(cspointEvents.get(0).getZby());
				}

			}

			// Any exception thrown in this block skips every later setup step. It is only printed.
			initUI();
			initMapView();
			getCspointList();
			addActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据任务ID获取测水数据
	 */
	private void getCspointList() {
		// The result arrives later on csHandler. The handler treats what 1 as the JSON result text
		// and what 0 as a network error.
		showProgress("正在获取测水点数据...");
		CstaskEvent.getCslist(client, mContext, taskid, csHandler);
	}

	/**
	 * Created during activity construction, so it runs on the main thread and may touch views and
	 * layers directly.
	 */
	private Handler csHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// The reply must hold a "data" field. If it is missing, a JSONException
						// ends handling after the progress dialog has closed, and nothing is
						// drawn.
						String csData = jsonObject.getString("data");
						// 没有测水数据时
						if (csData.equals("[]")) {
							showToast("暂无测水点");
							// Type 1 centres the map on the first survey line vertex, because
							// there are no points to centre on.
							drawTaskCsLine(1);
						} else {
							JSONArray arrayCs = new JSONArray(csData);
							int cspointLength = arrayCs.length();
							for (int i = 0; i < cspointLength; i++) {
								JSONObject temp = (JSONObject) arrayCs.get(i);
								CspointEvent cs = new CspointEvent();
								// Each field falls back on its own: missing coordinates become
								// "0.0", and missing time or depth becomes "".
								try {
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
								// Adds exactly one depth per point so list_dept stays aligned with
								// list_cs. A blank depth becomes 0.0, which can then be chosen as
								// the minimum.
								if (!cs.getDept().equals("")) {
									list_dept.add(Double.parseDouble(cs.getDept()));
								} else {
									list_dept.add(0.0);
								}

							}
							// Drawing runs in a second handler pass, with the same list_cs
							// instance as the payload. It is only posted when the array had at
							// least one entry, so case 2 never sees an empty list.
							csHandler.obtainMessage(2, list_cs).sendToTarget();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;
			case 2:
				// indexOf returns the first occurrence of the smallest depth. For example, depths
				// [3.2, 1.5, 1.5] give index 1.
				minDept = list_dept.indexOf(Collections.min(list_dept));
				double sumDept = 0;
				for (int i = 0; i < list_cs.size(); i++) {
					sumDept += list_dept.get(i);
				}
				avgDept = sumDept / list_cs.size();
				list_cs = (List<CspointEvent>) msg.obj;
				// Order matters: labels must exist before showLineChart reads mAxisXValues.
				// drawCspointLayout also draws the shallowest point, and drawTaskCsLine(2) adds
				// the survey line without moving the map.
				getAxisXLables();
				showLineChart();
				drawCspointLayout();
				drawTaskCsLine(2);
				break;
			case 0:
				finishProgress();
				showToast("网络错误");
				break;
			default:
				finishProgress();
				break;
			}
			// Returning false lets Handler fall through to its own handleMessage after this
			// callback.
			return false;
		}
	});

	/**
	 * 获取当前地图范围的要素数据
	 */
	private void getNearHbLayoutData() {
		// Copies the visible extent into a new envelope. Storing it in currentEnvelope marks a
		// ship request as started.
		Envelope envelope = new Envelope();
		mapView.getExtent().queryEnvelope(envelope);
		currentEnvelope = envelope;
		getHbData(currentEnvelope);
	}

	public void getHbData(Envelope envelope) {
		RequestParams params = new RequestParams();
		// Picks the offline flag from current connectivity and passes it on, together with the
		// envelope, to requestData.
		if (NetworkState.isNetworkAvailable(mContext)) {
			requestData(params, envelope, false);
		} else {
			requestData(params, envelope, true);
		}
	}

	public void requestData(RequestParams params, Envelope envelope, boolean offline) {
		hb_client.cancelRequests(mContext, true);
		RequestParams params1 = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			// Only the upper edges are pushed outward, by five extent widths. For example, x from
			// 100 to 102 sends minx 100 and maxx 102 + 2 × 5 = 112, and y works the same way.
			jo.put("maxx", new StringBuilder(String.valueOf(envelope.getUpperRight().getX()
					+ (envelope.getUpperRight().getX() - envelope.getLowerLeft().getX()) * 5)).toString());
			jo.put("minx", new StringBuilder(String.valueOf(envelope.getLowerLeft().getX())).toString());
			jo.put("miny", new StringBuilder(String.valueOf(envelope.getLowerLeft().getY())).toString());
			jo.put("maxy", new StringBuilder(String.valueOf(envelope.getUpperRight().getY()
					+ (envelope.getUpperRight().getY() - envelope.getLowerLeft().getY()) * 5)).toString());
			// The user id comes from the inherited preferences object. It defaults to "" when none
			// is stored.
			jo.put("userid", spf.getString("userid", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params1.put("param", jo.toString());
		hb_client.get(mContext, Constant.GetHb, params1, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				Gson gson = new Gson();
				// Gson maps the body onto Data<Navigation>. Each ship goes through
				// HbImageUitity.getImage before any ship is drawn, and a null or empty list draws
				// nothing.
				Data<Navigation> data = gson.fromJson(content, new TypeToken<Data<Navigation>>() {
				}.getType());
				List<? extends Navigation> list = data.data;
				for (int i = 0; list != null && i < list.size(); i++) {
					Navigation na = list.get(i);
					HbImageUitity.getImage(na);
				}
				if (list != null && list.size() != 0) {
					startHbDraw(list);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Clearing the extent alone does not start a new request. csHbControl also
				// requires isHbRun, which was cleared when this request began.
				currentEnvelope = null;
			}
		});

	}

	/**
	 * 绘制船舶要素
	 * 
	 * @param list
	 *            船舶要素集合
	 */
	@SuppressWarnings("rawtypes")
	public void startHbDraw(List list) {
		// For each ship, draws a labelled icon at its position, then one line and one dot per
		// break point. Everything goes onto cs_hbLayer, and earlier graphics are not removed.
		for (int i = 0; i < list.size(); i++) { // 遍历要素数据集合
			Navigation navigation = (Navigation) list.get(i);
			// The break point list is read with size(), so each ship needs a non-null list.
			List<PointEntity> zdlist = navigation.getZdlist(); // 断点数据集合
			// 连线起点
			Point Hbpoint = (Point) GeometryEngine.project(navigation.getLon(), navigation.getLat(),SpatialReference.create(Constant.wkid));
			// 船舶要素点
			Point point = (Point) GeometryEngine.project(navigation.getLon(), navigation.getLat(),
					SpatialReference.create(Constant.wkid));
			// 船舶要素图标获取
			int resID = ImageTool.getImageId2(mContext, navigation.getImg(), navigation);
			// A resource id of 0 means no matching icon was found, so a default ship icon is used.
			if (resID == 0) {
				resID = R.drawable.azcbz;
			}
			Bitmap bmp = SymbolUtil.TextPicSymobel(mContext, navigation.getHbname(), resID);
			// If the label bitmap is null, only the icon is skipped. The ship's break point lines
			// are still drawn from its position.
			if (bmp != null) {
				BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
				PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
				Graphic hbgr = new Graphic(point, symbol, null); // 图标图形
				cs_hbLayer.addGraphic(hbgr);
			}
			boolean sfcsbjStr = navigation.isSfcsbj();
			if (zdlist.size() > 0) { // 判断返回的断点数据是否大于0
				for (int j = 0; j < zdlist.size(); j++) { // 遍历断点集合
					// Each break point gets its own two-vertex polyline from the ship to that
					// point. The dot is grey when isSfcsbj is true and yellow otherwise.
					Polyline line = new Polyline();
					line.startPath(Hbpoint); // 连线起点
					try {
						PointEntity start = (PointEntity) zdlist.get(j); // 断点数据
						// 断点坐标转换
						Point pointStart = (Point) GeometryEngine.project(start.getLon(), start.getLat(),
								SpatialReference.create(Constant.wkid));
						line.lineTo(pointStart); // 连线终点
						int colors = Color.rgb(255, 255, 0); // 要素点颜色
						if (sfcsbjStr) {
							colors = Color.rgb(201, 198, 192);
						}
						SimpleMarkerSymbol zdpointsymbol = new SimpleMarkerSymbol(colors, 10,
								SimpleMarkerSymbol.STYLE.CIRCLE);
						Graphic hbzdgr = new Graphic(pointStart, zdpointsymbol, null);
						cs_hbLayer.addGraphic(hbzdgr);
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
	 * 初始化UI
	 */
	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(taskName);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		lineChartView = (LineChartView) findViewById(R.id.line_chart);
		linear_csinfo = (LinearLayout) findViewById(R.id.linear_csinfo);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_time = (TextView) findViewById(R.id.tv_time);
	}

	/**
	 * A point whose depth text equals the shallowest point's text gets the "最小水深" label, while
	 * every other point gets "水深". For example, content "1.5" with minDepth "1.5" shows
	 * "最小水深:1.5m".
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

	/**
	 * 初始化地图
	 */
	private void initMapView() {
		// Layers are stacked in the order they are added, later ones drawn above earlier ones.
		// From bottom to top: tiles, measured line, measured points, highlight, survey points,
		// survey line, ships.
		mapView = (MapView) findViewById(R.id.cs_mapview);
		mapView.setMapBackground(Color.parseColor("#F7F4F3"), Color.TRANSPARENT, 0, 0);
		mapView.setAllowRotationByPinch(true);
		mapView.enableWrapAround(true);
		ArcGISTiledMapServiceLayer soundg = new ArcGISTiledMapServiceLayer(Constant.TILEURL);
		mapView.addLayer(soundg);
		Envelope njinitextent = new Envelope(104.6170477, 28.7673453, 121.3758748, 31.5643534);
		// This starting extent only applies until the map initialises. OnMapStatusChangedListener
		// then sets the scale to 62500.
		mapView.setExtent(njinitextent);
		mapView.setOnStatusChangedListener(new OnMapStatusChangedListener());
		mapView.setOnZoomListener(new OnMapZoomListener());
		mapView.setOnSingleTapListener(new OnMapSingleTapListener());
		// Besides normal map gestures, this listener posts a ZoomEvent when a finger lifts, which
		// re-checks the ship layer.
		mapView.setOnTouchListener(new OnMapTouchListener(mContext, mapView));
		drawCSLineLayer = new GraphicsLayer();
		mapView.addLayer(drawCSLineLayer);
		drawCSLayer = new GraphicsLayer();
		mapView.addLayer(drawCSLayer);
		drawCSPressLayer = new GraphicsLayer();
		mapView.addLayer(drawCSPressLayer);

		drawCXPointLayer = new GraphicsLayer();
		mapView.addLayer(drawCXPointLayer);
		drawCXLineLayer = new GraphicsLayer();
		mapView.addLayer(drawCXLineLayer);

		cs_hbLayer = new GraphicsLayer();
		mapView.addLayer(cs_hbLayer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			drawCSLayer.removeAll();
			drawCSLineLayer.removeAll();
			drawCSPressLayer.removeAll();
			drawCXLineLayer.removeAll();
			drawCXPointLayer.removeAll();
			cs_hbLayer.removeAll();
			finish();
			removeActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Used in this class only to schedule delayed runnables through postDelayed. Its message
	 * switch takes no action for any what value.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.arg1 != -100) {
				switch (msg.what) {
				case 1:

					break;
				case 2:

					break;
				case 3:

					break;
				case 4:

					break;
				case 5:

					break;
				case 6:

					break;
				case 7:

					break;
				case 8:

					break;
				case 9:

					break;
				default:
					break;
				}
			}
			return false;
		}
	});

	int temp = 0;

	// -------------------------折线图-----------------------------

	/**
	 * 绘制折线图方法
	 */
	private void DrawChart(List<PointValue> points) {
		// Builds a single-series chart: x is the point index with time labels, and y is the
		// negated depth.
		linesList = new ArrayList<NewLine>();
		NewLine line = new NewLine(points); // 定义折线对象
		line.setPointColor(Color.parseColor("#7171F9"));
		line.setColor(Color.rgb(33, 59, 233)).setPointRadius(3); // 设置折线颜色
		line.setShape(ValueShape.CIRCLE).setPointRadius(4); // 设置折线圆点形状大小
		line.setHasLabels(false); // 是否显示标签
		line.setCubic(false);
		linesList.add(line); // 添加折线
		lineChartData = initDatas(linesList); // 初始化折线资源数据
		lineChartData.setBaseValue(Float.NEGATIVE_INFINITY);// 设置折线图基准线
		lineChartData.setValueLabelBackgroundEnabled(false);
		lineChartData.setValueLabelsTextColor(Color.parseColor("#4B5668"));
		Axis axisX = new Axis(); // 定义X轴
		axisX.setHasTiltedLabels(false);
		axisX.setTextColor(Color.parseColor("#4B5668")); // 设置X轴字体颜色
		axisX.setName("测水时间"); // 设置X轴名称
		axisX.setTextSize(11); // 设置X轴字体大小
		axisX.setMaxLabelChars(7);
		axisX.setValues(mAxisXValues); // 添加X轴轴值资源数据
		lineChartData.setAxisXBottom(axisX); // 将X轴添加到图表中
		axisX.setHasLines(true); // 是否以线条的方式绘制X轴
		Axis axisY = new Axis(); // 定义Y轴
		axisY.setName("水深(米)"); // 设置Y轴名称
		axisY.setTextSize(11); // 设置Y轴字体大小
		axisY.setMaxLabelChars(3);
		axisY.setTextColor(Color.parseColor("#4B5668")); // 设置Y轴字体颜色
		lineChartData.setAxisYLeft(axisY); // 将Y轴添加到图表中
		lineChartView.setInteractive(true); // 是否使折线图具有点击效果
		lineChartView.setZoomType(ZoomType.HORIZONTAL); // 设置图表的缩放类型 为X轴方向
		lineChartView.setMaxZoom((float) 30);
		lineChartView.setZoomEnabled(true);// 设置图表是否可以缩放
		lineChartView.setLineChartData(lineChartData); // 添加折线图资源数据
		lineChartView.setVisibility(View.VISIBLE); // 设置图表显示
		// Automatic viewport calculation is switched off before the viewport is set, so the
		// library does not replace the manual one.
		lineChartView.setViewportCalculationEnabled(false); // 是否设置可视窗口大小计算 为false
															// 手动设置可视窗口大小

		Viewport v = new Viewport(lineChartView.getMaximumViewport());
		// Since depths are plotted as negative values, this shows x from 0 to the point count and
		// depth from 0 down to 50 m. For example, 8 points give an x range of 0 to 8.
		v.left = 0;
		v.right = list_cs.size();
		v.top = 0;
		v.bottom = -50;
		lineChartView.setCurrentViewport(v); // 设置视窗口大小
		lineChartView.setOnValueTouchListener(new ValueTouchListener());
	}

	/**
	 * 将线对象添加到图表数据当中
	 */
	private LineChartData initDatas(List<NewLine> lines) {
		LineChartData data = new LineChartData(lines);
		return data;
	}

	/**
	 * 添加X轴标签
	 */
	private void getAxisXLables() {
		try {
			for (int i = 0; i < list_cs.size(); i++) {
				// substring(10) drops the first ten characters of the time. For a "yyyy-MM-dd
				// HH:mm:ss" value, that leaves " HH:mm:ss". A time shorter than ten characters
				// throws, and the catch stops labelling every later point.
				mAxisXValues.add(new AxisValue(i).setLabel(list_cs.get(i).getCssj().substring(10)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 图表的每个点的显示
	 * 
	 * @return
	 */
	private List<PointValue> getAxisPoints() {
		List<PointValue> points = new ArrayList<PointValue>();
		for (int i = 0; i < list_cs.size(); i++) {
			// Depth is negated so deeper water plots lower. For example, 3.5 m becomes y = -3.5 at
			// x = i.
			PointValue value = new PointValue(i, -list_dept.get(i).floatValue(),
					Color.rgb(33, 59, 233));
			points.add(value);
		}
		return points;
	}

	// 折线图点选监听
	private class ValueTouchListener implements LineChartOnValueSelectListener {
		@Override
		public void onValueSelected(int lineIndex, final int pointIndex, PointValue value) {
			drawCSPressLayer.removeAll();
			final Point pointPress = (Point) GeometryEngine.project(
					Double.parseDouble(list_cs.get(pointIndex).getZbx()),
					Double.parseDouble(list_cs.get(pointIndex).getZby()), SpatialReference.create(Constant.wkid));
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// 地图缩放或平移到指定点
						mapView.zoomToScale(pointPress, mapView.getScale());
						mapView.centerAt(pointPress, true);

						int color;
						if (list_dept.get(minDept) > 10) {
							color = Color.GREEN;
						} else {
							color = Color.GREEN;
						}

						SimpleMarkerSymbol symbol = new SimpleMarkerSymbol(color, 20, SimpleMarkerSymbol.STYLE.CIRCLE);
						Graphic graphicePoint = new Graphic(pointPress, symbol);
						drawCSPressLayer.addGraphic(graphicePoint);
						initCSValue(list_cs.get(pointIndex).getDept(), list_cs.get(pointIndex).getCssj());
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, 400);
			// Posts a ZoomEvent after 3 s, so the ship layer is re-checked once the map has moved.
			animationToScaleEnd();
		}

		@Override
		public void onValueDeselected() {

		}
	}

	/**
	 * 延时后设置图层的显示与关闭
	 */
	public void animationToScaleEnd(final BaseGraphicLayer... params) {
		// In this class it is always called with no arguments. The varargs array is then empty
		// rather than null, so the else branch posts a ZoomEvent after 3000 ms, which onEvent
		// handles.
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

	// 绘制测水点
	private void drawCspointLayout() {
		// Reading list_cs.get(0) throws on an empty list, and the catch then skips all drawing.
		// The point and line drawing is deferred by 400 ms.
		try {
			Point gf_pstart = (Point) GeometryEngine.project(Double.parseDouble(list_cs.get(0).getZbx()),
					Double.parseDouble(list_cs.get(0).getZby()), SpatialReference.create(Constant.wkid));
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int pointColor = 0;
					Polyline line = new Polyline();
					// Loop i covers every segment from point i to point i+1. The same polyline
					// gains one path per pass and is added again each time, so n points leave n-1
					// line graphics, the last one holding every segment.
					for (int i = 0; i < list_cs.size()-1; i++) {

						// 绘制点
						Point point_start = (Point) GeometryEngine.project(
								Double.parseDouble(list_cs.get(i).getZbx()),
								Double.parseDouble(list_cs.get(i).getZby()), SpatialReference.create(Constant.wkid));
						line.startPath(point_start);

						// Colour bands by depth in metres: white below 6, reds from 6 up to 10,
						// blues from 11, and navy from 20 upward.
						double waterHeigh = list_dept.get(i);
						if (waterHeigh >= 0 && waterHeigh < 1)
							pointColor = Color.rgb(255, 255, 255);
						else if (waterHeigh >= 1 && waterHeigh < 2)
							pointColor = Color.rgb(255, 255, 255);
						else if (waterHeigh >= 2 && waterHeigh < 3)
							pointColor = Color.rgb(255, 255, 255);
						else if (waterHeigh >= 3 && waterHeigh < 4)
							pointColor = Color.rgb(255, 255, 255);
						else if (waterHeigh >= 4 && waterHeigh < 5)
							pointColor = Color.rgb(255, 255, 255);
						else if (waterHeigh >= 5 && waterHeigh < 6)
							pointColor = Color.rgb(255, 255, 255);
						else if (waterHeigh >= 6 && waterHeigh < 7)
							pointColor = Color.rgb(220, 20, 140);
						else if (waterHeigh >= 7 && waterHeigh < 8)
							pointColor = Color.rgb(220, 20, 60);
						else if (waterHeigh >= 8 && waterHeigh < 9)
							pointColor = Color.rgb(220, 15, 49);
						else if (waterHeigh >= 9 && waterHeigh < 10)
							pointColor = Color.rgb(255, 0, 0);
						else if (waterHeigh >= 11 && waterHeigh < 12)
							pointColor = Color.rgb(135, 206, 250);
						else if (waterHeigh >= 12 && waterHeigh < 13)
							pointColor = Color.rgb(135, 206, 235);
						else if (waterHeigh >= 13 && waterHeigh < 14)
							pointColor = Color.rgb(173, 216, 230);
						else if (waterHeigh >= 14 && waterHeigh < 15)
							pointColor = Color.rgb(100, 149, 237);
						else if (waterHeigh >= 15 && waterHeigh < 16)
							pointColor = Color.rgb(123, 104, 238);
						else if (waterHeigh >= 16 && waterHeigh < 17)
							pointColor = Color.rgb(0, 0, 255);
						else if (waterHeigh >= 17 && waterHeigh < 18)
							pointColor = Color.rgb(0, 0, 205);
						else if (waterHeigh >= 18 && waterHeigh < 19)
							pointColor = Color.rgb(65, 105, 225);
						else if (waterHeigh >= 19 && waterHeigh < 20)
							pointColor = Color.rgb(0, 0, 205);
						else if (waterHeigh >= 20)
							pointColor = Color.rgb(0, 0, 128);

						SimpleMarkerSymbol symbol_start = new SimpleMarkerSymbol(pointColor, 10,
								SimpleMarkerSymbol.STYLE.CIRCLE);

						Graphic graphicePoint_start = new Graphic(point_start, symbol_start);

						drawCSLayer.addGraphic(graphicePoint_start);

						// Each segment end is drawn navy. The next pass draws that point again in
						// its depth colour on top, so only the last point stays navy.
						Point point_end = (Point) GeometryEngine.project(Double.parseDouble(list_cs.get(i + 1).getZbx()),
								Double.parseDouble(list_cs.get(i + 1).getZby()), SpatialReference.create(Constant.wkid));
						line.lineTo(point_end);

						SimpleMarkerSymbol cs_symbol = new SimpleMarkerSymbol(Color.rgb(0, 0, 128), 10,
								SimpleMarkerSymbol.STYLE.CIRCLE);

						Graphic cs_graphicePoint = new Graphic(point_end, cs_symbol);

						drawCSLayer.addGraphic(cs_graphicePoint);

						// 设置线
						SimpleLineSymbol zdlinesymbol = new SimpleLineSymbol(Color.rgb(33, 59, 233), 2,
								SimpleLineSymbol.STYLE.SOLID);
						drawCSLineLayer.addGraphic(new Graphic(line, zdlinesymbol));

					}
				}
			}, 400);
			// drawLowestDeptPoint runs right away, before the delayed drawing. Its centring and
			// info panel therefore come first, and the ZoomEvent follows after 3 s.
			animationToScaleEnd();
			// 最小水深点的处理
			drawLowestDeptPoint();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绘制测线 type = 1,表示此时还没有测水点信息,因此以测线首点居中 type = 2,表示已经有测水点信息
	 */
	private void drawTaskCsLine(final int type) {
		// Type 1 projects into the map's own spatial reference, while every other projection here
		// uses Constant.wkid. Drawing needs at least two vertices.
		if (type == 1) {
			Point rwcsPoint = (Point) GeometryEngine.project(cx_locx, cx_locy, mapView.getSpatialReference());
			mapView.centerAt(rwcsPoint, true);
		}

		if (cspointEvents.size() > 1) {
			try {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Polyline cxline = new Polyline();
						// Each vertex starts a new path to the next vertex, and the last one gets
						// a zero-length path to itself. Each vertex is first marked blue, then its
						// successor is marked navy on top.
						for (int i = 0; i < cspointEvents.size(); i++) {

							// 绘制点
							Point point_start = (Point) GeometryEngine.project(
									Double.parseDouble(cspointEvents.get(i).getZbx()),
									Double.parseDouble(cspointEvents.get(i).getZby()),
									SpatialReference.create(Constant.wkid));

							cxline.startPath(point_start);

							int pointColor = Color.BLUE;

							SimpleMarkerSymbol symbol_start = new SimpleMarkerSymbol(pointColor, 10,
									SimpleMarkerSymbol.STYLE.CIRCLE);

							Graphic graphicePoint_start = new Graphic(point_start, symbol_start);

							drawCXPointLayer.addGraphic(graphicePoint_start);

							Point point_end;
							if (i < cspointEvents.size() - 1) {
								point_end = (Point) GeometryEngine.project(
										Double.parseDouble(cspointEvents.get(i + 1).getZbx()),
										Double.parseDouble(cspointEvents.get(i + 1).getZby()),
										SpatialReference.create(Constant.wkid));
							} else {
								point_end = (Point) GeometryEngine.project(
										Double.parseDouble(cspointEvents.get(cspointEvents.size() - 1).getZbx()),
										Double.parseDouble(cspointEvents.get(cspointEvents.size() - 1).getZby()),
										SpatialReference.create(Constant.wkid));
							}
							cxline.lineTo(point_end);

							SimpleMarkerSymbol cxline_symbol = new SimpleMarkerSymbol(Color.rgb(0, 0, 128), 10,
									SimpleMarkerSymbol.STYLE.CIRCLE);

							Graphic cs_graphicePoint = new Graphic(point_end, cxline_symbol);

							drawCXPointLayer.addGraphic(cs_graphicePoint);
							SimpleLineSymbol zdlinesymbol = new SimpleLineSymbol(Color.rgb(33, 59, 233), 2,
									SimpleLineSymbol.STYLE.SOLID);
							Graphic zdgrline = new Graphic(cxline, zdlinesymbol);
							drawCXLineLayer.addGraphic(zdgrline);
						}
					}
				}, 400);
				animationToScaleEnd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Centres the map on the shallowest point and marks it 15 px: blue when its depth is above 10
	 * m, red otherwise. minDepth is set before initCSValue so the panel shows the minimum-depth
	 * label.
	 */
	private void drawLowestDeptPoint() {
		Point lowestpoint = (Point) GeometryEngine.project(Double.parseDouble(list_cs.get(minDept).getZbx()),
				Double.parseDouble(list_cs.get(minDept).getZby()), SpatialReference.create(Constant.wkid));

		mapView.centerAt(lowestpoint, true);
		int color;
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
	 * 依据 View 生成 Drawable
	 * 
	 * @param view
	 * @return
	 */
	private Drawable getViewDrawable(View view) {
		// Wraps the view's drawing cache bitmap with no Resources, so no display density is
		// applied.
		Bitmap bitmap = convertViewToBitmap(view);
		Drawable drawable = new BitmapDrawable(null, bitmap);
		return drawable;
	}

	/**
	 * 将 View 转换为 Bitmap
	 * 
	 * @param view
	 * @return bitmap
	 */
	public static Bitmap convertViewToBitmap(View view) {
		// Clearing the old cache first stops a bitmap from an earlier size being returned.
		// Measuring with UNSPECIFIED lets the view take its preferred size, and the result belongs
		// to the view's drawing cache.
		view.destroyDrawingCache();
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache(true);
		return bitmap;
	}

	/**
	 * 显示图表
	 */
	private void showLineChart() {
		// Enables scrolling and value taps, then builds the points and the chart. DrawChart later
		// switches viewport calculation off again.
		lineChartView.setScrollEnabled(true);
		lineChartView.setValueTouchEnabled(true);
		// 获取焦点
		lineChartView.setFocusableInTouchMode(true);
		lineChartView.setViewportCalculationEnabled(true);

		/** 自定义点 */
		List<PointValue> firstChart;
		/** 将点添加到折线当中 */
		firstChart = getAxisPoints();
		DrawChart(firstChart);
	}

	/**
	 * 缩放事件
	 * 
	 * @param zoom
	 */
	public void onEvent(ZoomEvent zoom) {
		// EventBus dispatches to this method by its onEvent name. The events come from
		// animationToScaleEnd and OnMapTouchListener.
		csHbControl();
	}

	/**
	 * 设置船舶显示与隐藏
	 */
	private void csHbControl() {

		// The preference turns ships on or off. Turning them off hides the layer and clears
		// currentEnvelope, while turning them on shows it and fetches once, only after the map has
		// loaded.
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

	private boolean showHbLayer() {
		return SharePrefrenceUtil.getNavigation(mContext);
	}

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

	class OnMapTouchListener extends MapOnTouchListener {

		public OnMapTouchListener(Context context, MapView view) {
			super(context, view);
		}

		public boolean onTouch(View v, MotionEvent event) {

			// A finger lift on a loaded map posts a ZoomEvent, so a pan or zoom re-checks ship
			// visibility. Every event still reaches the default map handling.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!mapView.isLoaded()) {
					return super.onTouch(v, event);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (mapView.isLoaded()) {
					EventBus.getDefault().post(new ZoomEvent());
				}
			}

			return super.onTouch(v, event);

		}

	}

	class OnMapZoomListener implements OnZoomListener {

		private static final long serialVersionUID = 3708334839431247512L;

		public void preAction(float arg0, float arg1, double scale) {
		}

		public void postAction(float arg0, float arg1, double scale) {
			if (!mapView.isLoaded()) {
				return;
			}
		}
	}

	class OnMapStatusChangedListener implements OnStatusChangedListener {

		private static final long serialVersionUID = 1L;

		public void onStatusChanged(Object source, STATUS status) {
			// Sets the 62500 scale once the map view reports INITIALIZED, replacing the scale of
			// the starting extent.
			if (source == mapView && status == STATUS.INITIALIZED) {
				mapView.setScale(62500);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishing happens only on the key-down event, but the back key is reported as handled
		// for both down and up. Every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
