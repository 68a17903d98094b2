/*
 * TextView that, in STATE_PROGRESS only, paints a gray rounded track and a fill proportional to
 * the percentage, blue below 100 and red at 100, before drawing its white centered text on top;
 * other states show just the text.
 */
package cn.brinolix.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带文字的进度条: 按百分比填充底色, 中间显示文字 (剩余时间或逾期时间)
 */
public class CustomProgressBar extends TextView {
	// 显示进度的状态
	public static final int STATE_PROGRESS = 1000;
	private int mState;
	private double mProgress;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
	}

	public void setState(int state) {
		mState = state;
		invalidate();
	}

	/**
	 * @param progress 百分比 0-100
	 * @param text 显示的文字
	 */
	public void setTextState(int state, double progress, String text) {
		mState = state;
		// Clamped to 0..100 so the fill never exceeds the track, e.g. 130 draws full and red.
		mProgress = Math.max(0, Math.min(100, progress));
		setText(text);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mState == STATE_PROGRESS) {
			float radius = getHeight() / 2f;
			mRect.set(0, 0, getWidth(), getHeight());
			mPaint.setColor(Color.rgb(200, 200, 200));
			canvas.drawRoundRect(mRect, radius, radius, mPaint);
			// e.g. 40% of a 250-pixel bar fills to x=100; the same radius as the track keeps the
			// fill's ends rounded.
			mRect.right = (float) (getWidth() * mProgress / 100);
			mPaint.setColor(mProgress >= 100 ? Color.rgb(230, 60, 60) : Color.rgb(33, 150, 243));
			canvas.drawRoundRect(mRect, radius, radius, mPaint);
		}
		super.onDraw(canvas);
	}
}
