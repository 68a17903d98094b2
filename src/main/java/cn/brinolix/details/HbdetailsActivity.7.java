package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.alarm.process.HbalarmprocessActivity;
import cn.brinolix.chart.BatteryvoltageChartActivity;
import cn.brinolix.chart.HbtrackChartActivity;
import cn.brinolix.chart.HbzdsbHistoryActivity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.map.MapActivity;
import cn.brinolix.meet.GalleryActivity;
import cn.brinolix.meet.HbphotoActivity;
import cn.brinolix.utils.SharePrefrenceUtil;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		SwipeRefreshLayout.OnRefreshListener {
	ImageView img_drop;
	
	View viewleft,viewleft1;
	View viewright,viewright1;
	
	Navigation nav;
	
	private String dtxx_bjcl;
	private String dtxx_hbbj;
	boolean ishbbjqr;
	
	LinearLayout dtxx_jbxxContent;//基本信息
	LinearLayout dtxx_zdsbxxContent;//终端设备
	LinearLayout dtxx_wzxxContent;//位置信息
	LinearLayout dtxx_hbdyxztContent;
	LinearLayout dtxx_zddlxxContent;//终端电量信息
	LinearLayout dtxx_bjxxContent;//报警信息
	TextView dtxx_text_jbxx;
	TextView dtxx_text_zdsb;
	TextView dtxx_text_wzxx;
	TextView dtxx_text_hbdyxzt;
	TextView dtxx_text_zddlxx;
	TextView dtxx_text_bjxx;
	TextView dtxx_zdxlh;
	
	LinearLayout dtxx_light1;
	LinearLayout dtxx_light2;
	LinearLayout dtxx_light3;
	TextView dtxx_text_light1;
	TextView dtxx_text_light2;
	TextView dtxx_text_light3;
	View dtxx_view_light1;
	View dtxx_view_light2;
	View dtxx_view_light3;
	
	LinearLayout jtxx_light1;
	LinearLayout jtxx_light2;
	LinearLayout jtxx_light3;
	TextView jtxx_text_light1;
	TextView jtxx_text_light2;
	TextView jtxx_text_light3;
	View jtxx_view_light1;
	View jtxx_view_light2;
	View jtxx_view_light3;
	TextView jtxx_text_drop;
	LinearLayout linear_jtxx_topcontent;
	
	//图片地址、名称和时间
	ArrayList<String> imgList;
	ArrayList<String> imgListname;
	ArrayList<String> imgListtime;
	
	@Override
	public void onClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		
		case R.id.rela_jtxx:
			changeMenu(1);
			break;
			
		case R.id.rela_dtxx:
			changeMenu(2);
			break;
			
		case R.id.rela_wzqc:
			changeMenu(3);
			break;
			
		case R.id.rela_zdzl:
			changeMenu(4);
			break;
			
		case R.id.iv_back:
			if(pagetype==0){
				finish();
			}else{
				finish();
			}
			removeActivity();
			break;
			
		case R.id.jtxx_text_drop://基本信息
			count_jtxx++;
			if(count_jtxx%2==0){
				jtxx_text_drop.setText("收起");
				img_drop.setBackground(getResources().getDrawable(R.drawable.la_icon));
				linear_jtxx_topcontent.setVisibility(View.VISIBLE);
			}else if(count_jtxx%2==1){
				jtxx_text_drop.setText("展开");
				img_drop.setBackground(getResources().getDrawable(R.drawable.la_icon));
				linear_jtxx_topcontent.setVisibility(View.GONE);
			}
			break;
			
		case R.id.jtxx_light1:
			jtxx_light1.setBackgroundColor(Color.rgb(255, 255, 255));
			jtxx_text_light1.setTextColor(Color.rgb(0, 115, 172));
			jtxx_view_light1.setVisibility(View.VISIBLE);
			jtxx_light2.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light2.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light2.setVisibility(View.GONE);
			jtxx_light3.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light3.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light3.setVisibility(View.GONE);
			try {
				setJtxx_LightValue((JSONObject) jtxx_array.get(0));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.jtxx_light2:
			jtxx_light1.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light1.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light1.setVisibility(View.GONE);
			jtxx_light2.setBackgroundColor(Color.rgb(255, 255, 255));
			jtxx_text_light2.setTextColor(Color.rgb(0, 115, 172));
			jtxx_view_light2.setVisibility(View.VISIBLE);
			jtxx_light3.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light3.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light3.setVisibility(View.GONE);
			try {
				setJtxx_LightValue((JSONObject) jtxx_array.get(1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.jtxx_light3:
			jtxx_light1.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light1.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light1.setVisibility(View.GONE);
			jtxx_light2.setBackgroundColor(Color.rgb(248, 248, 247));
			jtxx_text_light2.setTextColor(Color.rgb(192, 187, 181));
			jtxx_view_light2.setVisibility(View.GONE);
			jtxx_light3.setBackgroundColor(Color.rgb(255, 255, 255));
			jtxx_text_light3.setTextColor(Color.rgb(0, 115, 172));
			jtxx_view_light3.setVisibility(View.VISIBLE);
			try {
				setJtxx_LightValue((JSONObject) jtxx_array.get(2));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.dtxx_light1:
			dtxx_light1.setBackgroundColor(Color.rgb(255, 255, 255));
			dtxx_text_light1.setTextColor(Color.rgb(0, 115, 172));
			dtxx_view_light1.setVisibility(View.VISIBLE);
			dtxx_light2.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light2.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light2.setVisibility(View.GONE);
			dtxx_light3.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light3.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light3.setVisibility(View.GONE);
			try {
				setdtxx_LightValue((JSONObject) dtxx_array.get(0));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.dtxx_light2:
			dtxx_light1.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light1.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light1.setVisibility(View.GONE);
			dtxx_light2.setBackgroundColor(Color.rgb(255, 255, 255));
			dtxx_text_light2.setTextColor(Color.rgb(0, 115, 172));
			dtxx_view_light2.setVisibility(View.VISIBLE);
			dtxx_light3.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light3.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light3.setVisibility(View.GONE);
			try {
				setdtxx_LightValue((JSONObject) dtxx_array.get(1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.dtxx_light3:
			dtxx_light1.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light1.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light1.setVisibility(View.GONE);
			dtxx_light2.setBackgroundColor(Color.rgb(248, 248, 247));
			dtxx_text_light2.setTextColor(Color.rgb(192, 187, 181));
			dtxx_view_light2.setVisibility(View.GONE);
			dtxx_light3.setBackgroundColor(Color.rgb(255, 255, 255));
			dtxx_text_light3.setTextColor(Color.rgb(0, 115, 172));
			dtxx_view_light3.setVisibility(View.VISIBLE);
			try {
				setdtxx_LightValue((JSONObject) dtxx_array.get(2));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.dtxx_text_jbxx://基本信息
			count_dtxx_jbxx++;
			if(count_dtxx_jbxx%2==0){
				dtxx_text_jbxx.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_jbxx);
				dtxx_jbxxContent.setVisibility(View.VISIBLE);
			}else if(count_dtxx_jbxx%2==1){
				dtxx_text_jbxx.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_jbxx);
				dtxx_jbxxContent.setVisibility(View.GONE);
			}
			break;
			
		case R.id.dtxx_text_zdsb://终端设备
			count_dtxx_zdsb++;
			if(count_dtxx_zdsb%2==0){
				dtxx_text_zdsb.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_zdsb);
				dtxx_zdsbxxContent.setVisibility(View.VISIBLE);
			}else if(count_dtxx_zdsb%2==1){
				dtxx_text_zdsb.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_zdsb);
				dtxx_zdsbxxContent.setVisibility(View.GONE);
			}
			break;
			
		case R.id.dtxx_text_wzxx://位置信息
			count_dtxx_wzxx++;
			if(count_dtxx_wzxx%2==0){
				dtxx_text_wzxx.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_wzxx);
				dtxx_wzxxContent.setVisibility(View.VISIBLE);
			}else if(count_dtxx_wzxx%2==1){
				dtxx_text_wzxx.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_wzxx);
				dtxx_wzxxContent.setVisibility(View.GONE);
			}
			break;
			
		case R.id.dtxx_text_hbdyxzt:
			count_dtxx_hbdyxzt++;
			if(count_dtxx_hbdyxzt%2==0){
				dtxx_text_hbdyxzt.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_hbdyxzt);
				dtxx_hbdyxztContent.setVisibility(View.VISIBLE);
			}else if(count_dtxx_hbdyxzt%2==1){
				dtxx_text_hbdyxzt.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_hbdyxzt);
				dtxx_hbdyxztContent.setVisibility(View.GONE);
			}
			break;
			
		case R.id.dtxx_text_zddlxx://终端电量信息
			count_dtxx_zddlxx++;
			if(count_dtxx_zddlxx%2==0){
				dtxx_text_zddlxx.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_zddlxx);
				dtxx_zddlxxContent.setVisibility(View.VISIBLE);
			}else if(count_dtxx_zddlxx%2==1){
				dtxx_text_zddlxx.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_zddlxx);
				dtxx_zddlxxContent.setVisibility(View.GONE);
			}
			break;
			
		case R.id.dtxx_text_bjxx://报警信息
			count_dtxx_bjxx++;
			if(count_dtxx_bjxx%2==0){
				dtxx_text_bjxx.setText("收起");
				settingTextViewDraw(R.drawable.la_icon, dtxx_text_bjxx);
				dtxx_bjxxContent.setVisibility(View.VISIBLE);
				
				viewleft.setVisibility(View.GONE);
				viewright.setVisibility(View.GONE);
				viewleft1.setVisibility(View.VISIBLE);
				viewright1.setVisibility(View.VISIBLE);
			}else if(count_dtxx_bjxx%2==1){
				dtxx_text_bjxx.setText("展开");
				settingTextViewDraw(R.drawable.zhan_icon, dtxx_text_bjxx);
				dtxx_bjxxContent.setVisibility(View.GONE);
				
				viewleft.setVisibility(View.VISIBLE);
				viewright.setVisibility(View.VISIBLE);
				viewleft1.setVisibility(View.GONE);
				viewright1.setVisibility(View.GONE);
			}
			break;
			
		case R.id.dtxx_bjdj://报警定级
			if(ishbbjqr){
				Intent intent_dj = new Intent(this, HbalarmprocessActivity.class);
				intent_dj.putExtra("navigaid", navigeid);
				intent_dj.putExtra("naviganame", naviganame);
				intent_dj.putExtra("navigalevel", "");
				if(!dtxx_hbbj.equals("[]")){
					String bjlxname="";
					String bjlxid="";
					for(int i=0;i<dtxx_array_hbbj.length();i++){
						try {
							JSONObject temp=(JSONObject) dtxx_array_hbbj.get(i);
							bjlxname+=temp.getString("bjtype")+",";
							bjlxid+=temp.getString("bjid")+",";
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					intent_dj.putExtra("alarmtype", bjlxname);
					intent_dj.putExtra("alarmid", bjlxid);
					if(!dtxx_bjcl.equals("[]")){
						intent_dj.putExtra("isConfirm", true);
					}else{
						intent_dj.putExtra("isConfirm", false);
					}
				}
				startActivity(intent_dj);
			}else{
				showToast("您没有报警定级权限");
			}
			break;
			
		case R.id.dtxx_hbgj://航标轨迹
			intent = new Intent();
			intent.setClass(mContext, HbtrackChartActivity.class);
			intent.putExtra("hbid", navigeid);
			intent.putExtra("zdnumber", "1");
			startActivity(intent);
			break;
			
		case R.id.dtxx_dldy://电量电压统计
			intent = new Intent();
			intent.setClass(mContext, BatteryvoltageChartActivity.class);
			intent.putExtra("hbid", navigeid);
			intent.putExtra("zdnumber", "1");
			startActivity(intent);
			break;
			
		case R.id.dtxx_lsxx://历史信息
			String zdxlhStr = dtxx_zdxlh.getText().toString();
			intent = new Intent();
			intent.setClass(mContext, HbzdsbHistoryActivity.class);
			intent.putExtra("hbid", navigeid);
			if(zdxlhStr.length()>6){
				intent.putExtra("zdxlh", zdxlhStr.substring(6));
			}else{
				intent.putExtra("zdxlh", "");
			}
			startActivity(intent);
			break;
			
		case R.id.wzqc_text_updata_qc:
			wzqc_showUpdataQcDialog();
			break;
			
		case R.id.wzqc_setwm:
			wzqc_countWm++;
			if(wzqc_countWm%2==0){
				wzqc_wmDeploy=0;
				wzqc_setwm.setText("+");
				wzqc_setwm.setTextColor(Color.RED);
				wzqc_rela_wm.setVisibility(View.GONE);
				wzqc_rela_wmsj.setVisibility(View.GONE);
			}else{
				wzqc_setwm.setText("—");
				wzqc_wmDeploy=1;
				wzqc_setwm.setTextColor(Color.GREEN);
				wzqc_rela_wm.setVisibility(View.VISIBLE);
				wzqc_rela_wmsj.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.wzqc_submit_updata_qc:
			String ttczStr = wzqc_edt_HbqcTtcz.getText().toString();
			String fjStr = wzqc_edt_HbqcFj.getText().toString();
			String fjbhStr = wzqc_edt_HbqcFjbh.getText().toString();
			String smStr = wzqc_edt_HbqcSm.getText().toString();
			String smnumStr = wzqc_edit_smnum.getText().toString();
			String smsjStr = wzqc_edt_HbSmsj.getText().toString();
			String smsjnumStr = wzqc_edit_smsjnum.getText().toString();
			String wmStr = wzqc_edt_HbqcWm.getText().toString();
			String wmnumStr = wzqc_edit_wmnum.getText().toString();
			String wmsjStr = wzqc_edt_HbqcWmsj.getText().toString();
			String wmsjnumStr = wzqc_edit_wmsjnum.getText().toString();
			String fjiaStr = wzqc_edt_HbqcFjia.getText().toString();
			
			String dcStr1 = wzqc_edt_HbqcQc1dc.getText().toString();
			String zdnumStr1 = wzqc_edt_HbZd1zdsl.getText().toString();
			String dcbh_d1_2aStr = wzqc_edit_d1_dcbh1_2a.getText().toString();
			String dcbh_d1_2bStr = wzqc_edit_d1_dcbh1_2b.getText().toString();
			String dcbh_d1_2cStr = wzqc_edit_d1_dcbh1_2c.getText().toString();
			String dcbh_d1_2dStr = wzqc_edit_d1_dcbh1_2d.getText().toString();
			String dcbh_d1_2eStr = wzqc_edit_d1_dcbh1_2e.getText().toString();
			String dcbh_d1_2fStr = wzqc_edit_d1_dcbh1_2f.getText().toString();
			String dchbStr1 = wzqc_edt_HbqcQc1dcbh.getText().toString();
			String hbdStr1 = wzqc_edt_HbqcQc1hbd.getText().toString();
			String dpxStr1 = wzqc_edt_HbqcQc1dpx.getText().toString();
			String dpxnumStr1 = wzqc_edt_HbqcQc1dpxs.getText().toString();
			String tynbnumStr1 = wzqc_edt_HbqcQc1tynb.getText().toString();
			
			String dcStr2 = wzqc_edt_HbqcQc2dc.getText().toString();
			String zdnumStr2 = wzqc_edt_HbqcQc2zdgs.getText().toString();
			String dcbh_d2_2aStr = wzqc_edit_d2_dcbh1_2a.getText().toString();
			String dcbh_d2_2bStr = wzqc_edit_d2_dcbh1_2b.getText().toString();
			String dcbh_d2_2cStr = wzqc_edit_d2_dcbh1_2c.getText().toString();
			String dcbh_d2_2dStr = wzqc_edit_d2_dcbh1_2d.getText().toString();
			String dcbh_d2_2eStr = wzqc_edit_d2_dcbh1_2e.getText().toString();
			String dcbh_d2_2fStr = wzqc_edit_d2_dcbh1_2f.getText().toString();
			String dchbStr2 = wzqc_edt_HbqcQc2dcbh.getText().toString();
			String hbdStr2 = wzqc_edt_HbqcQc2hbd.getText().toString();
			String dpxStr2 = wzqc_edt_HbqcQc2dpx.getText().toString();
			String dpxnumStr2 = wzqc_edt_HbqcQc2dpxs.getText().toString();
			String tynbnumStr2 = wzqc_edt_HbqcQc2tynb.getText().toString();
			
			String dcStr3 = wzqc_edt_HbqcQc3dc.getText().toString();
			String zdnumStr3 = wzqc_edt_HbqcZd3zdgs.getText().toString();
			String dcbh_d3_2aStr = wzqc_edit_d3_dcbh1_2a.getText().toString();
			String dcbh_d3_2bStr = wzqc_edit_d3_dcbh1_2b.getText().toString();
			String dcbh_d3_2cStr = wzqc_edit_d3_dcbh1_2c.getText().toString();
			String dcbh_d3_2dStr = wzqc_edit_d3_dcbh1_2d.getText().toString();
			String dcbh_d3_2eStr = wzqc_edit_d3_dcbh1_2e.getText().toString();
			String dcbh_d3_2fStr = wzqc_edit_d3_dcbh1_2f.getText().toString();
			String dchbStr3 = wzqc_edt_HbqcQc3dcbh.getText().toString();
			String hbdStr3 = wzqc_edt_HbqcQc3hbd.getText().toString();
			String dpxStr3 = wzqc_edt_HbqcQc3dpx.getText().toString();
			String dpxnumStr3 = wzqc_edt_HbqcQc3dpxs.getText().toString();
			String tynbnumStr3 = wzqc_edt_HbqcQc3tynb.getText().toString();
			
			if(wzqc_isbolHbtype==false){
				if(ttczStr.equals("请选择")){
					showToast("请选择塔铁材质");
					break;
				}
				switch (wzqc_dslsize) {
				case 1:
					if(dcStr1.isEmpty()){
						showToast("请选择电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light1(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1);
					break;
				case 2:
					if(dcStr1.isEmpty()){
						showToast("请选择灯一电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择灯一航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择灯一电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写灯一电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写灯一太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					if(dcStr2.isEmpty()){
						showToast("请选择灯二电池");
						break;
					}
					if(hbdStr2.isEmpty()){
						showToast("请选择灯二航标灯");
						break;
					}
					if(dpxStr2.isEmpty()){
						showToast("请选择灯二电瓶箱");
						break;
					}
					if(dpxnumStr2.isEmpty()){
						showToast("请填写灯二电瓶箱数量");
						break;
					}
					if(tynbnumStr2.isEmpty()){
						showToast("请填写灯二太阳能板数量");
						break;
					}
					if(!zdnumStr2.isEmpty()&&!zdnumStr2.equals("1")){
						showToast("输入的终端2数量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light2(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1,dcStr2,dctypeId2,zdnumStr2,dcbh_d2_2aStr,dcbh_d2_2bStr,dcbh_d2_2cStr,dcbh_d2_2dStr,dcbh_d2_2eStr,dcbh_d2_2fStr,dchbStr2,hbdtypeId2,dpxtypeId2,dpxnumStr2,tynbnumStr2);
					break;
				case 3:
					if(dcStr1.isEmpty()){
						showToast("请选择灯一电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择灯一航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择灯一电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写灯一电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写灯一太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					if(dcStr2.isEmpty()){
						showToast("请选择灯二电池");
						break;
					}
					if(hbdStr2.isEmpty()){
						showToast("请选择灯二航标灯");
						break;
					}
					if(dpxStr2.isEmpty()){
						showToast("请选择灯二电瓶箱");
						break;
					}
					if(dpxnumStr2.isEmpty()){
						showToast("请填写灯二电瓶箱数量");
						break;
					}
					if(tynbnumStr2.isEmpty()){
						showToast("请填写灯二太阳能板数量");
						break;
					}
					if(!zdnumStr2.isEmpty()&&!zdnumStr2.equals("1")){
						showToast("输入的终端2数量必须是1");
						break;
					}
					if(dcStr3.isEmpty()){
						showToast("请选择灯三电池");
						break;
					}
					if(hbdStr3.isEmpty()){
						showToast("请选择灯三航标灯");
						break;
					}
					if(dpxStr3.isEmpty()){
						showToast("请选择灯三电瓶箱");
						break;
					}
					if(dpxnumStr3.isEmpty()){
						showToast("请填写灯三电瓶箱数量");
						break;
					}
					if(tynbnumStr3.isEmpty()){
						showToast("请填写灯三太阳能板数量");
						break;
					}
					if(!zdnumStr3.isEmpty()&&!zdnumStr3.equals("1")){
						showToast("输入的终端3数量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light3(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1,dcStr2,dctypeId2,zdnumStr2,dcbh_d2_2aStr,dcbh_d2_2bStr,dcbh_d2_2cStr,dcbh_d2_2dStr,dcbh_d2_2eStr,dcbh_d2_2fStr,dchbStr2,hbdtypeId2,dpxtypeId2,dpxnumStr2,tynbnumStr2,dcStr3,dctypeId3,zdnumStr3,dcbh_d3_2aStr,dcbh_d3_2bStr,dcbh_d3_2cStr,dcbh_d3_2dStr,dcbh_d3_2eStr,dcbh_d3_2fStr,dchbStr3,hbdtypeId3,dpxtypeId3,dpxnumStr3,tynbnumStr3);
					break;
				default:
					wzqc_submitUpdataqcInform_nolight(fjtypeId, fjbhStr, smtypeId, smnumStr, smsjtypeId, smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId, wmsjnumStr, fjiatypeId);
					break;
				}
			}else{
				if(fjStr.isEmpty()){
					showToast("请选择浮具");
					break;
				}
				if(fjbhStr.isEmpty()){
					showToast("请填写浮具编号");
					break;
				}
				if(fjiaStr.isEmpty()){
					showToast("请选择浮架");
					break;
				}
				switch (wzqc_dslsize) {
				case 1:
					if(dcStr1.isEmpty()){
						showToast("请选择电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light1(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1);
					break;
				case 2:
					if(dcStr1.isEmpty()){
						showToast("请选择灯一电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择灯一航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择灯一电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写灯一电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写灯一太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					if(dcStr2.isEmpty()){
						showToast("请选择灯二电池");
						break;
					}
					if(hbdStr2.isEmpty()){
						showToast("请选择灯二航标灯");
						break;
					}
					if(dpxStr2.isEmpty()){
						showToast("请选择灯二电瓶箱");
						break;
					}
					if(dpxnumStr2.isEmpty()){
						showToast("请填写灯二电瓶箱数量");
						break;
					}
					if(tynbnumStr2.isEmpty()){
						showToast("请填写灯二太阳能板数量");
						break;
					}
					if(!zdnumStr2.isEmpty()&&!zdnumStr2.equals("1")){
						showToast("输入的终端2数量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light2(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1,dcStr2,dctypeId2,zdnumStr2,dcbh_d2_2aStr,dcbh_d2_2bStr,dcbh_d2_2cStr,dcbh_d2_2dStr,dcbh_d2_2eStr,dcbh_d2_2fStr,dchbStr2,hbdtypeId2,dpxtypeId2,dpxnumStr2,tynbnumStr2);
					break;
				case 3:
					if(dcStr1.isEmpty()){
						showToast("请选择灯一电池");
						break;
					}
					if(hbdStr1.isEmpty()){
						showToast("请选择灯一航标灯");
						break;
					}
					if(dpxStr1.isEmpty()){
						showToast("请选择灯一电瓶箱");
						break;
					}
					if(dpxnumStr1.isEmpty()){
						showToast("请填写灯一电瓶箱数量");
						break;
					}
					if(tynbnumStr1.isEmpty()){
						showToast("请填写灯一太阳能板数量");
						break;
					}
					if(!zdnumStr1.isEmpty()&&!zdnumStr1.equals("1")){
						showToast("输入的终端1数量必须是1");
						break;
					}
					if(dcStr2.isEmpty()){
						showToast("请选择灯二电池");
						break;
					}
					if(hbdStr2.isEmpty()){
						showToast("请选择灯二航标灯");
						break;
					}
					if(dpxStr2.isEmpty()){
						showToast("请选择灯二电瓶箱");
						break;
					}
					if(dpxnumStr2.isEmpty()){
						showToast("请填写灯二电瓶箱数量");
						break;
					}
					if(tynbnumStr2.isEmpty()){
						showToast("请填写灯二太阳能板数量");
						break;
					}
					if(!zdnumStr2.isEmpty()&&!zdnumStr2.equals("1")){
						showToast("输入的终端2数量必须是1");
						break;
					}
					if(dcStr3.isEmpty()){
						showToast("请选择灯三电池");
						break;
					}
					if(hbdStr3.isEmpty()){
						showToast("请选择灯三航标灯");
						break;
					}
					if(dpxStr3.isEmpty()){
						showToast("请选择灯三电瓶箱");
						break;
					}
					if(dpxnumStr3.isEmpty()){
						showToast("请填写灯三电瓶箱数量");
						break;
					}
					if(tynbnumStr3.isEmpty()){
						showToast("请填写灯三太阳能板数量");
						break;
					}
					if(!zdnumStr3.isEmpty()&&!zdnumStr3.equals("1")){
						showToast("输入的终端数3量必须是1");
						break;
					}
					wzqc_submitUpdataqcInform_light3(wzqc_dslsize+"",fjtypeId,fjbhStr,smtypeId,smnumStr,smsjtypeId,smsjnumStr,wmtypeId,wmnumStr,wmsjtypeId,wmsjnumStr,fjiatypeId,dcStr1,dctypeId1,zdnumStr1,dcbh_d1_2aStr,dcbh_d1_2bStr,dcbh_d1_2cStr,dcbh_d1_2dStr,dcbh_d1_2eStr,dcbh_d1_2fStr,dchbStr1,hbdtypeId1,dpxtypeId1,dpxnumStr1,tynbnumStr1,dcStr2,dctypeId2,zdnumStr2,dcbh_d2_2aStr,dcbh_d2_2bStr,dcbh_d2_2cStr,dcbh_d2_2dStr,dcbh_d2_2eStr,dcbh_d2_2fStr,dchbStr2,hbdtypeId2,dpxtypeId2,dpxnumStr2,tynbnumStr2,dcStr3,dctypeId3,zdnumStr3,dcbh_d3_2aStr,dcbh_d3_2bStr,dcbh_d3_2cStr,dcbh_d3_2dStr,dcbh_d3_2eStr,dcbh_d3_2fStr,dchbStr3,hbdtypeId3,dpxtypeId3,dpxnumStr3,tynbnumStr3);
					break;
				default:
					wzqc_submitUpdataqcInform_nolight(fjtypeId, fjbhStr, smtypeId, smnumStr, smsjtypeId, smsjnumStr, wmtypeId, wmnumStr, wmsjtypeId, wmsjnumStr, fjiatypeId);
					break;
				}
			}
			break;
			
		case R.id.zdzl_btn_ljss:
			if(!zdzl_zdzlStr.equals("")){
				zdzl_isRunsendzlBefore("立即上数");
			}else{
				showToast("该航标暂无绑定终端！无法发送指令");
			}
			break;
			
		case R.id.zdzl_btn_cq:
			if(!zdzl_zdzlStr.equals("")){
				zdzl_isRunsendzlBefore("重启");
			}else{
				showToast("该航标暂无绑定终端！无法发送指令");
			}
			break;
			
		case R.id.zdzl_btn_csh:
			if(!zdzl_zdzlStr.equals("")){
				zdzl_isRunsendzlBefore("初始化");
			}else{
				showToast("该航标暂无绑定终端！无法发送指令");
			}
			break;
		case R.id.lin_dw:
			boolean isOpen = SharePrefrenceUtil.getNavigation(this);
			if (isOpen) {
				Intent intent_dw = new Intent(this,MapActivity.class);
				intent_dw.putExtra("obj", nav);
				intent_dw.putExtra("hb_operate", "dw");
				startActivity(intent_dw);
				finish();
				removeActivity();
			} else {
				showToast("航标图层已关闭,无法进行定位操作");
			}
			break;
		case R.id.ima_hb_tp:
			if(imgList.size()>0){
				Intent imgIntent = new Intent(mContext,
						GalleryActivity.class);
				imgIntent.putStringArrayListExtra("images", imgList);
				imgIntent.putStringArrayListExtra("imagesname", imgListname);
				imgIntent.putStringArrayListExtra("imagestime", imgListtime);
				mContext.startActivity(imgIntent);
			}else{
				showToast("暂无图片");
			}
			break;
		case R.id.lin_pz:
			Intent intent_pz=new Intent(this,HbphotoActivity.class);
			intent_pz.putExtra("navigaid", navigeid);
			intent_pz.putExtra("hbname", naviganame);
			intent_pz.putExtra("naviga", nav);
			intent_pz.putExtra("zdzllist", zdzl_zdzlStr);
			intent_pz.putExtra("pagetype", 1);
			startActivity(intent_pz);
			finish();
			break;

		default:
			break;
		}
	}
	//设置浮具的弹框
	EditText wzqc_edt_HbqcTtcz;//编辑框塔铁材质
	EditText wzqc_edt_HbqcFj;	//编辑框浮具
	EditText wzqc_edt_HbqcFjbh;//编辑框浮具编号
	EditText wzqc_edt_HbqcSm;
	EditText wzqc_edt_HbSmsj;
	EditText wzqc_edt_HbqcWm;
	EditText wzqc_edt_HbqcWmsj;
	EditText wzqc_edt_HbqcFjia;	//编辑框浮架
	//setwm
	RelativeLayout wzqc_rela_wm;
	RelativeLayout wzqc_rela_wmsj;
	TextView wzqc_setwm;
	
	//灯器数量
	int wzqc_dslsize;
	boolean wzqc_isbolHbtype;
	
	//终端1
	EditText wzqc_edt_HbqcQc1dc;	//编辑框电池
	EditText wzqc_edt_HbZd1zdsl;	//编辑框终端1数量
	EditText wzqc_edit_d1_dcbh1_2a;	//编辑框电池编号
	EditText wzqc_edit_d1_dcbh1_2b;	//编辑框电池编号
	EditText wzqc_edit_d1_dcbh1_2c;	//编辑框电池编号
	EditText wzqc_edit_d1_dcbh1_2d;	//编辑框电池编号
	EditText wzqc_edit_d1_dcbh1_2e;	//编辑框电池编号
	EditText wzqc_edit_d1_dcbh1_2f;	//编辑框电池编号
	EditText wzqc_edt_HbqcQc1dcbh;	//编辑框电池编号
	EditText wzqc_edt_HbqcQc1hbd;	//编辑框航标灯
	EditText wzqc_edt_HbqcQc1dpx;	//编辑框电瓶箱
	EditText wzqc_edt_HbqcQc1dpxs;	//编辑框电瓶箱数量
	EditText wzqc_edt_HbqcQc1tynb;	//编辑框太阳能板
	//终端2
	EditText wzqc_edt_HbqcQc2dc;	//编辑框电池
	EditText wzqc_edt_HbqcQc2zdgs;	//编辑框终端2数量
	EditText wzqc_edit_d2_dcbh1_2a;	//编辑框电池编号
	EditText wzqc_edit_d2_dcbh1_2b;	//编辑框电池编号
	EditText wzqc_edit_d2_dcbh1_2c;	//编辑框电池编号
	EditText wzqc_edit_d2_dcbh1_2d;	//编辑框电池编号
	EditText wzqc_edit_d2_dcbh1_2e;	//编辑框电池编号
	EditText wzqc_edit_d2_dcbh1_2f;	//编辑框电池编号
	EditText wzqc_edt_HbqcQc2dcbh;	//编辑框电池编号
	EditText wzqc_edt_HbqcQc2hbd;	//编辑框航标灯
	EditText wzqc_edt_HbqcQc2dpx;	//编辑框电瓶箱
	EditText wzqc_edt_HbqcQc2dpxs;	//编辑框电瓶箱数量
	EditText wzqc_edt_HbqcQc2tynb;	//编辑框太阳能板
	//终端3
	EditText wzqc_edt_HbqcQc3dc;	//编辑框电池
	EditText wzqc_edt_HbqcZd3zdgs;	//编辑框终端3数量
	EditText wzqc_edit_d3_dcbh1_2a;	//编辑框电池编号
	EditText wzqc_edit_d3_dcbh1_2b;	//编辑框电池编号
	EditText wzqc_edit_d3_dcbh1_2c;	//编辑框电池编号
	EditText wzqc_edit_d3_dcbh1_2d;	//编辑框电池编号
	EditText wzqc_edit_d3_dcbh1_2e;	//编辑框电池编号
	EditText wzqc_edit_d3_dcbh1_2f;	//编辑框电池编号
	EditText wzqc_edt_HbqcQc3dcbh;	//编辑框电池编号
	EditText wzqc_edt_HbqcQc3hbd;	//编辑框航标灯
	EditText wzqc_edt_HbqcQc3dpx;	//编辑框电瓶箱
	EditText wzqc_edt_HbqcQc3dpxs;	//编辑框电瓶箱数量
	EditText wzqc_edt_HbqcQc3tynb;	//编辑框太阳能板
	//数量
	EditText wzqc_edit_smnum;		//数量
	EditText wzqc_edit_smsjnum;		//数量
	EditText wzqc_edit_wmnum;		//数量
	EditText wzqc_edit_wmsjnum;		//数量
	
	String zdzl_zdzlStr;
}
