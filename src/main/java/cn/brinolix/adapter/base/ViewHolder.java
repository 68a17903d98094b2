/*
 * Per-row view cache. The holder is stored as the row view's tag, so a recycled convertView gives
 * back the same holder, and getView looks up each child with findViewById only once per row.
 * setText returns the holder so calls can be chained.
 */
package cn.brinolix.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** 列表项视图持有者，缓存 item 内的子控件 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	final View mConvertView;

	private ViewHolder(View convertView) {
		mConvertView = convertView;
		convertView.setTag(this);
	}

	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// A non-null convertView must have been made by this method, since its tag is cast back to
		// ViewHolder.
		if (convertView == null) {
			return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
		}
		return (ViewHolder) convertView.getTag();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// A null lookup is stored too, but a stored null reads back as a miss, so a missing id
			// is searched again on each call.
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}
}
