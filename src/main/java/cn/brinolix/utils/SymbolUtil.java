/*
 * Renders Android views into bitmaps and wraps them as PictureMarkerSymbol markers. Every path
 * ends in convertViewToBitmap, which measures a view at its natural size, lays it out at the
 * origin and returns its drawing cache. The pictureSymobel overloads feed it either an inflated
 * layout resource or a ready view. The TextPic methods first build a vertical LinearLayout with a
 * drawable above a black text label, and return that bitmap without wrapping it. zoomImg
 * separately rescales a bitmap to a given width and height.
 */
package cn.brinolix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.core.symbol.PictureMarkerSymbol;

/**
 * description： 可视化工具类
 */

public class SymbolUtil {
	public static View mView = null;

	/**
	 * 根据获取视图创建PictureMarkerSymbol
	 * 
	 * @param context
	 *            上下文
	 * @param layoutID
	 *            新建视图redID
	 * @return PictureMarkerSymbol
	 */
	public static PictureMarkerSymbol pictureSymobel(Context context, int layoutID) {
		// Inflating with a null parent means the root element's layout_ attributes are not
		// applied. The size then comes only from the unspecified measure in convertViewToBitmap.
		LayoutInflater mInflater = LayoutInflater.from(context);
		View mView = mInflater.inflate(layoutID, null);
		return pictureSymobel(context, mView);
	}

	/**
	 * 根据获取视图创建PictureMarkerSymbol
	 * 
	 * @param context
	 * @param view
	 * @return PictureMarkerSymbol
	 */
	public static PictureMarkerSymbol pictureSymobel(Context context,
			View view) {
		BitmapDrawable db = null;// 获取位图图片
		// The bitmap is the view's drawing cache. Building the BitmapDrawable with the context's
		// resources gives it the display density.
		Bitmap bitmap = convertViewToBitmap(view);
		db = new BitmapDrawable(context.getResources(), bitmap);
		return new PictureMarkerSymbol(db);
	}

	// 图文混编
	public enum MODE {
		/**
		 * Only TOP has a branch in the layout switches below. The other constants reach the
		 * default branch, which adds nothing to the layout.
		 */
		RIGHT, LEFT, TOP, BOTTOM
	}

