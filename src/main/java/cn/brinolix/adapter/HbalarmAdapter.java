/*
 * Binds HbalarmEntity alarm records to rows. Each row shows a name with a level tag colored by
 * severity, a supervision badge, a SIM number, a reason, a time and a confirm-or-modify button.
 * The row at the base adapter's clickitem expands an action strip, whose locate button needs
 * coordinates and whose details button needs a non-empty hbid. Taps open the dialer,
 * HbalarmprocessActivity, HbdetailsActivity or MapActivity, each fed from the bound entity. The
 * map path first converts the entity to a Navigation through a Gson round trip.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.alarm.process.HbalarmprocessActivity;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.HbalarmEntity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.map.MapActivity;
import cn.brinolix.utils.HbImageUitity;
import cn.brinolix.utils.SharePrefrenceUtil;

import com.google.gson.Gson;

public class HbalarmAdapter extends CommonAdapter<HbalarmEntity> {

	public HbalarmAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.layout_hbalarm_item;
	}

	@Override
	protected void convert(ViewHolder holder, HbalarmEntity t, int position) {
		intView(t, position, holder);
	}
	
	public void intView(final HbalarmEntity hbentity, final int position, final ViewHolder holder){
		TextView hbalarm_hbm = holder.getView(R.id.hbalarm_hbm);
		TextView hbalarm_db = holder.getView(R.id.hbalarm_db);
		TextView hbalarm_sim = holder.getView(R.id.hbalarm_sim);
		TextView hbalarm_sj = holder.getView(R.id.hbalarm_sj);
		TextView hbalarm_yy = holder.getView(R.id.hbalarm_yy);
		TextView hbalarm_dw = holder.getView(R.id.hbalarm_dw);
		TextView hbalarm_xq = holder.getView(R.id.hbalarm_xq);
		TextView hbalarm_qr = holder.getView(R.id.hbalarm_qr);
		View lin_control_line = holder.getView(R.id.lin_control_line);
		LinearLayout lin_control_button = holder.getView(R.id.lin_control_button);

		final boolean booldw;
		// Coordinates count only when both lat and lon are nonzero, so a point with either value
		// at exactly 0 is treated as having no location.
		if(hbentity.getLat()!=0&&hbentity.getLon()!=0){
			booldw=true;
		}else{
			booldw=false;
		}

		if(clickitem==position){
			// The strip opens if there is a location, a confirmed alarm that the preference check
			// allows, or a navigation aid id. Otherwise it stays shut, and a toast appears each
			// time this row is bound while it is the clicked one.
			if(booldw||(hbentity.isIsconfirm()&&SharePrefrenceUtil.show(mContext, 1))||(!hbentity.getHbid().equals(""))){
				if (booldw) {
					hbalarm_dw.setVisibility(View.VISIBLE);
				} else
					hbalarm_dw.setVisibility(View.GONE);
				if (hbentity.getHbid().equals("")) {
					hbalarm_xq.setVisibility(View.GONE);
				} else
					hbalarm_xq.setVisibility(View.VISIBLE);
				lin_control_line.setVisibility(View.VISIBLE);
				lin_control_button.setVisibility(View.VISIBLE);
			}else{
				lin_control_line.setVisibility(View.GONE);
				lin_control_button.setVisibility(View.GONE);
				Toast.makeText(mContext, "暂无航标信息！", 0).show();
			}
		}else{
			lin_control_line.setVisibility(View.GONE);
			lin_control_button.setVisibility(View.GONE);
		}

		//---设置颜色-----------------------------------
		String hdm_bjjb=hbentity.getHbname()+"("+hbentity.getLevel()+")";
		// Only the trailing level in parentheses is colored. "(三级报警)" is 6 characters, so the span
		// runs from length-6 to the end; "(未确认)" is 5, hence length-5. Any other level stays
		// uncolored.
		SpannableStringBuilder style = new SpannableStringBuilder(hdm_bjjb);
		if(hbentity.getLevel().equals("三级报警"))
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#f8db15")), hdm_bjjb.length()-6, hdm_bjjb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
		else if(hbentity.getLevel().equals("二级报警"))
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#f09900")), hdm_bjjb.length()-6, hdm_bjjb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
		else if(hbentity.getLevel().equals("一级报警"))
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#da0000")), hdm_bjjb.length()-6, hdm_bjjb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
		else if(hbentity.getLevel().equals("未确认"))
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), hdm_bjjb.length()-5, hdm_bjjb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
		hbalarm_hbm.setText(style);
		//-------------------------------------------
		if (hbentity.getDbzt()==2) {
			hbalarm_db.setVisibility(View.VISIBLE);
			hbalarm_db.setText("已督办");
		} else {
			hbalarm_db.setVisibility(View.GONE);
		}
		hbalarm_sim.setText(hbentity.getSim());
		hbalarm_sim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ACTION_DIAL only fills the number into the dialer; the user still places the
				// call.
				Uri uri = Uri.parse("tel:" + hbentity.getSim());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				mContext.startActivity(intent);
			}
		});
		hbalarm_yy.setText(hbentity.getReason());
		hbalarm_sj.setText(hbentity.getTime());
		// The button is always visible, and its label depends on whether the alarm is already
		// confirmed. The same flag is passed on below as isConfirm.
		if (hbentity.isIsconfirm()) {
			hbalarm_qr.setVisibility(View.VISIBLE);
			hbalarm_qr.setText("修  改");
		} else {
			hbalarm_qr.setVisibility(View.VISIBLE);
			hbalarm_qr.setText("确  认");
		}

		hbalarm_qr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						HbalarmprocessActivity.class);
				intent.putExtra("navigaid", hbentity.getHbid());
				intent.putExtra("naviganame", hbentity.getHbname());
				intent.putExtra("navigalevel", hbentity.getLevel());
				intent.putExtra("alarmid", hbentity.getId());
				intent.putExtra("isConfirm", hbentity.isIsconfirm());
				mContext.startActivity(intent);

			}
		});
		hbalarm_xq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HbdetailsActivity.class);
				intent.putExtra("navigaid", hbentity.getHbid());
				mContext.startActivity(intent);
			}
		});

		hbalarm_dw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Serializing to JSON and back copies each field whose name matches into a new
				// Navigation; fields that Navigation lacks are dropped.
				Gson gson = new Gson();
				String json = gson.toJson(hbentity);
				Navigation na = gson.fromJson(json, Navigation.class);

				HbImageUitity.getImage(na);

				Intent intent = new Intent(mContext, MapActivity.class);
				intent.putExtra("hb_operate", "dw");
				intent.putExtra("obj", na);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Holds an alarm id with two positions. The constructor takes qrposition before position,
	 * unlike the order of the fields.
	 */
	public class Alarmqr {
		public String alarmid;
		public int position;
		public int qrposition;

		public Alarmqr(String alarmid, int qrposition, int position) {
			this.alarmid = alarmid;
			this.position = position;
			this.qrposition = qrposition;
		}
	}
}
