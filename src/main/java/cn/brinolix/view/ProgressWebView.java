/*
 * WebView subclass adding only the two-argument constructor used when inflating from XML.
 */
package cn.brinolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** 图表页面WebView */
public class ProgressWebView extends WebView {

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
