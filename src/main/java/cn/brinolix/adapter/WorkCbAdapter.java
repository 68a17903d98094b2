/*
 * Binds each working-boat search result to a list row showing MMSI, boat name and refresh time.
 * The control bar with locate and details shows only on the row at position clickitem. Locate
 * copies the event into an AIS_1 and opens MapActivity, then finishes mContext, so mContext must
 * be an Activity. Details opens CbdetailsActivity by MMSI.
 */
package cn.brinolix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.details.CbdetailsActivity;
import cn.brinolix.entity.AIS_1;
import cn.brinolix.entity.WorkBoatEvent;
import cn.brinolix.map.MapActivity;
import cn.brinolix.utils.SharePrefrenceUtil;

public class WorkCbAdapter extends CommonAdapter<WorkBoatEvent>{

	public WorkCbAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_cbsearch_item;
	}

	@Override
	protected void convert(ViewHolder holder, WorkBoatEvent t, int position) {
		intView(holder, t, position);
	}
	/**
	 * Called for each row; visibility is set in both branches so the row matches only this
	 * position against clickitem.
	 */
	public void intView(ViewHolder holder, final WorkBoatEvent cbentity,final int position) {
		View lin_control_line = holder.getView(R.id.lin_control_line);
		TextView cbsearch_mmsi = holder.getView(R.id.cbsearch_mmsi);     //mmsi
		TextView cbsearch_name = holder.getView(R.id.cbsearch_name);     //船名
		TextView cbsearch_time= holder.getView(R.id.cbsearch_time);      //刷新时间
		TextView cbsearch_dw= holder.getView(R.id.cbsearch_dw);          //定位
		TextView cbsearch_xq= holder.getView(R.id.cbsearch_xq);          //详情
		LinearLayout lin_control_button = holder.getView(R.id.lin_control_button);
		if (clickitem==position) {
			lin_control_line.setVisibility(View.VISIBLE);
			lin_control_button.setVisibility(View.VISIBLE);
			// A -1 coordinate marks a boat without a position; INVISIBLE hides locate but keeps
			// its space in the button bar.
			if (cbentity.getLat()!=-1&&cbentity.getLon()!=-1) {
				cbsearch_dw.setVisibility(View.VISIBLE);
			}else{
				cbsearch_dw.setVisibility(View.INVISIBLE);
			}
		}else{
			lin_control_line.setVisibility(View.GONE);
			lin_control_button.setVisibility(View.GONE);
		}
		cbsearch_mmsi.setText(cbentity.getMMSI());           //mmsi
		cbsearch_name.setText(cbentity.getBoatname());       //船名
		cbsearch_time.setText(cbentity.getTime());           //刷新时间
		
		//定位
		cbsearch_dw.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Locate works only while the AIS map layer flag from SharePrefrenceUtil.getMAPAIS
				// is on; otherwise a toast says the boat layer is closed.
				boolean boolSw = SharePrefrenceUtil.getMAPAIS(mContext);
				if (boolSw) {
					// This check also rejects zero coordinates; for example lat 0 with lon 120
					// shows the locate button, but a click only shows a cannot-locate toast.
					if (cbentity.getLat()!=0&&cbentity.getLat()!=-1&&cbentity.getLon()!=0&&cbentity.getLon()!=-1) {
						// AIS_1 is filled field by field: MMSI, name, time, position, course and
						// work flag.
						AIS_1 cb = new AIS_1();
						cb.setMmsi(cbentity.getMMSI());
						cb.setShipname(cbentity.getBoatname());
						cb.setUtc(cbentity.getTime());
						cb.setLat(cbentity.getLat());
						cb.setLon(cbentity.getLon());
						cb.setCourse(cbentity.getCourse());
						cb.setIswork(cbentity.isIswork());
						Intent intent = new Intent(mContext,MapActivity.class);
						intent.putExtra("obj", cb);
						// The host activity finishes after MapActivity starts; the cast throws if
						// mContext is not an Activity.
						mContext.startActivity(intent);
						((Activity)mContext).finish();
					}else{
						Toast.makeText(mContext, "无法定位", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(mContext, "船舶图层已关闭,无法进行定位操作", 1000).show();
				}
			}
		});
		
		//详情
		cbsearch_xq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Details need an MMSI; getMMSI must be non-null, and an empty value shows a toast
				// instead.
				if (!cbentity.getMMSI().equals("")) {
					Intent intent = new Intent(mContext,CbdetailsActivity.class);
					intent.putExtra("mmsi", cbentity.getMMSI());
					intent.putExtra("lon", cbentity.getLon());
					intent.putExtra("lat", cbentity.getLat());
					// pagetype 0 is the same value the water station adapter passes to its details
					// screen.
					intent.putExtra("pagetype", 0);
					mContext.startActivity(intent);
				}else{
					Toast.makeText(mContext, "船舶缺少mmsi无法查看船舶详情", 1000).show();
				}
			}
		});
	}
}
