/*
 * QueryRequest collects the settings of a feature query and turns them into either an ordered map
 * of string request parameters (generateRequestParams) or one JSON object string (toJsonString).
 * It is filled through its setters or copied in part from a QueryParameters by
 * fromQueryParameters. Both outputs walk the fields in a fixed order, leave out fields that are
 * unset or empty, and send intersects when no spatial relationship is set. Private helpers convert
 * the deprecated order-by and statistics types into the current ones and back, and equals and
 * hashCode cover the same nineteen fields.
 */
package com.esri.core.internal.tasks.ags.query;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.internal.tasks.TaskParameters;
import com.esri.core.map.DynamicLayerInfo;
import com.esri.core.map.TimeExtent;
import com.esri.core.tasks.SpatialRelationship;
import com.esri.core.tasks.ags.query.OrderByFields;
import com.esri.core.tasks.query.Order;
import com.esri.core.tasks.query.OutStatistics;
import com.esri.core.tasks.query.QueryParameters;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryRequest extends TaskParameters {
	private static final long serialVersionUID = 1L;
	protected String where;
	String text;
	protected Geometry geometry;
	SpatialRelationship spatialRelationship;
	SpatialReference outSpatialReference;
	protected SpatialReference inSpatialReference;
	protected String[] outFields;
	protected long[] objectIds;
	DynamicLayerInfo layerInfo;
	TimeExtent timeExtent;
	protected Map<String, Order> orderByFields;
	String[] groupByFields;
	/**
	 * Defaults to true, so geometry is requested unless a caller turns it off; toJsonString writes
	 * this key only when it is false.
	 */
	protected boolean returnGeometry = true;
	protected boolean returnIdsOnly = false;
	OutStatistics[] outStatistics;
	/**
	 * Zero means no generalization: only a value above 0 is sent as maxAllowableOffset.
	 */
	double maxAllowableOffset = 0;
	/**
	 * -1 marks "not set": both outputs write maxFeatures for any other value, including 0 and
	 * other negatives.
	 */
	protected int maxFeatures = -1;
	boolean returnZ = false;
	boolean returnM = false;
	String gdbVersion = null;

	/**
	 * Copies only the where clause, text, geometry, spatial relationship, in and out references,
	 * return flags, out fields, object ids and offset. Time extent, order-by, group-by,
	 * statistics, max features, Z/M flags, layer info and gdb version keep their defaults. A null
	 * argument gives null rather than an empty request.
	 */
	public static QueryRequest fromQueryParameters(final QueryParameters qp) {
		if (qp == null) {
			return null;
		}
		QueryRequest qr = new QueryRequest();
		qr.setWhere(qp.getWhere());
		qr.setText(qp.getText());
		qr.setGeometry(qp.getGeometry());
		qr.setSpatialRelationship(qp.getSpatialRelationship());
		qr.setInSpatialReference(qp.getInSpatialReference());
		qr.setOutSpatialReference(qp.getOutSpatialReference());
		qr.setReturnGeometry(qp.isReturnGeometry());
		qr.setOutFields(qp.getOutFields());
		qr.setObjectIds(qp.getObjectIds());
		qr.setReturnIdsOnly(qp.isReturnIdsOnly());
		qr.setMaxAllowableOffset(qp.getMaxAllowableOffset());

		return qr;
	}

	/**
	 * Rebuilds a reference from its well-known ID when that is positive, and otherwise from its
	 * WKT text. A WKT that fails to parse is printed and yields null, not the input. With no
	 * positive ID and no text, the given object is returned unchanged.
	 */
	static final SpatialReference resolveSpatialReference(SpatialReference sr) {
		if (sr == null) {
			return null;
		}
		int wkid = sr.getID();
		if (wkid > 0) {
			return SpatialReference.create(sr.getID());
		}

		String wkt = sr.getText();
		if (wkt != null) {
			try {
				return SpatialReference.create(wkt);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		// neither a wkid nor a wkt: keep the given reference
		return sr;
	}

	public QueryRequest() {

		super();

	}

	public int getMaxFeatures() {
		return maxFeatures;
	}

	public void setMaxFeatures(int maxFeatures) {
		this.maxFeatures = maxFeatures;
	}

	public DynamicLayerInfo getLayerInfo() {
		return layerInfo;
	}

	public void setLayerInfo(DynamicLayerInfo layerInfo) {
		this.layerInfo = layerInfo;
	}

	public boolean hasLayerInfo() {
		return layerInfo != null;
	}

	public long[] getObjectIds() {
		return objectIds;
	}

	public void setObjectIds(long[] objectIds) {
		this.objectIds = objectIds;
	}

	public String getWhere() {
		return where;
	}

	/**
	 * Unlike some setters here, this one returns the request so calls can be chained.
	 */
	public QueryRequest setWhere(String sqlWhereClause) {
		this.where = sqlWhereClause;
		return this;
	}

	public String getText() {
		return text;
	}

	public QueryRequest setText(String text) {
		this.text = text;
		return this;
	}

	public double getMaxAllowableOffset() {
		return maxAllowableOffset;
	}

	public void setMaxAllowableOffset(double maxAllowableOffset) {
		this.maxAllowableOffset = maxAllowableOffset;
	}

	public SpatialRelationship getSpatialRelationship() {
		return spatialRelationship;
	}

	public QueryRequest setSpatialRelationship(SpatialRelationship spatialRelationship) {
		this.spatialRelationship = spatialRelationship;
		return this;
	}

	/***
	 * Spatial reference of the output geometry.
	 */
	public SpatialReference getOutSpatialReference() {
		return outSpatialReference;
	}

	/***
	 * Spatial reference of the output geometry.
	 */
	public QueryRequest setOutSpatialReference(SpatialReference outSpatialReference) {
		this.outSpatialReference = outSpatialReference;
		return this;
	}

	public boolean isReturnGeometry() {
		return returnGeometry;
	}

	/***
	 * Whether to return geometry information.
	 */
	public QueryRequest setReturnGeometry(boolean returnGeometry) {
		this.returnGeometry = returnGeometry;
		return this;
	}

	public boolean isReturnIdsOnly() {
		return returnIdsOnly;
	}

	public QueryRequest setReturnIdsOnly(boolean returnIdsOnly) {
		this.returnIdsOnly = returnIdsOnly;
		return this;
	}

	public String[] getOutFields() {
		return outFields;
	}

	public QueryRequest setOutFields(String[] fieldNames) {
		this.outFields = fieldNames;
		return this;
	}

	public SpatialReference getInSpatialReference() {
		return inSpatialReference;
	}

	public void setInSpatialReference(SpatialReference inSpatialReference) {
		this.inSpatialReference = inSpatialReference;
	}

	public TimeExtent getTimeExtent() {
		return timeExtent;
	}

	public void setTimeExtent(TimeExtent timeExtent) {
		this.timeExtent = timeExtent;
	}

	@Override
	public Map<String, String> generateRequestParams() {
		// A LinkedHashMap keeps insertion order, so parameters come out in the order they are put
		// below.
		Map<String, String> reqParams = new LinkedHashMap<String, String>();

		if (hasLayerInfo()) {
			// A layer that fails to serialize is printed and skipped; the rest of the parameters
			// are still built.
			try {
				reqParams.put("layer", layerInfo.toJson());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Text and where are sent only when Utils.isEmpty rejects them, so null or empty values
		// add no key.
		if (!com.esri.core.internal.util.Utils.isEmpty(text)) {
			reqParams.put("text", this.text);
		}
		if (!com.esri.core.internal.util.Utils.isEmpty(where)) {
			reqParams.put("where", this.where);
		}

		if (geometry != null) {
			// All geometry keys share one try block. If a later step throws, keys already put
			// (geometry, perhaps inSR) stay in the map and the rest are missing.
			try {
				String geomJson = GeometryEngine.geometryToJson(null, this.geometry);
				reqParams.put("geometry", geomJson);
				// inSR is sent only together with a geometry. A positive ID goes out as its
				// decimal text (an ID of 3857 becomes "3857"); otherwise a {"wkt": ...} object
				// from toWktJson is sent.
				if (inSpatialReference != null) {
					int wkid = inSpatialReference.getID();
					if (wkid > 0) {
						reqParams.put("inSR", Integer.toString(wkid));
					} else {
						String wktjson = toWktJson(inSpatialReference);
						reqParams.put("inSR", wktjson);
					}
				}
				String geomType = com.esri.core.internal.util.GeometryUtil.toGeometryType(this.geometry.getType());
				reqParams.put("geometryType", geomType);
				// A null relationship falls back to intersects, so spatialRel is always present
				// whenever geometry is.
				String spatialRelType = (this.spatialRelationship == null ? SpatialRelationship.INTERSECTS.getValue()
						: this.spatialRelationship.getValue());
				reqParams.put("spatialRel", spatialRelType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// outSR follows the same ID-or-WKT choice as inSR, but does not depend on a geometry being
		// set.
		if (outSpatialReference != null) {
			int wkid = outSpatialReference.getID();
			if (wkid > 0) {
				reqParams.put("outSR", Integer.toString(wkid));
			} else {
				String wktjson = toWktJson(outSpatialReference);
				reqParams.put("outSR", wktjson);
			}
		}

		if (maxAllowableOffset > 0) {
			reqParams.put("maxAllowableOffset", Double.toString(maxAllowableOffset));
		}

		// Both return flags are always written, even at their defaults.
		reqParams.put("returnGeometry", Boolean.toString(returnGeometry));
		reqParams.put("returnIdsOnly", Boolean.toString(returnIdsOnly));

		if (!com.esri.core.internal.util.Utils.isEmpty(outFields)) {
			reqParams.put("outFields", com.esri.core.internal.util.Utils.join(outFields, ","));
		}

		if (!com.esri.core.internal.util.Utils.isEmpty(objectIds)) {
			reqParams.put("objectIds", com.esri.core.internal.util.Utils.join(objectIds, ","));
		}

		if (timeExtent != null) {
			reqParams.put("time", timeExtent.toString());
		}

		// Builds "field order" pairs joined by commas, following the map's own iteration order.
		// Empty keys are skipped without leaving a stray comma, a null order writes the field name
		// alone, and if every key is empty no orderByFields key is added.
		if (orderByFields != null && !orderByFields.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			boolean isFirst = true;
			Iterator<String> fields = this.orderByFields.keySet().iterator();
			while (fields.hasNext()) {
				String field = fields.next();
				if (com.esri.core.internal.util.Utils.isEmpty(field)) {
					continue;
				}
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append(',');
				}
				sb.append(field);
				Order order = orderByFields.get(field);
				// For example, a key POP mapped to Order.DESC adds POP, a space and Order.DESC's
				// text in lower case.
				if (order != null) {
					sb.append(' ').append(order.toString().toLowerCase());
				}
			}
			if (sb.length() > 0) {
				reqParams.put("orderByFields", sb.toString());
			}
		}
		if (!com.esri.core.internal.util.Utils.isEmpty(groupByFields)) {
			reqParams.put("groupByFieldsForStatistics", com.esri.core.internal.util.Utils.join(groupByFields, ","));
		}
		// Null or empty statistics entries are skipped. If the array is non-empty but every entry
		// is skipped, outStatistics is still sent as "[]".
		if (!com.esri.core.internal.util.Utils.isEmpty(outStatistics)) {
			StringBuilder sb = new StringBuilder();
			sb.append('[');
			boolean isFirst = true;
			for (OutStatistics stats : outStatistics) {
				if (stats == null || stats.isEmpty()) {
					continue;
				}
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append(',');
				}
				sb.append(stats.toJson());
			}
			reqParams.put("outStatistics", sb.append(']').toString());
		}
		// returnZ and returnM are always sent; gdbVersion is sent whenever it is non-null, even
		// when empty.
		reqParams.put("returnZ", Boolean.toString(returnZ));
		reqParams.put("returnM", Boolean.toString(returnM));
		if (gdbVersion != null) {
			reqParams.put("gdbVersion", this.gdbVersion);
		}

		if (maxFeatures != -1) {
			reqParams.put("maxFeatures", Integer.toString(maxFeatures));
		}

		return reqParams;
	}

	/**
	 * Every member is written with a leading comma, and the first comma is removed at the end.
	 * Only part of the request is written: text, time extent, layer info, Z/M flags and gdb
	 * version are left out, and returnGeometry and returnIdsOnly appear only when not at their
	 * defaults. The where value is placed between quotes as it stands.
	 */
	public String toJsonString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");

		if (!com.esri.core.internal.util.Utils.isEmpty(where)) {
			sb.append(",\"where\":" + "\"" + where + "\"");
		}
		Geometry geom = geometry;
		if (geom != null) {
			try {
				String geomJson = GeometryEngine.geometryToJson(null, geom);
				sb.append(",\"geometry\":" + geomJson);
				// Unlike generateRequestParams, inSR and outSR are written as the numeric ID only,
				// with no WKT branch, so a reference without a positive ID gives its ID value as
				// is.
				if (inSpatialReference != null) {
					sb.append(",\"inSR\":" + Integer.toString(inSpatialReference.getID()));
				}
				String geomType = com.esri.core.internal.util.GeometryUtil.toGeometryType(geom.getType());
				sb.append(",\"geometryType\":" + "\"" + geomType + "\"");
				String spatialRelType = (this.spatialRelationship == null ? SpatialRelationship.INTERSECTS.getValue()
						: this.spatialRelationship.getValue());
				sb.append(",\"spatialRel\":" + "\"" + spatialRelType + "\"");
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}
		}

		if (outSpatialReference != null) {
			sb.append(",\"outSR\":" + Integer.toString(outSpatialReference.getID()));
		}

		if (!returnGeometry) {
			sb.append(",\"returnGeometry\":false");
		}

		if (returnIdsOnly) {
			sb.append(",\"returnIdsOnly\":true");
		}

		if (maxFeatures != -1) {
			sb.append(",\"maxFeatures\":" + maxFeatures);
		}

		if (!com.esri.core.internal.util.Utils.isEmpty(outFields)) {
			sb.append(",\"outFields\":" + "\"" + com.esri.core.internal.util.Utils.join(outFields, ",") + "\"");
		}

		if (!com.esri.core.internal.util.Utils.isEmpty(objectIds)) {
			sb.append(",\"objectIds\":" + "\"" + com.esri.core.internal.util.Utils.join(objectIds, ",") + "\"");
		}

		if (orderByFields != null && !orderByFields.isEmpty()) {
			StringBuilder sb2 = new StringBuilder();
			boolean isFirst = true;
			Iterator<String> fields = this.orderByFields.keySet().iterator();
			while (fields.hasNext()) {
				String field = fields.next();
				if (com.esri.core.internal.util.Utils.isEmpty(field)) {
					continue;
				}
				if (isFirst) {
					isFirst = false;
				} else {
					sb2.append(',');
				}
				sb2.append(field);
				Order order = orderByFields.get(field);
				if (order != null) {
					sb2.append(' ').append(order.toString().toLowerCase());
				}
			}
			if (sb2.length() > 0) {
				sb.append(",\"orderByFields\":" + "\"" + sb2.toString() + "\"");
			}
		}

		if (!com.esri.core.internal.util.Utils.isEmpty(groupByFields)) {
			sb.append(",\"groupByFieldsForStatistics\":" + "\"" + com.esri.core.internal.util.Utils.join(groupByFields, ",") + "\"");
		}
		if (!com.esri.core.internal.util.Utils.isEmpty(outStatistics)) {
			StringBuilder sb2 = new StringBuilder();
			sb2.append('[');
			boolean isFirst = true;
			for (OutStatistics stats : outStatistics) {
				if (stats == null || stats.isEmpty()) {
					continue;
				}
				if (isFirst) {
					isFirst = false;
				} else {
					sb2.append(',');
				}
				sb2.append(stats.toJson());
			}
			sb.append(",\"outStatistics\":" + sb2.append(']').toString());
		}
		sb.append("}");

		// Example: with only where set to x, the builder holds {,"where":"x"} and deleting index 1
		// gives {"where":"x"}. With nothing set it stays "{}", and the length check keeps the
		// brace from being deleted.
		if (sb.length() > 2 /* "{}" */) {
			sb.delete(1, 2); // remove first comma after '{'
		}

		return sb.toString();
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	public Map<String, Order> getOrderByFields() {
		return orderByFields;
	}

	/**
	 * Converts on every call, so the returned map is a new HashMap with the current orders, or
	 * null when none are set.
	 */
	@Deprecated
	public Map<String, OrderByFields> getLegacyOrderByFields() {
		return toOrderByFieldsMap(orderByFields);
	}

	public void setOrderByFields(Map<String, Order> orderByFields) {
		this.orderByFields = orderByFields;
	}

	/**
	 * Replaces the order-by map with a converted HashMap. Its iteration order, and so the order of
	 * orderByFields in both outputs, is not defined.
	 */
	@Deprecated
	public void setLegacyOrderByFields(Map<String, OrderByFields> legacyOrderByFields) {
		orderByFields = toOrderMap(legacyOrderByFields);
	}

	public String[] getGroupByFields() {
		return groupByFields;
	}

	public void setGroupByFields(String[] groupByFields) {
		this.groupByFields = groupByFields;
	}

	public OutStatistics[] getOutStatistics() {
		return outStatistics;
	}

	public void setOutStatistics(OutStatistics[] outStatistics) {
		this.outStatistics = outStatistics;
	}

	@Deprecated
	public void setLegacyOutStatistics(com.esri.core.tasks.ags.query.OutStatistics[] legacyOutStatistics) {
		this.outStatistics = toOutStatistics(legacyOutStatistics);
	}

	/**
	 * Accepts every request; no field is checked before sending.
	 */
	@Override
	public boolean validate() {
		return true;
	}

	public boolean isReturnZ() {
		return returnZ;
	}

	public void setReturnZ(boolean returnZ) {
		this.returnZ = returnZ;
	}

	public boolean isReturnM() {
		return returnM;
	}

	public void setReturnM(boolean returnM) {
		this.returnM = returnM;
	}

	public String getGdbVersion() {
		return gdbVersion;
	}

	public void setGdbVersion(String gdbVersion) {
		this.gdbVersion = gdbVersion;
	}

	@Override
	public int hashCode() {
		// Combines the same fields that equals compares, so equal requests hash alike. Booleans
		// add 1231 or 1237, following the Boolean.hashCode convention.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((timeExtent == null) ? 0 : timeExtent.hashCode());
		result = prime * result + ((layerInfo == null) ? 0 : layerInfo.hashCode());
		result = prime * result + ((geometry == null) ? 0 : geometry.hashCode());
		result = prime * result + Arrays.hashCode(groupByFields);
		result = prime * result + ((inSpatialReference == null) ? 0 : inSpatialReference.hashCode());
		long temp;
		// The double's 64 bits are folded to an int by XOR-ing the high half into the low half,
		// matching Double.hashCode.
		temp = Double.doubleToLongBits(maxAllowableOffset);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + maxFeatures;
		result = prime * result + Arrays.hashCode(objectIds);
		result = prime * result + ((orderByFields == null) ? 0 : orderByFields.hashCode());
		result = prime * result + Arrays.hashCode(outFields);
		result = prime * result + ((outSpatialReference == null) ? 0 : outSpatialReference.hashCode());
		result = prime * result + Arrays.hashCode(outStatistics);
		result = prime * result + (returnGeometry ? 1231 : 1237);
		result = prime * result + (returnIdsOnly ? 1231 : 1237);
		result = prime * result + ((spatialRelationship == null) ? 0 : spatialRelationship.hashCode());
		result = prime * result + ((text == null) ? 0 : text.hashCode());
		result = prime * result + ((where == null) ? 0 : where.hashCode());
		result = prime * result + (returnZ ? 1231 : 1237);
		result = prime * result + (returnM ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		QueryRequest other = (QueryRequest) obj;
		if (timeExtent == null) {
			if (other.timeExtent != null)
				return false;
		} else if (!timeExtent.equals(other.timeExtent))
			return false;
		if (layerInfo == null) {
			if (other.layerInfo != null)
				return false;
		} else if (!layerInfo.equals(other.layerInfo))
			return false;
		if (geometry == null) {
			if (other.geometry != null)
				return false;
		} else if (!geometry.equals(other.geometry))
			return false;
		if (!Arrays.equals(groupByFields, other.groupByFields))
			return false;
		if (inSpatialReference == null) {
			if (other.inSpatialReference != null)
				return false;
		} else if (!inSpatialReference.equals(other.inSpatialReference))
			return false;
		// Comparing raw bits makes NaN equal to NaN but 0.0 unequal to -0.0, which stays
		// consistent with the hash above.
		if (Double.doubleToLongBits(maxAllowableOffset) != Double.doubleToLongBits(other.maxAllowableOffset))
			return false;
		if (maxFeatures != other.maxFeatures)
			return false;
		if (!Arrays.equals(objectIds, other.objectIds))
			return false;
		if (orderByFields == null) {
			if (other.orderByFields != null)
				return false;
		} else if (!orderByFields.equals(other.orderByFields))
			return false;
		if (!Arrays.equals(outFields, other.outFields))
			return false;
		if (outSpatialReference == null) {
			if (other.outSpatialReference != null)
				return false;
		} else if (!outSpatialReference.equals(other.outSpatialReference))
			return false;
		if (!Arrays.equals(outStatistics, other.outStatistics))
			return false;
		if (returnGeometry != other.returnGeometry)
			return false;
		if (returnIdsOnly != other.returnIdsOnly)
			return false;
		// The relationship is compared by reference, not with equals.
		if (spatialRelationship != other.spatialRelationship)
			return false;
		if (text == null) {
			if (other.text != null)
				return false;
		} else if (!text.equals(other.text))
			return false;
		if (where == null) {
			if (other.where != null)
				return false;
		} else if (!where.equals(other.where))
			return false;
		if (isReturnZ() != other.returnZ)
			return false;
		if (isReturnM() != other.returnM)
			return false;
		return true;
	}

	/**
	 * Maps OrderByFields.ASC to Order.ASC and every other value, null included, to Order.DESC. A
	 * null map gives null, not an empty map.
	 */
	private Map<String, Order> toOrderMap(Map<String, OrderByFields> legacyOrderBy) {
		if (legacyOrderBy == null) {
			return null;
		}
		Map<String, Order> orders = new HashMap<String, Order>();
		for (Map.Entry<String, OrderByFields> orderByFieldsEntry : legacyOrderBy.entrySet()) {
			Order order = (orderByFieldsEntry.getValue() == OrderByFields.ASC) ? Order.ASC : Order.DESC;
			orders.put(orderByFieldsEntry.getKey(), order);
		}
		return orders;
	}

	/**
	 * The reverse of toOrderMap: Order.ASC becomes OrderByFields.ASC and anything else becomes
	 * DESC.
	 */
	private Map<String, OrderByFields> toOrderByFieldsMap(Map<String, Order> orderMap) {
		if (orderMap == null) {
			return null;
		}
		Map<String, OrderByFields> orderByFieldsMap = new HashMap<String, OrderByFields>();
		for (Map.Entry<String, Order> orderEntry : orderMap.entrySet()) {
			OrderByFields orderByFields = (orderEntry.getValue() == Order.ASC) ? OrderByFields.ASC : OrderByFields.DESC;
			orderByFieldsMap.put(orderEntry.getKey(), orderByFields);
		}
		return orderByFieldsMap;
	}

	/**
	 * Keeps length and index order, one new statistic per legacy one. Each element is
	 * dereferenced, so the array is expected to hold no nulls.
	 */
	private OutStatistics[] toOutStatistics(com.esri.core.tasks.ags.query.OutStatistics[] legacyOutStats) {
		if (legacyOutStats == null) {
			return null;
		}
		OutStatistics[] result = new OutStatistics[legacyOutStats.length];
		int i = 0;
		for (com.esri.core.tasks.ags.query.OutStatistics legacyOutStat : legacyOutStats) {
			OutStatistics.Type newOutStatType = toStatisticsType(legacyOutStat.getType());
			OutStatistics newOutStat = new OutStatistics(newOutStatType, legacyOutStat.getOnStatisticField(), legacyOutStat.getOutStatisticFieldName());
			result[i++] = newOutStat;
		}
		return result;
	}

	/**
	 * Maps each legacy type to the constant of the same name. A null type, or any constant not
	 * listed, gives null.
	 */
	private OutStatistics.Type toStatisticsType(com.esri.core.tasks.ags.query.OutStatistics.Type legacyOutStatType) {
		OutStatistics.Type newOutStatType = null;
		if (legacyOutStatType != null) {
			switch (legacyOutStatType) {
			case AVG:
				newOutStatType = OutStatistics.Type.AVG;
				break;
			case COUNT:
				newOutStatType = OutStatistics.Type.COUNT;
				break;
			case MAX:
				newOutStatType = OutStatistics.Type.MAX;
				break;
			case MIN:
				newOutStatType = OutStatistics.Type.MIN;
				break;
			case STDDEV:
				newOutStatType = OutStatistics.Type.STDDEV;
				break;
			case SUM:
				newOutStatType = OutStatistics.Type.SUM;
				break;
			case VAR:
				newOutStatType = OutStatistics.Type.VAR;
				break;
			}
		}
		return newOutStatType;
	}

	/**
	 * Wraps the reference's WKT text as a {"wkt": ...} JSON object for inSR and outSR. A
	 * JSONException is printed and the object is returned as built so far.
	 */
	private String toWktJson(SpatialReference sr) {
		JSONObject wkt = new JSONObject();
		try {
			wkt.put("wkt", sr.getText());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return wkt.toString();
	}
}
