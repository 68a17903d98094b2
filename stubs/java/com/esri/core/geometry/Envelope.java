// Stand-in for ArcGIS Runtime for Android 10.x (not served): an axis-aligned rectangle.
package com.esri.core.geometry;

import java.util.List;

public class Envelope extends Geometry {
	private double xmin = Double.NaN, ymin = Double.NaN, xmax = Double.NaN, ymax = Double.NaN;

	public Envelope() {
	}

	public Envelope(double xmin, double ymin, double xmax, double ymax) {
		this.xmin = Math.min(xmin, xmax);
		this.ymin = Math.min(ymin, ymax);
		this.xmax = Math.max(xmin, xmax);
		this.ymax = Math.max(ymin, ymax);
	}

	public double getXMin() {
		return xmin;
	}

	public double getYMin() {
		return ymin;
	}

	public double getXMax() {
		return xmax;
	}

	public double getYMax() {
		return ymax;
	}

	public Point getLowerLeft() {
		return new Point(xmin, ymin);
	}

	public Point getUpperRight() {
		return new Point(xmax, ymax);
	}

	public Point getCenter() {
		return new Point((xmin + xmax) / 2, (ymin + ymax) / 2);
	}

	public boolean contains(Point p) {
		return !isEmpty() && !p.isEmpty() && p.getX() >= xmin && p.getX() <= xmax && p.getY() >= ymin
				&& p.getY() <= ymax;
	}

	public boolean contains(Envelope e) {
		return !isEmpty() && !e.isEmpty() && e.xmin >= xmin && e.xmax <= xmax && e.ymin >= ymin && e.ymax <= ymax;
	}

	@Override
	public boolean isEmpty() {
		return Double.isNaN(xmin);
	}

	@Override
	public void setEmpty() {
		xmin = ymin = xmax = ymax = Double.NaN;
	}

	@Override
	public void queryEnvelope(Envelope env) {
		env.xmin = xmin;
		env.ymin = ymin;
		env.xmax = xmax;
		env.ymax = ymax;
	}

	void merge(double x, double y) {
		if (isEmpty()) {
			xmin = xmax = x;
			ymin = ymax = y;
		} else {
			xmin = Math.min(xmin, x);
			xmax = Math.max(xmax, x);
			ymin = Math.min(ymin, y);
			ymax = Math.max(ymax, y);
		}
	}

	@Override
	List<Point> vertices() {
		return isEmpty() ? list() : list(getLowerLeft(), getUpperRight());
	}

	@Override
	Geometry rebuild(List<Point> pts) {
		Envelope e = new Envelope();
		for (Point p : pts)
			e.merge(p.getX(), p.getY());
		return e;
	}
}
