/*
 * Login screen that fills the form from stored preferences, lets the user switch a stored mode
 * label, and sends the credentials to the login service. On a successful answer, it saves the
 * returned user id, permission flags, boat data and coordinates into spf, the preference object it
 * gets from BaseActivity. It then opens MapActivity with contrlapp 0 and closes itself. A failed
 * answer or network error only shows a toast. The back arrow and the back key also return to
 * MapActivity.
 */
package cn.brinolix.map;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.android.http.AsyncHttpClient;
import cn.brinolix.android.http.AsyncHttpResponseHandler;
import cn.brinolix.android.http.RequestParams;
import cn.brinolix.constant.Constant;
import cn.brinolix.utils.SharePrefrenceUtil;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <P>
 * 登录界面
 * </P>
 * 
 */
@SuppressWarnings("unused")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	CheckBox ck_remeber;
	EditText et_user, et_pwd;
	TextView text_change ;
	ImageView iv_back;
	TextView tv_title;
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_login);

		try {

			// Both SharePrefrenceUtil values are set to 0 each time this screen is created, before
			// the form is built.
			SharePrefrenceUtil.setSearchPaoBao(LoginActivity.this, 0);
			SharePrefrenceUtil.setLocationPaoBao(LoginActivity.this, 0);
			
			initUI();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * 初始化控件
	 * </p>
	 * 
	 */
	private void initUI() {

		try {

			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText("用户登录");
			iv_back = (ImageView) findViewById(R.id.iv_back);
			iv_back.setVisibility(View.VISIBLE);
			iv_back.setOnClickListener(this);
			et_user = (EditText) findViewById(R.id.text_yhm);
			et_pwd = (EditText) findViewById(R.id.text_mm);
			ck_remeber = (CheckBox) findViewById(R.id.ck_remeber);
			text_change = (TextView) findViewById(R.id.text_change);
			// The mode label comes from spf and defaults to 内网 when nothing is stored.
			text_change.setText(spf.getString("mode", "内网"));

			if (!spf.getString("user", "").equals("")) {
				et_user.setText(spf.getString("user", ""));
			}

			if (!spf.getString("pwd", "").equals("")) {
				et_pwd.setText(spf.getString("pwd", ""));
			}

			// Remember is ticked only when both a user name and a password are stored; login()
			// clears the password when the box is unticked, so the next visit shows only the user
			// name, unticked.
			if (spf.getString("user", "").equals("")
					|| spf.getString("pwd", "").equals("")) {
				ck_remeber.setChecked(false);
			} else {
				ck_remeber.setChecked(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * 点击切换内外网IP
	 * </p>
	 * 
	 * @param view
	 */
	public void change(View view) {
		// Flips the stored mode: only 外网 becomes 内网, and any other or missing value becomes 外网.
		// The new label is then committed back under mode.
		if (spf.getString("mode", "内网").equals("外网")) {

			text_change.setText("内网");

		} else {

			text_change.setText("外网");

		}
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("mode", text_change.getText().toString());
		editor.commit();

	}

	/**
	 * <p>
	 * 登陆
	 * </p>
	 * 
	 * @param view
	 */
	public void login(View view) {

		String str_user = et_user.getText().toString();
		String str_pwd = et_pwd.getText().toString();
		final boolean checked = ck_remeber.isChecked();

		// The user name is checked before the password, so only one prompt appears at a time.
		if (TextUtils.isEmpty(str_user)) {
			showToast("请输入用户名");
			return;

		} else if (TextUtils.isEmpty(str_pwd)) {
			showToast("请输入密码");
			return;
		} else {

			showProgress("登录中...");
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// Credentials are sent as a single JSON string in the param parameter of a GET request
			// to Constant.Login.
			JSONObject jo = new JSONObject();
			try {
				jo.put("user", str_user);
				jo.put("psw", str_pwd);
				params.put("param", jo.toString());
				client.get(Constant.Login, params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								finishProgress();
								// The body is decoded with the platform default charset; a body
								// that is not valid JSON ends in the network-error toast below.
								String content = new String(responseBody);

								try {
									JSONObject jo = new JSONObject(content);
									// optBoolean gives false for a missing res, so such a response
									// counts as a failed login.
									boolean isLogin = jo.optBoolean("res");

									if (isLogin) {

										// With org.json's opt methods, missing fields become empty
										// strings, false or 0, and are stored that way.
										String userid = jo.optString("userid");
										boolean ishbzdljss = jo.optBoolean("hhzdljss");
										boolean ishbzdcsh = jo.optBoolean("hhzdcsh");
										boolean ishbzdcq = jo.optBoolean("hhzdcq");
										boolean isbbjm = jo.optBoolean("bbjm");
										boolean ishbbjqr = jo.optBoolean("hbbjqr");
										boolean ishbqcxg = jo.optBoolean("hbqcxg");
										boolean ishbqcgh = jo.optBoolean("hbqcgh");
										boolean isswzzdljss = jo.optBoolean("swzzdljss");
										boolean isswzswjz = jo.optBoolean("swzswjz");
										String boatname = jo.optString("boatname");
										String boatId = jo.optString("boatId");
										String longitude = jo.optString("longitude");
										String latitude = jo.optString("latitude");
										int code = jo.optInt("code");
										SharedPreferences.Editor editor = spf.edit();
										Intent intent = new Intent(mContext, MapActivity.class);
												
										// The user name is saved in both cases; the password is
										// kept only when remember is ticked and is otherwise
										// stored as an empty string.
										if (checked) {
											editor.putString("user", str_user);
											editor.putString("pwd", str_pwd);
										} else {

											editor.putString("user", str_user);
											editor.putString("pwd", "");
										}

										editor.putInt("code", code);
										editor.putString("longitude", longitude);
										editor.putString("latitude", latitude);
										editor.putString("userid", userid);
										editor.putBoolean("hbzdljss", ishbzdljss);
										editor.putBoolean("hbzdcsh", ishbzdcsh);
										editor.putBoolean("hbzdcq", ishbzdcq);
										editor.putBoolean("bbjm", isbbjm);
										editor.putBoolean("hbbjqr", ishbbjqr);
										editor.putBoolean("hbqcxg", ishbqcxg);
										editor.putBoolean("hbqcgh", ishbqcgh);
										editor.putBoolean("swzzdljss", isswzzdljss);
										editor.putBoolean("swzswjz", isswzswjz);
										editor.putString("boatname", boatname);
										editor.putString("boatId", boatId);
										
										editor.commit();
										// CLEAR_TOP closes any activities above an existing
										// MapActivity before it is shown with contrlapp 0.
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("contrlapp", 0);
										startActivity(intent);
										finish();

									} else {
										showToast("账号或密码错误");
									}

								} catch (JSONException e) {

									showToast("网络不可用,请联系管理员");
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								finishProgress();
								showToast("网络不可用,请联系管理员");
							}
						});
			} catch (JSONException e) {
				finishProgress();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The back arrow opens MapActivity with contrlapp 0 and closes this screen, the same as
		// the back key.
		case R.id.iv_back:

			Intent intent = new Intent(mContext, MapActivity.class);
			intent.putExtra("contrlapp", 0);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key is handled here; repeats from a held key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			Intent intent = new Intent(mContext, MapActivity.class);
			intent.putExtra("contrlapp", 0);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
	
	private void DeleTelErrorFile(){
		
		try {
			
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/szhd/szhd.db");
			
			File file1 = new File(Environment.getExternalStorageDirectory()
					+ "/szhd/szhd.db-journal");
			if (file.exists()) {
				deleteFile(file);
			}
			if (file1.exists()) {
				deleteFile(file1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Deletes a file, or a directory after recursively deleting its contents. Returns true
	 * whenever the file existed at the start, whatever the delete calls return, and false only
	 * when it did not exist.
	 */
	public static boolean deleteFile(File file) {
        boolean isbol = false;
        if (file.exists()) { // 如果不存在就没法删了。。。
            if (file.isFile()) { // 如果是一个文件就可以直接删除。
                file.delete();
            } else if (file.isDirectory()) {// 是一个目录要先删除了目录中的文件才能删除
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]); // 递归
                }
            }
            file.delete();
            isbol = true;
        }
        return isbol;
	}
}
