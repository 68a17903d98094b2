/*
 * Serializable holder for a single zdxlh string, read and written through its getter and setter.
 */
package cn.brinolix.entity.bindzd;

import java.io.Serializable;

/**
 * 绑定实体类
 *
 */
public class BindZdEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String zdxlh;

	public String getZdxlh() {
		return zdxlh;
	}

	public void setZdxlh(String zdxlh) {
		this.zdxlh = zdxlh;
	}

}
