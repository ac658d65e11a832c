/*
 * Draws each product of one cart combination as a row with image, title, spec name, member price
 * and quantity. Tapping the image opens MerPageActivity with that product's merid. The delete
 * label calls back into ShoppingCarFragment.deletecomb with the index stored by the constructor,
 * so the fragment removes the whole combination rather than one product.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import com.example.administrator.shh.common.base.BeanAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.shh.fragment.bean.ShoppingCarBean;
import com.example.administrator.shh.shh.fragment.view.fragment.ShoppingCarFragment;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;

import java.util.List;

/**
 * 购物车中一个套装的商品；最后一行带"删除套装"，position 是套装在购物车列表中的位置
 */
public class CombShopCarAdapter extends BeanAdapter<ShoppingCarBean> {
    /**
     * Set only in the constructor, so if the outer cart list shifts, a new adapter is needed for
     * deletecomb to keep pointing at the right entry.
     */
    private int position;
    private ShoppingCarFragment shoppingCarFragment;

    public CombShopCarAdapter(Context context, List<ShoppingCarBean> list, int position, ShoppingCarFragment shoppingCarFragment) {
        super(context, list);
        this.position = position;
        this.shoppingCarFragment = shoppingCarFragment;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        convertView = row(convertView, R.layout.item_comb_shop_car);
        final ShoppingCarBean bean = list.get(i);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        GlideUtil.image(context, bean.getFilename03(), image, R.drawable.imageloading);
        // The listener is set again on every bind because convertView may be recycled from another
        // row; the final bean ties the click to this row's product.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("merid", bean.getMerid());
                intent.setClass(context, MerPageActivity.class);
                context.startActivity(intent);
            }
        });
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getMertitle());
        ((TextView) convertView.findViewById(R.id.model)).setText(bean.getMercname());
        ((TextView) convertView.findViewById(R.id.price)).setText(bean.getMemprice());
        ((TextView) convertView.findViewById(R.id.number)).setText("x" + bean.getMerqty());
        TextView delete = (TextView) convertView.findViewById(R.id.delete);
        // Visibility is set both ways so a recycled view that was once the last row does not keep
        // the label; with 3 items only index 2 shows it.
        delete.setVisibility(i == list.size() - 1 ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored combination index, not the row index i.
                shoppingCarFragment.deletecomb(position);
            }
        });
        return convertView;
    }
}
