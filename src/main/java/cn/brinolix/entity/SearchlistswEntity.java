/*
 * Carries one record of six strings and a coordinate pair through Java serialization; each
 * accessor passes its value through unchanged.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class SearchlistswEntity implements Serializable {

    private static final long serialVersionUID = 1169220799991268722L;
    /**
     * zdid and swzid are distinct identifiers with separate accessors.
     */
    private String zdid;
    private String swzid;
    private String swzname;
    /**
     * type, scsw and time are free text; nothing here limits them to set values or formats.
     */
    private String type;
    private String scsw;
    private String time;
    /**
     * Coordinates are primitive doubles, so an unset position reads as 0.0, 0.0 rather than null.
     */
    private double lon;
    private double lat;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScsw() {
        return scsw;
    }

    public void setScsw(String scsw) {
        this.scsw = scsw;
    }

    public String getSwzname() {
        return swzname;
    }

    public void setSwzname(String swzname) {
        this.swzname = swzname;
    }

    public String getSwzid() {
        return swzid;
    }

    public void setSwzid(String swzid) {
        this.swzid = swzid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZdid() {
        return zdid;
    }

    public void setZdid(String zdid) {
        this.zdid = zdid;
    }

}
