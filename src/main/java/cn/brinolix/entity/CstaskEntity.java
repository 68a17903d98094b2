/*
 * Serializable bean for a task definition: id, csname, detail, csmode, state and cx as Strings and
 * csjl and cszq as ints, each read and written through a plain getter and setter with no checks.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class CstaskEntity implements Serializable{
	private static final long serialVersionUID = 8568128465342844615L;
	/**
	 * Primitive ints default to 0, so an unset value is indistinguishable from an explicit 0.
	 */
	private int csjl;
	private int cszq;

	private String id;
	private String csname;
	private String detail;
	private String csmode;
	private String state;
	private String cx;


	public int getCsjl() {
		return csjl;
	}

	public void setCsjl(int csjl) {
		this.csjl = csjl;
	}

	public void setCszq(int cszq) {
		this.cszq = cszq;
	}

	public int getCszq() {
		return cszq;
	}

	public void setCsname(String csname) {
		this.csname = csname;
	}

	public String getCsname() {
		return csname;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}

	public void setCsmode(String csmode) {
		this.csmode = csmode;
	}

	public String getCsmode() {
		return csmode;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setCx(String cx) {
		this.cx = cx;
	}

	public String getCx() {
		return cx;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
