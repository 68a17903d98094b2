// Stand-in for ArcGIS Runtime for Android 10.x (not served): result of the licence check.
package com.esri.core.runtime;

public enum LicenseResult {
	VALID, INVALID
}
