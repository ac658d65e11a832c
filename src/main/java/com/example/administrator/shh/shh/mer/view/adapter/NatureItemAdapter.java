/*
 * Presents NatureBean items as text chips in a zhy TagFlowLayout, each a new item_standard view
 * showing the item name. A bean's type picks the style: type 0 gets the plain look and any other
 * value the theme look. notifyDataChanged redraws through the superclass and then calls an
 * optional OnDataChangedListener.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.mer.bean.NatureBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class NatureItemAdapter extends TagAdapter<NatureBean> {

    private Context context;
    private List<NatureBean> list;

    public NatureItemAdapter(Context context, List<NatureBean> list) {
        super(list);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero chips.
        return list == null ? 0 : list.size();
    }

    private NatureItemAdapter.OnDataChangedListener mOnDataChangedListener;

    /**
     * Package-private, so listeners can only come from code in this package.
     */
    interface OnDataChangedListener {
        void onChanged();
    }

    public void setmOnDataChangedListener(NatureItemAdapter.OnDataChangedListener mOnDataChangedListener) {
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
    public View getView(FlowLayout parent, int position, NatureBean s) {
        // Each call inflates afresh; the Holder only groups the found text view for this call.
        Holder holder=new Holder();
        View view2 = LayoutInflater.from(context).inflate(R.layout.item_standard,parent,false);
        holder.name=(TextView)view2.findViewById(R.id.standard);
        holder.name.setText(list.get(position).getItemname());
        // Type 0 uses c323232 text on a5_3; any other type, such as 1, uses themeColor text on
        // theme_white_3.
        if(list.get(position).getType()==0){
            holder.name.setTextColor(context.getResources().getColor(R.color.c323232));
            holder.name.setBackgroundResource(R.drawable.a5_3);
        }else {
            holder.name.setTextColor(context.getResources().getColor(R.color.themeColor));
            holder.name.setBackgroundResource(R.drawable.theme_white_3);
        }
        return view2;
    }

    @Override
    public NatureBean getItem(int position) {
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
        public  TextView name;
    }
}
