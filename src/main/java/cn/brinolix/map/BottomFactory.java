/*
 * Factory that picks the bottom view class matching an entity's runtime type.
 */
package cn.brinolix.map;

import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.HbzdEntity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.Pier;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.entity.XnhbalarmEntity;
import cn.brinolix.view.AISBottomView;
import cn.brinolix.view.BottomView;
import cn.brinolix.view.NavigationBottomView;
import cn.brinolix.view.PierBottomView;
import cn.brinolix.view.StationBottomView;
import cn.brinolix.view.XnhbBottomView;
import cn.brinolix.view.ZdBottomView;

/**
 * 
 * <P>
 * 创建底部视图工厂
 * </P>
 */
public class BottomFactory {
	/**
	 * Creates a new view on every call; null, or an object of any other type, yields null.
	 */
	public static BottomView getBottom(Object obj) {
		BottomView bottomview = null;

		if (obj instanceof Navigation) {// 航标bottom
			bottomview = new NavigationBottomView();

		} else if (obj instanceof WaterStation) {// 测站
			bottomview = new StationBottomView();
		} else if (obj instanceof AIS_1) {
			bottomview = new AISBottomView();
		} else if (obj instanceof Pier) {// 泊位
			bottomview = new PierBottomView();
		} else if (obj instanceof XnhbalarmEntity) {
			bottomview = new XnhbBottomView();
		} else if (obj instanceof HbzdEntity) {
			bottomview = new ZdBottomView();
		}

		return bottomview;
	}

}
