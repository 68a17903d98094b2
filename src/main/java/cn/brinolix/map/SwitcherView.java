/*
 * Builds one row of the layer-switch panel: a layer name plus open and closed labels, only one of
 * which is visible. The starting state comes from the saved setting chosen by matching the layer
 * name against the layer string resources. A tap flips the visible label, saves the new value
 * through configStatus, and broadcasts "cn.ienc.layer.change" with a status key naming the layer.
 */
package cn.brinolix.map;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.utils.SharePrefrenceUtil;

/**
 * 集成图层切换器
 */
public class SwitcherView extends LinearLayout {
	// 图层名称
	private String layerName;
	// 展开状态下的文本
	private String open;
	// 隐藏状态下的文本
	private String close;
	// 上下文
	Context context;

	// 最上面的布局
	RelativeLayout switcherItem;
	// 图层名称
	TextView tv_layer_name;
	// 切换器
	RelativeLayout re_switch;
	// 展开
	TextView tv_layer_open;
	// 隐藏
	TextView tv_layer_close;

	/**
	 * With this constructor the name is empty and the open and closed texts are null, so the state
	 * lookup in init matches no layer and stays shown.
	 */
	public SwitcherView(Context context) {
		super(context);
		this.context = context;
		this.layerName = "";
		init();
	}

	public SwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Reads indices 0, 1 and 2 of the SwitcherView styleable as name, open text and closed
		// text; recycle runs even if a read throws.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SwitcherView);
		try {
			this.layerName = a.getString(0);
			this.open = a.getString(1);
			this.close = a.getString(2);
		} finally {
			a.recycle();
		}
		init();
	}
	
	/**
	 * Forces the open label and saves true for the AIS setting without checking this row's layer.
	 */
	public void switchshow(){
		tv_layer_close.setVisibility(View.GONE);
		tv_layer_open.setVisibility(View.VISIBLE);
		SharePrefrenceUtil.setMAPAIS(context, true);
	}
	
	/**
	 * Same as switchshow but saves true for the navigation-mark setting.
	 */
	public void naswitchshow(){
		tv_layer_close.setVisibility(View.GONE);
		tv_layer_open.setVisibility(View.VISIBLE);
		SharePrefrenceUtil.setNavigation(context, true);
	}

	public void init() {
		switcherItem = (RelativeLayout) View.inflate(context,
				R.layout.switcheritem, null);
		tv_layer_name = (TextView) switcherItem
				.findViewById(R.id.tv_layer_name);
		tv_layer_name.setText(layerName);
		re_switch = (RelativeLayout) switcherItem.findViewById(R.id.re_switch);
		tv_layer_close = (TextView) switcherItem
				.findViewById(R.id.tv_layer_close);
		tv_layer_close.setText(close);
		tv_layer_open = (TextView) switcherItem.findViewById(R.id.tv_layer_open);
		tv_layer_open.setText(open);

		// 切换器点击事件
		re_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String status = "";
				// isShown also needs the view attached and its parents visible; if neither label
				// counts as shown, status stays empty and the broadcast is still sent.
				if (tv_layer_close.isShown()) {
					tv_layer_close.setVisibility(View.GONE);
					tv_layer_open.setVisibility(View.VISIBLE);
					status = configStatus(true);
				} else if (tv_layer_open.isShown()) {
					tv_layer_close.setVisibility(View.VISIBLE);
					tv_layer_open.setVisibility(View.GONE);
					status = configStatus(false);
				}

				Intent intent = new Intent("cn.ienc.layer.change");
				intent.putExtra("status", status);
				context.sendBroadcast(intent);
			}
		});

		// 根据保存的参数配置图层的显隐状态
		boolean show = true;

		if (layerName.equals(context.getResources().getString(
				R.string.layer_ss))) {
			show = SharePrefrenceUtil.getRealDeep(context);
		} else if (layerName.equals(context.getResources().getString(
				R.string.layer_gk))) {
			show = SharePrefrenceUtil.getPort(context);
		} else if (layerName.equals(context.getResources().getString(
				R.string.layer_hb))) {
			show = SharePrefrenceUtil.getNavigation(context);
		} else if (layerName.equals(context.getResources().getString(
				R.string.layer_sw))) {
			show = SharePrefrenceUtil.getSw(context);
		} else if (layerName.equals(context.getResources().getString(
				R.string.layer_qb))) {
			show = SharePrefrenceUtil.getMAPAIS(context);
		} else if (layerName.equals(context.getResources().getString(
				R.string.layer_mt))) {
			show = SharePrefrenceUtil.getMAPPIER(context);
		}

		if (show) {
			tv_layer_open.setVisibility(View.VISIBLE);
			tv_layer_close.setVisibility(View.GONE);
		} else {
			tv_layer_open.setVisibility(View.GONE);
			tv_layer_close.setVisibility(View.VISIBLE);
		}

		this.addView(switcherItem);
	}

	/**
	 * Saves the setting for the layer matching layerName and returns its status key, for example
	 * "layer.sw" for the water-level layer; an unmatched name saves nothing and returns an empty
	 * string.
	 */
	public String configStatus(boolean show) {

		String status = "";

		if (layerName
				.equals(context.getResources().getString(R.string.layer_ss))) {
			// 实时测深
			SharePrefrenceUtil.setRealDeep(context, show);
			status = "layer.realdeep";
		} else if (layerName.equals(context.getResources().getString(
				R.string.layer_gk))) {
			// 港口
			SharePrefrenceUtil.setPort(context, show);
			status = "layer.port";
		} else if (layerName.equals(context.getResources().getString(
				R.string.layer_hb))) {
			// 航标
			SharePrefrenceUtil.setNavigation(context, show);
			status = "layer.navigation";
		} else if (layerName.equals(context.getResources().getString(
				R.string.layer_sw))) {
			// 水位
			SharePrefrenceUtil.setSw(context, show);
			status = "layer.sw";
		} else if (layerName.equals(context.getResources().getString(
				R.string.layer_qb))) {
			SharePrefrenceUtil.setMAPAIS(context, show);
			status = "layer.qb";
		} else if (layerName.equals(context.getResources().getString(
				R.string.layer_mt))) {
			SharePrefrenceUtil.setMAPPIER(context, show);
			status = "layer.mt";
		}
		return status;
	}

}
