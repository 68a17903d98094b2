// Stand-in for ArcGIS Runtime for Android 10.x (not served): the map view. Keeps its layers, extent (centre and
// resolution), scale, rotation and listeners; the map is geographic WGS84 (wkid 4326, as its
// basemap), scale at 96 dpi; tells
// INITIALIZED once it has a size; turns touches into tap/pan calls. Draws nothing of the map itself.
package com.esri.android.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.esri.android.map.event.OnPanListener;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.map.event.OnZoomListener;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	/** 比例尺 = 分辨率(度/像素) × 每度米数 × 96dpi / 0.0254 */
	private static final double SCALE_PER_RES = 111319.49079327357 * 96 / 0.0254;
	private final SpatialReference spatialReference = SpatialReference.create(SpatialReference.WKID_WGS84);
	private final List<Layer> layers = new ArrayList<Layer>();
	private double cx, cy, res, rotation;
	private Envelope fitOnSize;
	private volatile boolean loaded;
	boolean paused, allowRotationByPinch, wrapAround, magnifierPans;
	private OnStatusChangedListener statusListener;
	private OnSingleTapListener tapListener;
	private OnPanListener panListener;
	private LocationDisplayManager locationDisplayManager;
	// 手势状态
	private float downX, downY, lastX, lastY;
	private boolean moved;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setExtent(new Envelope(-180, -90, 180, 90));
		setOnTouchListener(new MapOnTouchListener(context, this));
	}

	public void addLayer(Layer layer) {
		layers.add(layer);
		layer.mapView = this;
		// 如 ArcGIS: 地图从首个图层(底图)服务描述的初始范围开始
		if (layers.size() == 1 && layer.getInitialExtent() != null)
			setExtent(layer.getInitialExtent());
	}

	public boolean isLoaded() {
		return loaded;
	}

	public SpatialReference getSpatialReference() {
		return spatialReference;
	}

	public double getScale() {
		return res * SCALE_PER_RES;
	}

	public void setScale(double scale) {
		res = scale / SCALE_PER_RES;
		fitOnSize = null;
	}

	public Point getCenter() {
		return new Point(cx, cy);
	}

	/**
	 * The animated flag is ignored and the centre jumps at once, whereas ArcGIS animates the move
	 * when it is true.
	 */
	public void centerAt(Point point, boolean animated) {
		cx = point.getX();
		cy = point.getY();
	}

	public void zoomToScale(Point center, double scale) {
		centerAt(center, false);
		setScale(scale);
	}

	/** factor > 1 放大 */
	public void zoomTo(Point center, float factor) {
		centerAt(center, false);
		res /= factor;
		fitOnSize = null;
	}

	public void zoomin() {
		res /= 2;
		fitOnSize = null;
	}

	public void zoomout() {
		res *= 2;
		fitOnSize = null;
	}

	public void setExtent(Geometry geometry) {
		Envelope e = new Envelope();
		geometry.queryEnvelope(e);
		if (e.isEmpty())
			return;
		centerAt(e.getCenter(), false);
		if (e.getXMax() > e.getXMin() || e.getYMax() > e.getYMin()) {
			fitOnSize = e;
			fit();
		}
	}

	private void fit() {
		res = Math.max((fitOnSize.getXMax() - fitOnSize.getXMin()) / w(),
				(fitOnSize.getYMax() - fitOnSize.getYMin()) / h());
	}

	/** 当前视野（四角，随旋转） */
	public Polygon getExtent() {
		Polygon p = new Polygon();
		p.startPath(toMapPoint(0, 0));
		p.lineTo(toMapPoint(w(), 0));
		p.lineTo(toMapPoint(w(), h()));
		p.lineTo(toMapPoint(0, h()));
		return p;
	}

	public void setRotationAngle(double degrees) {
		rotation = degrees;
	}

	/** 屏幕像素 → 地图坐标（地图逆时针旋转 rotation 度） */
	public Point toMapPoint(float x, float y) {
		double dx = (x - w() / 2.0) * res, dy = (h() / 2.0 - y) * res;
		double a = Math.toRadians(rotation), cos = Math.cos(a), sin = Math.sin(a);
		return new Point(cx + dx * cos + dy * sin, cy - dx * sin + dy * cos);
	}

	/** 地图坐标 → 屏幕像素 */
	public Point toScreenPoint(Point point) {
		double mx = point.getX() - cx, my = point.getY() - cy;
		double a = Math.toRadians(rotation), cos = Math.cos(a), sin = Math.sin(a);
		return new Point(w() / 2.0 + (mx * cos - my * sin) / res, h() / 2.0 - (mx * sin + my * cos) / res);
	}

	double resolution() {
		return res;
	}

	// 未布局前按屏幕大小计算
	private int w() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	private int h() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0 || loaded)
			return;
		if (fitOnSize != null)
			fit();
		loaded = true;
		post(new Runnable() {
			@Override
			public void run() {
				if (statusListener != null)
					statusListener.onStatusChanged(MapView.this, OnStatusChangedListener.STATUS.INITIALIZED);
			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public void pause() {
		paused = true;
	}

	public void unpause() {
		paused = false;
	}

	/**
	 * Only the background colour is applied; the grid colour, grid size and grid line width are
	 * ignored, whereas ArcGIS draws the grid with them.
	 */
	public void setMapBackground(int color, int gridColor, float gridSize, float gridLineWidth) {
		setBackgroundColor(color);
	}

	public void setAllowRotationByPinch(boolean allow) {
		allowRotationByPinch = allow;
	}

	public void enableWrapAround(boolean enable) {
		wrapAround = enable;
	}

	public void setAllowMagnifierToPanMap(boolean allow) {
		magnifierPans = allow;
	}

	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		statusListener = listener;
	}

	/**
	 * The listener is dropped and never called, unlike ArcGIS, which reports each zoom to it.
	 */
	public void setOnZoomListener(OnZoomListener listener) {
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		tapListener = listener;
	}

	public void setOnPanListener(OnPanListener listener) {
		panListener = listener;
	}

	public LocationDisplayManager getLocationDisplayManager() {
		if (locationDisplayManager == null)
			locationDisplayManager = new LocationDisplayManager(getContext());
		return locationDisplayManager;
	}

	/** MapOnTouchListener 调用：单击、单指拖动平移 */
	boolean gesture(MotionEvent e) {
		// Only single taps and one-finger pans are handled here; pinch zoom and pinch rotation,
		// which ArcGIS supports, do nothing in this stub, so the rotation-by-pinch setting has no
		// effect.
		if (!loaded)
			return true;
		float x = e.getX(), y = e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
				moved = true;
			if (moved) {
				if (panListener != null)
					panListener.prePointerMove(lastX, lastY, x, y);
				Point a = toMapPoint(lastX, lastY), b = toMapPoint(x, y);
				cx += a.getX() - b.getX();
				cy += a.getY() - b.getY();
				if (panListener != null)
					panListener.postPointerMove(lastX, lastY, x, y);
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (moved && panListener != null) {
				panListener.prePointerUp(downX, downY, x, y);
				panListener.postPointerUp(downX, downY, x, y);
			} else if (!moved && tapListener != null) {
				tapListener.onSingleTap(x, y);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
