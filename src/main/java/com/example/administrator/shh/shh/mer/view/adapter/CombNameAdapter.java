/*
 * Lists CombBean entries as rows from item_suit_name, showing each entry's combname and colouring
 * a line view by the entry's type. Rows forward clicks to a MyItemClickListener captured at holder
 * creation, so setItemClickListener has to be called before rows are created for their clicks to
 * be reported.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.mer.bean.CombBean;

import java.util.List;

public class CombNameAdapter extends RecyclerView.Adapter<CombNameAdapter.ViewHolder> {

    private Context context;
    private List<CombBean> list;
    /**
     * Passed into each ViewHolder in onCreateViewHolder; replacing it later does not reach holders
     * already created.
     */
    private MyItemClickListener mItemClickListener;

    public CombNameAdapter(Context context, List<CombBean>list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder holder;
        view = LayoutInflater.from(context).inflate(R.layout.item_suit_name, parent, false);
        holder = new ViewHolder(view, mItemClickListener);
        holder.name=(TextView) view.findViewById(R.id.lable);
        holder.line=view.findViewById(R.id.line);
        return  holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CombBean bean=list.get(position);
        holder.name.setText(bean.getCombname());
        // Type 0 paints the line white and any other value uses theme_5; setting it in both
        // branches clears the look left by an earlier bind of a reused holder.
        if(bean.getType()==0){
            holder.line.setBackgroundResource(R.color.white);
        }else {
            holder.line.setBackgroundResource(R.drawable.theme_5);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        View line;
        private MyItemClickListener mListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is read when clicked, so it follows the holder's current place in
                // the list.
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
