/*
 * Serializable text/value pair whose fields have getters only and are never assigned inside the
 * class.
 */
package cn.brinolix.entity.hbqc;

import java.io.Serializable;

/** 器材字典项（显示文字与对应值） */
public class Hbqcevent implements Serializable {

	private static final long serialVersionUID = 1L;
	private String text;
	private String value;

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}
}
