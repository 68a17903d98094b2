/*
 * Reads the JSON produced by the KML conversion service into a c object holding folders, feature
 * infos, network links, ground overlays, a look-at extent and its spatial reference. The static
 * a(JsonParser, listener) walks the top-level fields; featureCollection goes to b, which hands
 * each layers element to the private a, which builds an ArcGISFeatureLayer and records which
 * graphic each feature became. Feature layers, ground overlays and network links reach the
 * listener as soon as each is built, before parsing ends.
 */
package com.esri.core.internal.a.b;

import com.esri.android.map.ags.ArcGISFeatureLayer;
import com.esri.android.map.ags.ArcGISPopupInfo;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.value.KMLFeatureInfo;
import com.esri.core.internal.value.d;
import com.esri.core.map.CallbackListener;
import com.esri.core.map.Graphic;
import com.esri.core.map.popup.PopupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.ObjectMapper;

public class c {
	
	List<KMLFeatureInfo> 										a = null;
	List<com.esri.core.internal.value.b> 						b_3 = null;
	List<d> 													c_3 = null;
	List<com.esri.core.internal.value.c> 						d_3 = null;
	String 														e = null;
	
	/**
	 * Per geometry type, maps a feature's "id" attribute to the graphic id returned by addGraphic;
	 * a type's map is null when its feature set had no features.
	 */
	Map<Geometry.Type, Map<Integer, Integer>> 					f = new HashMap<Geometry.Type, Map<Integer, Integer>>();
	
	SpatialReference g;
	Envelope         h;

	/**
	 * Package-private, so instances come from the static parser, which fills the fields directly.
	 */
	c() {};
	
	public List<com.esri.core.internal.value.b> a() {
		return b_3;
	}
	
	public Map<Geometry.Type, Map<Integer, Integer>> b() {
		return f;
	}
	
	public List<KMLFeatureInfo> c() {
		return a;
	}
	
	public Envelope d()
	{
		return h;
	}
	
	public SpatialReference e()
	{
		return g; 
	}

