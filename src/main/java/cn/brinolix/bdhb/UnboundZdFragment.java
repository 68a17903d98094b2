/*
 * Shows a list of unbound terminal records that loads page by page with pull-to-refresh, plus a
 * separate keyword search list shown in its place. initView wires the search box, both list views
 * and their adapters, then requests page 1. Each request hands over a Handler, and the reply
 * arrives as message 1 carrying the raw JSON text. The paged handler parses the rows into
 * list_temp and reposts them as message 2, which appends them to list_allbind and redraws the
 * adapter. The fields refresh and page are shared between the refresh callbacks and
 * getAllUnBindZdlist, and they decide which page is fetched next.
 */
package cn.brinolix.bdhb;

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
import cn.brinolix.adapter.UnBindZdAllAdapter;
import cn.brinolix.adapter.UnBindZdSearchAdapter;
import cn.brinolix.business.UnBindingZdEvent;
import cn.brinolix.entity.bindzd.UnBindZdEntity;
import cn.brinolix.refreshview.PullToRefreshBase;
import cn.brinolix.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnboundZdFragment extends BaseFragment implements View.OnClickListener,
        TextView.OnEditorActionListener {
    ImageView img_search;
    EditText et_serach;
    TextView tv_clear;
    PullToRefreshListView listview_allbindingzd;
    UnBindZdAllAdapter adapter_allbindzd;
    ListView listview_searchbindingzd;
    UnBindZdSearchAdapter adapter_searchbindzd;

    /**
     * When true, the next fetch restarts at page 1; when false, it advances page by one. It starts
     * true so the first load asks for page 1.
     */
    boolean refresh = true;
    int page = 1;
    int position;
    private String unbindData;
    private String searchunBindData;
    /**
     * list_temp holds only the rows parsed from the latest reply, list_allbind holds every page
     * loaded so far, and list_searchbind holds the results of the current search.
     */
    List<UnBindZdEntity> list_temp = new ArrayList<UnBindZdEntity>();
    List<UnBindZdEntity> list_allbind = new ArrayList<UnBindZdEntity>();
    List<UnBindZdEntity> list_searchbind = new ArrayList<UnBindZdEntity>();

    /**
     * Creates the fragment and sets position on the new instance; the context argument is not read
     * here.
     */
    public static UnboundZdFragment portInstance(Context context, int position) {
        UnboundZdFragment nf = new UnboundZdFragment();
        nf.position = position;
        return nf;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_unboundzd_fragment, null);
        // Any exception thrown while wiring the views is printed and swallowed, so the inflated
        // view is still returned even if setup stopped partway.
        try {
            initView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initView(View view) {

        img_search = (ImageView) view.findViewById(R.id.img_search3);
        et_serach = (EditText) view.findViewById(R.id.et_serach);
        tv_clear = (TextView) view.findViewById(R.id.tv_clear);
        img_search.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        et_serach.setOnEditorActionListener(this);
        setEditListener(et_serach);
        //全部解绑终端信息
        listview_allbindingzd = (PullToRefreshListView) view
                .findViewById(R.id.listview_allunbindingzd);
        adapter_allbindzd = new UnBindZdAllAdapter(getActivity());
        listview_allbindingzd.setAdapter(adapter_allbindzd);
        listview_allbindingzd
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                    }
                });
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        listview_allbindingzd.setMode(PullToRefreshBase.Mode.BOTH);
        listview_allbindingzd
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down restarts paging by emptying both lists, so the page 1 reply
                        // replaces the rows shown instead of being appended to them.
                        refresh = true;
                        page = 1;
                        list_temp.clear();
                        list_allbind.clear();
                        getAllUnBindZdlist();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up keeps list_allbind and clears only list_temp. The reply handler
                        // appends into list_temp and then adds all of it to list_allbind, so rows
                        // left over in list_temp would be added a second time.
                        refresh = false;
                        list_temp.clear();
                        getAllUnBindZdlist();

                    }
                });

        //搜索解绑终端的信息
        listview_searchbindingzd = (ListView) view.findViewById(R.id.listview_searchunbindingzd);
        adapter_searchbindzd = new UnBindZdSearchAdapter(getActivity());
        listview_searchbindingzd.setAdapter(adapter_searchbindzd);
        // Initial load; refresh is still true here, so page 1 is requested.
        getAllUnBindZdlist();
    }


    /**
     * Shows the clear control only while the box holds text and hides it again once the box is
     * empty.
     */
    public void setEditListener(EditText et_text) {
        et_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }


            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                if (arg0.length() > 0) {
                    tv_clear.setVisibility(View.VISIBLE);
                } else {
                    tv_clear.setVisibility(View.GONE);
                }
            }

        });

    }

    //搜索软键盘监听事件
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and it is consumed by returning true. Any
        // other action returns false so default handling continues.
        boolean ret = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) et_serach.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity()
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            String content = et_serach.getText().toString();
            // An empty query only shows a toast asking for search content and leaves both lists as
            // they are.
            if (content.isEmpty()) {
                showToast("请输入搜索内容");
            } else {
                showProgress("正在搜索中");
                listview_allbindingzd.setVisibility(View.GONE);
                listview_searchbindingzd.setVisibility(View.VISIBLE);
                // The search handler appends into list_searchbind, so the list is emptied first to
                // keep an earlier search's results out of this one.
                list_searchbind.clear();
                getSearchUnBindZdlist(content);
            }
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
                    listview_allbindingzd.setVisibility(View.GONE);
                    listview_searchbindingzd.setVisibility(View.VISIBLE);
                    list_searchbind.clear();
                    getSearchUnBindZdlist(content);
                }
                break;
            // Only swaps back to the paged list; the search text and the search results are left
            // unchanged.
            case R.id.tv_clear:
                listview_allbindingzd.setVisibility(View.VISIBLE);
                listview_searchbindingzd.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * 获取解绑终端信息
     */
    private void getAllUnBindZdlist() {
        // With refresh false the counter advances before the request. For example, after the first
        // load page is 1, so a pull-up makes it 2 and asks for page 2 at 10 rows per page.
        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        UnBindingZdEvent.getAllUnBindZdlist(client, mContext, page, 10, allunbindzdHandler);
    }

    /**
     * Message codes: 0 is a network failure, 1 carries the raw reply string in obj, and 2 is
     * posted by this handler to itself with the parsed list.
     */
    private Handler allunbindzdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    finishProgress();
                    showToast("网络错误");
                    break;
                }
                case 1: {
                    finishProgress();

                    String result = (String) msg.obj;
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            unbindData = json.getString("data");
                            // A data value that is exactly the text "[]" is treated as no rows.
                            // Nothing further is posted, so list_allbind and the adapter keep what
                            // they already had.
                            if (!unbindData.equals("[]")) {
                                JSONArray array = new JSONArray(unbindData);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    UnBindZdEntity unbind = new UnBindZdEntity();
                                    // Only the zdxlh field of each array element is copied into
                                    // the entity.
                                    unbind.setZdxlh(object.getString("zdxlh"));
                                    list_temp.add(unbind);
                                }
                                // The parsed rows are passed on through a second message, so
                                // merging them into the adapter happens on a later pass of the
                                // message loop, not inside this parse.
                                allunbindzdHandler.obtainMessage(2, list_temp).sendToTarget();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 2: {
                    try {
                        // obj is the same list_temp instance that case 1 posted, so the field
                        // keeps pointing at it.
                        list_temp = (List<UnBindZdEntity>) msg.obj;
                        if (list_temp != null && list_temp.size() > 0) {
                            list_allbind.addAll(list_temp);
                        }
                        // The adapter always receives the accumulated list, so a third page of 10
                        // brings the display to 30 rows.
                        adapter_allbindzd.setData(list_allbind);
                        adapter_allbindzd.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Ends the pull-to-refresh animation whether or not the merge above threw.
                    refreshComplete(listview_allbindingzd);
                    break;
                }

                // Any other code only dismisses the progress indicator.
                default: {
                    finishProgress();
                    break;
                }
            }
        }
    };

    /**
     * 获取搜索的终端信息
     */
    private void getSearchUnBindZdlist(final String keyWork) {
        UnBindingZdEvent.getSearchUnBindZdlist(client, mContext, keyWork, searchunbindzdHandler);
    }

    private Handler searchunbindzdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Uses the same codes as the paged handler, but parses the results straight into
            // list_searchbind with no second message.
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
                            searchunBindData = json.getString("data");
                            // Rows are added directly to list_searchbind and the adapter is
                            // redrawn in place. An empty "[]" result skips the adapter update.
                            if (!searchunBindData.equals("[]")) {
                                JSONArray array = new JSONArray(searchunBindData);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    UnBindZdEntity unbind= new UnBindZdEntity();
                                    unbind.setZdxlh(object.getString("zdxlh"));
                                    list_searchbind.add(unbind);
                                }
                                adapter_searchbindzd.setData(list_searchbind);
                                adapter_searchbindzd.notifyDataSetChanged();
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
}
