package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.business.HbUploadEvent;
import cn.brinolix.business.HbmoreQcEvent;
import cn.brinolix.entity.HbqclistEntity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.equipment.abnormal_recovery.QcAbnormalRecoveryActivity;
import cn.brinolix.equipment.daily_maintenance.QcDailyMaintainActivity;
import cn.brinolix.utils.FilenewUtil;
import cn.brinolix.utils.PhotoUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 航标点详细信息界面 */
@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener ,
																View.OnTouchListener,
																SwipeRefreshLayout.OnRefreshListener{

	SwipeRefreshLayout mSwipeLayout;

	LinearLayout wzqc_linHbD3qc;
	EditText wzqc_edt_HbqcQc3dc, wzqc_edt_HbqcQc3dcbh, wzqc_edt_HbqcZd3zdgs,
			wzqc_edt_HbqcQc3hbd, wzqc_edt_HbqcQc3dpx, wzqc_edt_HbqcQc3dpxs,
			wzqc_edt_HbqcQc3tynb;
	String wzqc_qcid;
	TextView wzqc_submit_updata_qc;
	LinearLayout wzqc_linear_d3_dcbh1, wzqc_linear_d3_dcbh2;
	EditText wzqc_edit_d3_dcbh1_2a, wzqc_edit_d3_dcbh1_2b,
			wzqc_edit_d3_dcbh1_2c, wzqc_edit_d3_dcbh1_2d,
			wzqc_edit_d3_dcbh1_2e, wzqc_edit_d3_dcbh1_2f;
//--------------查询出的器材信息-----------------------
	boolean wzqc_isQC;	//是否查询出器材
	boolean ishbqcgh;	//器材更换权限 
	int wzqc_dslsize;	//器材灯数量
	boolean wzqc_isbolHbtype;

	String zdzl_zdzlStr;
	Navigation nav;

	private PopupWindow popupWindow = null;
	String navigeid = "";
	String naviganame = "";
	int pagestate = 0;
	private String ttcztypeId = "";

	/** 航标器材部分视图 */
	public void wzqc_setQc3View(HbqclistEntity hbqclist) {
		wzqc_edt_HbqcQc3dc.setText(hbqclist.getDclxbh());
		wzqc_edt_HbqcZd3zdgs.setText(hbqclist.getZdsl());
		if (hbqclist.getDclxbh().contains("免维")) {
			wzqc_linear_d3_dcbh1.setVisibility(LinearLayout.GONE);
			wzqc_linear_d3_dcbh2.setVisibility(LinearLayout.VISIBLE);
			try {
				String[] dcbhNum = hbqclist.getDcbh().split(",");
				if (dcbhNum.length == 1) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
				} else if (dcbhNum.length == 2) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
					wzqc_edit_d3_dcbh1_2b.setText(dcbhNum[1]);
				} else if (dcbhNum.length == 3) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
					wzqc_edit_d3_dcbh1_2b.setText(dcbhNum[1]);
					wzqc_edit_d3_dcbh1_2c.setText(dcbhNum[2]);
				} else if (dcbhNum.length == 4) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
					wzqc_edit_d3_dcbh1_2b.setText(dcbhNum[1]);
					wzqc_edit_d3_dcbh1_2c.setText(dcbhNum[2]);
					wzqc_edit_d3_dcbh1_2d.setText(dcbhNum[3]);
				} else if (dcbhNum.length == 5) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
					wzqc_edit_d3_dcbh1_2b.setText(dcbhNum[1]);
					wzqc_edit_d3_dcbh1_2c.setText(dcbhNum[2]);
					wzqc_edit_d3_dcbh1_2d.setText(dcbhNum[3]);
					wzqc_edit_d3_dcbh1_2e.setText(dcbhNum[4]);
				} else if (dcbhNum.length == 6) {
					wzqc_edit_d3_dcbh1_2a.setText(dcbhNum[0]);
					wzqc_edit_d3_dcbh1_2b.setText(dcbhNum[1]);
					wzqc_edit_d3_dcbh1_2c.setText(dcbhNum[2]);
					wzqc_edit_d3_dcbh1_2d.setText(dcbhNum[3]);
					wzqc_edit_d3_dcbh1_2e.setText(dcbhNum[4]);
					wzqc_edit_d3_dcbh1_2f.setText(dcbhNum[5]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			wzqc_linear_d3_dcbh1.setVisibility(LinearLayout.VISIBLE);
			wzqc_linear_d3_dcbh2.setVisibility(LinearLayout.GONE);
			wzqc_edt_HbqcQc3dcbh.setText(hbqclist.getDcbh());
		}
		wzqc_edt_HbqcQc3hbd.setText(hbqclist.getDlxbh());
		wzqc_edt_HbqcQc3dpx.setText(hbqclist.getDpxlx());
		wzqc_edt_HbqcQc3dpxs.setText(hbqclist.getDpx());
		wzqc_edt_HbqcQc3tynb.setText(hbqclist.getTynbs());

		wzqc_linHbD3qc.setVisibility(RelativeLayout.VISIBLE);

		dctypeId3 = hbqclist.getDclxbhid();
		hbdtypeId3 = hbqclist.getDlxbhid();
		dpxtypeId3 = hbqclist.getDpxlxid();
	}

	/** 提交更换器材信息,是否有器材损失 */
	private void wzqc_showUpdataQcDialog() {
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
		normalDialog.setTitle("是否有器材损失");
		normalDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (ishbqcgh) {
					if (wzqc_isQC) {
						QcAbnormalResultDialog();
					} else {
						showToast("暂无航标器材,请先新增器材");
					}
				} else {
					showToast("您没有更换器材权限");
				}
			}
		});
		normalDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setEditTextTable_fjia(true);
						if (!wzqc_isQC) {
							wzqc_submit_updata_qc.setText("新增器材");
						} else {
							wzqc_submit_updata_qc.setText("修改器材");
						}
						wzqc_submit_updata_qc.setVisibility(RelativeLayout.VISIBLE);
					}
				});
		normalDialog.show();
	}

	/** 弹出提醒 选择失常原因并跳转 */
	private void QcAbnormalResultDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择器材失常原因");
		final String[] cities = { "失常恢复", "日常维护" };
		builder.setItems(cities, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent();
						if (cities[which].equals("失常恢复")) {
							intent.setClass(HbdetailsActivity.this, QcAbnormalRecoveryActivity.class);
						} else {
							intent.setClass(HbdetailsActivity.this, QcDailyMaintainActivity.class);
						}
						intent.putExtra("hbid", navigeid);
						intent.putExtra("hbname", naviganame);
						intent.putExtra("dslsize", wzqc_dslsize);
						intent.putExtra("ttcztypeId", ttcztypeId);
						intent.putExtra("isbolHbtype", wzqc_isbolHbtype);
						intent.putExtra("zdzllist", zdzl_zdzlStr);
						intent.putExtra("objhb", nav);
						startActivity(intent);
						finish();
					}
				});
		builder.show();
	}

	/** 提交器材更换信息,无灯 */
	private void wzqc_submitUpdataqcInform_nolight(String fj, String fjbh, String sm,
			String smnum, String smsj, String smsjnum, String wm,
			String wmnum, String wmsj, String wmsjnum, String fjia) {
		showProgress("正在提交更换器材信息...");
		HbmoreQcEvent.submitUpdataHbQc_nolight(client, mContext,
				wzqc_isbolHbtype, ttcztypeId, navigeid, wzqc_qcid, fj, fjbh,
				sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum, fjia,
				wzqc_wmDeploy, wzqc_updataHbqcHandler);
	}

	/** 提交器材更换信息,1盏灯 */
	private void wzqc_submitUpdataqcInform_light1(String dsl, String fj, String fjbh,
			String sm, String smnum, String smsj, String smsjnum, String wm,
			String wmnum, String wmsj, String wmsjnum, String fjia,
			String dcname1, String dc, String zdnum, String dcbh1a,
			String dcbh1b, String dcbh1c, String dcbh1d, String dcbh1e,
			String dcbh1f, String dcnumber1, String hbd, String dpx,
			String dpxnum, String tynbnum) {
		showProgress("正在提交更换器材信息...");
		if (dcname1.equals("免维电瓶")) {
			HbmoreQcEvent.submitUpdataHbQc_light1(client, mContext,
					wzqc_isbolHbtype, ttcztypeId, dsl, navigeid, wzqc_qcid, fj,
					fjbh, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum,
					fjia, dcname1, dc, zdnum, dcbh1a, dcbh1b, dcbh1c, dcbh1d,
					dcbh1e, dcbh1f, "", hbd, dpx, dpxnum, tynbnum,
					wzqc_wmDeploy, wzqc_updataHbqcHandler);
		} else {
			HbmoreQcEvent.submitUpdataHbQc_light1(client, mContext,
					wzqc_isbolHbtype, ttcztypeId, dsl, navigeid, wzqc_qcid, fj,
					fjbh, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum,
					fjia, dcname1, dc, zdnum, "", "", "", "", "", "",
					dcnumber1, hbd, dpx, dpxnum, tynbnum, wzqc_wmDeploy,
					wzqc_updataHbqcHandler);
		}
	}

	/** 提交器材更换信息,2盏灯 */
	private void wzqc_submitUpdataqcInform_light2(String dsl, String fj, String fjbh,
			String sm, String smnum, String smsj, String smsjnum, String wm,
			String wmnum, String wmsj, String wmsjnum, String fjia,
			String dcname1, String dc1, String zdnum1, String dcbh1a,
			String dcbh1b, String dcbh1c, String dcbh1d, String dcbh1e,
			String dcbh1f, String dcnumber1, String hbd1, String dpx1,
			String dpxnum1, String tynbnum1, String dcname2, String dc2,
			String zdnum2, String dcbh2a, String dcbh2b, String dcbh2c,
			String dcbh2d, String dcbh2e, String dcbh2f, String dcnumber2,
			String hbd2, String dpx2, String dpxnum2, String tynbnum2) {
		showProgress("正在提交更换器材信息...");
		HbmoreQcEvent.submitUpdataHbQc_light2(client, mContext,
				wzqc_isbolHbtype, ttcztypeId, dsl, navigeid, wzqc_qcid, fj,
				fjbh, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum, fjia,
				dcname1, dc1, zdnum1, dcbh1a, dcbh1b, dcbh1c, dcbh1d, dcbh1e,
				dcbh1f, dcnumber1, hbd1, dpx1, dpxnum1, tynbnum1, dcname2, dc2,
				zdnum2, dcbh2a, dcbh2b, dcbh2c, dcbh2d, dcbh2e, dcbh2f,
				dcnumber2, hbd2, dpx2, dpxnum2, tynbnum2, wzqc_wmDeploy,
				wzqc_updataHbqcHandler);
	}

	/** 提交器材更换信息,3盏灯 */
	private void wzqc_submitUpdataqcInform_light3(String dsl, String fj, String fjbh,
			String sm, String smnum, String smsj, String smsjnum, String wm,
			String wmnum, String wmsj, String wmsjnum, String fjia,
			String dcname1, String dc1, String zdnum1, String dcbh1a,
			String dcbh1b, String dcbh1c, String dcbh1d, String dcbh1e,
			String dcbh1f, String dcnumber1, String hbd1, String dpx1,
			String dpxnum1, String tynbnum1, String dcname2, String dc2,
			String zdnum2, String dcbh2a, String dcbh2b, String dcbh2c,
			String dcbh2d, String dcbh2e, String dcbh2f, String dcnumber2,
			String hbd2, String dpx2, String dpxnum2, String tynbnum2,
			String dcname3, String dc3, String zdnum3, String dcbh3a,
			String dcbh3b, String dcbh3c, String dcbh3d, String dcbh3e,
			String dcbh3f, String dcnumber3, String hbd3, String dpx3,
			String dpxnum3, String tynbnum3) {
		showProgress("正在提交更换器材信息...");
		HbmoreQcEvent.submitUpdataHbQc_light3(client, mContext,
				wzqc_isbolHbtype, ttcztypeId, dsl, navigeid, wzqc_qcid, fj,
				fjbh, sm, smnum, smsj, smsjnum, wm, wmnum, wmsj, wmsjnum, fjia,
				dcname1, dc1, zdnum1, dcbh1a, dcbh1b, dcbh1c, dcbh1d, dcbh1e,
				dcbh1f, dcnumber1, hbd1, dpx1, dpxnum1, tynbnum1, dcname2, dc2,
				zdnum2, dcbh2a, dcbh2b, dcbh2c, dcbh2d, dcbh2e, dcbh2f,
				dcnumber2, hbd2, dpx2, dpxnum2, tynbnum2, dcname3, dc3, zdnum3,
				dcbh3a, dcbh3b, dcbh3c, dcbh3d, dcbh3e, dcbh3f, dcnumber3, hbd3,
				dpx3, dpxnum3, tynbnum3, wzqc_wmDeploy, wzqc_updataHbqcHandler);
	}

	int wzqc_wmDeploy = 1;

	// 底部弹出拍照/选图窗口
	private void bottomwindow(View view) {
		if (popupWindow == null || !popupWindow.isShowing()) {
			LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.pz_popupwindow, null);

			popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置点击空白处取消弹窗
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置动画效果
			popupWindow.setAnimationStyle(R.style.Popupwindow);

			int[] location = new int[2];
			view.getLocationOnScreen(location);
			popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);

			setButtonListeners(layout);
		}
	}

	// 拍照
	File tempPtotoFile;

	/**
	 * 为弹出窗口实现监听类
	 */
	private void setButtonListeners(LinearLayout layout) {
		Button btnphoto = (Button) layout.findViewById(R.id.camera);
		Button btnselect = (Button) layout.findViewById(R.id.gallery);
		Button btncancel = (Button) layout.findViewById(R.id.cancel);
		// 拍照
		btnphoto.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							Intent intent = new Intent();
							// 调用照相机
							intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
							// 在SD卡中创建一个文件用于保存拍摄的图片
							tempPtotoFile = new File(
									Environment.getExternalStorageDirectory() + "/szhd/",
									PhotoUtil.getPhotoFileName());
							// 将拍摄的照片存储在指定的位置
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPtotoFile));
							startActivityForResult(intent, 1);
						}
					}
				});
		// 选取本地
		btnselect.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							Intent intent = new Intent();
							// 开启Pictures画面来获取本地照片
							intent.setAction(Intent.ACTION_PICK);
							// Pictures画面Uri类型
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent, 2);
						}
					}
				});
		// 取消
		btncancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// 照相机
			if (tempPtotoFile != null && tempPtotoFile.exists()) {
				PhotoUtil.startPhotoZoom(Uri.fromFile(tempPtotoFile), 150, this);
			}
			break;
		case 2:
			// 从相册
			if (data != null) {
				// 读取相册缩放图片
				PhotoUtil.startPhotoZoom(data.getData(), 150, this);
			}
			break;
		case 3:
			// 剪切后图片显示
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// 取出剪切后的图片并显示
					Bitmap cutBitmap = bundle.getParcelable("data");
					// 将剪切的bitmap转化为文件存储在sd卡中
					if (null != cutBitmap) {
						String urlpath = FilenewUtil.saveFile(mContext,
								"updataHbimage.jpg", cutBitmap);

						List<String> selectList = new ArrayList<String>();
						selectList.add(urlpath);
						showProgress("正在上传图片...");
						HbUploadEvent.postHbUpload(client, mContext, navigeid, 0,  selectList);
					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * <h3>图片上传监听</h3>
	 * 
	 * @param event
	 *            HbUploadEvent.java
	 */
	public void onEvent(HbUploadEvent event) {
		finishProgress();
		if (event.success) {
			showToast("上传图片成功!");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
			String date = sdf.format(new Date());
			FilenewUtil.deleteDirectory(Environment.getExternalStorageDirectory()
					+ "/szhd/updatimage/cut" + date + "/");
			changeMenu(1);
		} else {
			showToast("上传失败！");
		}
	}


	private String dctypeId3 = "";
	private String dpxtypeId3 = "";
	private String hbdtypeId3 = "";

	@Override
	public void onRefresh() {
		if (pagestate == 4) {
			changeMenu(4);
		} else {
			mSwipeLayout.setRefreshing(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (BaseApplication.isHbbjCount == 1) {
			showProgress("加载数据中...");
			changeMenu(2);
			BaseApplication.isHbbjCount = 0;
		}

	}

}
