/*
 * Shows a terminal's voltage and current chart as a web page inside a ProgressWebView for a time
 * range the user picks. onCreate reads "hbid" and "zdnumber" from the intent and fills both time
 * fields with the last 24 hours. It then loads the chart URL with those values as query
 * parameters. Touching either time field opens a date-and-time dialog that writes year-MM-dd HH:mm
 * text back into that field. The search button parses both fields, checks the range and reloads
 * the page; the back icon or back key finishes the activity and calls removeActivity.
 */
package cn.brinolix.chart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.constant.Constant;
import cn.brinolix.utils.DateUtil;
import cn.brinolix.view.ProgressWebView;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 电池电压曲线
 */
public class BatteryvoltageChartActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{
TextView tv_title;
ImageView iv_back;
private EditText edit_starttime,edit_endtime;
private Button btn_search;
private ProgressWebView webview;
/**
 * Millisecond values parsed from the two fields on each search and used only for the range checks.
 */
long startTime,endTime;
/**
 * navigeid holds the "hbid" extra and is sent as "id"; zdnumber is sent as "index".
 */
String navigeid,zdnumber;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_batteryvoltage_fragment);
	addActivity();
	try {
		navigeid=getIntent().getStringExtra("hbid");
		zdnumber = getIntent().getStringExtra("zdnumber");
		 // initUI must run before the URL is built, because it sets the default start and end text
		 // that the URL reads.
		 initUI();
		 laodwebviewUrl(Constant.getZdbattery_voltage_chart+"?id="+navigeid+"&index="+zdnumber+"&begintime="+edit_starttime.getText().toString()+"&endtime="+edit_endtime.getText().toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
}

private void initUI() {
	tv_title = (TextView) findViewById(R.id.tv_title);
	iv_back = (ImageView) findViewById(R.id.iv_back);
	tv_title.setText("电压电流");
	iv_back.setOnClickListener(this);
	edit_starttime = (EditText) findViewById(R.id.edit_starttime);
	edit_endtime = (EditText) findViewById(R.id.edit_endtime);
	btn_search = (Button) findViewById(R.id.btn_search);
	edit_starttime.setOnTouchListener(this);
	edit_endtime.setOnTouchListener(this);
	btn_search.setOnClickListener(this);
	webview = (ProgressWebView) findViewById(R.id.webview2);
	//设置WebView支持js
	webview.getSettings().setJavaScriptEnabled(true);
	//设置缩放
	webview.getSettings().setBuiltInZoomControls(true);
	webview.getSettings().setUseWideViewPort(true); //适应屏幕大小
	webview.getSettings().setDisplayZoomControls(false);//去除缩放按钮
	
	// Default range is the 24 hours before now: 24*60*60*1000 = 86,400,000 ms subtracted from the
	// current time.
	long currentData = System.currentTimeMillis();
	edit_starttime.setText(DateUtil.stampToDate2(currentData-24*60*60*1000+""));
	edit_endtime.setText(DateUtil.stampToDate2(currentData+""));
	
}

private void laodwebviewUrl(String url) {
	webview.loadUrl(url);
	// Each call sets a new client after loadUrl. Returning false from shouldOverrideUrlLoading
	// lets links in the chart page open inside this WebView.
	webview.setWebViewClient(new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}
	});
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.iv_back:
		finish();
		removeActivity();
		break;
	case R.id.btn_search:
		//开始时间
		String startData = edit_starttime.getText().toString();
		//结束时间
		String endData = edit_endtime.getText().toString();
		// Parsing runs before the emptiness checks. If dateToStamp2 throws, startTime and endTime
		// keep their earlier values (0 before any successful parse), and the checks below use
		// those.
		try {
			startTime = DateUtil.dateToStamp2(startData);
			endTime = DateUtil.dateToStamp2(endData);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (startData.isEmpty()) {
			showToast("请选择开始查询时间");
		} else if (endData.isEmpty()) {
			showToast("请选择结束查询时间");
		} else if (endTime<startTime) {
			showToast("结束时间小于开始时间");
		}else if ((endTime-startTime) > 15*24*60*60*1000) {
			showToast("您查询的时间段已超过15天,目前仅支持15天内电流电压查询");
		}else {
			//电压电流查询			
			laodwebviewUrl(Constant.getZdbattery_voltage_chart+"?id="+navigeid+"&index="+zdnumber+"&begintime="+startData+"&endtime="+endData);
		}
		
		
		break;

	default:
		break;
	}
}

