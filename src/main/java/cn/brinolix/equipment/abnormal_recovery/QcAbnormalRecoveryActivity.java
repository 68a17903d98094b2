/*
 * Collects a fault-recovery record for the current mark: a discovery source, a sign fault type, an
 * optional light fault type, and the fault and recovery times. Clicking a row opens the dialog
 * that fills it. Each list dialog shows the chosen text on screen and stores a numeric code string
 * in a field. Each time dialog formats the picked date and time as a zero-padded string and also
 * parses it into a stamp. The Next button checks the on-screen text and forwards the codes, the
 * times and the extras received in onCreate to QcAbnormalRecoveryActivity2. The back icon and the
 * back key both return to HbdetailsActivity with the same extras.
 */
package cn.brinolix.equipment.abnormal_recovery;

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
import cn.brinolix.constant.Constant;
import cn.brinolix.details.HbdetailsActivity;
import cn.brinolix.entity.Navigation;
import cn.brinolix.utils.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 失常恢复
 *
 */
public class QcAbnormalRecoveryActivity extends BaseActivity implements android.view.View.OnClickListener{

	TextView tv_title,text_next;
	ImageView iv_back;
	private String hbid,hbname;
	private String ttcztypeId; //航标类型id
	private boolean isbolHbtype; //true  航标岸标   false 航标基站
	/**
	 * Arrives as an int extra, 0 when absent, and is only passed on unchanged to the next page.
	 */
	private int dslsize;
	Navigation nav; //操作标object
	private LinearLayout linear_discover_source,linear_sign_abnormal,
			linear_light_abnormal,linear_abnormal_time,linear_recovery_time;
	private TextView tv_discover_source,tv_sign_abnormal,tv_light_abnormal,
						tv_abnormal_time,tv_recovery_time;
	
