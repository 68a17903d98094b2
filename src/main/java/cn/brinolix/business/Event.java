package cn.brinolix.business;

import android.content.SharedPreferences;

import de.greenrobot.event.EventBus;

public class Event {

	public static SharedPreferences spf;
	public String errorCode;
	public String message;
	public String msg;
	public int next;
	
	public static void  onFailure(Event event ) {
		event.errorCode = "-200";
		event.message = "网络错误";
		event.msg ="网络错误";
		EventBus.getDefault().post(event);
	}
}
