/*
 * Wraps one list of HbdtlistEvent records. setHbzd stores the caller's list reference and getHbzd
 * returns it, so the list is null until set and is shared with the caller, not copied.
 */
package cn.brinolix.entity;

import java.io.Serializable;
import java.util.List;

public class HbmorezdEntity implements Serializable {
    /**
     * serialVersionUID : -6365608969729657578L
     */
    private static final long serialVersionUID = -6365608969729657578L;
    private List<HbdtlistEvent> hbzd;

    public void setHbzd(List<HbdtlistEvent> hbzd) {
        this.hbzd = hbzd;
    }

    public List<HbdtlistEvent> getHbzd() {
        return hbzd;
    }
}
