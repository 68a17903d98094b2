/*
 * Base adapter for lists that use one row layout. Subclasses supply layoutId and convert, and
 * getView obtains a recycled or new ViewHolder and hands it the item and position. It also keeps
 * one expanded-row index shared with subclasses, plus the "szhd" preferences. setData,
 * setClickItem and clear each refresh the list immediately.
 */
package cn.brinolix.adapter.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** 单一布局的列表适配器 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas = new ArrayList<T>();
	protected SharedPreferences spf;
	/** 展开的行，-1 表示无 */
	protected int clickitem = -1;

	public CommonAdapter(Context context) {
		mContext = context;
		spf = context.getSharedPreferences("szhd", Context.MODE_PRIVATE);
	}

	public abstract int layoutId();

	protected abstract void convert(ViewHolder holder, T item, int position);

	public void setData(List<T> datas) {
		// Keeps the caller's list object itself, so clear and the subclasses' removals also change
		// that list.
		mDatas = datas;
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return mDatas;
	}

	public void setClickItem(int position) {
		// There is one index for the whole adapter, so expanding a row collapses the previous one;
		// pass -1 to collapse all rows.
		clickitem = position;
		notifyDataSetChanged();
	}

	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId());
		convert(holder, getItem(position), position);
		return holder.mConvertView;
	}
}
