/*
 * Shows MerSpecBean specifications as chips in a zhy TagFlowLayout, each a fresh item_nature view
 * with the spec text. A bean with type 1 is drawn highlighted and any other type gray, so callers
 * mark the chosen spec through its type and call notifyDataChanged to redraw. That call refreshes
 * the layout and then notifies an optional OnDataChangedListener.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.mer.bean.MerSpecBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MerSpecAdapter extends TagAdapter<MerSpecBean> {

    private Context context;
    private List<MerSpecBean> list;

    public MerSpecAdapter(Context context, List<MerSpecBean> list) {
        super(list);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list means no chips.
        return list == null ? 0 : list.size();
    }

    /**
     * Stays null unless setmOnDataChangedListener is called.
     */
    private OnDataChangedListener mOnDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public void setmOnDataChangedListener(OnDataChangedListener mOnDataChangedListener) {
        this.mOnDataChangedListener = mOnDataChangedListener;
    }

    @Override
    public void notifyDataChanged() {
        // Change notices go to the hosting flow layout and, when set, to the listener from
        // setmOnDataChangedListener.
        super.notifyDataChanged();
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    @Override
    public View getView(FlowLayout parent, int position, MerSpecBean s) {
        // No recycling: each chip is inflated new and the Holder is not kept after the call.
        Holder holder=new Holder();
        View view2 = LayoutInflater.from(context).inflate(R.layout.item_nature,parent,false);
        holder.all=(LinearLayout)view2.findViewById(R.id.suit_all);
        holder.number=(TextView)view2.findViewById(R.id.suit_number);
        // Type 1 gets theme_5 with white text; every other type gets gray_gray_5 with c696969
        // text, so types 1, 0, 0 show one highlighted chip followed by two gray ones.
        if(list.get(position).getType()==1){
            holder.all.setBackgroundResource(R.drawable.theme_5);
            holder.number.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.all.setBackgroundResource(R.drawable.gray_gray_5);
            holder.number.setTextColor(context.getResources().getColor(R.color.c696969));
        }
        holder.number.setText(list.get(position).getMerspec());
        return view2;
    }

    @Override
    public MerSpecBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public void onSelected(int position, View view) {
        // Selection state is left to the superclass implementation.
        super.onSelected(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }

    public  class Holder{
        public  TextView number;
        private LinearLayout all;
    }
}
