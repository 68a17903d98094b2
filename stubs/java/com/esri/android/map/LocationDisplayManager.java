// Stand-in for ArcGIS Runtime for Android 10.x (not served): forwards location updates from Android's
// LocationManager to the app's LocationListener; draws no location symbol.
package com.esri.android.map;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationDisplayManager {
	public enum AutoPanMode {
		OFF
	}

	private final Context context;
	private LocationListener listener;
	private boolean allowNetwork;
	boolean showLocation = true, showPings = true, accuracyCircle = true;
	AutoPanMode autoPanMode = AutoPanMode.OFF;

	LocationDisplayManager(Context context) {
		this.context = context;
	}

	public void setLocationListener(LocationListener listener) {
		this.listener = listener;
	}

	public void setAutoPanMode(AutoPanMode mode) {
		autoPanMode = mode;
	}

	public void setAllowNetworkLocation(boolean allow) {
		allowNetwork = allow;
	}

	public void setShowLocation(boolean show) {
		showLocation = show;
	}

	public void setShowPings(boolean show) {
		showPings = show;
	}

	public void setAccuracyCircleOn(boolean on) {
		accuracyCircle = on;
	}

	/** 开始定位：GPS（允许时加网络）位置交给 app 的监听 */
	public void start() {
		// Without a listener no updates are requested and nothing happens, whereas ArcGIS starts
		// the location display whether or not a listener is set.
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null || listener == null)
			return;
		try {
			if (lm.getAllProviders().contains(LocationManager.GPS_PROVIDER))
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener, Looper.getMainLooper());
			if (allowNetwork && lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, listener, Looper.getMainLooper());
		} catch (SecurityException e) {
			// 未授予定位权限：不定位
		}
	}
}
