/*
 * Wraps one value of any type in a public field, null by default, with no accessors.
 */
package cn.brinolix.entity;

public class ObjectData<T> {

	public T data;


}
