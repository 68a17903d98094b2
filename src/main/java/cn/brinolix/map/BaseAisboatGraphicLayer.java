/*
 * Abstract map layer that loads point graphics for the visible map area and redraws them as the
 * map moves. Zoom and pan events from EventBus drive control(). control() hides and clears the
 * layer above a scale limit. Otherwise it requests data whenever the current extent, projected to
 * WGS84 (4326), is no longer inside the envelope last requested. getData builds bounding-box
 * parameters and calls the subclass requestData with an offline flag. Results come back through
 * startDraw and draw, which merge them with graphics already on the layer. Taps go through
 * layerClick, which gives the tapped graphic a pressed symbol and records it in targetId; reset
 * restores the normal symbol and closes the popup.
 */
package cn.brinolix.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.GraphicResetEvent;
import cn.brinolix.entity.ZoomEvent;
import cn.brinolix.utils.NetworkState;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the requests, symbols, graphic/object conversion and popup display, while this
 * class owns extent tracking, redraw merging and the single-selection state.
 */
@SuppressLint("WorldWriteableFiles")
abstract public class BaseAisboatGraphicLayer extends GraphicsLayer
{
	/**
	 * Reassigned by each preference helper to whichever file it opened last, either
	 * "nearlocationInfo" or "aisBoatMMSI".
	 */
	public SharedPreferences sharedPre;
	/**
	 * Scale denominators: the layer is shown only while mapView.getScale() is at or below
	 * layerShowScale, which starts from this value.
	 */
	public static final double SHOW_SCALE = 70000;
	public static final int DISTANCE = 8000;
	/**
	 * Last requested extent in WGS84; null forces a new request on the next control call, and it
	 * is cleared when the layer hides or refreshes.
	 */
	Envelope currentEnvelope;
	MapView mapView;
	MapActivity context;
	// 当前图层是否在刷新
	public boolean refreshing = false;
	// 要素显示的最大比例尺，默认为70000
	public double layerShowScale = SHOW_SCALE;
	
	// 要素分布范围，以mapView中心点为中心,动态延拓距离，单位米
	public int layerDistance = DISTANCE;
	
	// 选中要素
	public int targetId;
	// 图层渲染模式
	public GraphicsLayer.RenderingMode mode = GraphicsLayer.RenderingMode.DYNAMIC;
	public SharedPreferences spf;
	/**
	 * Registering with EventBus is what routes ZoomEvent and GraphicResetEvent to the onEvent
	 * methods; this constructor keeps the GraphicsLayer default rendering mode.
	 */
	public BaseAisboatGraphicLayer(MapActivity context, MapView mapView)
	{
		this.context = context;
		this.mapView = mapView;
		EventBus.getDefault().register(this);
		spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
	}

	/**
	 * Same as the other constructor but passes the rendering mode to GraphicsLayer.
	 */
	public BaseAisboatGraphicLayer(MapActivity context, MapView mapView,
			GraphicsLayer.RenderingMode layerMode)
	{
		super(layerMode);
		this.context = context;
		this.mapView = mapView;
		EventBus.getDefault().register(this);
		spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
	}
	/*
	 * 地图缩放，平移事件
	 */

	public void onEvent(ZoomEvent zoom)
	{
		// Any nonzero isOpenleading value leaves the layer untouched on zoom or pan.
		if (BaseApplication.isOpenleading == 0) {
			control();
		}
	}

	/**
	 * 图层重置事件
	 * 
	 * @param reset
	 */
	public void onEvent(GraphicResetEvent reset)
	{
		// 重置所有图层
		if (reset.status == 200)
		{
			reset();
		}
		// 重置该类以外的所有图层
		else if (reset.status == 1)
		{
			// Matching uses the exact runtime class, so a subclass of the named class does not
			// count as that class; status values other than 200, 1 and 2 do nothing.
			Class noset = reset.noset;
			if (!this.getClass().equals(noset))
			{
				reset();
			}
		}
		// 重置该类的图层
		else if (reset.status == 2)
		{
			// Status 2 reuses the noset field as the one class to reset.
			Class set = reset.noset;
			if (this.getClass().equals(set))
			{
				reset();
			}
		}

	}

	/******************************* 返回数据方法 ***********************************/

	/**
	 * 定义各自请求方法
	 * 
	 * @param param
	 *            请求参数
	 * @param env
	 *            请求的范围
	 * @param offLine
	 *            网络不可用时为true
	 */
	public abstract void requestData(RequestParams param,Envelope env, boolean offLine);

