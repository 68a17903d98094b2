/*
 * Shows a paged, pull-to-refresh list of bound history names and a separate search result list,
 * switching between the two by view visibility. Paged loads go through getzdBindHbist, which picks
 * the page number from the refresh flag and hands zdbindhblistHandler to the request. That handler
 * parses the reply's data array into list, re-posts it as message 2, and appends it to list_hb,
 * which backs the paged adapter. Searches start from the keyboard search action or the search
 * icon, and searchzdbindhbHandler fills the search adapter. Both handlers treat what 0 as a
 * network error and what 1 as a JSON reply string.
 */
package cn.brinolix.bdhb;

import android.content.Context;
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
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.ZdBingingHbAlllistAdapter;
import cn.brinolix.adapter.ZdBingingHbSearchlistAdapter;
import cn.brinolix.business.HbzdsbHistoryEvent;
import cn.brinolix.business.ZdBindingHbEvent;
import cn.brinolix.entity.ZdBindHbEntity;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and editor-action listener, so the search icon, clear text, back
 * icon and keyboard search key all arrive in onClick or onEditorAction.
 */
public class ZdBingingHbListActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener {
    TextView tv_title, tv_clear;
    ImageView img_search, iv_back;
    EditText et_serach;
    PullToRefreshListView listview_hb;
    ZdBingingHbAlllistAdapter adapter_zdbindhb;
    ListView listview_searchhb;
    ZdBingingHbSearchlistAdapter adapter_searchzdbindhb;

    private String zdxlh;
    /**
     * True means the next load restarts at page 1; false means it advances one page, as set by the
     * pull-down and pull-up callbacks.
     */
    boolean refresh = true;
    int page = 1;
    private String hbzdData;
    private String searchBindData;

