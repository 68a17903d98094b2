// Stand-in for ArcGIS Runtime for Android 10.x (not served): a map layer (visibility, the MapView it was added to,
// the initial extent its service describes).
package com.esri.android.map;

import com.esri.core.geometry.Envelope;

public abstract class Layer {
	MapView mapView;
	private volatile boolean visible = true;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** 服务描述的初始范围; 不来自地图服务的图层为 null */
	public Envelope getInitialExtent() {
		return null;
	}
}
