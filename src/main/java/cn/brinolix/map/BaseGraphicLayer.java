/*
 * Abstract graphics layer that loads features for the visible map extent, draws them, and switches
 * a selected graphic between its normal and pressed symbols. Subclasses supply the data request,
 * how graphics are built, and which symbol to use. A ZoomEvent runs control(), which shows the
 * layer only while the map scale is at or below layerShowScale. control() calls envelopeData()
 * when no extent has been requested yet or the view has moved outside the last one; envelopeData()
 * stores the extent and getData() passes its bounds to requestData(). Subclasses hand the results
 * to startDraw(), whose background draw() merges them with graphics already on the layer.
 * layerClick() and reset() track the selection through targetId and call showSelf() or
 * dissmissSelf().
 */
package cn.brinolix.map;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;

import cn.brinolix.BaseActivity;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.entity.GraphicResetEvent;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.utils.NetworkState;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseGraphicLayer extends GraphicsLayer {
	/**
	 * Copied into layerShowScale; control() shows the layer only when the map scale value is at or
	 * below it, so a scale of 50000 shows the layer and 100000 hides it.
	 */
	public static final double SHOW_SCALE = 70000;
	public static final int DISTANCE = 8000;
	/**
	 * While this is true, refresh() only shows a toast; draw() and GraphicThread set it back to
	 * false after adding graphics.
	 */
	public boolean refreshing = false;
	/**
	 * Uid of the graphic that carries the pressed symbol; reset() puts the normal symbol back on
	 * whatever graphic this uid points to.
	 */
	public int targetId;// TargetId
	/**
	 * Monitor that GraphicThread holds while it adds graphics.
	 */
	public Object lock = new Object();
	/**
	 * Extent of the last data request, as read from the map by envelopeData(); null means the next
	 * control() call must request data again.
	 */
	Envelope currentEnvelope;
	MapView mapView;
	MapActivity context;
	public double layerShowScale = SHOW_SCALE;
	public int layerDistance = DISTANCE;
	public SharedPreferences spf;
	public GraphicsLayer.RenderingMode mode = RenderingMode.DYNAMIC;
	/** 共享参数 */
	public SharedPreferences sharedPre;

	public BaseGraphicLayer(MapActivity context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
		// Registering makes EventBus deliver ZoomEvent and GraphicResetEvent to the onEvent
		// methods below.
		EventBus.getDefault().register(this);
		spf = context.getSharedPreferences("szhd",
				Activity.MODE_PRIVATE);
	}

	public BaseGraphicLayer(MapActivity context, MapView mapView,
			RenderingMode mode) {
		super(mode);
		this.context = context;
		this.mapView = mapView;
		EventBus.getDefault().register(this);
		spf = context.getSharedPreferences("szhd",
				Activity.MODE_PRIVATE);
	}

	public void onEvent(ZoomEvent zoom) {
		control();
	}

	/**
	 * Status 200 resets every layer, status 1 resets every layer except the noset class, and
	 * status 2 resets only the noset class; any other status does nothing. The class must match
	 * exactly, so a subclass of noset does not count as a match.
	 */
	public void onEvent(GraphicResetEvent reset) {
		if (reset.status == 200) {
			reset();
		} else if (reset.status == 1) {
			Class c = reset.noset;
			if (!getClass().equals(c)) {
				reset();
			}
		} else if (reset.status == 2) {
			Class c = reset.noset;
			if (getClass().equals(c)) {
				reset();
			}
		}
	}
	/**
	 * 发起数据请求
	 * @param envelope
	 */
	public void getData(Envelope envelope) {

		// Bounds are sent as strings, x under MAXJD/MINJD and y under MAXWD/MINWD; the same four
		// values are also written to preferences before the request.
		RequestParams params = new RequestParams();
		params.put("MAXJD", envelope.getXMax()+"");
		params.put("MINJD", envelope.getXMin() + "");
		params.put("MAXWD", envelope.getYMax() + "");
		params.put("MINWD", envelope.getYMin() + "");
		
		savenearlocationjw(envelope.getXMax() + "", envelope.getXMin() + "", envelope.getYMax() + "", envelope.getYMin() + "");
		
		// The isOffline argument is true exactly when no network is available.
		if (NetworkState.isNetworkAvailable(context)) {
			requestData(params, envelope, false);
		} else {
			requestData(params, envelope, true);
		}

	}

	/**
	 * 隐藏状态下不进行联网操作，进行显示图层操作
	 * 并且当地图 当前显示的经纬度范围 包含 当前已经请求过的经纬度范围时也 不进行联网操作
	 */
	public void control() {
		// When showLayer() is false, the layer is hidden, the stored extent is dropped and any
		// selection is reset, so showing the layer again triggers a new request.
		if (showLayer() == true) {

			// Nothing happens until the map has loaded; a later ZoomEvent or refresh() runs the
			// check again.
			if (mapView.isLoaded()) {

				double scale = mapView.getScale();

				if (scale <= layerShowScale) {// 显示

					// 设置为显示
					setVisible(true);
					// 初始化
					if (currentEnvelope == null) {

						envelopeData();
					} else {
						// 当前视图
						Envelope temp = new Envelope();
						// The current view is projected to spatial reference 4326 before the
						// containment test, so panning inside the last requested area sends no new
						// request.
						mapView.getExtent().queryEnvelope(temp);
						// 获取范围
						temp = (Envelope) GeometryEngine.project(temp,
								mapView.getSpatialReference(),
								SpatialReference.create(4326));
						if (currentEnvelope != null && temp != null) {
							// 如果上次请求的范围不包含当前地图显示的范围,则重新请求数据
							if (!currentEnvelope.contains(temp)) {
								envelopeData();
							}
						} else {
							envelopeData();
						}
					}

				} else {// 隐藏
					// 设置为隐藏
					setVisible(false);
					// Clearing currentEnvelope after zooming out past the threshold means the next
					// zoom-in requests data again.
					currentEnvelope = null;
					reset();

				}
			}
		}else {
			
			setVisible(false);
			currentEnvelope = null;
			reset();
			
		}
	}

	/**
	 * 初始数据
	 */
	public void envelopeData() {
		// currentEnvelope is set before the request goes out, so later control() calls compare
		// against this extent instead of seeing null.
		Envelope temp = new Envelope();
		mapView.getExtent().queryEnvelope(temp);
		currentEnvelope = temp;// 获取最初的范围
		getData(temp);
	}

	private final double metersToDegrees(double meters) {

		return meters / 111319.5;
	}

	/**
	 * 刷新图形
	 */
	public void refresh() {
		// Clearing the extent and removing every graphic before calling control() forces a full
		// reload, but only if the layer is shown, the map is loaded and the scale is under the
		// threshold.
		if (refreshing == false) {
			// 第一步重置currentEnvelope, 这将触发Control()中的getData()
			currentEnvelope = null;
			// 第二步清除所有的Graphic
			removeAll();
			// 第三步调用control()主动触发Control()检查scale是否小于SHOW_SCALE，如果是的话就搜索数据
			control();
		} else {
			BaseActivity.showToast(context, "正在加载航标中");
		}
	}

	/**
	 * 启动画图线程
     *
	 * @param list
	 *            要绘制的数据
	 * @param envelope
	 *            用于搜索的地图范围
	 */
	public void startDraw(final List list, final Envelope envelope) {
		// draw() runs on the executor from getServiceExecutor(), so this call returns before any
		// graphics are added.
		getServiceExecutor().submit(new Runnable() {

			@Override
			public void run() {
				draw(list, envelope);
			}
		});
	}

	/**
	 * 线程池中执行的绘制
	 *
	 * @param list
	 *            要在地图上绘制的所有图标,包括新增的和没增的，所有的数据
	 * @param envelope
	 *            用于搜索的地图范围
	 */
	public synchronized void draw(List list, Envelope envelope) {
		// When the layer already has graphics, they are collected by uid and passed with the
		// converted list to getShouldAddGraphicList(), which decides what to add; on an empty
		// layer, every converted graphic is added. An exception is only printed and leaves
		// refreshing as it was.
		try {
			List<Graphic> listGr = getGraphicList(list);
			int[] ids = getGraphicIDs();
			List<Graphic> graphicOnLayer = new ArrayList<Graphic>();
			if (ids != null && ids.length > 0) {

				for (int i = 0; i < ids.length; i++) {
					Graphic bg = getGraphic(ids[i]);
					Geometry geo = bg.getGeometry();
					// 此处已转化为GPS坐标系
					geo = GeometryEngine.project(geo, 	mapView.getSpatialReference(),
							SpatialReference.create(4326));
					if (geo instanceof Polygon) {
						Envelope en = new Envelope();
						geo.queryEnvelope(en);
						en.getCenter();
					}
					graphicOnLayer.add(bg);
				}

				List<Graphic> list_cur = getShouldAddGraphicList(listGr,
						graphicOnLayer);

				Graphic[] grs = new Graphic[list_cur.size()];
				for (int i = 0; i < list_cur.size(); i++) {
					grs[i] = list_cur.get(i);
				}

				addGraphics(grs);
				refreshing = false;
			} else {

				Graphic[] grs = new Graphic[listGr.size()];
				for (int i = 0; i < listGr.size(); i++) {
					grs[i] = listGr.get(i);
				}
				addGraphics(grs);
				refreshing = false;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 地图的点击事件
	 * 
	 * @param x
	 * @param y
	 */
	public boolean layerClick(float x, float y) {
		// Returns true only when a clickable graphic was hit and its pressed symbol was applied.
		boolean isClick = false;
		if (showLayer() == true) {
			// 获取选中graphic的id返回数组
			int[] uids = getGraphicIDs(x, y, 12);
			if (uids != null && uids.length > 0) {

				// The previous selection gets its normal symbol back before targetId moves on;
				// otherwise its pressed symbol would remain on the map.
				reset();
				targetId = uids[0];
				Graphic gr = getGraphic(targetId);
				if (gr != null) {
					Map<String, Object> map = gr.getAttributes();
					// A graphic with a cantclick attribute is not highlighted and false is
					// returned, although the earlier selection has already been reset and targetId
					// already points at this graphic.
					if (map.containsKey("cantclick")) {
						return false;
					}
					BitmapDrawable bmpDraw = getBmpDrawPress(map);
					PictureMarkerSymbol symbolPress = new PictureMarkerSymbol(bmpDraw);
					try {
						float angle = 0;
						// The course attribute rotates the symbol, so "90" turns it by 90; a value
						// that fails to parse leaves the angle at 0.
						if (map.containsKey("course")) {
							try {
								angle = Float.parseFloat(map.get("course")
										.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						symbolPress.setAngle(angle);
						// A new Graphic with the same geometry and attributes but the pressed
						// symbol is written over the same uid.
						Graphic grRefesh = new Graphic(gr.getGeometry(),
								symbolPress, map);
						updateGraphic(targetId, grRefesh);
						bringToFront(targetId);
						// The attribute map passed to showSelf also carries targetId.
						map.put("targetId", targetId);
						showSelf(map);
						isClick = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				reset();
			}
		}
		return isClick;
	}
	
	/**
	 * Rebuilds the graphic at targetId with the normal symbol and its course angle, then calls
	 * dissmissSelf even when no graphic is found; targetId itself is left unchanged.
	 */
	public void reset() {
		try {
			Graphic grDismiss = getGraphic(targetId);
			if (grDismiss != null) {
				Map<String, Object> map = grDismiss.getAttributes();
				if (map != null) {
					float angle = 0;
					if (map.containsKey("course")) {
						try {
							angle = Float.parseFloat(map.get("course")
									.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					BitmapDrawable bmpDraw = getBmpDraw(map);
					Graphic grRecoverPic = null;
					PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
					symbol.setAngle(angle);
					grRecoverPic = new Graphic(grDismiss.getGeometry(), symbol,
							map);
					updateGraphic(targetId, grRecoverPic);
				}
			}
			dissmissSelf();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Restores the normal symbol in the same way as reset(), but without calling dissmissSelf.
	 */
	public void reset1() {
		try {
			Graphic grDismiss = getGraphic(targetId);
			if (grDismiss != null) {
				Map<String, Object> map = grDismiss.getAttributes();
				if (map != null) {
					float angle = 0;
					if (map.containsKey("course")) {
						try {
							angle = Float.parseFloat(map.get("course")
									.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					BitmapDrawable bmpDraw = getBmpDraw(map);
					Graphic grRecoverPic = null;
					PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
					symbol.setAngle(angle);
					grRecoverPic = new Graphic(grDismiss.getGeometry(), symbol,
							map);
					updateGraphic(targetId, grRecoverPic);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Normal and pressed marker images for a graphic's attributes; reset() uses the first and
	 * layerClick() the second.
	 */
	public abstract BitmapDrawable getBmpDraw(Map<String, Object> map);

	public abstract BitmapDrawable getBmpDrawPress(Map<String, Object> map);

	/**
	 * Adds the object's graphic, or replaces it when isOnMap returns anything but -1, then makes
	 * it the selection and passes its attributes, including targetId, to showSelf.
	 */
	public void addSingleGraphic(Object obj) {
		Graphic graphic = getSingleGraphic(obj, true);
		int id = isOnMap(obj);
		if (id == -1) {
			targetId = addGraphic(graphic);
		} else {
			updateGraphic(id, graphic);
			targetId = id;
		}
		bringToFront(targetId);
		Map<String, Object> attrs = graphic.getAttributes();
		attrs.put("targetId", targetId);
		showSelf(attrs);
	}

	/**
	 * 立即删除单个图形
	 * 
	 * @param obj
	 */
	public void deleteGraphic(Object obj) {
		// Does nothing when isOnMap returns -1; after removal, reset() still calls dissmissSelf.
		int id = isOnMap(obj);
		if (id != -1) {
			removeGraphic(id);
			reset();
		}
	}

	/**
	 * 更新我的位置
	 * 
	 * @param obj
	 */
	public void updateMyGraphic(Object obj) {
		// Only updates a graphic that is already on the map; unknown objects are ignored rather
		// than added.
		int id = isOnMap(obj);
		if (id != -1) {// 地图上存在
			Graphic gr = getSingleGraphic(obj, false);
			updateGraphic(id, gr);
		}
	}

	/**
	 * @param listGr
	 *            已经转化为Graphic并且动画效果显示出来的集合,需要addGraphic类型集合
	 * @param grList
	 *            已经绘制的Graphic集合
	 * @return
	 */
	public List<Graphic> getShouldAdd(List<Graphic> listGr, List<Graphic> grList) {
		// Matches graphics by their non-empty id attribute. A match updates the graphic already on
		// the layer, unless it is the targetId graphic, which keeps its pressed symbol. Either way
		// the match is removed from listGr, and a layer graphic with no match is removed from the
		// layer. What remains in listGr is returned for adding. Example: the layer holds A and B
		// and listGr holds A and C, so A is updated, B is removed and [C] is returned.
		List<Graphic> list_cur = new ArrayList<Graphic>();
		// 获取所有搜索出来的航标
		if (listGr != null && listGr.size() == 0) {
			// 如果没有航标 直接删除之前的所有航标
			removeAll();
			list_cur = listGr;
		} else {
			if (grList.size() != 0) {
				for (int j = 0; j < grList.size(); j++) {
					Graphic gc = grList.get(j);
					String gcID = (String) gc.getAttributeValue("id");
					Iterator<Graphic> it = listGr.iterator();
					if (it.hasNext()) {
						while (it.hasNext()) {
							Graphic gr = it.next();
							String grID = (String) gr.getAttributeValue("id");
							if (grID != null && gcID != null
									&& !grID.equals("") && grID.equals(gcID)) {
								if (gc.getUid() == targetId) {
									it.remove();
									break;
								} else {
									updateGraphic(gc.getUid(), gr);
									it.remove();
									break;
								}
							} else {
								// Reaching the last entry without a match means this layer graphic
								// is absent from the new data.
								if (!it.hasNext()) {
									removeGraphic(gc.getUid());
								}
							}
						}
					} else {
						// listGr has already been emptied by earlier matches, so this layer
						// graphic has nothing left to match.
						removeGraphic(gc.getUid());
					}
				}
				list_cur = listGr;
			} else {
				list_cur = listGr;
			}
		}
		return list_cur;
	}

	/**
	 * isOffline is true when getData() found no network.
	 */
	public abstract void requestData(RequestParams params,
			Envelope envelope, boolean isOffline);

	public abstract Graphic getSingleGraphic(Object obj,
			boolean isCalculaterCourse);

	public abstract void showSelf(Map<String, Object> map);

	public abstract void dissmissSelf();

	/**
	 * Returns the uid of the object's graphic, or -1 when it is absent, as addSingleGraphic,
	 * deleteGraphic and updateMyGraphic expect.
	 */
	public abstract int isOnMap(Object obj);

	public abstract boolean showLayer();

	public abstract List<Graphic> getGraphicList(List list);

	public abstract List<Graphic> getShouldAddGraphicList(List<Graphic> listGr,
			List<Graphic> graphicOnLayer);

	public abstract Object getObject(Graphic graphic);
	
	 /** 
	 *
	 * 保存查询航标的经纬度范围
	 * @param MAXJD 最大X
	 * @param MINJD 最小X
	 * @param MAXWD 最大Y
	 * @param MINWD 最小Y
	 */
	public void savenearlocationjw(String MAXJD,String MINJD,String MAXWD,String MINWD){
		// Writes the last requested bounds to the nearlocationInfo preferences, committing each
		// key separately and synchronously.
		sharedPre = context.getSharedPreferences("nearlocationInfo",Activity.MODE_PRIVATE);
		sharedPre.edit().putString("MAXJD", MAXJD).commit();
		sharedPre.edit().putString("MINJD", MINJD).commit();
		sharedPre.edit().putString("MAXWD", MAXWD).commit();
		sharedPre.edit().putString("MINWD", MINWD).commit();	
	}

	/**
	 * Adds a prepared array of graphics while holding lock, then clears refreshing.
	 */
	class GraphicThread implements Runnable {
		Graphic[] graphics;
		Envelope envelope;

		public GraphicThread(Graphic[] graphics,Envelope envelope) {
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
