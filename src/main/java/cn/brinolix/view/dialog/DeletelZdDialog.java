/*
 * Same confirmation dialog as BindZdDialog, asking whether to delete the terminal.
 */
package cn.brinolix.view.dialog;

import android.content.Context;

/**
 * 删除终端确认框
 */
public class DeletelZdDialog extends BindZdDialog {

	public DeletelZdDialog(Context context) {
		super(context, "确定删除该终端吗？");
	}
}
