/*
 * ListView form of the pull container: it builds a ListView with an empty header view and tells
 * the base class when the list is scrolled fully to its top or its bottom.
 */
package cn.brinolix.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/** 可下拉/上拉刷新的 ListView，列表首行为空头部（点击位置需减 1） */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		// 不可点击的空头部（高度为 0），对应调用方 position - 1
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		View first = mRefreshableView.getChildAt(0);
		// An empty list counts as being at the top; otherwise the first row must be at position 0,
		// with its top not above the top padding.
		return first == null || (mRefreshableView.getFirstVisiblePosition() == 0
				&& first.getTop() >= mRefreshableView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// getCount includes the header row; with no children, getChildAt(-1) gives null and the
		// list counts as being at the bottom.
		int count = mRefreshableView.getChildCount();
		View last = mRefreshableView.getChildAt(count - 1);
		return last == null || (mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
				&& last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom());
	}
}
