/*
 * Holds a record of String fields and two double coordinates as a serializable bean. Its instance
 * fields are public, so callers can read or write them directly as well as through the accessors.
 * Both routes touch the same storage with no checks. Declaring the fields after some accessors has
 * no effect on behaviour.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class HbzdEntity implements Serializable {

    /**
     * serialVersionUID : 1
     */
    private static final long serialVersionUID = 1L;

    public String getWymx() {
        return wymx;
    }

    public void setWymx(String wymx) {
        this.wymx = wymx;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String dcdy;
    public String gzdl;
    public String gzzt;
    public String lasttime;
    /**
     * Defaults to 0.0 when never set, like lon below, so an unset position reads as a real
     * coordinate pair.
     */
    public double lat;
    public double lon;
    public String wymx;
    public String zdxlh;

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

    public String getZdxlh() {
        return zdxlh;
    }

    public void setZdxlh(String zdxlh) {
        this.zdxlh = zdxlh;
    }

    public String getGzzt() {
        return gzzt;
    }

    public void setGzzt(String gzzt) {
        this.gzzt = gzzt;
    }

    public String getGzdl() {
        return gzdl;
    }

    public void setGzdl(String gzdl) {
        this.gzdl = gzdl;
    }

    public String getDcdy() {
        return dcdy;
    }

    public void setDcdy(String dcdy) {
        this.dcdy = dcdy;
    }
}
