/*
 * A layer of HbzdEntity markers that makes no requests of its own, so its graphics come from
 * entities passed to getGraphicList or getSingleGraphic. Each entity becomes a point projected to
 * Constant.wkid with a text icon from SymbolUtil, and putAttr copies its fields into the attribute
 * map. attrToNavition reads those fields back to build icons, the bottom panel and getObject
 * results. Visibility follows SharePrefrenceUtil.getMAPPIER.
 */
package cn.brinolix.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.brinolix.R;
import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.HbzdEntity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.utils.ImageTool;
import cn.brinolix.utils.SharePrefrenceUtil;
import cn.brinolix.utils.SymbolUtil;

import com.esri.android.map.GraphicsLayer;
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

/**站点图层*/
public class ZdGraphicsLayer extends BaseGraphicLayer{
	
	
	AsyncHttpClient client;

	public ZdGraphicsLayer(MapActivity context,MapView mapView) {
		super(context, mapView,GraphicsLayer.RenderingMode.STATIC);
		client=new AsyncHttpClient();
	}

	@Override
	public void requestData(RequestParams params,Envelope envelope,boolean offline) {//不请求数据
	}

	@Override
	public boolean showLayer() {
		return SharePrefrenceUtil.getMAPPIER(context);
	}

	@Override
	public List<Graphic> getGraphicList(List list) {
		List<Graphic> listGr=new ArrayList<Graphic>();
		for (int i = 0; i < list.size(); i++) {
			HbzdEntity zd=(HbzdEntity) list.get(i);
			Point point = (Point) GeometryEngine.project(zd.getLon(), zd.getLat(), SpatialReference.create(Constant.wkid));
			
			Map<String, Object> map = new HashMap<String, Object>();
			putAttr(zd, map);
			Bitmap bmp=null;
			bmp=SymbolUtil.TextPicSymobel(context, zd.getZdxlh(),R.drawable.zd_icon);
			if(bmp!=null){
				BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
				PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
				Graphic gr=new Graphic(point, symbol, map);
				listGr.add(gr);
			}
			
		}
		return listGr;
	}

	@Override
	public List<Graphic> getShouldAddGraphicList(List<Graphic> listGr, List<Graphic> graphicOnLayer) {
		return getShouldAdd(listGr, graphicOnLayer);
	}

	public void putAttr(HbzdEntity zd,Map<String, Object> map){
		// The id key, which getShouldAdd matches on, holds the same value as zdxlh. lat and lon
		// are stored as strings and parsed back in attrToNavition.
		map.put("id", zd.getZdxlh());
		map.put("zdxlh", zd.getZdxlh());
		map.put("lat", zd.getLat()+"");
		map.put("lon", zd.getLon()+"");
		map.put("lasttime", zd.getLasttime());
		map.put("dcdy", zd.getDcdy());
		map.put("gzzt", zd.getGzzt());
		map.put("gzdl", zd.getGzdl());
		map.put("wymx", zd.getWymx());
	}
	
	/**
	 * Missing or unparsable lat and lon values are left unset by this method after the error is
	 * printed. The other fields are cast straight to String.
	 */
	public static HbzdEntity attrToNavition(Map<String,Object> map){
		HbzdEntity zd=new HbzdEntity();
		zd.setZdxlh((String) map.get("zdxlh"));
		try {
			zd.setLat(Double.parseDouble(map.get("lat").toString()));
			zd.setLon(Double.parseDouble(map.get("lon").toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		zd.setDcdy((String) map.get("dcdy"));
		zd.setLasttime((String) map.get("lasttime"));
		zd.setGzzt((String) map.get("gzzt"));
		zd.setGzdl((String) map.get("gzdl"));
		zd.setWymx((String) map.get("wymx"));
		return zd;
	}
	
	
	
	@Override
	public BitmapDrawable getBmpDraw(Map<String, Object> map) {
		HbzdEntity zd = ZdGraphicsLayer.attrToNavition(map);
		Bitmap bmp=SymbolUtil.TextPicSymobel(context, zd.getZdxlh(), R.drawable.zd_icon);
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		return bmpDraw;
	}
	
	
	@Override
	public BitmapDrawable getBmpDrawPress(Map<String, Object> map){
		HbzdEntity zd = ZdGraphicsLayer.attrToNavition(map);
		Bitmap bmp=SymbolUtil.TextPicSymobel(context, zd.getZdxlh(), R.drawable.pier_icon);
		bmp=ImageTool.combinateFrame(bmp);
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		return bmpDraw;
	}

	@Override
	public void showSelf(Map<String, Object> map) {
		HbzdEntity zdgation = ZdGraphicsLayer.attrToNavition(map);
		context.showBottom(zdgation);
	}

	@Override
	public void dissmissSelf() {
		context.managerSelf(R.id.zdWindow, false);
	}

	@Override
	public Graphic getSingleGraphic(Object object,boolean isPress) {
		HbzdEntity zd=(HbzdEntity) object;
		Point point = (Point) GeometryEngine.project(zd.getLon(), zd.getLat(), SpatialReference.create(Constant.wkid));
		Map<String, Object> map = new HashMap<String, Object>();
		putAttr(zd, map);
		Bitmap bmp=SymbolUtil.TextPicSymobel(context, zd.getZdxlh(),R.drawable.zd_icon);
		
		if (isPress) {
			bmp = ImageTool.combinateFrame(bmp);
		}
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
		Graphic gr = new Graphic(point, symbol, map);
		return gr;
	}

	@Override
	public int isOnMap(Object object) {
		int id = -1;
		int[] ids = getGraphicIDs();
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				Graphic gr = getGraphic(ids[i]);
				if (gr != null) {
					String grHBID = (String) gr.getAttributeValue("id");
					String gcHBID = ((Navigation)object).getHbid();
					if (grHBID != null&&gcHBID != null&&!grHBID.equals("")&&grHBID.equals(gcHBID)) {
						id = ids[i];
						break;
					}
				}
			}
		}
		return id;
	}

	@Override
	public Object getObject(Graphic gr) {
		Map<String, Object> map=gr.getAttributes();
		HbzdEntity zd=ZdGraphicsLayer.attrToNavition(map);
		return zd;
	}

}
