/*
 * Serializable type with no fields beyond its serialization version.
 */
package cn.brinolix.entity;

import java.io.Serializable;

/**
 * 潮汐预报 / 水位列表条目
 */
public class QxlistEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
