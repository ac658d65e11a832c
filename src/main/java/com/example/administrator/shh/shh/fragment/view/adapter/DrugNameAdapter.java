/*
 * Shows MenuBean names as rounded labels, drawing the item whose type is 1 in the theme colour and
 * theme_white_5 background and all others in grey with gray_white_5.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import com.example.administrator.shh.common.base.BeanAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.fragment.bean.MenuBean;

import java.util.List;

/**
 * 首页疾病名称，type 为 1 的显示为选中
 */
public class DrugNameAdapter extends BeanAdapter<MenuBean> {

    public DrugNameAdapter(Context context, List<MenuBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, R.layout.item_drug_name);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(list.get(position).getMenuname());
        // Both branches set colour and background, so a recycled view never keeps a previous row's
        // selected look; any type other than 1, such as 0 or 2, gets the grey style.
        if (list.get(position).getType() == 1) {
            name.setTextColor(context.getResources().getColor(R.color.themeColor));
            name.setBackgroundResource(R.drawable.theme_white_5);
        } else {
            name.setTextColor(context.getResources().getColor(R.color.c696969));
            name.setBackgroundResource(R.drawable.gray_white_5);
        }
        return convertView;
    }
}
