/*
 * Carries five text fields of one record through Java serialization; every accessor stores or
 * returns its field as given, with no checks, so any field may be null.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class HbzdsbHistoryEntity implements Serializable {

	/**
	 * Keep this value fixed, because changing it stops copies serialized under the old value from
	 * being read back.
	 */
	private static final long serialVersionUID = -4990331469931745708L;
	private String id;
	private String zdsbsj;
	private String gzzt;
	private String ssfs;
	private String zdxlh;// 终端序列号
	
	public String getZdsbsj() {
		return zdsbsj;
	}
	public void setZdsbsj(String zdsbsj) {
		this.zdsbsj = zdsbsj;
	}
	public String getSsfs() {
		return ssfs;
	}
	public void setSsfs(String ssfs) {
		this.ssfs = ssfs;
	}
	public String getGzzt() {
		return gzzt;
	}
	public void setGzzt(String gzzt) {
		this.gzzt = gzzt;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getZdxlh() {
		return zdxlh;
	}

	public void setZdxlh(String zdxlh) {
		this.zdxlh = zdxlh;
	}
}
