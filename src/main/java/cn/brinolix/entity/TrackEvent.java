/*
 * Declares an empty class with no fields, methods or interfaces.
 */
package cn.brinolix.entity;

public class TrackEvent {

}
