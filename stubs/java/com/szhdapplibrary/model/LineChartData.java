// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): the lines and axes
// of a line chart.
package com.szhdapplibrary.model;

import java.util.List;

public class LineChartData {
	final List<NewLine> lines;
	Axis axisXBottom, axisYLeft;
	boolean valueLabelBackgroundEnabled = true;
	int valueLabelsTextColor;
	float baseValue;

	public LineChartData(List<NewLine> lines) {
		this.lines = lines;
	}

	public List<NewLine> getLines() {
		return lines;
	}

	public void setAxisXBottom(Axis axis) {
		axisXBottom = axis;
	}

	public void setAxisYLeft(Axis axis) {
		axisYLeft = axis;
	}

	public void setValueLabelBackgroundEnabled(boolean enabled) {
		valueLabelBackgroundEnabled = enabled;
	}

	public void setValueLabelsTextColor(int color) {
		valueLabelsTextColor = color;
	}

	public void setBaseValue(float value) {
		baseValue = value;
	}
}
