/*
 * Renders alarm-processing entries as list rows. CommonAdapter inflates the layout returned by
 * layoutId, then calls convert for each row with that row's holder and entity.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.AlarmprocessEntity;

/**
 * 报警信息处理
 */
public class AlarmProcessAdapter extends CommonAdapter<AlarmprocessEntity> {

	public AlarmProcessAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.alarmprocess_item;
	}

	@Override
	protected void convert(ViewHolder holder, AlarmprocessEntity item, int position) {
		// Both text views are fetched through the holder for the row being bound rather than
		// inflated here.
		TextView tv_reason = holder.getView(R.id.tv_reason);
		TextView tv_type = holder.getView(R.id.tv_type);
		tv_reason.setText("");
		tv_type.setText("");
	}

}
