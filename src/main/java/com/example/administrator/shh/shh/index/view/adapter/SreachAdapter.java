/*
 * Feeds search word tags to a FlowLayout tag view: each MenuBean becomes an inflated item_search
 * layout that shows its word name, and the count and item lookups read the same list that is
 * passed to the TagAdapter constructor.
 */
package com.example.administrator.shh.shh.index.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.fragment.bean.MenuBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SreachAdapter extends TagAdapter<MenuBean> {
    private Context context;
    private List<MenuBean> list;

    public SreachAdapter(Context context, List<MenuBean> list) {
        super(list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(FlowLayout parent, int position, MenuBean s) {
        Holder holder = new Holder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        holder.name = (TextView) view.findViewById(R.id.search);
        holder.name.setText(list.get(position).getWordname());
        return view;
    }

    public class Holder {
        public TextView name;

    }
    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);

    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }
    //下面是数据变化监听
    private OnDataChangedListener mOnDataChangedListener;
    public void setmOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero tags.
        return list == null ? 0 : list.size();
    }
    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
    }
    @Override
    public MenuBean getItem(int position) {
        // An out-of-range position throws from the list.
        return  list.get(position);
    }
}
