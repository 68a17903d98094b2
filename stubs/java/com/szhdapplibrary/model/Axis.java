// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): an axis (name,
// labels, text style, grid lines).
package com.szhdapplibrary.model;

import java.util.ArrayList;
import java.util.List;

public class Axis {
	String name;
	int textColor, textSize = 12, maxLabelChars = 3;
	boolean hasTiltedLabels, hasLines;
	List<AxisValue> values = new ArrayList<AxisValue>();

	public Axis setName(String name) {
		this.name = name;
		return this;
	}

	public Axis setTextColor(int color) {
		textColor = color;
		return this;
	}

	public Axis setTextSize(int size) {
		textSize = size;
		return this;
	}

	public Axis setMaxLabelChars(int chars) {
		maxLabelChars = chars;
		return this;
	}

	public Axis setHasTiltedLabels(boolean tilted) {
		hasTiltedLabels = tilted;
		return this;
	}

	public Axis setValues(List<AxisValue> values) {
		this.values = values;
		return this;
	}

	public Axis setHasLines(boolean hasLines) {
		this.hasLines = hasLines;
		return this;
	}
}
