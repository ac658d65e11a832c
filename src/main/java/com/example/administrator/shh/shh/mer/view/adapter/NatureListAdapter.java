/*
 * Shows each spec group of a product as a title above a TagFlowLayout of its items. A tag tap
 * clears the type flag on every item of that group, sets it on the tapped one and sets the adapter
 * again. It then passes the group index and item index to the hosting NatureListActivity. The
 * choice lives in the NatureBean items themselves, so it is still there when a row is rebound
 * after scrolling.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BeanAdapter;
import com.example.administrator.shh.shh.mer.bean.NatureBean;
import com.example.administrator.shh.shh.mer.view.activity.NatureListActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * One row per nature: its name and its items as tags. Tapping an item chooses it alone within its
 * nature (type 1) and tells the NatureListActivity, which shows the item's image.
 */
public class NatureListAdapter extends BeanAdapter<NatureBean> {

    public NatureListAdapter(Context context, List<NatureBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nature_list, parent, false);
        }
        // items is the group's own list, not a copy; the click listener below changes its beans
        // directly.
        final List<NatureBean> items = list.get(position).getList();
        final TagFlowLayout tags = (TagFlowLayout) convertView.findViewById(R.id.tags);
        ((TextView) convertView.findViewById(R.id.naturename)).setText(list.get(position).getNaturename());
        // A new tag adapter is made on each bind, so a recycled row always shows the current
        // group's items.
        final NatureItemAdapter adapter = new NatureItemAdapter(context, items);
        tags.setAdapter(adapter);
        // The listener is replaced on each bind, so position and items belong to the group now in
        // the row.
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int pos, FlowLayout parent) {
                // Clearing every item first keeps only one item chosen per group. Example: items
                // A, B, C with B chosen; tapping C gives types 0, 0, 1.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setType(0);
                }
                items.get(pos).setType(1);
                // Set again so the tags redraw their choice.
                tags.setAdapter(adapter);
                ((NatureListActivity) context).setImage(position, pos);
                return false;
            }
        });
        return convertView;
    }
}
