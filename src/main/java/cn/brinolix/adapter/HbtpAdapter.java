/*
 * Lists locally saved navigation-mark photo records that are waiting for upload, one row per
 * Navigationxp with its name, time and photo count. Only the row whose position equals clickitem
 * shows its edit and delete buttons. Edit reopens the photo screen with the record and closes this
 * list. Delete removes the record from Hbdb by its SJKID, drops it from the adapter data and
 * collapses the expanded row.
 */
package cn.brinolix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.db.Hbdb;
import cn.brinolix.entity.Navigationxp;
import cn.brinolix.meet.HbphotoActivity;

import java.util.List;

/**
 * 待上传的航标照片 (标标管理列表)
 */
public class HbtpAdapter extends CommonAdapter<Navigationxp> {

	public HbtpAdapter(Context context, List<Navigationxp> list) {
		super(context);
		setData(list);
	}

	@Override
	public int layoutId() {
		return R.layout.hbtp_item;
	}

	@Override
	protected void convert(ViewHolder holder, final Navigationxp xp, final int position) {
		holder.setText(R.id.text_hbname, xp.getHbname()).setText(R.id.text_time, "时间：" + xp.getTime())
				.setText(R.id.text_tpsl, "照片：" + xp.getTPSL() + "张");
		// clickitem comes from setClickItem; -1 hides the buttons on every row.
		holder.getView(R.id.lin_control_button).setVisibility(clickitem == position ? View.VISIBLE : View.GONE);
		// 编辑: 回到拍照界面 (关闭本列表, 免得它收到那边的上传结果)
		holder.getView(R.id.text_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HbphotoActivity.class);
				intent.putExtra("navitp", xp);
				mContext.startActivity(intent);
				((Activity) mContext).finish();
			}
		});
		// 删除本地保存的照片记录
		holder.getView(R.id.text_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Hbdb.getInstance(mContext).deleteHbtp(xp.getSJKID());
				// mDatas is the very list given to setData, so the caller's list loses the item
				// too.
				mDatas.remove(xp);
				// Reset because positions shift after a removal, and the old index would otherwise
				// expand a different row.
				clickitem = -1;
				notifyDataSetChanged();
			}
		});
	}
}
