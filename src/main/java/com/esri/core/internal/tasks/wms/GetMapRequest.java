/*
 * Holds the parameters of a WMS GetMap call and turns them into a key/value map on top of the map
 * the OgcRequest superclass builds. The constructor fills every field. validate checks that the
 * URL, layers, CRS, bounding box and image size are set. generateRequestParams writes those values
 * out, using the version to pick both the CRS parameter name and the bounding box axis order.
 */
package com.esri.core.internal.tasks.wms;

import com.esri.core.geometry.Envelope;
import com.esri.core.internal.util.StringUtil;

import java.util.Map;

public class GetMapRequest extends OgcRequest {
	private static final long serialVersionUID = 1L;
	private String[] layers = null;
	private String crs;
	private Envelope bbox;
	/**
	 * -1 marks an unset size; validate rejects it, while 0 and above pass.
	 */
	private int width = -1;
	private int height = -1;
	String format;
	private boolean transparent;

	public GetMapRequest(String version, String[] layers, String crs,
			Envelope bbox, int width, int height, String format,
			boolean transparent) {
		super("GetMap");
		setVersion(version);
		// A null format falls back to PNG, but an empty string is kept as is, and
		// generateRequestParams then leaves FORMAT out of the map.
		if (format != null) {
			this.format = format;
		} else {
			this.format = "image/png"; // default
		}
		this.layers = layers;
		this.crs = crs;
		setBbox(bbox);
		setWidth(width);
		setHeight(height);
		this.transparent = transparent;
	}

	public String[] getLayers() {
		return layers;
	}

	public String getCrs() {
		return crs;
	}

	public void setBbox(Envelope bbox) {
		this.bbox = bbox;
	}

	public Envelope getBbox() {
		return bbox;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public Map<String, String> generateRequestParams() {
		Map<String, String> requestParams = super.generateRequestParams();

		requestParams.put("LAYERS", StringUtil.join(layers, ","));
		// Only version "1.3.0" uses the CRS key; every other version, null included, gets SRS.
		requestParams.put(WmsCapabilities.VERSION_1_3_0.equals(version) ? "CRS"
				: "SRS", crs);
		// When the swap applies the values go out y first: an envelope with x 10..20 and y 50..60
		// is written as 50, 10, 60, 20 in that order.
		if (BoundingBox.requiresAxisSwap(version, crs)) {
			requestParams.put(
					"BBOX",
					String.format("%s,%s,%s,%s", bbox.getYMin(),
							bbox.getXMin(), bbox.getYMax(), bbox.getXMax()));
		} else {
			requestParams.put(
					"BBOX",
					String.format("%s,%s,%s,%s", bbox.getXMin(),
							bbox.getYMin(), bbox.getXMax(), bbox.getYMax()));
		}
		requestParams.put("WIDTH", Integer.toString(width));
		requestParams.put("HEIGHT", Integer.toString(height));
		requestParams.put("TRANSPARENT", transparent ? "TRUE" : "FALSE");
		// STYLES gets one comma fewer than there are layers, so three layers give ",,", which is
		// an empty style for each layer.
		StringBuilder styles = new StringBuilder("");
		for (int i = 1; i < layers.length; i++) {
			styles.append(",");
		}
		requestParams.put("STYLES", styles.toString());

		if (format != null && format.length() > 0) {
			requestParams.put("FORMAT", format);
		}

		return requestParams;
	}

	@Override
	public boolean validate() {
		return getUrl() != null && getUrl().length() > 0 && layers != null
				&& layers.length > 0 && crs != null && bbox != null
				&& width > -1 && height > -1;
	}

}
