package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.brinolix.BaseActivity;
import cn.brinolix.business.HbmoreQcEvent;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener ,View.OnTouchListener,
		SwipeRefreshLayout.OnRefreshListener{

	LinearLayout  wzqc_linear_d1_dcbh1,wzqc_linear_d1_dcbh2,wzqc_linear_d2_dcbh1,wzqc_linear_d2_dcbh2,wzqc_linear_d3_dcbh1,wzqc_linear_d3_dcbh2;
	EditText wzqc_edt_HbqcFjia,wzqc_edt_HbqcQc1dc,wzqc_edt_HbqcQc3dc,wzqc_edt_HbqcQc1dpx,wzqc_edt_HbqcQc1hbd,wzqc_edt_HbqcQc2dc,wzqc_edt_HbqcQc2dpx,wzqc_edt_HbqcQc2hbd,wzqc_edt_HbqcQc3dpx,wzqc_edt_HbqcQc3hbd;
	EditText wzqc_edit_d1_dcbh1_2a,wzqc_edit_d1_dcbh1_2b,wzqc_edit_d1_dcbh1_2c,wzqc_edit_d1_dcbh1_2d,wzqc_edit_d1_dcbh1_2e,wzqc_edit_d1_dcbh1_2f;
	EditText wzqc_edit_d2_dcbh1_2a,wzqc_edit_d2_dcbh1_2b,wzqc_edit_d2_dcbh1_2c,wzqc_edit_d2_dcbh1_2d,wzqc_edit_d2_dcbh1_2e,wzqc_edit_d2_dcbh1_2f;
	EditText wzqc_edit_d3_dcbh1_2a,wzqc_edit_d3_dcbh1_2b,wzqc_edit_d3_dcbh1_2c,wzqc_edit_d3_dcbh1_2d,wzqc_edit_d3_dcbh1_2e,wzqc_edit_d3_dcbh1_2f;


	String navigeid = "",naviganame="";
	private String[] dcarray;//电池类型
	private String[] dpxarray;//气瓶单瓶压力
	private String[] hbdarray;//航标灯类型
	
	private List<String> list_fjia_text = new ArrayList<String>();
	private List<String> list_fjia_value = new ArrayList<String>();
	private String fjiatypeId = "";
	private List<String> list_dc_value = new ArrayList<String>();
	private String dctypeId1 ="",dctypeId2="",dctypeId3="";
	private List<String> list_dpx_value = new ArrayList<String>();
	private String dpxtypeId1 ="",dpxtypeId2="",dpxtypeId3="";
	private List<String> list_hbd_value = new ArrayList<String>();
	private String hbdtypeId1 ="",hbdtypeId2="",hbdtypeId3="";
	
	
	private void getwzqc_Inform(){
		showProgress("加载数据中...");
		HbmoreQcEvent.getHbmoreQc(client, mContext, navigeid);
	}
	//展示电池编辑框
	public void wzqc_showHbdc_dialog(final int lightType){
		AlertDialog.Builder dcdialog = new AlertDialog.Builder(HbdetailsActivity.this);
		dcdialog.setItems(dcarray,new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if(lightType == 1){
								wzqc_edt_HbqcQc1dc.setText(dcarray[which]);
								if(dcarray[which].equals("免维电瓶")){
									wzqc_linear_d1_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d1_dcbh2.setVisibility(View.VISIBLE);
								}else{
									if(dcarray[which].equals("锂电池")){
										wzqc_linear_d1_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d1_dcbh2.setVisibility(View.GONE);
									}else{
										wzqc_linear_d1_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d1_dcbh2.setVisibility(View.GONE);
									}
								}
								
								dctypeId1 = list_dc_value.get(which);
							}else if(lightType == 2){
								if(dcarray[which].equals("免维电瓶")){
									wzqc_linear_d2_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d2_dcbh2.setVisibility(View.VISIBLE);
								}else{
									if(dcarray[which].equals("锂电池")){
										wzqc_linear_d2_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d2_dcbh2.setVisibility(View.GONE);
									}else{
										wzqc_linear_d2_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d2_dcbh2.setVisibility(View.GONE);
									}
								}
								wzqc_edt_HbqcQc2dc.setText(dcarray[which]);
								dctypeId2 = list_dc_value.get(which);
							}else if(lightType == 3){
								if(dcarray[which].equals("免维电瓶")){
									wzqc_linear_d3_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d3_dcbh2.setVisibility(View.VISIBLE);
								}else{
									if(dcarray[which].equals("锂电池")){
										wzqc_linear_d3_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d3_dcbh2.setVisibility(View.GONE);
									}else{
										wzqc_linear_d3_dcbh1.setVisibility(View.VISIBLE);
										wzqc_linear_d3_dcbh2.setVisibility(View.GONE);
									}
								}
								wzqc_edt_HbqcQc3dc.setText(dcarray[which]);
								dctypeId3 = list_dc_value.get(which);
							}
							
						}
					});
			dcdialog.create().show();
	}
	//设置灯类型
	public void wzqc_showHblight_dialog(final int lightType){
		AlertDialog.Builder dcdialog = new AlertDialog.Builder(HbdetailsActivity.this);
		dcdialog.setItems(hbdarray,new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if(lightType == 1){
								wzqc_edt_HbqcQc1hbd.setText(hbdarray[which]);
								
								hbdtypeId1 = list_hbd_value.get(which);
								
								//判断是否一体化
								if(hbdarray[which].equals("太阳能一体化航标灯")){
									wzqc_edt_HbqcQc1dc.setText("");
									dctypeId1 = "";
									wzqc_edt_HbqcQc1hbd.setText("");
									wzqc_edit_d1_dcbh1_2a.setText("");
									wzqc_edit_d1_dcbh1_2b.setText("");
									wzqc_edit_d1_dcbh1_2c.setText("");
									wzqc_edit_d1_dcbh1_2d.setText("");
									wzqc_edit_d1_dcbh1_2e.setText("");
									wzqc_edit_d1_dcbh1_2f.setText("");
									
									wzqc_linear_d1_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d1_dcbh2.setVisibility(View.GONE);
									
									wzqc_edt_HbqcQc1hbd.setText("太阳能一体化航标灯");
									hbdtypeId1 = list_hbd_value.get(which);
								}
							}else if(lightType == 2){
								wzqc_edt_HbqcQc2hbd.setText(hbdarray[which]);
								
								hbdtypeId2 = list_hbd_value.get(which);
								if(hbdarray[which].equals("太阳能一体化航标灯")){
									wzqc_edt_HbqcQc2dc.setText("");
									dctypeId2 = "";
									wzqc_edt_HbqcQc2hbd.setText("");
									
									wzqc_edit_d2_dcbh1_2a.setText("");
									wzqc_edit_d2_dcbh1_2b.setText("");
									wzqc_edit_d2_dcbh1_2c.setText("");
									wzqc_edit_d2_dcbh1_2d.setText("");
									wzqc_edit_d2_dcbh1_2e.setText("");
									wzqc_edit_d2_dcbh1_2f.setText("");
									
									wzqc_linear_d2_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d2_dcbh2.setVisibility(View.GONE);
									
									wzqc_edt_HbqcQc2hbd.setText("太阳能一体化航标灯");
									hbdtypeId2 = list_hbd_value.get(which);
									
								}
							}else if(lightType == 3){
								wzqc_edt_HbqcQc3hbd.setText(hbdarray[which]);
								
								hbdtypeId3 = list_hbd_value.get(which);
								if(hbdarray[which].equals("太阳能一体化航标灯")){
									wzqc_edt_HbqcQc3dc.setText("");
									dctypeId3 = "";
									wzqc_edt_HbqcQc3hbd.setText("");
									
									wzqc_edit_d3_dcbh1_2a.setText("");
									wzqc_edit_d3_dcbh1_2b.setText("");
									wzqc_edit_d3_dcbh1_2c.setText("");
									wzqc_edit_d3_dcbh1_2d.setText("");
									wzqc_edit_d3_dcbh1_2e.setText("");
									wzqc_edit_d3_dcbh1_2f.setText("");
									
									wzqc_linear_d3_dcbh1.setVisibility(View.GONE);
									wzqc_linear_d3_dcbh2.setVisibility(View.GONE);
									
									wzqc_edt_HbqcQc3hbd.setText("太阳能一体化航标灯");
									hbdtypeId3 = list_hbd_value.get(which);
								}
							}
						}
					});
			dcdialog.create().show();
	}
	
	//气瓶单瓶压力设置
	public void wzqc_showHb_dpx_dialog(final int lightType){
		AlertDialog.Builder dcdialog = new AlertDialog.Builder(HbdetailsActivity.this);
		dcdialog.setItems(dpxarray,new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if(lightType == 1){
								wzqc_edt_HbqcQc1dpx.setText(dpxarray[which]);
								dpxtypeId1 = list_dpx_value.get(which);
							}else if(lightType == 2){
								wzqc_edt_HbqcQc2dpx.setText(dpxarray[which]);
								dpxtypeId2 = list_dpx_value.get(which);
								
							}else if(lightType == 3){
								wzqc_edt_HbqcQc3dpx.setText(dpxarray[which]);
								dpxtypeId3 = list_dpx_value.get(which);
							}
						}
					});
			dcdialog.create().show();
	}
	
	//设置浮架可选值
	public void wzqc_fjiaSet(String fjuStr){
		list_fjia_text.clear();
		list_fjia_value.clear();
		if(fjuStr.equals("Φ1800浮鼓")){
			list_fjia_text.add("Φ1800浮鼓架");
			list_fjia_value.add("8a80808f4d6b8686014d6b9a69e2000a");
		}else if(fjuStr.equals("Φ2400浮鼓")){
			list_fjia_text.add("Φ2400浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3afe3b0004");
		}
		else if(fjuStr.equals("Φ3050浮鼓")){
			list_fjia_text.add("Φ3050浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3b3f090005");
		}
		else if(fjuStr.equals("Φ6000浮鼓")){
			list_fjia_text.add("Φ6000浮鼓架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3b8bbe0006");
		}else if(fjuStr.equals("十五米灯船")){//灯船只能选择灯船架
			list_fjia_text.add("灯船架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a39f7c30003");
		}else if(fjuStr.equals("十米单船")){
			list_fjia_text.add("罐形架");
			list_fjia_text.add("锥形架");
			list_fjia_text.add("杆形架");
			list_fjia_value.add("8a80808b4d7a2cda014d7a3955a30001");
			list_fjia_value.add("8a80808f4d6b8686014d6b999f030009");
			list_fjia_value.add("8a80808b4d7a2cda014d7a39a6260002");
		}
	}
	//设置浮架默认值
	private void wzqc_setfjiaValue(String fjvalue){
		if(fjvalue.equals("Φ1800浮鼓")){
			wzqc_edt_HbqcFjia.setText("Φ1800浮鼓架");
			fjiatypeId = "8a80808f4d6b8686014d6b9a69e2000a";
		}else if(fjvalue.equals("Φ2400浮鼓")){
			wzqc_edt_HbqcFjia.setText("Φ2400浮鼓架");
			fjiatypeId = "8a80808b4d7a2cda014d7a3afe3b0004";
		}
		else if(fjvalue.equals("Φ3050浮鼓")){
			wzqc_edt_HbqcFjia.setText("Φ3050浮鼓架");
			fjiatypeId = "8a80808b4d7a2cda014d7a3b3f090005";
		}
		else if(fjvalue.equals("Φ6000浮鼓")){
			wzqc_edt_HbqcFjia.setText("Φ6000浮鼓架");
			fjiatypeId = "8a80808b4d7a2cda014d7a3b8bbe0006";
		}else if(fjvalue.equals("十五米灯船")){//灯船只能选择灯船架
			wzqc_edt_HbqcFjia.setText("灯船架");
			fjiatypeId = "8a80808b4d7a2cda014d7a39f7c30003";
		}else if(fjvalue.equals("十米单船")){
			if(naviganame.contains("白浮")){
				wzqc_edt_HbqcFjia.setText("锥形架");
				fjiatypeId = "8a80808f4d6b8686014d6b999f030009";
			}else if(naviganame.contains("红浮") || naviganame.contains("黑浮")){
				wzqc_edt_HbqcFjia.setText("罐形架");
				fjiatypeId = "8a80808b4d7a2cda014d7a3955a30001";
			}else{
				wzqc_edt_HbqcFjia.setText("杆形架");
				fjiatypeId = "8a80808b4d7a2cda014d7a39a6260002";
			}
			
		}
	}
	
}
