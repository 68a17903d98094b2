// Stand-in for ArcGIS Runtime for Android 10.x (not served): listener of a one-finger drag of the map.
package com.esri.android.map.event;

import java.io.Serializable;

public interface OnPanListener extends Serializable {
	void prePointerMove(float fromx, float fromy, float tox, float toy);

	void postPointerMove(float fromx, float fromy, float tox, float toy);

	void prePointerUp(float fromx, float fromy, float tox, float toy);

	void postPointerUp(float fromx, float fromy, float tox, float toy);
}
