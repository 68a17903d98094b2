/*
 * Shows water-level stations as labelled picture markers on the map and lets the user select them.
 * getServiceData fetches the station list over HTTP and hands it to startDraw. getGraphicList and
 * getSingleGraphic turn each WaterStation into a Graphic. That Graphic carries an attribute map
 * built by putAttr, and attrToStation rebuilds the station from that map for drawing, selection
 * and the bottom panel. control shows or hides the layer from the saved switch and the map scale.
 * The SWZMC station name is the key used to match stations already on the layer.
 */
package cn.brinolix.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.brinolix.R;
import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.utils.ImageTool;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.SymbolUtil;

import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 放置站信息的图层
 * 
 */
public class StationLayer extends StationBaseGraphicLayer {

	MapActivity context;
	AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Holds the last drawable built by getBmpDraw or getBmpDrawPress; with null attrs those
	 * methods return this earlier value, or null if none was built yet.
	 */
	BitmapDrawable bmpDraw;
	/** 超过该比例尺时隐藏图层 */
	public static final float Station_SCALE = 4622324.4375F;

	public StationLayer(MapActivity context, MapView mapView) {
		super(context, mapView);
		layerShowScale = Station_SCALE;
		this.context = context;
	}

	@Override
	public void control() {
		// If the map is not loaded yet, nothing changes while the switch is on.
		if (showLayer()) {
			if (mapView.isLoaded()) {
				double scale = mapView.getScale();
				// The scale is a denominator, so larger means zoomed out: at 1:9,000,000 the layer
				// is hidden and cleared, at 1:2,000,000 it shows.
				if (scale > layerShowScale) {
					setVisible(false);
					reset();
				} else {
					setVisible(true);
				}
			}
		} else {
			setVisible(false);
			reset();
		}
	}

	@Override
	public int isOnMap(Object obj) {
		int id = -1;
		int[] ids = getGraphicIDs();
		if (ids == null || ids.length <= 0) {
			return id;
		}
		// Returns the graphic ID of the first graphic whose SWZMC equals the station's name; empty
		// or null names never match, giving -1.
		for (int i = 0; i < ids.length; i++) {
			Graphic gr = getGraphic(ids[i]);
			if (gr == null) {
				continue;
			}
			String str_name = (String) gr.getAttributeValue("SWZMC");
			String gc_name = ((WaterStation) obj).getSWZMC();
			if (str_name != null && gc_name != null && str_name.equals(gc_name) && !str_name.equals("")) {
				id = ids[i];
				return id;
			}
		}
		return id;
	}

	@Override
	public Graphic getSingleGraphic(Object obj, boolean show) {
		WaterStation myPoint = (WaterStation) obj;
		// JD is passed as x and WD as y, then projected into the map's Constant.wkid reference.
		Point point = (Point) GeometryEngine.project(myPoint.getJD(), myPoint.getWD(),
				SpatialReference.create(Constant.wkid));
		// 属性表
		Map<String, Object> map = new HashMap<String, Object>();
		putAttr(myPoint, map);
		BitmapDrawable bmp;
		// A true show flag selects the framed (pressed) picture used for the selected station.
		if (show) {
			bmp = getBmpDrawPress(map);
		} else {
			bmp = getBmpDraw(map);
		}

		PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmp);
		Graphic gr = new Graphic(point, symbol, map);

