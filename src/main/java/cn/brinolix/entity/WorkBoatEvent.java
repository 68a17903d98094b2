/*
 * Holds one serializable vessel position report: MMSI, identifier, name, course and time as
 * strings, latitude and longitude as doubles, and a working flag. Accessors store and return
 * values unchanged, so unset strings read as null, coordinates as 0.0 and the flag as false.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class WorkBoatEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    private String MMSI;
    private String boatid;
    private String boatname;
    /**
     * Course is kept as text, so any numeric use needs parsing by the caller.
     */
    private String course;
    private boolean iswork;
    private double lat;
    private double lon;
    private String time;

    /**
     * The boolean getter uses the is-prefix, which gives the name isIswork for a field called
     * iswork; bean-style tools map it back to the property "iswork".
     */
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

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }

    public void setMMSI(String mMSI) {
        MMSI = mMSI;
    }

    public String getMMSI() {
        return MMSI;
    }

}
