// Stand-in for ArcGIS Runtime for Android 10.x (not served): a closed multi-path (rings).
package com.esri.core.geometry;

import java.util.List;

public class Polygon extends MultiPath {
	@Override
	MultiPath create() {
		return new Polygon();
	}

	/** 奇偶规则判断点是否在多边形内 */
	boolean inside(double x, double y) {
		boolean in = false;
		for (List<Point> ring : paths) {
			for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
				Point a = ring.get(i), b = ring.get(j);
				if ((a.getY() > y) != (b.getY() > y)
						&& x < (b.getX() - a.getX()) * (y - a.getY()) / (b.getY() - a.getY()) + a.getX())
					in = !in;
			}
		}
		return in;
	}
}
