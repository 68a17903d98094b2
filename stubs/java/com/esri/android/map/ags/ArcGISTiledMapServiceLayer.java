// Stand-in for ArcGIS Runtime for Android 10.x (not served): a tiled map service basemap; keeps its URL and, as ArcGIS
// does when the layer initializes, the initial extent of the service's description (<url>?f=json; read when the layer
// is made, the stand-in has no loading state); draws nothing.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;
import com.esri.core.geometry.Envelope;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ArcGISTiledMapServiceLayer extends Layer {
	final String url;
	private final Envelope initialExtent;

	public ArcGISTiledMapServiceLayer(String url) {
		this.url = url;
		this.initialExtent = initialExtent(url);
	}

	@Override
	public Envelope getInitialExtent() {
		return initialExtent;
	}

	/** 服务描述的 initialExtent (与地图同为 WGS84); 取不到为 null */
	private static Envelope initialExtent(String url) {
		try (InputStream in = new URL(url + "?f=json").openStream()) {
			JSONObject e = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("initialExtent");
			return new Envelope(e.getDouble("xmin"), e.getDouble("ymin"), e.getDouble("xmax"), e.getDouble("ymax"));
		} catch (Exception e) {
			return null;
		}
	}
}
