/*
 * Contract for map bottom panels keyed by a layout ID: each implementation locates its object on
 * the map, builds the panel view and may receive activity results.
 */
package cn.brinolix.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.brinolix.map.MapActivity;

import com.esri.android.map.MapView;
import com.esri.core.geometry.Point;

/**
 * 地图底部信息面板
 */
public interface BottomView {

	// 面板根布局ID
	int getId();

	// 对象在地图上的位置
	Point getPoint(Object obj, MapView mapView);

	// 创建面板视图
	View getBottomView(Context context, Object obj, MapActivity activity);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
