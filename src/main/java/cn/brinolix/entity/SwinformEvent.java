/*
 * Holds one serializable snapshot of a water-level station as reported by its terminal. It carries
 * alarm state, measured level, working voltage, unit name, position, SIM number, station id and
 * name, upload time and terminal type, plus two lists of QxlistEntity items. Values go in and out
 * through plain getters and setters with no checks, so unset strings read as null and unset
 * coordinates as 0.0.
 */
package cn.brinolix.entity;

import java.io.Serializable;
import java.util.List;

public class SwinformEvent implements Serializable {
    /**
     * Fixed serial version; changing it makes copies serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1131268214503577015L;
    private String bjzt;// 报警状态
    /**
     * Level, voltage and time stay as text here, so callers parse them themselves when they need
     * numbers.
     */
    private String clsw;// 测量水位
    /**
     * Both lists hold QxlistEntity items, and the setters keep the caller's own list object, so
     * later changes to that list show through the getters.
     */
    private List<QxlistEntity> cxlist;//潮汐预报信息
    private List<QxlistEntity> swlist;
    private String deptName;// 单位名称
    private String gzdy;// 工作电压
    /**
     * These are primitive doubles, so a record with no position reads as 0.0, 0.0 rather than
     * null.
     */
    private double lat;// 纬度
    private double lon;// 经度
    private String scjzm;
    private String scsw;
    private String sim;// 终端SIM卡号
    private String swzid;// 水位站ID
    private String swzname;// 水位站名称
    private String time;// 上传时间
    private String zdlx;// 终端类型

    public List<QxlistEntity> getCxlist() {
        return cxlist;
    }

    public void setCxlist(List<QxlistEntity> cxlist) {
        this.cxlist = cxlist;
    }

    public List<QxlistEntity> getSwlist() {
        return swlist;
    }

    public void setSwlist(List<QxlistEntity> swlist) {
        this.swlist = swlist;
    }

    public String getBjzt() {
        return bjzt;
    }

    public void setBjzt(String bjzt) {
        this.bjzt = bjzt;
    }

    public String getClsw() {
        return clsw;
    }

    public void setClsw(String clsw) {
        this.clsw = clsw;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getGzdy() {
        return gzdy;
    }

    public void setGzdy(String gzdy) {
        this.gzdy = gzdy;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getScjzm() {
        return scjzm;
    }

    public void setScjzm(String scjzm) {
        this.scjzm = scjzm;
    }

    public String getScsw() {
        return scsw;
    }

    public void setScsw(String scsw) {
        this.scsw = scsw;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getSwzid() {
        return swzid;
    }

    public void setSwzid(String swzid) {
        this.swzid = swzid;
    }

    public String getSwzname() {
        return swzname;
    }

    public void setSwzname(String swzname) {
        this.swzname = swzname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZdlx() {
        return zdlx;
    }

    public void setZdlx(String zdlx) {
        this.zdlx = zdlx;
    }

}
