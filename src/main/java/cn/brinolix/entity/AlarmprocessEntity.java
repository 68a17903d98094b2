/*
 * Serializable holder for ten string fields, all of them null until set. Each field is public and
 * also has a getter and setter, so callers can read and write it directly as well as through the
 * accessors. Neither path checks or converts the values, and both see the same state.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class AlarmprocessEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are public, so assigning them directly has the same effect as calling the
	 * matching setter.
	 */
	public String rwnr;
	public String fsr ;
	public String bjdj ;
	public String rwzt ;
	public String zplx ;
	public String bjyy;
	public String name ;
	public String hfnr ;
	public String pfsj ;
	public String wcsj ;
	public String getRwnr() {
		return rwnr;
	}
	public String getFsr() {
		return fsr;
	}
	public String getBjdj() {
		return bjdj;
	}
	public String getRwzt() {
		return rwzt;
	}
	public String getZplx() {
		return zplx;
	}
	public String getBjyy() {
		return bjyy;
	}
	public String getName() {
		return name;
	}
	public String getHfnr() {
		return hfnr;
	}
	public String getPfsj() {
		return pfsj;
	}
	public String getWcsj() {
		return wcsj;
	}
	public void setRwnr(String rwnr) {
		this.rwnr = rwnr;
	}
	public void setFsr(String fsr) {
		this.fsr = fsr;
	}
	public void setBjdj(String bjdj) {
		this.bjdj = bjdj;
	}
	public void setRwzt(String rwzt) {
		this.rwzt = rwzt;
	}
	public void setZplx(String zplx) {
		this.zplx = zplx;
	}
	public void setBjyy(String bjyy) {
		this.bjyy = bjyy;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setHfnr(String hfnr) {
		this.hfnr = hfnr;
	}
	public void setPfsj(String pfsj) {
		this.pfsj = pfsj;
	}
	public void setWcsj(String wcsj) {
		this.wcsj = wcsj;
	}
   
}