	/**
	 * Reads a converted KML document; feature layers, ground overlays and
	 * network links are passed to the listener as they are read.
	 */
	public static c a(JsonParser jsonParser, CallbackListener<Object> listener) throws Exception {

		// Returns null, not an empty result, when d.c rejects the parser, so callers must check
		// before using the getters.
		String token;
		c kmlTaskResult = null;

		if (com.esri.core.internal.util.d.c(jsonParser)) {
			kmlTaskResult = new c();
			while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
				token = jsonParser.getCurrentName();
				// Moves from the field name to its value, so each branch starts on the value's
				// first token and must consume it fully.
				jsonParser.nextToken();

				if ("featureCollection".equals(token)) {
					b(jsonParser, kmlTaskResult.f, listener);
				}
				else if ("featureInfos".equals(token)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						kmlTaskResult.a = new ArrayList<KMLFeatureInfo>();
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							kmlTaskResult.a.add(KMLFeatureInfo.a(jsonParser));
						}
					}
				}
				else if ("folders".equals(token)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						kmlTaskResult.b_3 = new ArrayList<com.esri.core.internal.value.b>();
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							com.esri.core.internal.value.b folder = com.esri.core.internal.value.b.a(jsonParser);
							kmlTaskResult.b_3.add(folder);
						}
					}
					else
						jsonParser.skipChildren();
				}
				else if ("groundOverlays".equals(token)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						kmlTaskResult.d_3 = new ArrayList<com.esri.core.internal.value.c>();
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							com.esri.core.internal.value.c overlay = com.esri.core.internal.value.c.a(jsonParser);
							kmlTaskResult.d_3.add(overlay);
							// The listener is called once per overlay here and once per network
							// link below, so it must be non-null whenever either array is present.
							listener.onCallback(overlay);
						}
					}
					else
						jsonParser.skipChildren();
				}
				else if ("screenOverlays".equals(token)) {
					jsonParser.skipChildren();
				}
				else if ("networkLinks".equals(token)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						kmlTaskResult.c_3 = new ArrayList<d>();
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							d networkLink = d.a(jsonParser);
							kmlTaskResult.c_3.add(networkLink);
							listener.onCallback(networkLink);
						}
					}
					else
						jsonParser.skipChildren();
				}
				else if ("lookAtExtent".equals(token)) {
				    if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
				        // Bounds default to NaN, so a missing bound gives an Envelope with NaN on
				        // that side rather than zero.
				        double xmin = Double.NaN, ymin = Double.NaN, xmax = Double.NaN, ymax = Double.NaN;
				        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
				            String lookAtToken;
				            lookAtToken = jsonParser.getCurrentName();
				            jsonParser.nextToken();
				            if ("spatialReference".equals(lookAtToken))
				            	kmlTaskResult.g = SpatialReference.fromJson(jsonParser);
				            else if ("xmax".equals(lookAtToken))
				            	xmax = jsonParser.getDoubleValue();
				            else if ("xmin".equals(lookAtToken))
				            	xmin = jsonParser.getDoubleValue();
				            else if ("ymax".equals(lookAtToken))
				            	ymax = jsonParser.getDoubleValue();
				            else if ("ymin".equals(lookAtToken))
				            	ymin = jsonParser.getDoubleValue();
				            else
				            	jsonParser.skipChildren();
				        }				        
				        kmlTaskResult.h = new Envelope(xmin, ymin, xmax, ymax);
				    }
				    else
				    	jsonParser.skipChildren();
				}
				else if ("kmlVersion".equals(token)) {
					kmlTaskResult.e = jsonParser.getText();
				}
				else
					jsonParser.skipChildren();
			}
		}
		return kmlTaskResult;

	}

	/**
	 * Reads one layers element. layerDefinition must come before featureSet to reach the layer
	 * constructor, and popupInfo only reaches a layer already built; the layer is created at the
	 * first non-null feature and sent to the listener at once, before its remaining graphics are
	 * added.
	 */
	private static void a(JsonParser jsonParser,
			Map<Geometry.Type, Map<Integer, Integer>> objectIdsByType, CallbackListener<Object> listener) throws Exception {

		String token;

		if (jsonParser != null
				&& jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
			
			ArcGISFeatureLayer featureLayer = null;
			String layerDefinition = null;
			Map<Integer, Integer> objectId_id_mapping = null;
			
			while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
				token = jsonParser.getCurrentName();
				jsonParser.nextToken();
				
				if ("popupInfo".equals(token)) {
					ArcGISPopupInfo ap =  new ArcGISPopupInfo(PopupInfo.fromJson(jsonParser));
					ap.setWebMapFeatureCollection(true);					
					HashMap<Integer, ArcGISPopupInfo> apMap = new HashMap<Integer, ArcGISPopupInfo>();
					apMap.put(0, ap);
					// The popup is keyed under 0 and marked as a web map feature collection; it is
					// dropped if no feature has been read yet.
					if (featureLayer != null)				
						featureLayer.setPopupInfos(apMap);
				} 
				else if ("featureSet".equals(token)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
						Geometry.Type geometryType = null;
						while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
							token = jsonParser.getCurrentName();
							jsonParser.nextToken();
							if ("geometryType".equals(token))
								geometryType = com.esri.core.internal.util.d.b(jsonParser.getText());
							else if ("features".equals(token)) {
								if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
									while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
										Graphic feature = Graphic.fromJson(jsonParser);
										if (feature != null) {
											if (featureLayer == null)
											{
												featureLayer = new ArcGISFeatureLayer(layerDefinition, null, null, null, true);
												objectId_id_mapping = new HashMap<Integer, Integer>();
												if (listener != null)
													listener.onCallback(featureLayer);
											}
											// Example: a feature with id attribute 7 added as
											// graphic 1042 stores 7 -> 1042; the id attribute is
											// expected to be an Integer.
											objectId_id_mapping.put((Integer) feature.getAttributeValue("id"), featureLayer.addGraphic(feature));
										}
									}
								}
							}
							else
								jsonParser.skipChildren();
						}
						// Runs even with no features or no geometryType, storing a null map or a
						// null key; a later layer of the same type replaces the earlier entry.
						objectIdsByType.put(geometryType, objectId_id_mapping);
					}
				} 
				else if ("layerDefinition".equals(token))
				{
					ObjectMapper mapper = new ObjectMapper();
					JsonNode layer = mapper.readTree(jsonParser);
					// Re-serialized to a JSON string because the ArcGISFeatureLayer constructor
					// takes the definition as text.
					layerDefinition = layer.toString();
				}
				else
					jsonParser.skipChildren();
			}
		}
	}

	/**
	 * Only the layers field is parsed; every layer writes into the same objectIdsByType map and
	 * calls the same listener.
	 */
	private static void b(JsonParser jsonParser, Map<Geometry.Type, Map<Integer, Integer>> objectIdsByType, CallbackListener<Object> listener ) throws Exception {
		
		String token;
		
		if (com.esri.core.internal.util.d.c(jsonParser)) {

			while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
				token = jsonParser.getCurrentName();
				jsonParser.nextToken();

				if ("layers".equals(token)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							a( jsonParser, objectIdsByType, listener);
						}
					}
					else
						jsonParser.skipChildren();
				}
			}
		}
	}
}
