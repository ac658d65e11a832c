/*
 * Shows promotion entries in a RecyclerView with an image, the promotion name and the promotion
 * tag. The last item also shows a footer view. Item taps go, with the holder's position, to the
 * MyItemClickListener set through setItemClickListener.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {
    private Context context;
    private List<GoodBean> list;

    public PromotionAdapter(Context context, List<GoodBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_promotion, parent, false);
        // The listener is copied in here, so it must be set before holders are created; later
        // calls miss existing holders.
        ViewHolder holder = new ViewHolder(view, mItemClickListener);
        holder.image = view.findViewById(R.id.image);
        // The name field is bound to the origin_price view of item_promotion.
        holder.name = view.findViewById(R.id.origin_price);
        holder.zhe = view.findViewById(R.id.zhe);
        holder.vis = view.findViewById(R.id.vis);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodBean menuBean = list.get(position);
        // This uses getFilepathname, not the 03 variant that the product adapters load.
        GlideUtil.image(context, menuBean.getFilepathname(), holder.image, R.drawable.imageloading);
        holder.name.setText(menuBean.getPromname());
        holder.zhe.setText(menuBean.getPromtag());
        // With two items only position 1 shows vis; the else branch resets it on reused holders.
        if (position == list.size() - 1) {
            holder.vis.setVisibility(View.VISIBLE);
        } else {
            holder.vis.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return list == null ? 0 : list.size();
    }

    /**
     * Null until setItemClickListener runs; holders created while it is null ignore taps.
     */
    private PromotionAdapter.MyItemClickListener mItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView name;
        TextView vis;
        TextView zhe;
        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            mListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Taps reach a listener only if one was set when this holder was created.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setItemClickListener(PromotionAdapter.MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

}
