/*
 * Holds one feature's object id, attribute map, geometry and spatial reference as a Feature with
 * no setters and no symbol. parseRecord builds a record from a JSON feature object. It takes the
 * geometry and attributes members, skips the rest, and recovers the object id from the attributes
 * under the field name the caller supplies.
 */
package com.esri.core.internal.tasks.ags.query;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.util.JsonUtil;
import com.esri.core.map.Feature;
import com.esri.core.symbol.Symbol;

import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class FeatureRecord implements Feature {
	/**
	 * -1 marks a record whose object id is unknown.
	 */
	private long objectId = -1;
	private Map<String, Object> attributes;
	private Geometry geometry;
	private SpatialReference spatialReference;

	public FeatureRecord(long objectId, Map<String, Object> attributes,
			Geometry geometry, SpatialReference spatialReference) {
		super();
		this.objectId = objectId;
		this.attributes = attributes;
		this.geometry = geometry;
		this.spatialReference = spatialReference;
	}

	@Override
	public Object getAttributeValue(String field) {
		// A record built without attributes, such as one made from an objectIds-only reply,
		// answers null for every field instead of throwing.
		return (attributes != null) ? attributes.get(field) : null;
	}

	@Override
	public Map<String, Object> getAttributes() {
		return attributes;
	}

	@Override
	public long getId() {
		return objectId;
	}

	@Override
	public Symbol getSymbol() {
		return null;
	}

	@Override
	public Geometry getGeometry() {
		return this.geometry;
	}

	@Override
	public SpatialReference getSpatialReference() {
		return spatialReference;
	}

	public static FeatureRecord parseRecord(JsonParser jsonParser,
			SpatialReference spatialReference, String objectIdFieldName)
			throws Exception {
		Geometry geometry = null;
		long objectId = -1;
		Map<String, Object> attr = null;

		// Expects the parser on the feature's START_OBJECT. The loop stops on its END_OBJECT, and
		// the caller advances to the next feature.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldname = jsonParser.getCurrentName();
			// move from field name to field value
			jsonParser.nextToken();

			if ("geometry".equals(fieldname)) {
				geometry = JsonUtil.parseGeometry(jsonParser).getGeometry();
			} else if ("attributes".equals(fieldname)) {
				attr = new LinkedHashMap<String, Object>();
				JsonUtil.parseAttributes(jsonParser, attr);
				// The id stays -1 when no object id field name is given or the attributes lack
				// that key. Otherwise the value is read as an Integer and widened to long.
				if (objectIdFieldName != null) {
					Object oid = attr.get(objectIdFieldName);
					if (oid != null)
						objectId = ((Integer) oid).intValue();
				}
			} else {
				jsonParser.skipChildren();
			}
		}

		return new FeatureRecord(objectId, attr, geometry, spatialReference);
	}

}
