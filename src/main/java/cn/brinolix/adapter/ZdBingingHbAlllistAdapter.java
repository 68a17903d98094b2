/*
 * Fills each row of the zdbindhblist_item layout from a ZdBindHbEntity: the hb name goes into
 * text_hbname, text_sssd is blanked, and a tap on the state icon opens a BindZdDialog. The dialog
 * is built fresh on every tap and kept in the public bindDialog field, so that field points only
 * at the latest one.
 */
package cn.brinolix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinolix.R;
import cn.brinolix.adapter.base.CommonAdapter;
import cn.brinolix.adapter.base.ViewHolder;
import cn.brinolix.entity.ZdBindHbEntity;
import cn.brinolix.view.dialog.BindZdDialog;

public class ZdBingingHbAlllistAdapter extends CommonAdapter<ZdBindHbEntity> {

    public ZdBingingHbAlllistAdapter(Context context) {
        super(context);
    }

    @Override
    public int layoutId() {
        return R.layout.zdbindhblist_item;
    }

    @Override
    protected void convert(ViewHolder holder, ZdBindHbEntity t, int position) {
        TextView text_sssd = holder.getView(R.id.text_sssd);
        TextView text_hbname = holder.getView(R.id.text_hbname);
        ImageView img_state = holder.getView(R.id.img_state);

        // Set on each convert call so this view never keeps text from an earlier call.
        text_sssd.setText("");
        text_hbname.setText(t.getHbname());

        // The listener uses neither position nor the entity, so every row opens the same dialog
        // with an empty title.
        img_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BingHbDialog("");
            }
        });

    }

    /**
     * Holds the most recently opened dialog; the button listeners read this field at click time
     * rather than a local copy.
     */
    public BindZdDialog bindDialog;

    /**
     * 绑定终端
     */
    private void BingHbDialog(String title) {
        bindDialog = new BindZdDialog(mContext);
        TextView text_title = bindDialog.getText_zd();
        text_title.setText(title);
        // Confirm and cancel both just dismiss the dialog; nothing else happens on either.
        bindDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDialog.dismiss();
            }
        });
        bindDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDialog.dismiss();
            }
        });

        bindDialog.show();
    }
}
