// Stand-in for ArcGIS Runtime for Android 10.x (not served): a map layer (visibility, the MapView it was added to).
package com.esri.android.map;

public abstract class Layer {
	MapView mapView;
	private volatile boolean visible = true;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
