/*
 * Implements a pier search tab with two lists driven by SearchListEvent. On view creation,
 * getMtlist fills listview_allmt through mtHandler with every pier. A query from img_search4 or
 * the keyboard hides that list, shows listview and requests matches through searchmtHandler. Both
 * handlers follow the same protocol: what 1 carries JSON text, which is parsed into
 * SearchlistpierEntity objects and posted back as what 2, which binds a non-empty list to that
 * list's own adapter. Clearing the field, either with tv_clear or by deleting the text, switches
 * the display back to the full list.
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
import cn.brinolix.adapter.PiersearchAdapter;
import cn.brinolix.business.SearchListEvent;
import cn.brinolix.entity.SearchlistpierEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PiersearchFragment extends BaseFragment implements View.OnClickListener,TextView.OnEditorActionListener {
	/**
	 * Assigned by portInstance from its argument.
	 */
	int position;
	ListView listview;
	/**
	 * Adapter for listview, which holds the search results. allMtAdapter serves the full pier
	 * list.
	 */
	PiersearchAdapter PierAdapter;
	/**
	 * Raw "data" text from the full-list reply. searchmtData holds the same for search replies.
	 */
	String mtData;
	EditText et_serach;
	TextView tv_clear;
	ImageView img_search4;
	String searchmtData;
	ListView listview_allmt;
	PiersearchAdapter allMtAdapter;
	/**
	 * Search results, cleared before each query. list_allmt holds the full list and is cleared
	 * only when a non-empty reply arrives.
	 */
	List<SearchlistpierEntity> list_searchmt=new ArrayList<SearchlistpierEntity>();
	List<SearchlistpierEntity> list_allmt=new ArrayList<SearchlistpierEntity>();
	
	public static PiersearchFragment portInstance(Context context,int position) {
		 PiersearchFragment fragment =new PiersearchFragment();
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

		View view =inflater.inflate(R.layout.layout_piersearch_fragment,null);
		// A failure in either call is printed and the view is still returned. If initView stops
		// part-way, the fields it had not yet set stay null.
		try {
			initView(view);
			// The full pier list is requested right away, so listview_allmt has content before any
			// search.
			getAllswzlist();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void initView(View view) {
		listview=(ListView) view.findViewById(R.id.listview);
		PierAdapter=new PiersearchAdapter(getActivity());
		listview.setAdapter(PierAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long arg3) {
				// The item passed is -1 when the tapped row's lin_control_button is already shown,
				// and otherwise the row's position. Row 2 tapped twice passes 2, then -1 once the
				// controls show.
				int itemn=-1;
				if(!view.findViewById(R.id.lin_control_button).isShown()){
					itemn=pos;
				}
				PierAdapter.setClickItem(itemn);
				PierAdapter.notifyDataSetChanged();
			}
		});
		listview_allmt=(ListView) view.findViewById(R.id.listview_allmt);
		// The full list starts visible. listview keeps its layout visibility until the first
		// search or clear.
		listview_allmt.setVisibility(View.VISIBLE);
		allMtAdapter=new PiersearchAdapter(getActivity());
		listview_allmt.setAdapter(allMtAdapter);
		listview_allmt.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long arg3) {
				int itemn=-1;
				if(!view.findViewById(R.id.lin_control_button).isShown()){
					itemn=pos;
				}
				allMtAdapter.setClickItem(itemn);
				allMtAdapter.notifyDataSetChanged();
			}
		});
		img_search4=(ImageView) view.findViewById(R.id.img_search4);
		et_serach=(EditText) view.findViewById(R.id.et_serach);
		tv_clear=(TextView) view.findViewById(R.id.tv_clear);
		img_search4.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		et_serach.setOnEditorActionListener(this);
		// Attaching the watcher here makes an emptied field switch back to the full list.
		setEditListener(et_serach);
	}
	
	/*
	 * 获取所有码头信息
	 */
	public void getAllswzlist(){
		try {
			// The reply is delivered to mtHandler.
			SearchListEvent.getMtlist(client, mContext, mtHandler);
		} catch (Exception e) {
		e.printStackTrace();}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_clear:
			// setText("") also fires afterTextChanged, which makes the same visibility switch as
			// the two lines below.
			et_serach.setText("");
			listview_allmt.setVisibility(View.VISIBLE); 
			listview.setVisibility(View.GONE);
			break;
		case R.id.img_search4:
			String content4=et_serach.getText().toString();
			// Only an exactly empty string is refused, so whitespace-only queries are sent.
			if(content4.isEmpty()){
				showToast("请输入搜索内容");
			}else {
				showProgress("正在搜索中");
				// The result list is shown before the reply arrives, so earlier results stay on
				// screen until what 2 replaces them.
				listview_allmt.setVisibility(View.GONE); 
				listview.setVisibility(View.VISIBLE);
				list_searchmt.clear();
				SearchListEvent.getsearchMtlist(client, mContext, content4, searchmtHandler);
			}
			break;
		default :
		    break;
		}
		
	}
	/*
	 *编辑框监听 
	 */
	public void setEditListener(EditText et_text){
		et_text.addTextChangedListener( new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only an empty field switches views. Typing text does not show listview; only a
				// search does.
				if(s.length()<=0){
					listview_allmt.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}
			}
		});
	}
	
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action is consumed, by returning true. Other actions return
		// false.
		if(actionId ==EditorInfo.IME_ACTION_SEARCH){
			//收起键盘
			InputMethodManager imm= (InputMethodManager) et_serach.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden using the window token of the view that currently has focus.
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			String content=et_serach.getText().toString();
			if(content.isEmpty()){
				showToast("请输入搜索内容");
			}else {
				showProgress("正在搜索中");
				listview_allmt.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				list_searchmt.clear();
				SearchListEvent.getsearchMtlist(client, mContext, content, searchmtHandler);
			}
			return true ;
		}
		return false;
	}

	public Handler searchmtHandler=new Handler(){
		public void handleMessage(Message msg) {
			// what 0 closes progress and shows a toast, what 1 parses, and what 2 binds. Other
			// codes only close progress.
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
						// A reply without "data", or one that is not a JSON object, throws and is
						// caught below, so no records are added.
						searchmtData = json.getString("data");
						if (!searchmtData.equals("[]")) {
							JSONArray array = new JSONArray(searchmtData);
							for (int i = 0; i < array.length(); i++) {
								JSONObject temp_search = (JSONObject) array.get(i);
								SearchlistpierEntity searchmt =new SearchlistpierEntity();
								// Each key is read separately, so a missing or mistyped value gets
								// a default ("" or 0.0) and the record is still kept.
								try{searchmt.setId(temp_search.getString("id"));}catch(Exception e){e.printStackTrace();searchmt.setId("");}
								try{searchmt.setLon(temp_search.getDouble("lon"));}catch(Exception e){e.printStackTrace();searchmt.setLon(0.0);}	
								try{searchmt.setLat(temp_search.getDouble("lat"));}catch(Exception e){e.printStackTrace();searchmt.setLat(0.0);}	
								try{searchmt.setTime(temp_search.getString("time"));}catch(Exception e){e.printStackTrace();searchmt.setTime("");}
								 try{searchmt.setName(temp_search.getString("name"));}catch(Exception e){e.printStackTrace();  searchmt.setName("");}
								try{searchmt.setImg(temp_search.getString("img"));}catch(Exception e){e.printStackTrace();searchmt.setImg("");}	
								try{searchmt.setDept(temp_search.getString("dept"));}catch(Exception e){e.printStackTrace();searchmt.setDept("");}
								list_searchmt.add(searchmt);
							}
							// Binding happens in the what 2 branch after this message is handled.
							searchmtHandler.obtainMessage(2, list_searchmt).sendToTarget();
						} else {
							// An empty result hands the adapter the just-cleared list_searchmt.
							PierAdapter.setData(list_searchmt);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
				break;
			case 2:
				try {
					list_searchmt=(List<SearchlistpierEntity>) msg.obj;
					// A null or empty list leaves listview's current rows unchanged.
					if (list_searchmt != null && list_searchmt.size() > 0) {
						PierAdapter.setData(list_searchmt);
						PierAdapter.notifyDataSetChanged();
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
	
	/**
	 * Handles the automatic full-list load. Unlike searchmtHandler, what 0 only closes progress
	 * and shows no toast.
	 */
	public Handler mtHandler =new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 网络问题
				finishProgress();
				break;
			case 1:
				finishProgress();
				String result = (String)msg.obj;
				// A bare "{}" reply is skipped along with null, so neither is parsed.
				if(result!=null && !result.equals("{}")){
					try {
						JSONObject json = new JSONObject(result);
						mtData = json.getString("data");
						if (!mtData.equals("[]")) {
							// Cleared only when the reply holds records. An empty "data" keeps the
							// old list and posts nothing.
							list_allmt.clear();
							JSONArray array = new JSONArray(mtData);
							for (int i = 0; i < array.length(); i++) {
								JSONObject temp = (JSONObject) array.get(i);
								SearchlistpierEntity allmt =new SearchlistpierEntity();
								try{allmt.setId(temp.getString("id"));}catch(Exception e){e.printStackTrace();allmt.setId("");}
								try{allmt.setLon(temp.getDouble("lon"));}catch(Exception e){e.printStackTrace();allmt.setLon(0.0);}	
								try{allmt.setLat(temp.getDouble("lat"));}catch(Exception e){e.printStackTrace();allmt.setLat(0.0);}	
								try{allmt.setTime(temp.getString("time"));}catch(Exception e){e.printStackTrace();allmt.setTime("");}
								 try{allmt.setName(temp.getString("name"));}catch(Exception e){e.printStackTrace();  allmt.setName("");}
								try{allmt.setImg(temp.getString("img"));}catch(Exception e){e.printStackTrace();allmt.setImg("");}	
								try{allmt.setDept(temp.getString("dept"));}catch(Exception e){e.printStackTrace();allmt.setDept("");}
								list_allmt.add(allmt);
							}
							// The filled list is posted as what 2 so the adapter is bound on a
							// later pass of the message loop.
							mtHandler.obtainMessage(2, list_allmt).sendToTarget();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
				break;
			case 2:
				try {
					// list_allmt now refers to the list carried by the message.
					list_allmt=(List<SearchlistpierEntity>) msg.obj;
					// Only a non-empty list replaces allMtAdapter's rows.
					if (list_allmt != null && list_allmt.size() > 0) {
						allMtAdapter.setData(list_allmt);
						allMtAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				// Any unrecognised code just closes the progress indicator.
				finishProgress();
				break;
			}
		};
	};
     
}
