/*
 * Row binder for a terminal's data-report history. Each row shows the terminal serial number, the
 * report time, an icon for how the data was reported and an icon for the working state. A
 * reporting mode other than exactly "短信" gets the terminal icon, and a state other than "正常" gets
 * the fault icon. Null values land in those branches too, because equals is called on the literal.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.HbzdsbHistoryEntity;

public class HbzdsbHistoryAdapter extends CommonAdapter<HbzdsbHistoryEntity> {

    public HbzdsbHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int layoutId() {
        return R.layout.zdsbhistory_item;
    }

    @Override
    protected void convert(ViewHolder holder, HbzdsbHistoryEntity t, int position) {
        TextView text_zdxlh = holder.getView(R.id.text_zdxlh);
        ImageView img_ssfs = holder.getView(R.id.img_ssfs);
        ImageView img_gzzt = holder.getView(R.id.img_gzzt);
        TextView text_sbsj = holder.getView(R.id.text_sbsj);

        text_zdxlh.setText(t.getZdxlh());
        text_sbsj.setText(t.getZdsbsj());
        // 上数方式: 短信 / GPRS
        img_ssfs.setImageResource("短信".equals(t.getSsfs()) ? R.drawable.text_icon : R.drawable.zd_icon);
        // 工作状态: 正常 / 故障
        img_gzzt.setImageResource("正常".equals(t.getGzzt()) ? R.drawable.text_icon : R.drawable.zdgz);

    }

}
