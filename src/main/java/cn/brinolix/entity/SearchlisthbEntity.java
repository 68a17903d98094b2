/*
 * Holds one item's identifier, name, image, two coordinate pairs, integer x and y, and flag fields
 * for Java serialization. Accessors store and return values unchanged; no field is derived from
 * another.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class SearchlisthbEntity implements Serializable {
    /**
     * 巡查搜索航标
     */
    private static final long serialVersionUID = -6351582544579057595L;
    private String hbid;
    private String hbname;
    /**
     * lon/lat and ddlon/ddlat are two separate pairs of doubles, each defaulting to 0.0; setting
     * one pair never touches the other.
     */
    private double lon;
    private double lat;
    private String img;
    /**
     * Spelled zdList here, so the JavaBeans property is zdList, while Hdtaskhblist and Navigation
     * use zdlist; code that maps between these classes by property name must account for the case
     * difference.
     */
    private String zdList;
    /**
     * x and y are ints here but Strings in Navigation, so values moved between the two need
     * explicit conversion.
     */
    private int x;
    private int y;
    private double ddlon;
    private double ddlat;
    private String yqrbjdj;//要求报警等级
    private boolean sfcsbj;
    private String bjlx;//报警类型

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLon() {
        return lon;
    }

    public void setHbid(String hbid) {
        this.hbid = hbid;
    }

    public String getHbid() {
        return hbid;
    }

    public void setHbname(String hbname) {
        this.hbname = hbname;
    }

    public String getHbname() {
        return hbname;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }

    public String getZdList() {
        return zdList;
    }

    public void setZdList(String zdList) {
        this.zdList = zdList;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public double getDdlon() {
        return ddlon;
    }

    public void setDdlon(double ddlon) {
        this.ddlon = ddlon;
    }

    public double getDdlat() {
        return ddlat;
    }

    public void setDdlat(double ddlat) {
        this.ddlat = ddlat;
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

    public String getBjlx() {
        return bjlx;
    }

    public void setBjlx(String bjlx) {
        this.bjlx = bjlx;
    }

}
