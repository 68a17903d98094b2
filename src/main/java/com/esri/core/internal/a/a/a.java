/*
 * Fills the legend of each given ArcGISLayerInfo from the service's legend JSON, matching entries
 * by layer id. execute runs a(), which indexes the layers by id, requests serviceURL + "/legend"
 * through h.a, and walks the response's layers array, decoding each legend image into a Bitmap and
 * calling setLegend on the matching layer. It returns true when there is nothing to fill or the
 * response has been read, and false when d.c rejects the parser.
 */
package com.esri.core.internal.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.esri.android.map.ags.ArcGISLayerInfo;
import com.esri.core.internal.io.handler.h;
import com.esri.core.internal.tasks.TaskListener;
import com.esri.core.internal.tasks.d_2;
import com.esri.core.internal.util.d;
import com.esri.core.io.UserCredentials;
import com.esri.core.map.Legend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class a extends d_2 {

	private static final long serialVersionUID = 1L;
	/**
	 * Layers to fill; entries may be null, and a null or empty array makes a() return true without
	 * any request.
	 */
	private ArcGISLayerInfo[] a;

	@Override
	public Object execute() throws Exception {
		return a();
	}	
	/**
	 * Reads the service's legend resource and stores the legend entries
	 * in the matching ArcGISLayerInfo objects, matched by their ids.
	 * @param layerInfos - layers whose legends should be filled
	 * @param layerUrl - the service url of the underlying layer
	 * @param credentials - user credentials for secure service access
	 * @param listener - result callback
	 */
	public a(ArcGISLayerInfo[] layerInfos, String layerUrl, UserCredentials credentials, TaskListener<Boolean> listener) {
		super(null, layerUrl, credentials, listener);
		this.a = layerInfos;
	}
	
	public a(ArcGISLayerInfo[] layerInfos, String layerUrl, UserCredentials credentials) {
		this(layerInfos, layerUrl, credentials, null);
	}
	
	public Boolean a() throws Exception {
	    
	    if (a == null || a.length == 0)
	    {
	        return Boolean.TRUE;
	    }
	    
	    // With duplicate ids the later layer replaces the earlier one in the map, so only that
	    // layer receives a legend.
	    Map<Integer, ArcGISLayerInfo> layers = new HashMap<Integer, ArcGISLayerInfo>();
	    for (ArcGISLayerInfo layer : a)
	    {
	        if (layer != null)
	        {
	            layers.put(layer.getId(), layer);
	        }
	    }
	    
		JsonParser parser = h.a(serviceURL + "/legend", null, getServiceCredentials());
		
		if (!d.c(parser)){
			return false;
		}
	
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // Lets Android purge the decoded pixels under memory pressure; one options object is
	    // shared by every decode below.
	    options.inPurgeable = true;
	    // -1 means no id has been read yet; an id only counts when layerId appears before legend
	    // in the same layer object, because the legend is applied as soon as its array ends.
	    int layerId = -1;

	    while (parser.nextToken() != JsonToken.END_OBJECT) {
			String token = parser.getCurrentName();
			parser.nextToken();

			if ("layers".equals(token) && parser.getCurrentToken() == JsonToken.START_ARRAY) {
				while (parser.nextToken() != JsonToken.END_ARRAY) {
					while (parser.nextToken() != JsonToken.END_OBJECT) {
					    // A new list is made for each field, so the list filled by a legend field
					    // starts empty and goes whole to setLegend.
					    List<Legend> legendEntries = new ArrayList<Legend>();
						token = parser.getCurrentName();
						parser.nextToken();
						if ("layerId".equals(token)) {
							layerId = parser.getIntValue();
						} 
						else if ("legend".equals(token)) {
							if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
								while (parser.nextToken() != JsonToken.END_ARRAY) {
									String label = null;
									byte[] imageBytes = null;
									
		                            while (parser.nextToken() != JsonToken.END_OBJECT) {
		                                token = parser.getCurrentName();
		                                parser.nextToken();

		                                if ("label".equals(token)) {
		                                    label = parser.getText();
		                                } else if ("imageData".equals(token)) {
		                                    imageBytes = parser.getBinaryValue();			            				                
		                                } else {
		                                    parser.skipChildren();
		                                }
		                            }
		                            
		                            // Entries missing a label or image are dropped, so a layer can
		                            // end up with fewer entries than the response lists, or an
		                            // empty list.
		                            if (label != null && imageBytes != null) {						            	
		                                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
		                                Legend l = new Legend(bitmap, label);
		                                legendEntries.add(l);
		                            }

								}
								
								// Example: {layerId: 3, legend: [...]} with layer 3 in the map
								// sets its list; an id not found in the map is ignored.
								if (layerId >= 0)
								{
								    ArcGISLayerInfo layer = layers.get(layerId);
								    
								    if (layer != null)
								    {
								        layer.setLegend(legendEntries);
								    }
								}
								
								// Reset so a later object whose legend comes before its layerId is
								// not assigned to this id.
								layerId = -1;
							}
						}
						else 
						{
						    parser.skipChildren();
						}
					}
				}
			}
		}
		return Boolean.TRUE;
	}
}
