/*
 * Shows the system settings screen and keeps each switch in step with the value stored through
 * SharePrefrenceUtil. intUI binds the rows, paints each one open or closed from its stored value,
 * applies the stored window brightness and shows the cache size. onClick flips a stored value and
 * repaints its row from a fresh read, or clears caches and database files, or starts an update
 * check whose reply arrives in mHandler, or clears the stored user id and opens the login screen.
 * Brightness changes go through setLight and affect only this activity's window.
 */
package cn.brinolix.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.BaseApplication;
import cn.brinolix.R;
import cn.brinolix.UpdateBusiness;
import cn.brinolix.map.LoginActivity;
import cn.brinolix.utils.DataCleanManager;
import cn.brinolix.utils.SharePrefrenceUtil;

import java.io.File;

public class SettingSystemActivity extends BaseActivity implements View.OnClickListener {
	ImageView iv_back;
	TextView tv_title;
	TextView text_bbh;
	RelativeLayout re_pmcl; //屏幕常亮
	RelativeLayout re_yyts;//语音提示
	RelativeLayout re_pmqh; //屏幕切换
	RelativeLayout rel_lxdt;//离线地图
	RelativeLayout rel_qchc;//清除缓存
	TextView im_xz;//缓存大小
	RelativeLayout rel_jcgx;//检查更新
	RelativeLayout re_zyhg;//重要事件通知
	RelativeLayout rel_gy;//关于
	Button btn_exitapp;
	/**
	 * Holds this activity so SharePrefrenceUtil and setLight calls can pass it; it is assigned in
	 * onCreate before intUI, which depends on it.
	 */
	SettingSystemActivity context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_system);
		// Setup exceptions are only printed, so a failure inside intUI leaves later widgets
		// unbound and skips addActivity.
		try {
			context=this;
			intUI();
			addActivity();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void intUI(){
		iv_back=(ImageView)findViewById(R.id.iv_back);
		tv_title=(TextView)findViewById(R.id.tv_title);
		text_bbh=(TextView)findViewById(R.id.text_bbh);
		re_pmcl=(RelativeLayout)findViewById(R.id.re_pmcl);
		re_yyts=(RelativeLayout)findViewById(R.id.re_yyts);
		re_pmqh=(RelativeLayout)findViewById(R.id.re_pmqh);
		rel_lxdt=(RelativeLayout)findViewById(R.id.rel_lxdt);
		rel_qchc=(RelativeLayout)findViewById(R.id.rel_qchc);
		im_xz=(TextView)findViewById(R.id.im_xz);
		rel_jcgx=(RelativeLayout)findViewById(R.id.rel_jcgx);
		re_zyhg=(RelativeLayout)findViewById(R.id.re_zyhg);
		rel_gy=(RelativeLayout)findViewById(R.id.rel_gy);
		btn_exitapp=(Button)findViewById(R.id.btn_exitapp);
		tv_title.setText("系统设置");
		text_bbh.setText("V"+getVersion());
		re_pmcl.setOnClickListener(this);
		re_yyts.setOnClickListener(this);
		re_pmqh.setOnClickListener(this);
		rel_lxdt.setOnClickListener(this);
		rel_qchc.setOnClickListener(this);
		rel_jcgx.setOnClickListener(this);
		re_zyhg.setOnClickListener(this);
		rel_gy.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_exitapp.setOnClickListener(this);
		// The row shows the stored power flag: true paints the open switch drawable, false the
		// closed one.
		controlrel(SharePrefrenceUtil.getPower(context),re_pmcl);
		try {
			// A stored brightness of 0 is treated as unset and replaced by full brightness 255; a
			// failed read also falls back to 255.
			if(SharePrefrenceUtil.getSystem_pmcd(context)!=0){
				setLight(context, SharePrefrenceUtil.getSystem_pmcd(context));
			}else{
				setLight(context, 255);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setLight(context, 255);
		}
		
		
		controlrel(SharePrefrenceUtil.getVoice(context),re_yyts);
		controlrel(SharePrefrenceUtil.getScreenswitch(context),re_pmqh);
		try {
			
			// This setting is stored as an int rather than a boolean: 1 paints the open switch,
			// and any other value (onClick writes 2 for off) paints the closed one; a failed read
			// paints it open.
			if(SharePrefrenceUtil.getSystem_zyhg(context)==1){
				re_zyhg.setBackgroundResource(R.drawable.app_switch_open);//打开为1
			}else{
				re_zyhg.setBackgroundResource(R.drawable.app_install_switch_close);//关闭为2
			}
		} catch (Exception e) {
			e.printStackTrace();
			re_zyhg.setBackgroundResource(R.drawable.app_switch_open);
		}
		try {
			// If getTotalCacheSize throws, the label keeps whatever text the layout gave it.
			im_xz.setText(DataCleanManager.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onClick(View v) {
		// The back icon takes the same path as the hardware back key in onKeyDown: finish, then
		// removeActivity.
		if(v.getId()==R.id.iv_back){
			finish();
			removeActivity();
		}else if(v.getId()==R.id.re_pmcl){
			// A stored true becomes false, turns on keep-screen-on and dims the window to 100/255
			// (about 0.39). A stored false becomes true, clears the flag and restores 255. The
			// brightness is also stored so intUI can reapply it next time.
			if(SharePrefrenceUtil.getPower(context)){
				SharePrefrenceUtil.setPower(context, false);//0为常亮
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				SharePrefrenceUtil.setSystem_pmcd(context, 100);
				setLight(context, 100);
			}else{
				SharePrefrenceUtil.setPower(context, true);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//普通
				SharePrefrenceUtil.setSystem_pmcd(context, 255);
				setLight(context, 255);
			}
			// The row is repainted from a fresh read of the stored value, not from the branch just
			// taken.
			controlrel(SharePrefrenceUtil.getPower(context),re_pmcl);
		}else if(v.getId()==R.id.re_yyts){
			if(SharePrefrenceUtil.getVoice(context)){
				SharePrefrenceUtil.setVoice(context, false);
			}else{
				SharePrefrenceUtil.setVoice(context, true);
			}
			controlrel(SharePrefrenceUtil.getVoice(context),re_yyts);
		}else if(v.getId()==R.id.re_pmqh){
			if(SharePrefrenceUtil.getScreenswitch(context)){
				SharePrefrenceUtil.setScreenswitch(context, false);
			}else{
				SharePrefrenceUtil.setScreenswitch(context, true);
			}
			controlrel(SharePrefrenceUtil.getScreenswitch(context),re_pmqh);
		}else if(v.getId()==R.id.rel_qchc){
			// The cached location and map point held in BaseApplication are dropped together with
			// the file cache.
			BaseApplication.currentLocation=null;
			BaseApplication.mapPoint=null;
			DataCleanManager.clearAllCache(this);
			try {
				// The toast comes before the size is read again, so the user still sees it if
				// getTotalCacheSize throws.
				showToast("缓存已清除");
				im_xz.setText(DataCleanManager.getTotalCacheSize(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			DeleTelErrorFile();
		}else if(v.getId()==R.id.rel_gy){
			//关于：暂无操作
		}else if(v.getId()==R.id.rel_jcgx){
			//检查更新
			showProgress("正在检测更新版本...");
			// The reply comes back asynchronously to mHandler, which dismisses this progress
			// dialog.
			new UpdateBusiness().getVersion(client, this, mHandler,false);
		}else if(v.getId()==R.id.btn_exitapp){
			// Logging out writes an empty userid and commits it synchronously before LoginActivity
			// starts.
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("userid", "");
    		editor.commit();	
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else if(v.getId()==R.id.re_zyhg){
			if(SharePrefrenceUtil.getSystem_zyhg(context)==1){
				SharePrefrenceUtil.setSystem_zyhg(context, 2);
				re_zyhg.setBackgroundResource(R.drawable.app_install_switch_close);
			}else{
				SharePrefrenceUtil.setSystem_zyhg(context, 1);
				re_zyhg.setBackgroundResource(R.drawable.app_switch_open);
			}
		}
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public String getVersion() {
		// Stays null if the package lookup throws, and intUI then shows the text "Vnull".
		String version = null;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
    /**
     * Maps a boolean setting to a switch drawable: true gives the open drawable, false the closed
     * one. The three boolean rows share it.
     */
    public void controlrel(boolean set,RelativeLayout rel){
    	if(set){
    		rel.setBackgroundResource(R.drawable.app_switch_open);
		}else{
			rel.setBackgroundResource(R.drawable.app_install_switch_close);
		}
    	
    }
    /**
     * Handles update-check replies. Every reply dismisses the progress dialog; arg1 -100 and -50
     * each show their own toast, and other values show nothing.
     */
    public Handler mHandler=new Handler() {
		public void handleMessage(android.os.Message msg) {
			finishProgress();
			if(msg.arg1==-100){
				showToast("当前已是最新版本!");
			}else if(msg.arg1==-50){
				showToast("网络错误！");
			}
			super.handleMessage(msg);
		};
	};
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key-down is consumed here; other keys, and the back key-up, go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();					
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    public void setLight(Activity context, int b) {
    	WindowManager.LayoutParams lp = context.getWindow().getAttributes();
    	// Scales a 0–255 value into the 0.0–1.0 window brightness range; for example, 100 gives
    	// about 0.392 and 255 gives 1.0.
    	lp.screenBrightness = Float.valueOf(b) * (1f / 255f);
    	context.getWindow().setAttributes(lp);
    }

    /*
     * 删除数据库以及数据库日志
     */
    private void DeleTelErrorFile() {
    	// Deletes the database file and its journal under szhd on external storage; any exception
    	// is printed and ignored.
    	try {
    		File file1 = new File(Environment.getExternalStorageDirectory()
    				+ "/szhd/szhd.db");
    		File file2 = new File(Environment.getExternalStorageDirectory()
    				+ "/szhd/szhd.db-journal");
    		if (file1.exists()) {
    			deleteFile(file1);
    		}
    		if (file2.exists()) {
    			deleteFile(file2);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

    }

    /*
     * 删除文件或目录
     */
    public static boolean deleteFile(File file) {
    	// Returns true whenever the path existed at entry, whether or not the delete calls
    	// succeeded.
    	boolean isbol = false;
    	if (file.exists()) {
    		if (file.isFile()) {
    			file.delete();
    		} else if (file.isDirectory()) {
    			// A directory's children are deleted recursively first, because File.delete does
    			// not remove a non-empty directory.
    			File files[] = file.listFiles();
    			for (int i = 0; i < files.length; i++) {
    				deleteFile(files[i]);
    			}
    		}
    		// Runs for both files and directories; for a directory it removes the folder after it
    		// has been emptied.
    		file.delete();
    		isbol = true;
    	}
    	return isbol;
    }
}
