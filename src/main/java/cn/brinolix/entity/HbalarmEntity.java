/*
 * Serializable record of one buoy alarm. It holds id, time, level, type, reason, status text and
 * image key as Strings, plus the buoy id and name, confirmation and out-of-range flags, a double
 * position, an int telegram status and the buoy's terminals. The terminals are held twice, as
 * zdlist of PointEntity and as the text zdListStr, and the class never converts between the two,
 * so callers must set each one they need. Accessors only assign and return fields.
 */
package cn.brinolix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 航标报警详细信息 
 */
public class HbalarmEntity implements Serializable {
    /**
     * Changing this constant breaks deserialization of alarms serialized under the old value.
     */
    private static final long serialVersionUID = -7699705929631361697L;
    private String id;// 序号
    private String time;// 时间
    private String level;// 等级
    /**
     * Defaults to false; read through isIsconfirm, since the is-prefix is added to a field name
     * that already starts with is.
     */
    private boolean isconfirm;
    private boolean sfcsbj;//判别移动航标是否超出标标范围

    private String img;// bfc001/bcb03
    private String hbid;// 航标ID
    private String hbname;// 名称
    private String zdListStr;// 终端,用于持久化保存
    private List<PointEntity> zdlist;// 终端
    private String bjlx; // 报警类型的判别！
    private String reason;// 原因
    private String sim;//状态
    /**
     * Primitive doubles default to 0.0, so an alarm with no position set reports 0,0 rather than
     * null.
     */
    private double lon;// 经度
    private double lat;// 维度
    /**
     * Defaults to 0 until setDbzt is called; no range is enforced.
     */
    private int dbzt;//活标电报状态！

    public int getDbzt() {
        return dbzt;
    }

    public void setDbzt(int dbzt) {
        this.dbzt = dbzt;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isIsconfirm() {
        return isconfirm;
    }

    public void setIsconfirm(boolean isconfirm) {
        this.isconfirm = isconfirm;
    }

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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getSim() {
        return sim;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZdListStr() {
        return zdListStr;
    }

    public void setZdListStr(String zdListStr) {
        this.zdListStr = zdListStr;
    }

    public List<PointEntity> getZdlist() {
        return zdlist;
    }

    public void setZdlist(List<PointEntity> zdlist) {
        this.zdlist = zdlist;
    }

    public String getBjlx() {
        return bjlx;
    }

    public void setBjlx(String bjlx) {
        this.bjlx = bjlx;
    }

    public boolean isSfcsbj() {
        return sfcsbj;
    }

    public void setSfcsbj(boolean sfcsbj) {
        this.sfcsbj = sfcsbj;
    }
}
