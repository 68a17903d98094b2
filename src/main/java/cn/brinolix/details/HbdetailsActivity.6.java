package cn.brinolix.details;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.BaseActivity;
import cn.brinolix.R;
import cn.brinolix.adapter.HbZdhistoryAdapter;
import cn.brinolix.entity.ZdzlEvent;

@SuppressLint("NewApi")
public class HbdetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        SwipeRefreshLayout.OnRefreshListener {

    String[] zdzl_zdidArr;
    String zdzl_zdzlStr;

    HbZdhistoryAdapter zdzl_zdhistoryAdapter;
    EditText zdzl_edit;
    LinearLayout zdzl_linlay1;
    RadioGroup zdzl_radiogroup1;
    RadioButton zdzl_d1_radio1;
    LinearLayout zdzl_linlay2;
    RadioGroup zdzl_radiogroup2;
    RadioButton zdzl_d2_radio1;
    RadioButton zdzl_d2_radio2;
    LinearLayout zdzl_linlay3;
    RadioGroup zdzl_radiogroup3;
    RadioButton zdzl_d3_radio1;
    RadioButton zdzl_d3_radio2;
    RadioButton zdzl_d3_radio3;
    CheckBox zdzl_ck_zlmode;
    Button zdzl_btn_csh;
    Button zdzl_btn_cq;
    Button zdzl_btn_ljss;

    ListView zdzl_listview;

    LinearLayout wzqc_linHbD1qc;
    LinearLayout wzqc_linHbD2qc;
    LinearLayout wzqc_linHbD3qc;
    EditText wzqc_edit_smnum;
    EditText wzqc_edit_smsjnum;
    EditText wzqc_edit_wmnum;
    EditText wzqc_edit_wmsjnum;

    LinearLayout wzqc_linear_d1_dcbh1;
    EditText wzqc_edit_d1_dcbh1_2a;
    EditText wzqc_edit_d1_dcbh1_2b;
    EditText wzqc_edit_d1_dcbh1_2c;
    EditText wzqc_edit_d1_dcbh1_2d;
    EditText wzqc_edit_d1_dcbh1_2e;
    EditText wzqc_edit_d1_dcbh1_2f;
    LinearLayout wzqc_linear_d1_dcbh2;
    EditText wzqc_edt_HbZd1zdsl;
    LinearLayout wzqc_linHbqcFbxx;
    EditText wzqc_edt_HbqcQc1dcbh;
    EditText wzqc_edt_HbqcQc1dc;
    EditText wzqc_edt_HbqcQc1hbd;
    EditText wzqc_edt_HbqcQc1dpx;
    EditText wzqc_edt_HbqcQc1dpxs;
    EditText wzqc_edt_HbqcQc1tynb;
    LinearLayout wzqc_linear_d2_dcbh1;
    LinearLayout wzqc_linear_d2_dcbh2;
    LinearLayout wzqc_linear_d3_dcbh1;
    LinearLayout wzqc_linear_d3_dcbh2;
    EditText wzqc_edt_HbqcTtcz;
    LinearLayout wzqc_linHbqcAbxx;
    EditText wzqc_edt_HbqcFjbh;
    EditText wzqc_edt_HbqcFj;
    TextView wzqc_setwm;
    TextView wzqc_text_updata_qc;
    TextView wzqc_submit_updata_qc;

    RelativeLayout wzqc_rela_wm;
    RelativeLayout wzqc_rela_wmsj;
    EditText wzqc_edt_HbqcSm;
    EditText wzqc_edt_HbSmsj;
    EditText wzqc_edt_HbqcWm;
    EditText wzqc_edt_HbqcWmsj;
    EditText wzqc_edt_HbqcQc2dcbh;
    EditText wzqc_edt_HbqcQc2dc;
    EditText wzqc_edt_HbqcQc2zdgs;
    EditText wzqc_edt_HbqcQc2hbd;
    EditText wzqc_edt_HbqcQc2dpx;
    EditText wzqc_edt_HbqcQc2dpxs;
    EditText wzqc_edt_HbqcQc2tynb;

    EditText wzqc_edt_HbqcQc3dcbh;
    EditText wzqc_edt_HbqcQc3dc;
    EditText wzqc_edt_HbqcZd3zdgs;
    EditText wzqc_edt_HbqcQc3hbd;
    EditText wzqc_edt_HbqcQc3dpx;
    EditText wzqc_edt_HbqcQc3dpxs;
    EditText wzqc_edt_HbqcQc3tynb;

    EditText wzqc_edt_HbqcFjia;

