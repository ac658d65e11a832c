/*
 * Lists ShoppingCarBean line items for an order confirmation screen, one row per item. It reuses
 * the item_confirm layout, which has suit, regular-goods and gift sections. getView always hides
 * the suit section, the "x" view and the gift area, and fills only the regular-goods section with
 * price, quantity, name and model text plus a Glide-loaded image. Row views are cached in a Holder
 * stored as the row's tag.
 */
package com.example.administrator.shh.shh.order.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.view.MyListView;
import com.example.administrator.shh.shh.fragment.bean.ShoppingCarBean;

import java.util.List;

public class OrderMerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, since getCount calls size on it directly.
     */
    private List<ShoppingCarBean> list;

    public OrderMerAdapter(Context context, List<ShoppingCarBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds references for every section of item_confirm. getView writes only to the regular-goods
     * views and the visibility toggles.
     */
    public class Holder {
        public LinearLayout linearLayout1, linearLayout2;

        public MyListView listView0;
        //套装
        public TextView suitName;
        public TextView price1;
        public TextView editText1;

        public TextView x;

        //普通商品
        public ImageView goodImage1;
        public TextView goodName1;
        public TextView model1;
        public TextView price2;
        public TextView editText2;

        //赠品
        LinearLayout giftlay;
        MyListView gift;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_confirm, null);
            holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.item_shopping_car_suit);
            holder.linearLayout2 = (LinearLayout) convertView.findViewById(R.id.item_shopping_car_chanage_buy);
            holder.suitName = (TextView) convertView.findViewById(R.id.shoppingCar_suitName_suit);
            holder.price1 = (TextView) convertView.findViewById(R.id.suit_good_price);
            holder.editText1 = (TextView) convertView.findViewById(R.id.suitrr_number);
            holder.price2 = (TextView) convertView.findViewById(R.id.buy_good_price);
            holder.editText2 = (TextView) convertView.findViewById(R.id.buy_number);
            holder.goodImage1 = (ImageView) convertView.findViewById(R.id.shoppingCar_image_changeBuy);
            holder.goodName1 = (TextView) convertView.findViewById(R.id.shoppingCar_name_changeBuy);
            holder.model1 = (TextView) convertView.findViewById(R.id.shoppingCar_model_changeBuy);
            holder.listView0 = (MyListView) convertView.findViewById(R.id.shoppingCar_list_suit);
            holder.giftlay = (LinearLayout) convertView.findViewById(R.id.giftLay);
            holder.gift = (MyListView) convertView.findViewById(R.id.giftListViewt);
            holder.x = (TextView) convertView.findViewById(R.id.x);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Visibility is set on every bind rather than once at inflation, so a recycled row always
        // ends up in the regular-goods state.
        holder.linearLayout1.setVisibility(View.GONE);
        holder.linearLayout2.setVisibility(View.VISIBLE);
        holder.x.setVisibility(View.GONE);
        // Price and quantity are passed to setText exactly as the bean returns them, with no
        // formatting.
        holder.price2.setText(list.get(position).getMemprice());
        holder.editText2.setText(list.get(position).getMerqty());

        // The model line shows getMercname and the name line shows getMertitle.
        holder.model1.setText(list.get(position).getMercname());
        holder.goodName1.setText(list.get(position).getMertitle());

        // Loads getFilename03 into the image, with imageloading as the placeholder.
        GlideUtil.image(context, list.get(position).getFilename03(), holder.goodImage1, R.drawable.imageloading);
        holder.giftlay.setVisibility(View.GONE);
        return convertView;

    }


}
