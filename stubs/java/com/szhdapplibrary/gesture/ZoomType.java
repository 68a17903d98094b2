// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): zoom direction.
package com.szhdapplibrary.gesture;

public enum ZoomType {
	HORIZONTAL
}
