/*
 * Binds each alarm row in a list of HbalarmEntity items. convert looks up the row's three views
 * into shared fields, and intView then uses them to pick a level icon, a cause icon and the shown
 * name from the item. The fields are overwritten on every bind, so intView acts only on the row
 * whose views convert fetched just before it. Calling intView on its own would use whichever row
 * was bound last.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.utils.StringUtils;

public class HbalarmMainRightHbAdapter extends CommonAdapter<HbalarmEntity> {
	
	/**
	 * Row views cached by convert for the intView call that follows; they belong to no single row
	 * and change with each bind.
	 */
	TextView hbalarm_hbm;
	ImageView hbalarm_jb;
	ImageView hbalarm_lx;
	

	public HbalarmMainRightHbAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		
		return R.layout.hbalarm_mainright_item;
	}
	@Override
	protected void convert(ViewHolder viewHolder,HbalarmEntity item,int position) {
		hbalarm_jb=viewHolder.getView(R.id.hbalarm_jb);
		hbalarm_lx=viewHolder.getView(R.id.hbalarm_lx);
		hbalarm_hbm=viewHolder.getView(R.id.hbalarm_hbm);
		intView(position,item);
	}
	
	public void intView(int position,HbalarmEntity hbentity) {
		// The level is matched by exact text against four values. Any other level sets no
		// background, so a recycled view keeps the level icon it showed for an earlier item.
		String level=hbentity.getLevel();//报警级别
		if (StringUtils.isEqual("三级报警", level)) {//三级报警
			hbalarm_jb.setBackgroundResource(R.drawable.alarm3);
		}else if (StringUtils.isEqual("二级报警", level)) {//二级报警
			hbalarm_jb.setBackgroundResource(R.drawable.alarm2);
		}else if (StringUtils.isEqual("一级报警", level)) {//一级报警
			hbalarm_jb.setBackgroundResource(R.drawable.alarm1);
		}else if (StringUtils.isEqual("未确认", level)) {//未确认
			hbalarm_jb.setBackgroundResource(R.drawable.alarm0);
		}
		// Unlike the level, the cause always sets an icon. Text that matches none of the listed
		// causes falls through to the dddw drawable.
		String bjyy=hbentity.getBjlx();//报警原因
		if (StringUtils.isEqual("终端故障", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.zdgz);
		}else if (StringUtils.isEqual("未绑定", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.wbd);
		}else if (StringUtils.isEqual("航标灯报警", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.hbdbj);
		}else if (StringUtils.isEqual("灯通讯报警", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.dtxbj);
		}else if (StringUtils.isEqual("电压报警", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.hbzddybj);
		}else if (StringUtils.isEqual("定位无效", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.dwwx);
		}else if (StringUtils.isEqual("漂移报警", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.pybj);
		}else if (StringUtils.isEqual("电压报警", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.dybj);
		}else if (StringUtils.isEqual("超时报警", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.csbj);
		}else if (StringUtils.isEqual("位移报警", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.alarm_wybj);
		}else if (StringUtils.isEqual("参数未同步", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.hbzdcswtb);
		}else if (StringUtils.isEqual("终端注册信息删除", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.zdcxzc);
		}else if (StringUtils.isEqual("SIM卡不合法", bjyy)) {
			hbalarm_lx.setBackgroundResource(R.drawable.simbhf);
		}else {
			hbalarm_lx.setBackgroundResource(R.drawable.dddw);
		}
		
		// An empty station name falls back to the SIM value, so a station with no name is still
		// identified in the row.
		if (hbentity.getHbname().equals("")) {
			hbalarm_hbm.setText(hbentity.getSim());
		}else {
			hbalarm_hbm.setText(hbentity.getHbname());
		}
		
		
	}
	
}
