/*
 * Same confirmation dialog as BindZdDialog, asking whether to unbind the terminal.
 */
package cn.brinolix.view.dialog;

import android.content.Context;

/**
 * 解绑终端确认框
 */
public class UnBindZdDialog extends BindZdDialog {

	public UnBindZdDialog(Context context) {
		super(context, "确定解绑该终端吗？");
	}
}
