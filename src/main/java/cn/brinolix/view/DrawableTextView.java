/*
 * A TextView subclass adding no behaviour; its three constructors only forward to TextView, so
 * icons come from the standard compound-drawable attributes.
 */
package cn.brinolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带图标的文字按钮(图标用 drawableTop/Left 等属性)
 */
public class DrawableTextView extends TextView {

	public DrawableTextView(Context context) {
		super(context);
	}

	public DrawableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
