// Stand-in for the maker's chart library com.szhdapplibrary (a modified hellocharts; not served): a line chart view.
// Keeps its data, viewports, zoom and touch settings; a tap selects the nearest point (calls the listener), a
// horizontal drag scrolls the current viewport. Draws nothing.
package com.szhdapplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.szhdapplibrary.gesture.ZoomType;
import com.szhdapplibrary.listener.LineChartOnValueSelectListener;
import com.szhdapplibrary.model.LineChartData;
import com.szhdapplibrary.model.NewLine;
import com.szhdapplibrary.model.PointValue;
import com.szhdapplibrary.model.Viewport;

import java.util.List;

public class LineChartView extends View {
	private LineChartData data;
	private Viewport maxViewport = new Viewport(), currentViewport;
	private boolean interactive = true, zoomEnabled = true, scrollEnabled = true, valueTouchEnabled = true,
			viewportCalculation = true;
	ZoomType zoomType = ZoomType.HORIZONTAL;
	float maxZoom = 20;
	private LineChartOnValueSelectListener listener;
	private float downX, downY, lastX;
	private boolean moved;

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

	public void setCurrentViewport(Viewport viewport) {
		currentViewport = new Viewport(viewport);
	}

	public void setViewportCalculationEnabled(boolean enabled) {
		viewportCalculation = enabled;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public void setZoomType(ZoomType zoomType) {
		this.zoomType = zoomType;
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	public void setValueTouchEnabled(boolean enabled) {
		valueTouchEnabled = enabled;
	}

	public void setOnValueTouchListener(LineChartOnValueSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!interactive || data == null || currentViewport == null || getWidth() == 0 || getHeight() == 0)
			return super.onTouchEvent(e);
		float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = e.getX();
			downY = e.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.hypot(e.getX() - downX, e.getY() - downY) > slop)
				moved = true;
			if (moved && scrollEnabled)
				scroll(lastX - e.getX());
			lastX = e.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && valueTouchEnabled && listener != null)
				select(e.getX(), e.getY(), Math.max(slop, 24 * getResources().getDisplayMetrics().density));
			break;
		default:
			break;
		}
		return true;
	}

	/** 水平滚动 px 像素，不超出最大视口 */
	private void scroll(float px) {
		Viewport v = currentViewport;
		float width = v.right - v.left;
		float dx = px * width / getWidth();
		dx = Math.max(maxViewport.left - v.left, Math.min(maxViewport.right - v.right, dx));
		if (width < maxViewport.right - maxViewport.left) {
			v.left += dx;
			v.right += dx;
		}
	}

	/** 选中离点击处最近（容差内）的点，否则取消选中 */
	private void select(float x, float y, float tolerance) {
		Viewport v = currentViewport;
		int bestLine = -1, bestPoint = -1;
		double best = tolerance;
		List<NewLine> lines = data.getLines();
		for (int i = 0; i < lines.size(); i++) {
			List<PointValue> values = lines.get(i).getValues();
			for (int j = 0; j < values.size(); j++) {
				PointValue p = values.get(j);
				float sx = (p.getX() - v.left) / (v.right - v.left) * getWidth();
				float sy = (v.top - p.getY()) / (v.top - v.bottom) * getHeight();
				double d = Math.hypot(sx - x, sy - y);
				if (d <= best) {
					best = d;
					bestLine = i;
					bestPoint = j;
				}
			}
		}
		if (bestLine >= 0)
			listener.onValueSelected(bestLine, bestPoint, lines.get(bestLine).getValues().get(bestPoint));
		else
			listener.onValueDeselected();
	}
}
