/*
 * Searches ships by the typed text and shows the results in a list whose rows can expand. The
 * keyboard search key and the search icon both lead to search(), which rejects empty input, shows
 * a progress dialog and hands cbHandler to SearchListEvent.getsearchCblist. cbHandler closes the
 * dialog, parses the reply and replaces the adapter data. A row tap expands or collapses that row
 * through the adapter's selected index.
 */
package cn.brinolix.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseFragment;
import cn.brinolix.R;
import cn.brinolix.adapter.CbsearchAdapter;
import cn.brinolix.business.SearchListEvent;
import cn.brinolix.entity.SearchlistcbEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 船舶搜索 (MMSI 或船名)
 */
public class CbsearchFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
	int position;
	ListView listview;
	ImageView img_search;
	EditText et_serach;
	TextView tv_clear;
	CbsearchAdapter cbAdapter;

	List<SearchlistcbEntity> cblist = new ArrayList<SearchlistcbEntity>();

	public static CbsearchFragment portInstance(Context context, int position) {
		CbsearchFragment fragment = new CbsearchFragment();
		fragment.position = position;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_cbsearch_fragment, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		listview = (ListView) view.findViewById(R.id.listview);
		cbAdapter = new CbsearchAdapter(getActivity());
		listview.setAdapter(cbAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
				int itemn = -1;
				// Tapping a row whose control buttons are already showing sends -1, which
				// collapses it; tapping any other row selects that row. This plain ListView has no
				// header, so pos is used as it is.
				if (!view.findViewById(R.id.lin_control_button).isShown()) {
					itemn = pos;
				}
				cbAdapter.setClickItem(itemn);
			}
		});
		img_search = (ImageView) view.findViewById(R.id.img_search);
		et_serach = (EditText) view.findViewById(R.id.et_serach);
		tv_clear = (TextView) view.findViewById(R.id.tv_clear);
		img_search.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		et_serach.setOnEditorActionListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == img_search) {
			search();
		} else if (v == tv_clear) {
			et_serach.setText("");
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 收起键盘
			InputMethodManager imm = (InputMethodManager) et_serach.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_serach.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			search();
			return true;
		}
		return false;
	}

	private void search() {
		String content = et_serach.getText().toString();
		// Only an empty string is rejected; input made only of spaces is still sent.
		if (content.isEmpty()) {
			showToast("请输入搜索内容");
		} else {
			showProgress("正在搜索中");
			SearchListEvent.getsearchCblist(client, mContext, content, cbHandler);
		}
	}

	public Handler cbHandler = new Handler() {
		public void handleMessage(Message msg) {
			finishProgress();
			// what == 0 is the failure case: the toast shows and the old list stays on screen.
			if (msg.what == 0) {
				showToast("网络不可用,请联系管理员");
				return;
			}
			try {
				// The reply must be a JSON object whose data field holds the ship array; any parse
				// error is printed and the list is left unchanged.
				String data = new JSONObject((String) msg.obj).getString("data");
				cblist = new Gson().fromJson(data, new TypeToken<List<SearchlistcbEntity>>() {}.getType());
				// A null or empty result shows a toast and clears the list instead of keeping the
				// old rows.
				if (cblist == null || cblist.size() == 0) {
					showToast("未搜索到相关船舶数据");
					cblist = new ArrayList<SearchlistcbEntity>();
				}
				// The expanded row is reset before the new data goes in, so an old index does not
				// land on a different ship.
				cbAdapter.setClickItem(-1);
				cbAdapter.setData(cblist);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
