// Stand-in for ArcGIS Runtime for Android 10.x (not served): a plain fill.
package com.esri.core.symbol;

public class SimpleFillSymbol extends FillSymbol {
	public enum STYLE {
		NULL
	}

	final int color;
	final STYLE style;

	public SimpleFillSymbol(int color, STYLE style) {
		this.color = color;
		this.style = style;
	}
}