		return gr;
	}

	@Override
	public void requestData(RequestParams params, Envelope envelope, boolean offline) {
		// Loading here goes through getServiceData and managerData instead of the envelope
		// request.
		return;
	}

	@Override
	public boolean showLayer() {
		return SharePrefrenceUtil.getSw(context);
	}

	@Override
	public List<Graphic> getGraphicList(List list) {
		List<Graphic> listGr = new ArrayList<Graphic>();
		for (int i = 0; i < list.size(); i++) {
			WaterStation bz = (WaterStation) list.get(i);
			// Stations with a latitude or longitude of zero or below, including unset values of 0,
			// are left off the map.
			if (bz.getWD() > 0 && bz.getJD() > 0) {
				Point point = (Point) GeometryEngine.project(bz.getJD(), bz.getWD(),
						SpatialReference.create(Constant.wkid));
				Map<String, Object> map = new HashMap<String, Object>();
				putAttr(bz, map);
				PictureMarkerSymbol symbol = new PictureMarkerSymbol(getBmpDraw(map));
				Graphic gr = new Graphic(point, symbol, map);
				listGr.add(gr);
			}
		}
		return listGr;
	}

	@Override
	public List<Graphic> getShouldAddGraphicList(List<Graphic> listGr, List<Graphic> graphicOnLayer) {
		List<Graphic> shouldAdd = new ArrayList<Graphic>();
		for (int i = 0; i < listGr.size(); i++) {
			Graphic gr = listGr.get(i);
			String _id = (String) gr.getAttributeValue("SWZMC");
			// On an empty layer every new graphic is added.
			if (graphicOnLayer.size() > 0) {
				for (int j = 0; j < graphicOnLayer.size(); j++) {
					String gc_id = (String) graphicOnLayer.get(j).getAttributeValue("SWZMC");
					if (_id != null && gc_id != null) {
						// A name match breaks before the last-index check below, so matched
						// graphics are never added. Example: with A and B on the layer, C misses
						// at j=0 and j=1 and is added at j=1, while B matches at j=1 and is
						// skipped.
						if (_id.equals(gc_id)) {
							break;
						}
					}
					if (j == graphicOnLayer.size() - 1) {
						shouldAdd.add(gr);
					}
				}
			} else {
				shouldAdd.add(gr);
			}
		}
		return shouldAdd;
	}

	@Override
	public BitmapDrawable getBmpDraw(Map<String, Object> attrs) {
		if (attrs != null) {
			// 根据自己的属性结构，将属性表转换为自己定义的数据结构
			WaterStation ws = attrToStation(attrs);
			// 将从属性表获取得数据显示在PIC上
			Bitmap bmp;
			// Names containing "人工" get the rgswz icon; all others get nlswz.
			if (ws.getSWZMC().contains("人工")) {
				bmp = SymbolUtil.TextPicSwzSymobel(context, ws.getSWZMC(), R.drawable.rgswz);
			} else {
				bmp = SymbolUtil.TextPicSwzSymobel(context, ws.getSWZMC(), R.drawable.nlswz);
			}
			bmpDraw = new BitmapDrawable(bmp);
		}
		return bmpDraw;
	}

	@Override
	public BitmapDrawable getBmpDrawPress(Map<String, Object> attrs) {
		if (attrs != null) {
			// 根据自己的属性结构，将属性表转换为自己定义的数据结构
			WaterStation ws = attrToStation(attrs);
			// 将从属性表获取得数据显示在PIC上
			Bitmap bmp;
			if (ws.getSWZMC().contains("人工")) {
				bmp = SymbolUtil.TextPicSwzSymobel(context, ws.getSWZMC(), R.drawable.rgswz);
			} else {
				bmp = SymbolUtil.TextPicSwzSymobel(context, ws.getSWZMC(), R.drawable.nlswz);
			}
			// Same picture as getBmpDraw with a frame drawn around it.
			bmp = ImageTool.combinateFrame(bmp);
			bmpDraw = new BitmapDrawable(bmp);
		}
		return bmpDraw;
	}

	@Override
	public void showSelf(Map<String, Object> attrs) {
		WaterStation ws = attrToStation(attrs);
		// Sets the type again straight from the map; a missing "type" key throws here even though
		// attrToStation caught it.
		ws.setType(attrs.get("type").toString());
		context.showBottom(ws);
	}

	@Override
	public void dissmissSelf() {
		context.managerSelf(R.id.stationWindow, false);
	}

	@Override
	public Object getObject(Graphic graphic) {
		Map<String, Object> attrs = graphic.getAttributes();
		return attrToStation(attrs);
	}

	/**
	 * 自定义的属性转为属性表
	 * 
	 * @param ws
	 * @param map
	 */
	public void putAttr(WaterStation ws, Map<String, Object> map) {
		map.put("SWZMC", ws.getSWZMC());
		map.put("JM", ws.JM);
		// Numbers and times are stored as text through string concatenation, a null value becoming
		// the text "null". attrToStation parses them back.
		map.put("JD", ws.getJD() + "");
		map.put("WD", ws.getWD() + "");
		map.put("FBSJ", ws.getFBSJ() + "");
		map.put("SWSJ", ws.getSWSJ() + "");
		map.put("SWZID", ws.getSWZID());
		map.put("zdid", ws.getZdid());
		map.put("type", ws.getType());
	}

	/**
	 * 属性表转为自定义的属性结构
	 * 
	 * @param map
	 * @return
	 */
	public WaterStation attrToStation(Map<String, Object> map) {
		WaterStation ws = new WaterStation();
		// SWZMC and JM are read outside the try, so a missing key throws to the caller.
		ws.setSWZMC(map.get("SWZMC").toString());
		ws.JM = map.get("JM").toString();
		// A missing key or bad number here prints the trace and returns the station with the
		// remaining fields unset.
		try {
			String lat = map.get("JD").toString();
			String lng = map.get("WD").toString();
			ws.setJD(Double.parseDouble(lat));
			ws.setWD(Double.parseDouble(lng));
			ws.setFBSJ(map.get("FBSJ").toString());// 发布时间
			ws.setSWSJ(map.get("SWSJ").toString());// 水位时间
			ws.setSWZID(map.get("SWZID").toString());
			ws.setZdid(map.get("zdid").toString());
			ws.setType(map.get("type").toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ws;
	}

	// 返回一组数据
	public void getServiceData() {
		final RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			// Asks for the whole box from 0 to 180 in x and 0 to 90 in y, so one request returns
			// the full list.
			jo.put("maxx", "180");
			jo.put("minx", "0");
			jo.put("maxy", "90");
			jo.put("miny", "0");
			jo.put("userid", spf.getString("userid", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", jo.toString());
		// Cancels requests still pending for this context, so only the newest response draws.
		client.cancelRequests(context, true);
		client.get(context, Constant.SDList, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				List<WaterStation> list = WaterStation.getListWaterStation(content, StationLayer.this.context, false);
				if (list != null) {
					startDraw(list, null);
				} else {
					// Clearing currentEnvelope and refreshing lets a later refresh start again
					// after an empty or failed response.
					currentEnvelope = null;
					refreshing = false;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				currentEnvelope = null;
				refreshing = false;
			}
		});
	}

	public void managerData(AsyncHttpClient client, Context context) {
		// Both parameters are unused; the field client and the layer's own context are used.
		getServiceData();
	}
}
