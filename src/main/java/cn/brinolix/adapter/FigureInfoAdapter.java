/*
 * Binds FigureInfoEntity items to list rows by writing three of their text fields into the row's
 * views.
 */
package cn.brinolix.adapter;

import android.content.Context;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.FigureInfoEntity;

import java.util.List;

public class FigureInfoAdapter extends CommonAdapter<FigureInfoEntity>{
	List<FigureInfoEntity> infodata;
	public FigureInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.item_figureinfo_list;
	}

	@Override
	protected void convert(ViewHolder holder, FigureInfoEntity t, int position) {
		intView(holder, t);
	}
	

	public void intView(ViewHolder holder,FigureInfoEntity info){
		// Any exception is printed and swallowed. A failure stops at the field that threw and
		// leaves the later fields unset, but does not break the list.
		try {
			holder.setText(R.id.text_enc_name, info.getEnc_name()).setText(R.id.text_enc_sd, info.getEnc_sd()).setText(R.id.text_enc_jhsj,info.getEnc_jhsj());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
