/*
 * Supplies String labels to a zhy TagFlowLayout, inflating a fresh item_lable view for each label
 * and putting the string into its label_label text view. notifyDataChanged refreshes the layout
 * through the superclass and then tells an optional OnDataChangedListener.
 */
package com.example.administrator.shh.shh.mer.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class LableAdapter extends TagAdapter<String>{

    private Context context;
    private List<String>list;

    public LableAdapter(Context context, List<String> list) {
        super(list);
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tags.
        return list==null?0:list.size();
    }

    private LableAdapter.OnDataChangedListener mOnDataChangedListener;

    /**
     * Package-private, so only code in this package can supply a listener.
     */
    interface OnDataChangedListener
    {
        void onChanged();
    }

    public void setmOnDataChangedListener(LableAdapter.OnDataChangedListener mOnDataChangedListener)
    {
        this.mOnDataChangedListener = mOnDataChangedListener;
    }

    @Override
    public void notifyDataChanged()
    {
        // Calling super first keeps the library's own change notification; the listener is an
        // extra hook on top of it and is skipped while null.
        super.notifyDataChanged();
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // No view reuse: each call inflates a new view, and the Holder is local, so nothing is
        // cached between calls.
        Holder holder=new Holder();
        View view2 = LayoutInflater.from(context).inflate(R.layout.item_lable,parent,false);
        holder.name=(TextView)view2.findViewById(R.id.label_label);
        holder.name.setText(list.get(position));
        return view2;
    }

    @Override
    public String getItem(int position) {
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
        public  TextView name;
    }
}
