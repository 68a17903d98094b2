// Stand-in for ArcGIS Runtime for Android 10.x (not served): a tiled map service basemap; keeps its URL, draws nothing.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

public class ArcGISTiledMapServiceLayer extends Layer {
	final String url;

	public ArcGISTiledMapServiceLayer(String url) {
		this.url = url;
	}
}
