// Stand-in for ArcGIS Runtime for Android 10.x (not served): base of the marker symbols (angle, offset).
package com.esri.core.symbol;

public abstract class MarkerSymbol implements Symbol {
	float angle, offsetY;

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
}
