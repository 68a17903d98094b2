/*
 * Aggregates eight lists of Hbqcevent entries, a list of HbqclistEntity rows, many string codes
 * with companion values, two booleans, an int and three image lists into one serializable bean.
 * Each setter stores the given reference and each getter returns it, so lists are shared with
 * callers and nothing is copied, validated or defaulted. Object fields start null, the booleans
 * false and dsl zero until they are set.
 */
package cn.brinolix.entity;

import cn.brinolix.entity.hbqc.Hbqcevent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HbqcmoreEvent implements Serializable {

    /**
     * serialVersionUID : 8047140038856188424
     */
    private static final long serialVersionUID = 8047140038856188424L;
    /**
     * Each Hbqcevent list is independent of the others. Serializing this object writes every
     * element, so Hbqcevent must be serializable or writeObject throws NotSerializableException.
     */
    private List<Hbqcevent> dxx;
    private List<Hbqcevent> sjxx;
    private List<Hbqcevent> dcxx;
    private List<Hbqcevent> fjxx;
    private List<Hbqcevent> fjaqc;
    private List<Hbqcevent> dpxxx;
    private List<Hbqcevent> mjxx;
    private List<Hbqcevent> ttxx;
    /**
     * smbh, wmbh, smsjbh and wmsjbh each have an id-suffixed companion below and an sl-suffixed
     * one further down; fjbh has fjbhid, fjid has fjidid, and fjabh has none. The class keeps none
     * of these groups in step, so changing a code means setting its companions as well.
     */
    private String smbh;
    private String wmbh;
    private String smsjbh;
    private String wmsjbh;
    private String fjbh;
    private String fjabh;
    private String fjid;

    private String smbhid;
    private String wmbhid;
    private String smsjbhid;
    private String wmsjbhid;
    private String fjbhid;
    private String fjidid;


    /**
     * Despite its name, this holds a List of HbqclistEntity rows, not a Map; order and duplicates
     * are whatever the caller's list contains.
     */
    private List<HbqclistEntity> map;

    /**
     * As in HbinformEvent, this is read through getIsfb and stays false until set.
     */
    private boolean isfb;
    /**
     * Unlike the sl-suffixed values below, which are Strings and stay null until set, dsl is an
     * int: it starts at 0 and can never be absent.
     */
    private int dsl;
    private String id;

    private String smbhsl;
    private String wmbhsl;
    private String smsjbhsl;
    private String wmsjbhsl;

    /**
     * ttcz is paired with ttczid in the same way as the codes above, and the two are likewise set
     * independently.
     */
    private String ttcz;
    private String ttczid;
    private String hbtp;
    private String hbgldw;
    private String hbsd;

    /**
     * images, imagesname and imagestime are separate references. Nothing here keeps their lengths
     * or order aligned, so a caller adding to one must maintain the others itself.
     */
    private ArrayList<String> images;
    private ArrayList<String> imagesname;
    private ArrayList<String> imagestime;


    /**
     * The accessors are isQC and setQC, which JavaBeans naming maps to the property QC rather than
     * to the field name isQC. Tools that bind by property and tools that bind by field therefore
     * see different names.
     */
    private boolean isQC;

    public String getTtcz() {
        return ttcz;
    }

    public void setTtcz(String ttcz) {
        this.ttcz = ttcz;
    }

    public void setSmbh(String smbh) {
        this.smbh = smbh;
    }

    public String getSmbh() {
        return smbh;
    }

    public void setFjabh(String fjabh) {
        this.fjabh = fjabh;
    }

    public String getFjabh() {
        return fjabh;
    }

    public void setFjid(String fjid) {
        this.fjid = fjid;
    }

    public String getFjid() {
        return fjid;
    }

    public void setWmbh(String wmbh) {
        this.wmbh = wmbh;
    }

    public String getWmbh() {
        return wmbh;
    }

    public void setMap(List<HbqclistEntity> map) {
        this.map = map;
    }

    public List<HbqclistEntity> getMap() {
        return map;
    }

    public void setWmsjbh(String wmsjbh) {
        this.wmsjbh = wmsjbh;
    }

    public String getWmsjbh() {
        return wmsjbh;
    }

    public void setSmsjbh(String smsjbh) {
        this.smsjbh = smsjbh;
    }

    public String getSmsjbh() {
        return smsjbh;
    }

    public void setIsfb(boolean isfb) {
        this.isfb = isfb;
    }

    public boolean getIsfb() {
        return isfb;
    }

    public void setFjbh(String fjbh) {
        this.fjbh = fjbh;
    }

    public String getFjbh() {
        return fjbh;
    }

    public List<Hbqcevent> getSjxx() {
        return sjxx;
    }

    public void setSjxx(List<Hbqcevent> sjxx) {
        this.sjxx = sjxx;
    }

    public List<Hbqcevent> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<Hbqcevent> fjxx) {
        this.fjxx = fjxx;
    }


    public List<Hbqcevent> getDpxxx() {
        return dpxxx;
    }

    public void setDpxxx(List<Hbqcevent> dpxxx) {
        this.dpxxx = dpxxx;
    }

    public List<Hbqcevent> getDcxx() {
        return dcxx;
    }

    public void setDcxx(List<Hbqcevent> dcxx) {
        this.dcxx = dcxx;
    }

    public List<Hbqcevent> getFjaqc() {
        return fjaqc;
    }

    public void setFjaqc(List<Hbqcevent> fjaqc) {
        this.fjaqc = fjaqc;
    }

    public List<Hbqcevent> getTtxx() {
        return ttxx;
    }

    public void setTtxx(List<Hbqcevent> ttxx) {
        this.ttxx = ttxx;
    }

    public List<Hbqcevent> getDxx() {
        return dxx;
    }

    public void setDxx(List<Hbqcevent> dxx) {
        this.dxx = dxx;
    }

    public List<Hbqcevent> getMjxx() {
        return mjxx;
    }

    public void setMjxx(List<Hbqcevent> mjxx) {
        this.mjxx = mjxx;
    }

    public int getDsl() {
        return dsl;
    }

    public void setDsl(int dsl) {
        this.dsl = dsl;
    }

    public String getSmbhsl() {
        return smbhsl;
    }

    public void setSmbhsl(String smbhsl) {
        this.smbhsl = smbhsl;
    }

    public String getWmbhsl() {
        return wmbhsl;
    }

    public void setWmbhsl(String wmbhsl) {
        this.wmbhsl = wmbhsl;
    }

    public String getSmsjbhsl() {
        return smsjbhsl;
    }

    public void setSmsjbhsl(String smsjbhsl) {
        this.smsjbhsl = smsjbhsl;
    }

    public String getWmsjbhsl() {
        return wmsjbhsl;
    }

    public void setWmsjbhsl(String wmsjbhsl) {
        this.wmsjbhsl = wmsjbhsl;
    }


    public String getSmsjbhid() {
        return smsjbhid;
    }

    public void setSmsjbhid(String smsjbhid) {
        this.smsjbhid = smsjbhid;
    }

    public String getWmsjbhid() {
        return wmsjbhid;
    }

    public void setWmsjbhid(String wmsjbhid) {
        this.wmsjbhid = wmsjbhid;
    }

    public String getFjbhid() {
        return fjbhid;
    }

    public void setFjbhid(String fjbhid) {
        this.fjbhid = fjbhid;
    }

    public String getFjidid() {
        return fjidid;
    }

    public void setFjidid(String fjidid) {
        this.fjidid = fjidid;
    }

    public String getSmbhid() {
        return smbhid;
    }

    public void setSmbhid(String smbhid) {
        this.smbhid = smbhid;
    }

    public String getWmbhid() {
        return wmbhid;
    }

    public void setWmbhid(String wmbhid) {
        this.wmbhid = wmbhid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTtczid() {
        return ttczid;
    }

    public void setTtczid(String ttczid) {
        this.ttczid = ttczid;
    }

    public String getHbtp() {
        return hbtp;
    }

    public void setHbtp(String hbtp) {
        this.hbtp = hbtp;
    }

    public String getHbgldw() {
        return hbgldw;
    }

    public void setHbgldw(String hbgldw) {
        this.hbgldw = hbgldw;
    }

    public String getHbsd() {
        return hbsd;
    }

    public void setHbsd(String hbsd) {
        this.hbsd = hbsd;
    }


    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<String> getImagesname() {
        return imagesname;
    }

    public void setImagesname(ArrayList<String> imagesname) {
        this.imagesname = imagesname;
    }

    public ArrayList<String> getImagestime() {
        return imagestime;
    }

    public void setImagestime(ArrayList<String> imagestime) {
        this.imagestime = imagestime;
    }

    public boolean isQC() {
        return isQC;
    }

    public void setQC(boolean QC) {
        isQC = QC;
    }
}
