/*
 * Carries one detailed record for Java serialization: coordinates in two forms, two int values,
 * one boolean and many string values and names. Every accessor passes its value straight through.
 * No field is computed, validated or kept in step with another, so callers must set each one they
 * need.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class SwdetailsEvent implements Serializable {

	/**
	 * Fixed serialization version; changing it makes copies serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -2470371914481839011L;
	/**
	 * lon and lat are doubles, while lonX2000 and latY2000 hold separate string values; the class
	 * never derives one pair from the other.
	 */
	private double lon;
	private String sim;
	private String cjjm;
	private String deptName;
	private String fdd;
	/**
	 * xsx and xsy are primitive ints, so unset values read as 0.
	 */
	private int xsx;
	private int xsy;
	private String hhgc;
	/**
	 * The accessors for hhgc and wsgc sit above the wsgc field; Java resolves fields regardless of
	 * declaration order, so this pair behaves like any other.
	 */
	public String getHhgc() {
		return hhgc;
	}

	public void setHhgc(String hhgc) {
		this.hhgc = hhgc;
	}

	public String getWsgc() {
		return wsgc;
	}

	public void setWsgc(String wsgc) {
		this.wsgc = wsgc;
	}

	private String wsgc;
	private double lat;
	private String img;
	private String ab;
	/**
	 * clsj and clsw are both strings; neither is parsed or checked against the other.
	 */
	private String clsj;//测量时间
	private String clsw;//测量水位
	private String gggc;
	private String swzname;
	private String lxjg;
	private boolean isrgswz;//是否人工水位站
	private String scjzm;
	private String gswyz;
	private String bjjg;
	private String jbyz;
	private String hdlc;
	private String zddy;
	private String dswyz;
	private String swjz;
	private String zhcs;
	private String sjdjm;
	private String sctdms;
	/**
	 * Kept as strings rather than doubles, so no numeric range or format is enforced on them.
	 */
	private String lonX2000;
	private String latY2000;
	
    public String getLonX2000() {
		return lonX2000;
	}

	public void setLonX2000(String lonX2000) {
		this.lonX2000 = lonX2000;
	}

	public String getLatY2000() {
		return latY2000;
	}

	public void setLatY2000(String latY2000) {
		this.latY2000 = latY2000;
	}

	public String getSjdjm() {
		return sjdjm;
	}

	public void setSjdjm(String sjdjm) {
		this.sjdjm = sjdjm;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setZhcs(String zhcs) {
		this.zhcs = zhcs;
	}

	public String getZhcs() {
		return zhcs;
	}

	public void setClsj(String clsj) {
		this.clsj = clsj;
	}

	public String getClsj() {
		return clsj;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLon() {
		return lon;
	}

	public void setLxjg(String lxjg) {
		this.lxjg = lxjg;
	}

	public String getLxjg() {
		return lxjg;
	}

	public void setCjjm(String cjjm) {
		this.cjjm = cjjm;
	}

	public String getCjjm() {
		return cjjm;
	}

	public void setIsrgswz(boolean isrgswz) {
		this.isrgswz = isrgswz;
	}

	/**
	 * JavaBeans introspection accepts a get-prefixed getter for a boolean, so this pair exposes
	 * the property isrgswz.
	 */
	public boolean getIsrgswz() {
		return isrgswz;
	}

	public void setSwjz(String swjz) {
		this.swjz = swjz;
	}

	public String getSwjz() {
		return swjz;
	}

	public void setDswyz(String dswyz) {
		this.dswyz = dswyz;
	}

	public String getDswyz() {
		return dswyz;
	}

	public void setHdlc(String hdlc) {
		this.hdlc = hdlc;
	}

	public String getHdlc() {
		return hdlc;
	}

	public void setZddy(String zddy) {
		this.zddy = zddy;
	}

	public String getZddy() {
		return zddy;
	}


	public void setXsx(int xsx) {
		this.xsx = xsx;
	}

	public int getXsx() {
		return xsx;
	}

	public void setJbyz(String jbyz) {
		this.jbyz = jbyz;
	}

	public String getJbyz() {
		return jbyz;
	}

	public void setXsy(int xsy) {
		this.xsy = xsy;
	}

	public int getXsy() {
		return xsy;
	}

	public String getClsw() {
		return clsw;
	}

	public void setClsw(String clsw) {
		this.clsw = clsw;
	}

	
	public void setSctdms(String sctdms){
		this.sctdms = sctdms;
	}
	
	public String getSctdms(){
		return sctdms;
	}
	
	public void setGswyz(String gswyz) {
		this.gswyz = gswyz;
	}

	public String getGswyz() {
		return gswyz;
	}

	public void setScjzm(String scjzm) {
		this.scjzm = scjzm;
	}

	public String getScjzm() {
		return scjzm;
	}

	public void setBjjg(String bjjg) {
		this.bjjg = bjjg;
	}

	public String getBjjg() {
		return bjjg;
	}

	public void setSim(String sim) {
		this.sim = sim;
	}

	public String getSim() {
		return sim;
	}

	public void setSwzname(String swzname) {
		this.swzname = swzname;
	}

	public String getSwzname() {
		return swzname;
	}

	public void setAb(String ab) {
		this.ab = ab;
	}

	public String getAb() {
		return ab;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLat() {
		return lat;
	}

	public void setFdd(String fdd) {
		this.fdd = fdd;
	}

	public String getFdd() {
		return fdd;
	}

	public void setGggc(String gggc) {
		this.gggc = gggc;
	}

	public String getGggc() {
		return gggc;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
