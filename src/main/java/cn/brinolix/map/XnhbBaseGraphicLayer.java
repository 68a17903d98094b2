/*
 * An abstract graphics layer that loads point data for the visible map extent and keeps one
 * selected graphic highlighted. Zoom events call control(), which shows the layer only when
 * showLayer() allows it and the map scale is at or below layerShowScale. It then fetches through
 * envelopeData(), getData() and requestData() when no envelope is stored or the view leaves the
 * stored one. draw() merges converted results with the graphics already on the layer through
 * getShouldAddGraphicList. targetId ties clicks, reset() and the subclass popup hooks showSelf and
 * dissmissSelf together.
 */
package cn.brinolix.map;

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

/*图层模版*/
public abstract class XnhbBaseGraphicLayer extends GraphicsLayer{
	MapActivity context;
	MapView mapView;
	/**
	 * Extent stored by envelopeData. Null means the next eligible control() call fetches again,
	 * which is why refresh() and hiding the layer clear it.
	 */
	Envelope currentEnvelope;
	/**
	 * While true, refresh() only shows a toast. draw() sets it back to false after adding
	 * graphics.
	 */
	public boolean refreshing = false;
	public Object lock = new Object();
	/**
	 * reset() restores the normal icon of the graphic with this uid, so the previous selection
	 * must be reset before this value is overwritten.
	 */
	public int targetId; /*用于记录目标ID，方便点击后隐藏弹窗和改变图标*/
	public static final double SHOW_SCALE = 70000; /*图层显示比例尺*/
	public static final int DISTANCE = 8000;
	/**
	 * control() shows the layer when mapView.getScale() is at or below this value. With the
	 * default of 70000, a scale of 50000 shows the layer and 80000 hides it.
	 */
	public double layerShowScale=SHOW_SCALE;
	public int layerDistance = DISTANCE;
	public RenderingMode mode = RenderingMode.DYNAMIC;//默认动态图层
	public SharedPreferences sharedPre;

	public XnhbBaseGraphicLayer(MapActivity context, MapView mapView){
		this.context = context;
		this.mapView = mapView;
		// Registering lets the onEvent methods receive posted ZoomEvent and GraphicResetEvent
		// objects.
		EventBus.getDefault().register(this);
	}
	
	public XnhbBaseGraphicLayer(MapActivity context, MapView mapView, RenderingMode mode){
		super(mode);
		this.context = context;
		this.mapView = mapView;
		EventBus.getDefault().register(this);
	}
	
	
	/**地图缩放事件*/
	public void onEvent(ZoomEvent event){
		control();
	}
	
	/**
	 * Status 200 resets every layer, status 1 resets every layer except the class in event.noset,
	 * and status 2 resets only that class. Any other status does nothing.
	 */
	public void onEvent(GraphicResetEvent event){
		if(event.status==200){
			reset();
		}else if(event.status==1){
			Class noset = event.noset;
			if(!getClass().equals(noset)){
				reset();
			}
		}else if(event.status==2){
			Class set = event.noset;
			if(getClass().equals(set)){
				reset();
			}
		}
	}
	
	/**获取网络数据*/
	public void getData(Envelope envlope){
		// The four envelope bounds are sent as strings built from their double values.
		RequestParams params=new RequestParams();//参数
		
		params.put("MAXJD", envlope.getXMax()+"");
		params.put("MINJD", envlope.getXMin()+"");
		params.put("MAXWD", envlope.getYMax()+"");
		params.put("MINWD", envlope.getYMin()+"");
		
		// The offline flag passed to requestData is the inverse of network availability.
		if(NetworkState.isNetworkAvailable(context)){//有网络，请求在线数据
			requestData(params,envlope,false);
		}else{
			requestData(params,envlope,true);
		}
	}
	
	
	/**
	 * Nothing changes until the map is loaded. When showLayer() is false or the map is zoomed out
	 * past layerShowScale, the layer hides, forgets currentEnvelope and resets the selection, so
	 * the next eligible zoom fetches fresh data.
	 */
	public void control(){
		if(showLayer()){
			if(mapView.isLoaded()){//地图加载成功
				double scale = mapView.getScale();
				if(scale<=layerShowScale){//出现图标
					setVisible(true);
					if(currentEnvelope==null){
						envelopeData();
					}else{//说明不是第一次加载
						Envelope envelope = new Envelope();
						mapView.getExtent().queryEnvelope(envelope);
						// The current extent is projected to wkid 4326 before the containment
						// test. A new request is made only when the stored envelope does not
						// wholly contain it.
						final Envelope envelopdg = (Envelope) GeometryEngine.project(envelope, mapView.getSpatialReference(), SpatialReference.create(4326));
						if(currentEnvelope!=null&&envelopdg!=null){
							if(!currentEnvelope.contains(envelopdg)){
								envelopeData();
							}
						}else{
							envelopeData();
						}
					}
				}else{//消失，并且全部图标恢复默认图标
					setVisible(false);
					currentEnvelope = null;
					reset();
				}
			}
		}else{
			setVisible(false);
			currentEnvelope = null;
			reset();
		}
	}
	
