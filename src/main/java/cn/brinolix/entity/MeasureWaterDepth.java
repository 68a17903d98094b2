/*
 * Entity for one stored depth point; MeasureWaterDepthDBManager fills it from a table row and
 * writes it back through its getters.
 */
package cn.brinolix.entity;

/**
 * 本地测水点 (表 measure_water_depth)
 */
public class MeasureWaterDepth {
	/**
	 * Row id, meaningful only on objects read back from the table, since inserts do not write it.
	 */
	private int id;
	/**
	 * Id of the measuring record this point belongs to; together with depthTime it picks the row
	 * that an update rewrites.
	 */
	private int measurewaterId;
	private String taskname;
	/**
	 * Depth is held as text, not as a number.
	 */
	private String depth;
	private String depthTime;
	private double longitude;
	private double latitude;
	private int type;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMeasurewaterId() {
		return measurewaterId;
	}
	public void setMeasurewaterId(int measurewaterId) {
		this.measurewaterId = measurewaterId;
	}
	public String getTaskname() {
		return taskname;
	}
	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}
	public String getDepth() {
		return depth;
	}
	public void setDepth(String depth) {
		this.depth = depth;
	}
	public String getDepthTime() {
		return depthTime;
	}
	public void setDepthTime(String depthTime) {
		this.depthTime = depthTime;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
