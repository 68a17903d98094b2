/*
 * Rewrites the image field of a navigation mark or virtual mark in place to a bare lowercase name,
 * e.g. ' icons/Red.PNG' becomes 'red'; null becomes empty.
 */
package cn.brinolix.utils;

import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.XnhbalarmEntity;

/**
 * 航标图片信息: 服务端图片名去掉扩展名, 无图片时置空(绘制时用默认图标)
 */
public class HbImageUitity {

	public static void getImage(Navigation navigation) {
		navigation.setImg(imageName(navigation.getImg()));
	}

	public static void getXnhbImage(XnhbalarmEntity xnhb) {
		xnhb.setImg(imageName(xnhb.getImg()));
	}

	private static String imageName(String img) {
		if (img == null) {
			return "";
		}
		img = img.trim();
		if (img.lastIndexOf('/') >= 0) {
			img = img.substring(img.lastIndexOf('/') + 1);
		}
		// Requiring a dot after position 0 leaves a name like '.png' whole.
		if (img.lastIndexOf('.') > 0) {
			img = img.substring(0, img.lastIndexOf('.'));
		}
		return img.toLowerCase();
	}
}
