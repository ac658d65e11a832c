/*
 * Shows product cards for IndexFragment with an image, a title and the member price. Rows whose
 * recipeltype is "1" show the car_bai icon with no tap handler. The other rows show a cart icon.
 * Tapping it adds the item through IndexFragment.addcar when a user is stored, and opens
 * LoginActivity otherwise.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.fragment.view.fragment.IndexFragment;
import com.example.administrator.shh.shh.login.view.LoginActivity;

import java.util.List;

public class MerGroupThreeAdapter extends BaseAdapter {
    private Context context;
    private List<GoodBean> list;
    /**
     * Receives the addcar calls, so it must be non-null whenever a cart icon can be tapped.
     */
    private IndexFragment indexFragment;

    public MerGroupThreeAdapter(Context context, List<GoodBean> list, IndexFragment indexFragment) {
        this.context = context;
        this.list = list;
        this.indexFragment = indexFragment;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodBean menuBean = list.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index, null);
            holder.image = convertView.findViewById(R.id.image);
            holder.name = convertView.findViewById(R.id.name);
            holder.price = convertView.findViewById(R.id.price);
            holder.car = convertView.findViewById(R.id.car);
            holder.car_bai = convertView.findViewById(R.id.car_bai);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        GlideUtil.image(context, menuBean.getFilepathname03(), holder.image, R.drawable.imageloading);
        holder.name.setText(menuBean.getMertitle());
        // The member price is shown as given, with no currency sign added.
        holder.price.setText(menuBean.getMemprice());
        // Only the exact string "1" hides the cart; null or any other value keeps it tappable.
        if ("1".equals(list.get(position).getRecipeltype())) {
            holder.car.setVisibility(View.GONE);
            holder.car_bai.setVisibility(View.VISIBLE);
        } else {
            holder.car.setVisibility(View.VISIBLE);
            holder.car_bai.setVisibility(View.GONE);
            // The listener is set only in this branch. A recycled row that later takes the "1"
            // branch keeps the old listener, but its cart is GONE, so the listener cannot fire.
            holder.car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login check runs at tap time, so a sign-in after the list is built takes
                    // effect without a rebind.
                    if (UserInfoUtil.getInstance().getUser(context) != null) {
                        // The merid is read from list at tap time, at the position captured for
                        // this bind.
                        indexFragment.addcar(list.get(position).getMerid());
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }
        return convertView;

    }

    public class Holder {
        public ImageView image;
        public TextView name;
        public TextView price;
        public ImageView car;
        public ImageView car_bai;

    }

}
