/*
 * Collects photos for one record and shows them in a grid whose cells are a third of the screen
 * width wide. The record is either a new one built from the Navigation passed as "naviga" or a
 * saved Navigationxp passed as "navitp". Photos come from the camera (request 1) or a picker
 * (request 10), and both fill selectList, which the adapter displays. The save button writes the
 * list to Hbdb, inserting a new record or updating the saved one by its SJKID; the upload button
 * posts it through HbUploadEvent, and onEvent handles the outcome.
 */
package cn.brinolix.meet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.UploadGridAdapter;
import cn.brinolix.business.HbUploadEvent;
import cn.brinolix.db.Hbdb;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.entity.Navigationxp;
import cn.brinolix.utils.DisplayUtil;
import cn.brinolix.utils.PhotoUtil;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/***
 * 
 *         航标上传图片页面
 * 
 */
public class HbphotoActivity extends BaseActivity implements View.OnClickListener {
	TextView tv_title, text_hbmc, text_hbsj, text_hbzb, text_pz, text_tp,
			text_bc, tv_send;
	ImageView iv_back;
	GridView group_gird_photo;
	/**
	 * Cell height in pixels, computed by measureGridItem before initUI passes it to the adapter.
	 */
	public int imageHeight;
	/**
	 * Time stamp formatted once in initUI; every save stores this value, not the moment of saving.
	 */
	String timedate;
	UploadGridAdapter uAdapter;
	Navigation navigation;
	Navigationxp navitp;
	/**
	 * Target file for the camera photo, kept in a field because onActivityResult checks whether
	 * the camera wrote it.
	 */
	File tempFile;

