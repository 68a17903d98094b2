/*
 * Hosts a four-tab search screen. InformAdapter supplies one search fragment per tab to a
 * ViewPager, and a TabPageIndicator draws the tab titles taken from CONTENT. onCreate inflates the
 * layout, wires the views and hides the title bar's search box and send button. The back icon only
 * finishes the activity, while the hardware back key opens MapActivity instead.
 */
package cn.brinolix.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseFragment;
import cn.brinolix.BaseFragmentActivity;
import cn.brinolix.R;
import cn.brinolix.business.SearchListEvent;
import cn.brinolix.map.MapActivity;
import cn.brinolix.view.TabPageIndicator;

public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Tab titles. getCount returns this array's length, so adding or removing an entry changes the
     * number of pages, and getItem must cover each index.
     */
    public static final String[] CONTENT = new String[]{"航标列表", "水位列表", "船舶列表", "码头列表"};

    TextView tv_title;
    ImageView iv_back;
    private TextView tv_send;
    private RelativeLayout re_search;
    private EditText et_serach;

    ViewPager pager;
    TabPageIndicator indicator;
    FragmentPagerAdapter adapter;
    /**
     * Each of these four fields holds the most recent instance that getItem returned for its tab;
     * they are assigned nowhere else.
     */
    HbsearchFragment hbfram;
    SwsearchFragment swfram;
    CbsearchFragment cbfram;
    PiersearchFragment pierfram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set while the base class's
        // onCreate runs.
        register = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inform_activity);
        // An exception in addActivity or in view setup is printed and swallowed, and the activity
        // stays open with whatever views were wired before it.
        try {
            addActivity();
            initUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_send = (TextView) findViewById(R.id.tv_send);
        re_search = (RelativeLayout) findViewById(R.id.re_search);
        et_serach = (EditText) findViewById(R.id.et_serach);

        pager = (ViewPager) findViewById(R.id.portpager);
        // With four pages, a limit of three keeps every page within reach of any other, so once
        // the pager lays out, all four fragments are created and retained.
        pager.setOffscreenPageLimit(3);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);

        adapter = new InformAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);

        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("搜索");
        re_search.setVisibility(View.GONE);
        et_serach.setVisibility(View.GONE);

        iv_back.setOnClickListener(SearchActivity.this);

        tv_send.setText("搜索");
        tv_send.setVisibility(View.GONE);
        tv_send.setOnClickListener(SearchActivity.this);
    }

    class InformAdapter extends FragmentPagerAdapter {
        public InformAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 map to their own fragment types. Every other position gets the
            // pier fragment, and with getCount at 4 that is only position 3.
            BaseFragment fragment = null;
            if (position == 0) {
                hbfram = HbsearchFragment.portInstance(mContext, position);
                fragment = hbfram;
            } else if (position == 1) {
                swfram = SwsearchFragment.portInstance(mContext, position);
                fragment = swfram;
            } else if (position == 2) {
                cbfram = CbsearchFragment.portInstance(mContext, position);
                fragment = cbfram;
            } else {
                pierfram = PiersearchFragment.portInstance(mContext, position);
                fragment = pierfram;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT. For positions 0 to 3 it returns the
            // position unchanged, e.g. 2 % 4 = 2.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

    /**
     * The body is empty, so SearchListEvent deliveries reach this activity and are ignored.
     */
    public void onEvent(SearchListEvent event) {
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; tv_send is hidden and its clicks fall through.
        if (v == iv_back) {
            finish();
            removeActivity();
        }
    }

    // Back key returns to the map screen; all key events are consumed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Opens a new MapActivity and finishes this one. Unlike the back icon, this path does
            // not call removeActivity.
            Intent intent = new Intent(SearchActivity.this, MapActivity.class);
            startActivity(intent);
            finish();
        }
        // Returns true for every back key event, whatever its action, so the system's own back
        // handling never runs. Other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
