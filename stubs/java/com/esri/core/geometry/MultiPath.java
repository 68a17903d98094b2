// Stand-in for ArcGIS Runtime for Android 10.x (not served): paths of vertices (Polyline, Polygon).
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiPath extends Geometry {
	final List<List<Point>> paths = new ArrayList<List<Point>>();

	public void startPath(Point p) {
		paths.add(list(p));
	}

	public void lineTo(Point p) {
		if (paths.isEmpty())
			startPath(p);
		else
			paths.get(paths.size() - 1).add(new Point(p.getX(), p.getY()));
	}

	@Override
	public boolean isEmpty() {
		return paths.isEmpty();
	}

	@Override
	public void setEmpty() {
		paths.clear();
	}

	@Override
	List<Point> vertices() {
		List<Point> l = new ArrayList<Point>();
		for (List<Point> path : paths)
			l.addAll(path);
		return l;
	}

	abstract MultiPath create();

	@Override
	Geometry rebuild(List<Point> pts) {
		MultiPath m = create();
		int i = 0;
		for (List<Point> path : paths) {
			List<Point> np = new ArrayList<Point>();
			for (int k = 0; k < path.size(); k++)
				np.add(pts.get(i++));
			m.paths.add(np);
		}
		return m;
	}
}
