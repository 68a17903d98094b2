/*
 * Contract for a ViewPager page indicator: it binds to a pager, jumps to a page, passes page
 * changes to another listener, and refreshes when the pager's data changes.
 */
package cn.brinolix.view;

import android.support.v4.view.ViewPager;

public abstract interface PageIndicator extends ViewPager.OnPageChangeListener {
	public abstract void setViewPager(ViewPager viewPager);

	public abstract void setViewPager(ViewPager viewPager, int initialPosition);

	public abstract void setCurrentItem(int item);

	public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	public abstract void notifyDataSetChanged();
}
