// Stand-in for ArcGIS Runtime for Android 10.x (not served): base of the fill symbols (outline).
package com.esri.core.symbol;

public abstract class FillSymbol implements Symbol {
	LineSymbol outline;

	public void setOutline(LineSymbol outline) {
		this.outline = outline;
	}
}
