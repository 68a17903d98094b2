/*
 * Carries one channel detection task with its definition fields (id, name, detail, mode, state, cx
 * and the ints csjl, cszq, rwzq). It also carries schedule and progress fields: start time,
 * overdue time, remaining time and a percentage. Each field is reached only through a plain getter
 * and setter, with no validation. Nothing in the class computes percentage or remaining time from
 * other fields, so whoever fills the bean must set them.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class ChannelDetectionBean implements Serializable{

	private static final long serialVersionUID = 8092713213886863292L;
	private int csjl;
	private int cszq;
	private String id;
	private String csname;
	private String detail;
	private String csmode;
	private String starttime;
	private int rwzq;
	private String state;
	private String  overduetime;
	private String cx;
	/**
	 * An int flag rather than a boolean, so any int value can be stored; 0 is the default.
	 */
	private int     isOwntask;
	/**
	 * Text form kept apart from the long remaintime; the two are never converted into one another
	 * here.
	 */
	private String remainingtime;
	/**
	 * Defaults to 0.0; no range is enforced.
	 */
	private double percentage;
	private long remaintime;
	
	
	
	
	
	public double getPercentage() {
		return percentage;
	}

	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}

	public String getRemainingtime() {
		return remainingtime;
	}

	public void setRemainingtime(String remainingtime) {
		this.remainingtime = remainingtime;
	}

	public int getCsjl() {
		return csjl;
	}

	public void setCsjl(int csjl) {
		this.csjl = csjl;
	}

	public int getCszq() {
		return cszq;
	}

	public void setCszq(int cszq) {
		this.cszq = cszq;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCsname() {
		return csname;
	}

	public void setCsname(String csname) {
		this.csname = csname;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getCsmode() {
		return csmode;
	}

	public void setCsmode(String csmode) {
		this.csmode = csmode;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public int getRwzq() {
		return rwzq;
	}

	public void setRwzq(int rwzq) {
		this.rwzq = rwzq;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOverduetime() {
		return overduetime;
	}

	public void setOverduetime(String overduetime) {
		this.overduetime = overduetime;
	}

	public String getCx() {
		return cx;
	}

	public void setCx(String cx) {
		this.cx = cx;
	}

	public int getIsOwntask() {
		return isOwntask;
	}

	public void setIsOwntask(int isOwntask) {
		this.isOwntask = isOwntask;
	}

	public long getRemaintime() {
		return remaintime;
	}

	public void setRemaintime(long remaintime) {
		this.remaintime = remaintime;
	}
	
}
