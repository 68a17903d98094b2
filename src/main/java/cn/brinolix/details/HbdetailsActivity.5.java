package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {
	  	 ImageView img_dtxx_dqkzqzt;
	private String dtxx_bjcl;
	private String dtxx_hbbj;
	JSONArray dtxx_array_hbbj = null;
	JSONArray dtxx_array_bjcl = null;
	int dtxx_color;
	boolean ishbbjqr;
	/**
	 * 设置航标详情内容
	 * @param dtxx
	 */
	private void setdtxx_LightValue(JSONObject dtxx){
		try {
			dtxx_zdxlh.setText("终端序列号："+dtxx.getString("zdxlh"));
			dtxx_gzzt.setText("工作状态："+dtxx.getString("worktype"));
			dtxx_zdgz.setText("终端故障："+dtxx.getString("zdgz"));
			dtxx_dwjd.setText("定位精度："+dtxx.getString("dwgd"));
			dtxx_gpstxgz.setText("GPS天线故障："+dtxx.getString("GPS_txgz"));
			dtxx_ssfs.setText("上数方式："+dtxx.getString("ssfs"));
			dtxx_zdsbsj.setText("终端上报时间："+dtxx.getString("zdsbsj"));
			dtxx_rksj.setText("入库时间："+dtxx.getString("rktime"));
			dtxx_dqzb.setText("当前坐标："+dtxx.getString("dqzbx")+"\t\t"+dtxx.getString("dqzby"));
			dtxx_yjdbcjl.setText("与基点偏差距离(m)："+dtxx.getString("yjdpcjl"));
			dtxx_hbd.setText("航标灯："+dtxx.getString("hbd"));  
			dtxx_dzjczt.setText("灯质检测状态："+dtxx.getString("dzjczt"));
			if (dtxx.getString("dqkzqzt").contains("正常")) {
				img_dtxx_dqkzqzt.setBackground(getResources().getDrawable(R.drawable.text_icon));
			}else {
				img_dtxx_dqkzqzt.setBackground(getResources().getDrawable(R.drawable.dtxx_dqkzq_icon));
			}
		   dtxx_dqkzqzt.setText("灯器控制器状态："+dtxx.getString("dqkzqzt"));
			dtxx_dqdz.setText("当前灯质："+dtxx.getString("hbdz"));
			dtxx_dcdy.setText("电池电压："+dtxx.getString("dcdy"));
			dtxx_gzdl.setText("工作电流："+dtxx.getString("gzdl"));
			dtxx_hbdtxzt.setText("航标灯通讯状态："+dtxx.getString("hbdtxzt"));
			dtxx_dqcddl.setText("当前充电电量(Ah)："+dtxx.getString("dqcddl"));
			dtxx_dqfddl.setText("当前放电电量(Ah)："+dtxx.getString("dqfddl"));
			dtxx_dqrgz.setText("当前日光值："+dtxx.getString("dqrgz"));
			dtxx_zdcddl.setText("终端充电电量(mA)："+dtxx.getString("zdcddl"));
			dtxx_hbbj=dtxx.getString("hbbj");
			if (!dtxx_hbbj.equals("[]")) {
				dtxx_array_hbbj=new JSONArray(dtxx_hbbj);
			}
			if (ishbbjqr) {
				if (!dtxx_hbbj.equals("[]")) {
					///如果权限是航标报警确认 有报警回来，没有报警设置为无权限无法点击
					dtxx_bjdj.setClickable(true);
					dtxx_bjdj.setEnabled(true);
				}else {
					///如果权限是航标报警确认 没有报警，设置为无权限无法点击
					dtxx_bjdj.setClickable(false);
					dtxx_bjdj.setEnabled(false); 
				}
			}else {
				///如果权限不是航标报警确认，设置为无权限无法点击
				dtxx_bjdj.setClickable(false);
				dtxx_bjdj.setEnabled(false); 
			}
			
			
			dtxx_bjcl=dtxx.getString("bjcl");
			if (!dtxx_bjcl.equals("[]")) {
				linear_dtxx_bjxx.setVisibility(View.VISIBLE);
				dtxx_array_bjcl=new JSONArray(dtxx_bjcl);
				dtxx_bjclValue(dtxx_array_bjcl);
				
			}else {
				linear_dtxx_bjxx.setVisibility(View.GONE);
				viewleft.setVisibility(View.VISIBLE);
				viewright.setVisibility(View.VISIBLE);
				viewleft1.setVisibility(View.GONE);
				viewright1.setVisibility(View.GONE);
				
			}
			//设置报警字体颜色  
			if (!dtxx_hbbj.equals("[]")) {
				try {
					for (int bj = 0; bj < dtxx_array_hbbj.length(); bj++) {
						JSONObject object=(JSONObject)dtxx_array_hbbj.get(bj);
						String bjdj=object.getString("yqrbjdj");
						String bjreason=object.getString("bjreason");
						
						if (bjdj.equals("1")) {
							dtxx_color=Color.rgb(255, 0, 0);
						}else if (bjdj.equals("2")) {
							dtxx_color=Color.rgb(249, 130, 35);
						}else if (bjdj.equals("3")) {
							dtxx_color=Color.rgb(241, 210, 98);
						}else {
							dtxx_color=Color.rgb(172, 168, 163);
						}
						String bjtype=object.getString("bjtype");
						bjtypeDrawTextViewColor(bjtype,dtxx_color,bjreason);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				dtxx_color=Color.rgb(51, 51, 51);
				bjtypeDrawTextViewColor("",dtxx_color,"");
			}
			final String dtxx_zdxlhStr=dtxx.getString("zdxlh");
			///终端序列号设置触发电话事件
			dtxx_zdxlh.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!dtxx_zdxlhStr.equals("")) {
						android.net.Uri uri = android.net.Uri.parse("tel:" + dtxx_zdxlhStr);
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					    startActivity(intent);
					}
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 报警项字体颜色设置
	 */
	private void bjtypeDrawTextViewColor(String type,int color,String resion){
		if (type.equals("超时报警")) {
			dtxx_zdsbsj.setTextColor(color);
		}else if (type.equals("位移报警")) {
			dtxx_yjdbcjl.setTextColor(color);
		}else if (type.equals("漂移报警")) {
			dtxx_dqzb.setTextColor(color);
			dtxx_yjdbcjl.setTextColor(color);
		}else if (type.equals("电压报警")) {
			dtxx_dcdy.setTextColor(color);
		}else if (type.equals("定位无效")) {
			dtxx_dwjd.setTextColor(color);
		}else if (type.equals("终端故障")) {
			dtxx_zdgz.setTextColor(color);
		}else if (type.equals("航标灯报警")||type.equals("灯通讯报警")) {
			if ("航标灯灯质检测异常".equals(resion)) {
			    dtxx_dzjczt.setTextColor(color);
			}else if ("航标灯灯质异常".equals(resion)) {
				dtxx_hbd.setTextColor(color);
			}else if ("航标灯灯质异常+航标灯灯质检测异常".equals(resion)) {
				dtxx_dqdz.setTextColor(color);
			}else if ("航标灯亮灭异常+航标灯灯质异常".equals(resion)) {
				dtxx_dqdz.setTextColor(color);
			}else if ("航标灯亮灭异常+航标灯灯质检测异常".equals(resion)) {
				dtxx_dzjczt.setTextColor(color);
			}else if ("终端与灯器数据不通-航标灯通讯状态异常".equals(resion)) {
				dtxx_hbdtxzt.setTextColor(color);
			}else if ("终端与灯器数据不通-航标灯通讯状态异常+灯器控制器状态检测异常".equals(resion)) {
				dtxx_dqkzqzt.setTextColor(color);
			}
		}
		
	}
	
	TextView dtxx_zdxlh;//终端序列号（可点击拨号）  
	TextView dtxx_gzzt;//工作状态
	TextView dtxx_zdgz;//终端故障  
	TextView dtxx_dwjd;//定位精度
	TextView dtxx_gpstxgz;//GPS天线故障   
	TextView dtxx_ssfs;//上数方式
	TextView dtxx_zdsbsj;//终端上报时间
	TextView dtxx_rksj;//入库时间
	TextView dtxx_dqzb;//当前坐标
	TextView dtxx_yjdbcjl;//与基点偏差距离
	TextView dtxx_hbd;//航标灯
	TextView dtxx_dzjczt;//灯质检测状态
	TextView dtxx_dqkzqzt;// 灯器控制器状态
	TextView dtxx_dqdz;//当前灯质
	TextView dtxx_dcdy;//电池电压
	TextView dtxx_gzdl;//工作电流
	TextView dtxx_hbdtxzt;//航标灯通讯状态
	TextView dtxx_dqcddl;//当前充电电量
	TextView dtxx_dqfddl;//当前放电电量 
	TextView dtxx_dqrgz;//当前日光值
	TextView dtxx_zdcddl;//终端充电电量
	TextView dtxx_bjlx1;//第一条报警
	TextView dtxx_bjsj1;
	TextView dtxx_bjdjsj1;
	TextView dtxx_bjdjr1;
 	TextView dtxx_bjlx2;//第二条报警
	TextView dtxx_bjsj2;
	TextView dtxx_bjdjsj2;
	TextView dtxx_bjdjr2;
	LinearLayout linear_dtxx_bjxx;//报警及处理信息 
	LinearLayout dtxx_bjxxContent2;
	View viewleft;
	View viewright;
	View viewleft1;
	View viewright1;
	TextView dtxx_bjdj;

	
	/**
	 * 设置报警处理
	 * @param bjcl
	 */
	private void dtxx_bjclValue(JSONArray bjcl){
		viewleft.setVisibility(View.GONE);
		viewright.setVisibility(View.GONE);
		viewleft1.setVisibility(View.VISIBLE);
		viewright1.setVisibility(View.VISIBLE);
		if (bjcl.length()==1) {
			dtxx_bjxxContent2.setVisibility(View.GONE);
			try {
				JSONObject temp=(JSONObject)bjcl.get(0);
				dtxx_bjlx1.setText("报警类型："+temp.getString("bjtype"));
				dtxx_bjsj1.setText("报警时间："+temp.getString("bjsj"));
				dtxx_bjdjsj1.setText("定级时间："+temp.getString("qrsj"));
				dtxx_bjdjr1.setText("定级人："+temp.getString("qrr"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (bjcl.length()==2) {
			dtxx_bjxxContent2.setVisibility(View.VISIBLE);
			try {
				JSONObject temp1=(JSONObject)bjcl.get(0);
				dtxx_bjlx1.setText("报警类型："+temp1.getString("bjtype"));
				dtxx_bjsj1.setText("报警时间："+temp1.getString("bjsj"));
				dtxx_bjdjsj1.setText("定级时间："+temp1.getString("qrsj"));
				dtxx_bjdjr1.setText("定级人："+temp1.getString("qrr"));
				
				JSONObject temp2=(JSONObject)bjcl.get(1);
				dtxx_bjlx2.setText("报警类型："+temp2.getString("bjtype"));
				dtxx_bjsj2.setText("报警时间："+temp2.getString("bjsj"));
				dtxx_bjdjsj2.setText("定级时间："+temp2.getString("qrsj"));
				dtxx_bjdjr2.setText("定级人："+temp2.getString("qrr"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	
	}
	
	
}
