/*
 * Binds task rows for navigation marks, showing the type, claim, state, time and detail text. The
 * row at clickitem expands into a control bar. From that bar, locate opens MapActivity with a
 * Navigation copied from the task, and the detail button opens HbdetailsActivity by mark id.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.HbtaskEntity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.map.MapActivity;
import cn.brinolix.utils.HbImageUitity;

import com.google.gson.Gson;

public class HbtaskAdapter extends CommonAdapter<HbtaskEntity> {

	public HbtaskAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_hbtask_item;
	}

	@Override
	protected void convert(ViewHolder holder, HbtaskEntity t, int position) {
		intView(holder, t, position);
	}

	public void intView(ViewHolder holder, final HbtaskEntity hbentity,
			final int position) {
		TextView hbtask_dw = holder
				.getView(R.id.hbtask_dw);
		TextView hbtask_wc = holder
				.getView(R.id.hbtask_wc);
		TextView hbtask_rwlx = holder
				.getView(R.id.hbtask_rwlx);
		TextView hbtask_yq = holder
				.getView(R.id.hbtask_yq);
		TextView hbtask_rwzt = holder
				.getView(R.id.hbtask_rwzt);
		TextView hbtask_sj = holder
				.getView(R.id.hbtask_sj);
		TextView hbtask_rwxq = holder
				.getView(R.id.hbtask_rwxq);
		View lin_control_line=holder.getView(R.id.lin_control_line);
		LinearLayout lin_control_button=(LinearLayout) holder.getView(R.id.lin_control_button);
		// Locate is offered only when latitude and longitude are both nonzero, so a task at 0,0
		// hides the button even when its row is expanded.
		boolean booldw;
		// 定位
		if(hbentity.getLat()!=0&&hbentity.getLon()!=0){
			booldw=true;
		}else{
			booldw=false;
		}
		// Every row that is not selected collapses here, because views are recycled and an
		// expanded bar would otherwise reappear on another task.
		if(clickitem==position){
			lin_control_line.setVisibility(View.VISIBLE);
			lin_control_button.setVisibility(View.VISIBLE);
			if (booldw) {
				hbtask_dw.setVisibility(View.VISIBLE);
			} else {
				hbtask_dw.setVisibility(View.GONE);
			}
		}else{
			lin_control_line.setVisibility(View.GONE);
			lin_control_button.setVisibility(View.GONE);
		}
		
		hbtask_rwlx.setText(hbentity.getTasktype());
		hbtask_yq.setText(hbentity.getClaim());
		hbtask_rwzt.setText(hbentity.getState());
		hbtask_sj.setText(hbentity.getTime());
		hbtask_rwxq.setText(hbentity.getDetail());
		hbtask_dw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigation na;
				Gson gson = new Gson();
				String json = gson.toJson(hbentity);
				na = gson.fromJson(json, Navigation.class);
				HbImageUitity.getImage(na);
				// The name is replaced with the claim text, so the map shows the task's claim
				// rather than any name the copy carried.
				na.setHbname(hbentity.getClaim());
				Intent intent = new Intent(mContext, MapActivity.class);
				intent.putExtra("hb_operate", "dw");
				intent.putExtra("obj", na);
				// The host activity is left running here, unlike the search list, which finishes
				// itself after opening the map.
				mContext.startActivity(intent);
			}
		});
		hbtask_wc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		hbtask_rwxq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Only the mark id is passed, without the Navigation object or the terminal ids
				 // that the search list's detail action sends.
				 Intent intent=new Intent(mContext,HbdetailsActivity.class);
				 intent.putExtra("navigaid",hbentity.getHbid());
				 mContext.startActivity(intent);				
			}
		});
	}
}
