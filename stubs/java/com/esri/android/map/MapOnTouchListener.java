// Stand-in for ArcGIS Runtime for Android 10.x (not served): the MapView's touch handler; onTouch turns touches into
// taps, pans and pinch zooms of its MapView (subclasses call super.onTouch).
package com.esri.android.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class MapOnTouchListener implements View.OnTouchListener {
	private final MapView view;

	public MapOnTouchListener(Context context, MapView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return view.gesture(event);
	}
}
