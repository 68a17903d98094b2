/*
 * Shows each WaterHistoryEntity record as a row of six values.
 */
package cn.brinolix.adapter;

import android.content.Context;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.WaterHistoryEntity;

public class WaterHistoryAdapter extends CommonAdapter<WaterHistoryEntity>{

	public WaterHistoryAdapter(Context context) {
		super(context);
		
	}

	@Override
	public int layoutId() {
	
		return R.layout.item_waterhistory_list;
	}

	@Override
	protected void convert(ViewHolder holder, WaterHistoryEntity waterhis,
			int position) {
		
		// In chained order the row shows gggc, wsgc, hhgc, sjdjm, zddy and utc. setText returns
		// the holder, so each call binds the next field.
		holder.setText(R.id.text_waterhistory_gj, waterhis.getGggc())
		.setText(R.id.text_waterhistory_ws, waterhis.getWsgc())
		.setText(R.id.text_waterhistory_hh, waterhis.getHhgc())
		.setText(R.id.text_waterhistory_sd, waterhis.getSjdjm())
		.setText(R.id.text_waterhistory_dy, waterhis.getZddy())
		.setText(R.id.text_waterhistory_sj, waterhis.getUtc());
	}

}
