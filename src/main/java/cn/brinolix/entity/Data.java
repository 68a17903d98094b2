/*
 * Wraps a parsed list; ? extends T allows reading elements, not adding them.
 */
package cn.brinolix.entity;

import java.util.List;

/**
 * 解析用泛型类
 */
public class Data<T> {


    public List<? extends T> data;

}