	/**
	 * 获取渲染点
	 * 
	 * @param listGr
	 *            新请求发下来的graphic
	 * @param graphicOnLayer
	 *            当前已在图层上且在视野内的graphic
	 */
	public abstract List<Graphic> getShouldAddGraphicList(
			List<Graphic> listGr, List<Graphic> graphicOnLayer);
	
	/**
	 * 获取graphic集合
	 * @param list
	 */
	public abstract List<Graphic> getGraphicList(List list);

	/**
	 * 判断当前实体是否已在图层上
	 * 
	 * @param obj
	 *            实体
	 * @return 已经在图层上的实体的targetid，不在时为-1
	 */
	public abstract int isOnMap(Object obj);

	/**
	 * 弹出图层
	 * 
	 * @param attrs
	 *            选中要素的属性
	 */
	public abstract void showSelf(Map<String, Object> attrs);

	/**
	 * 关闭图层
	 */
	public abstract void dissmissSelf();

	/**
	 * 获取单独点的graphic
	 * 
	 * @param obj
	 *            传递过来的参数
	 */
	public abstract Graphic getSingleGraphic(Object obj, boolean zTo);

	/**
	 * 获取按压后图形
	 */
	public abstract BitmapDrawable getBmpDrawPress(Map<String, Object> attributes);

	/**
	 * 获取未按压的图形
	 */
	public abstract BitmapDrawable getBmpDraw(Map<String, Object> attributes);

	/**
	 * graphic转object
	 * 
	 * @param gr
	 */
	public abstract Object getObject(Graphic gr);

	/**
	 * 图层是否显示
	 */
	public abstract boolean showLayer();

	/**
	 * 请求数据的封装
	 */
	public void getData(Envelope env)
	{		
		// X bounds go to MAXJD/MINJD and Y bounds to MAXWD/MINWD as decimal strings, in the
		// envelope's own coordinates (4326 when called from envelopeData).
		RequestParams params = new RequestParams();
		params.put("MAXJD", ""+env.getXMax());
		params.put("MINJD", ""+env.getXMin());
		params.put("MAXWD", ""+env.getYMax());
		params.put("MINWD", ""+env.getYMin());
		// The same four values are persisted before the request is issued.
		savenearlocationjw(""+env.getXMax(), ""+env.getXMin(), ""+env.getYMax(), ""+env.getYMin());
		// 根据网络状态决定是否离线请求
		if (NetworkState.isNetworkAvailable(context)) {
			
			// offLine is true exactly when NetworkState reports no network.
			requestData(params,env, false);
		}
		else {
			requestData(params,env, true);
		}

	}

	/******************************* 图层控制 ***********************************/

	/**
	 * 当地图缩放或移动时，判断图层是否进行网络请求
	 */
	public void control()
	{
		if (showLayer())
		{
			// If the map is not loaded, nothing changes: visibility, envelope and selection stay
			// as they were.
			if (mapView.isLoaded())
			{
				double scale = mapView.getScale();
				// Example: at a 1:50000 scale, 50000 <= 70000, so the layer shows; at 1:100000 it
				// hides, forgets its envelope and resets the selection.
				if (scale <= layerShowScale)
				{
					setVisible(true);
		
					if (currentEnvelope == null)
					{
						envelopeData();
					} else
					{
						// The extent is projected to 4326 so it can be compared with
						// currentEnvelope in the same reference. Zooming in within the last area
						// sends no request. A pan that pokes outside it re-requests the whole
						// current extent.
						Envelope temp = new Envelope();
						Polygon ep = mapView.getExtent();
						ep.queryEnvelope(temp);
						temp = (Envelope) GeometryEngine.project(temp,
								mapView.getSpatialReference(),
								SpatialReference.create(4326));
						// A failed projection yielding null still triggers a request.
						if (currentEnvelope != null && temp != null)
						{
							if (!currentEnvelope.contains(temp))
							{
								envelopeData();
							}
						} else
						{
							envelopeData();
						}
					}

				} else
				{
					// Clearing currentEnvelope guarantees a fresh request once the layer becomes
					// visible again.
					setVisible(false);
					currentEnvelope = null;
					reset();
				}
			}
		} else
		{
			setVisible(false);
			currentEnvelope = null;
			reset();
		}

	}

