/*
 * Moves a planar map point by kilometres along a bearing; x grows by the sine and y by the cosine,
 * so 90° and 2 km add 2000 m to x.
 */
package cn.brinolix.utils;

import com.esri.core.geometry.Point;

/**
 * 地图点位计算
 */
public class LocationPointUtils {

	/**
	 * 由起点、方向角(正北为0度,顺时针)和距离(千米)求另一点(地图平面坐标,米)
	 */
	public static Point GetOtherPointParallel(Point point, double angle, double length) {
		double rad = Math.toRadians(angle);
		double x = point.getX() + length * 1000 * Math.sin(rad);
		double y = point.getY() + length * 1000 * Math.cos(rad);
		return new Point(x, y);
	}
}
