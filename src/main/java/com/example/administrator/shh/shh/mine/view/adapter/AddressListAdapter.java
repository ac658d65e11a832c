/*
 * Binds each AddressBean of the list to one address row. getView recycles rows through the Holder
 * stored as the view tag and fills contact, phone and the joined address. Taps are passed on:
 * choose and delete go to AddressListActivity, and edit opens AddAddressActivity with the
 * address's fields as extras. The listeners capture the row's position and bean, and those are set
 * again on every bind.
 */
package com.example.administrator.shh.shh.mine.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BeanAdapter;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mine.view.activity.AddAddressActivity;
import com.example.administrator.shh.shh.mine.view.activity.AddressListActivity;
import com.example.administrator.shh.shh.shopping.bean.AddressBean;

import java.util.List;

/**
 * Rows of the address list: contact, phone, full address, and controls to make the address the
 * default, edit it or delete it. The list is kept by reference.
 */
public class AddressListAdapter extends BeanAdapter<AddressBean> {

    public AddressListAdapter(Context context, List<AddressBean> list) {
        super(context, list);
    }

    /**
     * Caches a row's views so a recycled row skips the findViewById calls.
     */
    public class Holder {
        public TextView name, phone, text, update, delete;
        public LinearLayout moren;
        private ImageView choose;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // position indexes the shared list; a row for a position outside it would throw.
        final AddressBean addressBean = list.get(position);
        Holder holder;
        // A null convertView means a new row must be inflated; otherwise the tag holds its Holder.
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null parent means the root's layout params from XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
            holder.name = (TextView) convertView.findViewById(R.id.address_name);
            holder.phone = (TextView) convertView.findViewById(R.id.address_phone);
            holder.text = (TextView) convertView.findViewById(R.id.address_text);
            holder.moren = (LinearLayout) convertView.findViewById(R.id.address_default);
            holder.choose = (ImageView) convertView.findViewById(R.id.address_choose);
            holder.update = (TextView) convertView.findViewById(R.id.address_update);
            holder.delete = (TextView) convertView.findViewById(R.id.address_delete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(addressBean.getContact());
        holder.phone.setText(addressBean.getMobphone());
        // The parts are joined with no separator: "A", "B", "C" and "12号" give "AB C12号" without
        // the space, that is "ABC12号".
        holder.text.setText(addressBean.getAreaname1() + addressBean.getAreaname2() + addressBean.getAreaname3() + addressBean.getAddress());
        // Only "0" marks a non-default address, as in SelectAddressAdapter.
        final boolean moren = !"0".equals(addressBean.getIsdefaddr());
        holder.choose.setImageResource(moren ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
        // The cast below means the adapter works only when its context is an AddressListActivity.
        holder.moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current default can't be chosen again; the user only sees a hint.
                if (moren) {
                    HintUtil.IsdefaddrError(context);
                } else {
                    ((AddressListActivity) context).choose(position);
                }
            }
        });
        // Passes only the position; the activity decides what deleting it does.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddressListActivity) context).delete(position);
            }
        });
        // The edit form reads every field of the address from these extras.
        holder.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // "update" marks the form as editing an existing address rather than adding one.
                intent.putExtra("type", "update");
                intent.putExtra("areacode", addressBean.getAreacode());
                intent.putExtra("areaname1", addressBean.getAreaname1());
                intent.putExtra("areaname2", addressBean.getAreaname2());
                intent.putExtra("areaname3", addressBean.getAreaname3());
                intent.putExtra("address", addressBean.getAddress());
                intent.putExtra("mobphone", addressBean.getMobphone());
                intent.putExtra("contact", addressBean.getContact());
                intent.putExtra("isdefaddr", addressBean.getIsdefaddr());
                // addrid identifies which address the edited form saves over.
                intent.putExtra("addrid", addressBean.getAddrid());
                // Started without a result, so the list learns of the edit by some other path.
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
