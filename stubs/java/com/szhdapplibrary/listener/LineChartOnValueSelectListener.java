// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): told when the user
// touches a point of a line.
package com.szhdapplibrary.listener;

import com.szhdapplibrary.model.PointValue;

public interface LineChartOnValueSelectListener {
	void onValueSelected(int lineIndex, int pointIndex, PointValue value);

	void onValueDeselected();
}
