/*
 * Holds a task record as a serializable bean of String fields plus two double coordinates. Each
 * field is reached through a plain getter/setter pair with no checks. The Strings stay null until
 * set, while lat and lon start at 0.0.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class HbtaskEntity implements Serializable {

    /**
     * serialVersionUID : 8361816689655543799
     */
    private static final long serialVersionUID = 8361816689655543799L;
    private String detail;
    private String time;
    /**
     * A primitive double, so an unset value reads 0.0 and cannot be told apart from a real 0.0.
     * Callers that need an absent value must track it themselves; lat below behaves the same way.
     */
    private double lon;
    private String hbid;
    private String tasktype;
    private String state;
    private String claim;
    private double lat;
    private String hbdg;
    /**
     * A single String, unlike the image lists in HbinformEvent and HbqcmoreEvent, so it holds at
     * most one value.
     */
    private String img;


    public String getHbdg() {
        return hbdg;
    }

    public void setHbdg(String hbdg) {
        this.hbdg = hbdg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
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

    public void setTasktype(String tasktype) {
        this.tasktype = tasktype;
    }

    public String getTasktype() {
        return tasktype;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public String getClaim() {
        return claim;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }
}
