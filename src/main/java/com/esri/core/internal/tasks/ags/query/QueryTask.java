/*
 * Runs a query against a service layer and parses the JSON reply into a FeatureResult. query
 * builds the URL, inserting /dynamicLayer when the request carries layer info, posts the
 * parameters and picks a parser: statistics replies go to FeatureResultParser.parseStatistics, all
 * others to parseFeatureResult. parseFeatureResult walks the top-level members once, collecting
 * fields, the object id field name, spatial reference, display field and transfer-limit flag. It
 * builds FeatureRecord entries from either a features array or a bare objectIds array.
 */
package com.esri.core.internal.tasks.ags.query;

import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.io.handler.JsonRequestHandler;
import com.esri.core.internal.tasks.TaskListener;
import com.esri.core.internal.tasks.ServiceTask;
import com.esri.core.internal.tasks.result.FeatureResultParser;
import com.esri.core.internal.util.JsonUtil;
import com.esri.core.io.UserCredentials;
import com.esri.core.map.FeatureResult;
import com.esri.core.map.Field;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class QueryTask extends ServiceTask {
	private static final long serialVersionUID = 1L;

	@Override
	public Object execute() throws Exception {
		return query();
	}

	public QueryTask(QueryRequest actionInput, String serviceUrl,
			UserCredentials serviceCredentials,
			TaskListener<FeatureResult> listener) {
		super(actionInput, serviceUrl, serviceCredentials, listener);
	}

	public QueryTask(QueryRequest actionInput, String serviceUrl,
			UserCredentials serviceCredentials) {
		super(actionInput, serviceUrl, serviceCredentials);
	}

	public FeatureResult query() throws Exception {
		JsonParser response = null;
		try {
			QueryRequest query = (QueryRequest)actionInput;
			String dynamicLayer = query.hasLayerInfo() ? "/dynamicLayer" : "";
			// For example, a service URL ending in /MapServer/0 with layer info set becomes
			// .../MapServer/0/dynamicLayer/query.
			String requestURI = serviceURL + dynamicLayer + "/query";
			response = JsonRequestHandler.postJson(requestURI, actionInput.generateRequestParams(),
					getServiceCredentials());
			
			// A non-empty outStatistics array switches to statistics parsing. A null or
			// zero-length one falls through to ordinary feature parsing.
			if ((query.getOutStatistics() != null && query.getOutStatistics().length > 0)) {
                return FeatureResultParser.parseStatistics(response);
            }
			
			return parseFeatureResult(response, false,
					query.getMaxFeatures());
		} finally {
			if (response != null)
				response.close();
		}
	}
	
	public static FeatureResult parseFeatureResult(JsonParser jsonParser,
			boolean loadAll, int maxFeatures) throws Exception {
		FeatureResult result = null;
		// A reply that is not a JSON object yields null rather than an empty result.
		if (JsonUtil.isObjectStart(jsonParser)) {
			List<Field> fields = new ArrayList<Field>();
			ArrayList<FeatureRecord> features = new ArrayList<FeatureRecord>();
			String objectIdField = null;
			String displayField = null;
			SpatialReference sref = null;
			boolean exceedsTransfer= false;

			while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
				String fieldname = jsonParser.getCurrentName();
				jsonParser.nextToken();

				if ("spatialReference".equals(fieldname)) {
					sref = SpatialReference.fromJson(jsonParser);
				} else if ("displayFieldName".equals(fieldname)) {
					displayField = jsonParser.getText();
				} else if ("exceededTransferLimit".equals(fieldname)) {
					exceedsTransfer = jsonParser.getBooleanValue();
				} else if ("objectIdFieldName".equals(fieldname)) {
					objectIdField = jsonParser.getText();
				} else if ("features".equals(fieldname)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							// Each record gets the spatial reference and object id field name
							// known at this point, so those members only reach these records if
							// they appear before features in the reply.
							FeatureRecord f = FeatureRecord.parseRecord(jsonParser,
									sref, objectIdField);
							features.add(f);
						}
                    }
					
					// Receives whatever fields have been read so far, so what it works with also
					// depends on whether the fields member came first.
					FeatureResultParser.resolveFields(features, fields);
				} else if ("fields".equals(fieldname)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							Field f = Field.fromJson(jsonParser);
							fields.add(f);
							// 80 is the object id field type
							if (80 == f.getFieldType()) {
								// A field of this type overrides any objectIdFieldName member read
								// earlier, and is itself overridden by one read later.
								objectIdField = f.getName();
							}
						}
					}
				} else if ("objectIds".equalsIgnoreCase(fieldname)) {
					// Unlike the other members, this name is matched case-insensitively. Each id
					// becomes a record with no attributes, geometry or spatial reference.
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							FeatureRecord f = new FeatureRecord(jsonParser
									.getLongValue(), null, null, null);
							features.add(f);
						}

					}
				}
				
				else {
					jsonParser.skipChildren();
				}
			}

			result = new FeatureQueryResult(features, displayField, objectIdField, fields, exceedsTransfer);
		}

		return result;
	}
}
