package com.example.administrator.shh.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 新适配器的共用部分：一项一行，行布局只填充一次
 */
public abstract class BeanAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    protected BeanAdapter(Context context, List<T> list) {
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

    //复用的行，或新填充的 layout
    protected View row(View convertView, int layout) {
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, null);
    }
}
