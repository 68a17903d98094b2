/*
 * Builds the map pop-up for a water-level station. getBottomView inflates the layout and fills it
 * from a WaterStation. getPoint projects the station's longitude and latitude into the map view's
 * spatial reference, so the caller can anchor the pop-up. The details link opens the station
 * detail screen, or shows a hint toast when BaseApplication.isOpenleading is not 0.
 */
package cn.brinolix.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.constant.Constant;
import cn.brinolix.details.SwdetailsActivity;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.map.MapActivity;

import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;

/**
 * 水位站气泡
 */
public class StationBottomView implements BottomView{

	@Override
	public View getBottomView(final Context context, Object object, MapActivity activity) {
		View view = View.inflate(context, R.layout.map_sw_pop, null);
		initView(view, object, context);
		return view;
	}

	/**
	 * If the object is null or not a WaterStation, nothing is filled in and the layout stays blank
	 * with no click listener.
	 */
	private void initView(View view, Object object, final Context context) {
		if (object != null && object instanceof WaterStation) {
			final WaterStation swz = (WaterStation)object;
			TextView tv_scsw = (TextView)view.findViewById(R.id.tv_scsw);	//水位
			TextView tv_swzmc = (TextView)view.findViewById(R.id.tv_swzmc);	//水位站名称
			TextView tv_tjsj = (TextView)view.findViewById(R.id.tv_tjsj);	//数据时间
			TextView text_sw_xq = (TextView)view.findViewById(R.id.text_sw_xq);	//详细信息
			
			tv_tjsj.setText(swz.getFBSJ());
			tv_scsw.setText(swz.getSWSJ());
			tv_swzmc.setText(swz.getSWZMC());
			text_sw_xq.setOnClickListener(new View.OnClickListener() {				//查看水位详情
				@Override
				public void onClick(View view) {
					// Only the value 0 opens the detail screen. Any other value just shows the
					// Constant.zyHint toast.
					if (BaseApplication.isOpenleading == 0) {
						Intent intent = new Intent(context,
								SwdetailsActivity.class);
						// The detail screen gets the station id, type and zdid, plus a fixed
						// pagetype of 1.
						intent.putExtra("swzid", swz.getSWZID());
						intent.putExtra("type", swz.getType());
						intent.putExtra("zdid", swz.getZdid());
						intent.putExtra("pagetype", 1);
						context.startActivity(intent);
					}else{
						Toast.makeText(context, Constant.zyHint, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//什么都不做
	}

	@Override
	public int getId() {
		return R.id.stationWindow;		//水位站
	}

	@Override
	public Point getPoint(Object object, MapView mapView) {
		Point wgspoint = null;
		// Unlike initView, this casts without a type check, so the caller must pass a
		// WaterStation. A null object gives a null point.
		if(object != null){
			WaterStation swz = (WaterStation)object;
			wgspoint = (Point)GeometryEngine.project(swz.getJD(), swz.getWD(), mapView.getSpatialReference());
		}
		return wgspoint;
	}

}
