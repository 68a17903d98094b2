/*
 * Sends remote control commands to terminals and fetches their command records, each method
 * answering through the caller's Handler. Every method builds a JSON object, puts its text in the
 * "param" field, and issues a GET to its own URL from Constant. The reply becomes a Message:
 * what=1 with the response string in obj when the body is non-empty, and what=0 when it is empty
 * or the request fails. The two control methods add the user id from shared preferences "szhd" and
 * turn display labels into codes. The two record methods send only an id, a type code and paging
 * values.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ZdreportEvent extends Event {

	/**
	 * 函数介绍：推送终端的远程控制
	 */

	public static void getHbzdreport(AsyncHttpClient client,final Context mContext,String hbid,String zdid,String mode,String type,final Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			jo.put("hbid", hbid);
			jo.put("zdid", zdid);
			// Only the exact label "GPRS" gives mode "0"; any other value, including a different
			// letter case, gives "1". A null mode throws NullPointerException here, before any
			// request is sent, because only JSONException is caught.
			if (mode.equals("GPRS")) {
				jo.put("mode", "0");
			}else {
				jo.put("mode", "1");
			}
			// Labels become type codes: 立即上数 gives "0", 初始化 gives "1", 重启 gives "2". An unmatched
			// label leaves the "type" key out of the request entirely.
			if (type.equals("立即上数")) {
				jo.put("type", "0");
			}else if (type.equals("重启")) {
				jo.put("type", "2");
			}else if (type.equals("初始化")) {
				jo.put("type", "1");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", jo.toString());
		client.get(Constant.GetHbzdreportUrl,params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Used only on the error path: if decoding or sending the message throws, it goes
				// to HbAlearmprocessEvent.onFailure. The success path never reads it.
				HbAlearmprocessEvent event = new HbAlearmprocessEvent();
				try {
					String str = new String(responseBody);
					Message msg=handler.obtainMessage();
					if(str.equals("")) {
						msg.what = 0;
						handler.sendMessage(msg);
					}else {
						msg.what = 1;
						msg.obj=str;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					HbAlearmprocessEvent.onFailure(event);
				}
				

				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Message msg=handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});

	}
	
	/**
	 * 函数介绍：推送终端的远程控制
	 */

	public static void getSwzdreport(AsyncHttpClient client,final Context mContext,String swzid
			,String zdid, int type,String sw,String mode,final Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("userid", spf.getString("userid", ""));
			// The station id is sent under the key "swid".
			jo.put("swid", swzid);
			// putOpt skips null values, so a null zdid or sw leaves that key out instead of
			// throwing.
			jo.putOpt("zdid", zdid);
			// The value sw is included only for type 1; every other type sends no "sw" key.
			if (type==1) {
				jo.putOpt("sw", sw);
			}
			jo.putOpt("type", type);
			// Unlike getHbzdreport, mode is sent here as the number 0 or 1 rather than as a
			// string.
			if (mode.equals("GPRS")) {
				jo.putOpt("mode", 0);
			}else {
				jo.putOpt("mode", 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", jo.toString());
		client.get(Constant.GetSwzdreportUrl,params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			
				try {
					String str = new String(responseBody);
					Message msg=handler.obtainMessage();
					if(str.equals("")) {
						msg.what = 0;
						handler.sendMessage(msg);
					}else {
						msg.what = 1;
						msg.obj=str;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				

				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Message msg=handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});

	}
	
	/**
	 * 函数介绍：终端指令记录
	 */

	public static void getHbzdzlRecorde(AsyncHttpClient client,final Context mContext,String hbid,int page,int pagesize,final Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			// The same keys are sent by getSwzdzlRecorde; this query sends type "1" and that one
			// sends "2", each to its own URL.
			jo.put("id", hbid);
			jo.put("type", "1");
			jo.put("page", page);
			jo.put("pagesize", pagesize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", jo.toString());
		client.get(Constant.GetHbzdzlrecordeUrl,params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String str = new String(responseBody);
					Message msg=handler.obtainMessage();
					if(str.equals("")) {
						msg.what = 0;
						handler.sendMessage(msg);
					}else {
						msg.what = 1;
						msg.obj=str;
						handler.sendMessage(msg);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Message msg=handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});

	}
	
	/**
	 * 函数介绍：终端指令记录
	 */

	public static void getSwzdzlRecorde(AsyncHttpClient client,final Context mContext,String swzid,int page,final Handler handler) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		JSONObject jo = new JSONObject();
		try {
			jo.put("id", swzid);
			jo.put("type", "2");
			jo.put("page", page);
			// Page size is fixed at 10 here, while getHbzdzlRecorde takes it from the caller.
			jo.put("pagesize", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", jo.toString());
		client.get(Constant.GetSwzdzlrecordeUrl,params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String str = new String(responseBody);
					Message msg=handler.obtainMessage();
					if(str.equals("")) {
						msg.what = 0;
						handler.sendMessage(msg);
					}else {
						msg.what = 1;
						msg.obj=str;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Message msg=handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});

	}

}
