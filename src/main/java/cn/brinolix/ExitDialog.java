/*
 * Exit confirmation dialog built from the exit_dialog layout with the MyDialog style. By default
 * the confirm button dismisses the dialog. When the host is a FragmentBaseActivity, it then
 * finishes every activity tracked by BaseApplication before finishing the host. Cancel only
 * dismisses. The two setters replace these default listeners.
 */
package cn.brinolix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 退出程序确认框
 */
public class ExitDialog extends Dialog {

	private TextView positiveButton, negativeButton;

	public ExitDialog(final Context context) {
		super(context, R.style.MyDialog);
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.exit_dialog, null);
		positiveButton = (TextView) mView.findViewById(R.id.text_exit_ok);
		negativeButton = (TextView) mView.findViewById(R.id.text_exit_cancel);
		// 默认: 确定关闭所有界面, 取消关闭对话框
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Only the main map screen's base class can close every tracked activity; from any
				// other Activity, confirming just finishes that activity.
				if (context instanceof FragmentBaseActivity) {
					((FragmentBaseActivity) context).removeALLActivity();
				}
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(mView);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