	/**
	 * 以当前视野范围请求数据
	 */
	public void envelopeData()
	{
		Envelope temp = new Envelope();
		Polygon ep = mapView.getExtent();
		ep.queryEnvelope(temp);
		temp = (Envelope) GeometryEngine.project(temp,
				mapView.getSpatialReference(),
				SpatialReference.create(4326));
		// Recording the envelope before requesting lets later zooms inside it skip the network.
		currentEnvelope = temp;
		
		getData(temp);

	}

	/**
	 * 地图中心点指定范围，米
	 */
	public Envelope mesure()
	{
		// Builds a WGS84 envelope around the map centre extending layerDistance meters.
		Polygon p = null;
		Point center = (Point) mapView.getCenter();
		// 如果是经纬度坐标系需要转换变现距离到当前坐标系下
		if (Constant.isWGS())
		{
			// Buffer distances are in map units, so for a geographic map 8000 m becomes 8000 /
			// 111319.5 ≈ 0.0719 degrees.
			double degree = metersToDegrees(layerDistance);
			p = (Polygon) GeometryEngine
					.buffer(center, mapView.getSpatialReference(), degree,
							mapView.getSpatialReference().getUnit());
		} else
		{
			p = (Polygon) GeometryEngine.buffer(center,
					mapView.getSpatialReference(), layerDistance, null);
		}
		Geometry gp = GeometryEngine.project(p, mapView.getSpatialReference(),
				SpatialReference.create(4326));
		Envelope temp = new Envelope();
		gp.queryEnvelope(temp);

		return temp;
	}

	/**
	 * 将米转换为经纬度，按每度约111319.5米估算，存在一定误差
	 * 
	 * @param meters
	 */
	private final double metersToDegrees(double meters)
	{
		return meters / 111319.5;
	}

	// *******************************图形请求****************************************//

	/**
	 * 刷新
	 */
	public void refresh()
	{
		// refresh empties the layer and forgets the envelope, so control() requests the full
		// current extent again; draw sets refreshing back to false once graphics are added.
		if (!refreshing)
		{
			currentEnvelope = null;
			removeAll();
			control();
		} else
		{
			BaseActivity.showToast(context, "正在加载航标中");
		}
	}

	
	/**
	 * 线程执行具体任务
	 * @param list
	 * @param env
	 */
	public void startDraw(final List list, final Envelope env)
	{

		// draw runs on the layer's executor rather than the caller's thread.
		getServiceExecutor().submit(new Runnable()
		{

			@Override
			public void run()
			{
				draw(list, env);
			}
		});
	}

	/**
	 * 重新渲染图层上的点，list为新的点集合
	 * 
	 * @param list
	 *            新的点集合
	 * @param env
	 *            当前视野范围
	 */
	public synchronized void draw(List list, Envelope env)
	{
		// Loads the stored MMSI first because the loop below checks it.
		getaisboatMMSI();
		List<Graphic> listnew = getGraphicList(list);

		// 当前已经待在图层上的点
		final int[] ids = getGraphicIDs();

		List<Graphic> grOnLayer = new ArrayList<Graphic>();
		if (ids != null && ids.length > 0)
		{
			// 遍历已经标位的graphic
			for (int i = 0; i < ids.length; i++)
			{
				Graphic grBase = getGraphic(ids[i]);
				grBase.getGeometry();
				if (grBase != null)
				{
					SpatialReference spatialReference = SpatialReference
							.create(4326);

					// 判断当前列表中的点是否还在当前视野内
					Boolean isEnvContains = GeometryEngine.contains(env,
							(Point) grBase.getGeometry(),
							spatialReference);
					if (isEnvContains)
					{
						// With a non-empty stored MMSI, each in-view graphic is removed from the
						// layer yet still collected into grOnLayer.
						if(!MMSI.equals(""))
						{
							removeGraphic(grBase.getUid());
						}
						grOnLayer.add(grBase);
					}
				}
			}
			// Only in-view graphics are handed to the subclass; those outside env stay on the
			// layer unchanged.
			List<Graphic> listToadd = getShouldAddGraphicList(listnew,
					grOnLayer);
			Graphic[] pts = new Graphic[listToadd.size()];
			for (int i = 0; i < listToadd.size(); i++)
			{
				// 添加点
				pts[i] = listToadd.get(i);
			}
			addGraphics(pts);
			refreshing = false;
		} else
		{
			// With nothing on the layer, every converted graphic is added directly.
			Graphic[] pts = new Graphic[listnew.size()];
			for (int i = 0; i < listnew.size(); i++)
			{
				// 添加点
				pts[i] = listnew.get(i);
			}
			addGraphics(pts);
			refreshing = false;
		}

	}

