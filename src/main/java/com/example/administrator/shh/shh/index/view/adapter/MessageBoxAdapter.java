/*
 * Binds MessageBoxBean rows using a view holder: the first bind of a new view inflates
 * item_message_box and keeps its four child views in a Holder set as the view's tag, and later
 * binds read them back from the tag. Each bind then sets icon, label, desc and badge text, and
 * chooses the badge visibility from the count.
 */
package com.example.administrator.shh.shh.index.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BeanAdapter;
import com.example.administrator.shh.shh.index.bean.MessageBoxBean;

import java.util.List;

/**
 * 消息盒子: icon, type, latest message title and an unread badge (hidden for "0" or empty).
 */
public class MessageBoxAdapter extends BeanAdapter<MessageBoxBean> {

    public MessageBoxAdapter(Context context, List<MessageBoxBean> list) {
        super(context, list);
    }

    /**
     * Caches the four child views of one row so findViewById runs only when a row is first
     * inflated.
     */
    public class Holder {
        public ImageView image;
        public TextView text, desc, number;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageBoxBean bean = list.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflating with the parent and false takes layout params from the list without
            // attaching the row, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_box, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.image.setImageResource(bean.getMessageImage());
        holder.text.setText(bean.getText());
        holder.desc.setText(bean.getDesc());
        holder.number.setText(bean.getNumber());
        // Visibility is set on every bind, so a recycled badge hidden for "0" shows again for a
        // row whose count is, say, "3".
        holder.number.setVisibility("0".equals(bean.getNumber()) || "".equals(bean.getNumber()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
