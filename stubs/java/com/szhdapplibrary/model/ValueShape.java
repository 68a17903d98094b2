// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): shape of a line's
// points.
package com.szhdapplibrary.model;

public enum ValueShape {
	CIRCLE
}
