/*
 * Holds a detail record as a serializable bean whose instance fields are all private Strings. Each
 * field has its own getter/setter pair that stores and returns the value unchanged. Nothing is
 * parsed or validated, so values stay null until set and any numeric value reaches callers as
 * text.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class HbzdsbDetailsEntity implements Serializable {
    /**
     * serialVersionUID : -4990331469931745708
     */
    private static final long serialVersionUID = -4990331469931745708L;


    /**
     * Many names here also appear in HbdtlistEvent, such as zdsbsj, ssfs, gzzt, hbmc and zdxlh,
     * and are Strings in both. The two classes share no type beyond Serializable, so copying
     * between them is a plain field-by-field assignment.
     */
    private String zdsbsj;
    private String ssfs;
    private String gzzt;
    private String hbmc;
    private String dlzt;
    private String zdxlh;
    private String zdcddl;
    private String dcdy;
    /**
     * gzdl also appears in HbzdEntity, again as a String.
     */
    private String gzdl;
    private String dqwy;
    private String rksj;
    private String dqkzq;
    private String zdgz;
    private String dqfddl;
    private String dzjczt;
    private String hbdtxzt;
    private String dqrgz;
    private String dqcddl;
    /**
     * x and y are Strings, so callers that need numbers must parse them. Double.parseDouble throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    private String x;
    private String y;
    /**
     * Named entirely in lower case, unlike GPStxgz in HbdtlistEvent, so its bean property is gpsgz
     * and the two do not map onto each other by name.
     */
    private String gpsgz;
    private String dwjd;
    private String dqdz;

    public String getZdsbsj() {
        return zdsbsj;
    }

    public void setZdsbsj(String zdsbsj) {
        this.zdsbsj = zdsbsj;
    }

    public String getSsfs() {
        return ssfs;
    }

    public void setSsfs(String ssfs) {
        this.ssfs = ssfs;
    }

    public String getGzzt() {
        return gzzt;
    }

    public void setGzzt(String gzzt) {
        this.gzzt = gzzt;
    }

    public String getHbmc() {
        return hbmc;
    }

    public void setHbmc(String hbmc) {
        this.hbmc = hbmc;
    }

    public String getDlzt() {
        return dlzt;
    }

    public void setDlzt(String dlzt) {
        this.dlzt = dlzt;
    }

    public String getZdxlh() {
        return zdxlh;
    }

    public void setZdxlh(String zdxlh) {
        this.zdxlh = zdxlh;
    }

    public String getZdcddl() {
        return zdcddl;
    }

    public void setZdcddl(String zdcddl) {
        this.zdcddl = zdcddl;
    }

    public String getDcdy() {
        return dcdy;
    }

    public void setDcdy(String dcdy) {
        this.dcdy = dcdy;
    }

    public String getGzdl() {
        return gzdl;
    }

    public void setGzdl(String gzdl) {
        this.gzdl = gzdl;
    }

    public String getDqwy() {
        return dqwy;
    }

    public void setDqwy(String dqwy) {
        this.dqwy = dqwy;
    }

    public String getRksj() {
        return rksj;
    }

    public void setRksj(String rksj) {
        this.rksj = rksj;
    }

    public String getDqkzq() {
        return dqkzq;
    }

    public void setDqkzq(String dqkzq) {
        this.dqkzq = dqkzq;
    }

    public String getZdgz() {
        return zdgz;
    }

    public void setZdgz(String zdgz) {
        this.zdgz = zdgz;
    }

    public String getDqfddl() {
        return dqfddl;
    }

    public void setDqfddl(String dqfddl) {
        this.dqfddl = dqfddl;
    }

    public String getDzjczt() {
        return dzjczt;
    }

    public void setDzjczt(String dzjczt) {
        this.dzjczt = dzjczt;
    }

    public String getHbdtxzt() {
        return hbdtxzt;
    }

    public void setHbdtxzt(String hbdtxzt) {
        this.hbdtxzt = hbdtxzt;
    }

    public String getDqrgz() {
        return dqrgz;
    }

    public void setDqrgz(String dqrgz) {
        this.dqrgz = dqrgz;
    }

    public String getDqcddl() {
        return dqcddl;
    }

    public void setDqcddl(String dqcddl) {
        this.dqcddl = dqcddl;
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

    /**
     * Static, so JavaBeans introspection does not treat it as a property of instances; it only
     * returns the constant declared above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getGpsgz() {
        return gpsgz;
    }

    public void setGpsgz(String gpsgz) {
        this.gpsgz = gpsgz;
    }

    public String getDwjd() {
        return dwjd;
    }

    public void setDwjd(String dwjd) {
        this.dwjd = dwjd;
    }

    public String getDqdz() {
        return dqdz;
    }

    /**
     * Like every setter here, this accepts null or an empty string and stores it as given.
     */
    public void setDqdz(String dqdz) {
        this.dqdz = dqdz;
    }
}
