// Stand-in for ArcGIS Runtime for Android 10.x (not served): a 2D point.
package com.esri.core.geometry;

import java.util.List;

public class Point extends Geometry {
	private double x = Double.NaN, y = Double.NaN;

	public Point() {
	}

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	@Override
	public boolean isEmpty() {
		return Double.isNaN(x) || Double.isNaN(y);
	}

	@Override
	public void setEmpty() {
		x = y = Double.NaN;
	}

	@Override
	List<Point> vertices() {
		return isEmpty() ? list() : list(this);
	}

	@Override
	Geometry rebuild(List<Point> pts) {
		return pts.isEmpty() ? new Point() : pts.get(0);
	}
}
