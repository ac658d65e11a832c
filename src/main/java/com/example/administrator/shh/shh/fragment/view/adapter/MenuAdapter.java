/*
 * Binds MenuBean items to item_menu cells: the image at filepathname is loaded through GlideUtil
 * with imageloading passed in, and wordname is set as the label.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import com.example.administrator.shh.common.base.BeanAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.shh.fragment.bean.MenuBean;

import java.util.List;

/**
 * 首页分类图标：图标 + 名称，点击由 IndexFragment 处理
 */
public class MenuAdapter extends BeanAdapter<MenuBean> {

    public MenuAdapter(Context context, List<MenuBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, R.layout.item_menu);
        // Reads filepathname and wordname, while DrugNameAdapter reads menuname from the same bean
        // type.
        GlideUtil.image(context, list.get(position).getFilepathname(), (ImageView) convertView.findViewById(R.id.image), R.drawable.imageloading);
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getWordname());
        return convertView;
    }
}
