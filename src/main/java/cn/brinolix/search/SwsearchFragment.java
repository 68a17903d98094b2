/*
 * Shows two lists of SearchlistswEntity records: a full list fetched when the view is created, and
 * a results list filled by a keyword search. Both requests go through SearchListEvent and answer
 * on a Handler. The handler parses the JSON "data" array into entities, then posts the parsed list
 * back to itself with what 2, and that message feeds the adapter. The search icon and the
 * keyboard's search action run the same request. Emptying the text field or tapping tv_clear swaps
 * the visibility of the two ListViews back to the full list.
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
import cn.brinolix.adapter.AllSwAdapter;
import cn.brinolix.adapter.SwsearchAdapter;
import cn.brinolix.business.SearchListEvent;
import cn.brinolix.entity.SearchlistswEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwsearchFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * listview shows search results through SwAdapter; listview_allsw shows the full list through
     * allSwAdapter.
     */
    ListView listview, listview_allsw;
    SwsearchAdapter SwAdapter;
    AllSwAdapter allSwAdapter;
    int position;
    ImageView img_search;
    EditText et_serach;
    TextView tv_clear;
    /**
     * Raw text of the last "data" field received, for the full list and for a search respectively.
     */
    String swzData, searchswzData;

    /**
     * Lists handed to the adapters. Each handler's case 2 reassigns its field to the list carried
     * in the message, which is the same object its case 1 filled.
     */
    List<SearchlistswEntity> list_searchswzs = new ArrayList<>();
    List<SearchlistswEntity> list_swzsnew = new ArrayList<>();

    /**
     * Factory that SearchActivity's pager adapter calls with the tab index; the index is kept in a
     * plain field.
     */
    public static SwsearchFragment portInstance(Context context, int position) {
        SwsearchFragment fragment = new SwsearchFragment();
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then wires the views and starts the full-list request. An
        // exception in either step is printed, and the view is still returned.
        View view = inflater.inflate(R.layout.layout_swsearch_fragment, null);
        try {
            initView(view);
            getAllswzlist();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initView(View view) {
        listview = (ListView) view.findViewById(R.id.listview);
        SwAdapter = new SwsearchAdapter(getActivity());
        listview.setAdapter(SwAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggle the control buttons of the clicked item
                int itemn = -1;
                // If the tapped row already shows its control buttons, -1 is passed so the adapter
                // clears the selection; otherwise the tapped position becomes selected. For
                // example, tapping row 2 twice first opens its buttons, then closes them.
                if (view.findViewById(R.id.lin_control_button).isShown()) {
                } else {
                    itemn = position;
                }
                SwAdapter.setClickItem(itemn);
                SwAdapter.notifyDataSetChanged();
            }
        });

        listview_allsw = (ListView) view.findViewById(R.id.listview_allsw);
        listview_allsw.setVisibility(View.VISIBLE);
        allSwAdapter = new AllSwAdapter(getActivity());
        listview_allsw.setAdapter(allSwAdapter);
        listview_allsw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int itemn = -1;
                // The same toggle for the full list, using allSwAdapter's own selection.
                if (view.findViewById(R.id.lin_control_button).isShown()) {
                } else {
                    itemn = position;
                }
                allSwAdapter.setClickItem(itemn);
                allSwAdapter.notifyDataSetChanged();
            }
        });

        img_search = (ImageView) view.findViewById(R.id.img_search);
        et_serach = (EditText) view.findViewById(R.id.et_serach);
        tv_clear = (TextView) view.findViewById(R.id.tv_clear);

        img_search.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        // The keyboard's search action and the search icon both start a search; the text watcher
        // only reacts to the field being emptied.
        et_serach.setOnEditorActionListener(this);
        setEditListener(et_serach);
    }

    public void getAllswzlist() {
        try {
            // The result arrives later on swzHandler; only exceptions thrown synchronously by this
            // call are caught here.
            SearchListEvent.getSwzlist(client, mContext, swzHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                String content = et_serach.getText().toString();
                // An empty field only shows a toast: no request is sent and the lists are not
                // swapped. Text of only spaces is not empty and is sent as it is.
                if (content.isEmpty()) {
                    showToast("请输入搜索内容");
                } else {
                    showProgress("正在搜索中");
                    // The results list replaces the full list before the reply arrives, and
                    // list_searchswzs is cleared so that an empty reply leaves an empty results
                    // list.
                    listview_allsw.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    list_searchswzs.clear();
                    SearchListEvent.getsearchSwztlist(client, mContext, content, searchswzHandler);
                }
                break;
            case R.id.tv_clear:
                // Switches back to the full list without clearing the typed text or the previous
                // results.
                listview_allsw.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setEditListener(EditText et_text) {
        et_text.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            public void afterTextChanged(Editable etd) {
                // Non-empty text changes nothing, so typing never starts a search. Only when the
                // field becomes empty is the full list shown again.
                if (etd.length() > 0) {
                } else {
                    listview_allsw.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // Any other editor action returns false and is left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Hides the keyboard through the window token of the currently focused view before the
            // search starts.
            InputMethodManager imm = (InputMethodManager) et_serach
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            //设置要查询的关联词
            String content = et_serach.getText().toString();
            if (content.isEmpty()) {
                showToast("请输入搜索内容");
            } else {
                showProgress("正在搜索中");
                listview_allsw.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                list_searchswzs.clear();
                SearchListEvent.getsearchSwztlist(client, mContext, content, searchswzHandler);
            }
            // The search action counts as consumed even when the field was empty.
            flag = true;
        }
        return flag;
    }

    /**
     * Handles the keyword-search reply: what 0 is a network failure, 1 carries the response body,
     * 2 carries the parsed list, and any other value only dismisses the progress dialog. The
     * no-argument constructor binds the handler to the looper of the thread that constructs the
     * fragment.
     */
    public Handler searchswzHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    finishProgress();
                    showToast("网络不可用,请联系管理员");
                    break;
                }
                case 1: {
                    finishProgress();
                    String result = (String) msg.obj;
                    // A null body dismisses the progress dialog and changes nothing else.
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // "data" is read as text and compared with the exact string "[]". Any
                            // other text is parsed as an array, so "[ ]" parses to zero items, and
                            // case 2 then leaves the adapter unchanged.
                            searchswzData = json.getString("data");
                            if (!searchswzData.equals("[]")) {
                                JSONArray array = new JSONArray(searchswzData);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject temp = (JSONObject) array.get(i);
                                    SearchlistswEntity swz = new SearchlistswEntity();
                                    // Each key is read in its own try, so a missing or mistyped
                                    // key only defaults that one field: strings become "" and lat
                                    // or lon become 0.0. For example, {"swzname":"A"} yields an
                                    // entity named A with every other field empty or 0.0.
                                    try {
                                        swz.setTime(temp.getString("time"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setTime("");
                                    }
                                    try {
                                        swz.setScsw(temp.getString("scsw"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setScsw("");
                                    }
                                    try {
                                        swz.setLat(temp.getDouble("lat"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setLat(0.0);
                                    }
                                    try {
                                        swz.setLon(temp.getDouble("lon"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setLon(0.0);
                                    }
                                    try {
                                        swz.setSwzid(temp.getString("swzid"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setSwzid("");
                                    }
                                    try {
                                        swz.setSwzname(temp.getString("swzname"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setSwzname("");
                                    }
                                    try {
                                        swz.setType(temp.getString("type"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setType("");
                                    }
                                    try {
                                        swz.setZdid(temp.getString("zdid"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setZdid("");
                                    }
                                    // Appends to list_searchswzs, which the search action cleared
                                    // before sending the request.
                                    list_searchswzs.add(swz);
                                }
                                // The adapter is updated in a later pass of the message loop
                                // through case 2, not in this parsing step.
                                searchswzHandler.obtainMessage(2, list_searchswzs).sendToTarget();
                            } else {
                                // An empty reply hands the adapter the already-cleared list, which
                                // empties the results view.
                                SwAdapter.setData(list_searchswzs);
                                SwAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing "data" key is printed, and the results
                            // list keeps whatever it held.
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 2: {
                    try {
                        // Unchecked cast of the list sent from case 1. A null or empty list leaves
                        // the adapter untouched.
                        list_searchswzs = (List<SearchlistswEntity>) msg.obj;
                        if (list_searchswzs != null && list_searchswzs.size() > 0) {
                            SwAdapter.setData(list_searchswzs);
                            SwAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default: {
                    finishProgress();
                    break;
                }

            }
        }

    };

    /**
     * Handles the full-list reply with the same message codes; here what 0 only dismisses the
     * progress dialog, without a toast.
     */
    public Handler swzHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    finishProgress();
                    break;
                }
                case 1: {
                    finishProgress();
                    String result = (String) msg.obj;
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            swzData = json.getString("data");
                            // A "[]" reply leaves list_swzsnew and allSwAdapter as they were. Any
                            // other reply clears the list first, so a repeated request replaces
                            // the entries instead of appending to them.
                            if (!swzData.equals("[]")) {
                                list_swzsnew.clear();
                                JSONArray array = new JSONArray(swzData);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject temp = (JSONObject) array.get(i);
                                    // Same per-field defaults as the search handler: "" for
                                    // strings and 0.0 for coordinates.
                                    SearchlistswEntity swz = new SearchlistswEntity();
                                    try {
                                        swz.setTime(temp.getString("time"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setTime("");
                                    }
                                    try {
                                        swz.setScsw(temp.getString("scsw"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setScsw("");
                                    }
                                    try {
                                        swz.setLat(temp.getDouble("lat"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setLat(0.0);
                                    }
                                    try {
                                        swz.setLon(temp.getDouble("lon"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setLon(0.0);
                                    }
                                    try {
                                        swz.setSwzid(temp.getString("swzid"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setSwzid("");
                                    }
                                    try {
                                        swz.setSwzname(temp.getString("swzname"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setSwzname("");
                                    }
                                    try {
                                        swz.setType(temp.getString("type"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setType("");
                                    }
                                    try {
                                        swz.setZdid(temp.getString("zdid"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        swz.setZdid("");
                                    }
                                    list_swzsnew.add(swz);
                                }
                                // The update of allSwAdapter is deferred to case 2 on this same
                                // handler.
                                swzHandler.obtainMessage(2, list_swzsnew).sendToTarget();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 2: {
                    try {
                        // Takes back the list posted by case 1. A null or empty list keeps the
                        // previous full list on screen.
                        list_swzsnew = (List<SearchlistswEntity>) msg.obj;
                        if (list_swzsnew != null && list_swzsnew.size() > 0) {
                            allSwAdapter.setData(list_swzsnew);
                            allSwAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                default: {
                    finishProgress();
                    break;
                }

            }
        }

    };
}
