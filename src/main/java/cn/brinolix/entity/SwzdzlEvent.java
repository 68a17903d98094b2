/*
 * Carries one serializable command record as strings: sender, send time, name, SIM number, status,
 * command type and content. The fields are public as well as exposed through getters and setters,
 * so code may bypass the accessors, and neither path checks or converts values.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class SwzdzlEvent implements Serializable {
    /**
     * Serial version 1L; instances written under a different value cannot be read back.
     */
    private static final long serialVersionUID = 1L;
    public String fsr;
    public String fssj;
    public String name;
    public String sim;
    public String status;
    public String zlType;
    public String zlnr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFssj() {
        return fssj;
    }

    public void setFssj(String fssj) {
        this.fssj = fssj;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getFsr() {
        return fsr;
    }

    public void setFsr(String fsr) {
        this.fsr = fsr;
    }

    public String getZlnr() {
        return zlnr;
    }

    public void setZlnr(String zlnr) {
        this.zlnr = zlnr;
    }

    public String getZlType() {
        return zlType;
    }

    public void setZlType(String zlType) {
        this.zlType = zlType;
    }

}
