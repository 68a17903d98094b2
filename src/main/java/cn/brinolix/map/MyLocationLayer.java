/*
 * Draws the device position on an ArcGIS map as a picture-marker graphic and builds circle
 * outlines. addandUpdate is the entry point: on first use createDrawable loads two marker images
 * on the layer's service executor and then calls add, and later calls go to add directly. add
 * shows the pressed marker, rotates the map to the fix's bearing, and one second later swaps in
 * the normal marker through the activity's handler. control keeps one marker graphic alive by the
 * id held in uid.
 */
package cn.brinolix.map;

import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.util.DisplayMetrics;

import cn.brinolix.R;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.FillSymbol;
import com.esri.core.symbol.LineSymbol;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyLocationLayer extends GraphicsLayer {
	/**
	 * Id of the location marker. control overwrites it whenever it adds a fresh graphic, and later
	 * calls pass it back to update that same graphic.
	 */
	int uid=0;
	int speedCircleUid=0;
	int speedUid=0;
	int arrowUid=0;

	private int ysColor = 0xff0073e5;
	 private int tmColor= 0x260073e5;
	/**
	 * Draw order given to the marker Graphic. The delayed swap in light passes the same value as
	 * the literal 99.
	 */
	private static int LocationOrder = 99;
	private static int CircleOrder = 98;
	private static int SpeedLineOrder = 96;
	private static int SpeedArrowOrder = 97;
	public static int AISLittle = 50;
	MapView mapView;
	MapActivity context;
	DisplayMetrics dm;
	public static final double LENGTH = 200.0D;
	public static final int LOCATION = 10;
	public static final int SPEEDCIRCLE = 21;
	public static final int SPEEDLINE = 20;
	public static final int BOATLINE1 = 30;
	public static final int BOATLINE2 = 31;
	public static final int ARROW = 40;
	public static final float time = 33.333336F;

	public static final int BoatLength = 200;
	PictureMarkerSymbol arrow_symbol;
	PictureMarkerSymbol location1;
	PictureMarkerSymbol location2;
	String resPath;

	public MyLocationLayer(MapView paramMapView, MapActivity paramContext,
			DisplayMetrics dm) {
		this.mapView = paramMapView;
		this.context = paramContext;
		this.dm = dm;
   }

	public void initStr(DisplayMetrics localDisplayMetrics) {
		StringBuilder localStringBuilder = new StringBuilder(
				"/cn/brinolix/res/");
		// Densities are bucketed by upper bound. For example, densityDpi 240 gives
		// /cn/brinolix/res/hdpi/, and anything above 480 also falls to xxhdpi.
		if (localDisplayMetrics.densityDpi <= 160) {
			localStringBuilder.append("mdpi");
		} else if (localDisplayMetrics.densityDpi <= 240) {
			localStringBuilder.append("hdpi");
		} else if (localDisplayMetrics.densityDpi <= 320) {
			localStringBuilder.append("xhdpi");
		} else if (localDisplayMetrics.densityDpi <= 480) {
			localStringBuilder.append("xxhdpi");
		} else {
			localStringBuilder.append("xxhdpi");
		}
		localStringBuilder.append("/");
		this.resPath = localStringBuilder.toString();
	}

	public void createDrawable(final boolean paramBoolean, final Point point,
			final Location loc) {
		// Image loading is synchronous, so it runs on the executor. add is called only when
		// paramBoolean is true.
		getServiceExecutor().submit(new Runnable() {

			@Override
			public void run() {
				BitmapDrawable b1 = new BitmapDrawable(
						ImageLoader.getInstance().loadImageSync(
								"drawable://" + R.drawable.mylocation_icon));
				BitmapDrawable b2 = new BitmapDrawable(
						ImageLoader.getInstance().loadImageSync(
								"drawable://" + R.drawable.mylocation_icon_press));
				location1 = new PictureMarkerSymbol(b1);
				location2 = new PictureMarkerSymbol(b2);
				if (paramBoolean)
					MyLocationLayer.this.add(point, loc);
			}
		});
	}

	public void addandUpdate(Point paramPoint, Location loc,
			int paramOrientation) {
		// location2 is assigned after location1 in createDrawable, so a non-null value shows both
		// symbols were built. Otherwise loading runs first and add follows it.
		if (location2 != null)
			add(paramPoint,loc);
		else
			createDrawable(true, paramPoint, loc);
	}

	private void add(final Point point, final Location loc) {
		getServiceExecutor().submit(new Runnable() {
			public void run() {

				Graphic localGraphic1 = new Graphic(point, MyLocationLayer.this.location2, MyLocationLayer.LocationOrder);
				control(uid, LOCATION, localGraphic1);
				light(uid, LOCATION, point);
				// Android reports 0 for a fix without a bearing, so such a fix sets the rotation
				// to zero.
				float bearing = loc.getBearing();

				MyLocationLayer.this.mapView.setRotationAngle(bearing);

			}

			// After one second, swap the location marker to the other symbol
			private void light(final int uid, int location, final Point point) {
				// Without an activity no swap is scheduled, and the pressed symbol stays.
				if (MyLocationLayer.this.context != null) {
					MyLocationLayer.this.context.mHandler.postDelayed(
							new Runnable() {

								@Override
								public void run() {
									Graphic localGraphic1 = new Graphic(point,MyLocationLayer.this.location1,99);
									control(uid, LOCATION, localGraphic1);

								}
							}, 1000);
				}
			}
		});
	}

	public void removeSpeed() {
		removeGraphic(speedCircleUid);
		removeGraphic(speedUid);
		removeGraphic(arrowUid);
		mapView.invalidate();
	}

	private void control(int sUid, int who, Graphic graphic) {
		// If nothing exists under sUid, the graphic is added and its id stored in uid. Otherwise
		// the existing graphic is replaced in place, keeping a single marker.
		if (getGraphic(sUid) == null) {
			uid = addGraphic(graphic);

		} else {
			updateGraphic(sUid, graphic);
		}

	}

	// Approximate meters per degree at the equator
	private final double metersToDegrees(double meters) {
		// Example: 200 meters gives about 0.0018 degrees.
		return meters / 111319.5D;
	}

	/**
	 * paramDouble goes unchanged to getCircle as the radius, in the point's coordinate units. The
	 * NULL fill style leaves only the black outline visible.
	 */
	public Graphic drawCircle(Point paramPoint, double paramDouble, int color) {
		Polygon polygon = new Polygon();
		getCircle(paramPoint, paramDouble, polygon);
		FillSymbol fillSymbol = new SimpleFillSymbol((color),
				SimpleFillSymbol.STYLE.NULL);
		LineSymbol localSimpleLineSymbol = new SimpleLineSymbol(0xff000000,
				2.0F, SimpleLineSymbol.STYLE.SOLID);
		fillSymbol.setOutline(localSimpleLineSymbol);
		Graphic localGraphic = new Graphic(polygon, fillSymbol);
		return localGraphic;

	}

	private static void getCircle(Point pointCenter,
			double radiusInDegrees, Polygon outCircle) {
		outCircle.setEmpty();
		Point[] arrayOfPoint = getPoints(pointCenter, radiusInDegrees);
		// The ring runs from the first vertex through the rest, and the first point is not
		// appended again.
		outCircle.startPath(arrayOfPoint[0]);
		for (int j = 1; j < arrayOfPoint.length; j++)
			outCircle.lineTo(arrayOfPoint[j]);
	}

	private static Point[] getPoints(Point pointCenter,
			double radiusInDegrees) {
		Point[] arrayOfPoint = new Point[50];
		for (double i = 0D; i < arrayOfPoint.length; i += 1.0D) {
			// The angle is 2π·i/50, with sin on x and cos on y. So i=0 gives (cx, cy+r) and i=25
			// gives (cx, cy−r), and the points run clockwise from the top. The same radius applies
			// to x and y.
			double d1 = Math.sin(6.283185307179586D * i / arrayOfPoint.length);
			double d2 = Math.cos(6.283185307179586D * i / arrayOfPoint.length);
			double d3 = pointCenter.getX() + radiusInDegrees * d1;
			double d4 = pointCenter.getY() + radiusInDegrees * d2;
			arrayOfPoint[((int) i)] = new Point(d3, d4);
		}
		return arrayOfPoint;
	}
}
