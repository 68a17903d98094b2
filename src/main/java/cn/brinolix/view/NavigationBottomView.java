/*
 * Builds the map's bottom popup for a selected navigation mark. getPoint projects the mark's
 * longitude and latitude into the map's spatial reference. getBottomView inflates the layout, then
 * initView fills in the alarm info and parses the mark's terminal list JSON into zddata. It shows
 * one terminal at a time, moved by left and right arrows, and wires action buttons that open
 * HbdetailsActivity or HbphotoActivity with the mark and its comma-joined terminal ids. context,
 * activity, zddata and zdsl are shared by getBottomView and the click listeners, so getBottomView
 * must run before any click. Every action except the arrows and dialing shows a hint toast instead
 * while BaseApplication.isOpenleading is not 0.
 */
package cn.brinolix.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.constant.Constant;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.PointEntity;
import cn.brinolix.map.MapActivity;
import cn.brinolix.meet.HbphotoActivity;
import cn.brinolix.utils.SharePrefrenceUtil;

import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航标底部布局
 */
public class NavigationBottomView implements BottomView {
	
	public String start_mHour;
	public String end_mHour;
	public String end_mMinute;
	public String start_mMinute;
	
	/**
	 * Loaded in initView from the "szhd" preferences; its "code" entry controls whether the photo
	 * button is shown.
	 */
	public SharedPreferences spf;
	
	Context context;
	MapActivity activity;
	
	/**
	 * Filled by initView from the mark's terminal JSON. New entries are appended, not replaced.
	 */
	List<PointEntity> zddata = new ArrayList<PointEntity>();
	
	/**
	 * Index into zddata of the terminal on screen. The arrow listeners keep it between 0 and
	 * zddata.size()-1.
	 */
	public int zdsl = 0;//当前显示的终端序号
	@Override
	public int getId() {
		return R.id.navigationWindow;
	}

	@Override
	public Point getPoint(Object obj, MapView mapView) {
		// Stays null when obj is null, so the caller gets null instead of a point.
		Point wgspoint = null;
		if (obj != null) {
			final Navigation entity = (Navigation) obj;
			wgspoint = (Point) GeometryEngine.project(entity.getLon(),
					entity.getLat(), mapView.getSpatialReference());
		}
		return wgspoint;
	}

	@Override
	public View getBottomView(final Context context, Object obj,
			final MapActivity activity) {
		// Kept in fields because the click listeners created in initView use them later.
		this.context = context;
		this.activity = activity;
		View view = View.inflate(context, R.layout.map_navigation_pop, null);
		initView(view, obj, context);
		return view; 
	}

