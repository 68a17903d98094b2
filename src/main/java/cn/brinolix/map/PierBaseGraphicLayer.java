/*
 * Base for map graphics layers that load their graphics for the visible extent and keep one
 * graphic selected. Zoom events drive control(), which hides the layer above its scale limit or
 * when showLayer() is false. Otherwise it fetches data through envelopeData, getData and the
 * subclass's requestData whenever the view leaves the last fetched envelope. Replies go to
 * startDraw, which runs draw on the layer's executor and merges new graphics with those already
 * shown. Selection is tracked in targetId: layerClick swaps in the pressed symbol and shows
 * details, while reset restores the normal symbol and dismisses them.
 */
package cn.brinolix.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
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

public abstract class PierBaseGraphicLayer extends GraphicsLayer {

	/**
	 * Default scale limit, copied into layerShowScale. control shows the layer only while the
	 * current map scale is at or below it.
	 */
	public static final double SHOW_SCALE = 70000;
	public static final int DISTANCE = 8000;
	/**
	 * view上下文
	 */
	MapActivity context;

	/**
	 * Monitor used by GraphicThread. draw synchronizes on the layer instance itself, not on this
	 * object.
	 */
	public Object lock = new Object();

	public double layerShowScale = SHOW_SCALE;
	public int layerDistance = DISTANCE;
	public RenderingMode mode = RenderingMode.DYNAMIC;
	/**
	 * Uid of the selected graphic. It starts at 0 and reset does not clear it, so later resets act
	 * on the same uid.
	 */
	public int targetId;
	/**
	 * True while a request is in flight. refresh refuses to run and shows a toast while it is set,
	 * and draw clears it after adding graphics.
	 */
	public boolean refreshing = false;
	MapView mapView;
	public SharedPreferences spf;

	/**
	 * Registers with the default EventBus, so the onEvent methods below receive posted ZoomEvent
	 * and GraphicResetEvent objects.
	 */
	public PierBaseGraphicLayer(MapActivity context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
		// 注册订阅者
		EventBus.getDefault().register(this);
		spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
	}

	public PierBaseGraphicLayer(MapActivity context, MapView mapView, RenderingMode mode) {
		super(mode);
		this.context = context;
		this.mapView = mapView;
		// 注册订阅者
		EventBus.getDefault().register(this);
		spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
	}
	
	/**
	 * 缩放事件
	 * 
	 * @param zoom
	 */
	public void onEvent(ZoomEvent zoom) {
		// Zoom handling is skipped while BaseApplication.isOpenleading is nonzero.
		if (BaseApplication.isOpenleading == 0) {
			control();
		}
	}

	/**
	 * 重置图层选中状态
	 * 
	 * @param reset
	 */
	public void onEvent(GraphicResetEvent reset) {
		// Status 200 resets every layer; status 1 resets every layer except the one whose exact
		// class equals noset; status 2 resets only that layer. Any other status does nothing.
		// Classes are compared with equals, so a subclass of noset does not count as a match.
		if (reset.status==200) {
			reset();
			return;
		}
		if (reset.status == 1) {
			Class noset = reset.noset;
			if (getClass().equals(noset)) {
				return;
			}
			reset();
		}
		if (reset.status == 2) {
			Class set = reset.noset;
			if (!getClass().equals(set)) {
				return;
			}
			reset();
		}
	}

	/**
	 * Extent of the last data request, or null to force the next control pass to fetch again.
	 */
	Envelope currentEnvelope;

	/**
	 * Sends the envelope's bounds as MAXJD/MINJD/MAXWD/MINWD strings and also saves them through
	 * savenearlocationjw. The subclass then loads with offline set to true when no network is
	 * available.
	 */
	public void getData(Envelope envelope) {
		RequestParams params = new RequestParams();
		params.put("MAXJD", envelope.getXMax()+"");
		params.put("MINJD", envelope.getXMin()+"");
		params.put("MAXWD", envelope.getYMax()+"");
		params.put("MINWD", envelope.getYMin()+"");
		savenearlocationjw(envelope.getXMax()+"", envelope.getXMin()+"", envelope.getYMax()+"", envelope.getYMin()+"");
		if (NetworkState.isNetworkAvailable(context)) {
			requestData(params, envelope, false);
		} else {
			requestData(params, envelope, true);
		}

	}

	/**
	 * 子类是否显示该图层 get配置文件
	 * 
	 * @return 「true」显示 「false」不显示
	 */
	public abstract boolean showLayer();

