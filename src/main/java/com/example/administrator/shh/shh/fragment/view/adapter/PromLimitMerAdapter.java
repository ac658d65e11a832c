/*
 * Shows limited-time products in a RecyclerView with an image, a struck-through original price and
 * the limit price. The last item also shows a footer view. The "activestatus" value in the bean's
 * JSON decides whether the qiangwna overlay shows. Item taps go, with the holder's position, to
 * the MyItemClickListener set through setItemClickListener.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;

import java.util.List;

import org.json.JSONException;

public class PromLimitMerAdapter extends RecyclerView.Adapter<PromLimitMerAdapter.ViewHolder> {
    private Context context;
    private List<GoodBean> list;

    public PromLimitMerAdapter(Context context, List<GoodBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sec_kill, parent, false);
        // The listener is copied into each holder as it is created, so setItemClickListener must
        // run before holders are made; later calls do not reach existing holders.
        ViewHolder holder = new ViewHolder(view, mItemClickListener);
        holder.image = view.findViewById(R.id.image);
        holder.originPrice = view.findViewById(R.id.origin_price);
        holder.price = view.findViewById(R.id.price);
        holder.vis = view.findViewById(R.id.vis);
        holder.qiangwna = view.findViewById(R.id.qiangwna);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodBean menuBean = list.get(position);
        GlideUtil.image(context, menuBean.getFilepathname03(), holder.image, R.drawable.imageloading);
        // Only the original price gets the "¥" prefix; the limit price is shown as given.
        holder.originPrice.setText("¥" + menuBean.getMerprice());
        holder.price.setText(menuBean.getLimitprice());
        // OR-ing keeps the paint's other flags, and repeating it on a rebound holder changes
        // nothing.
        holder.originPrice.getPaint().setFlags(holder.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // With four items only position 3 shows vis. Both branches set it because holders are
        // reused.
        if (position == list.size() - 1) {
            holder.vis.setVisibility(View.VISIBLE);
        } else {
            holder.vis.setVisibility(View.GONE);
        }
        try {
            // Only the exact text "已抢完" shows qiangwna. A missing "activestatus" is logged and
            // hides qiangwna.
            if("已抢完".equals(menuBean.getJsonObject().getString("activestatus"))){
                holder.qiangwna.setVisibility(View.VISIBLE);
            }else {
                holder.qiangwna.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            holder.qiangwna.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return list == null ? 0 : list.size();
    }

    /**
     * Null until setItemClickListener runs; holders built while it is null ignore taps.
     */
    private PromLimitMerAdapter.MyItemClickListener mItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView originPrice;
        TextView price;
        TextView vis;
        LinearLayout qiangwna;
        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            mListener = myItemClickListener;
            // The whole item view is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getPosition reports the holder's position at tap time.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        /**
         * Receives the tapped item view and its position.
         */
        void onItemClick(View view, int postion);
    }

    public void setItemClickListener(PromLimitMerAdapter.MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

}
