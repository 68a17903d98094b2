/*
 * An abstract ArcGIS graphics layer that draws navigation markers, each with its terminal points
 * and a connecting line, and handles tapping one of them to highlight it. Zoom events from
 * EventBus run control(), which shows the layer only below a scale threshold. When the stored
 * envelope no longer covers the view, control() asks the subclass for new data through getData and
 * requestData. Fetched lists are drawn on a background task by startDraw and draw. The selected
 * graphic's uid in targetId links layerClick, reset, getShouldAdd and dismiss: reset restores the
 * normal icon of that graphic and calls the subclass's dissmissSelf.
 */
package cn.brinolix.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.GraphicResetEvent;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.PointEntity;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.utils.ImageTool;
import cn.brinolix.utils.NetworkState;
import cn.brinolix.utils.SymbolUtil;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NavigationGraphicLayer extends GraphicsLayer {
	public static final int DISTANCE = 8000;
	public static final double SHOW_SCALE = 70000.0;

	/**
	 * Uid of the currently selected graphic; reset, getShouldAdd and dismiss all key off this
	 * value.
	 */
	public int targetId;
	/**
	 * Blocks refresh while set; GraphicThread clears it after its batch add.
	 */
	public boolean refreshing = false;

	/**
	 * Monitor used by GraphicThread so batch additions and the flag reset happen together.
	 */
	public Object lock = new Object();
	public GraphicsLayer.RenderingMode mode = GraphicsLayer.RenderingMode.DYNAMIC;
	MapView mapView;
	MapActivity context;
	public SharedPreferences spf;

	public SharedPreferences sharedPre;

	public abstract boolean showLayer();

	public abstract Object getObject(Graphic gr);

	public abstract void requestData(RequestParams params, Envelope envelope,
			boolean netError);

	public abstract BitmapDrawable getBmpDraw(Map<String, Object> attMap);

	public abstract BitmapDrawable getBmpDrawPress(Map<String, Object> attMap);

	public abstract int isOnMap(Object obj);

	public abstract int isOnMapHbZd(Object obj);

	public abstract int isOnMapHbZdLine(Object obj);

	public abstract List<Graphic> getGraphicList(List graphics);

	public abstract void showSelf(Map<String, Object> attMap);

	public abstract void getHbBmpPres(final Point point, final String hbmc);
	 public abstract void dissmissSelf();
	 
	 public abstract Graphic getSingleGraphic(Object obj, boolean isAdd);
	 
	 public abstract List<Graphic> getShouldAddGraphicList(
				List<Graphic> listGr, List<Graphic> graphicOnLayer);

	/**
	 * @param context
	 * @param mapView
	 */

	public NavigationGraphicLayer(MapActivity context, MapView mapView) {
		super();
		this.context = context;
		this.mapView = mapView;
		// Registration makes both onEvent overloads receive ZoomEvent and GraphicResetEvent posts
		// from the default bus.
		EventBus.getDefault().register(this);
		spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
	}

	/**
	 * 按指定渲染模式创建图层
	 * 
	 * @param mode
	 */
	public NavigationGraphicLayer(MapActivity context, MapView mapView,
			RenderingMode mode) {
		super(mode);
		this.context = context;
		this.mapView = mapView;
		EventBus.getDefault().register(this);
		spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
	}

	/**
	 * 地图缩放事件
	 * 
	 * @param event
	 */

	public void onEvent(ZoomEvent event) {
		control();
	}

	/**
	 * 图层重置通知：status=200 全部重置，status=1 除 noset 类外重置，status=2 仅 noset 类重置
	 * 
	 * @param gr
	 */
	public void onEvent(GraphicResetEvent gr) {
		if (gr.status == 200) {
			reset();
		} else if (gr.status == 1) {

			Class noset = gr.noset;

			// The check compares exact runtime classes, so a subclass of noset is not treated as
			// noset.
			if (!this.getClass().equals(noset)) {
				reset();
			}
		} else if (gr.status == 2) {
			Class set = gr.noset;
			if (this.getClass().equals(set)) {
				reset();
			}
		}
	}

	/**
	 * 获取图层显示要素
	 * 
	 * @param wgsExtent
	 */

	public void getData(Envelope wgsExtent) {
		// An empty RequestParams is handed to the subclass, which fills and sends it.
		RequestParams p = new RequestParams();
		boolean netError = false;
		// Both branches request data; only the netError flag differs, leaving offline handling to
		// requestData.
		if (NetworkState.isNetworkAvailable(context)) {
			netError = false;
			requestData(p, wgsExtent, netError);
		} else {
			netError = true;
			requestData(p, wgsExtent, netError);
		}
	}

	/**
	 * A map scale at or below this value shows the layer: at 50000 it is visible, while at 100000
	 * it is hidden and reset.
	 */
	public double layerShowScale = 70000; // 图层显示比例尺 70000
	public int layerDistance = 8000; // 图层显示范围

	public void control() {
		// When the subclass says the layer should not show, it is hidden, the stored envelope is
		// cleared and any selection is restored.
		if (showLayer()) {
			if (mapView.isLoaded()) {
				double currentScale = mapView.getScale();
				if (currentScale <= layerShowScale) {
					setVisible(true);
					// With no stored envelope, as after refresh or after hiding, data is always
					// requested.
					if (currentEnvelope == null) {
						envelopeData();
					} else {
						Envelope envelope = new Envelope();
						mapView.getExtent().queryEnvelope(envelope);
						// The current extent is projected to WGS84 (wkid 4326) before the
						// containment test against the stored envelope.
						Envelope wgsEv = (Envelope) GeometryEngine.project(
								envelope, mapView.getSpatialReference(),
								SpatialReference.create(4326));
						if (currentEnvelope != null && wgsEv != null) {
							// Data is only re-requested once the view leaves the area last
							// fetched, so panning inside it causes no request.
							if (!currentEnvelope.contains(wgsEv)) {
								envelopeData();
							}
						} else {
							envelopeData();
						}
					}

				} else {
					setVisible(false);
					currentEnvelope = null;
					reset();
				}
			}
		} else {
			setVisible(false);
			currentEnvelope = null;
			reset();
		}
	}

	/**
	 * Extent last passed to getData; null forces the next control() call to fetch.
	 */
	Envelope currentEnvelope;

	public void envelopeData() {
		Envelope envelope = new Envelope();
		mapView.getExtent().queryEnvelope(envelope);
		// The extent is stored before the request, so repeated zoom events within it do not
		// trigger duplicate fetches.
		currentEnvelope = envelope;
		getData(envelope);
	}

	/**
	 * 刷新当前图层
	 */
	public void refresh() {

		if (!refreshing) {
			// Clearing the envelope and all graphics makes control() fetch and redraw from
			// scratch.
			currentEnvelope = null;
			removeAll();
			control();
		} else {
			BaseActivity.showToast(context, "正在加载航标中");
		}
	}

	// 线程加载标绘
	public void startDraw(final List list, Envelope wgsExtent) {
		// The drawing runs off the calling thread; the passed extent is not used by the task.
		getServiceExecutor().submit(new Runnable() {

			@Override
			public void run() {

				draw(list);

			}
		});
	}

	/**
	 * Synchronized on the layer, so concurrent startDraw tasks draw one list at a time.
	 */
	public synchronized void draw(List list) {
		drawNewHb(list);
	}

	/**
	 * 判断图层上Graphic集合是否包含新的Graphic集合中Graphic，
	 * 重复则覆盖，不重复则添加，
	 * 
	 */

	public List<Graphic> getShouldAdd(List<Graphic> listGr,
			List<Graphic> graphicOnLayer) {

		// For each graphic already on the layer, the code looks for a new graphic with the same
		// non-empty "id". A match updates it in place, and then the new graphic is dropped from
		// listGr. With no match it is removed. Example: the layer holds A and B, the new list
		// holds B and C. A is removed, B is updated, and [C] is returned to be added.
		if (graphicOnLayer.size() != 0) {
			// 遍历图层上已有的Graphic集合
			for (int j = 0; j < graphicOnLayer.size(); j++) {
				Graphic gc = graphicOnLayer.get(j);
				// 取得已有的Graphic集合中的唯一id
				String gcID = (String) gc.getAttributeValue("id");
				Iterator<Graphic> iterator = listGr.iterator();

				if (iterator.hasNext()) {
					while (iterator.hasNext()) {
						Graphic gr = iterator.next();
						// 取得新的Graphic集合中唯一的id
						String grID = (String) gr.getAttributeValue("id");

						// 新旧两个Graphic集合id标志相同
						if (grID != null && gcID != null && !grID.equals("")
								&& grID.equals(gcID)) {
							// The selected graphic is left untouched so its highlighted symbol is
							// not overwritten; the newcomer is still dropped.
							if (gc.getUid() == targetId) {
								iterator.remove();
								break;
							}
							// 更新Graphic到图层上
							updateGraphic(gc.getUid(), gr);
							// 移除已经添加到图层上的Graphic
							iterator.remove();
							break;
						}

						// Reached only after the last new graphic failed to match, meaning the
						// existing one has no counterpart.
						if (!iterator.hasNext()) {
							// 如果新得到的Graphic在现有的图层集合上找不到，则移除现有图层上该Graphic
							removeGraphic(gc.getUid());
						}
					}
				} else {

					// 如果新得到的Graphic在现有的图层集合上找不到，则移除现有图层上该Graphic
					removeGraphic(gc.getUid());
				}

			}
		}
		return listGr;

	}

	public void putAttr(Navigation nav, Map<String, Object> attrs,
			String zdlistStr, String tempName) {
		attrs.put("id", nav.getHbid());
		attrs.put("hbname", nav.getHbname());
		// Coordinates are stored as strings; layerClick parses them back with Double.parseDouble.
		attrs.put("lat", nav.getLat() + "");
		attrs.put("lon", nav.getLon() + "");
		attrs.put("img", nav.getImg());
		attrs.put("zdlistStr", zdlistStr);
		// Null yqrbjdj and bjlx become empty strings, so layerClick's toString calls on them do
		// not throw.
		if (nav.getYqrbjdj() == null) {
			attrs.put("yqrbjdj", "");
		} else {
			attrs.put("yqrbjdj", nav.getYqrbjdj());
		}
		attrs.put("sfcsbj", nav.isSfcsbj());
		if (nav.getBjlx() == null) {
			attrs.put("bjlx", "");
		} else {
			attrs.put("bjlx", nav.getBjlx());
		}

		// tempName marks the graphic kind: "航标" for the marker, "终端" for a terminal point and "连线"
		// for a line. reset only swaps the picture on markers or graphics without it.
		attrs.put("tempName", tempName);
	}

	// 添加终端点

	public void putZdAttr(Navigation nav, Map<String, Object> attrs,
			String zdlistStr, String tempName, double hbLon, double hbLat) {
		// The suffix gives terminal graphics an id distinct from their marker, so getShouldAdd
		// matches them separately; all terminals of one marker share this id.
		attrs.put("id", nav.getHbid() + "终端");
		attrs.put("hbname", nav.getHbname());
		// The marker's coordinates are stored, not the terminal's, so tapping a terminal places
		// the pressed icon at the marker.
		attrs.put("lat", hbLat + "");
		attrs.put("lon", hbLon + "");
		attrs.put("zdlistStr", zdlistStr);
		attrs.put("hbname", nav.getHbname());
		attrs.put("img", nav.getImg());
		if (nav.getYqrbjdj() == null) {
			attrs.put("yqrbjdj", "");
		} else {
			attrs.put("yqrbjdj", nav.getYqrbjdj());
		}
		attrs.put("sfcsbj", nav.isSfcsbj());
		if (nav.getBjlx() == null) {
			attrs.put("bjlx", "");
		} else {
			attrs.put("bjlx", nav.getBjlx());
		}

		attrs.put("tempName", tempName);
	}

	// 添加终端点连线

	public void putZdLineAttr(Navigation nav, Map<String, Object> attrs,
			String zdlistStr, String tempName, double hbLon, double hbLat) {
		// The "连线" suffix keeps line ids apart from both the marker and terminal ids.
		attrs.put("id", nav.getHbid() + "连线");
		attrs.put("hbname", nav.getHbname());
		attrs.put("lat", hbLat + "");
		attrs.put("lon", hbLon + "");
		attrs.put("zdlistStr", zdlistStr);
		attrs.put("hbname", nav.getHbname());
		attrs.put("img", nav.getImg());
		if (nav.getYqrbjdj() == null) {
			attrs.put("yqrbjdj", "");
		} else {
			attrs.put("yqrbjdj", nav.getYqrbjdj());
		}
		attrs.put("sfcsbj", nav.isSfcsbj());
		if (nav.getBjlx() == null) {
			attrs.put("bjlx", "");
		} else {
			attrs.put("bjlx", nav.getBjlx());
		}

		attrs.put("tempName", tempName);
	}

	// 绘制航标及其终端点、连线
	public void drawNewHb(List list) {
		// Each element must be a Navigation whose getZdlist is non-null. Lon/lat are projected
		// into the Constant.wkid reference for drawing.
		for (int i = 0; i < list.size(); i++) {

			Navigation hb = (Navigation) list.get(i);
			List<PointEntity> zdlist = hb.getZdlist();
			Point tempP = GeometryEngine.project(hb.getLon(), hb.getLat(),
					SpatialReference.create(Constant.wkid));
			Point pointWgs = GeometryEngine.project(hb.getLon(), hb.getLat(),
					SpatialReference.create(Constant.wkid));
			Map<String, Object> attrs1 = new HashMap<String, Object>();
			boolean sfcsbj = hb.isSfcsbj();
			double hbLon = hb.getLon();
			double hbLat = hb.getLat();
			String zdlistStr;
			if (zdlist.size() != 0) {
				// Terminal fields are serialized into one JSON array string carried on every
				// graphic of this marker; with no terminals it is "[]".
				JSONArray array = new JSONArray();
				for (int j = 0; j < zdlist.size(); j++) {
					JSONObject object1 = new JSONObject();
					try {
						object1.put("dxh", zdlist.get(j).getDxh());
						object1.put("zdsbsj", zdlist.get(j).getZdsbsj());
						object1.put("zdxlh", zdlist.get(j).getZdxlh());
						object1.put("dcdy", zdlist.get(j).getDcdy());
						object1.put("zdid", zdlist.get(j).getZdid());
						object1.put("hbdg", zdlist.get(j).getHbdg());
						object1.put("yjdpcjl", zdlist.get(j).getYjdpcjl());
						array.put(object1);
					} catch (JSONException e) {
						// A field that fails to serialize drops that terminal from the array.
						e.printStackTrace();
					}
				}
				zdlistStr = array.toString();

			} else {
				zdlistStr = "[]";
			}

			// 添加航标属性
			putAttr(hb, attrs1, zdlistStr, "航标");

			int imgId = ImageTool.getImageId2(context, hb.getImg(), hb);
			// An image id of 0 means no matching resource was found, so a default drawable is
			// used.
			if (imgId == 0) {
				imgId = R.drawable.azcbz;
			}

			// 航标带名称图标
			Bitmap b = SymbolUtil.TextPicSymobel(context, hb.getHbname(),
					imgId);
			// If the labelled bitmap cannot be made, the marker is skipped but its terminals and
			// lines are still drawn.
			if (b != null) {
				BitmapDrawable m_BitmapDrawable = new BitmapDrawable(b);
				PictureMarkerSymbol picSymbol = new PictureMarkerSymbol(
						m_BitmapDrawable);

				Graphic graphic = new Graphic(pointWgs, picSymbol, attrs1);
				addGraphic(graphic);
			}

			// 添加终端点信息
			if (zdlist.size() > 0) {
				for (int j = 0; j < zdlist.size(); j++) {
					// Each terminal gets its own two-point polyline from the marker position to
					// the terminal.
					Polyline line = new Polyline();

					line.startPath(tempP);
					Map<String, Object> zdpointmap = new HashMap<String, Object>();
					putZdAttr(hb, zdpointmap, zdlistStr, "终端", hbLon, hbLat);
					try {
						// 给终端点位置信息赋值

						PointEntity pointEn = zdlist.get(j);
						Point logPoint = GeometryEngine.project(
								pointEn.getLon(), pointEn.getLat(),
								SpatialReference.create(Constant.wkid));
						line.lineTo(logPoint);

						int colorZD = Color.rgb(255, 255, 0);

						// Terminals are yellow by default and grey when sfcsbj is true.
						if (sfcsbj == true) {
							colorZD = Color.rgb(201, 198, 192);
						}
						// 终端点
						SimpleMarkerSymbol zdpointsymbol = new SimpleMarkerSymbol(
								colorZD, 10,
								SimpleMarkerSymbol.STYLE.CIRCLE);
						Graphic graphicline1 = new Graphic(logPoint,
								zdpointsymbol, zdpointmap);
						addGraphic(graphicline1);

						SimpleLineSymbol zdlinesymbol = new SimpleLineSymbol(
								Color.RED, 1);

						Map<String, Object> zdlinemap = new HashMap<String, Object>();
						putZdLineAttr(hb, zdlinemap, zdlistStr, "连线", hbLon,
								hbLat);
						Graphic graphicline = new Graphic(line,
								zdlinesymbol, zdlinemap);
						addGraphic(graphicline);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

		}
	}

	public boolean layerClick(float x, float y) {
		boolean is = false;

		if (showLayer()) {
			// Graphics within 35 pixels of the tap are looked up, and the first id returned
			// becomes the selection.
			int graphicIds[] = getGraphicIDs(x, y, 35);
			if (graphicIds != null && graphicIds.length > 0) {
				// Restoring the previous selection before targetId is replaced keeps only one
				// highlighted icon.
				reset();
				targetId = graphicIds[0];
				Graphic gr = getGraphic(targetId);

				if (gr != null) {

					Map<String, Object> attMap = gr.getAttributes();

					try {
						// 经纬度转为地图坐标
						Point wgspoint = GeometryEngine.project(Double
								.parseDouble(attMap.get("lon").toString()),
								Double.parseDouble(attMap.get("lat").toString()),
								mapView.getSpatialReference());

						getHbBmpPres(wgspoint, attMap.get("hbname").toString());

						
						bringToFront(targetId);
						// Selection details are written into the graphic's attribute map before it
						// is passed to showSelf.
						attMap.put("targetId", targetId);
						attMap.put("zdlistStr", attMap.get("zdlistStr")
								.toString());
						attMap.put("bjlx", attMap.get("bjlx").toString());
						attMap.put("yqrbjdj", attMap.get("yqrbjdj").toString());
						attMap.put("sfcsbj", attMap.get("sfcsbj"));
						showSelf(attMap);

						is = true;

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else {
				// A tap on empty space clears the current selection.
				reset();
			}

		}
		return is;

	}

	/**
	 * 还原图标
	 */
	@SuppressWarnings("unchecked")
	public void reset() {
		try {
			Graphic grDismiss = getGraphic(targetId);
			if (grDismiss != null) {
				Map<String, Object> attMap = grDismiss.getAttributes();
				if (attMap != null) {
					BitmapDrawable bitmapDrawable = getBmpDraw(attMap);
					final PictureMarkerSymbol symbol = new PictureMarkerSymbol(
							bitmapDrawable);

					// Terminal and line graphics keep their own symbols; only markers, or graphics
					// lacking tempName, get the normal picture back.
					if (attMap.containsKey("tempName")) {
						if (attMap.get("tempName").toString().equals("航标")) {
							updateGraphic(targetId, new Graphic(grDismiss
									.getGeometry(), symbol, attMap));
						}
					} else {
						updateGraphic(targetId, new Graphic(grDismiss
								.getGeometry(), symbol, attMap));
					}
				}
			}

			// The detail display is dismissed even when no graphic matched targetId; targetId
			// itself is left unchanged.
			dissmissSelf();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * 还原图标
	 */
	@SuppressWarnings("unchecked")
	public void reset1() {
		try {
			Graphic grDismiss = getGraphic(targetId);

			if (grDismiss != null) {
				Map<String, Object> attMap = grDismiss.getAttributes();
				if (attMap != null) {
					BitmapDrawable bitmapDrawable = getBmpDraw(attMap);
					final PictureMarkerSymbol symbol = new PictureMarkerSymbol(
							bitmapDrawable);
					// Unlike reset, every graphic kind has its symbol replaced and dissmissSelf is
					// not called.
					updateGraphic(targetId, new Graphic(grDismiss.getGeometry(),
							symbol, attMap));
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * 将单个航标更新到图上，有则更新，没有则添加
	 * 
	 * @param obj
	 */

	public void addSingleGraphic(Object obj) {
		// 获取Graphic
		Graphic graphic = getSingleGraphic(obj,true);
		// isOnMap returns -1 when absent, otherwise the uid used for update and selection.
		int index = isOnMap(obj);
		if (index == -1) {
			targetId = addGraphic(graphic);
		} else {
			updateGraphic(index, graphic);
			targetId = index;
		}
		bringToFront(targetId);
		Map<String, Object> attMap = graphic.getAttributes();

		attMap.put("targetId", targetId);
		// obj must be a Navigation or this cast throws after the graphic is already on the layer.
		Navigation n = (Navigation) obj;
		attMap.put("zdlistStr", n.getZdlistStr());
		attMap.put("yqrbjdj", n.getYqrbjdj());
		attMap.put("sfcsbj", n.isSfcsbj());
		attMap.put("bjlx", n.getBjlx());
		attMap.put("tempName", n.getTempName());
		showSelf(attMap);
	}

	/**
	 * 根据返回结果删除航标
	 * 
	 * @param obj
	 */
	public void deleteGraphic(Object obj) {
		int index = isOnMap(obj);
		if (index != -1) {
			// After removal, reset finds no graphic if the removed one was selected, so it only
			// dismisses the detail display.
			removeGraphic(index);
			reset();
		}

	}

	/**
	 * 根据返回结果更新航标
	 * 
	 * @param obj
	 */
	public void updateMyGraphic(Object obj) {
		int index = isOnMap(obj);
		// Objects not on the map are ignored rather than added.
		if (index != -1) {

			// 获取Graphic
			Graphic graphic = getSingleGraphic(obj,false);
			updateGraphic(index, graphic);
		}
	}

	public void savenearlocationjw(String MAXJD, String MINJD, String MAXWD,
			String MINWD) {

		sharedPre = context.getSharedPreferences("nearlocationInfo",
				Context.MODE_PRIVATE);
		// Each bound is written with its own synchronous commit to the "nearlocationInfo"
		// preferences.
		sharedPre.edit().putString("MAXJD", MAXJD).commit();
		sharedPre.edit().putString("MINJD", MINJD).commit();
		sharedPre.edit().putString("MAXWD", MAXWD).commit();
		sharedPre.edit().putString("MINWD", MINWD).commit();
	}

	public void dismiss(Graphic graphic) {

		// Only the selected graphic triggers dismissal; its detail display is closed through the
		// activity's handler and the selection is cleared to -1.
		if (graphic.getUid() == targetId) {
			context.mHandler.post(new Runnable() {
				@Override
				public void run() {
					dissmissSelf();
				}
			});
			targetId = -1;
		}
	}

	// 加锁批量添加Graphic并结束刷新状态
	class GraphicThread implements Runnable {
		/**
		 * Graphics to add in one call, with the extent they were fetched for.
		 */
		Graphic[] graphics;
		Envelope envelope;

		public GraphicThread(Graphic[] graphics, Envelope envelope) {
			this.graphics = graphics;
			this.envelope = envelope;
		}

		@Override
		public void run() {
			synchronized (lock) {
				addGraphics(graphics);
				refreshing = false;
			}
		}
	}

}
