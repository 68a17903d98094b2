/*
 * Turns a WMS capabilities XML stream, read through SAX callbacks, into a WmsCapabilities object
 * that startDocument creates. startElement, characters and endElement keep a stack of open element
 * names and a stack of open Layer objects. Everything inside a layer is handed to that Layer, and
 * the name stack decides whether service text, formats and URLs belong to the service or to the
 * GetMap operation. Elements outside the WMS, empty or xlink namespaces are ignored. At the end,
 * endDocument picks a service bounding box from the last top-level layer and then gives every
 * layer in that tree an envelope and a spatial reference.
 */
package com.esri.core.internal.tasks.wms;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.tasks.ogc.SaxElementHandler;

import java.io.Serializable;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WmsCapabilitiesHandler extends SaxElementHandler {
	public static final String WMS_NAMESPACE = "http://www.opengis.net/wms";
	public static final String XLINK_NAMESPACE = "http://www.w3.org/1999/xlink";

	private static final long serialVersionUID = 1L;
	private WmsCapabilities capabilities = null;
	private Stack<String> elementNames = new Stack<String>();
	private Stack<Layer> layerStack = new Stack<Layer>();
	/**
	 * Count of open Layer elements. Only layers opened at depth 0 go into capabilities; nested
	 * ones are reached through their parent's sub-layer list.
	 */
	private int layerDepth = 0;
	/**
	 * Non-null from the start to the end of a Format element outside any layer. While it is set,
	 * the names of other elements started there are passed on as format values.
	 */
	private FormatListener formatListener = null;

	public WmsCapabilitiesHandler() {
		super();
	}

	public WmsCapabilities getCapabilities() {
		return capabilities;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		if (isKnownNamespace(uri)) {
			String elementName = getElementName(uri, localName, qName);
			elementNames.push(elementName);

			if ("Layer".equals(elementName)) {
				Layer layer = new Layer();
				// Attaching the new layer to the innermost open layer before pushing it makes the
				// stack mirror the nesting.
				if (!layerStack.isEmpty()) {
					layerStack.lastElement().addSubLayer(layer);
				}
				layerStack.push(layer);

				if (layerDepth == 0) {
					capabilities.addLayer(layer);
				}
				layerDepth++;
				return;
			}

			// Inside a layer every element goes to that layer, so the branches below only see
			// elements outside all layers. OnlineResource and Get are tested before the format
			// listener, so they are never taken as formats.
			if (!layerStack.isEmpty()) {
				layerStack.lastElement().handleStartElement(elementName, attributes);
			} else if ("WMS_Capabilities".equals(elementName)) {
				parseVersion(attributes);
			} else if ("WMT_MS_Capabilities".equals(elementName)) {
				parseVersion(attributes);
			} else if ("OnlineResource".equals(elementName)) {
				parseOnlineResource(attributes);
			} else if ("Get".equals(elementName)) {
				parseGetOnlineResource(attributes);
			} else if ("Format".equals(elementName)) {
				formatListener = new FormatListener();
			} else if (formatListener != null) {
				formatListener.handleFormat(elementName);
			}
		}
	}

	@Override
	public void startDocument() throws SAXException {
		capabilities = new WmsCapabilities();
	}

	@Override
	public void endDocument() throws SAXException {
		// bounding box computation
		List<Layer> layers = capabilities.getLayers();
		if (layers.isEmpty()) {
			return;
		}
		// The last top-level layer serves as root, and its CRS list drives both the service box,
		// searched with sub-layers allowed, and the per-layer pass.
		Layer root = layers.get(layers.size() - 1);
		capabilities.setBoundingBox(findBoundingBox(root.getCrsList(), root, true, capabilities.getVersion()));
		computeBoundingBoxes(root);
	}

	// Walks the layer tree and assigns each layer its bounding box and spatial reference
	private void computeBoundingBoxes(Layer root) {
		// A root without a CRS list leaves every layer's envelope and spatial reference unset.
		if (root == null || root.getCrsList() == null || root.getCrsList().size() == 0) {
			return;
		}
		// Used as a stack, so layers are visited depth first, last child first. Each layer is set
		// only from its own boxes, so the visit order does not change the result.
		Stack<Layer> queue = new Stack<Layer>();
		queue.push(root);
		while (!queue.isEmpty()) {
			Layer current = queue.pop();
			// Because lookInSubLayers is false here, a layer with no box of its own gets no
			// envelope even when a child has one.
			BoundingBox bb = findBoundingBox(root.getCrsList(), current, false, capabilities.getVersion());
			if (bb != null) {
				String srid = bb.getCrs();
				if (srid != null) {
					int r = BoundingBox.getWkid(srid);
					if (r != -1) {
						current.setSpatialReference(SpatialReference.create(r));
					}
					if (BoundingBox.requiresAxisSwap(capabilities.getVersion(), srid)) {
						current.setEnvelope(BoundingBox.swapAxes(bb.getEnvelope()));
					} else {
						current.setEnvelope(bb.getEnvelope());
					}
				}
			}

			if (current.getSubLayers() != null && current.getSubLayers().size() > 0) {
				for (Layer l : current.getSubLayers()) {
					queue.push(l);
				}
			}
		}
	}

	// Finds a bounding box for the layer matching the given CRS list, optionally searching sub-layers
	BoundingBox findBoundingBox(List<String> layerNames, Layer layer, boolean lookInSubLayers, String version) {
		BoundingBox bb = null;
		List<BoundingBox> boxes = layer.getBoundingBoxes();
		// layerNames is the CRS list the callers pass in; a null or empty list returns null.
		if (layerNames != null && layerNames.size() > 0) {
			// Without either Web Mercator entry, the result is the layer's first box whatever its
			// CRS. Failing that, a geographic or lat/lon box is used, but only when the list has a
			// geographic CRS; a layer with such a box and no geographic CRS in the list returns
			// null without trying its children.
			if (!layerNames.contains(BoundingBox.WEB_MERCATOR) && !layerNames.contains(BoundingBox.WEB_MERCATOR_ALTERNATE)) {
				if (boxes != null && boxes.size() > 0) {
					// Return the first bounding box
					bb = boxes.get(0);
				} else if (layer.getGeographicBoundingBox() != null) {
					// Example: if the list holds GEOGRAPHIC_LAT_LON but not GEOGRAPHIC_LON_LAT and
					// the version is "1.3.0", the box takes the LAT_LON CRS and the swapAxes
					// result; under "1.1.1" it takes the envelope unchanged.
					if (layerNames.contains(BoundingBox.GEOGRAPHIC_LON_LAT) || layerNames.contains(BoundingBox.GEOGRAPHIC_LAT_LON)) {
						bb = new BoundingBox();
						bb.setCrs(layerNames.contains(BoundingBox.GEOGRAPHIC_LON_LAT) ? BoundingBox.GEOGRAPHIC_LON_LAT
								: BoundingBox.GEOGRAPHIC_LAT_LON);
						// in version 1.3.0 the lat/lon CRS gets its axes swapped
						bb.setEnvelope(layerNames.contains(BoundingBox.GEOGRAPHIC_LON_LAT) ? layer.getGeographicBoundingBox()
								.getEnvelope() : (version.equals(WmsCapabilities.VERSION_1_3_0) ? BoundingBox.swapAxes(layer
								.getGeographicBoundingBox().getEnvelope()) : layer.getGeographicBoundingBox().getEnvelope()));
					}
				} else if (layer.getLatLonBoundingBox() != null) {
					if (layerNames.contains(BoundingBox.GEOGRAPHIC_LON_LAT) || layerNames.contains(BoundingBox.GEOGRAPHIC_LAT_LON)) {
						bb = new BoundingBox();
						bb.setCrs(layerNames.contains(BoundingBox.GEOGRAPHIC_LON_LAT) ? BoundingBox.GEOGRAPHIC_LON_LAT
								: BoundingBox.GEOGRAPHIC_LAT_LON);
						// in version 1.3.0 the lat/lon CRS gets its axes swapped
						bb.setEnvelope(layerNames.contains(BoundingBox.GEOGRAPHIC_LON_LAT) ? layer.getLatLonBoundingBox()
								.getEnvelope() : (version.equals(WmsCapabilities.VERSION_1_3_0) ? BoundingBox.swapAxes(layer
								.getLatLonBoundingBox().getEnvelope()) : layer.getLatLonBoundingBox().getEnvelope()));
					}
				} else if (lookInSubLayers) {
					if (layer.getSubLayers() != null && layer.getSubLayers().size() > 0) {
						for (int i = 0; i < layer.getSubLayers().size(); i++) {
							Layer child = layer.getSubLayers().get(i);
							bb = findBoundingBox(layerNames, child, true, version);
							if (bb != null) {
								break;
							}
						}
					}
				}
			} else {
				// Web Mercator is supported, so prefer a Web Mercator bounding box
				if (boxes != null && boxes.size() > 0) {
					// Use a Web Mercator box if there is one
					for (BoundingBox box : boxes) {
						// The first box in list order whose CRS is either Web Mercator name wins.
						// With none, the first box is returned whatever its CRS, and only a layer
						// with no boxes goes on to project its geographic or lat/lon extent from
						// 4326 to 102100.
						if (box.getCrs().equals(BoundingBox.WEB_MERCATOR) ||
								box.getCrs().equals(BoundingBox.WEB_MERCATOR_ALTERNATE)) {
							return box;
						}
					}
					// Return the first bounding box
					return boxes.get(0);
				} else if (layer.getGeographicBoundingBox() != null) {
					bb = new BoundingBox();
					bb.setCrs(layerNames.contains(BoundingBox.WEB_MERCATOR) ? BoundingBox.WEB_MERCATOR
							: BoundingBox.WEB_MERCATOR_ALTERNATE);
					bb.setEnvelope((Envelope) GeometryEngine.project(layer.getGeographicBoundingBox().getEnvelope(),
							SpatialReference.create(4326), SpatialReference.create(102100)));
				} else if (layer.getLatLonBoundingBox() != null) {
					bb = new BoundingBox();
					bb.setCrs(layerNames.contains(BoundingBox.WEB_MERCATOR) ? BoundingBox.WEB_MERCATOR
							: BoundingBox.WEB_MERCATOR_ALTERNATE);
					bb.setEnvelope((Envelope) GeometryEngine.project(layer.getLatLonBoundingBox().getEnvelope(),
							SpatialReference.create(4326), SpatialReference.create(102100)));
				} else if (lookInSubLayers) {
					if (layer.getSubLayers() != null && layer.getSubLayers().size() > 0) {
						for (int i = 0; i < layer.getSubLayers().size(); i++) {
							Layer child = layer.getSubLayers().get(i);
							bb = findBoundingBox(layerNames, child, true, version);
							if (bb != null) {
								break;
							}
						}
					}
				}
			}
		}

		return bb;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		if (isKnownNamespace(uri)) {
			// Popping before the Layer test keeps the name stack in step for every known element,
			// layers included.
			String elementName = elementNames.pop();
			if ("Layer".equals(elementName)) {
				layerStack.pop();
				layerDepth--;
				return;
			}

			if (!layerStack.isEmpty()) {
				layerStack.lastElement().handleEndElement(elementName);
			} else if ("Format".equals(elementName)) {
				formatListener = null;
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		super.characters(ch, start, length);
		// Trimming turns whitespace between tags into an empty string, which the setters below
		// ignore.
		String data = (new String(ch, start, length)).trim();

		// Outside layers, the text is routed by the innermost open element; inside a layer, the
		// raw untrimmed characters go to the innermost layer.
		if (layerStack.isEmpty()) {
			if (elementNames.isEmpty()) {
				return;
			}
			String elementName = elementNames.lastElement();

			if (elementName.equals("Format")) {
				handleFormat(data);
			} else if (elementName.equals("Name")) {
				setName(data);
			} else if (elementName.equals("Title")) {
				setTitle(data);
			} else if (elementName.equals("Abstract")) {
				setAbstractText(data);
			}
		} else {
			Layer layer = layerStack.lastElement();
			layer.handleCharacters(ch, start, length);
		}
	}

	private boolean isKnownNamespace(String uri) {
		return WMS_NAMESPACE.equals(uri) || "".equals(uri) || XLINK_NAMESPACE.equals(uri);
	}

	void handleFormat(String data) {
		// Formats count only when a GetMap or Map element is open at any enclosing level, so
		// formats listed under other operations are dropped.
		if (data != null && data.length() > 0 && (elementNames.contains("GetMap") || elementNames.contains("Map"))) {
			capabilities.addFormat(data);
		}
	}

	private void setName(String data) {
		// Name, Title and Abstract are taken only under Service, and a later non-empty value
		// replaces an earlier one.
		if (data != null && data.length() > 0 && elementNames.contains("Service")) {
			capabilities.setName(data);
		}
	}

	private void setTitle(String data) {
		if (data != null && data.length() > 0 && elementNames.contains("Service")) {
			capabilities.setTitle(data);
		}
	}

	private void setAbstractText(String data) {
		if (data != null && data.length() > 0 && elementNames.contains("Service")) {
			capabilities.setAbstractText(data);
		}
	}

	private void parseVersion(Attributes attributes) {
		String[] attribs = getAttributeValues(attributes, "version", "updateSequence");
		// Only the first requested attribute, version, is used; a blank value keeps the previous
		// version.
		if (attribs[0] != null && attribs[0].trim().length() > 0) {
			capabilities.setVersion(attribs[0]);
		}
	}

	private void parseOnlineResource(Attributes attributes) {
		// The xlink-prefixed attribute is tried first, then plain href. The URL is kept only under
		// GetMap or Map, and a later match overwrites an earlier one.
		String link = getAttributeValue(attributes, "xlink:href");
		if (link == null) {
			link = getAttributeValue(attributes, "href");
		}

		if (link != null && link.trim().length() > 0) {
			String satLink = link.trim();
			if (elementNames.contains("GetMap") || elementNames.contains("Map")) {
				capabilities.setOnlineResource(satLink);
			}
		}
	}

	private void parseGetOnlineResource(Attributes attributes) {
		String link = getAttributeValue(attributes, "onlineResource");
		if (link != null && link.trim().length() > 0) {
			String satLink = link.trim();
			if (elementNames.contains("GetMap") || elementNames.contains("Map")) {
				capabilities.setOnlineResource(satLink);
			}
		}
	}

	/**
	 * Forwards element names to the enclosing handler's handleFormat, so they pass the same GetMap
	 * or Map check as text formats.
	 */
	class FormatListener implements Serializable {
		private static final long serialVersionUID = 1L;

		public void handleFormat(String value) {
			WmsCapabilitiesHandler.this.handleFormat(value);
		}
	}
}
