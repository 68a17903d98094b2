/*
 * Lists unbound terminals by serial number, one row each. On each row the state action opens
 * ZdsbHistoryInfoActivity for that serial number, and the delete action builds and shows a
 * DeletelZdDialog. The dialog's confirm and cancel buttons both dismiss it.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.bdhb.ZdsbHistoryInfoActivity;
import cn.brinolix.entity.bindzd.UnBindZdEntity;
import cn.brinolix.view.DrawableTextView;
import cn.brinolix.view.dialog.DeletelZdDialog;

public class UnBindZdAllAdapter extends CommonAdapter<UnBindZdEntity>{

	/**
	 * Holds the most recently created delete dialog; each delete click replaces it with a new one.
	 */
	public DeletelZdDialog delzdDialog; // 删除终端
	public UnBindZdAllAdapter(Context context) {
		super(context);
		
	}

	@Override
	public int layoutId() {
		return R.layout.zdunbindhb_item;
	}

	@Override
	protected void convert(ViewHolder holder, final UnBindZdEntity unbind, int position) {
		
		DrawableTextView text_zdxlh = holder.getView(R.id.text_zdxlh);
		TextView text_zzjg = holder.getView(R.id.text_zzjg);
		TextView text_state = holder.getView(R.id.text_state);
		TextView text_delete = holder.getView(R.id.text_delete);
		
		text_zdxlh.setText(unbind.getZdxlh());
		// The organisation text is set to empty on every bind, so each row shows no organisation.
		text_zzjg.setText("");
		
		text_zdxlh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		text_state.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The serial number is the only extra passed, so the history screen identifies the
				// terminal by zdxlh alone.
				Intent intent = new Intent(mContext,ZdsbHistoryInfoActivity.class);
				intent.putExtra("zdxlh", unbind.getZdxlh());
				mContext.startActivity(intent);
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
			// The listeners read the delzdDialog field when clicked, so they dismiss whichever
			// dialog the field holds at that moment.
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
		delzdDialog.show();
	}
}
