/*
 * Binds a list of GoodBean items to RecyclerView rows built from item_group, showing each good's
 * image, title, old price and quantity, with the jia icon shown after every row except the last.
 * The adapter keeps the caller's list by reference, so later changes to it appear only after the
 * usual RecyclerView notify calls. Row clicks reach a MyItemClickListener that each ViewHolder
 * captures when onCreateViewHolder runs, so setItemClickListener must be called before the
 * RecyclerView creates its rows.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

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

public class CombMerAdapter extends RecyclerView.Adapter<CombMerAdapter.ViewHolder> {

    private Context context;
    private List<GoodBean> list;
    /**
     * Read only in onCreateViewHolder, so holders made before setItemClickListener keep whatever
     * listener was set at that time, possibly null.
     */
    private MyItemClickListener mItemClickListener;

    public CombMerAdapter(Context context, List<GoodBean>list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder holder;
        // Inflating with the parent but attachToRoot false takes layout params from the
        // RecyclerView while leaving the attaching to it.
        view = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        holder = new ViewHolder(view, mItemClickListener);
        holder.imageView=(ImageView)view.findViewById(R.id.good_image);
        holder.name=(TextView)view.findViewById(R.id.good_name);
        holder.price=(TextView)view.findViewById(R.id.good_price);
        holder.number=(TextView)view.findViewById(R.id.good_number);
        holder.add=(ImageView)view.findViewById(R.id.jia);
        return  holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodBean bean=list.get(position);
        GlideUtil.image(context,bean.getFilepathname03(),holder.imageView,R.drawable.imageloading);
        holder.name.setText(bean.getMertitle());
        holder.price.setText(bean.getMerpriceold());
        holder.number.setText(bean.getMerqty());
        // Only the final row hides the add icon: with three goods, positions 0 and 1 show it and
        // position 2 gets GONE. Both branches set visibility because holders are reused across
        // positions.
        if(position==(list.size()-1)){
            holder.add.setVisibility(View.GONE);
        }else {
            holder.add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return list == null ? 0 : list.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView,add;
        TextView name,price,number;
        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the position from getPosition at click time rather than the position the
                // row was bound with.
                mListener.onItemClick(v, getPosition());
            }
        }
    }


    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }


    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
