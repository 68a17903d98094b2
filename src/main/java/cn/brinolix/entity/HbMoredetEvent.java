/*
 * Serializable bean with one navigation buoy's details: name, several coordinate fields, light
 * colour and characteristics, depth, category, abnormal state, battery, code and channel segment
 * as Strings. It also holds a publish flag and a list of HbdetZdlistEvent terminal records. Every
 * field is private and reached only through its plain setter and getter, which store and return
 * the value unchanged. No field is derived from another, so lat/lon and ddlat/ddlon, which both
 * hold coordinates, can differ and must each be set.
 */
package cn.brinolix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 航标详细事件
 * </p>
 */
public class HbMoredetEvent implements Serializable {

    /**
     * Fixed serialization version; altering it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = -1436702976334692507L;
    // 航标名称
    private String hbname;
    // 纬度
    private String lat;
    // 经度
    private String lon;
    // 是否发布
    private boolean isfb;
    // 热敏
    private String cd;
    // 航标经度
    private String ddlon;
    // 航标纬度
    private String ddlat;
    // 航标水深
    private String hbsd;
    // 示位灯色
    private String hbdg;
    // 示位光弧
    private String fw;
    // 示位照明强度
    private String jl;
    // 示位节期
    private String jq;
    // 航标灯质
    private String hbdl;
    // 航标类别
    private String hbzl;
    // 异常状态
    private String hbxz;
    // 电池电量
    private String hbgldw;
    // 航标灯杆
    private String wymx;
    // 航标编号
    private String hbbm;
    // 航标所属航道段
    private String pymx;

    // 经度
    private String zxaqjl;
    // 维度
    private String hlhdjl;
    // 移动航标判别 TRUE FALSE
    private String zshb;
    // 位置单位
    private String wsdw;
    /**
     * Holds the terminal list as given; null until setZdlist is called.
     */
    private List<HbdetZdlistEvent> zdlist;

    /**
     * zshb is a String, so the TRUE/FALSE marker is stored as text; nothing here converts it to a
     * boolean, and any other text is accepted unchanged.
     */
    public void setZshb(String zshb) {
        this.zshb = zshb;
    }

    public String getZshb() {
        return zshb;
    }

    /**
     * Like lat, lon is an unchecked String with no range or format check.
     */
    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLon() {
        return lon;
    }

    public void setPymx(String pymx) {
        this.pymx = pymx;
    }

    public String getPymx() {
        return pymx;
    }

    public void setHbzl(String hbzl) {
        this.hbzl = hbzl;
    }

    public String getHbzl() {
        return hbzl;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public String getFw() {
        return fw;
    }

    public void setJq(String jq) {
        this.jq = jq;
    }

    public String getJq() {
        return jq;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }

    public String getJl() {
        return jl;
    }

    public void setHbdl(String hbdl) {
        this.hbdl = hbdl;
    }

    public String getHbdl() {
        return hbdl;
    }

    /**
     * Stores the caller's list reference without copying, so later changes made through that list
     * are visible from getZdlist, and the reverse.
     */
    public void setZdlist(List<HbdetZdlistEvent> zdlist) {
        this.zdlist = zdlist;
    }

    public List<HbdetZdlistEvent> getZdlist() {
        return zdlist;
    }

    public void setWsdw(String wsdw) {
        this.wsdw = wsdw;
    }

    public String getWsdw() {
        return wsdw;
    }

    public void setHbdg(String hbdg) {
        this.hbdg = hbdg;
    }

    public String getHbdg() {
        return hbdg;
    }

    public void setHlhdjl(String hlhdjl) {
        this.hlhdjl = hlhdjl;
    }

    public String getHlhdjl() {
        return hlhdjl;
    }

    public void setHbgldw(String hbgldw) {
        this.hbgldw = hbgldw;
    }

    public String getHbgldw() {
        return hbgldw;
    }

    public void setZxaqjl(String zxaqjl) {
        this.zxaqjl = zxaqjl;
    }

    public String getZxaqjl() {
        return zxaqjl;
    }

    public void setHbbm(String hbbm) {
        this.hbbm = hbbm;
    }

    public String getHbbm() {
        return hbbm;
    }

    /**
     * Independent of lon; setting one does not update the other.
     */
    public void setDdlon(String ddlon) {
        this.ddlon = ddlon;
    }

    public String getDdlon() {
        return ddlon;
    }

    public void setHbsd(String hbsd) {
        this.hbsd = hbsd;
    }

    public String getHbsd() {
        return hbsd;
    }

    public void setHbxz(String hbxz) {
        this.hbxz = hbxz;
    }

    public String getHbxz() {
        return hbxz;
    }

    public void setDdlat(String ddlat) {
        this.ddlat = ddlat;
    }

    public String getDdlat() {
        return ddlat;
    }

    public void setWymx(String wymx) {
        this.wymx = wymx;
    }

    public String getWymx() {
        return wymx;
    }

    public void setHbname(String hbname) {
        this.hbname = hbname;
    }

    public String getHbname() {
        return hbname;
    }

    /**
     * Primitive boolean, false until set; read through getIsfb rather than an is-prefixed getter.
     */
    public void setIsfb(boolean isfb) {
        this.isfb = isfb;
    }

    public boolean getIsfb() {
        return isfb;
    }

    /**
     * lat is kept as text; nothing checks its range or number format.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getCd() {
        return cd;
    }
}
