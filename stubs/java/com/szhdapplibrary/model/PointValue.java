// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): a point (x, y) with
// its colour.
package com.szhdapplibrary.model;

public class PointValue {
	final float x, y;
	final int color;

	public PointValue(float x, float y, int color) {
		this.x = x;
		this.y = y;
		this.color = color;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
