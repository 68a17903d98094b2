/*
 * Dialog listing marks a terminal can be bound to: the list view gets no adapter here, so the
 * caller sets its adapter and item clicks, and the exit label takes the caller's close handler.
 */
package cn.brinolix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.R;

/**
 * 终端可绑定的航标列表
 */
public class ZdBindHbDialog extends Dialog {
	private ListView listview_bind;
	private TextView tv_exit;

	public ZdBindHbDialog(Context context) {
		super(context, R.style.MyDialog);
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.zdbindhb_dialog, null);
		listview_bind = (ListView) mView.findViewById(R.id.listview_bind);
		tv_exit = (TextView) mView.findViewById(R.id.tv_exit);
		setContentView(mView);
	}

	public ListView getListview_bind() {
		return listview_bind;
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		tv_exit.setOnClickListener(listener);
	}
}
