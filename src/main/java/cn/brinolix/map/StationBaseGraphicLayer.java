/*
 * Base map layer that loads point data for the visible extent and keeps one selected graphic
 * highlighted. It registers itself on the EventBus, and a ZoomEvent runs control(). control hides
 * and clears the layer when showLayer() is false or the map scale exceeds layerShowScale.
 * Otherwise it has the subclass fetch data through requestData whenever no extent is loaded or the
 * view leaves the loaded one. Results are merged with the graphics already on the layer by their
 * "id" attribute in getShouldAdd, and only new ones are added. targetId marks the highlighted
 * graphic: layerClick and addSingleGraphic give it a pressed icon, and reset restores its normal
 * icon and closes the detail view.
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

public abstract class StationBaseGraphicLayer extends GraphicsLayer {

    /**
     * Opened from the "szhd" preference file in both constructors.
     */
    public SharedPreferences spf;

    /**
     * True while a load is in flight. refresh() will not reload while it is set, and draw and
     * GraphicThread clear it once graphics are added.
     */
    public boolean refreshing = false;

    /**
     * GraphicThread holds this while it adds its batch and clears refreshing.
     */
    public Object lock = new Object();

    /**
     * control shows the layer only when mapView.getScale() is at most this value. Zooming out past
     * it hides the layer and clears the selection.
     */
    public double layerShowScale = SHOW_SCALE;

    public final static double SHOW_SCALE = 4.6223245E06;

    public RenderingMode mode = RenderingMode.DYNAMIC;

    /**
     * Uid of the highlighted graphic. reset and reset1 give it back its normal icon.
     */
    public int targetId;

    MapActivity context;

    MapView mapView;

    /**
     * Extent last requested by envelopeData. Null means the next control() pass requests data.
     */
    Envelope currentEnvelope;

    /**
     * Set only by savenearlocationjw.
     */
    public SharedPreferences sharedPre;

    public StationBaseGraphicLayer(MapActivity context, MapView mapView) {
        super();
        this.context = context;
        this.mapView = mapView;
        // Registering lets the onEvent methods receive posted ZoomEvent and GraphicResetEvent
        // objects.
        EventBus.getDefault().register(this);
        spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
    }

    public StationBaseGraphicLayer(MapActivity context, MapView mapView,
                                   RenderingMode mode) {
        super(mode);
        this.context = context;
        this.mapView = mapView;
        EventBus.getDefault().register(this);
        spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
    }

    public void onEvent(ZoomEvent zoom) {
        // Zoom changes are ignored while BaseApplication.isOpenleading is non-zero.
        if (BaseApplication.isOpenleading == 0) {
            control();
        }
    }


    //事件回调
    public void onEvent(GraphicResetEvent reset) {
        // Status 200 resets every layer. Status 1 resets every layer except the class in noset.
        // Status 2 resets only the layer of that class. Any other status does nothing. getClass()
        // compares exact runtime classes, so a subclass of noset does not match.
        if (reset.status == 200) {
            reset();
        } else if (reset.status == 1) {
            Class noset = reset.noset;
            if (!this.getClass().equals(noset)) {
                reset();
            }
        } else if (reset.status == 2) {
            Class set = reset.noset;
            if (this.getClass().equals(set)) {
                reset();
            }
        }
    }

    public abstract boolean showLayer();

    public abstract void requestData(RequestParams params, Envelope envelope, boolean isOffLine);
