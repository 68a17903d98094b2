/*
 * Shows terminal search results by serial number, one row each. The state action opens a
 * BindZdDialog and the delete action opens a DeletelZdDialog. Each open builds a new dialog,
 * stores it in a public field, sets its title text and shows it. In both dialogs the confirm and
 * cancel buttons only dismiss.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.bindzd.UnBindZdEntity;
import cn.brinolix.view.DrawableTextView;
import cn.brinolix.view.dialog.BindZdDialog;
import cn.brinolix.view.dialog.DeletelZdDialog;

public class UnBindZdSearchAdapter extends CommonAdapter<UnBindZdEntity> {

	/**
	 * Holds the most recently created bind dialog; each state click replaces it.
	 */
	public BindZdDialog bindDialog; // 绑定终端
	
	/**
	 * Holds the most recently created delete dialog; each delete click replaces it.
	 */
	public DeletelZdDialog delzdDialog; // 删除终端
	public UnBindZdSearchAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.zdunbindhb_item;
	}

	@Override
	protected void convert(ViewHolder holder, UnBindZdEntity t, int position) {

		DrawableTextView text_zdxlh = holder.getView(R.id.text_zdxlh);
		TextView text_zzjg = holder.getView(R.id.text_zzjg);
		TextView text_state = holder.getView(R.id.text_state);
		TextView text_delete = holder.getView(R.id.text_delete);
		
		text_zdxlh.setText(t.getZdxlh());
		// The organisation text is cleared on every bind, so each row shows no organisation.
		text_zzjg.setText("");
		
		
		text_zdxlh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// The state text acts as the bind button here; it opens the bind dialog with an empty
		// title.
		text_state.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 弹出绑定终端dialog
				BingHbDialog("");
			}
		});
		
		text_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeletelZdDialog("");
			}
		});
	}

	/**
	 * 绑定终端
	 */
	private void BingHbDialog(String title) {

		// 实例化dialog
		bindDialog = new BindZdDialog(mContext);
		// 获取当前dialog的Textview
		TextView text_title = bindDialog.getText_zd();
		// 填充TextView
		text_title.setText(title);
		// 设置Dialog的确定按钮
		bindDialog.setOnPositiveListener(new OnClickListener() {
			// Reads bindDialog at click time, so it dismisses the dialog the field holds then.
			@Override
			public void onClick(View v) {
				bindDialog.dismiss();
				return;
			}
		});
		
		// 设置Dialog的取消按钮
		bindDialog.setOnNegativeListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bindDialog.dismiss();
				return;
			}
		});
		// The title is filled before show, so the dialog first appears with the given text.
		bindDialog.show();
	}




	/**
	 * 删除终端
	 */
	private void DeletelZdDialog(String title) {

		// 实例化dialog
		delzdDialog = new DeletelZdDialog(mContext);
		// 获取当前dialog的Textview
		TextView text_title = delzdDialog.getText_zd();
		// 填充TextView
		text_title.setText(title);
		// 设置Dialog的确定按钮
		delzdDialog.setOnPositiveListener(new OnClickListener() {
			// Reads delzdDialog at click time, so it dismisses the dialog the field holds then.
			@Override
			public void onClick(View v) {
				delzdDialog.dismiss();
				return;
			}
		});
		
		// 设置Dialog的取消按钮
		delzdDialog.setOnNegativeListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delzdDialog.dismiss();
				return;
			}
		});
		// Called for each delete click with an empty title.
		delzdDialog.show();
	}
}