/**
 * Zero-padded hour and minute text from the last confirmed pick, kept separately for each field.
 */
private String start_mHour,start_mMinute;
private String end_mHour,end_mMinute;
@Override
public boolean onTouch(View v, MotionEvent event) {
	// The dialog opens on ACTION_DOWN, and the false returned at the end passes the touch on to
	// the EditText as well.
	if (event.getAction() == MotionEvent.ACTION_DOWN) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view = View.inflate(this,
				R.layout.fragment_dz_dialog, null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.date_picker);
		String version = Build.VERSION.SDK;
		// Build.VERSION.SDK is the API level as a string; above 11 the calendar pane of the date
		// picker is hidden.
		if (Integer.parseInt(version) > 11) {
			datePicker.setCalendarViewShown(false);
		}
		Calendar cal = Calendar.getInstance();//获取当前日期
		cal.setTimeInMillis(System.currentTimeMillis());
		// Both pickers start at the current date and time, not at the text already in the field.
		datePicker.init(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH),
				null);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		Calendar cal2 = Calendar.getInstance();//获取当前时间
		cal2.setTimeInMillis(System.currentTimeMillis());
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(cal2.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(cal2.get(Calendar.MINUTE));
		builder.setView(view);
		// Only the two time fields register this listener, so one of these branches always sets
		// the confirm button.
		if (v.getId() == R.id.edit_starttime) {
			builder.setTitle("请选择开始时间");
			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb = new StringBuffer();
					sb.append(
							String.format("%d-%02d-%02d", datePicker.getYear(),
									datePicker.getMonth() + 1,
									datePicker.getDayOfMonth())).append("");
					// Hours and minutes below 10 get a leading zero, e.g. 7 becomes "07", matching
					// the two-digit month and day made by %02d.
					if (timePicker.getCurrentHour()<10) {
						start_mHour = "0" + timePicker.getCurrentHour();
					}else {
						start_mHour = timePicker.getCurrentHour()+"";
					}
					if (timePicker.getCurrentMinute()<10) {
						start_mMinute = "0" + timePicker.getCurrentMinute();
					}else {
						start_mMinute = timePicker.getCurrentMinute()+"";
					}
					edit_starttime.setText(sb+" "+start_mHour+":"+start_mMinute);
					
					// cancel dismisses the dialog after the field text is written.
					dialog.cancel();
				}
			});
		} else if (v.getId() == R.id.edit_endtime) {
			builder.setTitle("请选择结束时间");
			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					StringBuffer sb = new StringBuffer();
					sb.append(
							String.format("%d-%02d-%02d", datePicker.getYear(),
									datePicker.getMonth() + 1,
									datePicker.getDayOfMonth())).append("");
					
					if (timePicker.getCurrentHour()<10) {
						end_mHour = "0" + timePicker.getCurrentHour();
					}else {
						end_mHour = timePicker.getCurrentHour()+"";
					}
					if (timePicker.getCurrentMinute()<10) {
						end_mMinute = "0" + timePicker.getCurrentMinute();
					}else {
						end_mMinute = timePicker.getCurrentMinute()+"";
					}
					edit_endtime.setText(sb+" "+end_mHour+":"+end_mMinute);
					dialog.cancel();
				}
			});
		}
		Dialog dialog = builder.create();
		dialog.show();
	}
	return false;
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Only the key-down event finishes the activity, so it is not finished twice when the key is
	// released.
	if (keyCode == KeyEvent.KEYCODE_BACK
			&& event.getAction() == KeyEvent.ACTION_DOWN) {
		finish();
		removeActivity();
	}
	// Returns true for every back-key event, down or up, so the default back handling never runs;
	// other keys go to super.
	return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
}


}
