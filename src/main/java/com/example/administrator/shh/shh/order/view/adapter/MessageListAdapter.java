/*
 * List adapter that binds each message bean to a row showing its title, content and creation time.
 * Recycled rows are reused through a holder kept in the view's tag.
 */
package com.example.administrator.shh.shh.order.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BeanAdapter;
import com.example.administrator.shh.shh.order.bean.MessageListBean;

import java.util.List;

/**
 * Message rows: title, content and time.
 */
public class MessageListAdapter extends BeanAdapter<MessageListBean> {

    public MessageListAdapter(Context context, List<MessageListBean> list) {
        super(context, list);
    }

    /**
     * The holder caches the three TextViews so that a recycled row skips `findViewById`.
     */
    public class Holder {
        public TextView title, content, time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null parent means the layout's root `layout_` attributes are not
            // applied at inflate time.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.msgtitle);
            holder.content = (TextView) convertView.findViewById(R.id.msgcontent);
            holder.time = (TextView) convertView.findViewById(R.id.createtime);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // All three texts are set on every call, because a recycled row still shows the previous
        // message.
        holder.title.setText(list.get(position).getMsgtitle());
        holder.content.setText(list.get(position).getMsgcontent());
        holder.time.setText(list.get(position).getCreatetime());
        return convertView;
    }
}
