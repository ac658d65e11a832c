/*
 * Fills a ListView with MerListBean products from item_mer, showing image, title, description,
 * struck-through sale price, member price and a row of tags from a nested LableAdapter. Rows are
 * recycled through convertView with a tagged Holder. The add-to-cart area is hidden for
 * recipeltype "1"; otherwise a tap adds the product through MerListActivity.addcar when
 * UserInfoUtil has a user, or opens LoginActivity when it does not. The context must therefore be
 * a MerListActivity for the add action to work.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.bean.MerListBean;
import com.example.administrator.shh.shh.mer.view.activity.MerListActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class MerListAdapter extends BaseAdapter {

    private Context context;
    private List<MerListBean>list;


    public MerListAdapter(Context context, List<MerListBean> list) {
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
        // The row position is returned as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        MerListBean bean = list.get(position);
        // Child views are looked up only on first inflate; reused rows take their Holder from the
        // tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mer, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.mer_image);
            holder.name = (TextView) convertView.findViewById(R.id.mername);
            holder.desc = (TextView) convertView.findViewById(R.id.mer_desc);
            holder.orginprice = (TextView) convertView.findViewById(R.id.merorginprice);
            holder.price = (TextView) convertView.findViewById(R.id.mer_price);
            holder.addcar=(LinearLayout)convertView.findViewById(R.id.addcar);
            holder.label = (TagFlowLayout) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        GlideUtil.image(context, bean.getFilename01(), holder.imageView, R.drawable.imageloading);
        holder.name.setText(bean.getMertitle());
        // Comparing with "1".equals keeps a null recipeltype from throwing and treats it as not 1,
        // so the cart area shows.
        if("1".equals(list.get(position).getRecipeltype())){
            holder.addcar.setVisibility(View.GONE);
        }else {
            holder.addcar.setVisibility(View.VISIBLE);
        }
        // Set again on every bind so a recycled row acts on the product at its current position.
        holder.addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null user from UserInfoUtil means nobody is signed in, so the tap goes to
                // login instead of the cart.
                if(UserInfoUtil.getInstance().getUser(context)!=null) {
                    ((MerListActivity) context).addcar(list.get(position).getMerid());
                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // Tag text and subtitle are joined with no separator.
        holder.desc.setText(bean.getMertitletag() + bean.getMersubtitle());
        holder.orginprice.setText("¥" + bean.getSaleprice());
        // The strike-through flag is ORed into the existing paint flags so the other flags are
        // kept.
        holder.orginprice.getPaint().setFlags(holder.orginprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.price.setText(bean.getMemprice());
        // A new LableAdapter is made on every bind, so the tag row always matches this row's bean
        // even when the view is recycled.
        holder.label.setAdapter(new LableAdapter(context, bean.getList()));
        return convertView;
    }

    public class  Holder{
        public ImageView  imageView;
        public TextView name,desc,price,orginprice;
        public TagFlowLayout label;
        public LinearLayout addcar;
    }
}
