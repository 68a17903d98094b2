// Stand-in for ArcGIS Runtime for Android 10.x (not served): base of the line symbols (colour, width).
package com.esri.core.symbol;

public abstract class LineSymbol implements Symbol {
	final int color;
	final float width;

	LineSymbol(int color, float width) {
		this.color = color;
		this.width = width;
	}
}
