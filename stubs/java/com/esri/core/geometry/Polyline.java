// Stand-in for ArcGIS Runtime for Android 10.x (not served): an open multi-path.
package com.esri.core.geometry;

public class Polyline extends MultiPath {
	@Override
	MultiPath create() {
		return new Polyline();
	}
}
