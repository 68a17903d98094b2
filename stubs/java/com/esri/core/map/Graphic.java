// Stand-in for ArcGIS Runtime for Android 10.x (not served): a geometry with its symbol and attributes.
package com.esri.core.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.symbol.Symbol;

import java.util.HashMap;
import java.util.Map;

public class Graphic {
	private final Geometry geometry;
	/**
	 * This stub has no getSymbol(), unlike ArcGIS's Graphic, so CstaskCsActivityTest reads this
	 * field by reflection.
	 */
	private final Symbol symbol;
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private final int drawOrder;
	private int uid = -1;

	public Graphic(Geometry geometry, Symbol symbol) {
		this(geometry, symbol, null, 0);
	}

	public Graphic(Geometry geometry, Symbol symbol, Map<String, Object> attributes) {
		this(geometry, symbol, attributes, 0);
	}

	public Graphic(Geometry geometry, Symbol symbol, int drawOrder) {
		this(geometry, symbol, null, drawOrder);
	}

	private Graphic(Geometry geometry, Symbol symbol, Map<String, Object> attributes, int drawOrder) {
		this.geometry = geometry;
		this.symbol = symbol;
		if (attributes != null)
			this.attributes.putAll(attributes);
		this.drawOrder = drawOrder;
	}

	/** 图层保存时复制一份并赋 uid */
	public Graphic withUid(int uid) {
		Graphic g = new Graphic(geometry, symbol, attributes, drawOrder);
		g.uid = uid;
		return g;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public Object getAttributeValue(String name) {
		return attributes.get(name);
	}

	public int getUid() {
		return uid;
	}
}
