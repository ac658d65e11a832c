/*
 * Shows one image per URL in a list, recycling rows and loading each URL through GlideUtil with
 * R.drawable.imageloading as the placeholder.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BeanAdapter;
import com.example.administrator.shh.common.util.GlideUtil;

import java.util.List;

/**
 * Detail images of a product, one full-width image per URL.
 */
public class ImageAdapter extends BeanAdapter<String> {

    public ImageAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when the ListView offers no recycled row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        }
        // The image is set on every bind, reused rows included, so a recycled row is pointed at
        // this position's URL.
        GlideUtil.image(context, list.get(position), (ImageView) convertView.findViewById(R.id.image), R.drawable.imageloading);
        return convertView;
    }
}
