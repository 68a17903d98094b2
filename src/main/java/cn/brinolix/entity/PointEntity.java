/*
 * Holds one point's double coordinates and seven string attributes for Java serialization;
 * Navigation keeps a list of these. Accessors pass values through unchanged.
 */
package cn.brinolix.entity;

import java.io.Serializable;

/**
 * 航道任务灯光属性
 *
 */
public class PointEntity implements Serializable {

    /**
     * 航道任务
     */
    private static final long serialVersionUID = 6053146954383509038L;
    /**
     * zdsbsj and zdxlh also appear in HbzdsbHistoryEntity; no code here copies values between the
     * two classes.
     */
    private String zdsbsj;
    /**
     * Coordinates default to 0.0 when never set, which matches a real zero.
     */
    private double lon;
    private double lat;
    private String zdid;
    private String dxh;
    private String zdxlh;
    private String dcdy;
    private String hbdg;//航标灯光
    private String yjdpcjl;//预计电瓶持继力
    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getZdid() {
        return zdid;
    }

    public void setZdid(String zdid) {
        this.zdid = zdid;
    }

    public String getDxh() {
        return dxh;
    }

    public void setDxh(String dxh) {
        this.dxh = dxh;
    }

    public String getZdsbsj() {
        return zdsbsj;
    }

    public void setZdsbsj(String zdsbsj) {
        this.zdsbsj = zdsbsj;
    }

    public String getZdxlh() {
        return zdxlh;
    }

    public void setZdxlh(String zdxlh) {
        this.zdxlh = zdxlh;
    }

    public String getDcdy() {
        return dcdy;
    }

    public void setDcdy(String dcdy) {
        this.dcdy = dcdy;
    }

	public String getHbdg() {
		return hbdg;
	}

	public void setHbdg(String hbdg) {
		this.hbdg = hbdg;
	}

	public String getYjdpcjl() {
		return yjdpcjl;
	}

	public void setYjdpcjl(String yjdpcjl) {
		this.yjdpcjl = yjdpcjl;
	}

}
