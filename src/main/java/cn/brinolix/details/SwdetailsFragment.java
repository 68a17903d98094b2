/*
 * Shows one SwinformEvent record as a read-only page of labelled text lines. The portInstance
 * factory puts the record into the argument bundle, onCreate reads it back into swinform, and
 * onCreateView inflates the layout and passes it to initView, which fills each label. So the
 * record has to be loaded before the view is built.
 */
package cn.brinolix.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brinolix.BaseFragment;
import cn.brinolix.R;
import cn.brinolix.entity.SwinformEvent;

public class SwdetailsFragment extends BaseFragment {
	Context context;
	int position;
	TextView text_sw_name, text_sw_gldw, text_sw_zdlx, text_sw_swjzm,
			text_sw_zdxlh, text_sw_clsw, text_sw_scsw, text_sw_time,
			text_sw_dy, text_sw_bjzt;
	SwinformEvent swinform;

	/**
	 * Only the argument bundle is restored when Android recreates a fragment. The position and
	 * context set here as plain fields would come back as 0 and null.
	 */
	public static SwdetailsFragment portInstance(Context context, int position,
			SwinformEvent swinform) {
		SwdetailsFragment fragment = new SwdetailsFragment();
		fragment.position = position;
		fragment.context = context;
		Bundle args = new Bundle();
		args.putSerializable("swinform", swinform);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null unless the fragment was built through portInstance, so a
		// fragment created any other way fails here.
		swinform = (SwinformEvent) getArguments().getSerializable("swinform");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout's root layout parameters are ignored.
		View view = inflater.inflate(R.layout.layout_swinform_details, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		text_sw_name = (TextView) view.findViewById(R.id.text_sw_name);
		text_sw_gldw = (TextView) view.findViewById(R.id.text_sw_gldw);
		text_sw_zdlx = (TextView) view.findViewById(R.id.text_sw_zdlx);
		text_sw_swjzm = (TextView) view.findViewById(R.id.text_sw_swjzm);
		text_sw_zdxlh = (TextView) view.findViewById(R.id.text_sw_zdxlh);
		text_sw_clsw = (TextView) view.findViewById(R.id.text_sw_clsw);
		text_sw_scsw = (TextView) view.findViewById(R.id.text_sw_scsw);
		text_sw_time = (TextView) view.findViewById(R.id.text_sw_time);
		text_sw_dy = (TextView) view.findViewById(R.id.text_sw_dy);
		text_sw_bjzt = (TextView) view.findViewById(R.id.text_sw_bjzt);
		// These three values have no null check. String concatenation turns a null value into the
		// text "null" after the label.
		text_sw_name.setText("站名：" + swinform.getSwzname());
		text_sw_gldw.setText("管理单位：" + swinform.getDeptName());
		text_sw_scsw.setText("输出水位：" + swinform.getScsw());
		// For the checked fields, a null value leaves only the label, with nothing after the
		// colon.
		if (swinform.getZdlx() != null) {
			text_sw_zdlx.setText("终端类型：" + swinform.getZdlx());
		} else {
			text_sw_zdlx.setText("终端类型：");
		}
		if (swinform.getScjzm() != null) {
			text_sw_swjzm.setText("输出基准面：" + swinform.getScjzm());
		} else {
			text_sw_swjzm.setText("输出基准面：");
		}
		if (swinform.getZdlx() != null) {
			text_sw_zdlx.setText("终端类型：" + swinform.getZdlx());
		} else {
			text_sw_zdlx.setText("终端类型：");
		}

		if (swinform.getSim() != null) {
			text_sw_zdxlh.setText("终端序列号：" + swinform.getSim());
		} else {
			text_sw_zdxlh.setText("终端序列号：");
		}
		if (swinform.getClsw() != null) {
			text_sw_clsw.setText("测量水位：" + swinform.getClsw());
		} else {
			text_sw_clsw.setText("测量水位：");
		}
		if (swinform.getGzdy() != null) {
			text_sw_dy.setText("工作电压：" + swinform.getGzdy());
		} else {
			text_sw_dy.setText("工作电压：");
		}
		if (swinform.getBjzt() != null) {
			text_sw_bjzt.setText("报警状态：" + swinform.getBjzt());
		} else {
			text_sw_bjzt.setText("报警状态：");
		}
		if (swinform.getTime() != null) {
			text_sw_time.setText("上述时间：" + swinform.getTime());
		} else {
			text_sw_time.setText("上述时间：");
		}
	}
}
