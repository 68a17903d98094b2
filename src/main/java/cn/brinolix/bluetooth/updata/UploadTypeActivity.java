/*
 * Menu screen with two entries: the patrol item opens MeetActivity, and the measure-upload item
 * opens UpdataCsDataActivity. The back icon and the back key close this screen and call
 * removeActivity. All three clickables share this activity's onClick, which dispatches on the view
 * id.
 */
package cn.brinolix.bluetooth.updata;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.meet.MeetActivity;

public class UploadTypeActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_title;
	private ImageView iv_back;
	
	private TextView patrol, measureUpload;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_type_activity);
		initView();
		addActivity();
	}
	
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("测水上传");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		
		patrol = (TextView) find(R.id.patrol);
		measureUpload = (TextView) find(R.id.measure_upload);
		
		patrol.setOnClickListener(this);
		measureUpload.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here are ignored; for the back icon, finish is called before
		// removeActivity.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			removeActivity();
			break;
		case R.id.patrol:
			startActivity(new Intent(mContext, MeetActivity.class));
			break;
		case R.id.measure_upload:
			startActivity(new Intent(mContext, UpdataCsDataActivity.class));
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			removeActivity();
			// Only the back key's ACTION_DOWN is consumed here; its ACTION_UP and all other keys
			// fall through to the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
