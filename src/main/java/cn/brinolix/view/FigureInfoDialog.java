/*
 * Chart-sheet detail dialog: the constructor copies six fields of the given entity, name,
 * waterway, version and three times, into labelled text views, and only the exit label is exposed
 * for a caller's handler.
 */
package cn.brinolix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.entity.FigureInfoEntity;

/**
 * 图幅详情
 */
public class FigureInfoDialog extends Dialog {
	private TextView tv_exit;

	/**
	 * A null info throws here; the getters are read once, so later changes to the entity do not
	 * show.
	 */
	public FigureInfoDialog(Context context, FigureInfoEntity info) {
		super(context, R.style.MyDialog);
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.figureinfo_dialog, null);
		((TextView) mView.findViewById(R.id.text_enc_name)).setText("图幅名称：" + info.getEnc_name());
		((TextView) mView.findViewById(R.id.text_enc_sd)).setText("所属航道：" + info.getEnc_sd());
		((TextView) mView.findViewById(R.id.text_enc_bbh)).setText("版本号：" + info.getEnc_bbh());
		((TextView) mView.findViewById(R.id.text_enc_jhsj)).setText("改正时间：" + info.getEnc_jhsj());
		((TextView) mView.findViewById(R.id.text_enc_jxsj)).setText("更新时间：" + info.getEnc_jxsj());
		((TextView) mView.findViewById(R.id.text_enc_qpsj)).setText("裁切时间：" + info.getEnc_qpsj());
		tv_exit = (TextView) mView.findViewById(R.id.tv_exit);
		setContentView(mView);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		tv_exit.setOnClickListener(listener);
	}
}
