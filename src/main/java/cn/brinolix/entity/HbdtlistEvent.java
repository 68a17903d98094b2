/*
 * Holds one record as a serializable bean whose instance fields are all Strings. Each field has a
 * matching setter and getter that store and return the value unchanged. Nothing is parsed,
 * validated or given a default, so every value is null until its setter runs. HbmorezdEntity
 * carries a list of these records, and each value reaches the reader exactly as it was assigned.
 */
package cn.brinolix.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization on their own or as
 * elements of HbmorezdEntity's list; String fields need no extra handling there.
 */
public class HbdtlistEvent implements Serializable {
    /**
     * serialVersionUID : -983682021530915632
     */
    private static final long serialVersionUID = -983682021530915632L;
    /**
     * Every value is kept as text, including any a caller treats as a number, so arithmetic or
     * comparison needs parsing first, and Double.parseDouble throws on null or non-numeric text.
     */
    private String dqcddl;
    private String dqyc;
    private String zdsbsj;
    private String dcdy;
    private String dqdz;
    private String gzzt;
    private String ssfs;
    private String dwjd;
    private String dqzby;
    private String dqzbx;
    private String rksj;
    private String zgdl;
    private String zdgz;
    private String dqfddl;
    private String dqkzq;
    private String hbmc;
    private String ytcddl;
    private String dqrgz;
    private String zdxlh;
    private String zdcddl;
    private String yjdpcjl;
    private String ytfddl;
    private String hbd;
    /**
     * Unlike its neighbours, this name begins with capital letters.
     */
    private String GPStxgz;

    /**
     * Each accessor pair stores and returns the same String reference; null and empty strings are
     * accepted and read back exactly as given.
     */
    public String getZdcddl() {
        return zdcddl;
    }

    public void setZdcddl(String zdcddl) {
        this.zdcddl = zdcddl;
    }

    public void setDqkzq(String dqkzq) {
        this.dqkzq = dqkzq;
    }

    public String getDqkzq() {
        return dqkzq;
    }

    public void setHbmc(String hbmc) {
        this.hbmc = hbmc;
    }

    public String getHbmc() {
        return hbmc;
    }

    public void setDwjd(String dwjd) {
        this.dwjd = dwjd;
    }

    public String getDwjd() {
        return dwjd;
    }

    public void setZdgz(String zdgz) {
        this.zdgz = zdgz;
    }

    public String getZdgz() {
        return zdgz;
    }

    public void setDqfddl(String dqfddl) {
        this.dqfddl = dqfddl;
    }

    public String getDqfddl() {
        return dqfddl;
    }

    public void setZdxlh(String zdxlh) {
        this.zdxlh = zdxlh;
    }

    public String getZdxlh() {
        return zdxlh;
    }

    public void setSsfs(String ssfs) {
        this.ssfs = ssfs;
    }

    public String getSsfs() {
        return ssfs;
    }

    public void setDcdy(String dcdy) {
        this.dcdy = dcdy;
    }

    public String getDcdy() {
        return dcdy;
    }

    public void setDqyc(String dqyc) {
        this.dqyc = dqyc;
    }

    public String getDqyc() {
        return dqyc;
    }

    public void setYtcddl(String ytcddl) {
        this.ytcddl = ytcddl;
    }

    public String getYtcddl() {
        return ytcddl;
    }

    public void setGzzt(String gzzt) {
        this.gzzt = gzzt;
    }

    public String getGzzt() {
        return gzzt;
    }

    public void setDqzby(String dqzby) {
        this.dqzby = dqzby;
    }

    public String getDqzby() {
        return dqzby;
    }

    public void setDqdz(String dqdz) {
        this.dqdz = dqdz;
    }

    public String getDqdz() {
        return dqdz;
    }

    public void setDqzbx(String dqzbx) {
        this.dqzbx = dqzbx;
    }

    public String getDqzbx() {
        return dqzbx;
    }

    public void setZdsbsj(String zdsbsj) {
        this.zdsbsj = zdsbsj;
    }

    public String getZdsbsj() {
        return zdsbsj;
    }

    public void setRksj(String rksj) {
        this.rksj = rksj;
    }

    public String getRksj() {
        return rksj;
    }

    public void setZgdl(String zgdl) {
        this.zgdl = zgdl;
    }

    public String getZgdl() {
        return zgdl;
    }

    public void setDqrgz(String dqrgz) {
        this.dqrgz = dqrgz;
    }

    public String getDqrgz() {
        return dqrgz;
    }

    public void setYjdpcjl(String yjdpcjl) {
        this.yjdpcjl = yjdpcjl;
    }

    public String getYjdpcjl() {
        return yjdpcjl;
    }

    public void setYtfddl(String ytfddl) {
        this.ytfddl = ytfddl;
    }

    public String getYtfddl() {
        return ytfddl;
    }

    public void setDqcddl(String dqcddl) {
        this.dqcddl = dqcddl;
    }

    public String getDqcddl() {
        return dqcddl;
    }

    public void setHbd(String hbd) {
        this.hbd = hbd;
    }

    public String getHbd() {
        return hbd;
    }

    /**
     * Under JavaBeans naming, getGPStxgz and setGPStxgz map to the property GPStxgz, because a
     * name whose first two letters are capitals is not lower-cased; renaming either method changes
     * that property name.
     */
    public void setGPStxgz(String GPStxgz) {
        this.GPStxgz = GPStxgz;
    }

    public String getGPStxgz() {
        return GPStxgz;
    }
}
