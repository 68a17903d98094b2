/*
 * Groups six task values behind plain accessors that pass them through unchanged; the class does
 * not implement Serializable, so default Java serialization rejects it.
 */
package cn.brinolix.entity;

public class HdtaskEntity {
	private String id;
	private String xcsd;
	private String state;
	/**
	 * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int xczq;
	private String detail;
	private String unit;
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getUnit() {
		return unit;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getDetail() {
		return detail;
	}
	public void setXczq(int xczq) {
		this.xczq = xczq;
	}
	public int getXczq() {
		return xczq;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getState() {
		return state;
	}
	public void setXcsd(String xcsd) {
		this.xcsd = xcsd;
	}
	public String getXcsd() {
		return xcsd;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	
}
