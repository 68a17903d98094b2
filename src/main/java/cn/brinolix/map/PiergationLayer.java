/*
 * Shows piers as picture markers on an ArcGIS graphics layer. requestData sends the bounds of the
 * requested extent and the stored user id to the pier endpoint. It parses the JSON reply with Gson
 * into Pier entries and passes them to startDraw. A failed request or an empty parse clears
 * currentEnvelope and refreshing, so the extent is not treated as loaded. Each Pier becomes a
 * Graphic whose attribute map (name, lat, lon, time, dept) is the only link back to the pier.
 * attrToNavition rebuilds a Pier from that map for the icons, the bottom panel and getObject, and
 * isOnMap matches piers on the layer by name.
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
import cn.brinolix.entity.Pier;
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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PiergationLayer extends PierBaseGraphicLayer {
    /**
     * One client serves every request, so cancelRequests(context, true) in requestData can abort a
     * request this client started earlier for the same context before a new one is sent.
     */
    AsyncHttpClient client = new AsyncHttpClient();

    public PiergationLayer(MapActivity context, MapView mapView) {
        super(context, mapView, GraphicsLayer.RenderingMode.STATIC);
    }


    // 按当前地图范围请求码头数据
    @Override
    public void requestData(final RequestParams params, final Envelope envelope, boolean isOffLine) {
        // Marks a load as in progress. Both failure branches below clear it; on success it stays
        // set for the drawing step.
        refreshing = true;
        client.cancelRequests(context, true);
        RequestParams params1 = new RequestParams();
        JSONObject jo = new JSONObject();
        try {
            // Each bound is turned into a string by concatenation, e.g. 121.5 becomes "121.5". The
            // whole object then goes as one JSON-encoded "param" value.
            jo.put("maxx", envelope.getXMax() + "");
            jo.put("minx", envelope.getXMin() + "");
            jo.put("maxy", envelope.getYMax() + "");
            jo.put("miny", envelope.getYMin() + "");
            // When no userid is stored, the key is still sent, with an empty string as its value.
            jo.put("userid", spf.getString("userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params1.put("param", jo.toString());
        client.get(context, Constant.GetPier, params1,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset.
                        String content = new String(responseBody);
                        Gson gson = new Gson();
                        Data<Pier> data = null;
                        try {
                            // The TypeToken keeps the generic Pier type, so Gson fills data.data
                            // with Pier objects. Malformed JSON is only logged and leaves data
                            // null.
                            data = gson.fromJson(content, new TypeToken<Data<Pier>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // A null body or a null list counts as failure. An empty list still goes
                        // to startDraw along with the requested envelope.
                        List<? extends Pier> list = data != null ? data.data : null;
                        if (list != null) {
                            startDraw(list, envelope);
                        } else {
                            // Clearing the stored extent means the next extent check asks for data
                            // again.
                            currentEnvelope = null;
                            refreshing = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        currentEnvelope = null;
                        refreshing = false;
                    }
                });

    }

    @Override
    public boolean showLayer() {
        // Whether piers are shown comes from a stored map preference, read again on each call.
        return SharePrefrenceUtil.getMAPPIER(context);
    }


    @Override
    public List<Graphic> getGraphicList(List list) {
        List<Graphic> listGr = new ArrayList<Graphic>();
        for (int i = 0; i < list.size(); i++) {
            Pier pier = (Pier) list.get(i);
            // 创建一个点
            Point point = (Point) GeometryEngine.project(pier.getLon(), pier.getLat(), SpatialReference.create(Constant.wkid));
            Map<String, Object> map = new HashMap<String, Object>();
            putAttr(pier, map);
            int resID = R.drawable.pier_icon;
            // The marker bitmap is built from the pier name and the pier_icon resource.
            Bitmap bmp = SymbolUtil.TextPicPierSymobel(context, pier.getName(), resID);
            if (bmp != null) {
                BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
                // 初始化默认显示样式
                PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmpDraw);
                // 初始化图形
                Graphic gr = new Graphic(point, symbol, map);
                // 将图形添加到图形的集合里面
                listGr.add(gr);
            }
        }
        return listGr;
    }

    @Override
    public List<Graphic> getShouldAddGraphicList(List<Graphic> listGr, List<Graphic> graphicOnLayer) {
        return getShouldAdd(listGr, graphicOnLayer);
    }


    /**
     * Writes the same five attributes as putAttr. The ids argument does not affect what is
     * written.
     */
    public void putZdAttr(Pier pier, Map<String, Object> map, int ids) {
        map.put("piername", pier.getName());
        map.put("lat", pier.getLat()+ "");
        map.put("lon", pier.getLon()+ "");
        map.put("time", pier.getTime());
        map.put("deptname", pier.getDept());
    }


    /**
     * lat and lon are stored as strings, e.g. 31.2 becomes "31.2", and attrToNavition parses them
     * back. "piername" is the key that isOnMap matches on.
     */
    public void putAttr(Pier pier, Map<String, Object> map) {
        map.put("piername", pier.getName());
        map.put("lat", pier.getLat()+ "");
        map.put("lon", pier.getLon()+ "");
        map.put("time", pier.getTime());
        map.put("deptname", pier.getDept());
    }

    /**
     * Reverses putAttr. lat and lon share one try block, so a missing or non-numeric lat also
     * leaves lon unset. Name, time and dept are cast directly and are null when absent.
     */
    public static Pier attrToNavition(Map<String, Object> attrs) {
        Pier pier = new Pier();
        pier.setName((String) attrs.get("piername"));
        try {
            pier.setLat(Double.parseDouble(attrs.get("lat").toString()));
            pier.setLon(Double.parseDouble(attrs.get("lon").toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        pier.setTime((String) attrs.get("time"));
        pier.setDept((String) attrs.get("deptname"));
        return pier;
    }

    @Override
    public BitmapDrawable getBmpDraw(Map<String, Object> attrs) {
        Pier pier = attrToNavition(attrs);
        int resID = R.drawable.pier_icon;
        Bitmap bmp = SymbolUtil.TextPicPierSymobel(context, pier.getName(), resID);
        BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
        return bmpDraw;
    }


    @Override
    public BitmapDrawable getBmpDrawPress(Map<String, Object> attrs) {
        Pier pier = attrToNavition(attrs);
        int resID = R.drawable.pier_icon;
        Bitmap bmp = SymbolUtil.TextPicPierSymobel(context, pier.getName(), resID);
        bmp = ImageTool.combinateFrame(bmp);
        BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
        return bmpDraw;
    }

    @Override
    public void showSelf(Map<String, Object> attrs) {
        Pier piergation = attrToNavition(attrs);
        // Opens the pier's bottom panel with a Pier rebuilt from the attributes.
        context.showBottom(piergation);
    }

    @Override
    public void dissmissSelf() {
        context.managerSelf(R.id.pierWindow, false);
    }

    @Override
    public Graphic getSingleGraphic(Object obj, boolean show) {
        Pier pier = (Pier) obj;
        Point point = (Point) GeometryEngine.project(pier.getLon(), pier.getLat(), SpatialReference.create(Constant.wkid));
        Map<String, Object> map = new HashMap<String, Object>();
        putAttr(pier, map);
        BitmapDrawable bmp;
        if (show)
            bmp = getBmpDrawPress(map);
        else
            bmp = getBmpDraw(map);
        // 初始化默认显示样式
        PictureMarkerSymbol symbol = new PictureMarkerSymbol(bmp);
        // 初始化图形
        Graphic gr = new Graphic(point, symbol, map);
        return gr;
    }

    @Override
    public int isOnMap(Object obj) {
        int id = -1;
        int[] ids = getGraphicIDs();
        if (ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                Graphic gr = getGraphic(ids[i]);
                if (gr != null) {
                    String grPierName = (String) gr
                            .getAttributeValue("piername");
                    String gcPierName = ((Pier) obj)
                            .getName();
                    if ((grPierName != null && gcPierName != null)) {
                        if (!grPierName.equals("") && grPierName.equals(gcPierName)) {
                            id = ids[i];
                            break;
                        }
                    }
                }
            }
        }
        return id;
    }

    @Override
    public Object getObject(Graphic graphic) {
        // Returns a new Pier built from the attributes, not the object the graphic was made from.
        Map<String, Object> attrs = graphic.getAttributes();
        return attrToNavition(attrs);
    }
}