	private void initView(final View view, Object obj, final Context context) {
		// On a null or non-Navigation object the inflated layout is returned with its default
		// content and no listeners.
		if( obj == null || !(obj instanceof Navigation))
			return;
		spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		final Navigation navigation = (Navigation) obj;
		// Drops the last two characters when the id contains either two-character suffix. For
		// example "HB01终端" (6 chars) becomes substring(0, 4) = "HB01". This changes the Navigation
		// object that was passed in.
		if(navigation.getHbid().contains("终端") || navigation.getHbid().contains("连线")){
			navigation.setHbid(navigation.getHbid().substring(0, navigation.getHbid().length()-2));
		}
		final RelativeLayout rela_zdinfo = (RelativeLayout)view.findViewById(R.id.rela_zdinfo);
		final ImageView image_left = (ImageView)view.findViewById(R.id.img_main_buttom_left);
		final ImageView image_right = (ImageView)view.findViewById(R.id.img_main_buttom_right);
		
		TextView text_hbxz = (TextView)view.findViewById(R.id.text_hbxz);
		//报警类型图片显示
		ImageView img_bjlx = (ImageView)view.findViewById(R.id.img_bjlx);
		TextView text_bjlx_name = (TextView)view.findViewById(R.id.text_bjlx_name);
		TextView text_hb_dz = (TextView)view.findViewById(R.id.text_hb_dz);
		TextView text_hb_pyl = (TextView)view.findViewById(R.id.text_hb_pyl);
		TextView text_hb_dcdy = (TextView)view.findViewById(R.id.text_hb_dcdy);
		TextView text_tjsj = (TextView)view.findViewById(R.id.text_tjsj);
		final TextView text_hb_sim = (TextView)view.findViewById(R.id.text_hb_sim);
		//左右下角实现
		DrawableTextView text_hb_zl =  (DrawableTextView)view.findViewById(R.id.text_hb_zl);
		DrawableTextView text_hb_pz =  (DrawableTextView)view.findViewById(R.id.text_hb_pz);
		DrawableTextView text_hb_zy =  (DrawableTextView)view.findViewById(R.id.text_hb_zy);
		text_hb_zy.setVisibility(View.VISIBLE);
		DrawableTextView text_hb_dt =  (DrawableTextView)view.findViewById(R.id.text_hb_dt);
		DrawableTextView text_hb_jt =  (DrawableTextView)view.findViewById(R.id.text_hb_jt);
		DrawableTextView text_hb_qc =  (DrawableTextView)view.findViewById(R.id.text_hb_qc);
		
		// A stored code of 3 hides the photo button. A missing key falls back to 1, so the button
		// shows.
		if(spf.getInt("code", 1) ==3){//隐藏拍照功能
			text_hb_pz.setVisibility(View.GONE);
		}else{
			text_hb_pz.setVisibility(View.VISIBLE);
		}
		
		text_hbxz.setText(navigation.getHbname());
		//报警类型模块，左上角显示内容
		try {
			// An empty alarm type hides both the icon and its label. Otherwise the icon is chosen
			// by the first level text found, checked from level three down. If none matches, the
			// layout's default background stays. Any exception here is only printed, so the views
			// may be left partly set.
			if(!navigation.getBjlx().isEmpty()){
				
				text_bjlx_name.setText(navigation.getBjlx());
				
				if(navigation.getYqrbjdj().contains("三级报警")){
					img_bjlx.setBackgroundResource(R.drawable.alarm3);
				}else if(navigation.getYqrbjdj().contains("二级报警")){
					img_bjlx.setBackgroundResource(R.drawable.alarm2);
				}else if(navigation.getYqrbjdj().contains("一级报警")){
					img_bjlx.setBackgroundResource(R.drawable.alarm1);
				}else if(navigation.getYqrbjdj().contains("未确认")){
					img_bjlx.setBackgroundResource(R.drawable.alarm0);
				}
				
			}else{
					img_bjlx.setVisibility(View.GONE);
					text_bjlx_name.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		try {
			String zdlists = navigation.getZdlistStr();
			if (zdlists != null && !zdlists.equals("")) {
				JSONArray jsonarray;
				try {
					// Each array element must be an object with all seven keys. getString throws
					// on a missing key, and because the catch is outside the loop, parsing stops
					// at that element while earlier terminals stay in zddata.
					jsonarray = new JSONArray(zdlists);
					for (int z = 0; z < jsonarray.length(); z++) {
						JSONObject jsonobject = (JSONObject) jsonarray.get(z);
						PointEntity point = new PointEntity();
						point.setDxh(jsonobject.getString("dxh"));
						point.setZdsbsj(jsonobject.getString("zdsbsj"));
						point.setZdxlh(jsonobject.getString("zdxlh"));
						point.setDcdy(jsonobject.getString("dcdy"));
						point.setZdid(jsonobject.getString("zdid")); 
						point.setHbdg(jsonobject.getString("hbdg"));
						point.setYjdpcjl(jsonobject.getString("yjdpcjl"));
						zddata.add(point);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (zddata.size() > 0) {
					rela_zdinfo.setVisibility(View.VISIBLE);
					// With one terminal both arrows are hidden; with two or three only the right
					// arrow shows, since the first terminal is displayed. Other counts keep the
					// layout's own arrow visibility.
					if(zddata.size() == 1){
						image_left.setVisibility(View.GONE);
						image_right.setVisibility(View.GONE);
					}else if(zddata.size() == 2|| zddata.size() == 3){
						image_left.setVisibility(View.GONE);
						image_right.setVisibility(View.VISIBLE);
					}
					// Shows the terminal at zdsl, which is 0 on a fresh instance.
					text_hb_dz.setText(zddata.get(zdsl).getHbdg());
					text_tjsj.setText(zddata.get(zdsl).getZdsbsj());
					// The "米" unit is added only to a non-empty offset; an empty one leaves the
					// field's layout text.
					if(!zddata.get(zdsl).getYjdpcjl().equals("")){
						text_hb_pyl.setText(zddata.get(zdsl).getYjdpcjl() + "米");
					}
					
					text_hb_dcdy.setText(zddata.get(zdsl).getDcdy());
					text_hb_sim.setText(zddata.get(zdsl).getZdxlh());
				}else{
					rela_zdinfo.setVisibility(View.GONE);
				}
			} else {
				rela_zdinfo.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		text_hb_sim.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the label's current text, so it dials whichever terminal the arrows are
				// showing. An empty label does nothing.
				if(!text_hb_sim.getText().toString().equals("")){
					Uri uri=Uri.parse("tel:"+text_hb_sim.getText().toString());
					Intent it=new Intent(Intent.ACTION_DIAL, uri);
					context.startActivity(it);
				}				
			}
		});
//----------------------左下角实现
		//指令回传--查看详情
		text_hb_zl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Command lookup needs at least one bound terminal; otherwise a toast says the
				// mark has none.
				if( BaseApplication.isOpenleading == 0){
					if(zddata.size() > 0){
						String zdidStr = "";
						// Joins every terminal id with a trailing comma. For example ids 7 and 9
						// give "7,9,".
						for(int i=0;i< zddata.size();i++){
							zdidStr = zdidStr+zddata.get(i).getZdid()+",";
						}
						Intent intent = new Intent(context, HbdetailsActivity.class);
						intent.putExtra("navigaid", navigation.getHbid());//航标
						intent.putExtra("hbname", navigation.getHbname());
						intent.putExtra("zdzllist", zdidStr);//终端指令回传所需要终端
						intent.putExtra("objhb", navigation);//航标详情所需要下发指令数据
						// The detail-page buttons differ only in this value: 4 here, then 3, 2 and
						// 1 for the buttons below, all with pagetype 1.
						intent.putExtra("pagestate",4);//指令查询
						intent.putExtra("pagetype",1);//航标标识	
						context.startActivity(intent);
					}else{
						Toast.makeText(context, "该航标暂无绑定终端！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(context, Constant.zyHint, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//指令下发--拍照
		text_hb_pz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Unlike command lookup, this does not require terminals. With an empty zddata it
				// sends an empty id string.
				if( BaseApplication.isOpenleading == 0){
					String zdidStr = "";
					for(int i=0;i< zddata.size();i++){
						zdidStr = zdidStr+zddata.get(i).getZdid()+",";
					}
					Intent intent = new Intent(context, HbphotoActivity.class);
					
					intent.putExtra("navigaid", navigation.getHbid());//航标
					intent.putExtra("hbname", navigation.getHbname());
					intent.putExtra("naviga", navigation);//航标详情所需要下发指令数据
					intent.putExtra("zdzllist", zdidStr);//终端指令下发所需要终端
					intent.putExtra("pagetype",0);//航标标识		
					context.startActivity(intent);
				}else{
					Toast.makeText(context, Constant.zyHint, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//保存航标位置并打开底部对话框
		text_hb_zy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if( BaseApplication.isOpenleading == 0){
					// Needs a known position of the user first: a live GPS fix with non-zero
					// longitude and latitude, or else a saved last successful location. Only then
					// is the mark's position saved as the target and the activity asked to draw
					// its dialog.
					if (BaseApplication.gps_newLocation != null) {
						if (BaseApplication.gps_newLocation.getLongitude() != 0.0&& BaseApplication.gps_newLocation.getLatitude() != 0.0) {
							SharePrefrenceUtil.saveZldwLocationInfo(context, navigation.getLon(),navigation.getLat());
							activity.drawpbzlButtomHb_Dialog();
						} else {
							Toast.makeText(context,"尚未获取到位置,请重新定位我的位置", 1000).show();
						}
					} else {
						if (SharePrefrenceUtil.getSucesslocationLon(context) != 0.0&& SharePrefrenceUtil.getSucesslocationLat(context) != 0.0) {
							SharePrefrenceUtil.saveZldwLocationInfo(context, navigation.getLon(),navigation.getLat());
							activity.drawpbzlButtomHb_Dialog();
						} else {
							Toast.makeText(context,"尚未获取到位置,请重新定位我的位置", 1000).show();
						}
					}
				}else{
					Toast.makeText(context, Constant.zyHint, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
//----------------右下角
		//指令下发-----清除报警
		text_hb_qc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sends the same extras as the other detail buttons, with pagestate 3.
				if( BaseApplication.isOpenleading == 0){
					String zdidStr = "";
					for(int i=0;i< zddata.size();i++){
						zdidStr = zdidStr+ zddata.get(i).getZdid()+",";
					}
					Intent intent = new Intent(context, HbdetailsActivity.class);
					
					intent.putExtra("navigaid", navigation.getHbid());//航标
					intent.putExtra("hbname", navigation.getHbname());
					intent.putExtra("objhb", navigation);//航标详情所需要下发指令数据
					intent.putExtra("zdzllist", zdidStr);//终端指令下发所需要终端
					intent.putExtra("pagestate",3);
					intent.putExtra("pagetype",1);//航标		
					context.startActivity(intent);
				}else{
					Toast.makeText(context, Constant.zyHint, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//指令下发-----打灯
		text_hb_dt.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View arg0) {
				// Same extras as the other detail buttons, with pagestate 2.
				if( BaseApplication.isOpenleading == 0){
					String zdidStr = "";
					for(int i=0;i< zddata.size();i++){
						zdidStr = zdidStr+zddata.get(i).getZdid()+",";
					}
					Intent intent = new Intent(context, HbdetailsActivity.class);
					
					intent.putExtra("navigaid", navigation.getHbid());//航标
					intent.putExtra("hbname", navigation.getHbname());
					intent.putExtra("objhb", navigation);//航标详情所需要下发指令数据
					intent.putExtra("zdzllist", zdidStr);//终端指令下发所需要终端
					intent.putExtra("pagestate",2);
					intent.putExtra("pagetype",1);//航标		
					context.startActivity(intent);
				}else{
					Toast.makeText(context, Constant.zyHint, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//指令下发-----校灯
		text_hb_jt.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View arg0) {
				// Same extras as the other detail buttons, with pagestate 1.
				if( BaseApplication.isOpenleading == 0){
					String zdidStr = "";
					for(int i=0;i< zddata.size();i++){
						zdidStr = zdidStr+ zddata.get(i).getZdid()+",";
					}
					Intent intent = new Intent(context, HbdetailsActivity.class);
					
					intent.putExtra("navigaid", navigation.getHbid());//航标
					intent.putExtra("hbname", navigation.getHbname());		
					intent.putExtra("objhb", navigation);//航标详情所需要下发指令数据
					intent.putExtra("zdzllist", zdidStr);//终端指令下发所需要终端
					intent.putExtra("pagestate",1);
					intent.putExtra("pagetype",1);//航标		
					context.startActivity(intent);
				}else{
					Toast.makeText(context, Constant.zyHint, Toast.LENGTH_SHORT).show();
				}
			}
		});
//-----------//终端左右切换
		
		image_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps back one terminal and reveals the right arrow. Reaching index 0 clamps
				// there and hides the left arrow. For example with three terminals, going from 1
				// to 0 hides the left arrow.
				zdsl --;
				image_right.setVisibility(View.VISIBLE);
				if(zdsl < 1){
					zdsl =0;
					image_left.setVisibility(View.GONE);
				}
				text_hb_dz.setText( zddata.get(zdsl).getHbdg());
				text_tjsj.setText(zddata.get(zdsl).getZdsbsj());
				// Unlike the first fill in initView, this appends "米" even when the offset is
				// empty.
				text_hb_pyl.setText(zddata.get(zdsl).getYjdpcjl()+"米");
				text_hb_dcdy.setText(zddata.get(zdsl).getDcdy());
				text_hb_sim.setText(zddata.get(zdsl).getZdxlh());
				
			}
		});
		
		image_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps forward one terminal and reveals the left arrow. Reaching the last index
				// clamps there and hides the right arrow. For example with three terminals, going
				// from 1 to 2 hides the right arrow.
				zdsl ++;
				image_left.setVisibility(View.VISIBLE);
				if(zdsl >= (zddata.size()-1)){
					zdsl = (zddata.size()-1);
					image_right.setVisibility(View.GONE);
				}
				text_hb_dz.setText( zddata.get(zdsl).getHbdg());
				text_tjsj.setText(zddata.get(zdsl).getZdsbsj());
				text_hb_pyl.setText(zddata.get(zdsl).getYjdpcjl()+"米");
				text_hb_dcdy.setText(zddata.get(zdsl).getDcdy());
				text_hb_sim.setText(zddata.get(zdsl).getZdxlh());
			}
		});
	
	}

	/**
	 * No activity results are handled for this popup.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
