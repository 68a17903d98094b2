/*
 * Draws navigation-mark markers from XnhbalarmEntity objects, drawn in STATIC rendering mode
 * through the XnhbBaseGraphicLayer base. The layer fetches nothing itself: requestData does
 * nothing and getGraphicList always returns an empty list. Its graphics come from getSingleGraphic
 * on supplied entities. putAttr stores id, name, coordinates and image name in each graphic's
 * attributes. attrToNavition reads all of them back except the id for the icon, the bottom panel
 * and getObject. showLayer always returns true, so the layer's switch setting is not consulted
 * here.
 */
package cn.brinolix.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.brinolix.R;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.XnhbalarmEntity;
import cn.brinolix.utils.ImageTool;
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

public class XnNavigationLayer extends XnhbBaseGraphicLayer {

	public XnNavigationLayer(MapActivity context, MapView mapView) {
		super(context, mapView, GraphicsLayer.RenderingMode.STATIC);
	}

	@Override
	public void requestData(RequestParams params, Envelope envelope, boolean offline) {
	}

	@Override
	public boolean showLayer() {
		return true;
	}

	@Override
	public List<Graphic> getGraphicList(List list) {
		List<Graphic> listGr = new ArrayList<Graphic>();
		return listGr;
	}

	@Override
	public List<Graphic> getShouldAddGraphicList(List<Graphic> listGr, List<Graphic> graphicOnLayer) {
		// 得到的应该显示的Graphic列表与图层上的Graphic直接去重，得到不在图层上面的，也就是图层上应该要添加的图
		return getShouldAdd(listGr, graphicOnLayer);
	}

	/**
	 * 自定义的属性转为属性表
	 * 
	 * @param xnhb
	 * @param map
	 */
	public void putAttr(XnhbalarmEntity xnhb, Map<String, Object> map) {
		// The id is stored but attrToNavition does not read it back, so it only serves isOnMap
		// matching.
		map.put("id", xnhb.getId());
		map.put("name", xnhb.getName());
		map.put("wd84", xnhb.getWd84());
		map.put("jd84", xnhb.getJd84());
		map.put("img", xnhb.getImg());
	}

	/**
	 * 属性表转为自定义的属性结构
	 * 
	 * @param attrs
	 * @return
	 */
	public static XnhbalarmEntity attrToNavition(Map<String, Object> attrs) {
		XnhbalarmEntity xnhb = new XnhbalarmEntity();
		xnhb.setName((String) attrs.get("name"));
		try {
			// Coordinates go through toString inside the try; a missing key prints the trace and
			// leaves them unset, while name and img are cast and may stay null.
			xnhb.setWd84(attrs.get("wd84").toString());
			xnhb.setJd84(attrs.get("jd84").toString());
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		xnhb.setImg((String) attrs.get("img"));
		return xnhb;
	}

	@Override
	public BitmapDrawable getBmpDraw(Map<String, Object> attrs) {
		XnhbalarmEntity xnhb = attrToNavition(attrs);
		// 将从属性表获取得数据显示在PIC上
		int resID;
		// A non-empty image name picks its icon through ImageTool.getXnhbImageId; an empty one
		// falls back to R.drawable.xnhb.
		if (!xnhb.getImg().equals("")) {
			resID = ImageTool.getXnhbImageId(context, xnhb.getImg());
		} else {
			resID = R.drawable.xnhb;
		}
		Bitmap bmp = SymbolUtil.TextPicXnHbSymobel(context, xnhb.getName(), resID);
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		return bmpDraw;
	}

	@Override
	public BitmapDrawable getBmpDrawPress(Map<String, Object> attrs) {
		XnhbalarmEntity xnhb = attrToNavition(attrs);
		// 将从属性表获取得数据显示在PIC上
		int resID;
		if (!xnhb.getImg().equals("")) {
			resID = ImageTool.getXnhbImageId(context, xnhb.getImg());
		} else {
			resID = R.drawable.xnhb;
		}
		Bitmap bmp = SymbolUtil.TextPicXnHbSymobel(context, xnhb.getName(), resID);
		// The pressed picture is the normal one with a frame added.
		bmp = ImageTool.combinateFrame(bmp);
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		return bmpDraw;
	}

	@Override
	public void showSelf(Map<String, Object> attrs) {
		// 这里对气泡的内容进行赋值
		XnhbalarmEntity xnhb = attrToNavition(attrs);
		context.showBottom(xnhb);
	}

	@Override
	public void dissmissSelf() {
		context.managerSelf(R.id.navigationWindow, false);
	}

	// 将自己的数据表转为Graphic
	@Override
	public Graphic getSingleGraphic(Object obj, boolean show) {
		XnhbalarmEntity xnhb = (XnhbalarmEntity) obj;
		// jd84 is parsed as x and wd84 as y; text that is not a number throws
		// NumberFormatException.
		Point point = (Point) GeometryEngine.project(Double.parseDouble(xnhb.getJd84()),
				Double.parseDouble(xnhb.getWd84()), SpatialReference.create(Constant.wkid));
		// 属性表
		Map<String, Object> map = new HashMap<String, Object>();
		putAttr(xnhb, map);
		PictureMarkerSymbol symbol;
		BitmapDrawable bmpDraw;
		Bitmap bmp;
		// 将从属性表获取得数据显示在PIC上
		int resID;
		if (!xnhb.getImg().equals("")) {
			resID = ImageTool.getXnhbImageId(context, xnhb.getImg());
		} else {
			resID = R.drawable.xnhb;
		}
		// Uses TextPicSymobel here, while getBmpDraw and getBmpDrawPress use TextPicXnHbSymobel
		// for the same entity.
		bmp = SymbolUtil.TextPicSymobel(context, xnhb.getName(), resID);
		if (show) {
			bmp = ImageTool.combinateFrame(bmp);
		}
		bmpDraw = new BitmapDrawable(bmp);
		symbol = new PictureMarkerSymbol(bmpDraw);

		Graphic gr = new Graphic(point, symbol, map);

		return gr;
	}


	/**
	 * 判断该Graphic是否在地图上
	 * 
	 * @param obj
	 *            自己的数据类
	 * @return 图层上对应Graphic的id，不存在时为-1
	 */
	@Override
	public int isOnMap(Object obj) {
		int id = -1;
		int[] ids = getGraphicIDs();
		if (ids == null || ids.length <= 0) {
			return id;
		}
		for (int i = 0; i < ids.length; i++) {
			Graphic gr = getGraphic(ids[i]);
			if (gr == null) {
				continue;
			}
			String grHBID = (String) gr.getAttributeValue("id");
			String gcHBID = ((Navigation) obj).getHbid();
			// Graphics with a null or empty "id" attribute are skipped, so the first non-empty
			// exact match wins.
			if (grHBID != null && gcHBID != null && !grHBID.equals("")) {
				if (grHBID.equals(gcHBID)) {
					id = ids[i];
					return id;
				}
			}
		}
		return id;
	}

	/**
	 * 根据Graphic的属性表将其转为自己的数据形式
	 * 
	 * @param graphic
	 *            图层上的Graphic
	 * @return 转换后的数据
	 */
	@Override
	public Object getObject(Graphic graphic) {
		Map<String, Object> attrs = graphic.getAttributes();
		return attrToNavition(attrs);
	}

}
