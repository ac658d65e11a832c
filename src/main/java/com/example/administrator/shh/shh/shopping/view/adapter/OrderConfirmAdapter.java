/*
 * Shows the lines of an order being confirmed, where each ShoppingCarBean is either a combination
 * (shop type "comb") or a single item. One row layout holds the views for both kinds, and getView
 * shows one block and hides the other, so a recycled row that changes kind still renders
 * correctly. A combination row passes its suit list to a nested ConfirmMerCombAdapter. A
 * single-item row loads its image through GlideUtil, opens MerPageActivity with the item id when
 * the image is tapped, and lists its gifts through a nested GiftAdapter.
 */
package com.example.administrator.shh.shh.shopping.view.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.example.administrator.shh.shh.fragment.view.adapter.GiftAdapter;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;

import java.util.List;

public class OrderConfirmAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingCarBean> list;

    public OrderConfirmAdapter(Context context, List<ShoppingCarBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null list throws here, unlike the null checks in the other
        // adapters.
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
     * Holds the views of both row kinds, because every row comes from the single item_confirm
     * layout.
     */
    public class Holder {
        public LinearLayout linearLayout2,linearLayout1;
        LinearLayout giftlay;
        public TextView suitName,price1,price2,editText1,editText2,model1,goodName1;
        public ImageView goodImage1;
        public MyListView listView0;
        MyListView gift;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        if(convertView==null){
            holder=new Holder();
            // Inflation and view lookup happen only when no recycled row is offered; the Holder is
            // stored as the tag for reuse.
            convertView=LayoutInflater.from(context).inflate(R.layout.item_confirm,null);
            holder.linearLayout1=(LinearLayout)convertView.findViewById(R.id.item_shopping_car_suit);
            holder.linearLayout2=(LinearLayout)convertView.findViewById(R.id.item_shopping_car_chanage_buy);
            holder.suitName=(TextView) convertView.findViewById(R.id.shoppingCar_suitName_suit);
            holder.price1=(TextView)convertView.findViewById(R.id.suit_good_price);
            holder.editText1=(TextView)convertView.findViewById(R.id.suitrr_number);
            holder.price2=(TextView)convertView.findViewById(R.id.buy_good_price);
            holder.editText2=(TextView)convertView.findViewById(R.id.buy_number);
            holder.goodImage1=(ImageView)convertView.findViewById(R.id.shoppingCar_image_changeBuy);
            holder.goodName1=(TextView)convertView.findViewById(R.id.shoppingCar_name_changeBuy);
            holder.model1=(TextView)convertView.findViewById(R.id.shoppingCar_model_changeBuy);
            holder.listView0=(MyListView)convertView.findViewById(R.id.shoppingCar_list_suit);
            holder.giftlay=(LinearLayout) convertView.findViewById(R.id.giftLay);
            holder.gift=(MyListView)convertView.findViewById(R.id.giftListViewt);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
            // With the constant first, a null shop type falls into the single-item branch.
            if("comb".equals(list.get(position).getShoptype())){
                holder.linearLayout1.setVisibility(View.VISIBLE);
                holder.linearLayout2.setVisibility(View.GONE);
                holder.price1.setText(list.get(position).getCombpriceold());
                holder.editText1.setText(list.get(position).getCombqty());
                holder.suitName.setText(list.get(position).getCombname());
                // A new nested adapter is made on each bind, so a recycled row lists this bean's
                // suit items and not those of its previous bean.
                holder.listView0.setAdapter(new ConfirmMerCombAdapter(context,list.get(position).getSuitlist()));
            }else{
                holder.linearLayout1.setVisibility(View.GONE);
                holder.linearLayout2.setVisibility(View.VISIBLE);
                holder.price2.setText(list.get(position).getMemprice());
                holder.editText2.setText(list.get(position).getMerqty());
                holder.model1.setText(list.get(position).getMercname());
                holder.goodName1.setText(list.get(position).getMertitle());
                // The listener is set again on each bind and reads the list at click time, so it
                // opens the item this row currently shows.
                holder.goodImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The item id travels under the "merid" extra key.
                        intent.putExtra("merid",list.get(position).getMerid());
                        intent.setClass(context,MerPageActivity.class);
                        context.startActivity(intent);
                    }

                });
                // The image comes from the bean's filename03 value, with R.drawable.imageloading
                // passed as the last argument to GlideUtil.
                GlideUtil.image(context, list.get(position).getFilename03(), holder.goodImage1, R.drawable.imageloading);
                // A null gift list and an empty gift list both hide the gift block. Setting GONE
                // explicitly matters because a recycled row may still show gifts from an earlier
                // bean.
                if(list.get(position).getGiftlist()!=null){
                    if(list.get(position).getGiftlist().size()!=0){
                        holder.giftlay.setVisibility(View.VISIBLE);
                        holder.gift.setAdapter(new GiftAdapter(context,list.get(position).getGiftlist()));
                    }else{
                        holder.giftlay.setVisibility(View.GONE);
                    }
                }else{
                    holder.giftlay.setVisibility(View.GONE);
                }

            }

        return convertView;
    }
}
