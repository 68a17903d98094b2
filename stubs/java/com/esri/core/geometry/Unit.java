// Stand-in for ArcGIS Runtime for Android 10.x (not served): a unit of measure (id and metres per unit).
package com.esri.core.geometry;

public class Unit {
	final int id;
	/** 每单位的米数（度按赤道 111319.49 米近似） */
	final double meters;

	Unit(int id, double meters) {
		this.id = id;
		this.meters = meters;
	}

	public int getID() {
		return id;
	}
}
