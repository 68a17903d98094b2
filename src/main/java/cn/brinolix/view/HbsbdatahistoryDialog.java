/*
 * Terminal report detail dialog: the constructor builds the whole view once from the given entity,
 * showing serial number, reporting method, working state, battery voltage, report time and working
 * current. Tapping the serial number opens the dialer with it, and the exit label takes an
 * external handler.
 */
package cn.brinolix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.entity.HbzdsbDetailsEntity;

public class HbsbdatahistoryDialog extends Dialog {
	private TextView text_zdxlh,text_ssfs,text_gzzt,text_dcdy,text_fbsj,text_gzdl,tv_exit;
	/**
	 * Kept for starting the dialer from the click handler.
	 */
	Context context;
	HbzdsbDetailsEntity zdsbEvent;
	public HbsbdatahistoryDialog(Context context, HbzdsbDetailsEntity zdsbEvent) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.zdsbEvent = zdsbEvent;
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.zdsbhistoryxq_dialog, null);

		text_zdxlh = (TextView) mView.findViewById(R.id.text_zdxlh);
		text_ssfs = (TextView) mView.findViewById(R.id.text_ssfs);
		text_gzzt = (TextView) mView.findViewById(R.id.text_gzzt);
		text_dcdy = (TextView) mView.findViewById(R.id.text_dcdy);
		text_fbsj = (TextView) mView.findViewById(R.id.text_fbsj);

		text_gzdl= (TextView) mView.findViewById(R.id.text_gzdl);
		tv_exit = (TextView) mView.findViewById(R.id.tv_exit);
		text_zdxlh.setText("终端序列号:" + zdsbEvent.getZdxlh());
		text_ssfs.setText("上数方式:" + zdsbEvent.getSsfs());
		text_gzzt.setText("工作状态:" + zdsbEvent.getGzzt());
		text_dcdy.setText("电池电压:" + zdsbEvent.getDcdy());
		text_fbsj.setText("上数时间:" + zdsbEvent.getZdsbsj());
		text_gzdl.setText("工作电流:" + zdsbEvent.getGzdl());

		text_zdxlh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty serial number leaves the tap without effect; otherwise the dial screen
				// opens prefilled with it, without placing a call.
				if (!"".equals(zdsbEvent.getZdxlh())) {
					Uri uri = Uri.parse("tel:" + zdsbEvent.getZdxlh());
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					context.startActivity(intent);
				}
			}
		});

		// super is called directly because this class's own setContentView overrides discard every
		// call.
		super.setContentView(mView);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		tv_exit.setOnClickListener(listener);
	}


	// The content view is set only in setCustomDialog; these calls are ignored
	@Override
	public void setContentView(int layoutResID) {
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
	}

	@Override
	public void setContentView(View view) {
	}
}