    /**
     * Holds only the batch parsed from the latest reply; it is cleared before each load and
     * replaced in message 2.
     */
    List<ZdBindHbEntity> list = new ArrayList<ZdBindHbEntity>();
    /**
     * Accumulates every page loaded since the last pull-down, and it is the list the paged adapter
     * shows.
     */
    List<ZdBindHbEntity> list_hb = new ArrayList<ZdBindHbEntity>();
    /**
     * Search results, emptied before each new search so that results from earlier searches do not
     * pile up.
     */
    List<ZdBindHbEntity> list_searchhb = new ArrayList<ZdBindHbEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zdbind_hblist);
        addActivity();
        // Views are bound before the first load, so a failure anywhere here is only printed and
        // the screen stays without data.
        try {
            zdxlh = getIntent().getStringExtra("zdxlh");
            initUI();

            getzdBindHbist();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initUI() {
        img_search = (ImageView) findViewById(R.id.img_search3);
        et_serach = (EditText) findViewById(R.id.et_serach);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        img_search.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        et_serach.setOnEditorActionListener(this);
        setEditListener(et_serach);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title.setText("历史信息");
        iv_back.setOnClickListener(this);
        listview_hb = (PullToRefreshListView) findViewById(R.id.listview_hb);
        adapter_zdbindhb = new ZdBingingHbAlllistAdapter(this);
        listview_hb.setAdapter(adapter_zdbindhb);
        listview_hb
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {

                    }
                });
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        listview_hb.setMode(PullToRefreshBase.Mode.BOTH);
        listview_hb
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        refresh = true;
                        // Clearing both lists drops every shown row, so after the reply the
                        // adapter holds page 1 alone.
                        page = 1;
                        list.clear();
                        list_hb.clear();
                        getzdBindHbist();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Only the batch list is cleared; list_hb keeps earlier pages so the next
                        // page is appended beneath them.
                        refresh = false;
                        list.clear();
                        getzdBindHbist();

                    }
                });
        listview_searchhb = (ListView) findViewById(R.id.listview_searchhb);
        adapter_searchzdbindhb = new ZdBingingHbSearchlistAdapter(ZdBingingHbListActivity.this);
        listview_searchhb.setAdapter(adapter_searchzdbindhb);


    }

    /**
     * 获取绑定合并的历史记录
     */
    private void getzdBindHbist() {
        showProgress("正在加载数据中...");
        // Example: after a pull-down, page becomes 1; two later pull-ups make it 2 and then 3.
        // Each request asks for 10 rows.
        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        ZdBindingHbEvent.getZdBindHbpagelist(client, mContext, page, 10, zdbindhblistHandler);
    }

    private Handler zdbindhblistHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On a network error the pull indicator is still reset, or the list would stay in
                // its refreshing state.
                case 0: {
                    finishProgress();
                    showToast("网络错误");
                    refreshComplete(listview_hb);
                    break;
                }
                case 1: {
                    finishProgress();

                    String result = (String) msg.obj;
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            hbzdData = json.getString("data");
                            // The data field is compared as raw text, so only a literal empty JSON
                            // array counts as no data.
                            if (!hbzdData.equals("[]")) {
                                JSONArray array = new JSONArray(hbzdData);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    ZdBindHbEntity zdhb = new ZdBindHbEntity();
                                    zdhb.setHbname(object.getString("hbname"));
                                    // Only hbname is read from each element; a missing hbname
                                    // raises JSONException, which is caught below and ends
                                    // parsing.
                                    list.add(zdhb);
                                }
                                // The parsed batch goes back through the same handler as message
                                // 2, so the step that appends rows is kept apart from parsing.
                                zdbindhblistHandler.obtainMessage(2, list).sendToTarget();
                            } else {
                                showToast("暂无终端上报数据");
                                refreshComplete(listview_hb);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 2: {
                    try {
                        // Replacing list with the message object keeps list and msg.obj as the
                        // same list; the null and size checks skip appending when there is nothing
                        // to add.
                        list = (List<ZdBindHbEntity>) msg.obj;
                        if (list != null && list.size() > 0) {
                            list_hb.addAll(list);
                        }
                        // The adapter gets the whole accumulated list_hb each time, not just the
                        // new page.
                        adapter_zdbindhb.setData(list_hb);
                        adapter_zdbindhb.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Called whether or not the append succeeded, so the pull indicator always
                    // closes after message 2.
                    refreshComplete(listview_hb);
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
     * 搜索绑定合并的历史记录
     */
    private void getSearchZdBindHbist(final String keyWork) {
        ZdBindingHbEvent.getSearchZdBindHblist(client, mContext, keyWork, searchzdbindhbHandler);
    }

    /**
     * Reads the same reply shape as the paged handler, but it fills list_searchhb and never
     * touches the pull-to-refresh list.
     */
    private Handler searchzdbindhbHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finishProgress();
                    showToast("网络错误");
                    break;

                case 1:
                    finishProgress();
                    String result = (String) msg.obj;
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            searchBindData = json.getString("data");
                            // An empty data array leaves the search adapter unchanged and shows no
                            // message.
                            if (!searchBindData.equals("[]")) {
                                JSONArray array = new JSONArray(searchBindData);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    ZdBindHbEntity zdhb = new ZdBindHbEntity();
                                    zdhb.setHbname(object.getString("hbname"));
                                    list_searchhb.add(zdhb);
                                }
                                adapter_searchzdbindhb.setData(list_searchhb);
                                adapter_searchzdbindhb.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default: {
                    finishProgress();
                    break;
                }
            }
        }
    };

    public void onEvent(HbzdsbHistoryEvent event) {
    }

    public void setEditListener(EditText et_text) {
        et_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The clear control is shown only while the field holds text; it is hidden again
                // once the text is empty.
                if (arg0.length() > 0) {
                    tv_clear.setVisibility(View.VISIBLE);
                } else {
                    tv_clear.setVisibility(View.GONE);
                }
            }

        });

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        // Only the IME search action is handled. It hides the soft keyboard first, then runs the
        // same steps as the search icon.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) et_serach.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            String content = et_serach.getText().toString();
            // Empty input only shows a prompt; the list views and the search list are left
            // untouched.
            if (content.isEmpty()) {
                showToast("请输入搜索内容");
            } else {
                showProgress("正在搜索中");
                listview_hb.setVisibility(View.GONE);
                listview_searchhb.setVisibility(View.VISIBLE);
                list_searchhb.clear();
                getSearchZdBindHbist(content);

            }
            // Returning true marks the search action as consumed, whether or not a search was
            // sent; other actions return false and fall through to default handling.
            ret = true;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search3:
                String content = et_serach.getText().toString();
                if (content.isEmpty()) {
                    showToast("请输入搜索内容");
                } else {
                    showProgress("正在搜索中");
                    listview_hb.setVisibility(View.GONE);
                    listview_searchhb.setVisibility(View.VISIBLE);
                    list_searchhb.clear();
                    getSearchZdBindHbist(content);
                }
                break;
            // Brings back the paged list and hides the search results; it changes only visibility.
            case R.id.tv_clear:
                listview_hb.setVisibility(View.VISIBLE);
                listview_searchhb.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                // finish closes the screen, and removeActivity is then called on the base class,
                // matching the addActivity call in onCreate.
                finish();
                removeActivity();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The screen is closed only on the key-down event of the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            finish();
            removeActivity();

        }
        // Any back key event, down or up, is reported as handled so the system's own back handling
        // does not also run; every other key goes to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
