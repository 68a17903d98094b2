/*
 * Fetches AIS vessel records for the visible map envelope from the server, saves them to the
 * offline database and draws each one as a picture-marker graphic rotated to its course, with the
 * record's fields stored as graphic attributes. The vessel whose MMSI is saved in the
 * "aisBoatMMSI" preferences is drawn with the framed pressed icon, and dismissing the detail panel
 * clears that MMSI. An online requestData call stores its query string and envelope in aisboatStr
 * and envelope1; the MyAisBoatThread runnable then posts a message every 30 seconds, and the
 * handler re-sends that stored query and redraws. A tap on the layer collects the vessels inside
 * the current extent and posts them over EventBus, and onEvent receives a chosen AIS_1, marks its
 * graphic as the target and centres the map on it.
 */
package cn.brinolix.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.R;
import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.db.Downlistdb;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.GalleryEvent;
import cn.brinolix.utils.ImageTool;
import cn.brinolix.utils.SharePrefrenceUtil;

import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示AISBoat的图层
 * 
 */
public class AISBoatGraphicLayer extends BaseAisboatGraphicLayer  {

	/** AIS显示图标最大比例尺 */
	public static final float AIS_SCALE = 70000;
	/** 查询AIS的最大距离 */
	public static final int AIS_DISTANCE = 8000;
	/**
	 * MMSI of the vessel to draw with the pressed icon; getaisboatMMSI reloads it from preferences
	 * before each getGraphicList pass, and it is empty when nothing is saved or after
	 * saveaisboatMMSI.
	 */
	private String MMSI="";
	
	public AISBoatGraphicLayer(MapActivity context, MapView mapView) {
		super(context, mapView);
		// Kept as MapActivity so showBottom, managerSelf and toCenter can be called; the two
		// limits are fields the base layer reads.
		this.context = context;
		layerShowScale = (double)AIS_SCALE;
		layerDistance = AIS_DISTANCE;
	}

