/*
 * Map pop-up for an XnhbalarmEntity that shows only its name. getPoint parses the entity's WGS84
 * longitude and latitude strings and projects them into the map view's spatial reference. getId
 * returns the pierWindow id.
 */
package cn.brinolix.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.entity.XnhbalarmEntity;
import cn.brinolix.map.MapActivity;

import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;

public class XnhbBottomView implements BottomView {

	@Override
	public View getBottomView(Context context, Object object, MapActivity activity) {
		View view = View.inflate(context, R.layout.map_xnhb_pop, null);
		initView(view, object, context);
		return view;
	}

	private void initView(View view, Object object, Context context) {
		// A null or other-typed object leaves the name blank.
		if (object != null && object instanceof XnhbalarmEntity) {
			XnhbalarmEntity xnhb = (XnhbalarmEntity)object;
			TextView tv_name = (TextView)view.findViewById(R.id.tv_xnhbname);	//名称
			tv_name.setText(xnhb.getName());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//什么都不做
	}

	@Override
	public int getId() {
		return R.id.pierWindow;
	}

	@Override
	public Point getPoint(Object object, MapView mapView) {
		Point wgspoint = null;
		if(object != null){
			XnhbalarmEntity xnhb = (XnhbalarmEntity)object;
			// The coordinates are strings. Double.parseDouble throws on null or non-numeric text,
			// and a non-XnhbalarmEntity object fails the cast.
			wgspoint = (Point)GeometryEngine.project(Double.parseDouble(xnhb.getJd84()), Double.parseDouble(xnhb.getWd84()), mapView.getSpatialReference());
		}
		return wgspoint;
	}

}