	/**按当前地图范围获取数据*/
	public void envelopeData(){
		Envelope envelope = new Envelope();
		mapView.getExtent().queryEnvelope(envelope);
		currentEnvelope = envelope;
		getData(envelope);
	}
	
	 private final double metersToDegrees(double meters) {
		 return (meters / 111319.5);
	 }
	
	/**
	 * Clearing currentEnvelope and removing all graphics makes control() fetch the current extent
	 * again.
	 */
	public void refresh(){
		if(!refreshing){
			currentEnvelope = null;
			removeAll();
			control();
		}else{
			BaseActivity.showToast(context, "正在加载航标中");
		}
	}
	
	/**在图层的线程池中绘制**/
	public void startDraw(final List list,final Envelope envelope){
		getServiceExecutor().submit(new Runnable() {
			@Override
			public void run() {
				draw(list, envelope);
			}
		});
	}
	
	/**
	 * Synchronized, so overlapping startDraw tasks merge one at a time. When the layer already
	 * holds graphics, the subclass decides what to add; an empty layer receives the whole
	 * converted list.
	 */
	public synchronized void draw(List list,final Envelope envelope){
		List<Graphic> listGr = getGraphicList(list);
		final int[] ids = getGraphicIDs();
		final List<Graphic> graphicOnLayer = new ArrayList<Graphic>();
		if(ids!=null&&ids.length>0){//已有点在了
			for(int i= 0;i<ids.length;i++){//遍历图层
				Graphic bg = getGraphic(ids[i]);
				Geometry geo = bg.getGeometry();
				Geometry gpsGeo = GeometryEngine.project(geo, mapView.getSpatialReference(), SpatialReference.create(4326));
				if(gpsGeo instanceof Polygon){
					Envelope env = new Envelope();
					gpsGeo.queryEnvelope(env);
					env.getCenter();
				}
				graphicOnLayer.add(bg);
			}
			
			List<Graphic> shouldAdd = getShouldAddGraphicList(listGr, graphicOnLayer);
			Graphic[] graphics = new Graphic[shouldAdd.size()];
			for(int j = 0;j<shouldAdd.size();j++){//遍历剩余的数据，剩下的是新进入视图范围内的。
				graphics[j] = shouldAdd.get(j);
			}
			addGraphics(graphics);
			refreshing = false;
		}else{//如果没有点
			Graphic[] graphics = new Graphic[listGr.size()];
			for(int j = 0;j<listGr.size();j++){
				graphics[j] = listGr.get(j);
			}
			addGraphics(graphics);
			refreshing = false;
		}
	}
	