	/**
	 * 线程
	 * 
	 */
	class GraphicThread implements Runnable
	{
		Graphic[] graphics;
		Envelope envelope;

		/**
		 * Carries a prepared graphic array; run adds it while holding lock and then clears
		 * refreshing.
		 */
		public GraphicThread(Graphic[] graphics, Envelope envelope)
		{
			this.graphics = graphics;
			this.envelope = envelope;
		}

		@Override
		public void run()
		{
			synchronized (lock)
			{
				addGraphics(graphics);
				refreshing = false;
			}
		}

	}

	// 为线程添加锁
	public Object lock = new Object();
	/**
	 * Last selected mmsi, loaded from "aisBoatMMSI" by getaisboatMMSI; empty when none was saved.
	 */
	private String MMSI = "";

	/******************************* 点击响应方法 ***********************************/

	/**
	 * @param x
	 *            点击位置的平面坐标
	 * @param y
	 *            点击位置的平面坐标
	 * @return 图层是否响应点击事件
	 */
	public boolean layerClick(float x, float y)
	{
			if (showLayer())
			{
				// Hit-tests with a 10 pixel tolerance and takes the first id; reset runs before
				// targetId changes so the previous selection gets its normal symbol back.
				int[] result = getGraphicIDs(x, y, 10);
				if (result != null && result.length > 0)
				{
					reset();
					// 获取点击的graphic集合
					targetId = result[0];

					Graphic gr = getGraphic(targetId);
					if (gr != null)
					{
						Map<String, Object> map = gr.getAttributes();
						// The mere presence of "cantclick" blocks selection and returns false,
						// even though the previous selection was already reset.
						if(map.containsKey("cantclick"))
						{
							return false;
						}else
						{
							BitmapDrawable bmp = getBmpDrawPress(map);
							PictureMarkerSymbol sms = new PictureMarkerSymbol(bmp);
							float course = 0.0f;
							
							try
							{
								if(map.containsKey("course"))
								{
									try
									{
										// An unparsable course leaves 0, so the marker is drawn
										// unrotated.
										course = Float.parseFloat(map.get("course").toString());
									} catch (Exception e)
									{
										e.printStackTrace();
									}
								}
								
								// A missing "mmsi" attribute throws before the symbol is swapped;
								// the catch below then leads to returning false with the graphic
								// unchanged.
								saveaisboatMMSI(map.get("mmsi").toString());
								
								sms.setAngle(course);
								
								Graphic graphicNew = new Graphic(gr.getGeometry(),
										sms, map);
								// The pressed symbol replaces the graphic in place. The graphic is
								// brought to front so it draws above its neighbours. targetId is
								// added to the attributes for showSelf.
								updateGraphic(targetId, graphicNew);

								bringToFront(targetId);
								
								map.put("targetId", targetId);
								showSelf(map);
								
								return true;
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}

				else
				{
					reset();
				}
			}
		// Also reached when the layer is hidden or the tap hits nothing.
		return false;
	}

	/**
	 * 重置上一点位状态
	 */
	public void reset()
	{
		try
		{
			// targetId is not cleared, so repeated calls reapply the normal symbol, rotated by
			// course, to the same graphic.
			Graphic grDismiss = getGraphic(targetId);
			if (grDismiss != null)
			{
				Map<String, Object> map = grDismiss.getAttributes();
				if (map != null)
				{
					float course = 0.0f;
					if(map.containsKey("course"))
					{
						try
						{
							course = Float.parseFloat(map.get("course").toString());
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					
					BitmapDrawable bmp = getBmpDraw(map);
					PictureMarkerSymbol sms = new PictureMarkerSymbol(bmp);
					sms.setAngle(course);
					// 创建一个新的graphic，将新的属性赋予该点。
					Graphic graphicNew = new Graphic(grDismiss.getGeometry(),
							sms, map);
					updateGraphic(targetId, graphicNew);
				}
			}
			// The popup closes whether or not a selected graphic was found.
			dissmissSelf();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Restores the normal symbol exactly like reset but leaves the popup open.
	 */
	public void reset1()
	{
		try
		{
			Graphic grDismiss = getGraphic(targetId);
			if (grDismiss != null)
			{
				Map<String, Object> map = grDismiss.getAttributes();
				if (map != null)
				{
					float course = 0.0f;
					if(map.containsKey("course"))
					{
						try
						{
							course = Float.parseFloat(map.get("course").toString());
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					
					BitmapDrawable bmp = getBmpDraw(map);
					PictureMarkerSymbol sms = new PictureMarkerSymbol(bmp);
					sms.setAngle(course);
					// 创建一个新的graphic，将新的属性赋予该点。
					Graphic graphicNew = new Graphic(grDismiss.getGeometry(),
							sms, map);
					updateGraphic(targetId, graphicNew);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 添加单独点
	 * 
	 * @param obj
	 *            当前传递过来的参数
	 */
	public void addSingleGraphic(Object obj)
	{
		// isOnMap returning -1 means the entity is new and is added; otherwise the existing uid is
		// updated in place. Either way that id becomes the selection.
		Graphic graphic = getSingleGraphic(obj, true);
		// 判断该实体是否已在图层上
		 int structid = isOnMap(obj); 
		 if(structid == -1)
		 {
			// 当前图层上没有该物体即为未增加的
			targetId = addGraphic(graphic); 
		 }else
		 { 
			 // 已在图层上则更新
			 updateGraphic(structid, graphic);
			 targetId = structid;
			 
		 } 
		 bringToFront(targetId);
		 // 泛型中的map保存Point中传入的属性
		 Map<String, Object> attrs = graphic.getAttributes(); 
		 attrs.put("targetId", targetId);
		 // 部分实体显示自身
		 showSelf(attrs);
	
	}

	/**
	 * 用新数据更新图层上已有的点，返回剩余需要新增的点
	 * 
	 * @param listGr
	 *            新请求发下来的graphic
	 * @param graphicOnLayer
	 *            当前已在图层上且在视野内的graphic
	 */
	public List<Graphic> getShouldAdd(List<Graphic> listGr, List<Graphic> graphicOnLayer)
	{
		// When listGr is empty, every graphic is removed and an empty list is returned. Otherwise
		// each on-layer graphic consumes the first new graphic with an equal non-empty "mmsi" and
		// takes its data, unless it is the selected one, which keeps its pressed symbol. Matches
		// are removed from listGr itself, which is returned holding only new entries. Example:
		// layer {A,B}, new [A',C]: A is updated with A' and [C] is returned.
		List<Graphic> shouldAdd = new ArrayList<Graphic>();
		if (listGr != null && listGr.size() == 0)
		{
			removeAll();
			listGr = shouldAdd;
		} else if (graphicOnLayer.size() != 0)
		{
			for (int j = 0; j < graphicOnLayer.size(); j++)
			{
				Graphic gc = graphicOnLayer.get(j);
				// The cast requires "mmsi" to be stored as a String.
				String gcID = (String) gc.getAttributeValue("mmsi");
				Iterator<Graphic> it = listGr.iterator();
				while (it.hasNext())
				{
					Graphic gr = it.next();
					String grID = (String) gr.getAttributeValue("mmsi");
					if (grID != null && gcID != null && !grID.equals("") && grID.equals(gcID))
					{
						// 选中的点保持原样，其余用新数据更新
						if (gc.getUid() != targetId)
						{
							updateGraphic(gc.getUid(), gr);
						}
						it.remove();
						// Stops at the first match, so a duplicate mmsi in listGr survives and is
						// returned for adding.
						break;
					}
				}
			}
		}
		return listGr;
	}

	public void savenearlocationjw(String MAXJD,String MINJD,String MAXWD,String MINWD)
	{
		// Each key is written with its own synchronous commit.
		sharedPre =context.getSharedPreferences("nearlocationInfo", Context.MODE_PRIVATE);
		
		sharedPre.edit().putString("MAXJD", MAXJD).commit();
		sharedPre.edit().putString("MINJD", MINJD).commit();
		sharedPre.edit().putString("MAXWD", MAXWD).commit();
		sharedPre.edit().putString("MINWD", MINWD).commit();
	}
	
	public void saveaisboatMMSI(String mmsi)
	{
		sharedPre =context.getSharedPreferences("aisBoatMMSI", Context.MODE_PRIVATE);
		
		// Read back by getaisboatMMSI at the start of every draw.
		sharedPre.edit().putString("mmsi", mmsi).commit();
	}
	
     public void getaisboatMMSI()
     {
    	 try {
    		 sharedPre = context.getSharedPreferences("aisBoatMMSI", Context.MODE_PRIVATE);
    		 // Defaults to "" when nothing is stored; on an exception MMSI keeps its previous
    		 // value.
    		 MMSI = sharedPre.getString("mmsi", "");
    		 
    	} catch (Exception e) {
			e.printStackTrace();
		}
     }
}
