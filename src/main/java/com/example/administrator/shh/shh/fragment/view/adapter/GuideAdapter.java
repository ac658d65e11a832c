/*
 * Shows guide groups in a list. Each row has an image, a title and a nested MyGridView whose cells
 * come from a fresh GuideSubAdapter over the group's child guides. Tapping the row's "all" area or
 * a grid cell starts an activity chosen by the entry's link type: the first literal opens
 * TopicActivity, the second opens MerPageActivity, and any other value opens MerListActivity. The
 * header and the grid cells route with the same rules and extras. The header reads its entry from
 * list and the cells read theirs from the group's child list.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.view.MyGridView;
import com.example.administrator.shh.shh.fragment.bean.GuideBean;
import com.example.administrator.shh.shh.index.view.activity.TopicActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerListActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;

import java.util.List;

public class GuideAdapter extends BaseAdapter {
    private Context context;
    /**
     * Guide groups. getCount treats null as empty, and the framework requests views only for
     * positions below that count.
     */
    private List<GuideBean> list;

    public GuideAdapter(Context context, List<GuideBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the grid listener below can read this group's children at tap time.
        final GuideBean guideBean = list.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
            holder.imageView = convertView.findViewById(R.id.guide_image);
            holder.myGridView = convertView.findViewById(R.id.guide_list);
            holder.all = convertView.findViewById(R.id.all);
            holder.textView = convertView.findViewById(R.id.guide_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The filename goes to GlideUtil as is; no host prefix is added here.
        GlideUtil.image(context, guideBean.getFilename(), holder.imageView, R.drawable.imageloading);
        holder.textView.setText(guideBean.getGuidename());
        // The listener is reset on every bind so a recycled row routes by its current position.
        // The bean is looked up again from list when the tap happens.
        holder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal is the receiver of equals, so a null link type falls through to the
                // last branch instead of throwing.
                if ("专题".equals(list.get(position).getLinktype())) {
                    Intent intent = new Intent();
                    intent.putExtra("objinfo2", list.get(position).getObjinfo2());
                    intent.putExtra("objid", list.get(position).getObjid());
                    intent.putExtra("objname", list.get(position).getObjname());
                    intent.setClass(context, TopicActivity.class);
                    context.startActivity(intent);
                } else if ("商品单页".equals(list.get(position).getLinktype())) {
                    // Only the object id is sent, under the key "merid".
                    Intent intent = new Intent();
                    intent.putExtra("merid", list.get(position).getObjid());
                    intent.setClass(context, MerPageActivity.class);
                    context.startActivity(intent);
                } else {
                    // Fallback: the levelcode, not the objid, is sent as "objid". The guide name
                    // serves as both title and objname, and search is empty.
                    Intent intent = new Intent();
                    intent.putExtra("objtype", "导购分类");
                    intent.putExtra("search", "");
                    intent.putExtra("title", list.get(position).getGuidename());
                    intent.putExtra("objid", list.get(position).getLevelcode());
                    intent.putExtra("objname", list.get(position).getGuidename());
                    intent.setClass(context, MerListActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // A new adapter on each bind keeps a recycled row's grid from showing the previous group's
        // children.
        holder.myGridView.setAdapter(new GuideSubAdapter(context, guideBean.getList()));

        // pos indexes guideBean.getList(), the same list given to GuideSubAdapter, so each cell
        // maps to its own child bean.
        holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Child guides route exactly like the header above, so a change to one set of
                // branches has to be made in the other as well.
                if ("专题".equals(guideBean.getList().get(pos).getLinktype())) {
                    Intent intent = new Intent();
                    intent.putExtra("objinfo2", guideBean.getList().get(pos).getObjinfo2());
                    intent.putExtra("objid", guideBean.getList().get(pos).getObjid());
                    intent.putExtra("objname", guideBean.getList().get(pos).getObjname());
                    intent.setClass(context, TopicActivity.class);
                    context.startActivity(intent);
                } else if ("商品单页".equals(guideBean.getList().get(pos).getLinktype())) {
                    Intent intent = new Intent();
                    intent.putExtra("merid", guideBean.getList().get(pos).getObjid());
                    intent.setClass(context, MerPageActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("objtype", "导购分类");
                    intent.putExtra("search", "");
                    intent.putExtra("title", guideBean.getList().get(pos).getGuidename());
                    intent.putExtra("objid", guideBean.getList().get(pos).getLevelcode());
                    intent.putExtra("objname", guideBean.getList().get(pos).getGuidename());
                    intent.setClass(context, MerListActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;

    }

    /**
     * Child views are found once when the row is inflated and reused on later binds.
     */
    public class Holder {
        public ImageView imageView;
        public MyGridView myGridView;
        public TextView textView;
        public LinearLayout all;

    }

}