	/**点击是否在目标上*/
	public boolean layerClick(float x,float y){
		boolean isClick = false;
		if(showLayer()){
			int[] uids = getGraphicIDs(x,y,3);
			if(uids!=null&&uids.length>0){
				// Restores the previous selection before targetId is overwritten.
				reset();
				targetId = uids[0]; //只取第一个点
				Graphic gr = getGraphic(targetId);
				if(gr!=null){
					Map<String,Object> map = gr.getAttributes();
					if(map.containsKey("cantclick")){
						return false;
					}
					/*按航向设置图标角度*/
					BitmapDrawable bmpDraw = getBmpDrawPress(map);
					PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
					try {
						float angle = 0;
						if(map.containsKey("course")){
						try {
							// A course that fails to parse leaves the angle at 0. A course of "90"
							// rotates the pressed icon by 90.
							angle = Float.parseFloat(map.get("course").toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
						}
						symbol.setAngle(angle);
						updateGraphic(targetId, new Graphic(gr.getGeometry(),symbol,map));
						bringToFront(targetId); //显示点以上
						// targetId is written into the attribute map so that showSelf receives it.
						map.put("targetId", targetId);
						showSelf(map);
						isClick = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				reset();
				isClick = false;
			}
		}
		return isClick;
	}
	
	public abstract void requestData(RequestParams params,Envelope envelope,boolean offline);
	
	public abstract boolean showLayer();
	
	public abstract List<Graphic> getGraphicList(List list);
	
	public abstract List<Graphic> getShouldAddGraphicList(List<Graphic> listGr,List<Graphic> graphicOnLayer);
	
	public abstract BitmapDrawable getBmpDraw(Map<String,Object> map);
	
	public abstract BitmapDrawable getBmpDrawPress(Map<String,Object> map);
	
	public abstract void showSelf(Map<String,Object> map);
	
	public abstract void dissmissSelf();
	
	/**让已点击的恢复默认*/
	public void reset(){
		try{
			Graphic grDismiss = getGraphic(targetId);
			if(grDismiss!=null){
				Map<String,Object> map = grDismiss.getAttributes();
				if(map!=null){
					BitmapDrawable bmpDraw = getBmpDraw(map);
					PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
					updateGraphic(targetId, new Graphic(grDismiss.getGeometry(), symbol,map));
				}
			}
			dissmissSelf();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Performs the same icon restore as reset() but leaves the popup open.
	 */
	public void reset1(){
		try{
			Graphic grDismiss = getGraphic(targetId);
			if(grDismiss!=null){
				Map<String,Object> map = grDismiss.getAttributes();
				if(map!=null){
					BitmapDrawable bmpDraw = getBmpDraw(map);
					PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
					updateGraphic(targetId, new Graphic(grDismiss.getGeometry(), symbol,map));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public abstract Graphic getSingleGraphic(Object object,boolean isPress);
	
	public abstract int isOnMap(Object object);
	
	public abstract Object getObject(Graphic gr);
	
	/**在地图上增加一个点并显示其信息*/
	public void addSingleGraphic(Object target){
		Graphic graphic = getSingleGraphic(target,true);
		int id = isOnMap(target);
		if(id==-1){
			targetId = addGraphic(graphic);
		}else{
			updateGraphic(id, graphic);
			targetId = id;
		}
		bringToFront(targetId); //让当前选中点显示在点的最上层
		Map<String,Object> map = graphic.getAttributes();
		map.put("targetId", targetId);
		showSelf(map);
	}
	
	/**
	 * Same as addSingleGraphic except that no popup is shown.
	 */
	public void addSingleGraphic_pb(Object target){
		Graphic graphic = getSingleGraphic(target,true);
		int id = isOnMap(target);
		if(id==-1){
			targetId = addGraphic(graphic);
		}else{
			updateGraphic(id, graphic);
			targetId = id;
		}
		bringToFront(targetId); //让当前选中点显示在点的最上层
		Map<String,Object> map = graphic.getAttributes();
		map.put("targetId", targetId);
	}
	
	/**从地图上删去一个点*/
	public void deleteGraphic(Object target){
		int id = isOnMap(target);
		if(id!=-1){
			removeGraphic(id);
			reset();
		}
	}
	
	/**
	 * Replaces an existing graphic with its unpressed form; targets not on the layer are ignored.
	 */
	public void updateMyGraphic(Object obj){
		int id = isOnMap(obj);
		if(id!=-1){
			Graphic gr = getSingleGraphic(obj, false);
			updateGraphic(id, gr);
		}
	}
	
	/**
	 * Reconciles fetched graphics with layer graphics by their non-empty id attribute, updating
	 * matches in place and removing unmatched layer graphics. It removes entries from listGr and
	 * returns what is left to add. An empty fetched list clears the layer and returns an empty
	 * list.
	 */
	public List<Graphic> getShouldAdd(List<Graphic> listGr,List<Graphic> graphicOnLayer){
		List<Graphic> shouldAdd = new ArrayList<Graphic>(); //剩下的是要加入点的数据源
		if(listGr!=null&&listGr.size()==0){//数据为空，移除全部
			removeAll();
			listGr = shouldAdd;
		}else{//数据不为空
			if(graphicOnLayer.size()!=0){
				for(int j=0;j<graphicOnLayer.size();j++){//遍历图层上的点
					Graphic gc = graphicOnLayer.get(j); //图层上的点
					String gcID = (String) gc.getAttributeValue("id");
					Iterator<Graphic> it = listGr.iterator();
					if(!it.hasNext()){//数据为空，图层上有点，移除该点
						removeGraphic(gc.getUid());
					}else{
						while(it.hasNext()){//遍历数据中的点
							Graphic gr = (Graphic) it.next();//数据中的点
							String grID = (String) gr.getAttributeValue("id");
							if (grID != null&&gcID != null&&!grID.equals("")&&grID.equals(gcID)) {//图层中有
									// The selected graphic keeps its pressed symbol; its fetched
									// copy is just dropped. Example: with A and B on the layer and
									// A and C fetched, A is updated, B is removed, and [C] is
									// returned.
									if(gc.getUid()==targetId){/*选中的点保持不变，只从数据源中移除*/
										it.remove();
										break;
									}else{
										updateGraphic(gc.getUid(), gr);
										it.remove(); // 已更新，从数据源中移除
										break;
									}
							}
							// Reaching the end without a match means this layer graphic is absent
							// from the fetched data.
							if(!it.hasNext()){
								removeGraphic(gc.getUid());
							}
						}
					}
				}
			}
		}
		return listGr;
	}
	
}