	/**
	 * 图文混编显示(行政区划)
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            文字
	 * @param imgInt
	 *            图片
	 * @return bitmap
	 */
	@SuppressLint("InflateParams")
	public static Bitmap TextPicXnHbSymobel(Context context,
			final String title, int imgInt) {
		// 线性布局
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 图片
		ImageView imgView = new ImageView(context);
		imgView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Drawable db = null;
		try {
			// getDrawable throws for an unknown resource id. The catch below then prints the
			// trace, and the method returns null instead of a bitmap.
			db = context.getResources().getDrawable(imgInt);
			// 文字
			TextView txtView = new TextView(context);

			// 图片在上、文字在下
			MODE mode = MODE.TOP;
			// mode is fixed to TOP just above, so only this branch runs: the image is added first
			// and the text second, in a vertical stack.
			switch (mode) {
			case TOP:
				// 图片
				linearLayout.removeView(imgView);// 图片控件删除
				imgView.setImageDrawable(db); // 为ImageView()添加图片
				linearLayout.addView(imgView);// 重新添加图片

				// 文字
				linearLayout.removeView(txtView);// 文字控件删除
				txtView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				txtView.setText(title);// 设置文字内容
				txtView.setTextColor(Color.BLACK);// 设置字体颜色
				// With one argument, setTextSize takes scaled pixels, so the label is 15sp and
				// follows the user's font scale.
				txtView.setTextSize(15);// 设置字体大小
				linearLayout.addView(txtView);// 重新添加文字

				// These LinearLayout params replace the plain ViewGroup params set earlier, so
				// each child can carry a gravity inside the linear layout.
				LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp5.gravity = Gravity.CENTER_HORIZONTAL;
				imgView.setLayoutParams(lp5);
				LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp6.gravity = Gravity.CENTER_HORIZONTAL;
				txtView.setLayoutParams(lp6);
				// Orientation only affects the measure and layout pass that convertViewToBitmap
				// runs next. It may be set after the children are added, as long as it comes
				// before that call.
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				break;
			default:
				break;
			}
			// The returned bitmap is the container's drawing cache, so it reflects the layout
			// exactly as built above.
			return convertViewToBitmap(linearLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 自定义一个视图
	public final static class ViewHolder {
		ImageView imageview;
		TextView textview;

	}

	// 图文混编显示(市委市政)
	@SuppressLint("InflateParams")
	public static Bitmap TextPicSwzSymobel(Context context,
			final String title, int imgInt) {
		// 线性布局
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 图片
		ImageView imgView = new ImageView(context);
		imgView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Drawable db = null;
		try {
			// Same construction as TextPicXnHbSymobel. An unknown drawable id also ends in the
			// catch and a null result here.
			db = context.getResources().getDrawable(imgInt);
			// 文字
			TextView txtView = new TextView(context);

			// 图片在上、文字在下
			MODE mode = MODE.TOP;
			// With mode fixed to TOP, this always produces the image-over-black-15sp-text stack.
			switch (mode) {
			case TOP:
				// 图片
				linearLayout.removeView(imgView);// 图片控件删除
				imgView.setImageDrawable(db); // 为ImageView()添加图片
				linearLayout.addView(imgView);// 重新添加图片

				// 文字
				linearLayout.removeView(txtView);// 文字控件删除
				txtView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				txtView.setText(title);// 设置文字内容
				txtView.setTextColor(Color.BLACK);// 设置字体颜色
				txtView.setTextSize(15);// 设置字体大小
				linearLayout.addView(txtView);// 重新添加文字

				LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp5.gravity = Gravity.CENTER_HORIZONTAL;
				imgView.setLayoutParams(lp5);
				LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp6.gravity = Gravity.CENTER_HORIZONTAL;
				txtView.setLayoutParams(lp6);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				break;
			default:
				break;
			}
			return convertViewToBitmap(linearLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 图文混编显示(隐患企业)
	@SuppressLint("InflateParams")
	public static Bitmap TextPicPierSymobel(Context context,
			final String title, int imgInt) {
		// 线性布局
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 图片
		ImageView imgView = new ImageView(context);
		imgView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Drawable db = null;
		try {
			// Same steps as the other TextPic methods: load the drawable, then build the stack,
			// with any exception giving null.
			db = context.getResources().getDrawable(imgInt);
			// 文字
			TextView txtView = new TextView(context);

			// 图片在上、文字在下
			MODE mode = MODE.TOP;
			// Only the TOP branch runs, so the image sits above the title in a vertical layout.
			switch (mode) {
			case TOP:
				// 图片
				linearLayout.removeView(imgView);// 图片控件删除
				imgView.setImageDrawable(db); // 为ImageView()添加图片
				linearLayout.addView(imgView);// 重新添加图片

				// 文字
				linearLayout.removeView(txtView);// 文字控件删除
				txtView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				txtView.setText(title);// 设置文字内容
				txtView.setTextColor(Color.BLACK);// 设置字体颜色
				txtView.setTextSize(15);// 设置字体大小
				linearLayout.addView(txtView);// 重新添加文字

				LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp5.gravity = Gravity.CENTER_HORIZONTAL;
				imgView.setLayoutParams(lp5);
				LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp6.gravity = Gravity.CENTER_HORIZONTAL;
				txtView.setLayoutParams(lp6);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				break;
			default:
				break;
			}
			return convertViewToBitmap(linearLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 图文混编显示
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            文字
	 * @param imgInt
	 *            图片
	 * @return bitmap
	 */
	public static Bitmap TextPicSymobel(Context context,
			final String title, int imgInt) {
		// 线性布局
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 图片
		ImageView imgView = new ImageView(context);
		imgView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Drawable db = null;
		try {
			// Same construction as the other TextPic methods. This overload is also what the
			// four-argument version delegates to.
			db = context.getResources().getDrawable(imgInt);
			// 文字
			TextView txtView = new TextView(context);

			// 图片在上、文字在下
			MODE mode = MODE.TOP;
			// The TOP branch is the only one taken, so callers always get the image above the
			// text.
			switch (mode) {
			case TOP:
				// 图片
				linearLayout.removeView(imgView);// 图片控件删除
				imgView.setImageDrawable(db); // 为ImageView()添加图片
				linearLayout.addView(imgView);// 重新添加图片

				// 文字
				linearLayout.removeView(txtView);// 文字控件删除
				txtView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				txtView.setText(title);// 设置文字内容
				txtView.setTextColor(Color.BLACK);// 设置字体颜色
				txtView.setTextSize(15);// 设置字体大小
				linearLayout.addView(txtView);// 重新添加文字

				LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp5.gravity = Gravity.CENTER_HORIZONTAL;
				imgView.setLayoutParams(lp5);
				LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp6.gravity = Gravity.CENTER_HORIZONTAL;
				txtView.setLayoutParams(lp6);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				break;
			default:
				break;
			}
			return convertViewToBitmap(linearLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 图文混编，mode参数不起作用，固定为图片在上、文字在下
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            文字
	 * @param imgInt
	 *            图片
	 * @param mode
	 *            图片和文字的位置对象
	 * @return bitmap
	 */
	public static Bitmap TextPicSymobel(Context context,
			final String title, int imgInt, MODE mode) {

		return TextPicSymobel(context, title, imgInt);

	}

	/**
	 * view转换位图
	 * 
	 * @param view
	 *            当前View
	 * @return bitmap
	 */
	public static Bitmap convertViewToBitmap(View view) {
		// An UNSPECIFIED spec of size 0 puts no limit on either axis, so the view measures to the
		// size its content asks for.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		// Layout must follow measure, because the measured width and height are only valid after
		// it. It places the view at the origin with that size, so it has an area to draw into.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// buildDrawingCache draws the laid-out view into a bitmap held by the view, and
		// getDrawingCache returns it. If the measured width or height is zero, nothing is drawn
		// and the result can be null.
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * 放大图片,缩放图片(Bitmap)
	 * 
	 * @param bm
	 *            图片
	 * @param newWidth
	 *            宽
	 * @param newHeight
	 *            高
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {// 放大图片
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		// Each scale factor is the target size divided by the current size on that axis. For
		// example, a 100x50 bitmap with newWidth 200 and newHeight 25 gives 2.0 and 0.5, so the
		// result is about 200x25.
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newbm;
	}

}
