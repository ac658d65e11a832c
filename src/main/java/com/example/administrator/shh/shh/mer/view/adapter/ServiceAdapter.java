/*
 * Binds each service-promise row from a PromTagBean. The icon is loaded from path with
 * R.drawable.duihao as the placeholder, and title and getContext fill the two text views. Rows are
 * recycled and fully rebound on each call.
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
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.shh.mer.bean.PromTagBean;

import java.util.List;

/**
 * Service promise rows: icon, title and its text.
 */
public class ServiceAdapter extends BeanAdapter<PromTagBean> {

    public ServiceAdapter(Context context, List<PromTagBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no recycled row is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
        }
        PromTagBean bean = list.get(position);
        // The icon is set on every bind, so a reused row never keeps the previous row's image.
        GlideUtil.image(context, bean.getPath(), (ImageView) convertView.findViewById(R.id.image), R.drawable.duihao);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.context)).setText(bean.getContext());
        return convertView;
    }
}
