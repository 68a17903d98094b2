/*
 * Lists the photo records saved in Hbdb and can upload all of them in a chain. The upload button,
 * shown only when the "bbjm" preference is true, uploads the first record. Each success event
 * deletes that record from the database and from the list and starts the next, until the list is
 * empty or an upload fails. onResume reloads the list, so records saved by HbphotoActivity appear
 * on return.
 */
package cn.brinolix.meet;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.HbtpAdapter;
import cn.brinolix.business.HbUploadEvent;
import cn.brinolix.db.Hbdb;
import cn.brinolix.entity.Navigationxp;

import java.util.List;

/***
 * 标标管理页面
 */
public class MeetActivity extends BaseActivity implements View.OnClickListener {
	TextView tv_title, tv_send;
	ImageView iv_back;
	ListView listview;
	HbtpAdapter tpAdapter;
	List<Navigationxp> hblist;

	boolean isbbjm = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register = true;
		try {
			setContentView(R.layout.layout_meet_activity);
			isbbjm = spf.getBoolean("bbjm", false);
			initUI();
			addActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_send = (TextView) findViewById(R.id.tv_send);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		listview = (ListView) findViewById(R.id.listview);
		hblist = Hbdb.getInstance(mContext).getHbtpInfos();
		tpAdapter = new HbtpAdapter(this, hblist);
		listview.setAdapter(tpAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row whose control buttons are hidden marks it as the clicked item;
				// tapping one already showing them passes -1, which collapses it.
				int itemn = -1;
				if (!view.findViewById(R.id.lin_control_button).isShown()) {
					itemn = position;
				}
				tpAdapter.setClickItem(itemn);
				tpAdapter.notifyDataSetChanged();
			}
		});
		tv_title.setText("标标管理");
		if (isbbjm)
			tv_send.setVisibility(View.VISIBLE);
		tv_send.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	/**
	 * Always uploads the first entry; onEvent relies on this when it removes index 0.
	 */
	public void upLoad() {
		HbUploadEvent.postHbUpload(client, mContext,
				hblist.get(0).getHbid(), hblist.get(0).getSJKID(), hblist
						.get(0).getTPList());

	}

	@Override
	protected void onResume() {

		// Reloads from the database every time the page shows, replacing the list the upload chain
		// works on.
		hblist = Hbdb.getInstance(mContext).getHbtpInfos();
		tpAdapter.setData(hblist);
		tpAdapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			finish();
			removeActivity();

		} else if (v == tv_send) {
			boolean isupload = ((hblist != null) && (hblist.size() > 0));
			if (isupload) {
				upLoad();
				showProgress("上传中...");
			} else {
				showToast("请先选择航标拍照!");
			}
		}

	}

	public void onEvent(HbUploadEvent event) {

		if (event.success) {
			Hbdb.getInstance(mContext).deleteHbtp(event.hbsjkid);
			// The in-memory list drops its head, matching the record upLoad sent.
			hblist.remove(0);
			tpAdapter.notifyDataSetChanged();
			showToast("上传成功！");
			// The progress dialog stays up across the chain and closes only when the list is empty
			// or an upload fails.
			if (hblist.size() > 0) {
				upLoad();
			} else {
				finishProgress();
			}
		} else {
			finishProgress();
			showToast("上传失败！");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();

		}
		// Every back-key event is consumed; the page finishes only on ACTION_DOWN.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
