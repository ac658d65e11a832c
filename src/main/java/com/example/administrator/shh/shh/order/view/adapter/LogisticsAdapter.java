/*
 * Renders a list of LogisticsBean tracking steps in a ListView, one row per entry. getView
 * inflates item_order_tracking only when no recycled row is passed in, caches the row's views in a
 * Holder stored as the row's tag, and then shows either the "choose" or the "not_choose" layout
 * according to the bean's isChoose flag. The connector lines above and below each step are
 * recoloured by position, so the outer ends of the timeline get a white segment. Each row shows
 * the bean's process description and creation time.
 */
package com.example.administrator.shh.shh.order.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.order.bean.LogisticsBean;

import java.util.List;

/**
 * 物流信息
 */

public class LogisticsAdapter extends BaseAdapter {
    private Context context;
    private List<LogisticsBean> list;

    /**
     * list may be null; getCount then reports 0, so getView is never called for it.
     */
    public LogisticsAdapter(Context context, List<LogisticsBean> list) {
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
        // The id is just the position, so ids follow the current order of the list rather than the
        // entries themselves.
        return position;
    }

    /**
     * Holds the views found once per inflated row, so a recycled row skips findViewById.
     */
    public class Holder {
        public TextView not_choose_bottom_line, choose_bottom_line, not_choose_top_line;
        public LinearLayout choose, not_choose;
        public TextView choose_text, choose_time, not_choose_text, not_choose_time;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LogisticsBean orderTrackingBean = list.get(position);
        Holder holder = null;
        // A null convertView means there is no recycled row, so a new one is inflated without a
        // parent and its Holder is attached as the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_tracking, null);
            holder.not_choose_bottom_line = (TextView) convertView.findViewById(R.id.not_choose_bottom_line);
            holder.choose_bottom_line = (TextView) convertView.findViewById(R.id.choose_bottom_line);
            holder.not_choose_top_line = (TextView) convertView.findViewById(R.id.not_choose_top_line);
            holder.choose = (LinearLayout) convertView.findViewById(R.id.choose);
            holder.not_choose = (LinearLayout) convertView.findViewById(R.id.not_choose);
            holder.choose_text = (TextView) convertView.findViewById(R.id.choose_text);
            holder.choose_time = (TextView) convertView.findViewById(R.id.choose_time);
            holder.not_choose_text = (TextView) convertView.findViewById(R.id.not_choose_text);
            holder.not_choose_time = (TextView) convertView.findViewById(R.id.not_choose_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both branches set the visibility of both layouts because a recycled row may still show
        // the other state.
        if (orderTrackingBean.isChoose()) {
            holder.choose.setVisibility(View.VISIBLE);
            holder.not_choose.setVisibility(View.GONE);
            // With three chosen entries, positions 0 and 1 get a DBDBDB bottom line and position 2
            // gets white. With a single entry, position 0 matches the first branch, so its bottom
            // line stays DBDBDB.
            if (position == 0) {
                holder.choose_bottom_line.setBackgroundResource(R.color.DBDBDB);
            } else if (position == list.size() - 1) {
                holder.choose_bottom_line.setBackgroundResource(R.color.white);
            } else {
                holder.choose_bottom_line.setBackgroundResource(R.color.DBDBDB);
            }
            holder.choose_text.setText(orderTrackingBean.getProcessdescr());
            holder.choose_time.setText(orderTrackingBean.getCreatetime());
        } else {
            holder.choose.setVisibility(View.GONE);
            holder.not_choose.setVisibility(View.VISIBLE);
            // Unchosen rows also recolour a top line. The first row gets a white top and a grey
            // bottom, the last row a grey top and a white bottom, and middle rows are grey on
            // both. A single entry takes the position 0 case.
            if (position == 0) {
                holder.not_choose_bottom_line.setBackgroundResource(R.color.DBDBDB);
                holder.not_choose_top_line.setBackgroundResource(R.color.white);
            } else if (position == list.size() - 1) {
                holder.not_choose_bottom_line.setBackgroundResource(R.color.white);
                holder.not_choose_top_line.setBackgroundResource(R.color.DBDBDB);
            } else {
                holder.not_choose_bottom_line.setBackgroundResource(R.color.DBDBDB);
                holder.not_choose_top_line.setBackgroundResource(R.color.DBDBDB);
            }
            holder.not_choose_text.setText(orderTrackingBean.getProcessdescr());
            holder.not_choose_time.setText(orderTrackingBean.getCreatetime());
        }
        return convertView;
    }
}
