// Stand-in for ArcGIS Runtime for Android 10.x (not served): a spatial reference by wkid
// (geographic 4326/4490 is understood by GeometryEngine).
package com.esri.core.geometry;

public class SpatialReference {
	public static final int WKID_WGS84 = 4326;
	private final int wkid;

	private SpatialReference(int wkid) {
		this.wkid = wkid;
	}

	public static SpatialReference create(int wkid) {
		return new SpatialReference(wkid);
	}

	public int getID() {
		return wkid;
	}

	public Unit getUnit() {
		// For a geographic reference this stub returns a plain Unit, where ArcGIS gives an
		// AngularUnit.
		return isGeographic() ? new Unit(9102, 111319.49079327357) : new LinearUnit(9001);
	}

	boolean isGeographic() {
		return wkid == 4326 || wkid == 4490;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SpatialReference && ((SpatialReference) o).wkid == wkid;
	}

	@Override
	public int hashCode() {
		return wkid;
	}
}
