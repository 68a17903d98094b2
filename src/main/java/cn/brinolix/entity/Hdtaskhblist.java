/*
 * Holds one item's identifier, name, waterway, coordinates, time, image and several flag and text
 * fields for Java serialization. Every accessor passes its value through unchanged, without checks
 * or conversion.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class Hdtaskhblist implements Serializable {

	/**航道任务航标列表
	 * 
	 */
	private static final long serialVersionUID = 1259122055745736684L;
	
	private String hbid;
	private String hbname;
	private String waterway;
	private String yqrbjdj;
	private String bjlx;
	/**
	 * Primitive boolean defaulting to false; its getter uses the is prefix, so JavaBeans
	 * introspection exposes it as the property sfcsbj.
	 */
	private boolean sfcsbj;
	private String time;
	private String img;
	/**
	 * Held as a single string here, whereas Navigation keeps a List of PointEntity under the same
	 * name; nothing in this class converts between the two.
	 */
	private String zdlist;
	/**
	 * Primitive doubles default to 0.0, so an unset coordinate cannot be told apart from a real
	 * 0.0.
	 */
	private double lon;
	private double lat;
	public String getHbid() {
		return hbid;
	}
	public void setHbid(String hbid) {
		this.hbid = hbid;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getZdlist() {
		return zdlist;
	}
	public void setZdlist(String zdlist) {
		this.zdlist = zdlist;
	}
	public String getHbname() {
		return hbname;
	}
	public void setHbname(String hbname) {
		this.hbname = hbname;
	}
	public String getWaterway() {
		return waterway;
	}
	public void setWaterway(String waterway) {
		this.waterway = waterway;
	}
	public double getLon() {
		return lon;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public String getYqrbjdj() {
		return yqrbjdj;
	}
	public void setYqrbjdj(String yqrbjdj) {
		this.yqrbjdj = yqrbjdj;
	}
	public String getBjlx() {
		return bjlx;
	}
	public void setBjlx(String bjlx) {
		this.bjlx = bjlx;
	}
	public boolean isSfcsbj() {
		return sfcsbj;
	}
	public void setSfcsbj(boolean sfcsbj) {
		this.sfcsbj = sfcsbj;
	}

}
