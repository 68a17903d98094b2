/*
 * Wraps a child view made by the subclass and turns a vertical drag past the touch slop into a
 * refresh callback. onInterceptTouchEvent watches each gesture and claims it once the finger has
 * moved past the slop while the child reports being at its top (pull down) or at its bottom (pull
 * up). onTouchEvent then consumes the rest of the gesture and, on release, calls the matching
 * listener method. After that, mRefreshing blocks new drags until onRefreshComplete is called.
 */
package cn.brinolix.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/** 下拉/上拉刷新容器：在顶部下拉回调 onPullDownToRefresh，在底部上拉回调 onPullUpToRefresh */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	T mRefreshableView;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private final int mTouchSlop;
	private float mInitialY;
	private boolean mIsBeingDragged;
	private boolean mPullDown;
	/**
	 * Set on release and cleared only by onRefreshComplete; while it is true, no gesture is
	 * intercepted.
	 */
	boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This runs inside the superclass constructor, so the subclass's own field initialisers
		// have not run yet when createRefreshableView is called.
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** 是否已在顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 是否已到底部 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/** 数据加载完成，允许下一次刷新 */
	public void onRefreshComplete() {
		mRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mInitialY;
			// Example: with a slop of 16 px, a 20 px downward move while at the top starts a pull
			// down, and a 10 px move does not.
			if (dy > mTouchSlop && isReadyForPullStart()) {
				mIsBeingDragged = true;
				mPullDown = true;
			} else if (dy < -mTouchSlop && isReadyForPullEnd()) {
				mIsBeingDragged = true;
				mPullDown = false;
			}
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsBeingDragged) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mIsBeingDragged = false;
			// A cancel, or a release with no listener set, ends the drag without entering the
			// refreshing state.
			if (action == MotionEvent.ACTION_UP && mOnRefreshListener2 != null) {
				mRefreshing = true;
				if (mPullDown) {
					mOnRefreshListener2.onPullDownToRefresh(this);
				} else {
					mOnRefreshListener2.onPullUpToRefresh(this);
				}
			}
		}
		return true;
	}
}
