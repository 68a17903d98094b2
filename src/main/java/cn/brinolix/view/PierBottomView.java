/*
 * Builds the map's bottom popup for a selected pier. getPoint projects the pier's longitude and
 * latitude into the map's spatial reference, and getBottomView inflates the layout and fills in
 * the pier's name, department and time. The popup sets no click listeners and does not use the
 * activity it is given.
 */
package cn.brinolix.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.entity.Pier;
import cn.brinolix.map.MapActivity;

import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;

/**
 * 码头底部布局
 */
public class PierBottomView implements BottomView {

	@Override
	public int getId() {
		return R.id.pierWindow;
	}

	@Override
	public Point getPoint(Object obj, MapView mapView) {
		// Stays null when obj is null, so the caller gets no point.
		Point wgspoint = null;
		if (obj != null) {
			final Pier entity = (Pier) obj;
			wgspoint = (Point) GeometryEngine.project(entity.getLon(),
					entity.getLat(), mapView.getSpatialReference());
		}
		return wgspoint;
	}

	@Override
	public View getBottomView(Context context, Object obj,
			MapActivity activity) {
		View view = View.inflate(context, R.layout.map_pier_pop, null);
		initView(view, obj, context);
		return view; 
	}

	private void initView(final View view, Object obj, final Context context) {
		// A null or non-Pier object leaves the inflated layout with its default text.
		if( obj == null || !(obj instanceof Pier))
			return;
		Pier pier = (Pier) obj;
		TextView tv_piername = (TextView)view.findViewById(R.id.tv_piername);
		TextView tv_pierHdcname = (TextView)view.findViewById(R.id.tv_pierHdcname);
		TextView tv_pierdata = (TextView)view.findViewById(R.id.tv_pierdata);
		
		tv_piername.setText(pier.getName());
		tv_pierHdcname.setText(pier.getDept());
		tv_pierdata.setText(pier.getTime());
		
	}

	/**
	 * Nothing in this popup starts an activity for a result, so there is nothing to handle.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
