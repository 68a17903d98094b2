/*
 * Hosts two tabs, navigation-mark alarms and water-level alarms, in a ViewPager linked to a
 * TabPageIndicator. InformAdapter builds an HbalarmFragment for page 0 and a SwalarmFragment for
 * any other page. It takes both the tab titles and the page count from CONTENT, so pages and
 * titles follow that array. The back image closes the activity.
 */
package cn.brinolix.alarm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.view.TabPageIndicator;

/**
 *
*Title: 报警列表
*Description: 航标报警/水位报警
*
 */
public class AlarmActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Tab titles in page order. The array length sets the page count, so an added entry adds a
	 * page that getItem fills with a SwalarmFragment.
	 */
	public static final String[] CONTENT = new String[] {"航标报警", "水位报警"};

	TabPageIndicator indicator;
	FragmentPagerAdapter adapter;
	ImageView iv_back;
	TextView tv_title;
	ViewPager pager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inform_activity);
		initUI();
	}

	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		
		pager = (ViewPager) findViewById(R.id.portpager);
		// With two pages, a limit of 2 keeps the other page's fragment view alive, so switching
		// tabs does not rebuild and reload it.
		pager.setOffscreenPageLimit(2);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		adapter = new InformAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		
		tv_title.setText("报警列表");
		iv_back.setOnClickListener(this);  
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}

	class InformAdapter extends FragmentPagerAdapter {
		public InformAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// 航标报警
			if (position == 0) return HbalarmFragment.portInstance(AlarmActivity.this, position);
			else  return SwalarmFragment. portInstance(AlarmActivity.this, position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range; with two entries, position 3 would give index
			// 1.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}
}
