/*
 * Serializable holder for one beacon name string, read and written through a plain getter and
 * setter pair.
 */
package cn.brinolix.entity;

import java.io.Serializable;

/**
 * 终端绑定的航标
 */
public class ZdBindHbEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String hbname;

	public String getHbname() {
		return hbname;
	}

	public void setHbname(String hbname) {
		this.hbname = hbname;
	}
}
