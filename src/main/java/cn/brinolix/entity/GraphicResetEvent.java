/*
 * Reset event pairing a status code (constants OTHER = 1, SELT = 2, ALL = 200) with a Class to
 * exclude.
 */
package cn.brinolix.entity;

/**
 * 图形复位
 */
public class GraphicResetEvent {
    public int status;
    public Class noset;//不设置哪个（使用对应的枚举来设置）
    public static final int OTHER = 1;//1号监听，其他监听
    public static final int SELT = 2;//2号监听，当前监听
    public static final int ALL = 200;//200号监听,都监听

    public GraphicResetEvent(int status, Class noset) {
        this.status = status;
        this.noset = noset;
    }
}
