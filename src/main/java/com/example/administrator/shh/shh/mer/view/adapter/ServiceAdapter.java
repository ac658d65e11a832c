package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.shh.mer.bean.PromTagBean;

import java.util.List;

/**
 * Service promise rows: icon, title and its text.
 */
public class ServiceAdapter extends BaseAdapter {

    private Context context;
    private List<PromTagBean> list;

    public ServiceAdapter(Context context, List<PromTagBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
        }
        PromTagBean bean = list.get(position);
        GlideUtil.image(context, bean.getPath(), (ImageView) convertView.findViewById(R.id.image), R.drawable.duihao);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.context)).setText(bean.getContext());
        return convertView;
    }
}
