/*
 * Carries seven string values of one task record through Java serialization; its accessors store
 * and return them unchanged.
 */
package cn.brinolix.entity;

import java.io.Serializable;

/**
 * 船舶巡查任务实体类
 */
public class OwnshipCsTask implements Serializable {
    /**
     * 航道任务
     */
    private static final long serialVersionUID = 1L;
    /**
     * boatname and shipname are separate fields with their own accessors; setting one never fills
     * the other.
     */
    private String boatname;
    private String shipname;
    /**
     * id is independent of boatId; both are plain strings with no format checks.
     */
    private String id;
    private String boatId;
    private String cstime;
    private String csry;
    private String mmsi;

    public String getBoatname() {
        return boatname;
    }

    public void setBoatname(String boatname) {
        this.boatname = boatname;
    }

    public String getBoatId() {
        return boatId;
    }

    public void setBoatId(String boatId) {
        this.boatId = boatId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShipname() {
        return shipname;
    }

    public void setShipname(String shipname) {
        this.shipname = shipname;
    }

    public String getCstime() {
        return cstime;
    }

    public void setCstime(String cstime) {
        this.cstime = cstime;
    }

    public String getCsry() {
        return csry;
    }

    public void setCsry(String csry) {
        this.csry = csry;
    }

}
