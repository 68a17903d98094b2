/*
 * Holds one item's identifier, name, coordinates, image, flag fields, time values, a picture list
 * and an integer record id for Java serialization. The string TPSL is not derived from the size of
 * TPList, so the two are set independently. Accessors pass values through unchanged.
 */
package cn.brinolix.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 航标巡检备查信息
 */
public class Navigationxp implements Serializable {
	private static final long serialVersionUID = 2272669556652238037L;
	private String hbid;
	private double lon;
	private String hbname;
	private double lat;
	private String img;
	private String zdlistStr;
	private String bjlx;
    private boolean sfcsbj;
    private String yqrbjdj;
	private String time;//时间
	/**
	 * Under JavaBeans rules a name whose first two letters are capitals is not decapitalized, so
	 * this property is TJSJ, not tJSJ; the same holds for TPSL, TPList and SJKID.
	 */
	private String TJSJ;
	private String TPSL;//图片数量
	private String hbdg;//航标灯光
	/**
	 * Declared as ArrayList rather than List, so callers must pass that concrete class. The setter
	 * keeps the caller's instance, so later changes to that list show through here.
	 */
	private ArrayList<String> TPList;
	private int SJKID;//巡检记录id
	
	public String getHbdg() {
		return hbdg;
	}
	public void setHbdg(String hbdg) {
		this.hbdg = hbdg;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getHbid() {
		return hbid;
	}
	public void setHbid(String hbid) {
		this.hbid = hbid;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getHbname() {
		return hbname;
	}
	public void setHbname(String hbname) {
		this.hbname = hbname;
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
	public String getTJSJ() {
		return TJSJ;
	}
	public void setTJSJ(String tJSJ) {
		// The parameter differs from the field only in case, so this unqualified assignment
		// reaches the field without needing this.
		TJSJ = tJSJ;
	}
	public String getTPSL() {
		return TPSL;
	}
	public void setTPSL(String tPSL) {
		TPSL = tPSL;
	}
	public ArrayList<String> getTPList() {
		return TPList;
	}
	public void setTPList(ArrayList<String> tPList) {
		TPList = tPList;
	}
	public int getSJKID() {
		return SJKID;
	}
	public void setSJKID(int sJKID) {
		SJKID = sJKID;
	}
	public String getZdlistStr() {
		return zdlistStr;
	}
	public void setZdlistStr(String zdlistStr) {
		this.zdlistStr = zdlistStr;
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
	public String getYqrbjdj() {
		return yqrbjdj;
	}
	public void setYqrbjdj(String yqrbjdj) {
		this.yqrbjdj = yqrbjdj;
	}
	
}
