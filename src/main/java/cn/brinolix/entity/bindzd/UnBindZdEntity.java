/*
 * Serializable holder for one zdxlh string; the field is public, so callers can set it directly or
 * through the accessors.
 */
package cn.brinolix.entity.bindzd;

import java.io.Serializable;

/**
 * 解绑实体类
 *
 */
public class UnBindZdEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String zdxlh;

	public String getZdxlh() {
		return zdxlh;
	}

	public void setZdxlh(String zdxlh) {
		this.zdxlh = zdxlh;
	}

}
