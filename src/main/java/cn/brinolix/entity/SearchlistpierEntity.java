package cn.brinolix.entity;

import java.io.Serializable;

/**
 * 码头搜索列表条目
 */
public class SearchlistpierEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;// 码头名称
	private String dept;// 管理单位
	private String time;
	private String img;
	private double lat;
	private double lon;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setImg(String img) {
		this.img = img;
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