    boolean ishbzdljss;
    boolean ishbzdcsh;
    boolean ishbzdcq;
    boolean ishbqcxg;


    private void init_wzqcView() {


        wzqc_text_updata_qc = (TextView) findViewById(R.id.wzqc_text_updata_qc);
        wzqc_text_updata_qc.setOnClickListener(this);
        wzqc_submit_updata_qc = (TextView) findViewById(R.id.wzqc_submit_updata_qc);
        wzqc_submit_updata_qc.setOnClickListener(this);

        wzqc_linHbqcAbxx = (LinearLayout) findViewById(R.id.wzqc_lin_hbqc_abxx);
        wzqc_edt_HbqcTtcz = (EditText) findViewById(R.id.wzqc_text_hbqc_ttcz);
        wzqc_linHbqcFbxx = (LinearLayout) findViewById(R.id.wzqc_lin_hbqc_fbxx);

        wzqc_edt_HbqcFj = (EditText) findViewById(R.id.wzqc_text_hbqc_fj);
        wzqc_edt_HbqcFjbh = (EditText) findViewById(R.id.wzqc_text_hbqc_fjbh);
        wzqc_edt_HbqcSm = (EditText) findViewById(R.id.wzqc_text_hbqc_sm);
        wzqc_edit_smnum = (EditText) findViewById(R.id.wzqc_edit_smnum);

        wzqc_edt_HbSmsj = (EditText) findViewById(R.id.wzqc_text_hb_smsj);
        wzqc_edit_smsjnum = (EditText) findViewById(R.id.wzqc_edit_smsjnum);
        wzqc_edt_HbqcWm = (EditText) findViewById(R.id.wzqc_text_hbqc_wm);
        wzqc_edit_wmnum = (EditText) findViewById(R.id.wzqc_edit_wmnum);
        wzqc_edt_HbqcWmsj = (EditText) findViewById(R.id.wzqc_text_hbqc_wmsj);
        wzqc_edit_wmsjnum = (EditText) findViewById(R.id.wzqc_edit_wmsjnum);


                wzqc_edt_HbqcFjia = (EditText) findViewById(R.id.wzqc_text_hbqc_fjia);

        wzqc_setwm = (TextView) findViewById(R.id.wzqc_setwm);
        wzqc_rela_wm = (RelativeLayout) findViewById(R.id.wzqc_rela_wm);
        wzqc_rela_wmsj = (RelativeLayout) findViewById(R.id.wzqc_rela_wmsj);

        wzqc_setwm.setOnClickListener(this);

        wzqc_edt_HbqcFj.setOnTouchListener(this);
        wzqc_edt_HbqcFjia.setOnTouchListener(this);
        wzqc_edt_HbqcSm.setOnTouchListener(this);
        wzqc_edt_HbSmsj.setOnTouchListener(this);
        wzqc_edt_HbqcWm.setOnTouchListener(this);
        wzqc_edt_HbqcWmsj.setOnTouchListener(this);

        wzqc_edt_HbqcTtcz.setOnTouchListener(this);

        wzqc_linHbD1qc = (LinearLayout) findViewById(R.id.wzqc_lin_hb_d1qc);
        wzqc_linear_d1_dcbh1 = (LinearLayout) findViewById(R.id.wzqc_linear_d1_dcbh1);
        wzqc_linear_d1_dcbh2 = (LinearLayout) findViewById(R.id.wzqc_linear_d1_dcbh2);

        wzqc_edt_HbqcQc1dc = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1dc);

