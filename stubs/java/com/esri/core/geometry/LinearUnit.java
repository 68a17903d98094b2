// Stand-in for ArcGIS Runtime for Android 10.x (not served): a linear unit by its well-known id.
package com.esri.core.geometry;

public class LinearUnit extends Unit {

	public LinearUnit(int wkid) {
		super(wkid, factor(wkid));
	}

	// 9001 米, 9036 千米, 9002 英尺, 9030 海里, 9093 英里
	private static double factor(int wkid) {
		switch (wkid) {
		case 9001:
			return 1;
		case 9036:
			return 1000;
		case 9002:
			return 0.3048;
		case 9030:
			return 1852;
		case 9093:
			return 1609.344;
		// Only these five ids are known in this stub and any other id throws, unlike ArcGIS, which
		// knows many more linear units.
		default:
			throw new IllegalArgumentException("unsupported linear unit " + wkid);
		}
	}
}