	/**
	 * Numeric codes chosen in the three list dialogs; they stay empty until a matching item is
	 * picked, and Next forwards these codes, not the displayed text.
	 */
	private String discover_sourceType="",sign_abnormalType="",light_abnormalType="";
	/**
	 * Two-digit hour and minute strings built by the time dialogs, so hour 9 is stored as "09".
	 */
	private String end_mHour,end_mMinute,start_mHour,start_mMinute;
	/**
	 * Stamps parsed from the chosen fault and recovery times; the recovery dialog compares them,
	 * and each stays 0 until its first successful parse.
	 */
	private long startTime, endTime;
	/**
	 * The zdzllist extra as received, forwarded unchanged to both the next page and the details
	 * page.
	 */
	private String zdzlStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_qc_abnormal_recovery);
		// Any exception while reading extras, such as a failed cast of objhb, is only printed and
		// initUI is then skipped, so no click listener is set.
		try {
			addActivity();
			hbid=getIntent().getStringExtra("hbid");
			hbname=getIntent().getStringExtra("hbname");
			dslsize=getIntent().getIntExtra("dslsize", 0);
			// Defaults to true when the extra is absent.
			isbolHbtype=getIntent().getBooleanExtra("isbolHbtype", true);
			ttcztypeId=getIntent().getStringExtra("ttcztypeId");  //操作航标类别id
			
			zdzlStr=getIntent().getStringExtra("zdzllist");
			nav=(Navigation) getIntent().getSerializableExtra("objhb"); //当前操作标物
			initUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Binds the views and registers this activity as the click listener for the back icon, the
	 * Next button and the five selection rows; onClick dispatches by view id.
	 */
	private void initUI() {
		
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("失常恢复");
		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		text_next=(TextView) findViewById(R.id.text_next);
		text_next.setOnClickListener(this);
		linear_discover_source=(LinearLayout) findViewById(R.id.linear_discover_source);
		tv_discover_source=(TextView) findViewById(R.id.tv_discover_source);
		linear_discover_source.setOnClickListener(this);
		linear_sign_abnormal=(LinearLayout) findViewById(R.id.linear_sign_abnormal);
		tv_sign_abnormal=(TextView) findViewById(R.id.tv_sign_abnormal);
		linear_sign_abnormal.setOnClickListener(this);
		linear_light_abnormal=(LinearLayout) findViewById(R.id.linear_light_abnormal);
		tv_light_abnormal=(TextView) findViewById(R.id.tv_light_abnormal);
		linear_light_abnormal.setOnClickListener(this);
		linear_abnormal_time=(LinearLayout) findViewById(R.id.linear_abnormal_time);
		tv_abnormal_time=(TextView) findViewById(R.id.tv_abnormal_time);
		linear_abnormal_time.setOnClickListener(this);
		linear_recovery_time=(LinearLayout) findViewById(R.id.linear_recovery_time);
		tv_recovery_time=(TextView) findViewById(R.id.tv_recovery_time);
		linear_recovery_time.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_discover_source:
			showDiscoverSource_dialog();
			break;
			
		case R.id.linear_sign_abnormal:
			showSignAbnormal_dialog();
			break;	
			
		case R.id.linear_light_abnormal:
			showLightAbnormal_dialog();
			break;	
			
		case R.id.linear_abnormal_time:
			// The field is cleared before the picker opens, so cancelling the dialog leaves it
			// empty and Next will ask for it again.
			tv_abnormal_time.setText("");
			showAbnormalTime_dialog();
			break;
		case R.id.linear_recovery_time:
			// Cleared for the same reason; it is refilled only if the chosen time passes the check
			// inside the dialog.
			tv_recovery_time.setText("");
			showRecoveryTime_dialog();
			break;
		case R.id.text_next:
			// The checks read the on-screen text: "请选择" counts as no choice for the list rows and
			// an empty string as no time; the light fault row is not checked.
			String fxly=tv_discover_source.getText().toString();
			String bzsc=tv_sign_abnormal.getText().toString();
			tv_light_abnormal.getText().toString();
			String sctiem=tv_abnormal_time.getText().toString();
			String fhtime=tv_recovery_time.getText().toString();
			if(fxly.equals("请选择")){
				showToast("请选择发现来源");
			}else if(bzsc.equals("请选择")){
				showToast("请选择标志失常");
			}else if(sctiem.equals("")){
				showToast("请选择失常时间");
			}else if(fhtime.equals("")){
				showToast("请选择恢复时间");
			}else if(sctiem.compareTo(fhtime) >= 0){
				showToast("恢复日期早于失常日期,请重新选择恢复日期");
			}else{
				
				// Forwards the numeric codes rather than the displayed text, plus the raw time
				// strings and the extras received in onCreate.
				Intent intent=new Intent();
				intent.putExtra("hbid", hbid);
				intent.putExtra("hbname", hbname); 
				intent.putExtra("dslsize", dslsize);
				intent.putExtra("fxly", discover_sourceType); 
				intent.putExtra("bzsc", sign_abnormalType); 
				intent.putExtra("dgsc", light_abnormalType); 
				intent.putExtra("sctiem", sctiem);
				intent.putExtra("fhtime", fhtime);
				intent.putExtra("ttczid", ttcztypeId); 
				intent.putExtra("isbolHbtype", isbolHbtype); //true  航标岸标   false 航标基站
				intent.putExtra("zdzllist", zdzlStr); 
				intent.putExtra("objhb", nav); //当前操作标物
				
				intent.setClass(QcAbnormalRecoveryActivity.this, QcAbnormalRecoveryActivity2.class);
				startActivity(intent);
				// Closes this page so the next page takes its place.
				finish();
			}
			break;
		case R.id.iv_back:
			// Returns to the details page; onKeyDown builds the same intent, so the two must be
			// kept in step.
			Intent intent_back=new Intent(QcAbnormalRecoveryActivity.this,HbdetailsActivity.class);
			intent_back.putExtra("navigaid", hbid);
			intent_back.putExtra("hbname", hbname);
			intent_back.putExtra("pagestate", 3);
			intent_back.putExtra("zdzllist", zdzlStr); //指定终端序列号集合
			intent_back.putExtra("objhb", nav); //当前操作标物
			intent_back.putExtra("pagetype", 1); 
			startActivity(intent_back);
			finish();
			removeActivity();
			break;

		default:
			break;
			
		}
	}
	
	/**
	 * 发现来源
	 */
	public void showDiscoverSource_dialog() {
		// Maps the chosen display string to a code: 自己发现 gives "1", 监控发现 "2" and 外单位报 "3"; any
		// other entry leaves the previous code in place.
		new AlertDialog.Builder(this).setItems(
				Constant.discoversource,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						tv_discover_source
								.setText(Constant.discoversource[position]);
						if (Constant.discoversource[position].equals("自己发现")) {
							discover_sourceType = "1";
						} else if (Constant.discoversource[position]
								.equals("监控发现")) {
							discover_sourceType = "2";
						} else if (Constant.discoversource[position]
								.equals("外单位报")) {
							discover_sourceType = "3";
						}
					}
				}).create().show();
	}

	/**
	 * 标志失常
	 */
	public void showSignAbnormal_dialog() {
		// Same pattern for the sign fault, mapping the five listed strings to "1" through "5"; an
		// unlisted entry keeps the earlier code.
		new AlertDialog.Builder(this).setItems(
				Constant.signabnormal,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						tv_sign_abnormal
								.setText(Constant.signabnormal[position]);
						if (Constant.signabnormal[position].equals("标位失常"))
							sign_abnormalType = "1";
						else if (Constant.signabnormal[position]
								.equals("标体失常"))
							sign_abnormalType = "2";
						else if (Constant.signabnormal[position]
								.equals("灯器失常"))
							sign_abnormalType = "3";
						else if (Constant.signabnormal[position]
								.equals("电源失常"))
							sign_abnormalType = "4";
						else if (Constant.signabnormal[position]
								.equals("线路失常"))
							sign_abnormalType = "5";

					}
				}).create().show();

	}

	/**
	 * 灯光失常
	 */
	public void showLightAbnormal_dialog() {
		// Maps 船体碰撞, 自然原因 and 人为破坏 to "1", "2" and "3"; Next forwards this code as dgsc.
		new AlertDialog.Builder(this).setItems(
				Constant.lightabnormal,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.dismiss();
						tv_light_abnormal
								.setText(Constant.lightabnormal[position]);
						if (Constant.lightabnormal[position].equals("船体碰撞")) {
							light_abnormalType = "1";
						} else if (Constant.lightabnormal[position]
								.equals("自然原因")) {
							light_abnormalType = "2";
						} else if (Constant.lightabnormal[position]
								.equals("人为破坏")) {
							light_abnormalType = "3";
						}
					}
				}).create().show();

	}
	
	//失常时间
	public void showAbnormalTime_dialog(){
		// Builds a date and time picker dialog preset to the current moment; only the positive
		// button writes a value.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
 		final View view = View.inflate(this, R.layout.userinfo_dialog, null);
 		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
 		
 		datePicker.setCalendarViewShown(false);
 		Calendar cal = Calendar.getInstance();
 		cal.setTimeInMillis(System.currentTimeMillis());
 		// Calendar months and DatePicker months are both zero-based, so the current month passes
 		// straight in; the +1 happens only when formatting.
 		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
 		cal.get(Calendar.DAY_OF_MONTH), null);

 		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);

 		Calendar cal2 = Calendar.getInstance();
 		cal2.setTimeInMillis(System.currentTimeMillis());
 		timePicker.setIs24HourView(true);
 		timePicker.setCurrentHour(cal2.get(Calendar.HOUR_OF_DAY));
 		timePicker.setCurrentMinute(cal2.get(Calendar.MINUTE));
 		
 		builder.setView(view);
 		builder.setTitle("请选择失常时间");
 		builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
 			StringBuffer sb = new StringBuffer();
 			// getMonth is zero-based, hence the +1; %02d pads month and day, so month index 2 and
 			// day 7 give "-03-07".
 			sb.append(String.format("%d-%02d-%02d",datePicker.getYear(),
 			               datePicker.getMonth() + 1,
 			               datePicker.getDayOfMonth()));
 			   

 			// Pads hour and minute to two digits, so 9 and 5 become "09" and "05" and the whole
 			// string sorts in time order.
 			if(timePicker.getCurrentHour()<10){
 				start_mHour="0"+timePicker.getCurrentHour();
 			}else{
 				start_mHour=""+timePicker.getCurrentHour();
 			}
 			if(timePicker.getCurrentMinute()<10){
 				start_mMinute="0"+timePicker.getCurrentMinute();
 			}else{
 				start_mMinute=""+timePicker.getCurrentMinute();
 			}
 			
 			tv_abnormal_time.setTextColor(Color.rgb(34, 34, 34));
 			tv_abnormal_time.setText(sb+" "+start_mHour+":"+start_mMinute);

 			try {
 				// The result of dateToStamp3 is parsed as a long; on failure the error is only
 				// printed and startTime keeps its previous value, although the text above is
 				// already shown.
 				startTime = Long.parseLong(DateUtil.dateToStamp3(sb+" "+start_mHour+":"+start_mMinute));
 			} catch (NumberFormatException e) {
 				e.printStackTrace();
 			} catch (ParseException e) {
 				e.printStackTrace();
 			}
 			
 			// Closes the dialog once the value is stored.
 			dialog.cancel();
 		}
 	});
 		Dialog dialog = builder.create();
 		dialog.show();
 		
	}
	//恢复时间
		public void showRecoveryTime_dialog(){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	 		final View view = View.inflate(this, R.layout.userinfo_dialog, null);
	 		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
	 		
	 		datePicker.setCalendarViewShown(false);
	 		Calendar cal = Calendar.getInstance();
	 		cal.setTimeInMillis(System.currentTimeMillis());
	 		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
	 		cal.get(Calendar.DAY_OF_MONTH), null);

	 		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);

	 		Calendar cal2 = Calendar.getInstance();
	 		cal2.setTimeInMillis(System.currentTimeMillis());
	 		timePicker.setIs24HourView(true);
	 		timePicker.setCurrentHour(cal2.get(Calendar.HOUR_OF_DAY));
	 		timePicker.setCurrentMinute(cal2.get(Calendar.MINUTE));
	 		
	 		builder.setView(view);
	 		builder.setTitle("请选择恢复时间");
	 		builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
	 			StringBuffer sb = new StringBuffer();
	 			sb.append(String.format("%d-%02d-%02d",datePicker.getYear(),
	 			               datePicker.getMonth() + 1,
	 			               datePicker.getDayOfMonth()));

	 			if(timePicker.getCurrentHour()<10){
	 				end_mHour="0"+timePicker.getCurrentHour();
	 			}else{
	 				end_mHour=""+timePicker.getCurrentHour();
	 			}
	 			if(timePicker.getCurrentMinute()<10){
	 				end_mMinute="0"+timePicker.getCurrentMinute();
	 			}else{
	 				end_mMinute=""+timePicker.getCurrentMinute();
	 			}
	 			
	 			try {
	 				// Same parse as for the fault time; on failure endTime keeps its previous
	 				// value, and the comparison below uses that value.
	 				endTime = Long.parseLong(DateUtil.dateToStamp3(sb+" "+end_mHour+":"+end_mMinute));
	 			} catch (NumberFormatException e) {
	 				e.printStackTrace();
	 			} catch (ParseException e) {
	 				e.printStackTrace();
	 			}
	 			
	 			// Rejects a recovery time that is not after the fault time and leaves the field
	 			// empty. If no fault time has been parsed yet, startTime is 0 and any parsed
	 			// recovery time passes here, which is why Next compares the strings again.
	 			if (startTime >= endTime) {
	 				QcAbnormalRecoveryActivity.showToast(QcAbnormalRecoveryActivity.this,
	 						"恢复日期早于失常日期,请重新选择恢复日期");
				} else {
					tv_recovery_time.setTextColor(Color.rgb(34, 34, 34));
		 			tv_recovery_time.setText(sb+" "+end_mHour+":"+end_mMinute);
				}
	 			
	 			dialog.cancel();
	 		}
	 	});
	 		Dialog dialog = builder.create();
	 		dialog.show();
	 		
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the hardware back key like the back icon and returns true to consume it; other
		// keys go to the default handling.
		if (keyCode==KeyEvent.KEYCODE_BACK) {

			Intent intent_back=new Intent(QcAbnormalRecoveryActivity.this,HbdetailsActivity.class);
			intent_back.putExtra("navigaid", hbid);
			intent_back.putExtra("hbname", hbname);
			intent_back.putExtra("pagestate", 3);
			intent_back.putExtra("zdzllist", zdzlStr); //指定终端序列号集合
			intent_back.putExtra("objhb", nav); //当前操作标物
			intent_back.putExtra("pagetype", 1); 
			startActivity(intent_back);
			finish();
			removeActivity();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
		}
}
