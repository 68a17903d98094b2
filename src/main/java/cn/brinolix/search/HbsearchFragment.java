/*
 * Implements a search tab that sends the typed query through SearchListEvent and shows the
 * matching SearchlisthbEntity records in one list. A search can start from the img_search icon or
 * from the keyboard's search action. Both paths reject an empty query, show progress, clear hblist
 * and hand hbHandler to getsearchHbtlist. hbHandler receives what 1 with the raw JSON text, parses
 * each element into an entity appended to hblist, then posts hblist back to itself as what 2,
 * where a non-empty list is bound to HhAdapter. Tapping a row passes the adapter the item to mark
 * as clicked.
 */
package cn.brinolix.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import cn.brinolix.adapter.HbsearchAdapter;
import cn.brinolix.business.SearchListEvent;
import cn.brinolix.entity.SearchlisthbEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HbsearchFragment extends BaseFragment implements View.OnClickListener,TextView.OnEditorActionListener{
	/**
	 * Assigned by portInstance from its argument.
	 */
	int position;
	 ListView listview;
	 String hbData;
	 ImageView img_search;
	EditText et_serach;
	TextView tv_clear;
	HbsearchAdapter HhAdapter;
	
	/**
	 * Results of the current search: cleared before each request, appended to in the what 1
	 * branch, then replaced by the list carried by the what 2 message.
	 */
	List<SearchlisthbEntity> hblist=new ArrayList<SearchlisthbEntity>();
	
	/**
	 * Builds the fragment and writes position straight into the field rather than into an
	 * arguments Bundle.
	 */
	public static HbsearchFragment portInstance(Context context,int position) {
		 HbsearchFragment fragment =new HbsearchFragment();
    	fragment.position=position;
    	
		return fragment;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view =inflater.inflate(R.layout.layout_hbsearch_fragment,null);
		// initView creates HhAdapter and every view field, so it must run before setlist, the
		// click handlers or hbHandler touch them.
		initView(view);
		return view;
	}

	private void initView(View view) {
		listview=(ListView) view.findViewById(R.id.listview);
		HhAdapter=new HbsearchAdapter(getActivity());
		listview.setAdapter(HhAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long arg3) {
				// The item passed is -1 when the tapped row's lin_control_button is already shown,
				// and otherwise the row's position. Tapping row 3 with its controls hidden passes
				// 3. Tapping it again while they show passes -1.
				int itemn=-1;
				if(!view.findViewById(R.id.lin_control_button).isShown()){
					itemn=pos;
				}
				HhAdapter.setClickItem(itemn);
				HhAdapter.notifyDataSetChanged();
			}
		});
		img_search=(ImageView) view.findViewById(R.id.img_search);
		et_serach=(EditText) view.findViewById(R.id.et_serach);
		tv_clear=(TextView) view.findViewById(R.id.tv_clear);
		img_search.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		et_serach.setOnEditorActionListener(this);
	}
	/**
	 * Replaces the adapter's rows and redraws them. This depends on onCreateView having created
	 * HhAdapter.
	 */
	public void setlist(List<SearchlisthbEntity> hb){
		HhAdapter.setData(hb);
		HhAdapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_search:
			String content=et_serach.getText().toString();
			// Only an exactly empty string is refused, so a query of spaces is sent.
			if(content.isEmpty()){
				showToast("请输入搜索内容");
			}else {
				showProgress("正在搜索中");
				// Emptied first so the parse loop in hbHandler appends only this search's records.
				hblist.clear();
				// The reply arrives later through hbHandler, whose what 0, 1 and default branches
				// close the progress indicator.
				SearchListEvent.getsearchHbtlist(client, mContext, content, hbHandler);
			}
			break;
		case R.id.tv_clear:
			et_serach.setText("");
			break;
		default :
		    break;
		}
	}
	/*
	 *编辑框监听 
	 */
	public void setEditListener(EditText et_text){
		// Shows tv_clear while the field has text and sets it to GONE when the field is empty. It
		// works on whichever EditText is passed in.
		et_text.addTextChangedListener( new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					tv_clear.setVisibility(View.VISIBLE);
				}else {
					tv_clear.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action is handled and consumed, by returning true. Any other
		// action returns false and keeps its default behaviour.
		if(actionId ==EditorInfo.IME_ACTION_SEARCH){
			//收起键盘
			InputMethodManager imm= (InputMethodManager) et_serach.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard is hidden using the window token of whatever view currently holds
			// focus in the activity.
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			String content=et_serach.getText().toString();
			if(content.isEmpty()){
				showToast("请输入搜索内容");
			}else {
				showProgress("正在搜索中");
				hblist.clear();
				SearchListEvent.getsearchHbtlist(client, mContext, content, hbHandler);
			}
			return true ;
		}
		return false;
	}
	
	/*
	 * 航标
	 */
	public Handler hbHandler=new Handler(){
		public void handleMessage(Message msg) {
			// what 0 signals the network problem noted below, what 1 carries the server text and
			// what 2 carries the parsed list. Any other code only closes progress.
			switch (msg.what) {
			case 0:
				// 网络问题
				finishProgress();
				showToast("网络不可用,请联系管理员");
				break;
			case 1:
				finishProgress();
				String result = (String)msg.obj;
				if(result!=null ){
					try {
						JSONObject json = new JSONObject(result);
						// If the reply is not a JSON object or has no "data" key, a JSONException
						// is thrown and caught below, so nothing is added.
						hbData = json.getString("data");
						// An empty array is detected by its text "[]" and is not parsed.
						if (!hbData.equals("[]")) {
							JSONArray array = new JSONArray(hbData);
							for (int i = 0; i < array.length(); i++) {
								JSONObject temp = (JSONObject) array.get(i);
								SearchlisthbEntity hb =new SearchlisthbEntity();
								// Each key is read in its own try. A missing or mistyped value
								// then falls back to a default (0.0, "", 0, false or "[]") instead
								// of dropping the whole record.
								try{hb.setLon(temp.getDouble("lon"));}catch(Exception e){e.printStackTrace();hb.setLon(0.0);}	
								try{hb.setLat(temp.getDouble("lat"));}catch(Exception e){e.printStackTrace();hb.setLat(0.0);}	
								try{hb.setHbid(temp.getString("hbid"));}catch(Exception e){e.printStackTrace();hb.setHbid("");}
								try{hb.setHbname(temp.getString("hbname"));}catch(Exception e){e.printStackTrace(); hb.setHbname("");}
								try{hb.setLon(temp.getDouble("lon"));}catch(Exception e){e.printStackTrace();hb.setLon(0.0);}	
								try{hb.setHbname(temp.getString("hbname"));}catch(Exception e){e.printStackTrace(); hb.setHbname("");}
								try{hb.setImg(temp.getString("img"));}catch(Exception e){e.printStackTrace();hb.setImg("");}								
								try{hb.setX(temp.getInt("x"));}catch(Exception e){e.printStackTrace(); hb.setX(0);}
								try{hb.setY(temp.getInt("y"));}catch(Exception e){e.printStackTrace(); hb.setY(0);}
								// zdlist is kept as its JSON text rather than as parsed objects.
								try{hb.setZdList(temp.getJSONArray("zdlist").toString());}catch(Exception e){e.printStackTrace(); hb.setZdList("[]");}
								try{hb.setYqrbjdj(temp.getString("yqrbjdj"));}catch(Exception e){e.printStackTrace(); hb.setYqrbjdj("");}
								try{hb.setBjlx(temp.getString("bjlx"));}catch(Exception e){e.printStackTrace();hb.setBjlx("");}
								try{hb.setSfcsbj(temp.getBoolean("sfcsbj"));}catch(Exception e){e.printStackTrace(); hb.setSfcsbj(false);}
							    
								hblist.add(hb);
							}
							// The adapter is not updated here. The list is posted to this same
							// handler as what 2, and that branch binds it.
							hbHandler.obtainMessage(2, hblist).sendToTarget();
						}else {
							showToast("未搜索到相关航标数据");
							// With no records, the adapter is handed the just-cleared hblist.
							HhAdapter.setData(hblist);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
				break;
			case 2:
				try {
					// hblist now refers to the list carried by the message.
					hblist=(List<SearchlisthbEntity>) msg.obj;
					// A null or empty list leaves the adapter's current rows in place.
					if (hblist != null && hblist.size() > 0) {
						HhAdapter.setData(hblist);
						HhAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				finishProgress();
				break;
			}
		};
	};	
}
