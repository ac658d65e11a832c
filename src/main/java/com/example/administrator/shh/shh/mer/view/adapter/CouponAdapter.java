/*
 * Fills a ListView-style list of CouponBean items from item_reveice_coupons, showing name, spend
 * threshold, end date and amount, and styling the claim button by pick status. Views are recycled
 * through convertView with a Holder stored as its tag, so every field is set again on each call.
 * Tapping the claim button calls Receive(position) on the context, which therefore has to be a
 * CouponActivity.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.mer.bean.CouponBean;
import com.example.administrator.shh.shh.mer.view.activity.CouponActivity;

import java.util.List;

public class CouponAdapter extends BaseAdapter{

    private Context context;
    private List<CouponBean> list;

    public CouponAdapter(Context context, List<CouponBean> list) {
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
        // The row position is returned as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int  position, View convertView, ViewGroup parent) {
        Holder holder;
        final CouponBean couponBean=list.get(position);
        // Only a fresh inflate looks up child views; reused views get their Holder back from the
        // tag set below.
        if(convertView==null){
            holder=new Holder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_reveice_coupons, null);
            holder.imageView=(ImageView)convertView.findViewById(R.id.reveice_iamge);
            holder.desc=(TextView)convertView.findViewById(R.id.reveice_desc);
            holder.man=(TextView)convertView.findViewById(R.id.reveice_man);
            holder.times=(TextView)convertView.findViewById(R.id.reveice_time);
            holder.getcoupon=(TextView)convertView.findViewById(R.id.reveice_get);
            holder.orderant=(TextView)convertView.findViewById(R.id.orderant);
            convertView.setTag(holder);
        }else {
            holder=(Holder)convertView.getTag();
        }
        holder.desc.setText(couponBean.getCouponname());
        // The threshold is wrapped in a spend-to-use phrase: an orderbuyamt of 100 gives 满100元使用.
        holder.man.setText("满"+couponBean.getOrderbuyamt()+"元使用");
        holder.times.setText(couponBean.getEnddate());
        // Pick status 0 shows the theme_5 background with white text; any other value shows
        // gray_white_5 with e8e8e8 text.
        if(couponBean.getPickstatus()==0){
            holder.getcoupon.setBackgroundResource(R.drawable.theme_5);
            holder.getcoupon.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.getcoupon.setBackgroundResource(R.drawable.gray_white_5);
            holder.getcoupon.setTextColor(context.getResources().getColor(R.color.e8e8e8));
        }
        // A new listener is set on every call so a recycled row claims the coupon at its current
        // position, not the one it was first built for.
        holder.getcoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CouponActivity)context).Receive(position);
            }
        });
        // The amount is prefixed with the yuan sign, so 20 becomes ¥20.
        holder.orderant.setText("¥"+couponBean.getCouponamt());
        return convertView;
    }

    public class  Holder{
        public ImageView  imageView;
        public TextView desc,man,times,getcoupon,orderant;
    }
}
