/*
 * Lists piers with their name and time. The row whose position equals clickitem shows a divider
 * and a button bar, plus a locate button when the pier has coordinates. Locate converts the row to
 * a Pier through a Gson JSON round trip, opens MapActivity with it and finishes this screen, but
 * only when the pier map layer is enabled in SharePrefrenceUtil. Otherwise a toast says the layer
 * is closed.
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
import cn.brinolix.entity.Pier;
import cn.brinolix.entity.SearchlistpierEntity;
import cn.brinolix.map.MapActivity;
import cn.brinolix.utils.SharePrefrenceUtil;

import com.google.gson.Gson;

/**
 * 所有码头界面
 */
public class PiersearchAdapter extends CommonAdapter<SearchlistpierEntity> {

	public PiersearchAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_piersearch_item;
	}

	@Override
	protected void convert(ViewHolder holder, SearchlistpierEntity item,
			int position) {
		intView(item, holder, position);
	}

	public void intView(final SearchlistpierEntity pierentity, ViewHolder holder,
			int position) {
		View lin_control_line = holder.getView(R.id.lin_control_line);// 分隔线
		TextView piersearch_name = holder.getView(R.id.piersearch_name);// 码头名称
		TextView piersearch_data = holder.getView(R.id.piersearch_data);// 时间
		TextView piersearch_dw = holder.getView(R.id.piersearch_dw);// 定位
		TextView piersearch_xq = holder.getView(R.id.piersearch_xq);// 详情
		// A latitude or longitude of exactly 0 counts as missing, so a pier at lat 0 or lon 0 gets
		// no locate button.
		boolean booldw = (pierentity.getLat() != 0 && pierentity.getLon() != 0);// false表示没有经纬度
		LinearLayout lin_control_button = (LinearLayout) holder.getView(R.id.lin_control_button);
		if (clickitem == position) {
			lin_control_line.setVisibility(View.VISIBLE);
			lin_control_button.setVisibility(View.VISIBLE);
			if (booldw) {
				piersearch_dw.setVisibility(View.VISIBLE);
			} else {
				piersearch_dw.setVisibility(View.GONE);
			}
		} else {
			// Collapsed rows only hide the divider and the button bar; the locate button's own
			// visibility is not reset in this branch.
			lin_control_line.setVisibility(View.GONE);
			lin_control_button.setVisibility(View.GONE);
		}

		piersearch_name.setText(pierentity.getName());
		piersearch_data.setText(pierentity.getTime());
		/**
		 * 定位
		 */
		piersearch_dw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The layer switch is read at tap time, so a change made elsewhere applies from
				// the next tap.
				boolean getMAPPIER = SharePrefrenceUtil.getMAPPIER(mContext);
				if (getMAPPIER) {
					Gson gsons = new Gson();
					String jsons = gsons.toJson(pierentity);
					// Gson matches fields by JSON name, so Pier receives only the fields it
					// declares under the same names.
					Pier pier = gsons.fromJson(jsons, Pier.class);
					Intent mapPier = new Intent(mContext, MapActivity.class);
					mapPier.putExtra("obj", pier);
					mContext.startActivity(mapPier);
					((Activity) mContext).finish();
				} else {
					Toast.makeText(mContext, "码头图层已关闭,无法进行定位操作", 1000).show();
				}
			}
		});
		/**
		 * 详情
		 */
		piersearch_xq.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
			}
		});
	}
}
