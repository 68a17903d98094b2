/*
 * Confirmation dialog for terminal actions: the protected constructor sets the question text so
 * subclasses reuse one layout, and callers fill the number label through getText_zd and attach OK
 * and Cancel handlers.
 */
package cn.brinolix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brinolix.R;

/**
 * 绑定终端确认框 (解绑、删除确认框同样式)
 */
public class BindZdDialog extends Dialog {
	private TextView text_zd, text_ok, text_cancel;

	public BindZdDialog(Context context) {
		this(context, "确定绑定该终端吗？");
	}

	protected BindZdDialog(Context context, String title) {
		super(context, R.style.MyDialog);
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.zd_confirm_dialog, null);
		((TextView) mView.findViewById(R.id.text_dialog_title)).setText(title);
		text_zd = (TextView) mView.findViewById(R.id.text_zd);
		text_ok = (TextView) mView.findViewById(R.id.text_ok);
		text_cancel = (TextView) mView.findViewById(R.id.text_cancel);
		// No click handling is set here; the listeners passed in decide whether the dialog closes.
		setContentView(mView);
	}

	/** 终端/航标号码 */
	public TextView getText_zd() {
		return text_zd;
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		text_ok.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		text_cancel.setOnClickListener(listener);
	}
}
