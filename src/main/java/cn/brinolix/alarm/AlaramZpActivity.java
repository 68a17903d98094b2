/*
 * Shows a list of alarm entries passed in through the launching intent, together with the current
 * user and the task name, and returns result code 100 to the caller when submit is tapped.
 * onCreate reads the entity from the "boatlist" extra and builds the views only when its list is
 * non-empty. The adapter is given the choseboat list along with those entries. Back closes the
 * screen without setting a result.
 */
package cn.brinolix.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.HbalarmzpAdapter;
import cn.brinolix.entity.AlarmlistEntity;
import cn.brinolix.entity.AlarmqrEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 航标失常恢复任务指派页面
 */

public class AlaramZpActivity extends BaseActivity implements View.OnClickListener {
    ImageView iv_back;
    ListView listview;
    HbalarmzpAdapter  HbAdapter;
    List<AlarmlistEntity> alarmdata;
    String alarmname;
    //存储扫描过来的船只数据
    List<String> choseboat = new ArrayList<>();


    TextView tv_title, tv_send,alarmpz_username,alarmpz_alarmname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_alarmpz_activity);
        addActivity();
        Intent intent= getIntent();
       AlarmqrEntity alarm= (AlarmqrEntity) intent.getExtras().get("boatlist");//获得船只列表

        // A null or empty list skips initUI, so no views are looked up and no listeners are set.
        if (alarm.getAlarmlist()!=null &&alarm.getAlarmlist().size()>0){
            alarmdata = alarm.getAlarmlist();
            alarmname=alarm.getTaskname();
            initUI();
        }

    }
    private void initUI() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        listview = (ListView) findViewById(R.id.listview);
        tv_send= (TextView) findViewById(R.id.tv_send);
        alarmpz_username= (TextView) findViewById(R.id.alarmpz_username);
        alarmpz_alarmname=(TextView) findViewById(R.id.alarmpz_alarmname);
        HbAdapter = new HbalarmzpAdapter(this,choseboat,alarmdata);
        listview.setAdapter(HbAdapter);
        tv_title.setText("航标失常恢复任务指派");
        tv_send.setText("提交");
        // spf comes from BaseActivity; an absent "user" key shows an empty name after the prefix.
        alarmpz_username.setText("当前用户:"+spf.getString("user",""));
        alarmpz_alarmname.setText("任务："+alarmname);


        //显示提交按钮
        tv_send.setVisibility(View.VISIBLE);


        tv_send.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == iv_back) {
            finish();
            removeActivity();
        }
        //提交
        else if (view==tv_send){
            Intent backintent=new Intent();
            // 100 equals HbalarmFragment.RESULT_OK; the returned intent carries no extras.
            setResult(100,backintent);
            finish();
        }
    }
}