	/**
	 * Photo paths shown in the grid and then saved or uploaded; stays null until the picker, the
	 * camera or a saved record fills it.
	 */
	ArrayList<String> selectList;
	/**
	 * Request code for the picker; the camera uses 1.
	 */
	public int REQUEST_PHOTO = 10;
	String navigeid = "";
	String naviganame = "";
	String zdzl_zdzlStr;
	/**
	 * When 1, the back key, the back button and a successful upload reopen HbdetailsActivity with
	 * the extras read in onCreate; otherwise the page just finishes.
	 */
	int pagetype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate so the flag is already true while the base class's onCreate
		// runs.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hbpz_activity);
		try {
			addActivity();
			// Must run before initUI, since the adapter is built with imageHeight.
			measureGridItem(60);
			navigation = (Navigation) getIntent().getSerializableExtra("naviga");
			navitp = (Navigationxp) getIntent().getSerializableExtra("navitp");
			pagetype = getIntent().getIntExtra("pagetype", 0);
			// These three extras are read only for pagetype 1 and only used to rebuild the intent
			// back to HbdetailsActivity.
			if (pagetype == 1) {
				navigeid = getIntent().getStringExtra("navigaid");
				naviganame = getIntent().getStringExtra("hbname");
				zdzl_zdzlStr = getIntent().getStringExtra("zdzllist");
			}

			initUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 初始化视图
	 */
	@SuppressLint("SimpleDateFormat")
	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		text_pz = (TextView) findViewById(R.id.text_pz);
		text_tp = (TextView) findViewById(R.id.text_tp);
		text_bc = (TextView) findViewById(R.id.text_bc);
		tv_send = (TextView) findViewById(R.id.tv_send);
		text_hbmc = (TextView) findViewById(R.id.text_hbmc);
		text_hbsj = (TextView) findViewById(R.id.text_hbsj);
		text_hbzb = (TextView) findViewById(R.id.text_hbzb);
		group_gird_photo = (GridView) findViewById(R.id.group_gird_photo);
		uAdapter = new UploadGridAdapter(mContext, imageHeight, text_tp);

		group_gird_photo.setAdapter(uAdapter);
		group_gird_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the preview on the tapped photo, passing the adapter's full path list and
				// flagging the paths as local files.
				Intent intent = new Intent(mContext, GalleryActivity2.class);
				intent.putStringArrayListExtra("images", uAdapter.getUriList());
				intent.putExtra("position", position);
				intent.putExtra("local", true);
				mContext.startActivity(intent);
			}
		});

		if (navigation != null)
			text_hbmc.setText("航标名称：" + navigation.getHbname());
		tv_send.setText("上传");
		tv_send.setVisibility(View.VISIBLE);

		tv_send.setOnClickListener(this);
		text_bc.setOnClickListener(this);
		text_pz.setOnClickListener(this);
		// A saved record overrides the name set above and preloads its photo list into the grid.
		if (navitp != null) {
			text_hbmc.setText("航标名称：" + navitp.getHbname());
			selectList = navitp.getTPList();
			uAdapter.setUriList(selectList);
			uAdapter.notifyDataSetChanged();
		}

		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		timedate = sDateFormat.format(new Date());
		text_hbsj.setText("时间：" + timedate);

		tv_title.setText("相片界面");
		iv_back.setOnClickListener(this);
		text_tp.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 200 with a selectList extra is what ImageChoseActivity returns on submit; the
		// picked list replaces the current one rather than adding to it.
		if (requestCode == REQUEST_PHOTO && resultCode == 200) {
			selectList = data.getStringArrayListExtra("selectList");
			uAdapter.setUriList(selectList);
			uAdapter.notifyDataSetChanged();
		} else if (requestCode == 1 && tempFile != null && tempFile.exists()) {

			if (selectList == null) {
				selectList = new ArrayList<String>();
			}
			if (selectList != null) {
				// Caps the list at nine: with nine paths already present the new photo is left out
				// and a short toast (duration 0) is shown.
				if (selectList.size() < 9) {
					selectList.add(tempFile.toString());
					uAdapter.setUriList(selectList);
					uAdapter.notifyDataSetChanged();
				} else
					Toast.makeText(mContext, "最多选择9张图片", 0).show();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			if (pagetype == 1) {
				Intent intent_back = new Intent(HbphotoActivity.this,
						HbdetailsActivity.class);
				intent_back.putExtra("navigaid", navigeid);
				intent_back.putExtra("hbname", naviganame);
				intent_back.putExtra("pagestate", 1);
				intent_back.putExtra("zdzllist", zdzl_zdzlStr);
				intent_back.putExtra("objhb", navigation);
				intent_back.putExtra("pagetype", 1);
				startActivity(intent_back);
				finish();
			} else {
				finish();
			}
			removeActivity();
		} else if (v == text_tp) {
			 Intent intent = new Intent("cn.brinolix.upload.image");
			 // The current grid list is sent so the picker can start with those paths selected.
			 intent.putExtra("selectList", uAdapter.getUriList());
			startActivityForResult(intent, REQUEST_PHOTO);
 } else if (v == text_pz) {
			Intent intent = new Intent();
			// 指定开启系统相机的Action
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			// 根据文件地址创建文件
			isFilehas();
			// The file name comes from PhotoUtil and the folder is szhd under external storage;
			// the camera writes the photo to this path.
			tempFile = new File(Environment.getExternalStorageDirectory() + "/szhd", PhotoUtil.getPhotoFileName());
			// 把文件地址转换成Uri格式
			Uri uri = Uri.fromFile(tempFile);
			// 设置系统相机拍摄照片完成后图片文件的存放地址
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 1);
		} else if (v == text_bc) {
			if (selectList != null && selectList.size() > 0) {

				// For a new record the Navigation is turned into JSON and parsed as Navigationxp
				// so fields with matching names carry over, then the photo fields are filled and
				// saveHbtpInfos inserts it. If both navigation and navitp are set, this branch
				// wins.
				if (navigation != null) {
					Gson gson = new Gson();
					String json = gson.toJson(navigation);
					Navigationxp xp = gson.fromJson(json, Navigationxp.class);
					xp.setTime(timedate);
					xp.setTPList(selectList);
					// TPSL holds the photo count as a string, e.g. "3" for three paths.
					xp.setTPSL(selectList.size() + "");
					// substring(5) drops the five-character label "航标名称：" that initUI put in front
					// of the name.
					xp.setHbname(text_hbmc.getText().toString().substring(5));
					xp.setHbid(navigation.getHbid());
					xp.setBjlx(navigation.getBjlx());
					xp.setSfcsbj(navigation.isSfcsbj());
					xp.setZdlistStr(navigation.getZdlistStr());
					Hbdb.getInstance(mContext).saveHbtpInfos(xp);
					finish();
				} else if (navitp != null) {
					navitp.setTime(timedate);
					navitp.setTPList(selectList);
					navitp.setTPSL(selectList.size() + "");
					navitp.setHbname(text_hbmc.getText().toString().substring(5));
					Hbdb.getInstance(mContext).updateHbtpInfos(navitp,
							navitp.getSJKID());
					finish();
				}
			} else {
				showToast("请选择图片！");
			}

		} else if (v == tv_send) {
			if (selectList != null && selectList.size() > 0) {
				showProgress("上传中...");
				// A saved record uploads with its SJKID so onEvent can delete it after success; a
				// new one sends 0.
				if (navitp != null) {
					HbUploadEvent.postHbUpload(client, mContext,
							navitp.getHbid(), navitp.getSJKID(), selectList);
				} else {
					HbUploadEvent.postHbUpload(client, mContext,
							navigation.getHbid(), 0, selectList);
				}
			} else {
				showToast("请选择图片！");
			}
		}

	}

	/**
	 * Asks whether to upload; yes runs the same upload as the send button, no moves on to
	 * showSaveTpDialog.
	 */
	private void showUpdataTpDialog() {
		AlertDialog.Builder updatatpDialog = new AlertDialog.Builder(this);
		updatatpDialog.setTitle("是否上传");

		updatatpDialog.setPositiveButton("是",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showProgress("上传中...");
						if (navitp != null) {
							HbUploadEvent.postHbUpload(client, mContext,
									navitp.getHbid(), navitp.getSJKID(),
									selectList);
						} else {
							HbUploadEvent.postHbUpload(client, mContext,
									navigation.getHbid(), 0, selectList);
						}
					}
				});

		updatatpDialog.setNegativeButton("否",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showSaveTpDialog();
					}
				});
		updatatpDialog.show();
	}

	/**
	 * Asks whether to keep the photos locally; yes saves them as the save button does, also
	 * copying Yqrbjdj for a new record, then opens MeetActivity and finishes.
	 */
	private void showSaveTpDialog() {
		AlertDialog.Builder updatatpDialog = new AlertDialog.Builder(this);
		updatatpDialog.setTitle("是否保存图片");

		updatatpDialog.setPositiveButton("是",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						if (selectList != null && selectList.size() > 0) {

							if (navigation != null) {
								Gson gson = new Gson();
								String json = gson.toJson(navigation);
								Navigationxp xp = gson.fromJson(json,
										Navigationxp.class);
								xp.setTime(timedate);
								xp.setTPList(selectList);
								xp.setTPSL(selectList.size() + "");
								xp.setHbname(text_hbmc.getText().toString()
										.substring(5));
								xp.setHbid(navigation.getHbid());
								xp.setZdlistStr(navigation.getZdlistStr());
								xp.setBjlx(navigation.getBjlx());
								xp.setSfcsbj(navigation.isSfcsbj());
								xp.setYqrbjdj(navigation.getYqrbjdj());
								Hbdb.getInstance(mContext).saveHbtpInfos(xp);

							} else if (navitp != null) {
								navitp.setTime(timedate);
								navitp.setTPList(selectList);
								navitp.setTPSL(selectList.size() + "");
								navitp.setHbname(text_hbmc.getText().toString()
										.substring(5));
								Hbdb.getInstance(mContext).updateHbtpInfos(
										navitp, navitp.getSJKID());

							}
							Intent intent = new Intent(HbphotoActivity.this,
									MeetActivity.class);
							startActivity(intent);
							finish();
						} else {
							showToast("请选择图片！");
						}

					}
				});

		updatatpDialog.setNegativeButton("否",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		updatatpDialog.show();
	}

	/**
	 * The progress dialog is closed first whatever the outcome. On success a saved record's local
	 * copy is deleted by the id carried in the event, and the page leaves as the back button does,
	 * without calling removeActivity. On failure the user is offered to keep the photos locally.
	 */
	public void onEvent(HbUploadEvent event) {
		finishProgress();
		if (event.success) {
			if (navitp != null)
				Hbdb.getInstance(mContext).deleteHbtp(event.hbsjkid);
			showToast("上传成功！");

			if (pagetype == 1) {
				Intent intent_back = new Intent(HbphotoActivity.this,
						HbdetailsActivity.class);
				intent_back.putExtra("navigaid", navigeid);
				intent_back.putExtra("hbname", naviganame);
				intent_back.putExtra("pagestate", 1);
				intent_back.putExtra("zdzllist", zdzl_zdzlStr);
				intent_back.putExtra("objhb", navigation);
				intent_back.putExtra("pagetype", 1);
				startActivity(intent_back);
				finish();
			} else {
				finish();
			}

		} else {
			showToast("上传失败！");
			showSaveTpDialog();
		}
	}

	/**
	 * 按屏幕宽度减去给定的边距计算每个网格图片的高度（每行三张）
	 */
	public void measureGridItem(int widthSum) {
		int diver = DisplayUtil.dip2px(mContext, widthSum);
		// E.g. a 1080 px wide screen and a 180 px margin give (1080 - 180) / 3 = 300 px per cell;
		// integer division drops any remainder.
		imageHeight = (screenX - diver) / 3;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on ACTION_DOWN, so one press navigates once.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (pagetype == 1) {
				Intent intent_back = new Intent(HbphotoActivity.this,
						HbdetailsActivity.class);
				intent_back.putExtra("navigaid", navigeid);
				intent_back.putExtra("hbname", naviganame);
				intent_back.putExtra("pagestate", 1);
				intent_back.putExtra("zdzllist", zdzl_zdzlStr);
				intent_back.putExtra("objhb", navigation);
				intent_back.putExtra("pagetype", 1);
				startActivity(intent_back);
				finish();
			} else {
				finish();
			}
			removeActivity();

		}
		// Returns true for every back-key event, so the system never handles back itself; other
		// keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
