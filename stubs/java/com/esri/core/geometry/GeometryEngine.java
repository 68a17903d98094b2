// Stand-in for ArcGIS Runtime for Android 10.x (not served): the geometry operations the app calls, computed for real
// (projection: identity between the geographic references 4326/4490).
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

public class GeometryEngine {
	/** WGS84 经纬度投影到 sr */
	public static Point project(double lon, double lat, SpatialReference sr) {
		return (Point) project(new Point(lon, lat), SpatialReference.create(SpatialReference.WKID_WGS84), sr);
	}

	public static Geometry project(Geometry geometry, SpatialReference from, SpatialReference to) {
		if (geometry == null)
			return null;
		List<Point> pts = geometry.vertices();
		List<Point> out = new ArrayList<Point>();
		for (Point p : pts)
			out.add(projectPoint(p.getX(), p.getY(), from, to));
		return geometry.rebuild(out);
	}

	private static Point projectPoint(double x, double y, SpatialReference from, SpatialReference to) {
		// Any projected reference throws here, and geographic points pass through unchanged,
		// whereas ArcGIS projects between projected and geographic references.
		for (SpatialReference sr : new SpatialReference[] { from, to })
			if (!sr.isGeographic())
				throw new UnsupportedOperationException("stand-in projects only 4326/4490, not " + sr.getID());
		return new Point(x, y);
	}

	/** 缓冲区：点为圆（64 边形），其他几何为外扩的外包矩形；unit 为 null 时用 sr 的单位 */
	public static Polygon buffer(Geometry geometry, SpatialReference sr, double distance, Unit unit) {
		double d = unit == null ? distance : distance * unit.meters / sr.getUnit().meters;
		Polygon polygon = new Polygon();
		if (geometry instanceof Point) {
			Point c = (Point) geometry;
			for (int i = 0; i < 64; i++) {
				double a = 2 * Math.PI * i / 64;
				Point p = new Point(c.getX() + d * Math.cos(a), c.getY() + d * Math.sin(a));
				if (i == 0)
					polygon.startPath(p);
				else
					polygon.lineTo(p);
			}
		} else {
			// For anything but a point this gives the enlarged bounding rectangle, whereas ArcGIS
			// returns the true outline at that distance, with rounded corners around the shape.
			Envelope e = new Envelope();
			geometry.queryEnvelope(e);
			if (e.isEmpty())
				return polygon;
			polygon.startPath(new Point(e.getXMin() - d, e.getYMin() - d));
			polygon.lineTo(new Point(e.getXMin() - d, e.getYMax() + d));
			polygon.lineTo(new Point(e.getXMax() + d, e.getYMax() + d));
			polygon.lineTo(new Point(e.getXMax() + d, e.getYMin() - d));
		}
		return polygon;
	}

	/** container 是否包含 geometry 的全部顶点 */
	public static boolean contains(Geometry container, Geometry geometry, SpatialReference sr) {
		// Only vertices are tested, so a shape whose vertices all lie inside a concave container
		// can still cross its boundary and count as contained, which ArcGIS would not report.
		List<Point> pts = geometry.vertices();
		if (pts.isEmpty() || container.isEmpty())
			return false;
		for (Point p : pts) {
			boolean in;
			if (container instanceof Envelope)
				in = ((Envelope) container).contains(p);
			else if (container instanceof Polygon)
				in = ((Polygon) container).inside(p.getX(), p.getY());
			else if (container instanceof Point)
				in = ((Point) container).getX() == p.getX() && ((Point) container).getY() == p.getY();
			else
				in = false;
			if (!in)
				return false;
		}
		return true;
	}

	/** WGS84 椭球面上的最短距离（Vincenty），unit 为 null 时单位为米 */
	public static double geodesicDistance(Geometry g1, Geometry g2, SpatialReference sr, LinearUnit unit) {
		SpatialReference wgs = SpatialReference.create(SpatialReference.WKID_WGS84);
		List<Point> a = project(g1, sr, wgs).vertices(), b = project(g2, sr, wgs).vertices();
		double min = Double.NaN;
		for (Point p : a)
			for (Point q : b) {
				double d = vincenty(p.getX(), p.getY(), q.getX(), q.getY());
				if (Double.isNaN(min) || d < min)
					min = d;
			}
		return unit == null ? min : min / unit.meters;
	}

	private static double vincenty(double lon1, double lat1, double lon2, double lat2) {
		double a = 6378137, f = 1 / 298.257223563, b = a * (1 - f);
		double L = Math.toRadians(lon2 - lon1);
		double u1 = Math.atan((1 - f) * Math.tan(Math.toRadians(lat1)));
		double u2 = Math.atan((1 - f) * Math.tan(Math.toRadians(lat2)));
		double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1), sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);
		double lambda = L, prev, sinSigma, cosSigma, sigma, cos2Alpha, cos2SigmaM;
		int iter = 200;
		do {
			double sinL = Math.sin(lambda), cosL = Math.cos(lambda);
			sinSigma = Math.hypot(cosU2 * sinL, cosU1 * sinU2 - sinU1 * cosU2 * cosL);
			if (sinSigma == 0)
				return 0;
			cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosL;
			sigma = Math.atan2(sinSigma, cosSigma);
			double sinAlpha = cosU1 * cosU2 * sinL / sinSigma;
			cos2Alpha = 1 - sinAlpha * sinAlpha;
			cos2SigmaM = cos2Alpha == 0 ? 0 : cosSigma - 2 * sinU1 * sinU2 / cos2Alpha;
			double c = f / 16 * cos2Alpha * (4 + f * (4 - 3 * cos2Alpha));
			prev = lambda;
			lambda = L + (1 - c) * f * sinAlpha
					* (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
		} while (Math.abs(lambda - prev) > 1e-12 && --iter > 0);
		if (iter == 0) { // 近对跖点不收敛：退回球面公式
			double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
			double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
					+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(L / 2), 2);
			return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
		}
		double uSq = cos2Alpha * (a * a - b * b) / (b * b);
		double A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
		double B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
		double dSigma = B * sinSigma * (cos2SigmaM + B / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
				- B / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
		return b * A * (sigma - dSigma);
	}
}
