/*
 * Asks a layer for the records related to given object ids and parses the reply into a map from
 * each source object id to a FeatureSet of related graphics. query sends the parameters as a GET
 * to queryRelatedRecords and closes the parser afterwards. parseRelatedFeatureSets reads the
 * shared spatialReference, geometryType and fields members and the relatedRecordGroups array in
 * one pass. It applies the shared values to each non-null set only after the whole reply is read,
 * so their position in the reply does not matter.
 */
package com.esri.core.internal.tasks.ags.query;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.io.handler.JsonRequestHandler;
import com.esri.core.internal.tasks.TaskListener;
import com.esri.core.internal.tasks.ServiceTask;
import com.esri.core.internal.util.JsonUtil;
import com.esri.core.io.UserCredentials;
import com.esri.core.map.FeatureSet;
import com.esri.core.map.FeatureUtil;
import com.esri.core.map.Field;
import com.esri.core.map.Graphic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class RelatedFeatureSetsTask extends ServiceTask {
	private static final long serialVersionUID = 1L;

	@Override
	public Object execute() throws Exception {
		return query();
	}

	public RelatedFeatureSetsTask(RelatedQueryParams actionInput,
			String serviceUrl, UserCredentials serviceCredentials) {
		super(actionInput, serviceUrl, serviceCredentials);
	}

	public RelatedFeatureSetsTask(RelatedQueryParams actionInput,
			String serviceUrl, UserCredentials serviceCredentials,
			TaskListener<Map<Integer, FeatureSet>> listener) {
		super(actionInput, serviceUrl, serviceCredentials, listener);
	}

	public Map<Integer, FeatureSet> query() throws Exception {
		JsonParser response = null;
		try {
			String requestURI = serviceURL + "/queryRelatedRecords";
			response = JsonRequestHandler.getJson(requestURI, actionInput.generateRequestParams(),
					getServiceCredentials());
			return parseRelatedFeatureSets(response);
		} finally {
			if (response != null)
				response.close();
		}
	}

	final public static Map<Integer, FeatureSet> parseRelatedFeatureSets(
			JsonParser jsonParser) throws Exception {
		SpatialReference sr = null;
		// Created lazily, so a reply with no group carrying an objectId comes back as null, not as
		// an empty map.
		Map<Integer, FeatureSet> result = null;
		Geometry.Type pointType = null;

		List<Field> fields = null;
		if (JsonUtil.isObjectStart(jsonParser)) {
			result = null;
			while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
				String fieldname = jsonParser.getCurrentName();
				jsonParser.nextToken();

				if ("spatialReference".equals(fieldname)) {
					sr = SpatialReference.fromJson(jsonParser);
				} else if ("geometryType".equals(fieldname)) {
					String tp = jsonParser.getText();
					pointType = JsonUtil.toGeometryType(tp);
				} else if ("fields".equals(fieldname)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						fields = new ArrayList<Field>();
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							Field f = Field.fromJson(jsonParser);
							fields.add(f);
						}

					}
				} else if ("relatedRecordGroups".equals(fieldname)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							// -1 marks a group with no objectId member; such a group is parsed but
							// not stored.
							int oid = -1;
							FeatureSet fs = null;
							while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
								String relFieldname = jsonParser.getCurrentName();
								// move from field name to field value
								jsonParser.nextToken();
								if ("objectId".equals(relFieldname)) {
									oid = jsonParser.getIntValue();
								} else if ("relatedRecords"
										.equals(relFieldname)) {
									if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
										ArrayList<Graphic> relatedGraphics = new ArrayList<Graphic>();
										while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
											// The set is only created once a related record is
											// seen, so a missing or empty relatedRecords array
											// leaves fs null.
											fs = (fs == null) ? new FeatureSet()
													: fs;
											// parseGraphic consumes one record object and leaves
											// the parser on its END_OBJECT, ready for the next
											// nextToken.
											relatedGraphics.add(JsonUtil.parseGraphic(jsonParser));
										}
										
										if (fs != null){
											if (relatedGraphics.size() == 0) {
												fs = null;
											} else {
												fs.setGraphics(relatedGraphics
														.toArray(new Graphic[0]));
											}
										}

									}
								} else {
									jsonParser.skipChildren();
								}
							}

							if (oid != -1) {
								result = (result == null) ? new HashMap<Integer, FeatureSet>()
										: result;
								// A group without related records stores null, so callers see its
								// id as a key with no set. A repeated objectId replaces the
								// earlier entry.
								result.put(oid, fs);
							}
						}
					}
				} else {
					jsonParser.skipChildren();
				}
			}
		}

		/*
		 * everything is parsed at this point;
		 * the spatial reference, geometry type and fields
		 * may show anywhere in the result.
		 */
		if (result != null && result.size() > 0) {
			for (FeatureSet fs : result.values()) {
				if (fs != null) {
					// The same sr, geometry type and fields values are passed to each non-null set
					// in the map.
					fs.setSpatialReference(sr);
					FeatureUtil.updateFeatureSetGeometryType(fs, pointType);
					fs.setFields(fields);
				}
			}
		}

		return result;
	}
}
