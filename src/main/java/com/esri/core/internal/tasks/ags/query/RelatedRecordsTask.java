/*
 * Queries a layer for records related to given object ids and parses the reply into a map from
 * each source object id to a FeatureResult of the related FeatureRecord entries. query sends a GET
 * to queryRelatedRecords and closes the parser once obtained. parseRelatedRecords reads fields,
 * spatialReference and relatedRecordGroups in a single pass. Each group's records are built with
 * the spatial reference and object id field name known at that moment, so those members reach the
 * records only if they come before relatedRecordGroups in the reply.
 */
package com.esri.core.internal.tasks.ags.query;

import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.io.handler.JsonRequestHandler;
import com.esri.core.internal.tasks.TaskListener;
import com.esri.core.internal.tasks.ServiceTask;
import com.esri.core.internal.util.JsonUtil;
import com.esri.core.io.UserCredentials;
import com.esri.core.map.FeatureResult;
import com.esri.core.map.Field;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class RelatedRecordsTask extends ServiceTask {
	private static final long serialVersionUID = 1L;

	@Override
	public Object execute() throws Exception {
		return query();
	}

	public RelatedRecordsTask(RelatedQueryParams actionInput,
			String serviceUrl, UserCredentials serviceCredentials) {
		super(actionInput, serviceUrl, serviceCredentials);
	}

	public RelatedRecordsTask(RelatedQueryParams actionInput,
			String serviceUrl, UserCredentials serviceCredentials,
			TaskListener<Map<Long, FeatureResult>> listener) {
		super(actionInput, serviceUrl, serviceCredentials, listener);
	}

	public Map<Long, FeatureResult> query() throws Exception {
		JsonParser response = null;
		try {
			String requestURI = serviceURL + "/queryRelatedRecords";
			response = JsonRequestHandler.getJson(requestURI, actionInput.generateRequestParams(),
					getServiceCredentials());
			return parseRelatedRecords(response);
		} finally {
			if (response != null)
				response.close();
		}
	}

	final public static Map<Long, FeatureResult> parseRelatedRecords(
			JsonParser jsonParser) throws Exception {
		Map<Long, FeatureResult> results = null;
		if (JsonUtil.isObjectStart(jsonParser)) {
			SpatialReference sr = null;
			List<Field> fields = null;
			String objectIdField = null;

			// The map is created as soon as the reply is a JSON object. A reply without groups
			// therefore gives an empty map, while a non-object reply gives null.
			results = new HashMap<Long, FeatureResult>();
			while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
				String fieldname = jsonParser.getCurrentName();
				jsonParser.nextToken();

				if ("spatialReference".equals(fieldname)) {
					sr = SpatialReference.fromJson(jsonParser);
				} else if ("fields".equals(fieldname)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						fields = new ArrayList<Field>();
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							Field f = Field.fromJson(jsonParser);
							// 80 is the object id field type
							if (f.getFieldType() == 80) {
								// If several fields have this type, the last one read wins.
								objectIdField = f.getName();
							}

							fields.add(f);

						}

					}
				} else if ("relatedRecordGroups".equals(fieldname)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						FeatureQueryResult queryResult = null;
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							// -1 marks a group without an objectId member, which is then parsed
							// but not stored.
							long oid = -1;
							while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
								String relFieldname = jsonParser.getCurrentName();
								// move from field name to field value
								jsonParser.nextToken();

								if ("objectId".equals(relFieldname)) {
									oid = jsonParser.getLongValue();
								} else if ("relatedRecords"
										.equals(relFieldname)) {
									if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
										ArrayList<FeatureRecord> group = new ArrayList<FeatureRecord>();
										while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
											// parseRecord consumes one record object, using the sr
											// and objectIdField read so far.
											group.add(FeatureRecord.parseRecord(
															jsonParser,
															sr,
															objectIdField));
										}
										// Pairs the group's records with the fields list read
										// before this point, which is null if the fields member
										// has not appeared yet.
										queryResult = new FeatureQueryResult(
												group, fields);
									}
								} else {
									jsonParser.skipChildren();
								}
							}

							if (oid != -1) {
								// A later group with the same objectId replaces the earlier entry.
								results.put(oid, queryResult);
							}
						}
					}
				} else {
					jsonParser.skipChildren();
				}
			}
		}
		return results;
	}
}
