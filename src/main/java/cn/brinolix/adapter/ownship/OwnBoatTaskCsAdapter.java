/*
 * List adapter that shows one TaskCsPerson per ownboat_taskcs_item row: its task name and its
 * start and end times. The times arrive as millisecond-timestamp strings and stampToDate turns
 * them into readable dates.
 */
package cn.brinolix.adapter.ownship;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.TaskCsPerson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OwnBoatTaskCsAdapter extends CommonAdapter<TaskCsPerson> {

	public OwnBoatTaskCsAdapter(Context context) {
		super(context);
	}

	@Override
	public int layoutId() {
		return R.layout.ownboat_taskcs_item;
	}

	@Override
	protected void convert(ViewHolder viewHolder, TaskCsPerson item,
			int position) {
		String tineOver = stampToDate(item.getCsjssj());
		String tineStart= stampToDate(item.getCskssj());
		viewHolder.setText(R.id.start_time, tineStart);
		viewHolder.setText(R.id.over_time, tineOver);
		viewHolder.setText(R.id.rwmc_name, item.getRwmc());
	}
	
	

	/**
	 * 格式化时间戳
	 * 
	 * @param timeStamp
	 *            毫秒时间戳
	 * @return yyyy-MM-dd HH:mm:ss 格式的时间
	 */
	@SuppressLint({ "SimpleDateFormat", "UseValueOf" })
	public static String stampToDate(String timeStamp) {
		String res;   
		// A new formatter is built on each call and uses the device's default time zone. For
		// example, "0" gives 1970-01-01 00:00:00 only when that zone is UTC.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// new Long parses the string as decimal milliseconds. A null or non-numeric value throws
		// NumberFormatException, which stops convert for that row.
		long lt = new Long(timeStamp);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}
}
