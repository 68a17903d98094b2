/*
 * Holds one serializable history sample as seven strings, among them a measured water level and an
 * upload time, each with a plain getter and setter. Nothing is parsed, validated or defaulted, so
 * unset fields read as null.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class WaterHistoryEntity implements Serializable {
	private static final long serialVersionUID = -4990331469931745708L;
	/**
	 * The level stays text, so callers that need a number must parse it and handle null or
	 * malformed values themselves.
	 */
	private String clsw;// 测量水位
	private String gggc;
	private String hhgc;
	private String sjdjm;
	private String utc;// 上传时间
	private String wsgc;
	private String zddy;

	public String getWsgc() {
		return wsgc;
	}

	public void setWsgc(String wsgc) {
		this.wsgc = wsgc;
	}

	public String getSjdjm() {
		return sjdjm;
	}

	public void setSjdjm(String sjdjm) {
		this.sjdjm = sjdjm;
	}

	public String getGggc() {
		return gggc;
	}

	public void setGggc(String gggc) {
		this.gggc = gggc;
	}

	public String getUtc() {
		return utc;
	}

	public void setUtc(String utc) {
		this.utc = utc;
	}

	public String getHhgc() {
		return hhgc;
	}

	public void setHhgc(String hhgc) {
		this.hhgc = hhgc;
	}

	public String getZddy() {
		return zddy;
	}

	public void setZddy(String zddy) {
		this.zddy = zddy;
	}

	public String getClsw() {
		return clsw;
	}

	public void setClsw(String clsw) {
		this.clsw = clsw;
	}

}
