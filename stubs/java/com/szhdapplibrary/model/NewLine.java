// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): one line of points
// (the library's renamed Line).
package com.szhdapplibrary.model;

import java.util.List;

public class NewLine {
	final List<PointValue> values;
	int color, pointColor, pointRadius = 6;
	ValueShape shape = ValueShape.CIRCLE;
	boolean hasLabels, cubic;

	public NewLine(List<PointValue> values) {
		this.values = values;
	}

	public List<PointValue> getValues() {
		return values;
	}

	public NewLine setColor(int color) {
		this.color = color;
		return this;
	}

	public NewLine setPointColor(int color) {
		pointColor = color;
		return this;
	}

	public NewLine setPointRadius(int radius) {
		pointRadius = radius;
		return this;
	}

	public NewLine setShape(ValueShape shape) {
		this.shape = shape;
		return this;
	}

	public NewLine setHasLabels(boolean hasLabels) {
		this.hasLabels = hasLabels;
		return this;
	}

	public NewLine setCubic(boolean cubic) {
		this.cubic = cubic;
		return this;
	}
}
