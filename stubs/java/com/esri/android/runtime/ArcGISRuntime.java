// Stand-in for ArcGIS Runtime for Android 10.x (not served): the licence check; a stand-in never licenses, so never
// VALID.
package com.esri.android.runtime;

import com.esri.core.runtime.LicenseResult;

public class ArcGISRuntime {

	public static LicenseResult setClientId(String clientId) {
		return LicenseResult.INVALID;
	}
}
