/*
 * Holds the settings for a related-records query and turns them into either a map of request
 * parameters or a short JSON string. `fromParameters` builds an instance from a public
 * `RelatedQueryParameters` by passing each value through the setters. Null or empty arrays, a
 * `relationshipId` of -1, a NaN offset, a null spatial reference and blank strings all mean
 * "unset" and are left out of the output. `toJson` writes a smaller set of keys than
 * `generateRequestParams`.
 */
package com.esri.core.internal.tasks.ags.query;

import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.tasks.TaskParams;
import com.esri.core.internal.util.ArrayUtil;
import com.esri.core.tasks.query.RelatedQueryParameters;

import java.util.LinkedHashMap;
import java.util.Map;

public class RelatedQueryParams extends TaskParams {
	private static final long serialVersionUID = 1L;

	protected long[] objectIds = null;
	/**
	 * Only values above -1 are sent, so -1 marks no relationship chosen.
	 */
	protected int relationshipId = -1;
	protected String[] outFields = null;
	/**
	 * Any non-NaN value is sent, including 0.
	 */
	double maxAllowableOffset = Double.NaN; // no offset filtering
	SpatialReference outSpatialReference = null;
	protected boolean returnGeometry = true;
	protected String definitionExpression = null;
	
	boolean returnM = false;
	boolean returnZ = false;
	private String geodatabaseVersion = null;

	public long[] getObjectIds() {
		return objectIds;
	}

	public void setObjectIds(long[] objectIds) {
		this.objectIds = objectIds;
	}

	public int getRelationshipId() {
		return relationshipId;
	}

	public void setRelationshipId(int relationshipId) {
		this.relationshipId = relationshipId;
	}

	public String[] getOutFields() {
		return outFields;
	}

	public void setOutFields(String[] outFields) {
		this.outFields = outFields;
	}

	public double getMaxAllowableOffset() {
		return maxAllowableOffset;
	}

	public void setMaxAllowableOffset(double maxAllowableOffset) {
		this.maxAllowableOffset = maxAllowableOffset;
	}

	public SpatialReference getOutSpatialReference() {
		return outSpatialReference;
	}

	public void setOutSpatialReference(SpatialReference outSpatialReference) {
		this.outSpatialReference = outSpatialReference;
	}

	public boolean isReturnGeometry() {
		return returnGeometry;
	}

	public void setReturnGeometry(boolean returnGeometry) {
		this.returnGeometry = returnGeometry;
	}

	public String getDefinitionExpression() {
		return definitionExpression;
	}

	public void setDefinitionExpression(String definitionExpression) {
		this.definitionExpression = definitionExpression;
	}

	public boolean isReturnM() {
		return returnM;
	}

	public void setReturnM(boolean returnM) {
		this.returnM = returnM;
	}

	public boolean isReturnZ() {
		return returnZ;
	}

	public void setReturnZ(boolean returnZ) {
		this.returnZ = returnZ;
	}

	public String getGeodatabaseVersion() {
		return geodatabaseVersion;
	}

	public void setGeodatabaseVersion(String geodatabaseVersion) {
		this.geodatabaseVersion = geodatabaseVersion;
	}

	@Override
	public Map<String, String> generateRequestParams() throws Exception {
		// `LinkedHashMap` keeps insertion order, so parameters come out in the order they are
		// added below.
		Map<String, String> params = new LinkedHashMap<String, String>();
		// For ids {3, 7} the value is "3,7"; a null or empty array adds no key.
		if (objectIds != null && objectIds.length > 0) {
			params.put("objectIds", ArrayUtil.join(objectIds, ","));
		}

		if (outFields != null && outFields.length > 0) {
			params.put("outFields", ArrayUtil.join(outFields, ","));
		}

		if (relationshipId > -1) {
			params.put("relationshipId", Integer.toString(relationshipId));
		}
		
		// Unlike the other keys, `returnGeometry` is always written, whether true or false.
		params.put("returnGeometry", Boolean.toString(returnGeometry));
		
		if (!Double.isNaN(maxAllowableOffset)) {
			params.put("maxAllowableOffset",Double.toString(maxAllowableOffset));
		}
		
		if (outSpatialReference != null) {
			// Only the numeric id of the spatial reference is sent.
			params.put("outSR", Integer.toString(outSpatialReference.getID()));
		}
		
		// A whitespace-only expression counts as unset, but a non-blank one is sent untrimmed.
		if (definitionExpression != null && definitionExpression.trim().length() > 0) {
			params.put("definitionExpression", definitionExpression);
		}
		
		if (this.geodatabaseVersion != null && this.geodatabaseVersion.length() > 0) {
			params.put("gdbVersion", geodatabaseVersion);
		}
		return params;
	}

	public static RelatedQueryParams fromParameters(RelatedQueryParameters params) {
		RelatedQueryParams copy = null;
		
		// A null argument gives a null result rather than an instance with default values.
		if (params == null) {
			copy = null;
		} else {
			copy = new RelatedQueryParams();
			copy.setDefinitionExpression(params.getDefintionExpression());
			copy.setGeodatabaseVersion(params.getGeodatabaseVersion());
			copy.setMaxAllowableOffset(params.getMaxAllowableOffset());
			copy.setObjectIds(params.getObjectIds());
			copy.setOutFields(params.getOutFields());
			copy.setOutSpatialReference(params.getOutSpatialReference());
			copy.setRelationshipId(params.getRelationshipId());
			copy.setReturnGeometry(params.isReturnGeometry());
			
			copy.setReturnZ(params.isReturnZ());
			copy.setReturnM(params.isReturnM());
		}
		
		return copy;
	}

	// convert to Json, leaving out default values
	public String toJson() {
		StringBuilder string = new StringBuilder();
		string.append("{");

		// Each field is written with a leading comma; the comma that ends up right after "{" is
		// removed at the end.
		if (objectIds != null && objectIds.length > 0) {
			string.append(",\"objectIds\":\""
					+ ArrayUtil.join(objectIds, ",") + "\"");
		}

		if (outFields != null && outFields.length > 0) {
			string.append(",\"outFields\":\""
					+ ArrayUtil.join(outFields, ",") + "\"");
		}

		if (relationshipId > -1) {
			string.append(",\"relationshipId\":" + Integer.toString(relationshipId));
		}

		if (returnGeometry == false) {
			string.append(",\"returnGeometry\":false");
		}

		if (definitionExpression != null && definitionExpression.trim().length() > 0) {
			// The definition expression goes out under the key "where". Backslashes are doubled
			// before quotes are escaped, so the backslashes added for quotes are not doubled
			// again: a"b becomes a\"b.
			string.append(",\"where\":\""
					+ definitionExpression.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
		}

		string.append("}");

		// "{}" has length 2, so a greater length means a field was written. For example,
		// {,"relationshipId":4} loses the comma at index 1 and becomes {"relationshipId":4}.
		if (string.length() > 2) {
			string.delete(1, 2);
		}
		
		return string.toString();
	}
	
	@Override
	public boolean validate() {
		return true;
	}
}
