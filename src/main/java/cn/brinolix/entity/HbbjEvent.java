/*
 * Serializable bean for one buoy alarm list entry, holding six private String fields reached
 * through plain getters and setters.
 */
package cn.brinolix.entity;

import java.io.Serializable;

/**
 * <p>航标列表事件</p>
 */
public class HbbjEvent implements Serializable {
    /**
     * Fixed serialization version 1L; changing it invalidates previously serialized entries.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 航标id
     */
    private String bjid;
    /**
     * 终端短连号
     */
    private String status;
    /**
     * 报警类型
     */
    private String bjtype;
    /**
     * 航标类型
     */
    private String bjLx;
    /**
     * 航标类型
     */
    private String bjlx;
    /**
     * 异期任避警等级
     */
    private String yqrbjdj;
    /**
     * 航标id
     */
    public String getBjid() {
        return bjid;
    }

    public void setBjid(String bjid) {
        this.bjid = bjid;
    }
    /**
     * 终端短连号
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * 报警类型
     */
    public String getBjtype() {
        return bjtype;
    }

    public void setBjtype(String bjtype) {
        this.bjtype = bjtype;
    }
    /**
     * 航标类型
     */
    public String getBjLx() {
        return bjLx;
    }

    public void setBjLx(String bjLx) {
        this.bjLx = bjLx;
    }
    /**
     * 报警等级
     */
    public String getYqrbjdj() {
        return yqrbjdj;
    }

    /**
     * Stores any String, including null; no level check is made.
     */
    public void setYqrbjdj(String yqrbjdj) {
        this.yqrbjdj = yqrbjdj;
    }
    /**新加判别字段*/
    public String getBjlx() {
        return bjlx;
    }

    /**
     * bjlx and bjLx are two separate fields that differ only by case: setBjlx never changes bjLx,
     * and getBjLx never returns what setBjlx stored.
     */
    public void setBjlx(String bjlx) {
        this.bjlx = bjlx;
    }
}
