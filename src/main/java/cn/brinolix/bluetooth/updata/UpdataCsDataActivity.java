/*
 * Lists the locally stored depth-measurement records, thinned and reversed, and opens
 * UpdataTackCsTrajectoryActivity for the tapped one. onCreate must call initUI before
 * getAllLocalCslist, because the loader hands its result to sccsAdapter, which initUI creates.
 * list_cs2 is the one list that both the adapter receives and the item click handler indexes by
 * position. Any exception during setup or loading is printed, and the screen stays up with
 * whatever was built.
 */
package cn.brinolix.bluetooth.updata;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.sccs.UpdataCsDataAdapter;
import cn.brinolix.db.MeasureWaterDBManager;
import cn.brinolix.entity.MeasureWaterListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 *      测深数据离线化上传
 */
public class UpdataCsDataActivity extends BaseActivity implements View.OnClickListener{
	
	ListView listview;
	List<MeasureWaterListBean> list_cs1 = new ArrayList<MeasureWaterListBean>();
	List<MeasureWaterListBean> list_cs2 = new ArrayList<MeasureWaterListBean>();
	UpdataCsDataAdapter sccsAdapter;
	//上传
	TextView tv_send, tv_title;
	ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.layout_updatacsdata);
			addActivity();
			initUI();
			//获取所有本地测量点数据集
			getAllLocalCslist();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getAllLocalCslist() {
		try {
			list_cs1 = MeasureWaterDBManager.getCsAllList();
			/**
			 *  替代比
			 */
			int size = list_cs1.size()/500;
			// size is a stride. With 1600 records it is 3, so indices 0, 3, ..., 1599 are kept,
			// giving 534 rows. Below 1000 records it is 0 or 1, and every record is copied.
			// Records are appended to list_cs2, which is not cleared first.
			if (size>1) {
				for (int i=0; i<list_cs1.size(); i+=size) {
					list_cs2.add(list_cs1.get(i));
				}
			} else {
				list_cs2.addAll(list_cs1);
			}
			if (list_cs2.size()>0) {
				// An empty result leaves the adapter untouched. The reverse runs after setData,
				// and the click handler reads list_cs2 in that reversed order.
				sccsAdapter.setData(list_cs2);
				Collections.reverse(list_cs2);
				sccsAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_send = (TextView) findViewById(R.id.tv_send);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title.setText("测水上传");
		tv_send.setVisibility(View.GONE);
		iv_back.setOnClickListener(this);
		listview=(ListView) findViewById(R.id.listview);
		sccsAdapter  =  new UpdataCsDataAdapter(this);
		listview.setAdapter(sccsAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//去查看详情页面
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent  intnet = new Intent(UpdataCsDataActivity.this,UpdataTackCsTrajectoryActivity.class);
				// The task id is sent as a String extra, built by concatenating the id with an
				// empty string.
				intnet.putExtra("taskName", list_cs2.get(position).getTaskname());
				intnet.putExtra("taskId", list_cs2.get(position).getId()+"");
				startActivity(intnet);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			removeActivity();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();
		}
		// Every back key event returns true, ACTION_UP included, so the system's default back
		// handling never runs; other keys go to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
}
