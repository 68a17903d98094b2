/*
 * Carries a boatid, MMSI, boatname, coordinates, time, course text and a boolean flag through Java
 * serialization; accessors pass values through unchanged.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class SearchlistcbEntity implements Serializable {

    private static final long serialVersionUID = -1647813938769342029L;

    private String boatid;
    /**
     * The name MMSI stays MMSI as a JavaBeans property because its first two letters are capitals.
     */
    private String MMSI;
    private String boatname;
    private double lon;
    private double lat;
    private String time;
    /**
     * course is a String while lon and lat are doubles; no conversion happens here.
     */
    private String course;
    /**
     * Boolean defaulting to false; with the is-prefixed getter isIswork the JavaBeans property
     * name is iswork.
     */
    private boolean iswork;//是否在航行

    public boolean isIswork() {
        return iswork;
    }

    public void setIswork(boolean iswork) {
        this.iswork = iswork;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLon() {
        return lon;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setBoatname(String boatname) {
        this.boatname = boatname;
    }

    public String getBoatname() {
        return boatname;
    }

    public void setBoatid(String boatid) {
        this.boatid = boatid;
    }

    public String getBoatid() {
        return boatid;
    }

    public void setMMSI(String MMSI) {
        this.MMSI = MMSI;
    }

    public String getMMSI() {
        return MMSI;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }

}
