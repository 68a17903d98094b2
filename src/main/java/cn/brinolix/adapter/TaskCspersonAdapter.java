/*
 * Shows each TaskCsPerson as a row with its start time and end time.
 */
package cn.brinolix.adapter;

import android.content.Context;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.TaskCsPerson;

public class TaskCspersonAdapter extends CommonAdapter<TaskCsPerson> {

	public TaskCspersonAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.taskcsperson_item;
	}

	@Override
	protected void convert(ViewHolder holder, TaskCsPerson t, int position) {
		// setText returns the holder, which lets the two bindings chain: cskssj goes to
		// textview_scr and csjssj goes to textview_cssj.
		holder.setText(R.id.textview_scr, t.getCskssj()).setText(R.id.textview_cssj, t.getCsjssj());
	}
}
