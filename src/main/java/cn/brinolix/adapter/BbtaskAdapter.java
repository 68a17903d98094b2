/*
 * Fills each timed-alarm task row from its entity: the unit, the xcsd text, the xczq period and
 * the state. The rows have no click handlers.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.BbtaskEntity;

/**
 * 定时报警任务适配器
 */
public class BbtaskAdapter extends CommonAdapter<BbtaskEntity> {

	public BbtaskAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_hdtask_fitem;
	}

	@Override
	protected void convert(ViewHolder holder, BbtaskEntity item, int position) {
		TextView text_taskdw = (TextView) holder.getView(R.id.text_taskdw);
		TextView text_taskxcsd = (TextView) holder.getView(R.id.text_taskxcsd);
		TextView text_taskxczq = (TextView) holder.getView(R.id.text_taskxczq);
		TextView text_taskzxzt = (TextView) holder.getView(R.id.text_taskzxzt);
		text_taskdw.setText(item.getUnit());
		text_taskxcsd.setText(item.getXcsd());
		// The period gets a day suffix, so a value of 7 reads as "7天".
		text_taskxczq.setText(item.getXczq()+"天");
		text_taskzxzt.setText(item.getState());
	}
}
