/*
 * Lists coupons for an order and lets the user pick at most one of them. getView binds each
 * CouponBean to a recycled row whose views are cached in a Holder, and draws the check image from
 * the bean's use status, where "1" means chosen. Tapping the check image rewrites the status of
 * every bean in the list passed to the constructor and then calls notifyDataSetChanged. The choice
 * therefore lives only in those beans, and the caller reads it back from the same list.
 */
package com.example.administrator.shh.shh.shopping.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.mer.bean.CouponBean;

import java.util.List;

public class ChooseCouponsAdapter extends BaseAdapter {
    private Context context;
    private List<CouponBean> list;

    public ChooseCouponsAdapter(Context context, List<CouponBean> list ) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not called and the adapter can
        // be built before any coupons arrive.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    public class Holder{
        public ImageView imageView,choose;
        public TextView desc,man,times,orderant;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CouponBean enjoyDiscountBean = list.get(position);
        Holder holder=null;
        // Views are inflated and looked up only for a new row; a recycled row gets its views back
        // from the tag.
        if(convertView==null){
            holder=new Holder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_choose_coupons,null);
            holder.imageView=(ImageView)convertView.findViewById(R.id.reveice_iamge);
            holder.desc=(TextView)convertView.findViewById(R.id.reveice_desc);
            holder.man=(TextView)convertView.findViewById(R.id.reveice_man);
            holder.times=(TextView)convertView.findViewById(R.id.reveice_time);
            holder.choose=(ImageView)convertView.findViewById(R.id.choose_coupons);
            holder.orderant=(TextView)convertView.findViewById(R.id.orderant);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        holder.orderant.setText("¥"+enjoyDiscountBean.getCouponamt());
        holder.man.setText("满"+enjoyDiscountBean.getOrderbuyamt()+"元使用");
        holder.desc.setText(enjoyDiscountBean.getCouponname());
        holder.times.setText(enjoyDiscountBean.getUseenddate());
        // With the constant first, a null status counts as not chosen instead of throwing.
        if("1".equals(list.get(position).getUsestatus())){
            holder.choose.setImageResource(R.drawable.xuanzhong);
        }else{
            holder.choose.setImageResource(R.drawable.weixuanzhong);
        }
        // The listener is set again on every bind, so a recycled row acts on the position it now
        // shows.
        holder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chosen coupon clears every status, which deselects it; otherwise all
                // are cleared and only this one is set. Example: with statuses "0","1","0",
                // tapping the second gives "0","0","0", while tapping the third gives "0","0","1".
                if("1".equals(list.get(position).getUsestatus())){
                    for(int i=0;i<list.size();i++){
                        list.get(i).setUsestatus("0");
                    }
                }else{
                    for(int i=0;i<list.size();i++){
                        list.get(i).setUsestatus("0");
                    }
                    list.get(position).setUsestatus("1");

                }

                // The whole list is redrawn so the previously chosen row switches back to the
                // weixuanzhong image.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
