/*
 * Lists water-level stations and, on the one expanded row, offers three actions: locate the
 * station on the map, open its detail screen, or open its instruction history. convert passes each
 * row to intView, which fills the name, time and level text. It then decides which controls show
 * from the base adapter's clickitem value and the entity's coordinates and type, and attaches
 * click handlers that capture the row's entity. Locate builds a WaterStation for MapActivity and
 * closes the current screen; the other two actions start screens keyed by station and terminal
 * ids.
 */
package cn.brinolix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.details.SwdetailsActivity;
import cn.brinolix.entity.SearchlistswEntity;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.instruction.SwHistoryInstructeActivity;
import cn.brinolix.map.MapActivity;
import cn.brinolix.utils.SharePrefrenceUtil;

/**
 * 所有水位站界面
 */
public class AllSwAdapter extends CommonAdapter<SearchlistswEntity> {

	public AllSwAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_swsearch_item;
	}

	@Override
	protected void convert(ViewHolder holder, SearchlistswEntity item,
			int position) {
		intView(holder, position, item);
	}

	public void intView(ViewHolder holder, int position,
			final SearchlistswEntity swentity) {
		View lin_control_line = holder.getView(R.id.lin_control_line);// 分隔线
		LinearLayout lin_control_button = (LinearLayout) holder.getView(R.id.lin_control_button);
		TextView swsearch_name = holder.getView(R.id.swsearch_name);// 水位站名
		TextView swsearch_time = holder.getView(R.id.swsearch_time);// 时间
		TextView swsearch_scsw = holder.getView(R.id.swsearch_scsw);// 时水位
		TextView swsearch_dw = holder.getView(R.id.swsearch_dw);// 定位
		TextView swsearch_zl = holder.getView(R.id.swsearch_zl);// 指令
		TextView swsearch_xq = holder.getView(R.id.swsearch_xq);// 查看详情
		// A coordinate of exactly 0 on either axis counts as missing; for example lat 30.5 with
		// lon 0 gives false and hides the locate button.
		boolean booldw = (swentity.getLat() != 0 && swentity.getLon() != 0);
		// Only the row at the clicked position shows the separator and button bar, and every other
		// row hides both, so at most one row is expanded at a time.
		if (clickitem == position) {
			lin_control_line.setVisibility(View.VISIBLE);
			lin_control_button.setVisibility(View.VISIBLE);
			if (booldw) {
				swsearch_dw.setVisibility(View.VISIBLE);
			} else {
				swsearch_dw.setVisibility(View.GONE);
			}

		} else {
			lin_control_line.setVisibility(View.GONE);
			lin_control_button.setVisibility(View.GONE);
		}

		swsearch_name.setText(swentity.getSwzname());
		swsearch_time.setText(swentity.getTime());
		swsearch_scsw.setText(swentity.getScsw());
		// Only type "0" shows the instruction button; any other type hides it.
		if (swentity.getType().equals("0")) {
			swsearch_zl.setVisibility(View.VISIBLE);
		} else {
			swsearch_zl.setVisibility(View.GONE);
		}
		/**
		 * 定位
		 */
		swsearch_dw.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The water-station layer preference must be on; otherwise a toast is shown and no
				// screen starts.
				boolean getSw = SharePrefrenceUtil.getSw(mContext);
				if (getSw) {
					WaterStation sw = new WaterStation();
					sw.setJD(swentity.getLon());// 经度
					sw.setWD(swentity.getLat());// 纬度
					sw.setSWSJ(swentity.getScsw());// 上次水位
					sw.setSWZID(swentity.getSwzid());// id
					sw.setSWZMC(swentity.getSwzname());// 名称
					sw.setFBSJ(swentity.getTime());// 时间
					sw.setType(swentity.getType());// 类型
					sw.setZdid(swentity.getZdid());
					Intent mapSw = new Intent(mContext, MapActivity.class);
					mapSw.putExtra("obj", sw);
					// After the map starts, mContext is cast to Activity to finish the current
					// screen, so this adapter needs an Activity context.
					mContext.startActivity(mapSw);
					((Activity) mContext).finish();
				} else {
					Toast.makeText(mContext, "水位站图层已关闭,无法进行定位操作", 1000).show();
				}
			}
		});
		/**
		 * 查看详情
		 */
		swsearch_xq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent sw_xx = new Intent(mContext, SwdetailsActivity.class);
				sw_xx.putExtra("swzid", swentity.getSwzid());
				sw_xx.putExtra("type", swentity.getType());
				sw_xx.putExtra("zdid", swentity.getZdid());
				sw_xx.putExtra("pagetype", 0);
				mContext.startActivity(sw_xx);
			}
		});

		swsearch_zl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty terminal id means no terminal is bound, so a toast is shown instead of
				// the history screen.
				if (!swentity.getZdid().equals("")) {
					Intent intent = new Intent(mContext,
							SwHistoryInstructeActivity.class);
					intent.putExtra("swzid", swentity.getSwzid());
					intent.putExtra("zdid", swentity.getZdid());
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "暂未绑定终端", 1000).show();
				}

			}
		});
	}
}
