/*
 * Bottom panel for a ship on the map: getPoint projects its longitude and latitude into the map's
 * spatial reference, and getBottomView inflates the panel, fills name, MMSI, speed, course and
 * time, and wires a details link that opens the ship details screen with MMSI, position and page
 * type 0.
 */
package cn.brinolix.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.details.CbdetailsActivity;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.map.MapActivity;

import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;

/**
 * 船舶底部布局
 */
public class AISBottomView implements BottomView {

	@Override
	public int getId() {
		return R.id.aisWindow;
	}

	@Override
	public Point getPoint(Object obj, MapView mapView) {
		Point wgspoint = null;
		if (obj != null) {
			// A null object gives a null point; any other object must be an AIS_1 or the cast
			// throws.
			AIS_1 ais = (AIS_1) obj;
			wgspoint = (Point) GeometryEngine.project(ais.getLon(), ais.getLat(),
					mapView.getSpatialReference());
		}
		return wgspoint;
	}

	@Override
	public View getBottomView(final Context context, Object obj, MapActivity activity) {
		View view = View.inflate(context, R.layout.map_ais_pop, null);
		// A missing or foreign object still gets the inflated panel, only unfilled.
		if (obj == null || !(obj instanceof AIS_1))
			return view;
		final AIS_1 ais = (AIS_1) obj;
		((TextView) view.findViewById(R.id.tv_aisname)).setText(ais.getShipname());
		((TextView) view.findViewById(R.id.tv_aismmsi)).setText("MMSI:" + ais.getMmsi());
		((TextView) view.findViewById(R.id.tv_aisspeed)).setText("航速:" + ais.getSpeed() + "节  航向:" + ais.getCourse() + "°");
		((TextView) view.findViewById(R.id.tv_aistime)).setText(ais.getUtc());
		// 船舶详情
		view.findViewById(R.id.text_ais_xq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CbdetailsActivity.class);
				intent.putExtra("mmsi", ais.getMmsi());
				intent.putExtra("lon", ais.getLon());
				intent.putExtra("lat", ais.getLat());
				intent.putExtra("pagetype", 0);
				context.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * The panel starts its screen without requesting a result, so nothing is handled here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
