// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): the visible window
// of values (top is the largest y).
package com.szhdapplibrary.model;

public class Viewport {
	public float left, top, right, bottom;

	public Viewport() {
	}

	public Viewport(Viewport v) {
		left = v.left;
		top = v.top;
		right = v.right;
		bottom = v.bottom;
	}
}
