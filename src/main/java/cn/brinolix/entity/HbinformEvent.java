/*
 * Gathers string fields, a boolean flag, a list of Zdlist entries and a list of image strings into
 * one serializable bean. Setters store the reference they are given and getters return that same
 * reference, so both lists are shared with the caller rather than copied. A caller that mutates a
 * returned list changes this object's state. Strings and lists stay null until set.
 */
package cn.brinolix.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HbinformEvent implements Serializable {

    /**
     * serialVersionUID : -363595076920293302
     */
    private static final long serialVersionUID = -363595076920293302L;
    private String cd;
    private String hbtp;
    private String fuju;
    private String sm;
    private String hbgldw;
    private String ttcz;
    private String hbname;
    /**
     * A primitive boolean, so it reads false until setIsfb runs and cannot express a missing
     * value. Its getter is getIsfb rather than isIsfb, which JavaBeans naming still maps to the
     * property isfb.
     */
    private boolean isfb;
    private String sj;
    private String hbsd;
    private String fuja;
    /**
     * ddlat and ddlon are held as Strings, whereas HbtaskEntity keeps lat and lon as doubles, so
     * moving values between the two needs parsing or formatting.
     */
    private String ddlat;
    private String hbdg;
    private String ddlon;
    /**
     * Serializing this object also writes this list and each element in it, so every element must
     * be serializable or writeObject throws NotSerializableException.
     */
    private List<Zdlist> zdlist;

    /**
     * Declared as ArrayList rather than List, so setImages accepts only that concrete type.
     */
    private ArrayList<String> images;

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }


    public String getDdlat() {
        return ddlat;
    }

    public void setDdlat(String ddlat) {
        this.ddlat = ddlat;
    }

    public String getDdlon() {
        return ddlon;
    }

    public void setDdlon(String ddlon) {
        this.ddlon = ddlon;
    }

    public String getTtcz() {
        return ttcz;
    }

    public void setTtcz(String ttcz) {
        this.ttcz = ttcz;
    }

    public void setFuja(String fuja) {
        this.fuja = fuja;
    }

    public String getFuja() {
        return fuja;
    }

    public void setHbgldw(String hbgldw) {
        this.hbgldw = hbgldw;
    }

    public String getHbgldw() {
        return hbgldw;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getSm() {
        return sm;
    }

    public void setHbsd(String hbsd) {
        this.hbsd = hbsd;
    }

    public String getHbsd() {
        return hbsd;
    }

    public void setHbtp(String hbtp) {
        this.hbtp = hbtp;
    }

    public String getHbtp() {
        return hbtp;
    }

    public void setFuju(String fuju) {
        this.fuju = fuju;
    }

    public String getFuju() {
        return fuju;
    }

    public void setHbname(String hbname) {
        this.hbname = hbname;
    }

    public String getHbname() {
        return hbname;
    }

    public void setIsfb(boolean isfb) {
        this.isfb = isfb;
    }

    public boolean getIsfb() {
        return isfb;
    }

    public void setZdlist(List<Zdlist> zdlist) {
        this.zdlist = zdlist;
    }

    public List<Zdlist> getZdlist() {
        return zdlist;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getSj() {
        return sj;
    }

    public void setHbdg(String hbdg) {
        this.hbdg = hbdg;
    }

    public String getHbdg() {
        return hbdg;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getCd() {
        return cd;
    }
}
