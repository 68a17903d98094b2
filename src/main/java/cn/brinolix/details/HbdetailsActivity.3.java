package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.adapter.HbZdhistoryAdapter;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.ZdzlEvent;
import cn.brinolix.utils.Utility;

import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener {

	TextView tv_title;
	ImageView iv_back;

	// 航标图片
	ImageView ima_hb_tp;

	// 航标名称，所属管理处，所属水道
	TextView text_hb_name, text_hb_gldw, text_hb_sssd;

	// 静态详细
	RelativeLayout rela_jtxx;
	TextView text_jtxx;
	View view_jtxx;

	// 动态详细
	RelativeLayout rela_dtxx;
	TextView text_dtxx;
	View view_dtxx;

	// 位置清查
	RelativeLayout rela_wzqc;
	TextView text_wzqc;
	View view_wzqc;

	// 终端指令
	RelativeLayout rela_zdzl;
	TextView text_zdzl;
	View view_zdzl;

	// 静态菜单工具
	LinearLayout jtxx_toolbar;
	TextView jtxx_appservicerror_text;

	// 动态菜单工具
	LinearLayout dtxx_toolbar;
	TextView dtxx_appservicerror_text;

	// 位置清查菜单工具
	LinearLayout wzqc_toolbar;
	TextView wzqc_appservicerror_text;

	// 终端指令
	LinearLayout zdzl_toolbar;

	LinearLayout lin_dw, lin_pz;

	SwipeRefreshLayout mSwipeLayout;

	/**
	 * 静态详细信息
	 */
	// 静态详细上部分

	// 内容布局
	LinearLayout linear_jtxx_topcontent;

	TextView jtxx_hb_number;// 航标编号
	TextView text_hb_type;// 航标类型
	TextView text_hb_xz;// 航标性质
	TextView text_hb_classify;// 航标分类
	TextView text_hb_species;// 航标种类
	TextView jtxx_hb_bzwz;// 标准位置
	CheckBox jtxx_hb_ck_change;// 标准位置切换选择
	TextView jtxx_hb_bzwz_bw;// 标准位置
	TextView jtxx_hb_bzwz_dj;// 标准位置
	TextView jtxx_hb_cd;// 长度
	TextView jtxx_hb_fw;
	TextView jtxx_hb_disance;// 距离

	TextView text_hb_zxaqhxjl, text_hb_hlyyjl, jtxx_hb_zshb, jtxx_hb_wtdw,// 最小安全航行距离
			jtxx_hb_qq,
			jtxx_hb_wymx, jtxx_hb_pymx;

	ImageView img_drop;

	TextView jtxx_text_drop;

	// 静态详细下部分
	RelativeLayout rela_jtxx_dxx;

	// 航标灯
	LinearLayout jtxx_light1, jtxx_light2, jtxx_light3;

	TextView jtxx_text_light1, jtxx_text_light2, jtxx_text_light3;

	View jtxx_view_light1, jtxx_view_light2, jtxx_view_light3;

	// 注册信息
	TextView jtxx_hbd_dz,// 地址
			jtxx_hbd_dys,// 电源
			jtxx_hbd_zdxlh, // 终端型号
			text_hbd_imei,// IMEI
			text_hbd_imsi,// IMSI
			text_hbd_dydmx,
			text_hbd_dygmx,
			text_hbd_lxzq,
			text_hbd_bjzq,// 报警周期
			text_hbd_bjlmd,
			text_hbd_rgf;

	// 标准坐标
	private String jtxx_lonX54,jtxx_latY54;
	private String jtxx_lonX2000,jtxx_latY2000;

	HbZdhistoryAdapter zdzl_zdhistoryAdapter;
	ListView zdzl_listview;

	boolean ishbqcxg, ishbqcgh, ishbzdljss, ishbzdcsh, ishbzdcq, ishbbjqr;

	Navigation nav;
	String navigeid = "", naviganame = "";
	int pagestate = 0;
	int pagetype = 0;
	String zdzl_zdzlStr;
	String[] zdzl_zdidArr;

	private String zdzl_hbzlData, zdzl_hbtp, zdzl_hbsd, zdzl_hbgldw;

	ImageLoader imageLoader = ImageLoader.getInstance();

	ArrayList<String> imgList;
	ArrayList<String> imgListname;
	ArrayList<String> imgListtime;
	private String zdzl_images, zdzl_imagesname, zdzl_imagestime;

	List<ZdzlEvent> zdzl_list = new ArrayList<ZdzlEvent>();
	List<ZdzlEvent> zdzl_list_zdzlhistory = new ArrayList<ZdzlEvent>();

	// 1: 解析指令历史结果；2: 显示图片、所属信息与指令历史列表
	private Handler hbzlhistoryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finishProgress();
				break;
			case 1: {
				mSwipeLayout.setRefreshing(false);
				finishProgress();
				String result = (String) msg.obj;
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						zdzl_hbzlData = json.getString("data");
						zdzl_hbtp = json.getString("hbtp");
						zdzl_hbsd = json.getString("hbsd");
						zdzl_hbgldw = json.getString("hbgldw");
						try {
							zdzl_images = json.getString("images");
						} catch (Exception e) {
							e.printStackTrace();
							zdzl_images = "[]";
						}
						try {
							zdzl_imagesname = json.getString("imagesname");
						} catch (Exception e) {
							e.printStackTrace();
							zdzl_imagesname = "[]";
						}
						try {
							zdzl_imagestime = json.getString("imagestime");
						} catch (Exception e) {
							e.printStackTrace();
							zdzl_imagestime = "[]";
						}
						if (!zdzl_hbzlData.equals("[]")) {
							JSONArray array = new JSONArray(zdzl_hbzlData);
							for (int i = 0; i < array.length(); i++) {
								JSONObject temp = (JSONObject) array.get(i);
								ZdzlEvent zdzl = new ZdzlEvent();
								try {
									zdzl.setName(temp.getString("name"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setName("");
								}
								try {
									zdzl.setSim(temp.getString("sim"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setSim("");
								}
								try {
									zdzl.setZlType(temp.getString("zlType"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setZlType("");
								}
								try {
									zdzl.setStatus(temp.getString("status"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setStatus("超时");
								}
								try {
									zdzl.setFsr(temp.getString("fsr"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setFsr("");
								}
								try {
									zdzl.setFssj(temp.getString("fssj"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setFssj("");
								}
								try {
									zdzl.setZlnr(temp.getString("zlnr"));
								} catch (Exception e) {
									e.printStackTrace();
									zdzl.setZlnr("");
								}
								zdzl_list.add(zdzl);
							}
							HbdetailsActivity.this.hbzlhistoryHandler.obtainMessage(2, zdzl_list).sendToTarget();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 2:
				imageLoader.displayImage(zdzl_hbtp, ima_hb_tp, BaseApplication.options);
				if (!zdzl_images.equals("[]")) {
					try {
						JSONArray zl_arrayImage = new JSONArray(zdzl_images);
						for (int i = 0; i < zl_arrayImage.length(); i++) {
							imgList.add(zl_arrayImage.get(i).toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (!zdzl_imagesname.equals("[]")) {
					try {
						JSONArray zl_arrayImagename = new JSONArray(zdzl_imagesname);
						for (int j = 0; j < zl_arrayImagename.length(); j++) {
							imgListname.add(zl_arrayImagename.get(j).toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (!zdzl_imagestime.equals("[]")) {
					try {
						JSONArray zl_arrayImagetime = new JSONArray(zdzl_imagestime);
						for (int i = 0; i < zl_arrayImagetime.length(); i++) {
							imgListtime.add(zl_arrayImagetime.get(i).toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (text_hb_sssd.getText().toString().isEmpty()) {
					text_hb_sssd.setText("所属水道：" + zdzl_hbsd);
				}
				if (text_hb_gldw.getText().toString().isEmpty()) {
					text_hb_gldw.setText("所属管理处：" + zdzl_hbgldw);
				}
				try {
					zdzl_list = (List<ZdzlEvent>) msg.obj;
					if (zdzl_list != null && zdzl_list.size() > 0) {
						zdzl_list_zdzlhistory.addAll(zdzl_list);
					}
					zdzl_zdhistoryAdapter.setData(zdzl_list_zdzlhistory);
					zdzl_zdhistoryAdapter.notifyDataSetChanged();
					Utility.setListViewHeightBasedOnChildren(zdzl_listview);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				finishProgress();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hbinform_activity);

		BaseApplication.isHbbjCount = 0;

		try {
			navigeid = getIntent().getStringExtra("navigaid");
			naviganame = getIntent().getStringExtra("hbname");
			pagestate = getIntent().getIntExtra("pagestate", 0);
			pagetype = getIntent().getIntExtra("pagetype", 0);
			nav = (Navigation) getIntent().getSerializableExtra("objhb");

			zdzl_zdzlStr = getIntent().getStringExtra("zdzllist");// 逗号分隔的终端zdid
			if (zdzl_zdzlStr != null && !zdzl_zdzlStr.equals(""))
				zdzl_zdidArr = zdzl_zdzlStr.split(",");

			ishbqcxg = spf.getBoolean("hbqcxg", false);
			ishbqcgh = spf.getBoolean("hbqcgh", false);
			ishbzdljss = spf.getBoolean("hbzdljss", false);
			ishbzdcsh = spf.getBoolean("hbzdcsh", false);
			ishbzdcq = spf.getBoolean("hbzdcq", false);
			ishbbjqr = spf.getBoolean("hbbjqr", false);

			imgList = new ArrayList<String>();
			imgListname = new ArrayList<String>();
			imgListtime = new ArrayList<String>();

			initUI();
			changeMenu(pagestate);

			addActivity();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUI() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title.setText("航标详情");
		iv_back.setOnClickListener(this);

		ima_hb_tp = (ImageView) findViewById(R.id.ima_hb_tp);
		text_hb_name = (TextView) findViewById(R.id.text_hb_name);
		text_hb_gldw = (TextView) findViewById(R.id.text_hb_gldw);
		text_hb_sssd = (TextView) findViewById(R.id.text_hb_sssd);

		text_hb_name.setText(naviganame);

		ima_hb_tp.setOnClickListener(this);

		rela_jtxx = (RelativeLayout) findViewById(R.id.rela_jtxx);
		text_jtxx = (TextView) findViewById(R.id.text_jtxx);
		view_jtxx = findViewById(R.id.view_jtxx);
		rela_jtxx.setOnClickListener(this);

		rela_dtxx = (RelativeLayout) findViewById(R.id.rela_dtxx);
		text_dtxx = (TextView) findViewById(R.id.text_dtxx);
		view_dtxx = findViewById(R.id.view_dtxx);
		rela_dtxx.setOnClickListener(this);

		rela_wzqc = (RelativeLayout) findViewById(R.id.rela_wzqc);
		text_wzqc = (TextView) findViewById(R.id.text_wzqc);
		view_wzqc = findViewById(R.id.view_wzqc);
		rela_wzqc.setOnClickListener(this);

		rela_zdzl = (RelativeLayout) findViewById(R.id.rela_zdzl);
		text_zdzl = (TextView) findViewById(R.id.text_zdzl);
		view_zdzl = findViewById(R.id.view_zdzl);
		rela_zdzl.setOnClickListener(this);

		jtxx_toolbar = (LinearLayout) findViewById(R.id.jtxx_toolbar);
		jtxx_appservicerror_text = (TextView) findViewById(R.id.jtxx_appservicerror_text);

		dtxx_toolbar = (LinearLayout) findViewById(R.id.dtxx_toolbar);
		dtxx_appservicerror_text = (TextView) findViewById(R.id.dtxx_appservicerror_text);

		wzqc_toolbar = (LinearLayout) findViewById(R.id.wzqc_toolbar);
		wzqc_appservicerror_text = (TextView) findViewById(R.id.wzqc_appservicerror_text);

		zdzl_toolbar = (LinearLayout) findViewById(R.id.zdzl_toolbar);

		lin_dw = (LinearLayout) findViewById(R.id.lin_dw);
		lin_pz = (LinearLayout) findViewById(R.id.lin_pz);
		lin_dw.setOnClickListener(this);
		lin_pz.setOnClickListener(this);

		// 下拉刷新
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.zdzl_swipe_ly);
		mSwipeLayout.setColorScheme(android.R.color.holo_green_dark,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setClickable(false);
		init_jtxxView();
		init_dtxxView();
		init_wzqcView();
		init_zdzlView();

	}

	/**
	 * 航标静态详细信息
	 */
	private void init_jtxxView() {

		linear_jtxx_topcontent = (LinearLayout) findViewById(R.id.linear_jtxx_topcontent);

		jtxx_hb_number = (TextView) findViewById(R.id.jtxx_hb_number);
		text_hb_type = (TextView) findViewById(R.id.text_hb_type);
		text_hb_xz = (TextView) findViewById(R.id.text_hb_xz);
		text_hb_classify = (TextView) findViewById(R.id.text_hb_classify);
		text_hb_species = (TextView) findViewById(R.id.text_hb_species);
		jtxx_hb_bzwz = (TextView) findViewById(R.id.jtxx_hb_bzwz);
		jtxx_hb_ck_change = (CheckBox) findViewById(R.id.jtxx_hb_ck_change);
		// 选中显示2000坐标，未选中显示54坐标
		jtxx_hb_ck_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					jtxx_hb_bzwz.setText("标准位置："+jtxx_lonX2000+"\t\t"+jtxx_latY2000);
				}else{
					jtxx_hb_bzwz.setText("标准位置："+jtxx_lonX54+"\t\t"+jtxx_latY54);
				}
				
			}
		});
		jtxx_hb_bzwz_bw = (TextView) findViewById(R.id.jtxx_hb_bzwz_bw);
		jtxx_hb_bzwz_dj = (TextView) findViewById(R.id.jtxx_hb_bzwz_dj);

		// 长度

		jtxx_hb_cd = (TextView) findViewById(R.id.jtxx_hb_cd);
		jtxx_hb_fw = (TextView) findViewById(R.id.jtxx_hb_fw);
		jtxx_hb_disance = (TextView) findViewById(R.id.jtxx_hb_disance);

		text_hb_zxaqhxjl = (TextView) findViewById(R.id.text_hb_zxaqhxjl);
		text_hb_hlyyjl = (TextView) findViewById(R.id.text_hb_hlyyjl);
		jtxx_hb_zshb = (TextView) findViewById(R.id.jtxx_hb_zshb);
		jtxx_hb_wtdw = (TextView) findViewById(R.id.jtxx_hb_wtdw);
		jtxx_hb_qq = (TextView) findViewById(R.id.jtxx_hb_qq);
		jtxx_hb_wymx = (TextView) findViewById(R.id.jtxx_hb_wymx);
		jtxx_hb_pymx = (TextView) findViewById(R.id.jtxx_hb_pymx);

		img_drop = (ImageView) findViewById(R.id.img_drop);

		jtxx_text_drop = (TextView) findViewById(R.id.jtxx_text_drop);
		jtxx_text_drop.setOnClickListener(this);

		rela_jtxx_dxx = (RelativeLayout) findViewById(R.id.rela_jtxx_dxx);

		jtxx_light1 = (LinearLayout) findViewById(R.id.jtxx_light1);
		jtxx_text_light1 = (TextView) findViewById(R.id.jtxx_text_light1);
		jtxx_view_light1 = findViewById(R.id.jtxx_view_light1);
		jtxx_light2 = (LinearLayout) findViewById(R.id.jtxx_light2);
		jtxx_text_light2 = (TextView) findViewById(R.id.jtxx_text_light2);
		jtxx_view_light2 = findViewById(R.id.jtxx_view_light2);
		jtxx_light3 = (LinearLayout) findViewById(R.id.jtxx_light3);
		jtxx_text_light3 = (TextView) findViewById(R.id.jtxx_text_light3);
		jtxx_view_light3 = findViewById(R.id.jtxx_view_light3);

		// 航标注册信息

		jtxx_hbd_dz = (TextView) findViewById(R.id.jtxx_hbd_dz);
		jtxx_hbd_dys = (TextView) findViewById(R.id.jtxx_hbd_dys);
		jtxx_hbd_zdxlh = (TextView) findViewById(R.id.jtxx_hbd_zdxlh);
		text_hbd_imei = (TextView) findViewById(R.id.text_hbd_imei);
		text_hbd_imsi = (TextView) findViewById(R.id.text_hbd_imsi);

		text_hbd_dydmx = (TextView) findViewById(R.id.text_hbd_dydmx);
		text_hbd_dygmx = (TextView) findViewById(R.id.text_hbd_dygmx);

		text_hbd_lxzq = (TextView) findViewById(R.id.text_hbd_lxzq);
		text_hbd_bjzq = (TextView) findViewById(R.id.text_hbd_bjzq);
		text_hbd_bjlmd = (TextView) findViewById(R.id.text_hbd_bjlmd);
		text_hbd_rgf = (TextView) findViewById(R.id.text_hbd_rgf);

		jtxx_light1.setOnClickListener(this);
		jtxx_light2.setOnClickListener(this);
		jtxx_light3.setOnClickListener(this);

	}

}
