/*
 * Collects a recovery date and time for a daily-maintenance entry and forwards it, with the
 * context values received in the launching Intent, to the next step screen. onCreate copies the
 * Intent extras into fields, then initUI makes the back arrow, the "next" text and the time row
 * click targets, all handled by onClick. Tapping the time row opens a dialog whose confirm button
 * writes a "yyyy-MM-dd HH:mm" string into tv_recovery_time. "Next" refuses to go on while that
 * text is empty. The back arrow and the hardware back key both build the same Intent to
 * HbdetailsActivity and close this screen.
 */
package cn.brinolix.equipment.daily_maintenance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.Navigation;

import java.util.Calendar;

public class QcDailyMaintainActivity extends BaseActivity implements View.OnClickListener 
{

	ImageView iv_back;
	TextView text_next;
	TextView tv_title;
	private LinearLayout linear_recovery_time;
	private TextView tv_recovery_time;
	/**
	 * Zero-padded hour and minute strings, set only inside the dialog's confirm handler.
	 */
	private String end_mHour;
	private String end_mMinute;
	private String ttcztypeId;
	
	private int dslsize;
	private String hbid, hbname;
	private boolean isbolHbtype;
	private String zdzlStr;
	Navigation nav;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_qc_daily_maintain);
		try 
		{
			this.addActivity();
			hbid = getIntent().getStringExtra("hbid");
			hbname = getIntent().getStringExtra("hbname");
			// When these extras are absent, dslsize defaults to 0 and isbolHbtype to true, while
			// the string extras stay null and are passed on as they are.
			dslsize = getIntent().getIntExtra("dslsize", 0);
			isbolHbtype = getIntent().getBooleanExtra("isbolHbtype", true);
			ttcztypeId = getIntent().getStringExtra("ttcztypeId");
			zdzlStr = getIntent().getStringExtra("zdzllist");
			nav = (Navigation)getIntent().getSerializableExtra("objhb");
			// initUI runs inside the try, so a failure there is only printed and leaves the screen
			// without click listeners.
			initUI();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * 初始化界面对象
	 */
	private void initUI() 
	{
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("日常维护");
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		
		text_next = (TextView) findViewById(R.id.text_next);
		text_next.setOnClickListener(this);
		
		linear_recovery_time = (LinearLayout) findViewById(R.id.linear_recovery_time);
		tv_recovery_time = (TextView) findViewById(R.id.tv_recovery_time);
		linear_recovery_time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.iv_back:
			// Return to the details screen with pagestate 3 and pagetype 1. onKeyDown builds the
			// same extras, so keep the two in step when either changes.
			Intent intent_back = new Intent(QcDailyMaintainActivity.this, HbdetailsActivity.class);
			intent_back.putExtra("navigaid", hbid);
			intent_back.putExtra("hbname", hbname);
			intent_back.putExtra("pagestate", 3);
			intent_back.putExtra("pagetype", 1);
			intent_back.putExtra("zdzllist", zdzlStr);
			intent_back.putExtra("objhb", nav);
			startActivity(intent_back);
			finish();
			removeActivity();
			break;
			
		case R.id.text_next:
			String wh_data = tv_recovery_time.getText().toString();
			
			// The text is only filled by the dialog's confirm handler in this class, so empty text
			// means no time has been picked yet.
			if(wh_data.isEmpty())
			{
				showToast("请选择恢复时间");
			}
			else 
			{
				Intent intent = new Intent();
				intent.putExtra("hbid", hbid);
				intent.putExtra("hbname", hbname);
				intent.putExtra("rcwhdata", wh_data);
				intent.putExtra("dslsize", dslsize);
				intent.putExtra("ttczid", ttcztypeId);
				intent.putExtra("isbolHbtype", isbolHbtype);
				intent.putExtra("zdzllist", zdzlStr);
				intent.putExtra("objhb", nav);
				intent.setClass(this,  QcDailyMaintainActivity2.class);
				startActivity(intent);
				finish();
			}
			break;
			
		case R.id.linear_recovery_time:   //恢复时间
			showRecoveryTime_dialog();
			break;

		}
	}
	
	//弹出对话框选择恢复时间
	public void showRecoveryTime_dialog()
	{
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.userinfo_dialog, null);
		final DatePicker datePicker = (DatePicker)view.findViewById(R.id.date_picker);
		datePicker.setCalendarViewShown(false);// 是否需要显示calendarview 默认显示
		Calendar calendar = Calendar.getInstance(); 
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Starts the picker at today's date. The null listener means changes raise no callback,
		// and the value is read only when the user confirms.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);//初始化时间  
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		Calendar cal = Calendar.getInstance();  
		cal.setTimeInMillis( System.currentTimeMillis() );  
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
		build.setView(view);
		build.setTitle("请选择恢复时间");
		build.setPositiveButton("确  定", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				StringBuffer sb = new StringBuffer();
				// DatePicker months are zero-based, hence the +1; month index 2 and day 5 give
				// "-03-05".
				sb.append(String.format("%d-%02d-%02d",
						datePicker.getYear(), datePicker.getMonth() + 1,
						datePicker.getDayOfMonth()));
				
				// Manual zero padding, matching %02d: hour 7 becomes "07" and hour 14 stays "14".
				// Minutes are handled the same way, so 7:05 shows as "07:05".
				if(timePicker.getCurrentHour()<10)
				{
					end_mHour = "0" + timePicker.getCurrentHour();
				}
				else 
				{
					end_mHour = "" + timePicker.getCurrentHour();
				}
				
				if(timePicker.getCurrentMinute()<10)
				{
					end_mMinute = "0" + timePicker.getCurrentMinute();
				}
				else 
				{
					end_mMinute = "" + timePicker.getCurrentMinute();
				}
				
				// Switches the field to dark grey text once a real value is shown.
				tv_recovery_time.setTextColor(Color.rgb(34, 34, 34));
				tv_recovery_time.setText(sb + " " + end_mHour + ":" + end_mMinute);
				dialog.cancel();
			}
		});
		Dialog dialog = build.create();
		dialog.show();
	}
	
	/**
	 * 监听back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Hardware back performs the same navigation as the back arrow.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) 
		{
			Intent intent_back = new Intent(QcDailyMaintainActivity.this, HbdetailsActivity.class);
			intent_back.putExtra("navigaid", hbid);
			intent_back.putExtra("hbname", hbname);
			intent_back.putExtra("pagestate", 3);
			intent_back.putExtra("pagetype", 1);
			intent_back.putExtra("zdzllist", zdzlStr);
			intent_back.putExtra("objhb", nav);
			startActivity(intent_back);
			finish();
			removeActivity();
		}
		// Returns true for the back key so the default back handling does not also run after the
		// manual navigation; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK ? true:super.onKeyDown(keyCode, event);
	}
}
