/*
 * Queries ship-related lists over HTTP along two delivery paths. getOwnshipCsTaskType sends userid
 * and boatName and passes the raw body to a Handler. getOwnshipCsTask sends a paged boatid query
 * and posts a Gson-decoded OwnShipCsEvent on the default EventBus. Both reload the shared static
 * spf from the szhd preferences before building the single JSON param.
 */
package cn.brinolix.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.entity.Data;
import cn.brinolix.entity.OwnshipCsTask;
import cn.brinolix.entity.TaskCsPerson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnShipCsEvent extends Event {
	/**
	 * Set by getOwnshipCsTask when decoding succeeds; stays null on events handed to onFailure.
	 */
	public Data<TaskCsPerson> data;
	public Data<OwnshipCsTask> data2;

	public static void getOwnshipCsTaskType(AsyncHttpClient client,
			Context mContext, String boatName, final Handler handler) {
		// The static spf is reassigned on every call; userid falls back to an empty string when it
		// is not stored.
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams param = new RequestParams();
		JSONObject message = new JSONObject();
		try {
			message.put("userid", spf.getString("userid", ""));
			message.put("boatName", boatName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("param", message.toString());
		client.get(Constant.GetOwnshipCsBoatlist, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							String res = new String(responseBody);
							Message msg = handler.obtainMessage();
							// what 0 for an exactly empty body, what 1 with the raw string in obj.
							if (res.equals("")) {
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								msg.what = 1;
								msg.obj = res;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On HTTP failure this method sends the handler no message at all; the
						// failure goes only through the inherited onFailure, so a caller waiting
						// on the handler gets nothing.
						OwnShipCsEvent event = new OwnShipCsEvent();
						OwnShipCsEvent.onFailure(event);
					}
				});
	}

	public static void getOwnshipCsTask(AsyncHttpClient client,
			Context mContext, String keyword, int page, int pageSize) {
		spf = mContext.getSharedPreferences("szhd", Context.MODE_PRIVATE);
		RequestParams param = new RequestParams();
		JSONObject message = new JSONObject();
		try {
			// The keyword argument is sent as boatid; spf is loaded above, but this request
			// carries no userid.
			message.put("boatid", keyword);
			message.put("page", page);
			message.put("pagesize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		param.put("param", message.toString());
		client.get(Constant.GetOwnshipCsPersionlist, param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						OwnShipCsEvent event = new OwnShipCsEvent();
						try {
							String res = new String(responseBody);
							Gson gson = new Gson();
							// The TypeToken keeps Data<TaskCsPerson> at runtime, so Gson builds
							// TaskCsPerson objects rather than generic maps.
							event.data = gson
									.fromJson(res,
											new TypeToken<Data<TaskCsPerson>>() {
											}.getType());
							EventBus.getDefault().post(event);
						} catch (Exception e) {
							e.printStackTrace();
							// A decode error reuses this event with data still null.
							OwnShipCsEvent.onFailure(event);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						OwnShipCsEvent event = new OwnShipCsEvent();
						OwnShipCsEvent.onFailure(event);
					}
				});
	}
}
