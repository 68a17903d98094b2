// Stand-in for ArcGIS Runtime for Android 10.x (not served): a simple shape marker.
package com.esri.core.symbol;

public class SimpleMarkerSymbol extends MarkerSymbol {
	public enum STYLE {
		CIRCLE
	}

	final int color, size;
	final STYLE style;

	public SimpleMarkerSymbol(int color, int size, STYLE style) {
		this.color = color;
		this.size = size;
		this.style = style;
	}
}
