/*
 * Holds one item's identifier, name, coordinates, image, flag fields and a list of PointEntity
 * objects for Java serialization. zdlist holds PointEntity objects and zdlistStr holds a string;
 * the class never derives one from the other, so each must be set on its own. Accessors store and
 * return values unchanged.
 */
package cn.brinolix.entity;

import java.io.Serializable;
import java.util.List;

public class Navigation implements Serializable {
    /**
     * 航标列表
     */
    private static final long serialVersionUID = 1550131324410894057L;
    private String hbid;
    /**
     * lon and lat are doubles defaulting to 0.0, while x and y below are kept as strings; the
     * class converts between none of them.
     */
    private double lon;
    private String hbname;
    private double lat;
    private String img;
    private String x;
    private String y;
    /**
     * Stored and returned by reference, so a caller that changes the returned list changes this
     * object's state, and a null list stays null. Serializing a Navigation also serializes this
     * list, so the list class and its elements must be serializable; PointEntity is.
     */
    private List<PointEntity> zdlist;
    private String zdlistStr;
    private String bjlx;
    private String yqrbjdj;
    private boolean sfcsbj;
    private String tempName;

    public String getHbid() {
        return hbid;
    }

    public void setHbid(String hbid) {
        this.hbid = hbid;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getHbname() {
        return hbname;
    }

    public void setHbname(String hbname) {
        this.hbname = hbname;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public List<PointEntity> getZdlist() {
        return zdlist;
    }

    public void setZdlist(List<PointEntity> zdlist) {
        this.zdlist = zdlist;
    }

    public String getZdlistStr() {
        return zdlistStr;
    }

    public void setZdlistStr(String zdlistStr) {
        this.zdlistStr = zdlistStr;
    }

    public String getBjlx() {
        return bjlx;
    }

    public void setBjlx(String bjlx) {
        this.bjlx = bjlx;
    }

    public String getYqrbjdj() {
        return yqrbjdj;
    }

    public void setYqrbjdj(String yqrbjdj) {
        this.yqrbjdj = yqrbjdj;
    }

    public boolean isSfcsbj() {
        return sfcsbj;
    }

    public void setSfcsbj(boolean sfcsbj) {
        this.sfcsbj = sfcsbj;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }
}
