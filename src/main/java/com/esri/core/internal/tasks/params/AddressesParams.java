/*
 * Builds request parameters for a batch of addresses. The addresses list is serialized as a JSON
 * object of the form {"records":[{"attributes":{"OBJECTID":n,...}}]}, and an outSR parameter is
 * added when an output spatial reference is set. Each map in the list becomes one record, and its
 * attribute values are written as JSON strings.
 */
package com.esri.core.internal.tasks.params;

import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.tasks.TaskParams;
import com.esri.core.internal.util.JsonUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;

public class AddressesParams extends TaskParams{

	private static final long serialVersionUID = 1L;
	public List<Map<String,String>> addresses;

    public SpatialReference outSpatialReference = null;
    
    @Override
    public Map<String, String> generateRequestParams() throws Exception {
      Map<String,String> paramMap = new LinkedHashMap<String,String>();
      // When addresses is null, the value stored under addresses is null.
      paramMap.put("addresses", addressesJson());

      if (outSpatialReference != null)
      {
        paramMap.put("outSR", String.valueOf(outSpatialReference.getID()));
      }
      
        return paramMap;
    }

	@Override
	public boolean validate() {
		return true;
	}
	
	private String addressesJson() throws JsonGenerationException, IOException {
		if (addresses == null) {
			return null;
		}

		StringWriter sw = new StringWriter();
		JsonGenerator jsonGen = JsonUtil.createGenerator(sw);
		jsonGen.writeStartObject();
		
		jsonGen.writeArrayFieldStart("records");
		// Generated ids start at 0 and advance only for maps without an OBJECTID key. For example,
		// maps [{a}, {OBJECTID:9}, {b}] get the ids 0, 9 and 1.
		int objectId = 0;
		for (Map<String, String> attributes : addresses) {
			jsonGen.writeStartObject();
			jsonGen.writeFieldName("attributes");
			jsonGen.writeStartObject(); // begin attributes
			jsonGen.writeFieldName("OBJECTID");

			if (!attributes.containsKey("OBJECTID")) {
				// generate objectIds for attributes if not present
				jsonGen.writeNumber(objectId);
				objectId++;
			} else {
				// A supplied id has to parse as an int; any other text throws
				// NumberFormatException.
				int specifiedId = Integer.parseInt(attributes.get("OBJECTID"));
				jsonGen.writeNumber(specifiedId);
			}

			// write additional attributes
			for (String attribute : attributes.keySet()) {
				// The id has already been written first, so any key equal to OBJECTID in any
				// letter case is skipped here.
				if (!"OBJECTID".equalsIgnoreCase(attribute)) {
					jsonGen.writeFieldName(attribute);
					jsonGen.writeString(attributes.get(attribute));
				}
			}
			jsonGen.writeEndObject();
			jsonGen.writeEndObject();
		}

		jsonGen.writeEndArray();
		jsonGen.writeEndObject();
		jsonGen.close();
		return sw.toString();
	}
}
