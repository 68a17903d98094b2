/*
 * Builds the request parameter map for a find request. It starts from the caller's extra
 * parameters, then sets outFields, and adds outSR and searchExtent when their inputs are present.
 * Keys written here replace any extra parameter of the same name.
 */
package com.esri.core.internal.tasks.params;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.tasks.TaskParams;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FindParams extends TaskParams{

	// REST parameter names
	private static final String OUT_FIELDS = "outFields";	 
	private static final String SEARCH_EXTENT = "searchExtent";	  
	private static final String OUT_SR = "outSR";	 

	// JSON
	private static final String SCORE = "Score";

	// Others
	private static final String COMMA = ",";	
	private static final String WILDCARD = "*";

	private static final long serialVersionUID = 1L;
	public List<String> outFieldNames; 
	public Map<String,String> extraParams;
	public SpatialReference outSpatialReference = null;

	/**
	 * The {@link SpatialReference} of the input spatial extent.
	 */
	public SpatialReference searchSpatialReference = null;

	/**
	 * An {@link Envelope} defining the area that will be searched.
	 */
	public Envelope searchExtent = null;

	@Override
	public Map<String, String> generateRequestParams() throws Exception {	

		// copy extra parameters
		Map<String,String> paramMap = new LinkedHashMap<String,String>();
		// extraParams must be non-null, since putAll with a null map throws NullPointerException.
		paramMap.putAll(extraParams);

		// add output field names
		StringBuilder outFields = new StringBuilder();
		// Null field names give Score, and a list containing * gives just *. Otherwise Score is
		// put first, so [NAME, TYPE] gives Score,NAME,TYPE.
		if (outFieldNames == null) {
			outFields.append(SCORE);
		}else if (outFieldNames.contains(WILDCARD)) {								
			outFields.append(WILDCARD);
		}else {
			outFields.append(SCORE);
			for (String fieldName : outFieldNames) {
				outFields.append(COMMA).append(fieldName);
			}
		}
		paramMap.put(OUT_FIELDS, outFields.toString());

		// add optional outSR 
		if (outSpatialReference != null){
			paramMap.put(OUT_SR, String.valueOf(outSpatialReference.getID()));
		}

		// add optional search extent
		if (searchExtent != null && !searchExtent.isEmpty() && searchSpatialReference != null) {
			// The extent is sent only when it is non-empty and its spatial reference is known. It
			// is serialized as geometry JSON in that spatial reference.
			String extentString = GeometryEngine.geometryToJson(searchSpatialReference, searchExtent);
			paramMap.put(SEARCH_EXTENT, extentString);
		}

		return paramMap;
	}

	@Override
	public boolean validate() {
		return true;
	}
}