//加载数据

    public void getData(final Envelope envelope) {
        final RequestParams params = new RequestParams();
        if (NetworkState.isNetworkAvailable(context)) {
            requestData(params, envelope, false);
        } else {
            requestData(params, envelope, true);
        }
    }

    public void control() {
        if (showLayer()) {
            // Nothing happens until the map has loaded, not even hiding.
            if (mapView.isLoaded()) {
                double scale = mapView.getScale();
                // Example: at scale 1.0E6 the layer is shown. At 5.0E6, which is above SHOW_SCALE,
                // it is hidden, currentEnvelope is cleared and the selection is reset.
                if (scale <= layerShowScale) {
                    setVisible(true);
                    if (currentEnvelope == null) {
                        envelopeData();
                    } else {
                        Envelope envelope = new Envelope();
                        // The visible extent is projected to WGS84 (wkid 4326) and tested against
                        // the stored extent. Data is requested again only when the view no longer
                        // lies fully inside it.
                        mapView.getExtent().queryEnvelope(envelope);
                        Envelope gpsEnvelope = (Envelope) GeometryEngine
                                .project(envelope, mapView.getSpatialReference(),
                                        SpatialReference.create(4326));
                        if (currentEnvelope != null && gpsEnvelope != null) {
                            if (!currentEnvelope.contains(gpsEnvelope)) {
                                envelopeData();
                            }
                        } else {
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
     * currentEnvelope is stored before the request starts, so control() treats this extent as
     * loaded while the request is still running.
     */
    public void envelopeData() {
        Envelope envelope = new Envelope();
        mapView.getExtent().queryEnvelope(envelope);
        currentEnvelope = envelope;
        getData(envelope);
    }

    /**
     * 刷新点
     */
    public void refresh() {
        // Clears the stored extent and every graphic, then reruns control() so the current view is
        // fetched again.
        if (!refreshing) {
            currentEnvelope = null;
            removeAll();
            control();
        } else {
            BaseActivity.showToast(context, "正在加载航标中");
        }
    }

    public void startDraw(final List list, final Envelope envelope) {
        // The drawing work is submitted to the executor from getServiceExecutor, so the caller
        // returns at once.
        getServiceExecutor().submit(new Runnable() {
            @Override
            public void run() {
                draw(list, envelope);
            }
        });
    }

    public abstract List<Graphic> getGraphicList(List list);

    /**
     * Adds a prepared batch of graphics while holding lock, then clears refreshing.
     */
    class GraphicThread implements Runnable {
        Graphic[] graphics;

        Envelope envelope;

        public GraphicThread(Graphic[] graphics, Envelope envelope) {
            super();
            this.graphics = graphics;
            this.envelope = envelope;
        }


        //可放在子线程中操作
        @Override
        public void run() {
            synchronized (lock) {
                addGraphics(graphics);
                refreshing = false;
            }
        }

    }

    /**
     * Synchronized, so two draws never merge against the layer at the same time. If the layer
     * already holds graphics, getShouldAddGraphicList updates or removes them in place and returns
     * only the new ones. On an empty layer every built graphic is added. Exceptions are logged,
     * and refreshing keeps its value.
     */
    public synchronized void draw(List list, Envelope envelope) {
        try {
            List<Graphic> listGr = getGraphicList(list);
            int[] ids = getGraphicIDs();
            List<Graphic> graphicOnLayer = new ArrayList<Graphic>();
            if (ids != null && ids.length > 0) {
                for (int i = 0; i < ids.length; i++) {
                    Graphic bg = getGraphic(ids[i]);
                    Geometry geo = bg.getGeometry();
                    geo = GeometryEngine.project(geo, mapView.getSpatialReference(), SpatialReference.create(4326));
                    if (geo instanceof Polygon) {
                        Envelope env = new Envelope();
                        geo.queryEnvelope(env);
                        env.getCenter();
                    }
                    graphicOnLayer.add(bg);
                }
                List<Graphic> shouldAdd = getShouldAddGraphicList(listGr, graphicOnLayer);
                Graphic[] graphics = new Graphic[shouldAdd.size()];
                for (int i = 0; i < shouldAdd.size(); i++) {
                    graphics[i] = shouldAdd.get(i);
                }
                addGraphics(graphics);
                refreshing = false;
            } else {
                Graphic[] graphics = new Graphic[listGr.size()];
                for (int i = 0; i < listGr.size(); i++) {
                    graphics[i] = listGr.get(i);
                }
                addGraphics(graphics);
                refreshing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract List<Graphic> getShouldAddGraphicList(List<Graphic> listGr, List<Graphic> graphicOnLayer);

    /**
     * Changes listGr in place and returns what is left of it, which are the graphics to add.
     * Example: the layer holds ids A and B, and listGr holds A and C. Layer graphic A matches
     * incoming A, is updated, and A leaves the list. Layer graphic B finds no match by the last
     * candidate, C, so B is removed. The result is [C].
     */
    public List<Graphic> getShouldAdd(List<Graphic> listGr, List<Graphic> graphicOnLayer) {
        List<Graphic> shouldAdd = new ArrayList<Graphic>();
        if (listGr == null || listGr.size() != 0) {
            if (graphicOnLayer.size() != 0) {
                for (int j = 0; j < graphicOnLayer.size(); j++) {
                    Graphic gc = graphicOnLayer.get(j);
                    String gcID = (String) gc.getAttributeValue("id");
                    Iterator<Graphic> it = listGr.iterator();
                    if (it.hasNext()) {
                        while (it.hasNext()) {
                            Graphic gr = (Graphic) it.next();
                            String grID = (String) gr
                                    .getAttributeValue("id");
                            if (grID == null || gcID == null || grID.equals("")
                                    || !grID.equals(gcID)) {
                                // A layer graphic is removed only after the last remaining
                                // candidate fails to match.
                                if (!it.hasNext()) {
                                    removeGraphic(gc.getUid());
                                }
                            } else {
                                // The highlighted graphic keeps its pressed symbol: its incoming
                                // copy is dropped without an update.
                                if (gc.getUid() == targetId) {
                                    it.remove();
                                } else {
                                    updateGraphic(gc.getUid(), gr);
                                    it.remove();
                                }
                                break;
                            }
                        }
                    } else {
                        // No candidates are left, so each remaining layer graphic is removed.
                        removeGraphic(gc.getUid());
                    }
                }
            }
        } else {
            // An empty incoming list clears the whole layer and returns an empty list.
            removeAll();
            listGr = shouldAdd;
        }
        return listGr;
    }

    /**
     * Hit-tests within 12 pixels of x,y, resets the previous selection and takes the first uid
     * found as targetId. A graphic with a "cantclick" attribute gets no pressed icon, and the
     * method returns false, although targetId already points at it. The method returns true only
     * when the highlight and showSelf complete.
     */
    public boolean layerClick(final float x, final float y) {
        boolean isClick = false;
        if (showLayer()) {
            int[] uids = getGraphicIDs(x, y, 12);
            if (uids != null && uids.length > 0) {
                reset();
                targetId = uids[0];
                Graphic gr = getGraphic(targetId);
                if (gr != null) {
                    Map<String, Object> map = gr.getAttributes();
                    if (map.containsKey("cantclick")) {
                        return isClick;
                    }
                    BitmapDrawable bmpDraw = getBmpDrawPress(map);
                    PictureMarkerSymbol symbol = new PictureMarkerSymbol(
                            bmpDraw);
                    // A numeric "course" attribute rotates the pressed icon. A missing or
                    // unparsable one leaves the angle at 0.
                    float angle = 0;
                    try {
                        if (map.containsKey("course")) {
                            try {
                                angle = Float.parseFloat(map.get("course")
                                        .toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        symbol.setAngle(angle);
                        updateGraphic(targetId, new Graphic(gr.getGeometry(),
                                symbol, map));
                        bringToFront(targetId);
                        // targetId is added to the attribute map handed to showSelf.
                        map.put("targetId",
                                targetId);
                        showSelf(map);
                        isClick = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A tap on an empty spot clears the selection.
                reset();
            }
        }
        return isClick;
    }

    public abstract void showSelf(Map<String, Object> attrs);

    public abstract void dissmissSelf();

    /**
     * Restores the normal icon of targetId, keeping its course rotation, then calls dissmissSelf
     * even when no graphic has that uid. Exceptions are logged.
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
                    PictureMarkerSymbol symbol = new PictureMarkerSymbol(
                            bmpDraw);
                    symbol.setAngle(angle);
                    updateGraphic(targetId, new Graphic(grDismiss.getGeometry(),
                            symbol, map));
                }
            }
            dissmissSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the icon the same way as reset but does not call dissmissSelf, so the detail view
     * stays open.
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
                    PictureMarkerSymbol symbol = new PictureMarkerSymbol(
                            bmpDraw);
                    symbol.setAngle(angle);
                    updateGraphic(targetId, new Graphic(grDismiss.getGeometry(),
                            symbol, map));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract BitmapDrawable getBmpDrawPress(Map<String, Object> attrs);

    public abstract BitmapDrawable getBmpDraw(Map<String, Object> attrs);

    public abstract Object getObject(Graphic graphic);

    public abstract Graphic getSingleGraphic(Object obj, boolean isClick);

    /**
     * Uses the pressed icon. It updates the graphic isOnMap finds, or adds a new one when none is
     * found, then makes that graphic targetId, brings it to the front and shows its details.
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

    public abstract int isOnMap(Object obj);

    public void deleteGraphic(Object obj) {
        // Objects not found on the layer are ignored. Otherwise reset runs after removal and
        // dismisses the detail view.
        int id = isOnMap(obj);
        if (id != -1) {
            removeGraphic(id);
            reset();
        }
    }

    /**
     * Replaces an on-map graphic with a normal-icon one, which also drops the pressed look if it
     * was targetId. Objects not on the layer are ignored.
     */
    public void updateMyGraphic(Object obj) {
        int id = isOnMap(obj);
        if (id != -1) {
            Graphic gr = getSingleGraphic(obj, false);
            updateGraphic(id, gr);
        }
    }

    /**
     * Each of the four bounds is committed separately to the "nearlocationInfo" file under its
     * key.
     */
    public void savenearlocationjw(String MAXJD, String MINJD, String MAXWD, String MINWD) {
        sharedPre = context.getSharedPreferences("nearlocationInfo",
                Context.MODE_PRIVATE);
        sharedPre.edit().putString("MAXJD", MAXJD).commit();
        sharedPre.edit().putString("MINJD", MINJD).commit();
        sharedPre.edit().putString("MAXWD", MAXWD).commit();
        sharedPre.edit().putString("MINWD", MINWD).commit();
    }
}
