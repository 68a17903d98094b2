/*
 * Holds one serializable alarm record: an id, two coordinate pairs, alarm category, type, time and
 * reason, the reporting unit, a name and several other text fields. Every value, coordinates
 * included, is a String passed through plain getters and setters without parsing or checks.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class XnhbalarmEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// id
	/**
	 * The 84 pair and the 54 pair are stored side by side and never converted into each other
	 * here, so callers must pick the pair that matches the coordinate system they draw in.
	 */
	private String jd84;// 84坐标x
	private String wd84;// 84坐标y
	/**
	 * Coordinates stay as strings, so an empty or malformed value only surfaces when a caller
	 * parses it.
	 */
	private String x54;// 54坐标x
	private String y54;// 54坐标y
	private String bjlb;
	private String bjlx;
	private String bjsj;// 报警时间
	private String bjyy;// 报警原因
	private String dept;// 报警单位
	private String fdd;
	private String img;
	private String miss;
	private String name;// 航标名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getY54() {
		return y54;
	}

	public void setY54(String y54) {
		this.y54 = y54;
	}

	public String getBjlb() {
		return bjlb;
	}

	public void setBjlb(String bjlb) {
		this.bjlb = bjlb;
	}

	public String getJd84() {
		return jd84;
	}

	public void setJd84(String jd84) {
		this.jd84 = jd84;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBjyy() {
		return bjyy;
	}

	public void setBjyy(String bjyy) {
		this.bjyy = bjyy;
	}

	public String getX54() {
		return x54;
	}

	public void setX54(String x54) {
		this.x54 = x54;
	}

	public String getWd84() {
		return wd84;
	}

	public void setWd84(String wd84) {
		this.wd84 = wd84;
	}

	public String getBjsj() {
		return bjsj;
	}

	public void setBjsj(String bjsj) {
		this.bjsj = bjsj;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getBjlx() {
		return bjlx;
	}

	public void setBjlx(String bjlx) {
		this.bjlx = bjlx;
	}

	public String getMiss() {
		return miss;
	}

	public void setMiss(String miss) {
		this.miss = miss;
	}

	public String getFdd() {
		return fdd;
	}

	public void setFdd(String fdd) {
		this.fdd = fdd;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
