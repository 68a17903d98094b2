package cn.brinolix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 只有图片的按钮: 图片上写出按钮的 contentDescription (替身图只是一块纯色形状, 看不出是什么按钮).
 * 没有按钮的默认背景, 也不抢焦点, 与 ImageView 一样; 代码仍可当 ImageView / ImageButton 用
 */
public class LabelImageButton extends ImageButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabelImageButton(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setFocusable(false);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		if (TextUtils.isEmpty(word)) {
			return;
		}
		// 12sp, 放不下时缩小到按钮宽度以内
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		float room = getWidth() - 4 * getResources().getDisplayMetrics().density;
		float width = paint.measureText(word.toString());
		if (width > room) {
			paint.setTextSize(paint.getTextSize() * room / width);
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - fm.ascent - fm.descent) / 2f, paint);
	}
}
