/*
 * Holds what a WMS capabilities document describes: the service name, title, abstract and version,
 * the GetMap URL, the image formats, the top-level layers and one service bounding box. The parser
 * in this package fills it through the setters and the package-private add methods. The getters
 * derive an envelope and a spatial reference from the bounding box, swapping axes when
 * BoundingBox.requiresAxisSwap says the version and CRS call for it. findEnvelope searches a layer
 * tree for an extent in a requested CRS.
 */
package com.esri.core.internal.tasks.wms;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

public class WmsCapabilities {
	public static final String VERSION_1_1_1 = "1.1.1";
	public static final String VERSION_1_1_0 = "1.1.0";
	public static final String VERSION_1_0_0 = "1.0.0";
	public static final String VERSION_1_3_0 = "1.3.0";
	private String name;
	private String title;
	private String abstractText;
	private String version;
	private String onlineResource;
	private List<Layer> layers = new ArrayList<Layer>();
	private List<Layer> rootLayers = null;
	private ArrayList<String> formats = new ArrayList<String>();
	/**
	 * Cache of layer names, null until getLayerNames first builds it or setLayerNames replaces it.
	 */
	private List<String> allLayerNames = null;
	private BoundingBox boundingBox;

	public String getOnlineResource() {
		return onlineResource;
	}

	public BoundingBox getBoundingBox() {
		return boundingBox;
	}

	public Envelope getEnvelope() {
		Envelope env = null;
		if (boundingBox != null) {
			String crs = boundingBox.getCrs();
			if (BoundingBox.requiresAxisSwap(version, crs)) {
				// Swap the axis order when the version and CRS require it.
				env = BoundingBox.swapAxes(boundingBox.getEnvelope());
			} else {
				env = boundingBox.getEnvelope();
			}
		}
		return env;
	}

	public List<String> getLayerNames() {
		// The list is built only once from layers. Layers added after the first call are not
		// reflected until setLayerNames resets the cache; passing null makes the next call rebuild
		// it.
		if (allLayerNames == null) {
			allLayerNames = new ArrayList<String>();
			for (Layer layer : layers) {
				allLayerNames.add(layer.getName());
			}
		}
		return allLayerNames;
	}

	public void setLayerNames(List<String> layerNames) {
		allLayerNames = layerNames;

	}

	public SpatialReference getSpatialReference() {
		SpatialReference sRef = null;
		if (boundingBox != null) {
			String srid = boundingBox.getCrs();
			if (srid != null) {
				// getWkid returns -1 for a CRS it can't map, which leaves the result null.
				int r = BoundingBox.getWkid(srid);
				if (r != -1) {
					sRef = SpatialReference.create(r);
				}
			}
		}
		return sRef;
	}

	public void setBoundingBox(BoundingBox bb) {
		this.boundingBox = bb;
	}

	public void setOnlineResource(String onlineResource) {
		this.onlineResource = onlineResource;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAbstractText() {
		return abstractText;
	}

	public void setAbstractText(String abstractText) {
		this.abstractText = abstractText;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Layer> getLayers() {
		return layers;
	}

	public List<Layer> getRootLayers() {
		return rootLayers;
	}

	public void setRootLayers(List<Layer> rootLayers) {
		this.rootLayers = rootLayers;
	}

	/**
	 * The search order is as follows. First, a bounding box whose CRS equals srs exactly, returned
	 * at once and swapped if required. Otherwise the geographic box, and failing that the lat/lon
	 * box, each projected from WKID 4326 into sr. Otherwise the first sub-layer, in order, that
	 * yields a non-null result. A layer with a geographic or lat/lon box never looks at its
	 * sub-layers, and a null srs or layer returns null.
	 */
	public Envelope findEnvelope(Layer layer, String srs, SpatialReference sr,
			String version) {
		if (srs == null) {
			return null;
		}
		if (layer != null) {
			Envelope env = null;
			if (layer.getBoundingBoxes() != null && layer.getBoundingBoxes().size() > 0) {
				for (BoundingBox bb : layer.getBoundingBoxes()) {
					if (srs.equals(bb.getCrs())) {
						if (BoundingBox.requiresAxisSwap(version, srs)) {
							return BoundingBox.swapAxes(bb.getEnvelope());
						} else {
							return bb.getEnvelope();
						}
					}
				}
			}

			if (layer.getGeographicBoundingBox() != null) {
				env = (Envelope) GeometryEngine.project(layer
						.getGeographicBoundingBox().getEnvelope(), SpatialReference.create(4326), sr);
			} else if (layer.getLatLonBoundingBox() != null) {
				env = (Envelope) GeometryEngine.project(layer
						.getLatLonBoundingBox().getEnvelope(), SpatialReference.create(4326), sr);
			} else if (layer.getSubLayers() != null && layer.getSubLayers().size() > 0) {
				for (Layer subLayer : layer.getSubLayers()) {
					Envelope e = findEnvelope(subLayer, srs, sr, version);
					if (e != null) {
						return e;
					}
				}
			}

			return env;
		}

		return null;
	}

	void addLayer(Layer layer) {
		layers.add(layer);
	}

	public List<String> getFormats() {
		return formats;
	}

	void addFormat(String format) {
		formats.add(format);
	}

}
