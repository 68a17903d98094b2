/*
 * Binds each water-gauge station search result to a list row and wires three row actions. convert
 * passes every row to intView, which fills name, refresh time and last water level, shows the
 * control bar only on the row at position clickitem, and attaches click listeners. Locate opens
 * MapActivity with a WaterStation, details opens SwdetailsActivity, and the instruction action
 * opens SwHistoryInstructeActivity. Locate also finishes mContext, so mContext must be an
 * Activity.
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
import cn.brinolix.details.SwdetailsActivity;
import cn.brinolix.entity.SearchlistswEntity;
import cn.brinolix.entity.WaterStation;
import cn.brinolix.instruction.SwHistoryInstructeActivity;
import cn.brinolix.map.MapActivity;
import cn.brinolix.utils.SharePrefrenceUtil;

import com.google.gson.Gson;

public class SwsearchAdapter extends CommonAdapter<SearchlistswEntity>{

	public SwsearchAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_swsearch_item;
	}

	@Override
	protected void convert(ViewHolder holder, SearchlistswEntity t,
			int position) {
		intView(holder, t, position);
	}
	public void intView(ViewHolder holder, final SearchlistswEntity swentity,final int position) {
		View lin_control_line = holder.getView(R.id.lin_control_line);
		LinearLayout lin_control_button = holder.getView(R.id.lin_control_button);
		TextView swsearch_name = holder.getView(R.id.swsearch_name);     //水尺站名称
		TextView swsearch_time= holder.getView(R.id.swsearch_time);      //水尺刷新
		TextView swsearch_scsw= holder.getView(R.id.swsearch_scsw);      //上次水位
		TextView swsearch_dw= holder.getView(R.id.swsearch_dw);          //定位
		TextView swsearch_zl= holder.getView(R.id.swsearch_zl);          //下发指令
		TextView swsearch_xq= holder.getView(R.id.swsearch_xq);          //详情
		boolean booldw = true;
		// A station counts as locatable only when both coordinates are nonzero; for example lat
		// 30.5 with lon 0 gives false, and the locate button is hidden in the expanded row.
		if(swentity.getLat()!=0&&swentity.getLon()!=0){
			booldw = true;
		}else{
			booldw = false;
		}
		// Visibility is set in both branches, so each bind leaves the control line and button bar
		// matching only this position against clickitem.
		if (clickitem==position) {
			lin_control_line.setVisibility(View.VISIBLE);
			lin_control_button.setVisibility(View.VISIBLE);
			if (booldw) {
				swsearch_dw.setVisibility(View.VISIBLE);
			}else{
				swsearch_dw.setVisibility(View.GONE);
			}
		}else{
			lin_control_line.setVisibility(View.GONE);
			lin_control_button.setVisibility(View.GONE);
		}
		swsearch_name.setText(swentity.getSwzname());           //水尺站名称
		swsearch_time.setText(swentity.getTime());              //水尺刷新
		swsearch_scsw.setText(swentity.getScsw());              //上次水位
		// Only type "0" stations show the instruction button; getType must be non-null here or
		// equals throws.
		if (swentity.getType().equals("0")) {
			swsearch_zl.setVisibility(View.VISIBLE);
		}else{
			swsearch_zl.setVisibility(View.GONE);
		}
		
		
		//定位
		swsearch_dw.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Locate works only while the water station layer flag from
				// SharePrefrenceUtil.getSw is on; otherwise a toast says the layer is closed.
				boolean boolSw = SharePrefrenceUtil.getSw(mContext);
				if (boolSw) {
					// Round-trips the entity through Gson JSON to copy fields whose names match
					// WaterStation, then sets coordinates, level, id, name, time, type and
					// terminal id explicitly.
					Gson gs = new Gson();
					String json = gs.toJson(swentity);
					WaterStation sw = gs.fromJson(json, WaterStation.class);
					sw.setJD(swentity.getLon());
					sw.setWD(swentity.getLat());
					sw.setSWSJ(swentity.getScsw());
					sw.setSWZID(swentity.getSwzid());
					sw.setSWZMC(swentity.getSwzname());
					sw.setFBSJ(swentity.getTime());
					sw.setType(swentity.getType());
					sw.setZdid(swentity.getZdid());
					Intent intent = new Intent(mContext,MapActivity.class);
					intent.putExtra("obj", sw);
					// finish removes the search screen from the back stack after MapActivity
					// starts; the cast throws if mContext is not an Activity.
					mContext.startActivity(intent);
					((Activity)mContext).finish();
				}else{
					Toast.makeText(mContext, "水位站图层已关闭,无法进行定位操作", 1000).show();
				}
			}
		});
		
		//详情
		swsearch_xq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,SwdetailsActivity.class);
				intent.putExtra("swzid", swentity.getSwzid());
				intent.putExtra("type", swentity.getType());
				intent.putExtra("zdid", swentity.getZdid());
				intent.putExtra("pagetype", 0);
				mContext.startActivity(intent);
			}
		});
		
		//下发指令
		swsearch_zl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// An empty terminal id means no terminal is bound, so a toast is shown instead of
				// opening the instruction history.
				if (!swentity.getZdid().equals("")) {
					Intent intent = new Intent(mContext,SwHistoryInstructeActivity.class);
					intent.putExtra("swzid", swentity.getSwzid());
					intent.putExtra("zdid", swentity.getZdid());
					mContext.startActivity(intent);
				}else{
					Toast.makeText(mContext, "暂未绑定终端", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
