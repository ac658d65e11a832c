/*
 * Lists promotions with their tag and name. Rows of type 1 show a marker drawn from the bean's
 * choose flag, and tapping one moves the single choice to it. All other rows hide the marker and
 * drop any click listener. The choice is stored in the PromTagBean objects, not in the views, so
 * it survives row recycling.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BeanAdapter;
import com.example.administrator.shh.shh.mer.bean.PromTagBean;

import java.util.List;

/**
 * Promotion rows: tag and name. Rows of type 1 (a cart line) show a choose marker, and a tap
 * picks that row alone.
 */
public class PromTagAdapter extends BeanAdapter<PromTagBean> {

    public PromTagAdapter(Context context, List<PromTagBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prom_tag, parent, false);
        }
        // The row is bound fully from this bean, because a recycled view may still hold another
        // row's text, marker and listener.
        PromTagBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.promtag)).setText(bean.getPromtag());
        ((TextView) convertView.findViewById(R.id.promname)).setText(bean.getPromname());
        ImageView choose = (ImageView) convertView.findViewById(R.id.choose);
        if (bean.getType() == 1) {
            choose.setVisibility(View.VISIBLE);
            // choose == 1 shows R.drawable.xuanzhong; any other value shows
            // R.drawable.weixuanzhong.
            choose.setImageResource(bean.getChoose() == 1 ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every bean in the list is cleared, not only rows of type 1. Example: chosen
                    // flags 1, 0, 0; tapping row 2 gives 0, 0, 1.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChoose(0);
                    }
                    list.get(position).setChoose(1);
                    // Rebinds the visible rows so every marker shows the new flags.
                    notifyDataSetChanged();
                }
            });
        } else {
            choose.setVisibility(View.GONE);
            // Without this, a view recycled from a type-1 row would keep its listener and let a
            // row without a marker change the choice.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