	/**
	 * 根据传入的AISboat对象判断当前图层是否已经显示该AISboat
	 * @param obj
	 * @return
	 *  若该AISboat已存在图层中,则返回该图形的id.若不存在的话,返回-1
	 */
	@Override
	public int isOnMap(Object obj) {
		// Linear scan comparing "mmsi" attributes; the first match wins, and -1 is returned for an
		// empty layer, a null MMSI on obj or an empty graphic MMSI. A non-AIS_1 obj throws
		// ClassCastException once a graphic exists.
		int graphicId = -1;
		int[] ids = getGraphicIDs();
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				Graphic gr = this.getGraphic(ids[i]);
				if (gr != null) {
					String grMMSI = (String)gr.getAttributeValue("mmsi");
					String gcMMSI = ((AIS_1)obj).getMmsi();
					if (grMMSI != null && gcMMSI != null && !grMMSI.equals("") && grMMSI.equals(gcMMSI)) {
						graphicId = ids[i];
						break;
					}
				}
			}
		}
		return graphicId;
	}

	/**
	 * 获取与查询的AISboat相同图像的图形
	 * @param obj  查询的AISboat
	 * @param show  是否为点击显示的AISboat
	 * @return 展示的AISboat图形图形
	 */
	@Override
	public Graphic getSingleGraphic(Object obj,boolean show) {
		AIS_1 ais = (AIS_1)obj;
		// Lon/lat are projected into Constant.wkid so the marker lands in the map's coordinate
		// system.
		Point point = (Point) GeometryEngine.project(ais.getLon(), ais
				.getLat(), SpatialReference.create(Constant.wkid));
		Map<String, Object> map = new HashMap<String, Object>();
		putAttr(ais, map);
		BitmapDrawable bmp;

		if(show){
			bmp = getBmpDrawPress(map);
		}else{
			bmp = getBmpDraw(map);
		}

		PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmp);
		float angle = 0;
		// A null or non-numeric course is caught and leaves the angle at 0, so the icon is drawn
		// unrotated instead of the graphic failing.
		try {
			angle = Float.parseFloat(ais.getCourse());
		} catch (Exception e) {
			e.printStackTrace();
		}
		symbol.setAngle(angle);
		Graphic gr = new Graphic(point, symbol, map);

		return gr;
	}

	/**
	 * 获取在线的绘制数据
	 * @param envelope 需要绘制数据的矩形范围
	 * @param offline  是否离线,离线时不请求服务
	 */
	@Override
	public void requestData(RequestParams params,final Envelope envelope, boolean offline) {

		// 矩形范围
		JSONObject jo = new JSONObject();
		// Bounds go as strings plus the stored user id (empty string if none); a JSONException
		// only prints and the request still uses whatever keys were added.
		try {
			jo.put("maxx", envelope.getXMax() + "");
			jo.put("minx", envelope.getXMin() + "");
			jo.put("maxy", envelope.getYMax() + "");
			jo.put("miny", envelope.getYMin() + "");
			jo.put("userid", spf.getString("userid", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// When offline nothing happens here: no request, no drawing. Online, the envelope and
		// query are stored so the periodic refresh can repeat exactly this request.
		if (!offline) {// 从服务中获取数据
			envelope1=envelope;
			aisboatStr=jo.toString();
			params.put("param", jo.toString());
			
			client.get(context, Constant.GetCb, params , new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String content = new String(responseBody);
					// list is static, so every instance shares it and each response replaces it.
					list = (List<AIS_1>) AIS_1.getListDetail(content);
					if (list != null) {
						// 保存在离线数据库中
						Downlistdb.getInstance(context).saveAisboat(list);
						// Only this first load writes to the offline database; the periodic
						// refresh redraws without saving.
						startDraw(list, envelope);
					} else {
						// A parse result of null or a failed request both clear currentEnvelope
						// instead of drawing.
						currentEnvelope = null;
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					currentEnvelope = null;
				}
			});

		}

	}
	
	AsyncHttpClient client = new AsyncHttpClient();
	MapActivity context;
	
	/** 请求服务器获取数据的线程 */
	public class MyAisBoatThread implements Runnable {
		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(30 * 1000);
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each what-1 message re-sends the last stored aisboatStr and redraws into envelope1. Until an
	 * online requestData has stored a query, no request goes out; any exception is printed and
	 * swallowed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {

				try {
					if(!aisboatStr.equals("")){
						final RequestParams params = new RequestParams();
						params.put("param", aisboatStr);
						
						client.get(context, Constant.GetCb, params, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String content = new String(responseBody);
								list = (List<AIS_1>) AIS_1.getListDetail(content);
								if (list != null) {
									startDraw(list, envelope1);
								} else {
									currentEnvelope = null;
								}
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
								currentEnvelope = null;
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				

			}
			super.handleMessage(msg);
		}
	};
	public static List<AIS_1> list = null;
	public String aisboatStr;
	public Envelope envelope1;

	/**
	 * 判断是否显示
	 */
	@Override
	public boolean showLayer() {
		// Visible only when the AIS map preference is on and MapActivity is not in track mode.
		return SharePrefrenceUtil.getMAPAIS(context) && !MapActivity.track;
	}

	/**
	 * 获取AISboat的图形
	 * 
	 * @param list
	 *            AISboat的数据
	 * @return 所有AISboat的图形
	 */
	@Override
	public List<Graphic> getGraphicList(List list) {
		// Reloads the saved MMSI first so the highlight follows the latest selection.
		getaisboatMMSI();
		List<Graphic> listGr = new ArrayList<Graphic>();
		for (int i = 0; i < list.size(); i++) {
			AIS_1 ais = (AIS_1) list.get(i);
			Point point = (Point) GeometryEngine.project(ais.getLon(), ais
					.getLat(), SpatialReference.create(Constant.wkid));
			Map<String, Object> map = new HashMap<String, Object>();
			putAttr(ais, map);
			BitmapDrawable bmpDraw;
			// For example, with "412000001" saved, only the vessel with that MMSI gets the framed
			// icon; an empty saved MMSI matches only a vessel whose MMSI is also empty.
			if(MMSI.equals(ais.getMmsi())){
				bmpDraw= getBmpDrawPress(map);
			}else{
				bmpDraw= getBmpDraw(map);
			}
			
			PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
			float angle = 0;
			try {
				angle = Float.parseFloat(ais.getCourse());
			} catch (Exception e) {
				e.printStackTrace();
			}
			symbol.setAngle(angle);
			Graphic gr = new Graphic(point, symbol, map);
			listGr.add(gr);
		}
		return listGr;
	}

	/**
	 * 要添加到图层AISboat的集合
	 * 
	 * @param listGr
	 *            包含新数据的全部AISboat的图形集合
	 * @param graphicOnLayer
	 *            已经显示在图层上的AISboat集合
	 * @return 需要添加到图层AISboat的图形集合
	 */
	@Override
	public List<Graphic> getShouldAddGraphicList(List<Graphic> listGr,
			List<Graphic> graphicOnLayer) {
		return getShouldAdd(listGr, graphicOnLayer);
	}

	/**
	 * 获取AISboat显示的bitmap(正常)
	 * @param attr
	 *            AISboat的属性
	 * @return 图片的bitmap
	 */
	@Override
	public BitmapDrawable getBmpDraw(Map<String, Object> attr) {
		BitmapDrawable bmpDraw;
		if((Boolean)attr.get("iswork")){
			bmpDraw = new BitmapDrawable(ImageLoader.getInstance()
					.loadImageSync("drawable://" + R.drawable.map_aisboat_work));
		}else{			
			bmpDraw = new BitmapDrawable(ImageLoader.getInstance()
					.loadImageSync("drawable://" + R.drawable.map_aisboat));
		}

		return bmpDraw;
	}

	/**
	 * 获取AISboat显示的bitmap(点击)
	 * 
	 * @param attr
	 *            AISboat的属性
	 * @return 图片的bitmap
	 */
	@Override
	public BitmapDrawable getBmpDrawPress(Map<String, Object> attr) {
		Bitmap bmp;
		
		if((Boolean)attr.get("iswork")){
			bmp = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.map_aisboat_work);
		}else{
			bmp = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.map_aisboat);
		}

		// Passing the bitmap through ImageTool.combinateFrame is the only step that sets the
		// pressed icon apart from getBmpDraw's.
		bmp = ImageTool.combinateFrame(bmp);
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		return bmpDraw;
	}

	/**
	 * 展示该AISboat的具体信息在AISboat详情页面
	 * @param attr
	 *            AISboat的属性
	 */
	@Override
	public void showSelf(Map<String, Object> attr) {
		// 显示AISboat详情的窗口
		AIS_1 ais = attrToAis(attr);
		// A "targetId" attribute, if present, becomes graphicId so the detail panel can refer back
		// to the graphic.
		if (attr.containsKey("targetId")) {
			ais.graphicId = Integer.parseInt(attr.get("targetId").toString());			
		}
		context.showBottom(ais);
	}

	/**
	 * 隐藏展示AISboat详情的面板
	 */
	@Override
	public void dissmissSelf() {
		context.managerSelf(R.id.aisWindow, false);
		// Clearing the saved MMSI means the next getGraphicList pass draws every vessel with the
		// normal icon.
		saveaisboatMMSI();
	}

	/**
	 * 由图形的属性转换成相应对象
	 * @param graphic 获取到的图形
	 * @return 具体对象
	 */
	@Override
	public Object getObject(Graphic graphic) {
		Map<String, Object> attrs = graphic.getAttributes();
		return attrToAis(attrs);
	}

	/**
	 * Keys must match those attrToAis reads back; lat and lon are stored as strings, and "updata"
	 * is always "0" and never read by attrToAis.
	 */
	public void putAttr(AIS_1 ais, Map<String, Object> map) {
		map.put("cargotype", ais.getCargotype());
		map.put("course", ais.getCourse());
		map.put("lat", ais.getLat() + "");
		map.put("length", ais.getLength());
		map.put("lon", ais.getLon() + "");
		map.put("mmsi", ais.getMmsi());
		map.put("shipname", ais.getShipname());
		map.put("speed", ais.getSpeed());
		map.put("trueheading", ais.getTrueheading());
		map.put("utc", ais.getUtc());
		map.put("width", ais.getWidth());
		map.put("callsign", ais.getCallsign());
		map.put("imo", ais.getImo());
		map.put("draft", ais.getDraft());
		map.put("iswork", ais.isIswork());
		map.put("updata", "0");
	}

	/**
	 * 由attr获取AISboat对象
	 * @param attr
	 *            AISboat的属性
	 * @return AISboat的具体对象.AIS_1
	 */
	public static AIS_1 attrToAis(Map<String, Object> attr) {
		// Each key except lat/lon is read with toString, so a missing or null value throws
		// NullPointerException; a lat/lon parse error only prints and leaves the object's
		// defaults.
		AIS_1 ais = new AIS_1();
		ais.setCargotype(attr.get("cargotype").toString());
		ais.setCourse(attr.get("course").toString());
		try {
			ais.setLat(Double.parseDouble(attr.get("lat").toString()));
			ais.setLon(Double.parseDouble(attr.get("lon").toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		ais.setLength(attr.get("length").toString());
		ais.setMmsi(attr.get("mmsi").toString());
		ais.setShipname(attr.get("shipname").toString());
		ais.setSpeed(attr.get("speed").toString());
		ais.setTrueheading(attr.get("trueheading").toString());
		ais.setUtc(attr.get("utc").toString());
		ais.setWidth(attr.get("width").toString());
		ais.setCallsign(attr.get("callsign").toString());
		ais.setImo(attr.get("imo").toString());
		ais.setDraft(attr.get("draft").toString());
		ais.setIswork((Boolean) attr.get("iswork"));
		return ais;
	}
	
	/**
	 * 获取当前范围的AISboat
	 * 
	 * @return 当前范围内的AISboat
	 */
	public List<AIS_1> getAllInMap() {
		// Returns null for an empty layer or a null mapView, otherwise the vessels whose point
		// lies in the visible extent, each tagged with its graphic id so onEvent can update that
		// graphic.
		int[] ids = getGraphicIDs();
		List<AIS_1> list = null;
		if (ids != null && ids.length > 0) {
			Envelope envelope = new Envelope();
			if (mapView == null)
				return null;
			mapView.getExtent().queryEnvelope(envelope);
			list = new ArrayList<AIS_1>();
			for (int i = 0; i < ids.length; i++) {
				Graphic g = getGraphic(ids[i]);
				if (envelope.contains((Point) g.getGeometry())) {
					Map<String, Object> attrs = g.getAttributes();
					if (attrs != null) {
						AIS_1 ais = attrToAis(attrs);
						ais.graphicId = ids[i];
						list.add(ais);
					}
				}
			}
		}
		return list;
	}

	@Override
	public boolean layerClick(float x, float y) {
		// On a hit, the extent scan runs on the service executor off the caller's thread, and a
		// GalleryEvent is posted only when it finds at least one vessel.
		boolean b = super.layerClick(x, y);
		if (b) {
			getServiceExecutor().submit(new Runnable() {

				@Override
				public void run() {
					List<AIS_1> list = getAllInMap();
					if (list != null && list.size() > 0) {
						GalleryEvent event = new GalleryEvent();
						event.list = list;
						EventBus.getDefault().post(event);
					}

				}
			});
		}

		return b;
	}

	/**
	 * EventBus subscriber for a vessel chosen elsewhere. Selecting the graphic that is already
	 * targetId does nothing; otherwise that graphic is rebuilt from the event's fields with the
	 * pressed icon, raised above the others, recorded as targetId and centred on the map.
	 */
	public void onEvent(AIS_1 ais) {

		if(ais!=null){
			int id = ais.graphicId;
			// 将相应图形上移一层
			if (id != targetId) {
				reset1();
				float angle = 0;
				try {
					angle = Float.parseFloat(ais.getCourse());
				} catch (Exception e) {
					e.printStackTrace();
				}
				Point point = (Point) GeometryEngine.project(ais.getLon(),
						ais.getLat(), SpatialReference.create(Constant.wkid));

				Map<String, Object> map = new HashMap<String, Object>();
				putAttr(ais, map);
				BitmapDrawable bmpDraw = getBmpDrawPress(map);
				PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
				symbol.setAngle(angle);
				// id comes from graphicId, which getAllInMap or showSelf set; the graphic is
				// replaced whole, attributes included.
				updateGraphic(id, new Graphic(point, symbol, map));
				bringToFront(id);
				targetId = id;

				if (context != null) {
					context.toCenter(point);
				}
			}
		}

	}

	/**
	 * 航行时获取boat形状
	 */
	public Polygon getBoating(Point centrepoint, double boatwid, double boatlen,double boatangle, Polygon poly) {
		// Builds an outline of 11 vertices with the bow along +y, rotates each by boatangle and
		// appends the path to the caller's poly, which is changed and returned. Width is capped at
		// half the length: width 30, length 40 gives width 20.
		double sroot = Math.sqrt(3);
		if (boatwid * 2 > boatlen) {
			boatwid = boatlen / 2;
		}
		// point1 lies length/8 beyond the bow point2, and point11 repeats point2, so the path ends
		// back at the bow.
		Point point1 = new Point(centrepoint.getX(), centrepoint.getY() + boatlen / 2 + boatlen / 8);
		Point point2 = new Point(centrepoint.getX(), centrepoint.getY() + boatlen / 2);
		Point point3 = new Point(centrepoint.getX() - boatwid / 4, centrepoint.getY() + boatlen / 2 - sroot * boatwid / 4);
		Point point4 = new Point(centrepoint.getX() - boatwid / 2, centrepoint.getY() + boatlen / 2 - sroot * boatwid / 4 - (2 + sroot) * (boatwid / 4));
		Point point5 = new Point(centrepoint.getX() - boatwid / 2, centrepoint.getY() + sroot * boatwid / 4 - boatlen / 2);
		Point point6 = new Point(centrepoint.getX() - boatwid / 4, centrepoint.getY() - boatlen / 2);
		Point point7 = new Point(centrepoint.getX() + boatwid / 4, centrepoint.getY() - boatlen / 2);
		Point point8 = new Point(centrepoint.getX() + boatwid / 2, centrepoint.getY() + sroot * boatwid / 4 - boatlen / 2);
		Point point9 = new Point(centrepoint.getX() + boatwid / 2, centrepoint.getY() + boatlen / 2 - sroot * boatwid / 4 - (2 + sroot) * (boatwid / 4));
		Point point10 = new Point(centrepoint.getX() + boatwid / 4, centrepoint.getY() + boatlen / 2 - sroot * boatwid / 4);
		Point point11 = new Point(centrepoint.getX(), centrepoint.getY() + boatlen / 2);

		// roationPoint changes the point it is given and returns a new one, so the result has to
		// be reassigned.
		point1 = roationPoint(centrepoint, point1, boatangle);
		point2 = roationPoint(centrepoint, point2, boatangle);
		point3 = roationPoint(centrepoint, point3, boatangle);
		point4 = roationPoint(centrepoint, point4, boatangle);
		point5 = roationPoint(centrepoint, point5, boatangle);
		point6 = roationPoint(centrepoint, point6, boatangle);
		point7 = roationPoint(centrepoint, point7, boatangle);
		point8 = roationPoint(centrepoint, point8, boatangle);
		point9 = roationPoint(centrepoint, point9, boatangle);
		point10 = roationPoint(centrepoint, point10, boatangle);
		point11 = roationPoint(centrepoint, point11, boatangle);
		poly.startPath(point1);
		poly.lineTo(point2);
		poly.lineTo(point3);
		poly.lineTo(point4);
		poly.lineTo(point5);
		poly.lineTo(point6);
		poly.lineTo(point7);
		poly.lineTo(point8);
		poly.lineTo(point9);
		poly.lineTo(point10);
		poly.lineTo(point11);

		return poly;
	}

	public Point roationPoint(Point centrepoint, Point point, double boatangle) {
		// Translates to the centre as origin in place, which changes the caller's point.
		point.setX(point.getX() - centrepoint.getX()); // 以centrepoint为坐标原点     
		point.setY(point.getY() - centrepoint.getY());

		double radius = Math.sqrt(Math.pow(point.getX(), 2)
				+ Math.pow(point.getY(), 2)); // 获得半径
		double angle = 0;
		Point newPoint = new Point();
		// A point on the centre returns the centrepoint object itself, not a copy.
		if (point.getX() == 0.0 && point.getY() == 0.0) {
			newPoint = centrepoint;
		} else {
			// The quadrant branches build a polar angle in [0, 2π): for (-10, 0), asin(10/10) +
			// π/2 = π.
			if (point.getX() >= 0.0 && point.getY() >= 0.0) {
				angle = Math.asin(point.getY() / radius);
			} else if (point.getX() < 0.0 && point.getY() >= 0.0) {
				angle = Math.asin((Math.abs(point.getX())) / radius)
						+ Math.PI / 2;
			} else if (point.getX() < 0.0 && point.getY() < 0.0) {
				angle = Math.asin(Math.abs(point.getY()) / radius) + Math.PI;
			} else if (point.getX() >= 0.0 && point.getY() < 0.0) {
				angle = Math.asin(point.getX() / radius) + Math.PI * 3 / 2;
			}
			// 坐标系的方向和实际的角度有差异，转换一下
			angle=Math.toRadians(Math.toDegrees(angle)-boatangle);
			// Math.round snaps the rotated offsets to whole map units before they are moved back
			// from the origin.
			newPoint.setX(Math.round(radius * Math.cos(angle)));
			newPoint.setY(Math.round(radius * Math.sin(angle)));
			newPoint.setX(newPoint.getX() + centrepoint.getX());
			newPoint.setY(newPoint.getY() + centrepoint.getY());
		}
		return newPoint;
	}
	
	/**
	 * 获取保存的MMSI号码
	 */
	@Override
	public void getaisboatMMSI(){
		try {
			// sharedPre is a field of the base layer; mode 0 is a private file. An exception only
			// prints and MMSI keeps its previous value.
			sharedPre = context.getSharedPreferences("aisBoatMMSI", 0);
			MMSI=sharedPre.getString("mmsi", "");
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
		
	/**
	 * 清空保存的MMSI号码
	 */
	public void saveaisboatMMSI(){
		sharedPre = context.getSharedPreferences("aisBoatMMSI", 0);
		// Stores an empty string with a synchronous commit instead of removing the key, which
		// getaisboatMMSI reads back as "".
		sharedPre.edit().putString("mmsi", "").commit();
	}
}
