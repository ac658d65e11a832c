/*
 * Renders MerSpecBean price tiers as chips in a zhy TagFlowLayout, each from a fresh item_suit
 * view showing a minimum quantity, a per-item price and an optional description. A bean's type
 * picks between a highlighted look for type 1 and a gray look otherwise, so the caller changes
 * types and calls notifyDataChanged to move the highlight. That call refreshes the layout and then
 * reaches an optional OnDataChangedListener.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.mer.bean.MerSpecBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MerCourseAdapter extends TagAdapter<MerSpecBean> {

    private Context context;
    /**
     * Same list the superclass receives; getCount, getView and getItem all read it directly.
     */
    private List<MerSpecBean> list;

    public MerCourseAdapter(Context context, List<MerSpecBean> list) {
        super(list);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero chips.
        return list == null ? 0 : list.size();
    }

    /**
     * Null until set, in which case notifyDataChanged skips it.
     */
    private MerCourseAdapter.OnDataChangedListener mOnDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public void setmOnDataChangedListener(MerCourseAdapter.OnDataChangedListener mOnDataChangedListener) {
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
        // Every call inflates a new view; the Holder is only a local bundle of the children found
        // in it.
        Holder holder=new Holder();
        View view2 = LayoutInflater.from(context).inflate(R.layout.item_suit,parent,false);
        holder.all=(LinearLayout)view2.findViewById(R.id.suit_all);
        holder.one=view2.findViewById(R.id.suit_one_line);
        holder.two=view2.findViewById(R.id.suit_two_line);
        holder.number=(TextView)view2.findViewById(R.id.suit_number);
        holder.price=(TextView)view2.findViewById(R.id.suit_price);
        holder.desc=(TextView)view2.findViewById(R.id.suit_desc);
        // Type 1 uses theme_5 with white divider lines and white text; any other type uses
        // gray_gray_5, ccfcfcf lines and c696969 text.
        if(list.get(position).getType()==1){
            holder.all.setBackgroundResource(R.drawable.theme_5);
            holder.one.setBackgroundResource(R.color.white);
            holder.two.setBackgroundResource(R.color.white);
            holder.number.setTextColor(context.getResources().getColor(R.color.white));
            holder.price.setTextColor(context.getResources().getColor(R.color.white));
            holder.desc.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.all.setBackgroundResource(R.drawable.gray_gray_5);
            holder.one.setBackgroundResource(R.color.ccfcfcf);
            holder.two.setBackgroundResource(R.color.ccfcfcf);
            holder.number.setTextColor(context.getResources().getColor(R.color.c696969));
            holder.price.setTextColor(context.getResources().getColor(R.color.c696969));
            holder.desc.setTextColor(context.getResources().getColor(R.color.c696969));
        }
        // Quantity and price gain fixed suffixes: merqty 10 and coursemerprice 8.5 give 10件起 and
        // ¥8.5/件.
        holder.number.setText(list.get(position).getMerqty()+"件起");
        holder.price.setText("¥"+list.get(position).getCoursemerprice()+"/件");
        // An empty or null description hides both the text and the second divider line, so no
        // divider is left without text below it; otherwise both are shown and the text is filled.
        if(TextUtils.isEmpty(list.get(position).getCoursedescr())){
            holder.desc.setVisibility(View.GONE);
            holder.two.setVisibility(View.GONE);
        }else {
            holder.desc.setVisibility(View.VISIBLE);
            holder.two.setVisibility(View.VISIBLE);
            holder.desc.setText(list.get(position).getCoursedescr());
        }
        return view2;
    }

    @Override
    public MerSpecBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }

    public  class Holder{
        public  TextView number;
        private TextView price;
        private TextView desc;
        private LinearLayout all;
        private View one;
        private View two;
    }
}
