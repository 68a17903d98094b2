/*
 * Holds one row of string values and serves as the element type of HbqcmoreEvent's map list. Each
 * field is read and written through a plain getter/setter pair with no checks. Three fields each
 * have an id-suffixed companion kept as a separate String. Nothing links a field to its companion,
 * so a caller that changes one must update the other itself.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class HbqclistEntity implements Serializable {
    /**
     * serialVersionUID : 2697743065764332486
     */
    private static final long serialVersionUID = 2697743065764332486L;
    private String tynbs;
    private String dlxbh;
    private String dclxbh;
    /**
     * Kept as text, so totals need parsing first; Integer.parseInt throws NumberFormatException on
     * both null and non-numeric input.
     */
    private String zdsl;// 终端数量
    private String dpx;
    private String dcbh;
    private String dpxlx;

    /**
     * Companion of dclxbh; in the same way dlxbhid goes with dlxbh and dpxlxid with dpxlx, and
     * each is set independently.
     */
    private String dclxbhid;
    private String dlxbhid;
    private String dpxlxid;

    public void setTynbs(String tynbs) {
        this.tynbs = tynbs;
    }

    public String getTynbs() {
        return tynbs;
    }

    public void setDlxbh(String dlxbh) {
        this.dlxbh = dlxbh;
    }

    public String getDlxbh() {
        return dlxbh;
    }

    public void setDclxbh(String dclxbh) {
        this.dclxbh = dclxbh;
    }

    public String getDclxbh() {
        return dclxbh;
    }

    public void setZdsl(String zdsl) {
        this.zdsl = zdsl;
    }

    public String getZdsl() {
        return zdsl;
    }

    public void setDpx(String dpx) {
        this.dpx = dpx;
    }

    public String getDpx() {
        return dpx;
    }

    public void setDcbh(String dcbh) {
        this.dcbh = dcbh;
    }

    public String getDcbh() {
        return dcbh;
    }

    public void setDpxlx(String dpxlx) {
        this.dpxlx = dpxlx;
    }

    public String getDpxlx() {
        return dpxlx;
    }


    public String getDlxbhid() {
        return dlxbhid;
    }

    public void setDlxbhid(String dlxbhid) {
        this.dlxbhid = dlxbhid;
    }

    public String getDclxbhid() {
        return dclxbhid;
    }

    public void setDclxbhid(String dclxbhid) {
        this.dclxbhid = dclxbhid;
    }

    public String getDpxlxid() {
        return dpxlxid;
    }

    public void setDpxlxid(String dpxlxid) {
        this.dpxlxid = dpxlxid;
    }
}
