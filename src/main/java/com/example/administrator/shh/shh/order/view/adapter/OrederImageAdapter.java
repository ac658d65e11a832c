/*
 * Feeds a horizontal strip of order thumbnails into a RecyclerView from a list of image path
 * strings. onBindViewHolder loads each string through GlideUtil and shows the vis view only on the
 * last item. Each ViewHolder registers as its item view's click listener and forwards taps, with
 * its position, to the MyItemClickListener the adapter held when that holder was created.
 */
package com.example.administrator.shh.shh.order.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;

import java.util.List;

public class OrederImageAdapter extends RecyclerView.Adapter<OrederImageAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    /**
     * Copied into each ViewHolder at creation. Changing it later does not reach holders that
     * already exist.
     */
    private MyItemClickListener mItemClickListener;

    public OrederImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_image, parent, false);
        ViewHolder holder = new ViewHolder(view, mItemClickListener);
        holder.image = (ImageView) view.findViewById(R.id.order_image);
        holder.vis = (TextView) view.findViewById(R.id.vis);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String s = list.get(position);
        GlideUtil.image(context, s, holder.image, R.drawable.imageloading);
        // With four images, only position 3 shows vis. The else branch matters because a holder
        // that once showed vis can be rebound to an earlier position.
        if (position == list.size() - 1) {
            holder.vis.setVisibility(View.VISIBLE);
        } else {
            holder.vis.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items, so onBindViewHolder never touches it.
        return list == null ? 0 : list.size();
    }

    public void setItemClickListener(MyItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView vis;
        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // With no listener at creation time, taps are ignored. Otherwise the holder's current
            // position is forwarded.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
