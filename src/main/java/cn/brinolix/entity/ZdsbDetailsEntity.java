/*
 * Declares a serializable class with no fields besides its serial version.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class ZdsbDetailsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

}
