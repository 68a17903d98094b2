/*
 * Compact alarm list for the main screen's right panel. Each water-station alarm shows a level
 * badge, the station icon, and the station name followed by the alarm type. The badge is chosen by
 * comparing the alarm level as a string.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.SwalarmEntity;
import cn.brinolix.utils.StringUtils;

/**
 * 主界面右侧水位站报警列表
 */
public class SwalarmMainRightAdapter extends CommonAdapter<SwalarmEntity> {

	public SwalarmMainRightAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.hbalarm_mainright_item;
	}

	@Override
	protected void convert(ViewHolder viewHolder, SwalarmEntity item, int position) {
		ImageView hbalarm_jb = viewHolder.getView(R.id.hbalarm_jb);
		ImageView hbalarm_lx = viewHolder.getView(R.id.hbalarm_lx);
		TextView hbalarm_hbm = viewHolder.getView(R.id.hbalarm_hbm);
		String level = item.getBjdj();// 报警级别
		// "3", "2" and "1" each select their own badge; any other value, such as "4" or "", falls
		// through to alarm0.
		if (StringUtils.isEqual("3", level)) {
			hbalarm_jb.setBackgroundResource(R.drawable.alarm3);
		} else if (StringUtils.isEqual("2", level)) {
			hbalarm_jb.setBackgroundResource(R.drawable.alarm2);
		} else if (StringUtils.isEqual("1", level)) {
			hbalarm_jb.setBackgroundResource(R.drawable.alarm1);
		} else {
			hbalarm_jb.setBackgroundResource(R.drawable.alarm0);
		}
		hbalarm_lx.setBackgroundResource(R.drawable.zhan_icon);
		// Name and type are joined with one space, so "A" and "B" give "A B".
		hbalarm_hbm.setText(item.getSwzname() + " " + item.getType());
	}
}
