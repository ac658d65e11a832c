/*
 * Adapter for the goods inside one combo. Each row shows an item's image, title, spec name and
 * quantity from a `ShoppingCarBean`. Tapping the image opens the product page for that item's
 * `merid`. Rows are recycled through a holder kept in the view's tag.
 */
package com.example.administrator.shh.shh.shopping.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BeanAdapter;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.shh.fragment.bean.ShoppingCarBean;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;

import java.util.List;

/**
 * The goods of one combo in an order (confirm and order pages): image, title, spec and quantity.
 * filename03 already holds the full image URL.
 */
public class ConfirmMerCombAdapter extends BeanAdapter<ShoppingCarBean> {

    public ConfirmMerCombAdapter(Context context, List<ShoppingCarBean> list) {
        super(context, list);
    }

    /**
     * Holds the four views of a row; stored as the tag so that recycled rows skip `findViewById`.
     */
    public class Holder {
        public ImageView image;
        public TextView name, model, number;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_confirm_comb, null);
            holder.image = (ImageView) convertView.findViewById(R.id.comb_image);
            holder.name = (TextView) convertView.findViewById(R.id.comb_name);
            holder.model = (TextView) convertView.findViewById(R.id.comb_model);
            holder.number = (TextView) convertView.findViewById(R.id.comb_number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getMertitle());
        holder.model.setText(list.get(position).getMercname());
        holder.number.setText(list.get(position).getMerqty());
        // The image is loaded through `GlideUtil`, with `imageloading` shown as the placeholder.
        GlideUtil.image(context, list.get(position).getFilename03(), holder.image, R.drawable.imageloading);
        // A new listener is set on every bind, so a recycled row's image opens its current item
        // rather than the one it showed before.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The list is read at click time, so the `merid` is whatever the list holds at
                // that index when the tap happens.
                intent.putExtra("merid", list.get(position).getMerid());
                // The `merid` extra is what `MerPageActivity` receives to pick the product.
                intent.setClass(context, MerPageActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
