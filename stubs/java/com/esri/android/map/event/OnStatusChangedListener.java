// Stand-in for ArcGIS Runtime for Android 10.x (not served): listener of the MapView's status (INITIALIZED once sized).
package com.esri.android.map.event;

import java.io.Serializable;

public interface OnStatusChangedListener extends Serializable {
	enum STATUS {
		INITIALIZED
	}

	void onStatusChanged(Object source, STATUS status);
}
