// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): a line chart view.
// Keeps its data and viewports; zoom and touch settings are taken and not used. Draws nothing.
package com.szhdapplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.szhdapplibrary.gesture.ZoomType;
import com.szhdapplibrary.listener.LineChartOnValueSelectListener;
import com.szhdapplibrary.model.LineChartData;
import com.szhdapplibrary.model.NewLine;
import com.szhdapplibrary.model.PointValue;
import com.szhdapplibrary.model.Viewport;

public class LineChartView extends View {
	private LineChartData data;
	private Viewport maxViewport = new Viewport(), currentViewport;
	private boolean viewportCalculation = true;

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLineChartData(LineChartData data) {
		this.data = data;
		if (viewportCalculation) {
			maxViewport = new Viewport();
			boolean first = true;
			for (NewLine line : data.getLines())
				for (PointValue p : line.getValues()) {
					if (first || p.getX() < maxViewport.left)
						maxViewport.left = p.getX();
					if (first || p.getX() > maxViewport.right)
						maxViewport.right = p.getX();
					if (first || p.getY() > maxViewport.top)
						maxViewport.top = p.getY();
					if (first || p.getY() < maxViewport.bottom)
						maxViewport.bottom = p.getY();
					first = false;
				}
		}
		currentViewport = new Viewport(maxViewport);
	}

	public Viewport getMaximumViewport() {
		return maxViewport;
	}

	/**
	 * Copied exactly as given, with no clamping to the maximum viewport. The hellocharts view
	 * instead constrains the current viewport to its maximum viewport and to the zoom limit.
	 */
	public void setCurrentViewport(Viewport viewport) {
		currentViewport = new Viewport(viewport);
	}

	public void setViewportCalculationEnabled(boolean enabled) {
		viewportCalculation = enabled;
	}

	public void setInteractive(boolean interactive) {
	}

	public void setZoomType(ZoomType zoomType) {
	}

	public void setMaxZoom(float maxZoom) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public void setScrollEnabled(boolean enabled) {
	}

	public void setValueTouchEnabled(boolean enabled) {
	}

	public void setOnValueTouchListener(LineChartOnValueSelectListener listener) {
	}
}
