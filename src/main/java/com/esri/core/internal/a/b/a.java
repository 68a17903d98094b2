package com.esri.core.internal.a.b;

import com.esri.core.internal.io.handler.h;
import com.esri.core.internal.tasks.d_2;
import com.esri.core.io.EsriServiceException;
import com.esri.core.map.CallbackListener;

import org.codehaus.jackson.JsonParser;

public class a extends d_2 {

	private static final long serialVersionUID = 1L;

	/**
	 * Conversion service endpoint, used as the service URL of every instance.
	 */
	static String a = "http://utility.arcgis.com/sharing/kml";
	private CallbackListener<Object> b;

	@Override
	public Object execute() throws Exception {
		return a();
	}


	/**
	 * Sends a KML URL to the KML conversion service and reads the
	 * converted result.
	 * 
	 * @param linkInfo a {@link b link info} of a KML file
	 * @param listener receives the layers, ground overlays and network links as they are read
	 */
	public a(b linkInfo, CallbackListener<Object> listener) {
		super(linkInfo, a, null);
		this.b = listener;
		// This runs after super, so a null linkInfo fails here with a NullPointerException.
		if (!linkInfo.validate())
			throw new EsriServiceException("KML file's URL is missing");		
	}

	public c a() throws Exception {
		
		JsonParser jsonParser = h.b(serviceURL,
				actionInput.generateRequestParams(), null);
		
		// Null when the response is not accepted by c.a.
		c result = c.a(jsonParser, b);
		
		if (!jsonParser.isClosed()) {
			jsonParser.close();
		}
		
		return result;
	}
}
