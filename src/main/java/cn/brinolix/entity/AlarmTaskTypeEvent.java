/*
 * An empty serializable class with no fields or methods of its own.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class AlarmTaskTypeEvent implements Serializable {
	private static final long serialVersionUID = 1L;

}
