package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * 航标详情
	 */
	LinearLayout dtxx_light1, dtxx_light2, dtxx_light3, dtxx_jbxxContent, dtxx_zdsbxxContent,
			dtxx_wzxxContent, dtxx_hbdyxztContent, dtxx_zddlxxContent, dtxx_bjxxContent, dtxx_bjxxContent2;
	TextView dtxx_text_jbxx, dtxx_text_zdsb, dtxx_text_wzxx, dtxx_text_hbdyxzt,
			dtxx_text_zddlxx, dtxx_text_bjxx;
	TextView dtxx_text_light1, dtxx_text_light2, dtxx_text_light3;
	View dtxx_view_buttom, dtxx_view_top, dtxx_view_light1, dtxx_view_light2, dtxx_view_light3;
	
	TextView jtxx_hb_qq, jtxx_hb_wymx, jtxx_hb_pymx, jtxx_hb_zshb,
			jtxx_hb_wtdw, jtxx_hb_bzwz_bw, jtxx_hb_bzwz_dj, jtxx_text_drop;
	TextView dtxx_hbgj, dtxx_dqzb, dtxx_yjdbcjl, dtxx_hbd,
			dtxx_dqdz, dtxx_dzjczt, dtxx_hbdtxzt, dtxx_dqcddl, dtxx_dqfddl,
			dtxx_dqrgz, dtxx_zdcddl, dtxx_bjdj, dtxx_bjlx1, dtxx_bjsj1,
			dtxx_bjdjsj1, dtxx_bjdjr1, dtxx_bjlx2, dtxx_bjsj2, dtxx_bjdjsj2,
			dtxx_bjdjr2, dtxx_dcdy, dtxx_dqkzqzt;
	TextView dtxx_zdgz, dtxx_rksj, dtxx_gzzt, dtxx_gpstxgz,
			dtxx_gzdl, dtxx_ssfs, dtxx_zdxlh, dtxx_dldy, dtxx_dwjd,
			dtxx_lsxx, dtxx_zdsbsj;
	TextView text_hb_classify, text_hb_sssd, text_hb_xz, text_hb_species,
			text_hb_type, text_hb_zxaqhxjl, text_hb_hlyyjl;
	TextView jtxx_hb_number, jtxx_hb_bzwz, jtxx_hb_cd, jtxx_hb_fw,
			jtxx_hb_disance;
	TextView text_hbd_imsi, text_hbd_imei, text_hbd_dydmx, text_hbd_dygmx,
			text_hbd_lxzq, text_hbd_bjzq, text_hbd_bjlmd, text_hbd_rgf,
			jtxx_hbd_dys, jtxx_hbd_dz, jtxx_hbd_zdxlh;
	TextView text_hb_gldw;//所属管理处
	
	private double jtxx_lonX84;
	private double jtxx_latY84;
	private String jtxx_lonX2000;
	private String jtxx_latY2000;

	private String jtxx_hbsd;
	private String jtxx_hbgldw;//所属管理单位
	private String jtxx_afb;
	private String jtxx_hbxz;
	private String jtxx_hbtp;
	private String jtxx_cd;
	private String jtxx_fw;
	private String jtxx_fwjl;
	private String jtxx_zxaqjl;//最小安全距离
	private String jtxx_hlyyjl;//海轮引用距离
	private String jtxx_zshb;//专设航标
	private String jtxx_wtdw;//委托单位
	private String jtxx_bridge;
	private String jtxx_wymx;//位移门限
	private String jtxx_pymx;//漂移门限
	private String jtxx_hbdl;//航标大类
	private String jtxx_hbzl;//航标种类
	private String jtxx_hbbm;//航标编码
	private String jtxx_hbimages;
	private String jtxx_hbimagesname;
	private String jtxx_hbimagestime;
	private String jtxx_zdlist;
	
	ImageView img_dtxx_dqkzqzt, img_dtxx_dqzb,
			img_dtxx_dqdz, img_dtxx_dcdy;
	ImageView ima_hb_tp;
	
	ArrayList<String> imgList, imgListname, imgListtime;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	JSONArray jtxx_array = null;

	private void setdtxxValue() {
		imageLoader.displayImage(dtxx_hbtp, ima_hb_tp,
				BaseApplication.options);
		if (!dtxx_hbimages.equals("[]")) {
			JSONArray dt_arrayImage;
			try {
				dt_arrayImage = new JSONArray(dtxx_hbimages);
				for (int i = 0; i < dt_arrayImage.length(); i++) {
					imgList.add(dt_arrayImage.get(i).toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!dtxx_hbimagesname.equals("[]")) {
			JSONArray dt_arrayImagename;
			try {
				dt_arrayImagename = new JSONArray(dtxx_hbimagesname);
				for (int j = 0; j < dt_arrayImagename.length(); j++) {
					imgListname.add(dt_arrayImagename.get(j).toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!dtxx_hbimagestime.equals("[]")) {
			JSONArray dt_arrayImagetime;
			try {
				dt_arrayImagetime = new JSONArray(dtxx_hbimagestime);
				for (int i = 0; i < dt_arrayImagetime.length(); i++) {
					imgListtime.add(dt_arrayImagetime.get(i).toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (text_hb_sssd.getText().toString().isEmpty()) {// 判断航标所属水道是否为空
			text_hb_sssd.setText("所属水道：" + dtxx_hbsd);
		}
		if (text_hb_gldw.getText().toString().isEmpty()) {// 判断航标所属管理处是否为空
			text_hb_gldw.setText("所属管理处：" + dtxx_hbgldw);
		}
		
		try {
			if (!dtxx_zdlist.equals("[]")) {
				setdtxx_LightValue((JSONObject) dtxx_array.get(0));
			} else {
				dtxx_toolbar.setVisibility(View.GONE);
				dtxx_appservicerror_text.setVisibility(View.GONE);
				dtxx_appservicerror_text.setText("暂无数据");
				showToast("暂无航标动态数据");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void init_dtxxView() {
		viewleft= findViewById(R.id.viewleft);
		viewright= findViewById(R.id.viewright);
		viewleft1= findViewById(R.id.viewleft1);
		viewright1= findViewById(R.id.viewright1);
		rela_dtxx_dxx=(RelativeLayout)findViewById(R.id.rela_dtxx_dxx);
		dtxx_view_buttom=findViewById(R.id.dtxx_view_buttom);
		dtxx_view_top=findViewById(R.id.dtxx_view_top);
		dtxx_light1=(LinearLayout) findViewById(R.id.dtxx_light1);
		dtxx_text_light1=(TextView) findViewById(R.id.dtxx_text_light1);
		dtxx_view_light1=findViewById(R.id.dtxx_view_light1);
		dtxx_light2=(LinearLayout) findViewById(R.id.dtxx_light2);
		dtxx_text_light2=(TextView)findViewById(R.id.dtxx_text_light2);
		dtxx_view_light2=findViewById(R.id.dtxx_view_light2);
		dtxx_light3=(LinearLayout)findViewById(R.id.dtxx_light3);
		dtxx_text_light3=(TextView)findViewById(R.id.dtxx_text_light3);
		dtxx_view_light3=findViewById(R.id.dtxx_view_light3);
		dtxx_light1.setOnClickListener(this);
		dtxx_light2.setOnClickListener(this);
		dtxx_light3.setOnClickListener(this);
		
		dtxx_text_jbxx = (TextView) findViewById(R.id.dtxx_text_jbxx);
		dtxx_text_jbxx.setOnClickListener(this);
		dtxx_jbxxContent = (LinearLayout) findViewById(R.id.dtxx_jbxxContent);
		dtxx_zdxlh = (TextView) findViewById(R.id.dtxx_zdxlh);
		dtxx_gzzt = (TextView) findViewById(R.id.dtxx_gzzt);
		
		dtxx_text_zdsb = (TextView) findViewById(R.id.dtxx_text_zdsb);
		dtxx_text_zdsb.setOnClickListener(this);
		dtxx_lsxx = (TextView) findViewById(R.id.dtxx_lsxx);
		dtxx_lsxx.setOnClickListener(this);
		dtxx_zdsbxxContent = (LinearLayout) findViewById(R.id.dtxx_zdsbxxContent);
		dtxx_zdgz = (TextView) findViewById(R.id.dtxx_zdgz);
		dtxx_dwjd = (TextView) findViewById(R.id.dtxx_dwjd);
		dtxx_gpstxgz = (TextView) findViewById(R.id.dtxx_gpstxgz);
		dtxx_ssfs = (TextView) findViewById(R.id.dtxx_ssfs);
		dtxx_zdsbsj = (TextView) findViewById(R.id.dtxx_zdsbsj);
		dtxx_rksj = (TextView) findViewById(R.id.dtxx_rksj);
		
		
		
		dtxx_hbgj = (TextView) findViewById(R.id.dtxx_hbgj);
		dtxx_hbgj.setOnClickListener(this);
		dtxx_text_wzxx = (TextView) findViewById(R.id.dtxx_text_wzxx);
		dtxx_text_wzxx.setOnClickListener(this);
		dtxx_wzxxContent = (LinearLayout) findViewById(R.id.dtxx_wzxxContent);
		dtxx_dqzb = (TextView) findViewById(R.id.dtxx_dqzb);
		dtxx_yjdbcjl = (TextView) findViewById(R.id.dtxx_yjdbcjl);
		dtxx_text_hbdyxzt = (TextView) findViewById(R.id.dtxx_text_hbdyxzt);
		dtxx_text_hbdyxzt.setOnClickListener(this);
		dtxx_hbdyxztContent = (LinearLayout) findViewById(R.id.dtxx_hbdyxztContent);
		dtxx_hbd = (TextView) findViewById(R.id.dtxx_hbd);
		dtxx_dzjczt = (TextView) findViewById(R.id.dtxx_dzjczt);
		img_dtxx_dqkzqzt = (ImageView) findViewById(R.id.img_dtxx_dqkzqzt);
		dtxx_dqkzqzt = (TextView) findViewById(R.id.dtxx_dqkzqzt);
		dtxx_dqdz = (TextView) findViewById(R.id.dtxx_dqdz);
		dtxx_dcdy = (TextView) findViewById(R.id.dtxx_dcdy);

		
		dtxx_gzdl = (TextView) findViewById(R.id.dtxx_gzdl);
		dtxx_hbdtxzt = (TextView) findViewById(R.id.dtxx_hbdtxzt);
		dtxx_dldy = (TextView) findViewById(R.id.dtxx_dldy);
		dtxx_dldy.setOnClickListener(this);
		dtxx_text_zddlxx = (TextView) findViewById(R.id.dtxx_text_zddlxx);
		dtxx_text_zddlxx.setOnClickListener(this);
		dtxx_zddlxxContent = (LinearLayout) findViewById(R.id.dtxx_zddlxxContent);
		dtxx_dqcddl = (TextView) findViewById(R.id.dtxx_dqcddl);
		dtxx_dqfddl = (TextView) findViewById(R.id.dtxx_dqfddl);
		dtxx_dqrgz = (TextView) findViewById(R.id.dtxx_dqrgz);
		dtxx_zdcddl = (TextView) findViewById(R.id.dtxx_zdcddl);
		linear_dtxx_bjxx = (LinearLayout) findViewById(R.id.linear_dtxx_bjxx);
		dtxx_text_bjxx = (TextView) findViewById(R.id.dtxx_text_bjxx);
		dtxx_bjxxContent = (LinearLayout) findViewById(R.id.dtxx_bjxxContent);
		dtxx_bjlx1 = (TextView) findViewById(R.id.dtxx_bjlx1);
		dtxx_bjsj1 = (TextView) findViewById(R.id.dtxx_bjsj1);
		dtxx_bjdjsj1 = (TextView) findViewById(R.id.dtxx_bjdjsj1);
		dtxx_bjdjr1 = (TextView) findViewById(R.id.dtxx_bjdjr1);
		dtxx_bjxxContent2 = (LinearLayout) findViewById(R.id.dtxx_bjxxContent2);
		dtxx_bjlx2 = (TextView) findViewById(R.id.dtxx_bjlx2);
		dtxx_bjsj2 = (TextView) findViewById(R.id.dtxx_bjsj2);
		dtxx_bjdjsj2 = (TextView) findViewById(R.id.dtxx_bjdjsj2);
		dtxx_bjdjr2 = (TextView) findViewById(R.id.dtxx_bjdjr2);
		dtxx_text_bjxx.setOnClickListener(this);
		dtxx_bjdj = (TextView) findViewById(R.id.dtxx_bjdj);
		dtxx_bjdj.setOnClickListener(this);

		// 图标
		img_dtxx_zdsbsj = (ImageView) findViewById(R.id.img_dtxx_zdsbsj);
		img_dtxx_dqzb = (ImageView) findViewById(R.id.img_dtxx_dqzb);
		img_dtxx_yjdbcjl = (ImageView) findViewById(R.id.img_dtxx_yjdbcjl);
		img_dtxx_gzdl = (ImageView) findViewById(R.id.img_dtxx_gzdl);
		img_dtxx_dcdy = (ImageView) findViewById(R.id.img_dtxx_dcdy);
		img_dtxx_dqdz = (ImageView) findViewById(R.id.img_dtxx_dqdz);
		img_dtxx_hbd = (ImageView) findViewById(R.id.img_dtxx_hbd);
		
	}
	
	private void setJtxxValue() {
		try {
			imageLoader.displayImage(jtxx_hbtp, ima_hb_tp,
					BaseApplication.options);
			if (!jtxx_hbimages.equals("[]")) {
				JSONArray arrayImage;
				arrayImage = new JSONArray(jtxx_hbimages);
				for (int i = 0; i < arrayImage.length(); i++) {
					imgList.add(arrayImage.get(i).toString());
				}
			}
			if (!jtxx_hbimagesname.equals("[]")) {
				JSONArray arrayImagename;
				
					arrayImagename = new JSONArray(jtxx_hbimagesname);
				
				for (int j = 0; j < arrayImagename.length(); j++) {
					imgListname.add(arrayImagename.get(j).toString());
				}
			}
			if (!jtxx_hbimagestime.equals("[]")) {
				JSONArray arrayImagetime;
				
					arrayImagetime = new JSONArray(jtxx_hbimagestime);
				
				for (int i = 0; i < arrayImagetime.length(); i++) {
					imgListtime.add(arrayImagetime.get(i).toString());
				}
			}
			
			jtxx_hb_number.setText("航标编码：" + jtxx_hbbm);
		
			text_hb_sssd.setText("所属水道：" + jtxx_hbsd);
			text_hb_gldw.setText("所属管理处：" + jtxx_hbgldw);//所属管理处
			text_hb_type.setText("岸/浮标：" + jtxx_afb);
			text_hb_xz.setText("航标形状：" + jtxx_hbxz);
			text_hb_classify.setText("航标大类：" + jtxx_hbdl);
			text_hb_species.setText("航标种类：" + jtxx_hbzl);

			jtxx_hb_bzwz.setText("标准位置：" + jtxx_lonX2000 + "\t\t"
					+ jtxx_latY2000);
			jtxx_hb_bzwz_bw.setText("大地坐标L:" + jtxx_latY84);
			jtxx_hb_bzwz_dj.setText("大地坐标B:" + jtxx_lonX84);

			jtxx_hb_cd.setText("测点：" + jtxx_cd);
			jtxx_hb_fw.setText("方位：" + jtxx_fw);
			jtxx_hb_disance.setText("距离：" + jtxx_fwjl);
			text_hb_zxaqhxjl.setText("最小安全航行距离：" + jtxx_zxaqjl);
			text_hb_hlyyjl.setText("海轮引用距离：" + jtxx_hlyyjl);
			jtxx_hb_zshb.setText("专设航标：" + jtxx_zshb);
			jtxx_hb_wtdw.setText("委托单位：" + jtxx_wtdw);
			jtxx_hb_qq.setText("桥区：" + jtxx_bridge);
			jtxx_hb_wymx.setText("位移门限：" + jtxx_wymx);
			jtxx_hb_pymx.setText("漂移门限：" + jtxx_pymx);
			jtxx_text_drop = (TextView) findViewById(R.id.jtxx_text_drop);
			if (!jtxx_zdlist.equals("[]")) {
				setJtxx_LightValue((JSONObject) jtxx_array.get(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setJtxx_LightValue(JSONObject json) {
		try {
			jtxx_hbd_dz.setText("灯质：" + json.getString("hbdg"));
			jtxx_hbd_dys.setText("灯颜色：" + json.getString("dys"));
			jtxx_hbd_zdxlh.setText("终端序列号：" + json.getString("zdxlh"));
			text_hbd_imei.setText("IMEI：" + json.getString("IMEI"));
			text_hbd_imsi.setText("IMSI：" + json.getString("IMSI"));
			text_hbd_dydmx.setText("电压低门限：" + json.getString("dydmx"));
			text_hbd_dygmx.setText("电压高门限：" + json.getString("dygmx"));
			text_hbd_lxzq.setText("轮询周期：" + json.getString("lxzq"));
			text_hbd_bjzq.setText("报警周期：" + json.getString("bjzq"));
			text_hbd_bjlmd.setText("报警灵敏度：" + json.getString("bjlmd"));
			text_hbd_rgf.setText("日光阀：" + json.getString("rgy"));
			final String jtxx_zdxlhStr = json.getString("zdxlh");
			jtxx_hbd_zdxlh.setOnClickListener(new View.OnClickListener() {// 拨打终端电话
						@Override
						public void onClick(View v) {
							if (!jtxx_zdxlhStr.equals("")) {
								Uri uri = Uri.parse("tel:" + jtxx_zdxlhStr);
								Intent intent = new Intent(
										Intent.ACTION_DIAL, uri);
								startActivity(intent);
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
