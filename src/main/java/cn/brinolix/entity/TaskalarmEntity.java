/*
 * Serializable holder for a single count value kept as text, with one getter and setter.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class TaskalarmEntity implements Serializable {
	private static final long serialVersionUID = 5836296349848757866L;
	private String countrw;

	public String getCountrw() {
		return countrw;
	}

	public void setCountrw(String countrw) {
		this.countrw = countrw;
	}

}
