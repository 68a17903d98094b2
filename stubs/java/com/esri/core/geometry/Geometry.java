// Stand-in for ArcGIS Runtime for Android 10.x (not served): base of the geometries the app calls.
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

public abstract class Geometry {

	public abstract boolean isEmpty();

	public abstract void setEmpty();

	/** 外包矩形写入 env */
	public void queryEnvelope(Envelope env) {
		env.setEmpty();
		for (Point p : vertices())
			env.merge(p.getX(), p.getY());
	}

	/** 全部顶点（副本，投影与包含判断用） */
	abstract List<Point> vertices();

	/** 用变换后的顶点生成同类型几何 */
	abstract Geometry rebuild(List<Point> pts);

	static List<Point> list(Point... pts) {
		List<Point> l = new ArrayList<Point>();
		for (Point p : pts)
			l.add(new Point(p.getX(), p.getY()));
		return l;
	}
}
