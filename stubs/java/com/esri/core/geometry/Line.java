// Stand-in for ArcGIS Runtime for Android 10.x (not served): a straight segment.
package com.esri.core.geometry;

import java.util.List;

public class Line extends Geometry {
	private Point start = new Point(), end = new Point();

	public void setStart(Point p) {
		start = new Point(p.getX(), p.getY());
	}

	public void setEnd(Point p) {
		end = new Point(p.getX(), p.getY());
	}

	public double calculateLength2D() {
		return Math.hypot(end.getX() - start.getX(), end.getY() - start.getY());
	}

	@Override
	public boolean isEmpty() {
		return start.isEmpty() || end.isEmpty();
	}

	@Override
	public void setEmpty() {
		start = new Point();
		end = new Point();
	}

	@Override
	List<Point> vertices() {
		return isEmpty() ? list() : list(start, end);
	}

	@Override
	Geometry rebuild(List<Point> pts) {
		Line l = new Line();
		if (pts.size() == 2) {
			l.start = pts.get(0);
			l.end = pts.get(1);
		}
		return l;
	}
}
