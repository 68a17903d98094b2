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

        text_zdxlh.setText("");
        text_sbsj.setText(t.getZdsbsj());

    }

}