        wzqc_edt_HbZd1zdsl = (EditText) findViewById(R.id.wzqc_text_hb_zd1zdsl); // 组电池总数量
        wzqc_edt_HbqcQc1dcbh = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1dcbh); // 子电池编号

        wzqc_edit_d1_dcbh1_2a = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2a); // 子电池编号第一部分
        wzqc_edit_d1_dcbh1_2b = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2b); // 子电池编号第二部分
        wzqc_edit_d1_dcbh1_2c = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2c); // 子电池编号第三部分
        wzqc_edit_d1_dcbh1_2d = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2d); // 子电池编号第四部分
        wzqc_edit_d1_dcbh1_2e = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2e); // 子电池编号第五部分
        wzqc_edit_d1_dcbh1_2f = (EditText) findViewById(R.id.wzqc_edit_d1_dcbh1_2f); // 子电池编号第六部分

        wzqc_edt_HbqcQc1hbd = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1hbd);
        wzqc_edt_HbqcQc1dpx = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1dpx);
        wzqc_edt_HbqcQc1dpxs = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1dpxs);
        wzqc_edt_HbqcQc1tynb = (EditText) findViewById(R.id.wzqc_text_hbqc_qc1tynb);

        wzqc_edt_HbqcQc1dc.setOnTouchListener(this);
        wzqc_edt_HbqcQc1hbd.setOnTouchListener(this);
        wzqc_edt_HbqcQc1dpx.setOnTouchListener(this);

        wzqc_linHbD2qc = (LinearLayout) findViewById(R.id.wzqc_lin_hb_d2qc);
        wzqc_edt_HbqcQc2dc = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2dc);

        wzqc_linear_d2_dcbh1 = (LinearLayout) findViewById(R.id.wzqc_linear_d2_dcbh1);
        wzqc_linear_d2_dcbh2 = (LinearLayout) findViewById(R.id.wzqc_linear_d2_dcbh2);

        wzqc_edt_HbqcQc2zdgs = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2zdgs);
        wzqc_edt_HbqcQc2dcbh = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2dcbh);

        wzqc_edit_d2_dcbh1_2a = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2a);
        wzqc_edit_d2_dcbh1_2b = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2b);
        wzqc_edit_d2_dcbh1_2c = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2c);
        wzqc_edit_d2_dcbh1_2d = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2d);
        wzqc_edit_d2_dcbh1_2e = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2e);
        wzqc_edit_d2_dcbh1_2f = (EditText) findViewById(R.id.wzqc_edit_d2_dcbh1_2f);

        wzqc_edt_HbqcQc2hbd = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2hbd);
        wzqc_edt_HbqcQc2dpx = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2dpx);
        wzqc_edt_HbqcQc2dpxs = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2dpxs);
        wzqc_edt_HbqcQc2tynb = (EditText) findViewById(R.id.wzqc_text_hbqc_qc2tynb);
        wzqc_edt_HbqcQc2dc.setOnTouchListener(this);
        wzqc_edt_HbqcQc2hbd.setOnTouchListener(this);
        wzqc_edt_HbqcQc2dpx.setOnTouchListener(this);

        wzqc_linHbD3qc = (LinearLayout) findViewById(R.id.wzqc_lin_hb_d3qc);
        wzqc_edt_HbqcQc3dc = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3dc);

        wzqc_linear_d3_dcbh1 = (LinearLayout) findViewById(R.id.wzqc_linear_d3_dcbh1);
        wzqc_linear_d3_dcbh2 = (LinearLayout) findViewById(R.id.wzqc_linear_d3_dcbh2);

        wzqc_edt_HbqcZd3zdgs = (EditText) findViewById(R.id.wzqc_text_hbqc_zd3zdgs);
        wzqc_edt_HbqcQc3dcbh = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3dcbh);

        wzqc_edit_d3_dcbh1_2a = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2a);
        wzqc_edit_d3_dcbh1_2b = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2b);
        wzqc_edit_d3_dcbh1_2c = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2c);
        wzqc_edit_d3_dcbh1_2d = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2d);
        wzqc_edit_d3_dcbh1_2e = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2e);
        wzqc_edit_d3_dcbh1_2f = (EditText) findViewById(R.id.wzqc_edit_d3_dcbh1_2f);

        wzqc_edt_HbqcQc3hbd = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3hbd);
        wzqc_edt_HbqcQc3dpx = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3dpx);
        wzqc_edt_HbqcQc3dpxs = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3dpxs);
        wzqc_edt_HbqcQc3tynb = (EditText) findViewById(R.id.wzqc_text_hbqc_qc3tynb);
        wzqc_edt_HbqcQc3dc.setOnTouchListener(this);
        wzqc_edt_HbqcQc3hbd.setOnTouchListener(this);
        wzqc_edt_HbqcQc3dpx.setOnTouchListener(this);

        if (ishbqcxg) {
            wzqc_text_updata_qc.setVisibility(View.VISIBLE);
        } else {
            wzqc_text_updata_qc.setVisibility(View.GONE);
        }

        setEditTextTable(false);
    }

    private void init_zdzlView() {


        zdzl_edit = (EditText) findViewById(R.id.zdzl_edit);

        zdzl_linlay1 = (LinearLayout) findViewById(R.id.zdzl_linlay1);
        zdzl_radiogroup1 = (RadioGroup) findViewById(R.id.zdzl_radiogroup1);
        zdzl_d1_radio1 = (RadioButton) findViewById(R.id.zdzl_d1_radio1);
        zdzl_radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zdzl_d1_radio1:
                        zdzl_radioText1 = 0;
                        break;

                    default:
                        break;
                }
            }
        });
        zdzl_linlay2 = (LinearLayout) findViewById(R.id.zdzl_linlay2);
        zdzl_radiogroup2 = (RadioGroup) findViewById(R.id.zdzl_radiogroup2);
        zdzl_d2_radio1 = (RadioButton) findViewById(R.id.zdzl_d2_radio1);
        zdzl_d2_radio2 = (RadioButton) findViewById(R.id.zdzl_d2_radio2);
        zdzl_radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zdzl_d2_radio1:
                        zdzl_radioText2 = 0;
                        break;
                    case R.id.zdzl_d2_radio2:
                        zdzl_radioText2 = 1;
                        break;
                    default:
                        break;
                }
            }
        });
        zdzl_linlay3 = (LinearLayout) findViewById(R.id.zdzl_linlay3);
        zdzl_radiogroup3 = (RadioGroup) findViewById(R.id.zdzl_radiogroup3);
        zdzl_d3_radio1 = (RadioButton) findViewById(R.id.zdzl_d3_radio1);
        zdzl_d3_radio2 = (RadioButton) findViewById(R.id.zdzl_d3_radio2);
        zdzl_d3_radio3 = (RadioButton) findViewById(R.id.zdzl_d3_radio2);
        zdzl_radiogroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zdzl_d3_radio1:
                        zdzl_radioText3 = 0;
                        break;
                    case R.id.zdzl_d3_radio2:
                        zdzl_radioText3 = 1;
                        break;
                    case R.id.zdzl_d3_radio3:
                        zdzl_radioText3 = 2;
                        break;
                    default:
                        break;
                }
            }
        });

        zdzl_ck_zlmode = (CheckBox) findViewById(R.id.zdzl_ck_zlmode);
        zdzl_ck_zlmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zdzl_zimode = 0;
                } else {
                    zdzl_zimode = 1;
                }
            }
        });
        zdzl_btn_ljss = (Button) findViewById(R.id.zdzl_btn_ljss);
        zdzl_btn_cq = (Button) findViewById(R.id.zdzl_btn_cq);
        zdzl_btn_csh = (Button) findViewById(R.id.zdzl_btn_csh);

        zdzl_btn_ljss.setOnClickListener(this);
        zdzl_btn_cq.setOnClickListener(this);
        zdzl_btn_csh.setOnClickListener(this);
        // 按编号个数显示对应的单选布局
        if (zdzl_zdzlStr != null && !zdzl_zdzlStr.equals("")) {
            if (zdzl_zdidArr.length == 1) {
                zdzl_linlay1.setVisibility(View.VISIBLE);
                zdzl_linlay2.setVisibility(View.GONE);
                zdzl_linlay3.setVisibility(View.GONE);
            }
            if (zdzl_zdidArr.length == 2) {
                zdzl_linlay1.setVisibility(View.GONE);
                zdzl_linlay2.setVisibility(View.VISIBLE);
                zdzl_linlay3.setVisibility(View.GONE);
            }
            if (zdzl_zdidArr.length == 3) {
                zdzl_linlay1.setVisibility(View.GONE);
                zdzl_linlay2.setVisibility(View.GONE);
                zdzl_linlay3.setVisibility(View.VISIBLE);
            }
        }
        zdzl_listview = (ListView) findViewById(R.id.zdzl_listview);
        zdzl_zdhistoryAdapter = new HbZdhistoryAdapter(this);
        zdzl_listview.setAdapter(zdzl_zdhistoryAdapter);
        zdzl_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ZdzlEvent zdzlevent = zdzl_list_zdzlhistory.get(position);
                showHbzlDetails(zdzlevent);
            }
        });

        if (ishbzdljss) {
            zdzl_btn_ljss.setVisibility(View.VISIBLE);
        } else {
            zdzl_btn_ljss.setVisibility(View.GONE);
        }

        if (ishbzdcsh) {
            zdzl_btn_csh.setVisibility(View.VISIBLE);
        } else {
            zdzl_btn_csh.setVisibility(View.GONE);
        }

        if (ishbzdcq) {
            zdzl_btn_cq.setVisibility(View.VISIBLE);
        } else {
            zdzl_btn_cq.setVisibility(View.GONE);
        }

        // 焦点定位到指令输入框
        zdzl_edit.setFocusable(true);
        zdzl_edit.setFocusableInTouchMode(true);
        zdzl_edit.requestFocus();

    }
}
