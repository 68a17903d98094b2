/*
 * Lists ships that have temporary water-measurement tasks and lets the user narrow the list by
 * keyword; tapping a ship opens OwnBoatTaskCsActivity with that ship's boatId. Every load goes
 * through OwnShipCsEvent.getOwnshipCsTaskType and returns to allCscbHandler: the first load with
 * an empty keyword, a search from the icon or the keyboard's search action, and a reload after the
 * box is emptied. The handler turns the reply's "data" array into OwnshipCsTask objects with Gson
 * and passes them to the adapter. The search bar is shown only when the stored "boatId" preference
 * is empty.
 */
package cn.brinolix.task.task_meause;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.ownship.AllOwnshipCstypeAdapter;
import cn.brinolix.business.OwnShipCsEvent;
import cn.brinolix.entity.OwnshipCsTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *船舶信息列表
 */
public class OwnBoatCsShipTypeActivity extends BaseActivity implements
		View.OnClickListener, TextView.OnEditorActionListener {
	private TextView tv_title;
	private ImageView iv_back;
	EditText edit_serach;
	ListView listview_all;
	ImageView image_search;
	TextView tv_clear;
	AllOwnshipCstypeAdapter all_adapter;
	RelativeLayout real_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ownboat_csshiptype);
		try {
			initUI();
			addActivity();
			showProgress("加载数据中...");
			// An empty keyword asks for the unfiltered list.
			OwnShipCsEvent.getOwnshipCsTaskType(client, mContext,"", allCscbHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("临时测水任务");
		iv_back=(ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		real_search=(RelativeLayout)findViewById(R.id.real_search);
		// When a boatId is already stored, the search bar is hidden and only the unfiltered list
		// is loaded.
		if(spf.getString("boatId", "").equals("")){
			real_search.setVisibility(View.VISIBLE);
		}else {
			real_search.setVisibility(View.GONE);
		}
		listview_all = (ListView) findViewById(R.id.listview_all);
		all_adapter = new AllOwnshipCstypeAdapter(this);
		listview_all.setAdapter(all_adapter);
		listview_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(mContext,
						OwnBoatTaskCsActivity.class);
				// position indexes the adapter's data directly, so the boatId sent belongs to the
				// tapped row.
				intent.putExtra("boatId", ((OwnshipCsTask) all_adapter.getData().get(position)).getBoatId());
				startActivity(intent);
			}
		});
		image_search = (ImageView) findViewById(R.id.image_search);
		edit_serach = (EditText) findViewById(R.id.edit_serach);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		image_search.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		edit_serach.setOnEditorActionListener(this);
		setEditListener(edit_serach);
	}

	/**
	 * 全部用户界面的回调处理函数
	 */
	public Handler allCscbHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					finishProgress();
					String result = (String) msg.obj;
					// A null reply does nothing beyond closing the progress dialog.
					if (result != null) {
						try {
							List<OwnshipCsTask> list = new ArrayList<OwnshipCsTask>();
							// 解析json
							Gson gson = new Gson();
							JSONObject json = new JSONObject(result);
							// 解析data
							String search_cbData=json.getString("data");
							// TypeToken captures the generic List<OwnshipCsTask> type, which Gson
							// cannot learn from a plain List class.
							Type type = new TypeToken<List<OwnshipCsTask>>(){}.getType();
							list = gson.fromJson(search_cbData,type);
							// On a null or empty result the adapter is left as it is: empty if a
							// search cleared it, otherwise still showing the earlier rows. Only
							// the toast reports the miss.
							if (list != null && list.size()>0) {
								all_adapter.setData(list);
								all_adapter.notifyDataSetChanged();
							}else{
								showToast("未搜索到相关数据");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 0:
					finishProgress();
					showToast("网络错误");
					break;
				default:
					finishProgress();
					break;
			}
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_search:
				String content = edit_serach.getText().toString();
				// Blank input is rejected here, because an empty box already brings back the full
				// list through the text watcher.
				if (content.isEmpty()) {
					showToast("请输入搜索内容");
				} else {
					showProgress("正在搜索中");
					// Clearing first means a search with no match shows an empty list rather than
					// stale rows.
					all_adapter.clear();
					OwnShipCsEvent.getOwnshipCsTaskType(client, mContext, content,
							allCscbHandler);
				}
				break;
			case R.id.tv_clear:
				// Emptying the box fires afterTextChanged in setEditListener, which reloads the
				// full list.
				edit_serach.setText("");
				break;
			case R.id.iv_back:
				finish();
				removeActivity();
				break;
		}
	}

	/** 监听返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			removeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置edittext的监听
	 *
	 * @param et_text
	 */
	public void setEditListener(EditText et_text) {
		et_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Whenever the text becomes empty, the unfiltered list is reloaded without a
					// progress dialog, so deleting the keyword brings back every ship.
					if (s.length() <= 0) {
						all_adapter.clear();
						OwnShipCsEvent.getOwnshipCsTaskType(client, mContext,"",
								allCscbHandler);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other editor actions return false so the default handling applies.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) edit_serach.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard is closed before the search starts.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			String content = edit_serach.getText().toString();
			if (content.isEmpty()) {
				showToast("请输入搜索内容");
			} else {
				showProgress("正在搜索中");
				all_adapter.clear();
				OwnShipCsEvent.getOwnshipCsTaskType(client, mContext, content,
						allCscbHandler);
			}
			return true;
		}
		return false;
	}
}
