// Stand-in for ArcGIS Runtime for Android 10.x (not served): a store of Graphics by uid, in draw order;
// hit-tests screen pixels through its MapView; draws nothing.
package com.esri.android.map;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.map.Graphic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Graphics here are only kept in memory and hit-tested; nothing is drawn, unlike ArcGIS Runtime,
 * whose GraphicsLayer renders its graphics on the MapView.
 */
public class GraphicsLayer extends Layer {
	public enum RenderingMode {
		DYNAMIC, STATIC
	}

	private static int nextUid = 1;
	private final Map<Integer, Graphic> graphics = new LinkedHashMap<Integer, Graphic>();
	/**
	 * The rendering mode is stored but has no effect in this stub, while in ArcGIS Runtime it
	 * chooses dynamic or static rendering.
	 */
	private final RenderingMode mode;
	private ExecutorService executor;

	public GraphicsLayer() {
		this(RenderingMode.DYNAMIC);
	}

	public GraphicsLayer(RenderingMode mode) {
		this.mode = mode;
	}

	public int addGraphic(Graphic graphic) {
		synchronized (GraphicsLayer.class) {
			int uid = nextUid++;
			synchronized (graphics) {
				graphics.put(uid, graphic.withUid(uid));
			}
			return uid;
		}
	}

	public int[] addGraphics(Graphic[] array) {
		int[] uids = new int[array.length];
		for (int i = 0; i < array.length; i++)
			uids[i] = addGraphic(array[i]);
		return uids;
	}

	public void updateGraphic(int uid, Graphic graphic) {
		synchronized (graphics) {
			if (graphics.containsKey(uid))
				graphics.put(uid, graphic.withUid(uid));
		}
	}

	public Graphic getGraphic(int uid) {
		synchronized (graphics) {
			return graphics.get(uid);
		}
	}

	public void removeGraphic(int uid) {
		synchronized (graphics) {
			graphics.remove(uid);
		}
	}

	public void removeAll() {
		synchronized (graphics) {
			graphics.clear();
		}
	}

	/** 移到绘制顺序最上层 */
	public void bringToFront(int uid) {
		synchronized (graphics) {
			Graphic g = graphics.remove(uid);
			if (g != null)
				graphics.put(uid, g);
		}
	}

	public int[] getGraphicIDs() {
		synchronized (graphics) {
			if (graphics.isEmpty()) {
				return null; // an empty layer has no ids (callers test for null)
			}
			int[] ids = new int[graphics.size()];
			int i = 0;
			for (int uid : graphics.keySet())
				ids[i++] = uid;
			return ids;
		}
	}

	/** 屏幕点 (x, y) 周围 tolerance 像素内的图形，最上层在前 */
	public int[] getGraphicIDs(float x, float y, int tolerance) {
		List<Integer> hits = new ArrayList<Integer>();
		if (mapView == null || !mapView.isLoaded() || !isVisible())
			return new int[0];
		List<Graphic> all;
		synchronized (graphics) {
			all = new ArrayList<Graphic>(graphics.values());
		}
		for (int i = all.size() - 1; i >= 0; i--)
			if (hit(all.get(i).getGeometry(), x, y, tolerance))
				hits.add(all.get(i).getUid());
		int[] ids = new int[hits.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = hits.get(i);
		return ids;
	}

	private boolean hit(Geometry geometry, float x, float y, int tolerance) {
		if (geometry == null || geometry.isEmpty())
			return false;
		Point tap = mapView.toMapPoint(x, y);
		if (geometry instanceof Point) {
			Point s = mapView.toScreenPoint((Point) geometry);
			return Math.hypot(s.getX() - x, s.getY() - y) <= tolerance;
		}
		if (geometry instanceof Polygon && GeometryEngine.contains(geometry, tap, null))
			return true;
		// 线/面/矩形：按外包矩形外扩容差判断
		double d = tolerance * mapView.resolution();
		Envelope e = new Envelope();
		geometry.queryEnvelope(e);
		return new Envelope(e.getXMin() - d, e.getYMin() - d, e.getXMax() + d, e.getYMax() + d).contains(tap);
	}

	public ExecutorService getServiceExecutor() {
		synchronized (graphics) {
			if (executor == null)
				executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "GraphicsLayer");
						t.setDaemon(true);
						return t;
					}
				});
			return executor;
		}
	}
}
