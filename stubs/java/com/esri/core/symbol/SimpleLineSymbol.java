// Stand-in for ArcGIS Runtime for Android 10.x (not served): a solid or dashed line.
package com.esri.core.symbol;

public class SimpleLineSymbol extends LineSymbol {
	public enum STYLE {
		SOLID, DASH
	}

	final STYLE style;

	public SimpleLineSymbol(int color, float width) {
		this(color, width, STYLE.SOLID);
	}

	public SimpleLineSymbol(int color, float width, STYLE style) {
		super(color, width);
		this.style = style;
	}
}
