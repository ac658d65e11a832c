/*
 * Turns each RecommendBean into one block: a title image taken from a drawable id and a nested
 * grid of its products drawn by MerGroupTwoAdapter. The grid adapter and its click listener are
 * rebuilt on every bind, so a recycled row always shows the current bean's products. A tap on a
 * product calls the fragment's lodingshow and then opens MerPageActivity with that product's
 * merid.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import com.example.administrator.shh.common.base.BeanAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.MyGridView;
import com.example.administrator.shh.shh.fragment.bean.RecommendBean;
import com.example.administrator.shh.shh.fragment.view.fragment.IndexFragment;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;

import java.util.List;

/**
 * 首页尖货推荐、品牌推荐：每组一张标题图 + 商品格子（加购走 IndexFragment.addcar）
 */
public class RecommendAdapter extends BeanAdapter<RecommendBean> {
    private IndexFragment indexFragment;

    public RecommendAdapter(Context context, List<RecommendBean> list, IndexFragment indexFragment) {
        super(context, list);
        this.indexFragment = indexFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, R.layout.item_recommend);
        // getTitle holds a drawable resource id, so the title is set with setImageResource rather
        // than loaded from a path.
        final RecommendBean recommendBean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.title)).setImageResource(recommendBean.getTitle());
        MyGridView gridView = (MyGridView) convertView.findViewById(R.id.gridview);
        gridView.setAdapter(new MerGroupTwoAdapter(context, recommendBean.getList(), 0, indexFragment));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                //同首页其它点击：先显示加载，返回时关闭
                indexFragment.lodingshow();
                Intent intent = new Intent();
                // i indexes the same list the grid adapter was given, so the tapped cell and the
                // merid sent always match.
                intent.putExtra("merid", recommendBean.getList().get(i).getMerid());
                intent.setClass(context, MerPageActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
