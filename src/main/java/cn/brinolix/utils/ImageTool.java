/*
 * Map icon helpers: a bare image name is looked up as a drawable in the app package, with 0 or the
 * default virtual-mark icon as fallback, and a selected icon's bitmap can be wrapped in a red
 * outline.
 */
package cn.brinolix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.brinolix.R;
import cn.brinolix.entity.Navigation;

/**
 * 地图图标工具: 按图片名取资源, 选中图标加边框
 */
public class ImageTool {

	/**
	 * 选中状态: 在图标外加一圈红色边框
	 */
	public static Bitmap combinateFrame(Bitmap bmp) {
		if (bmp == null) {
			return null;
		}
		// The new bitmap is 8 pixels wider and taller than the icon, e.g. 32x32 becomes 40x40,
		// leaving a 4-pixel band on each side.
		int border = 4;
		Bitmap frame = Bitmap.createBitmap(bmp.getWidth() + border * 2, bmp.getHeight() + border * 2,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(border);
		canvas.drawBitmap(bmp, border, border, null);
		// A stroke is centered on its path, so a rectangle inset by half the width makes the
		// 4-pixel stroke fill exactly the outer band.
		canvas.drawRect(border / 2f, border / 2f, frame.getWidth() - border / 2f, frame.getHeight() - border / 2f, paint);
		return frame;
	}

	/**
	 * 航标图标资源ID, 没有对应图片时返回0(调用处用默认图标)
	 */
	public static int getImageId2(Context context, String img, Navigation navigation) {
		return getDrawableId(context, img);
	}

	/**
	 * 虚拟航标图标资源ID, 没有对应图片时用默认虚拟航标图标
	 */
	public static int getXnhbImageId(Context context, String img) {
		int id = getDrawableId(context, img);
		return id == 0 ? R.drawable.xnhb : id;
	}

	private static int getDrawableId(Context context, String img) {
		if (img == null || img.equals("")) {
			return 0;
		}
		// getIdentifier returns 0 when no drawable of that name exists, which both public lookups
		// treat as 'no image'.
		return context.getResources().getIdentifier(img, "drawable", context.getPackageName());
	}
}
