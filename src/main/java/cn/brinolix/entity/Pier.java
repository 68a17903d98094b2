/*
 * Serializable entity for a pier: a name, a managing unit, a time string and a latitude/longitude
 * pair, each exposed through a getter and setter.
 */
package cn.brinolix.entity;

import java.io.Serializable;

/**
 * 码头
 */
public class Pier implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;// 码头名称
	private String dept;// 管理单位
	private String time;
	/**
	 * Latitude and longitude are plain doubles with no range check.
	 */
	private double lat;
	private double lon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
