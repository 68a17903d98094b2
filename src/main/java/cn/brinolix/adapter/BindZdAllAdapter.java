/*
 * Shows every terminal available for binding to a navigation mark. Each row shows the terminal
 * serial number, and tapping the state text opens an unbind dialog built by UnBingHbDialog. The
 * three view fields and unBindDialog are adapter-wide. They are overwritten on each convert call
 * or dialog opening, so they refer only to the latest row bound or dialog shown.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.bindzd.BindZdEntity;
import cn.brinolix.view.DrawableTextView;
import cn.brinolix.view.dialog.UnBindZdDialog;

/**
 * 航标绑定终端所有终端适配器
 */
public class BindZdAllAdapter extends CommonAdapter<BindZdEntity> {

	public BindZdAllAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.zdbindhb_item;
	}

	private TextView text_state;
	private TextView text_zzjg;
	private DrawableTextView text_zdxlh;

	@Override
	protected void convert(ViewHolder holder, BindZdEntity item, int position) {
		text_zdxlh = (DrawableTextView) holder.getView(R.id.text_zdxlh);
		text_zzjg = (TextView) holder.getView(R.id.text_zzjg);
		text_state = (TextView) holder.getView(R.id.text_state);
		text_zdxlh.setText(item.getZdxlh());
		text_zzjg.setText("");
		/**
		 * 搜索
		 */
		text_zdxlh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		/**
		 * 编辑
		 */
		text_state.setOnClickListener(new View.OnClickListener() {
			// 解绑航标对话框
			public void onClick(View v) {
				UnBingHbDialog("");
			}
		});
	}

	/**
	 * 解绑编辑对话框
	 * 
	 */
	public UnBindZdDialog unBindDialog;

	private void UnBingHbDialog(String title) {
		// Each tap creates a new dialog and stores it in the public field, replacing any earlier
		// reference; both of its buttons only dismiss it.
		unBindDialog = new UnBindZdDialog(mContext);
		TextView text_title = unBindDialog.getText_zd();// 航标号码
		text_title.setText(title);
		unBindDialog.setOnPositiveListener(new View.OnClickListener() {

			public void onClick(View v) {
				unBindDialog.dismiss();
			}
		});
		unBindDialog.setOnNegativeListener(new View.OnClickListener() {

			public void onClick(View v) {
				unBindDialog.dismiss();
			}
		});
		unBindDialog.show();
	}
}
