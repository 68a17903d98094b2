/*
 * Holds one serializable terminal device record as strings, including a battery voltage, a device
 * time, IMSI and IMEI identities and several other fields. Everything is set and read through
 * plain accessors without checks.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class Zdlist implements Serializable {
	/**
	 * Fixed serial version; changing it breaks deserialization of instances stored earlier.
	 */
	private static final long serialVersionUID = 1845718967388513926L;
	private String zdxlh;
	private String dxh;
	/**
	 * The voltage stays text, with no unit or range enforced here.
	 */
	private String dcdy;// 电池电压
	private String zdsbsj;// 设备时间
	private String yjdpcjl;
	private String hbd;
	private String IMSI;
	private String IMEI;

	public void setDxh(String dxh) {
		this.dxh = dxh;
	}

	public String getDxh() {
		return dxh;
	}

	public void setDcdy(String dcdy) {
		this.dcdy = dcdy;
	}

	public String getDcdy() {
		return dcdy;
	}

	public void setZdsbsj(String zdsbsj) {
		this.zdsbsj = zdsbsj;
	}

	public String getZdsbsj() {
		return zdsbsj;
	}

	public void setYjdpcjl(String yjdpcjl) {
		this.yjdpcjl = yjdpcjl;
	}

	public String getYjdpcjl() {
		return yjdpcjl;
	}

	public void setHbd(String hbd) {
		this.hbd = hbd;
	}

	public String getHbd() {
		return hbd;
	}

	public String getIMSI() {
		return IMSI;
	}

	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public String getZdxlh() {
		return zdxlh;
	}

	public void setZdxlh(String zdxlh) {
		this.zdxlh = zdxlh;
	}

}