	/**
	 * 请求数据前自定义参数配置
	 * 
	 * @param params
	 * @param envelope
	 * @param offline 网络不可用时为true
	 */
	public abstract void requestData(RequestParams params, Envelope envelope,boolean offline);

	/**
	 * Nothing happens while the map is not loaded. The scale is the map scale denominator, so with
	 * the default 70000, a view at 50000 shows the layer. A view at 100000 hides it, clears
	 * currentEnvelope and resets the selection.
	 */
	public void control() {
		if (this.showLayer()) {
			if (mapView.isLoaded()) {
				double scale = mapView.getScale();
				if (scale <= layerShowScale) {
					setVisible(true);
					if (currentEnvelope == null) {
						envelopeData();
					} else {
						Envelope envelope = new Envelope();
						mapView.getExtent().queryEnvelope(envelope);
						
						// Projects the current extent to WGS84 (wkid 4326). A new request is made
						// only when projection returns null or the saved envelope does not contain
						// the projected extent.
						Envelope gpsEnvelope = (Envelope) GeometryEngine
								.project(envelope, mapView.getSpatialReference(),
										SpatialReference
												.create(4326));
						if (currentEnvelope == null	|| gpsEnvelope == null) {
							envelopeData();
						} else if (!currentEnvelope.contains(gpsEnvelope)) {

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
	 * Saves the visible extent before requesting, so repeated zoom events inside it do not trigger
	 * new requests.
	 */
	public void envelopeData() {
		Envelope envelope = new Envelope();
		mapView.getExtent().queryEnvelope(envelope);
		currentEnvelope = envelope;
		getData(envelope);
	}

	private final double metersToDegrees(double distanceInMeters) {
		return distanceInMeters / 111319.5;
	}

	/**
	 * Forces a full reload by clearing the saved extent and every graphic, then running control.
	 * While a request is in flight it only shows a toast.
	 */
	public void refresh() {
		if (!refreshing) {
			currentEnvelope = null;
			removeAll();
			control();
		} else {
			BaseActivity.showToast(context, "正在加载航标中");
		}
	}

	/**
	 * 在后台线程中绘制数据
	 * 
	 * @param list
	 * @param envelope
	 */
	public void startDraw(final List list, final Envelope envelope) {
		// Runs draw on the layer's executor, so building and adding graphics happens off the
		// caller's thread.
		getServiceExecutor().submit(new Runnable() {

			@Override
			public void run() {
				draw(list, envelope);
			}
		});

	}

	/**
	 * 获取图层需要显示的图形
	 * 
	 * @param list
	 * @return
	 */
	public abstract List<Graphic> getGraphicList(List list);

	/**
	 * 获取应添加到图层上的图形
	 * 
	 * @param listGr
	 * @param graphicOnLayer
	 * @return
	 */
	public abstract List<Graphic> getShouldAddGraphicList(List<Graphic> listGr,
			List<Graphic> graphicOnLayer);

	/**
	 * Synchronized on the layer, so two replies cannot merge at the same time. When the layer
	 * already holds graphics, only the list from getShouldAddGraphicList is added, and that call
	 * may also update or remove existing graphics. Otherwise every built graphic is added. Any
	 * exception is printed and leaves refreshing unchanged.
	 */
	public synchronized void draw(List list, Envelope envelope) {
		try {
			List<Graphic> listGr = getGraphicList(list);

			int[] ids = getGraphicIDs();
			List<Graphic> graphicOnLayer = new ArrayList<Graphic>();
			if (ids != null && ids.length > 0) {
				Graphic[] graphics;
				for (int i = 0; i < ids.length; i++) {
					Graphic bg = getGraphic(ids[i]);
					Geometry geo = bg.getGeometry();
					Geometry gpsGeo = GeometryEngine.project(geo,
							mapView.getSpatialReference(),
							SpatialReference.create(4326));

					if (gpsGeo instanceof Polygon) {
						Envelope env = new Envelope();
						gpsGeo.queryEnvelope(env);
						env.getCenter();
					}
					graphicOnLayer.add(bg);
				}

				List<Graphic> shouldAdd = getShouldAddGraphicList(listGr,
						graphicOnLayer);
				graphics = new Graphic[shouldAdd.size()];
				for (int i = 0; i < shouldAdd.size(); i++) {
					Graphic gr = shouldAdd.get(i);
					graphics[i] = gr;
				}
				addGraphics(graphics);
				refreshing = false;
			} else {
				Graphic[] graphics;
				graphics = new Graphic[listGr.size()];
				for (int i = 0; i < listGr.size(); i++) {
					Graphic gr = listGr.get(i);
					graphics[i] = gr;
				}
				addGraphics(graphics);
				refreshing = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean layerClick(float x, float y) {
		if (this.showLayer()) {
			// Hit-tests with a 12-pixel tolerance and takes the first uid. The previous selection
			// is reset before targetId changes, so its normal symbol goes back onto the right
			// graphic.
			int[] uids = getGraphicIDs(x, y, 12);
			if (uids != null && uids.length > 0) {
				reset(); // 重置状态
				int id = uids[0];
                this.targetId = id;
				Graphic gr = getGraphic(id);
				if (gr != null) {
					Map<String, Object> map = gr.getAttributes();
					// A graphic with a "cantclick" attribute is not selected, but targetId has
					// already moved to it and the previous selection has been dismissed.
					if(map.containsKey("cantclick")){
						return false;
					}
					BitmapDrawable bmpDraw = getBmpDrawPress(map);
					PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
					// Keeps the marker's rotation from the "course" attribute. A missing or
					// unparsable value gives 0 degrees.
					float angle = 0;
					try {
						if (map.containsKey("course")) {
							try {
								angle = Float.parseFloat(map.get("course").toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						symbol.setAngle(angle);
						this.updateGraphic(id, new Graphic(gr.getGeometry(),
								symbol, map));
						bringToFront(id);
						// showSelf receives the selected uid in the attributes under the key
						// targetId.
						map.put("targetId", id);
						showSelf(map);
						
						return true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				reset();
			}
		}
		return false;
	}

	/**
	 * 得到普通ST4状态图片
	 * 
	 * @param attrs属性集合
	 * @return
	 */
	public abstract BitmapDrawable getBmpDraw(Map<String, Object> attrs);

	/**
	 * 得到点击时ST4状态图片
	 * 
	 * @param attrs属性集合
	 * @return
	 */
	public abstract BitmapDrawable getBmpDrawPress(Map<String, Object> attrs);

	/**
	 * 图片状态置为原生
	 */
	public void reset() {
		try {
			// Puts the normal symbol and course rotation back on the graphic at targetId if it
			// still exists, then dismisses the detail view. Any failure is printed and swallowed.
			Graphic grDismiss = this.getGraphic(targetId);
			if (grDismiss != null) {
				Map<String, Object> map = grDismiss.getAttributes();
				if (map != null) {
					float course = 0f;
					if (map.containsKey("course")) {
						try {
							course = Float.parseFloat(map.get("course")
									.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					BitmapDrawable bmpDraw = getBmpDraw(map);
					PictureMarkerSymbol symbol = new PictureMarkerSymbol(
							bmpDraw);
					symbol.setAngle(course);
					updateGraphic(targetId, new Graphic(
							grDismiss.getGeometry(), symbol, map));
				}
			}
			dissmissSelf();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores the symbol the same way as reset but leaves the detail view open.
	 */
	public void reset1() {
		try {
			Graphic grDismiss = this.getGraphic(targetId);
			if (grDismiss != null) {
				Map<String, Object> map = grDismiss.getAttributes();
				if (map != null) {
					float course = 0f;
					if (map.containsKey("course")) {
						try {
							course = Float.parseFloat(map.get("course")
									.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					BitmapDrawable bmpDraw = getBmpDraw(map);
					PictureMarkerSymbol symbol = new PictureMarkerSymbol(
							bmpDraw);
					symbol.setAngle(course);
					updateGraphic(targetId, new Graphic(
							grDismiss.getGeometry(), symbol, map));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示选中图形的详情
	 * 
	 * @param attrs
	 */
	public abstract void showSelf(Map<String, Object> attrs);

	/**
	 * 消失图层层框
	 */
	public abstract void dissmissSelf();

	/**
	 * Adds a prepared batch while holding lock, then clears refreshing.
	 */
	class GraphicThread implements Runnable {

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

	/**
	 * 取得单个图形
	 * 
	 * @param obj
	 * @param show
	 *            是否允许显示框
	 * @return
	 */
	public abstract Graphic getSingleGraphic(Object obj, boolean show);

	/**
	 * 判断图形是否在图层上存在
	 * 
	 * @param obj
	 * @return
	 */
	public abstract int isOnMap(Object obj);

	/**
	 * 保存查询附近信息的经纬度范围
	 */
	public void savenearlocationjw(String MAXJD, String MINJD, String MAXWD,
			String MINWD) {
		// Each bound is committed in its own edit, so every request makes four synchronous writes
		// to the "nearlocationInfo" preferences.
		sharedPre = context.getSharedPreferences("nearlocationInfo",
				Context.MODE_PRIVATE);
		sharedPre.edit().putString("MAXJD", MAXJD).commit();
		sharedPre.edit().putString("MINJD", MINJD).commit();
		sharedPre.edit().putString("MAXWD", MAXWD).commit();
		sharedPre.edit().putString("MINWD", MINWD).commit();
	}

	public SharedPreferences sharedPre;

	/**
	 * 添加或更新一个选中的图形并显示详情
	 * 
	 * @param obj
	 */
	public void addSingleGraphic(Object obj) {
		// Builds the framed graphic, then adds it or replaces the existing one that isOnMap finds.
		// Either way it becomes targetId, is brought to front, and its attributes, including
		// targetId, go to showSelf.
		Graphic graphic = getSingleGraphic(obj, true);
		int id = isOnMap(obj);
		if (id == -1) {
			targetId = addGraphic(graphic);
		} else {
			updateGraphic(id, graphic);
			targetId = id;
		}
		bringToFront(targetId);
		Map<String, Object> attrs=graphic.getAttributes();
		attrs.put("targetId", targetId);
		showSelf(attrs);
	}

	/**
	 * 根据对应图形将图形上的graphic删除
	 * 
	 * @param obj
	 */
	public void deleteGraphic(Object obj) {
		// After a removal, the selection is reset and the detail view dismissed. An object not on
		// the layer is ignored.
		int id = isOnMap(obj);
		if (id != -1) {
			this.removeGraphic(id);
			reset();
		}
	}

	/**
	 * 更新图层上的图形
	 * 
	 * @param obj
	 */
	public void updateMyGraphic(Object obj) {
		// Replaces only graphics already on the layer, using the unframed symbol. Objects not on
		// the layer are ignored.
		int id = isOnMap(obj);
		if (id != -1) {
			Graphic gr = getSingleGraphic(obj, false);
			updateGraphic(id, gr);
		}
	}

	/**
	 * 根据集合得出应该添加的图形
	 * 
	 * @param listGr
	 * @param graphicOnLayer
	 * @return
	 */
	public List<Graphic> getShouldAdd(List<Graphic> listGr,
			List<Graphic> graphicOnLayer) {
		// Matches graphics by a non-empty "piername" attribute. A non-null empty new list clears
		// the layer and returns empty. When the layer has no graphics, the new list is returned
		// unchanged.
		List<Graphic> shouldAdd = new ArrayList<Graphic>();

		if (listGr != null && listGr.size() == 0) {
			removeAll();
			listGr = shouldAdd;
		} else if (graphicOnLayer.size() != 0) {
			// Each on-layer graphic with a match in listGr is updated in place, unless it is the
			// selected targetId, which keeps its pressed symbol. The match is removed from listGr
			// either way. Example: a layer holding A and B with a new list of A and C updates A,
			// removes B and returns [C] to be added.
			for (int j = 0; j < graphicOnLayer.size(); j++) {
				Graphic gc = graphicOnLayer.get(j);
				String gcName = (String) gc.getAttributeValue("piername");
				if (listGr.iterator().hasNext()) {
					for (Iterator<Graphic> it = listGr.iterator(); it.hasNext();) {
						Graphic gr = it.next();
						String grName = (String) gr
								.getAttributeValue("piername");
						if (grName != null && gcName != null
								&& !grName.equals("") && grName.equals(gcName)) {
							if (gc.getUid() == targetId) {
								it.remove();
								break;
							} else {
								updateGraphic(gc.getUid(), gr); // 更新graphc
								it.remove();
								break;
							}
						}
						// Reached only after a non-matching element, so reaching the end of listGr
						// without a match removes gc from the layer.
						if (!it.hasNext()) {
							removeGraphic(gc.getUid());
						}
					}
				} else {
					// Once earlier matches have used up listGr, the remaining on-layer graphics
					// are removed.
					removeGraphic(gc.getUid());
				}
			}
		}
		return listGr;
	}

	/**
	 * Turns a graphic's attributes back into the subclass's domain object.
	 */
	public abstract Object getObject(Graphic graphic);
	
	
	
	
}
