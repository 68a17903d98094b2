package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.entity.ZdzlEvent;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener,SwipeRefreshLayout.OnRefreshListener {
	RelativeLayout rela_jtxx_dxx,rela_dtxx_dxx;
	LinearLayout jtxx_toolbar,dtxx_toolbar;
	LinearLayout jtxx_light1,jtxx_light2,jtxx_light3,dtxx_light1,dtxx_light2,dtxx_light3;
	/**zdzl列表**/
	List<ZdzlEvent> zdzl_list = new ArrayList<ZdzlEvent>();
	List<ZdzlEvent> zdzl_list_zdzlhistory = new ArrayList<ZdzlEvent>();
	TextView wzqc_submit_updata_qc,jtxx_appservicerror_text;
	
	boolean wzqc_isResult;//编辑器材返回结果
		private String jtxx_data,jtxx_hlyyjl,jtxx_zshb,jtxx_wtdw,jtxx_latY2000,jtxx_lonX2000,jtxx_afb,jtxx_fwjl,jtxx_fw,jtxx_hbtp,
		jtxx_zdlist,jtxx_hbdl,jtxx_hbbm,jtxx_hbsd,jtxx_hbxz,jtxx_cd,jtxx_bridge,jtxx_zxaqjl,jtxx_hbzl,jtxx_hbgldw,jtxx_latY54,
		jtxx_lonX54,jtxx_wymx,jtxx_pymx;
		private String jtxx_hbimages;
		private String jtxx_hbimagestime;
		private String jtxx_hbimagesname;
		
		private double jtxx_lonX84,jtxx_latY84;

		JSONArray jtxx_array=null;
	private Handler hbjtxxxqHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result;
			JSONObject json;
			switch (msg.what) {
			case 0:
				finishProgress();
				jtxx_toolbar.setVisibility(View.GONE);
				jtxx_appservicerror_text.setVisibility(View.VISIBLE);
				jtxx_appservicerror_text.setText(getResources().getString(R.string.appservice_no_data));
				break;
			case 1:
				finishProgress();
				result = (String) msg.obj;
				if (result != null) {
					try {
						json = new JSONObject(result);
						jtxx_data = json.getString("data");
							if (jtxx_data != null) {
								JSONObject json_data = new JSONObject(jtxx_data);
								jtxx_lonX84=json_data.getDouble("lonX84");
								jtxx_latY84=json_data.getDouble("latY84");
								jtxx_hbtp=json_data.getString("hbtp");
								try {
									jtxx_hbimages=json_data.getString("images");
								} catch (Exception e) {
									e.printStackTrace();
									jtxx_hbimages="[]";
								}
								try {
									jtxx_hbimagesname=json_data.getString("imagesname");
								} catch (Exception e) {
									e.printStackTrace();
									jtxx_hbimagesname="[]";
								}
								try {
									jtxx_hbimagestime=json_data.getString("imagestime");
								} catch (Exception e) {
									e.printStackTrace();
									jtxx_hbimagestime="[]";
								}
								
								jtxx_hbdl=json_data.getString("hbdl");
								jtxx_zdlist=json_data.getString("zdlist");
								jtxx_hbgldw=json_data.getString("hbgldw");
								jtxx_latY54=json_data.getString("latY54");
								jtxx_lonX54=json_data.getString("lonX54");
								try {
									jtxx_lonX2000=json_data.getString("lonX2000");
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									jtxx_latY2000=json_data.getString("latY2000");
								} catch (Exception e) {
									e.printStackTrace();
								}
							   jtxx_hbbm=json_data.getString("hbbm");
							   jtxx_hbsd=json_data.getString("hbsd");
							   jtxx_hbxz=json_data.getString("hbxz");
							   jtxx_cd=json_data.getString("cd");
							   jtxx_zxaqjl=json_data.getString("zxaqjl"); 
							   jtxx_afb=json_data.getString("afb");
							   jtxx_hbzl=json_data.getString("hbzl");
							   try {
								jtxx_hlyyjl=json_data.getString("hlyyjl");
							} catch (Exception e) {
								e.printStackTrace();
								jtxx_hlyyjl="无";
							}
							   try {
								jtxx_fw=json_data.getString("fw");
							} catch (Exception e) {
								e.printStackTrace();
								jtxx_fw="";
							}
							try {
								jtxx_fwjl=json_data.getString("fwjl");
							} catch (Exception e) {
								e.printStackTrace();
								jtxx_fwjl="";
							}
							jtxx_wtdw=json_data.getString("wtdw");
							jtxx_zshb=json_data.getString("zshb");
							jtxx_bridge=json_data.getString("bridge");
							jtxx_wymx=json_data.getInt("wymx")+"";
							jtxx_pymx=json_data.getInt("pymx")+"";
								if (!jtxx_zdlist.equals("[]")) {
									rela_jtxx_dxx.setVisibility(View.VISIBLE);
										try {
											jtxx_array = new JSONArray(jtxx_zdlist);
											if (jtxx_array.length() == 1) {
												jtxx_light1.setVisibility(View.VISIBLE);
												jtxx_light2.setVisibility(View.GONE);
												jtxx_light3.setVisibility(View.GONE);
											} else if (jtxx_array.length() == 2) {
												jtxx_light1.setVisibility(View.VISIBLE);
												jtxx_light2.setVisibility(View.VISIBLE);
												jtxx_light3.setVisibility(View.GONE);
											} else if (jtxx_array.length() == 3) {
												jtxx_light1.setVisibility(View.VISIBLE);
												jtxx_light2.setVisibility(View.VISIBLE);
												jtxx_light3.setVisibility(View.VISIBLE);
											}
										} catch (JSONException e) {
											e.printStackTrace();
											}
								} else {
									
									rela_jtxx_dxx.setVisibility(View.GONE);
								}
								setJtxxValue();
							}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				finishProgress();
				break;
			}
		}

	};
	TextView dtxx_appservicerror_text;
	private String dtxx_data,dtxx_hbsd,dtxx_hbtp,dtxx_zdlist,dtxx_hbgldw;
	private String dtxx_hbimages;
	private String dtxx_hbimagestime;
	private String dtxx_hbimagesname;
	JSONArray dtxx_array=null;
	JSONArray dtxx_array_hbbj=null;
	JSONArray dtxx_array_bjcl=null;
	View dtxx_view_top,dtxx_view_buttom;
	private Handler hbdtxxxqHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result;
			JSONObject json;
			switch (msg.what) {
			case 0:
				finishProgress();
				dtxx_toolbar.setVisibility(View.GONE);
				dtxx_appservicerror_text.setVisibility(View.GONE);
				break;
			case 1:
				finishProgress();
				result = (String) msg.obj;
				if (result != null) {
						try {
							json = new JSONObject(result);
							dtxx_data=json.getString("data");
								JSONObject json_data = new JSONObject(dtxx_data);
								dtxx_zdlist=json_data.getString("zdlist");
								dtxx_hbtp=json_data.getString("hbtp");
								try {
									dtxx_hbimages=json_data.getString("images");
								} catch (Exception e) {
									e.printStackTrace();
									dtxx_hbimages="[]";
								}
								try {
									dtxx_hbimagesname=json_data.getString("imagesname");
								} catch (Exception e) {
									e.printStackTrace();
									dtxx_hbimagesname="[]";
								}
								try {
									dtxx_hbimagestime=json_data.getString("imagestime");
								} catch (Exception e) {
									e.printStackTrace();
									dtxx_hbimagestime="[]";
								}
								dtxx_hbsd=json_data.getString("hbsd");
								dtxx_hbgldw=json_data.getString("hbgldw");
								if (!dtxx_zdlist.equals("[]")) {
									rela_dtxx_dxx.setVisibility(View.VISIBLE);
									dtxx_view_buttom.setVisibility(View.VISIBLE);
									dtxx_view_top.setVisibility(View.VISIBLE);
										try {
											dtxx_array = new JSONArray(dtxx_zdlist);
											if (dtxx_array.length() == 1) {
												dtxx_light1.setVisibility(View.VISIBLE);
												dtxx_light2.setVisibility(View.GONE);
												dtxx_light3.setVisibility(View.GONE);
											} else if (dtxx_array.length() == 2) {
												dtxx_light1.setVisibility(View.VISIBLE);
												dtxx_light2.setVisibility(View.VISIBLE);
												dtxx_light3.setVisibility(View.GONE);
											} else if (dtxx_array.length() == 3) {
												dtxx_light1.setVisibility(View.VISIBLE);
												dtxx_light2.setVisibility(View.VISIBLE);
												dtxx_light3.setVisibility(View.VISIBLE);
											}
										} catch (JSONException e) {e.printStackTrace();}
								} else {
									dtxx_toolbar.setVisibility(View.GONE);
									dtxx_appservicerror_text.setVisibility(View.GONE);
								}
								setdtxxValue();
						} catch (JSONException e) {e.printStackTrace();}
				}
				break;
			default:
				finishProgress();
				break;
			}
		}
	};


	/**终端指令发送结果**/
	boolean zdzl_isHbzlResult;
	boolean zdzl_refresh;
	private Handler wzqc_updataHbqcHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			String result;
			JSONObject json;
			switch (msg.what) {
			case 0:
				showToast("修改器材失败");
				finishProgress();
				break;
			case 1:
				finishProgress();
				result=(String)msg.obj;
				if (result!=null) {
					try {
						json = new JSONObject(result);
						  wzqc_isResult = json.getBoolean("success");
						  if (wzqc_isResult) {
							  showToast("已成功提交修改器材");
							  wzqc_submit_updata_qc.setVisibility(View.GONE);
							  changeMenu(3);
							  setEditTextTable(false);
						} else {
							showToast(json.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				finishProgress();
				break;
			}
		};
	};
	
	private Handler reportZdzlHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			String result;
			JSONObject json;
			switch (msg.what) {
			case 0:
				finishProgress();
				break;
			case 1:
				finishProgress();
				result=(String)msg.obj;
				if (result!=null) {
					try {
						json=new JSONObject(result);
						zdzl_isHbzlResult=json.getBoolean("flag");
							if (zdzl_isHbzlResult) {
								showToast("终端指令已成功发送");
								zdzl_refresh=true;
								zdzl_list.clear();
								zdzl_list_zdzlhistory.clear();
								getzdzl_historyInfo();
								
							}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				finishProgress();
				break;
			}
		};
	};
}
