/*
 * Dialog that shows one terminal command history record from a ZdzlEvent. The constructor stores
 * the event and builds the content at once in setCustomDialog, which sets the layout through
 * super.setContentView. The three setContentView overrides are empty, so any later call does not
 * replace that layout. The caller supplies the exit button's behaviour through
 * setOnNegativeListener.
 */
package cn.brinolix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.entity.ZdzlEvent;

public class SwzszlhistoryDialog extends Dialog {
	private TextView text_hbm;
	private TextView text_sim;
	private TextView text_type;
	ZdzlEvent swzdzlEvent;
	private TextView text_staus;
	private TextView text_fbsj;
	private TextView text_fsr;
	private TextView text_fbnr;
	private TextView tv_exit;

	public SwzszlhistoryDialog(Context context, ZdzlEvent swzdzlEvent) {
		// 创建Dialog并设置样式主题
		super(context, R.style.MyDialog);
		// The event must be assigned before setCustomDialog runs, because that method reads every
		// field from it.
		this.swzdzlEvent = swzdzlEvent;
		setCustomDialog();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(
				R.layout.hbzdzlxq_dialog, null);
		text_hbm = (TextView) mView.findViewById(R.id.text_hbm);
		text_sim = (TextView) mView.findViewById(R.id.text_sim);
		text_type = (TextView) mView.findViewById(R.id.text_type);
		text_staus = (TextView) mView.findViewById(R.id.text_staus);
		text_fbsj = (TextView) mView.findViewById(R.id.text_fbsj);
		text_fsr = (TextView) mView.findViewById(R.id.text_fsr);
		text_fbnr = (TextView) mView.findViewById(R.id.text_fbnr);
		tv_exit = (TextView) mView.findViewById(R.id.tv_exit);
		
		text_hbm.setText(swzdzlEvent.getName()+"终端指令历史记录");
		text_sim.setText("sim卡:"+swzdzlEvent.getSim());
		text_type.setText("指令类型:"+swzdzlEvent.getZlType());
		text_staus.setText("发布状态:"+swzdzlEvent.getStatus());
		text_fbsj.setText("发布时间:"+swzdzlEvent.getFssj());
		text_fsr.setText("发送人:"+swzdzlEvent.getFsr());
		text_fbnr.setText(swzdzlEvent.getZlnr());
		// This calls super because this class's own setContentView overrides do nothing.
		super.setContentView(mView);
	}

	/**
	 * 退出按钮事件
	 * 
	 * @param onClickListener
	 */
	public void setOnNegativeListener(View.OnClickListener onClickListener) {
		// tv_exit is bound in the constructor, so this can be called any time after construction.
		// The dialog only closes if the given listener closes it.
		tv_exit.setOnClickListener(onClickListener);
	}

	/**
	 * Empty on purpose: the layout is set once in setCustomDialog.
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
	}

	@Override
	public void setContentView(View view) {
	}

	@Override
	public void setContentView(int layoutResID) {
	}
}
