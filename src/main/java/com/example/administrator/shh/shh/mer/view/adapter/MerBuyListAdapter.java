/*
 * Shows GoodBean items in a RecyclerView as item_page_recommend cards with image, title and a
 * member price prefixed by the yuan sign. The adapter keeps the caller's list, and row clicks go
 * through a MyItemClickListener that each ViewHolder copies when it is created. Because of that
 * copy, setItemClickListener needs to be called before the RecyclerView builds its holders.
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

public class MerBuyListAdapter extends RecyclerView.Adapter<MerBuyListAdapter.ViewHolder> {

    private Context context;
    private List<GoodBean> list;
    /**
     * Only read in onCreateViewHolder; later changes miss holders already created.
     */
    private MyItemClickListener mItemClickListener;

    public MerBuyListAdapter(Context context, List<GoodBean>list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder holder;
        view = LayoutInflater.from(context).inflate(R.layout.item_page_recommend, parent, false);
        holder = new ViewHolder(view, mItemClickListener);
        holder.imageView = (ImageView) view.findViewById(R.id.good_image);
        holder.name = (TextView) view.findViewById(R.id.good_name);
        holder.price = (TextView) view.findViewById(R.id.good_price);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodBean bean = list.get(position);
        // The image path comes from filepathname03 and is handed to GlideUtil together with the
        // imageloading drawable.
        GlideUtil.image(context, bean.getFilepathname03(), holder.imageView, R.drawable.imageloading);
        holder.name.setText(bean.getMertitle());
        // A memprice of 39.9 shows as ¥39.9.
        holder.price.setText("¥"+bean.getMemprice());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView name, price;
        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Clicks do nothing when no listener had been set before this holder was created.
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
