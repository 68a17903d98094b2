/*
 * Carries a single public boolean zoom flag that starts out false.
 */
package cn.brinolix.entity;

public class ZoomEvent {
	public boolean zoom = false;
}
