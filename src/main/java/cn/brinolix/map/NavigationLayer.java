/*
 * Shows navigation marks fetched from the server for the visible map extent, each as a map graphic
 * with a labelled icon. requestData sends the extent and the stored user id, parses the reply into
 * Navigation objects, passes each one to HbImageUitity.getImage and hands the list to startDraw.
 * Each graphic keeps its fields as string-keyed attributes written by putAttr and read back by
 * attrToNavition. The normal and pressed symbols, the detail panel and getObject all rebuild a
 * Navigation from those attributes. The isOnMap methods find graphics by their "id" attribute,
 * with or without a fixed suffix.
 */
package cn.brinolix.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.brinolix.R;
import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.Data;
import cn.brinolix.entity.Navigation;
import cn.brinolix.utils.HbImageUitity;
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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationLayer extends NavigationGraphicLayer {

	AsyncHttpClient client = new AsyncHttpClient();

	public NavigationLayer(MapActivity context, MapView mapView) {
		super(context, mapView, RenderingMode.STATIC);
	}

	@Override
	public void requestData(RequestParams params, final Envelope envelope,
			boolean offline) {
		// Marks a load in progress. It is cleared here on failure or on an empty reply, and
		// otherwise left for the drawing step to clear.
		refreshing = true;
		  // Cancels earlier requests tied to this context first, so a slower reply for an old
		  // extent cannot start drawing after a newer request.
		  client.cancelRequests(context,true);
			RequestParams params1 = new RequestParams();
			// The server takes one query parameter, "param", holding a JSON object with the extent
			// bounds as strings and the user id. A missing userid preference sends an empty
			// string.
			JSONObject jo=new JSONObject();
			try {
				// maxx and maxy come from the upper-right corner, and minx and miny from the
				// lower-left, in the envelope's own coordinate units.
				jo.put("maxx", envelope.getUpperRight().getX()+"");
				 jo.put("minx", envelope.getLowerLeft().getX()+"");
				 jo.put("miny", envelope.getLowerLeft().getY()+"");
				 jo.put("maxy", envelope.getUpperRight().getY()+"");
				 jo.put("userid", spf.getString("userid", ""));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params1.put("param",jo.toString());
			client.get(context, Constant.GetHb, params1,new AsyncHttpResponseHandler() {
				 @Override
				 public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					// Decodes the body with the platform default charset. A body Gson cannot parse
					// leaves data null, which is then handled like an empty list.
					String content = new String(responseBody);
					
					Gson gson = new Gson();
					Type type  =  new TypeToken<Data<Navigation>>(){}.getType();
					Data<Navigation> data = null;
					try {
						data = gson.fromJson(content, type);
					} catch (JsonParseException e) {
						e.printStackTrace();
					}
					// Clearing refreshing on an empty or missing list allows a later refresh.
					// currentEnvelope is left as is.
					List<Navigation> list= data != null ? (List<Navigation>) data.data : null;
					if (list == null||list.size()==0) {
						refreshing = false;
						return;
					}
					// Every mark goes through HbImageUitity.getImage before drawing, and startDraw
					// receives the same envelope that was requested.
					for (int i = 0; i < list.size(); i++) {
						Navigation na=list.get(i);
						HbImageUitity.getImage(na);
					}
					startDraw(list,envelope);
			 }
			 
					
			 @Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Clearing currentEnvelope makes the next extent check request data again, even if
				// the view has not moved.
				currentEnvelope = null;
				refreshing = false;

			}
			
			});
	}

	@Override
	public boolean showLayer() {
		// The layer is shown only when the navigation preference is on and MapActivity.track is
		// false.
		return SharePrefrenceUtil.getNavigation(context) && !MapActivity.track;
	}

	@Override
	public List<Graphic> getGraphicList(List list) {
		// Returns a fresh empty list whatever is passed in. In the base draw, an empty list makes
		// getShouldAdd clear the layer when it already has graphics, and otherwise adds nothing.
		List<Graphic> listGr = new ArrayList<Graphic>();
		return listGr;
	}

	@Override
	public List<Graphic> getShouldAddGraphicList(List<Graphic> listGr,
			List<Graphic> graphicOnLayer) {
		return getShouldAdd(listGr, graphicOnLayer);
	}

	@Override
	public void putAttr(Navigation navigation, Map<String, Object> map,
			String zdlistStr,String tempName) {
		// These keys must match the ones read by attrToNavition, showSelf and isOnMap. Coordinates
		// are stored as strings, and a null yqrbjdj or bjlx becomes "", so showSelf's String casts
		// read an empty string rather than null.
		map.put("id", navigation.getHbid());
		map.put("hbname", navigation.getHbname());
		map.put("lat", navigation.getLat() + "");
		map.put("lon", navigation.getLon() + "");
		map.put("img", navigation.getImg());
		map.put("zdlistStr", zdlistStr);
		if (navigation.getYqrbjdj() == null) {
			map.put("yqrbjdj", "");
		} else {
			map.put("yqrbjdj", navigation.getYqrbjdj());
		}
		map.put("sfcsbj", navigation.isSfcsbj());
		if (navigation.getBjlx() == null) {
			map.put("bjlx", "");
		} else {
			map.put("bjlx", navigation.getBjlx());
		}
		map.put("tempName", tempName);
	}
	/**
	 * Restores only id, name, coordinates, image, zdlistStr and tempName. sfcsbj, bjlx and yqrbjdj
	 * stay unset and are filled in by showSelf. Lat and lon share one try, so a lat of "abc" skips
	 * both setLat and setLon and leaves both at their defaults.
	 */
	public static Navigation attrToNavition(Map<String, Object> attrs){
		Navigation navigation = new Navigation();
		navigation.setHbid((String) attrs.get("id"));
		navigation.setHbname((String) attrs.get("hbname"));
		try {
			navigation.setLat(Double.parseDouble(attrs.get("lat").toString()));
			navigation.setLon(Double.parseDouble(attrs.get("lon").toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		navigation.setImg((String) attrs.get("img"));
		navigation.setZdlistStr((String) attrs.get("zdlistStr"));
		navigation.setTempName((String) attrs.get("tempName"));
		return navigation;
	}
	@Override
	public BitmapDrawable getBmpDraw(Map<String, Object> attrs) {
		Navigation navigation = attrToNavition(attrs);
		// getImageId2 returns 0 when no icon is found, and the default azcbz drawable is used
		// instead. TextPicSymobel then draws the name together with that icon into one bitmap.
		int resID = ImageTool.getImageId2(context, navigation.getImg(),
				navigation);
		if (resID == 0) {
			resID = R.drawable.azcbz;
		}
		Bitmap bmp = SymbolUtil.TextPicSymobel(context, navigation.getHbname(),
				resID);
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		return bmpDraw;
	}

	@Override
	public BitmapDrawable getBmpDrawPress(Map<String, Object> attrs) {
		Navigation navigation = attrToNavition(attrs);
		int resID = ImageTool.getImageId2(context, navigation.getImg(),
				navigation);
		if (resID == 0) {
			resID = R.drawable.azcbz;
		}
		Bitmap bmp = SymbolUtil.TextPicSymobel(context, navigation.getHbname(),
				resID);
		// Builds the same symbol as getBmpDraw, then passes it through combinateFrame to give the
		// framed look of a selected graphic.
		bmp = ImageTool.combinateFrame(bmp);

		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		return bmpDraw;

	}

	@Override
	public void showSelf(Map<String, Object> attrs) {
		// Fills in the fields attrToNavition does not restore before handing the Navigation to the
		// bottom panel. sfcsbj is read back as the Boolean that putAttr stored.
		Navigation navation = attrToNavition(attrs);
		navation.setZdlistStr((String) attrs.get("zdlistStr"));

		navation.setBjlx((String) attrs.get("bjlx"));
		navation.setSfcsbj((Boolean) attrs.get("sfcsbj"));
		navation.setYqrbjdj((String) attrs.get("yqrbjdj"));
		
		context.showBottom(navation);
	}

	@Override
	public void dissmissSelf() {
		// Hides the navigation window and removes the name layout added through getHbBmpPres.
		context.managerSelf(R.id.navigationWindow, false);
		context.removeHbPreslayout();
	}

	@Override
	public Graphic getSingleGraphic(Object obj, boolean show) {
		Navigation navigation = (Navigation) obj;

		// Projects the mark's longitude and latitude into the spatial reference Constant.wkid.
		// Every graphic built here gets the fixed tempName "航标".
		Point point = (Point) GeometryEngine.project(navigation.getLon(),
				navigation.getLat(),
				SpatialReference.create(Constant.wkid));
		Map<String, Object> map = new HashMap<String, Object>();
		putAttr(navigation, map, navigation.getZdlistStr(), "航标");
		int resID = ImageTool.getImageId2(context, navigation.getImg(),
				navigation);
		if (resID == 0) {
			resID = R.drawable.azcbz;
		}

		Bitmap bmp = SymbolUtil.TextPicSymobel(context, navigation.getHbname(),
				resID);

		// When show is true, the graphic gets the framed symbol used for a selected mark;
		// otherwise it gets the plain one.
		if (show) {
			bmp = ImageTool.combinateFrame(bmp);
		}
		BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
		PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
		Graphic gr = new Graphic(point, symbol, map);
		return gr;
	}

	@Override
	public int isOnMap(Object obj) {
		// Returns the uid of the first graphic whose "id" attribute equals the mark's hbid, or -1
		// if there is none. Null graphics are skipped, and null or empty ids never match. For hbid
		// "A1", a graphic with id "A1" matches.
		int id = -1;
		int[] ids = getGraphicIDs();
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				Graphic gr = getGraphic(ids[i]);
				if (gr == null) {
					continue;
				}
				String grHBID = (String) gr.getAttributeValue("id");
				String gcHBID = ((Navigation) obj).getHbid();
				if (grHBID != null && gcHBID != null && !grHBID.equals("")
						&& grHBID.equals(gcHBID)) {
					id = ids[i];
					break;
				}
			}
		}
		return id;
	}

	@Override
	public int isOnMapHbZd(Object obj) {
		int id = -1;
		int[] ids = getGraphicIDs();
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				Graphic gr = getGraphic(ids[i]);
				if (gr == null) {
					continue;
				}
				String grHBID = (String) gr.getAttributeValue("id");
				// Looks for a companion graphic whose id is the hbid plus the literal suffix "終端".
				// With a null hbid the key becomes "null終端", so the null check on gcHBID never
				// fails here.
				String gcHBID = ((Navigation) obj).getHbid() + "终端";
				if (grHBID != null && gcHBID != null && !grHBID.equals("")
						&& grHBID.equals(gcHBID)) {
					id = ids[i];
					break;
				}
			}
		}
		return id;
	}
	@Override
	public int isOnMapHbZdLine(Object obj) {
		int id = -1;
		int[] ids = getGraphicIDs();
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				Graphic gr = getGraphic(ids[i]);
				if (gr == null) {
					continue;
				}
				String grHBID = (String) gr.getAttributeValue("id");
				// The same search with the suffix "连线": hbid "A1" matches a graphic with id
				// "A1连线".
				String gcHBID = ((Navigation) obj).getHbid() + "连线";
				if (grHBID != null && gcHBID != null && !grHBID.equals("")
						&& grHBID.equals(gcHBID)) {
					id = ids[i];
					break;
				}
			}
		}
		return id;
	}
	@Override
	public Object getObject(Graphic graphic) {
		// The returned Navigation lacks sfcsbj, bjlx and yqrbjdj, because attrToNavition does not
		// read them.
		Map<String, Object> attrs = graphic.getAttributes();
		return attrToNavition(attrs);
	}

	@Override
	public void getHbBmpPres(Point point, String hbname) {
		context.addHblayout(point, hbname);
	}
}
