/*
 * Serializable bean describing one terminal attached to a buoy, the element type of
 * HbMoredetEvent's zdlist. Its ten fields are Strings, covering power, serial, alarm sensitivity,
 * cycles, IMSI and IMEI. Each setter stores its argument unchanged, and each getter returns it.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class HbdetZdlistEvent implements Serializable {

	private static final long serialVersionUID = -5684553387764414622L;
	private String dydmx;// 电源电量
	/**
	 * Upper-case field names make the accessors getIMSI and setIMSI, and likewise getIMEI and
	 * setIMEI.
	 */
	private String IMSI;// IMSI
	private String zdxlh;// 航标端序列号
	private String bjlmd;// 报警灵敏度
	/**
	 * Cycle values are kept as text; no numeric parsing or range check happens here.
	 */
	private String lxzq;// 连续周期
	private String IMEI;// IMEI
	private String dxh;// 短信组
	private String bjzq;// 报警周期
	private String rgy;// rGy
	private String dygmx;// 电源功率

	public void setDygmx(String dygmx) {
		this.dygmx = dygmx;
	}

	public String getDygmx() {
		return this.dygmx;
	}

	public void setRgy(String rgy) {
		this.rgy = rgy;
	}

	public String getRgy() {
		return this.rgy;
	}

	public void setBjzq(String bjzq) {
		this.bjzq = bjzq;
	}

	public String getBjzq() {
		return this.bjzq;
	}

	public void setDxh(String dxh) {
		this.dxh = dxh;
	}

	public String getDxh() {
		return this.dxh;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public String getIMEI() {
		return this.IMEI;
	}

	public void setLxzq(String lxzq) {
		this.lxzq = lxzq;
	}

	public String getLxzq() {
		return this.lxzq;
	}

	public void setBjlmd(String bjlmd) {
		this.bjlmd = bjlmd;
	}

	public String getBjlmd() {
		return this.bjlmd;
	}

	public void setZdxlh(String zdxlh) {
		this.zdxlh = zdxlh;
	}

	public String getZdxlh() {
		return this.zdxlh;
	}

	public void setIMSI(String IMSI) {
		this.IMSI = IMSI;
	}

	public String getIMSI() {
		return this.IMSI;
	}

	public void setDydmx(String dydmx) {
		this.dydmx = dydmx;
	}

	public String getDydmx() {
		return this.dydmx;
	}
}
