/*
 * Carries one record of nine strings and a coordinate pair through Java serialization. It shares
 * swzid, swzname, zdid, type, scsw, time and the coordinates with SearchlistswEntity and adds sim,
 * bjdj and bjyy; neither class converts to the other.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class SwalarmEntity implements Serializable {

    /**
     * Fixed serialization version; changing it makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 4684941871332164025L;

    private String sim;
    private String type;
    private String time;
    /**
     * bjdj and bjyy are plain strings with no validation, so any value, null included, is
     * accepted.
     */
    private String bjdj;
    private String zdid;
    private String swzname;
    /**
     * Primitive coordinates default to 0.0 when unset.
     */
    private double lon;
    private double lat;
    private String swzid;
    private String bjyy;
    private String scsw;
    
    public String getScsw() {
		return scsw;
	}

	public void setScsw(String scsw) {
		this.scsw = scsw;
	}

	public String getBjdj() {
        return bjdj;
    }

    public void setBjdj(String bjdj) {
        this.bjdj = bjdj;
    }

    public String getBjyy() {
        return bjyy;
    }

    public void setBjyy(String bjyy) {
        this.bjyy = bjyy;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setSwzname(String swzname) {
        this.swzname = swzname;
    }

    public String getSwzname() {
        return swzname;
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

    public void setSwzid(String swzid) {
        this.swzid = swzid;
    }

    public String getSwzid() {
        return swzid;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }

    public String getZdid() {
        return zdid;
    }

    public void setZdid(String zdid) {
        this.zdid = zdid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
