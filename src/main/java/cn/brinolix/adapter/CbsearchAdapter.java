/*
 * Lists ships by MMSI, name and time, and lets the expanded row locate the ship on the map or open
 * its detail screen. intView sets the button bar's visibility from the base adapter's clickitem
 * value, hides the locate button when a coordinate is -1, and attaches handlers that capture the
 * row's entity. Locating copies the entity into an AIS_1 through a JSON round trip, starts
 * MapActivity and closes the current Activity. Details start CbdetailsActivity with the MMSI and
 * coordinates.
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
import cn.brinolix.details.CbdetailsActivity;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.SearchlistcbEntity;
import cn.brinolix.map.MapActivity;
import cn.brinolix.utils.SharePrefrenceUtil;

import com.google.gson.Gson;

/**
 * 所有船舶界面
 */
public class CbsearchAdapter extends CommonAdapter<SearchlistcbEntity> {

	public CbsearchAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_cbsearch_item;
	}

	@Override
	protected void convert(ViewHolder holder, SearchlistcbEntity item, int position) {
		intView(holder, position, item);
	}

	public void intView(ViewHolder holder, int position, final SearchlistcbEntity cbentity) {
		View lin_control_line = holder.getView(R.id.lin_control_line);// 分隔线
		TextView cbsearch_mmsi = holder.getView(R.id.cbsearch_mmsi);// MMSI
		TextView cbsearch_name = holder.getView(R.id.cbsearch_name);// 船名
		TextView cbsearch_time = holder.getView(R.id.cbsearch_time);// 时间
		TextView cbsearch_dw = holder.getView(R.id.cbsearch_dw);// 定位
		TextView cbsearch_xq = holder.getView(R.id.cbsearch_xq);// 详情
		LinearLayout lin_control_button = (LinearLayout) holder.getView(R.id.lin_control_button);// 定位,详情
		// Only the clicked row shows the separator and buttons; every other row hides both.
		if (clickitem == position) {
			lin_control_line.setVisibility(View.VISIBLE);
			lin_control_button.setVisibility(View.VISIBLE);
			// 经纬度为-1时不显示定位
			if (cbentity.getLat() != -1 && cbentity.getLon() != -1) {
				cbsearch_dw.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE hides the button but keeps its space in the layout.
				cbsearch_dw.setVisibility(View.INVISIBLE);
			}
		} else {
			lin_control_line.setVisibility(View.GONE);
			lin_control_button.setVisibility(View.GONE);

		}
		cbsearch_mmsi.setText(cbentity.getMMSI());
		cbsearch_name.setText(cbentity.getBoatname());
		cbsearch_time.setText(cbentity.getTime());
		/**
		 * 定位
		 */
		cbsearch_dw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				boolean getMAPAIS = SharePrefrenceUtil.getMAPAIS(mContext);
				if (getMAPAIS) {
					// This check also rejects 0, which the visibility test lets through: lat 0
					// with lon 121.5 shows the button, but a tap only gives the "无法定位" toast.
					if (cbentity.getLat() != 0 && cbentity.getLat() != -1 && cbentity.getLon() != 0
							&& cbentity.getLon() != -1) {
						// 针对图层定位
						Gson gsons = new Gson();
						// Serializing the entity and parsing it as AIS_1 copies every value whose
						// JSON field name matches between the two classes. The four setters below
						// then fill mmsi, ship name, utc and the work flag from the entity's own
						// getters.
						String jsons = gsons.toJson(cbentity);
						AIS_1 cb = gsons.fromJson(jsons, AIS_1.class);
						cb.setMmsi(cbentity.getMMSI());
						cb.setShipname(cbentity.getBoatname());
						cb.setUtc(cbentity.getTime());
						cb.setIswork(cbentity.isIswork());
						Intent mapCb = new Intent(mContext, MapActivity.class);
						mapCb.putExtra("obj", cb);
						// After the map starts, mContext is cast to Activity to finish the current
						// screen, so this adapter needs an Activity context.
						mContext.startActivity(mapCb);
						((Activity) mContext).finish();
					} else {
						Toast.makeText(mContext, "无法定位", 1).show();
					}

				} else {
					Toast.makeText(mContext, "船舶图层已关闭,无法进行定位操作", 1000).show();
				}
			}
		});

		cbsearch_xq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// An empty MMSI blocks the detail screen, since the MMSI is the key passed to it.
				if (!cbentity.getMMSI().equals("")) {
					Intent cb_xx = new Intent(mContext, CbdetailsActivity.class);
					cb_xx.putExtra("mmsi", cbentity.getMMSI());
					cb_xx.putExtra("lon", cbentity.getLon());
					cb_xx.putExtra("lat", cbentity.getLat());
					cb_xx.putExtra("pagetype", 0);
					mContext.startActivity(cb_xx);
				} else {
					Toast.makeText(mContext, "船舶缺少mmsi无法查看船舶详情", 1000).show();
				}
			}
		});
	}
}
