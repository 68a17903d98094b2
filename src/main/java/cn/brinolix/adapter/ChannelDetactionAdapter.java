/*
 * Binds a list of ChannelDetectionBean items to rows. Each row shows a name, a mode, an own-task
 * marker and a CustomProgressBar. A tap on a row's bar goes to the listener registered through
 * setmOnItemStartActivityListener, together with that row's position. setList_cs swaps in the
 * whole backing list, which getCount, getItem and getView then read. Two static helpers turn a
 * time span into a day/hour/minute/second string or into whole days.
 */
package cn.brinolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.entity.ChannelDetectionBean;
import cn.brinolix.view.progress.CustomProgressBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ChannelDetactionAdapter extends BaseAdapter {

	/**
	 * setList_cs replaces this whole list, and the adapter keeps the caller's list itself rather
	 * than a copy.
	 */
	public List<ChannelDetectionBean> list_cs = new ArrayList<ChannelDetectionBean>();
	public Context context;
	public LayoutInflater mInflater;
	public ViewHolder holder = null;
	public ChannelDetactionAdapter(Context context) {
		super();
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public List<ChannelDetectionBean> getList_cs() {
		return list_cs;
	}

	public void setList_cs(List<ChannelDetectionBean> list_cs) {
		this.list_cs = list_cs;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return this.list_cs == null ? 0 : this.list_cs.size();
	}

	@Override
	public ChannelDetectionBean getItem(int position) {
		return list_cs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		holder = new ViewHolder();
		// A new row is inflated on every call; the incoming convertView is replaced rather than
		// reused.
		convertView = mInflater.inflate(R.layout.channel_detaction_item, null);
		holder.image = (ImageView) convertView.findViewById(R.id.image);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.type = (TextView) convertView.findViewById(R.id.type);
		holder.progress = (CustomProgressBar) convertView
				.findViewById(R.id.progressbar);
		convertView.setTag(holder);

		ChannelDetectionBean bean = list_cs.get(position);
		holder.name.setText(bean.getCsname());
		holder.type.setText(bean.getCsmode());
		// Only the values 1 and 0 are handled; any other value leaves the marker's visibility as
		// inflated.
		if (1 == bean.getIsOwntask()) {
			holder.image.setVisibility(View.VISIBLE);
		} else if (bean.getIsOwntask() == 0) {
			holder.image.setVisibility(View.INVISIBLE);
		}
		holder.progress.setState(1000);
		// An overdue state pins the bar at 100.0 and shows the overdue time; any other state shows
		// the bean's percentage and remaining time.
		if (bean.getState().contains("逾期")) {
			 holder.progress.setTextState(1000, 100.0, bean.getOverduetime());
		} else {
			holder.progress.setTextState(1000, bean.getPercentage(), bean.getRemainingtime());
		}
		holder.progress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener must be set before a tap. It receives the position captured when
				// this row was bound.
				mOnItemStartActivityListener.onStartActivityClick(position);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		ImageView image;
		TextView name;
		TextView type;
		CustomProgressBar progress;
	}

	public static String formatDuring(long mss) {
		// Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. Milliseconds left over
		// below one second are dropped.
		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		return days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒 ";
	}

	@SuppressLint("SimpleDateFormat")
	public static double daysBetween(Date smdate, Date bdate)
			throws ParseException {
		// The result is positive when bdate is later. Dates 36 hours apart give 1.0, and swapping
		// them gives -1.0 because the division truncates toward zero.
		long millis = bdate.getTime() - smdate.getTime();
		// integer division: whole days only
		double days = (millis / (1000 * 60 * 60 * 24));
		return days;
	}

	private onItemStartActivityListener mOnItemStartActivityListener;

	public interface onItemStartActivityListener {
		void onStartActivityClick(int position);
	}

	public void setmOnItemStartActivityListener(
			onItemStartActivityListener mOnItemStartActivityListener) {
		this.mOnItemStartActivityListener = mOnItemStartActivityListener;
	}

}
