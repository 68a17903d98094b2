// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): a value (and label)
// on an axis.
package com.szhdapplibrary.model;

public class AxisValue {
	final float value;
	String label;

	public AxisValue(float value) {
		this.value = value;
	}

	public AxisValue setLabel(String label) {
		this.label = label;
		return this;
	}
}
