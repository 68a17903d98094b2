/*
 * Radius input dialog: the constructor inflates the layout into the dialog, and callers read the
 * EditText and attach their own OK and Cancel handlers.
 */
package cn.brinolix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brinolix.R;

/**
 * 抛标半径输入框
 */
public class CustomDialog extends Dialog {

	private EditText editText;
	private TextView positiveButton, negativeButton;

	public CustomDialog(Context context) {
		super(context, R.style.MyDialog);
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog, null);
		editText = (EditText) mView.findViewById(R.id.edit_dialog_radius);
		positiveButton = (TextView) mView.findViewById(R.id.text_dialog_ok);
		negativeButton = (TextView) mView.findViewById(R.id.text_dialog_cancel);
		// No click handling is set here, so closing the dialog on OK or Cancel is left to the
		// listeners passed in.
		setContentView(mView);
	}

	public EditText getEditText() {
		return editText;
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
