/*
 * Binds water-level station alarms into the navigation-mark alarm row layout and hides that
 * layout's two unused buttons. Each row shows the station name with its alarm level, the SIM
 * number, the time and the reason. The row at clickitem expands its divider and button bar.
 * Tapping the SIM opens the dialer, details opens SwdetailsActivity for the station and terminal,
 * and locate builds a WaterStation from the alarm fields and opens MapActivity with it.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.details.SwdetailsActivity;
import cn.brinolix.entity.SwalarmEntity;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.map.MapActivity;

/**
 * 水位站报警列表 (行布局与航标报警相同)
 */
public class SwalarmAdapter extends CommonAdapter<SwalarmEntity> {

	public SwalarmAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_hbalarm_item;
	}

	@Override
	protected void convert(ViewHolder holder, final SwalarmEntity sw, int position) {
		// Name and level are joined as name(level), so station "A" at level "2" shows "A(2)".
		holder.setText(R.id.hbalarm_hbm, sw.getSwzname() + "(" + sw.getBjdj() + ")").setText(R.id.hbalarm_sim, sw.getSim())
				.setText(R.id.hbalarm_sj, sw.getTime()).setText(R.id.hbalarm_yy, sw.getBjyy());
		holder.getView(R.id.hbalarm_db).setVisibility(View.GONE);
		holder.getView(R.id.hbalarm_qr).setVisibility(View.GONE);
		// Either coordinate being exactly 0 hides the locate button; unlike PiersearchAdapter,
		// this is applied on every row, expanded or not.
		boolean booldw = sw.getLat() != 0 && sw.getLon() != 0;
		holder.getView(R.id.hbalarm_dw).setVisibility(booldw ? View.VISIBLE : View.GONE);
		int show = clickitem == position ? View.VISIBLE : View.GONE;
		holder.getView(R.id.lin_control_line).setVisibility(show);
		holder.getView(R.id.lin_control_button).setVisibility(show);

		holder.getView(R.id.hbalarm_sim).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only pre-fills the dialer with the number and does not place the
				// call.
				mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sw.getSim())));
			}
		});
		// 详情
		holder.getView(R.id.hbalarm_xq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SwdetailsActivity.class);
				intent.putExtra("swzid", sw.getSwzid());
				// This adapter always sends type "1" and pagetype 0; SwdetailsActivity decides
				// what they mean.
				intent.putExtra("type", "1");
				intent.putExtra("zdid", sw.getZdid());
				intent.putExtra("pagetype", 0);
				mContext.startActivity(intent);
			}
		});
		// 定位
		holder.getView(R.id.hbalarm_dw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WaterStation station = new WaterStation();
				station.setJD(sw.getLon());
				station.setWD(sw.getLat());
				// Appending "" turns the level value into its string form for SWSJ.
				station.setSWSJ(sw.getScsw() + "");
				station.setSWZID(sw.getSwzid());
				station.setSWZMC(sw.getSwzname());
				station.setFBSJ(sw.getTime());
				station.setZdid(sw.getZdid());
				// The same "1" type that is sent to the details screen.
				station.setType("1");
				Intent intent = new Intent(mContext, MapActivity.class);
				intent.putExtra("obj", station);
				// Unlike PiersearchAdapter, the alarm list stays open beneath the map.
				mContext.startActivity(intent);
			}
		});
	}
}
