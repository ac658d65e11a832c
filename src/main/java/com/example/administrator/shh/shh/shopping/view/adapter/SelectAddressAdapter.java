/*
 * Lists saved delivery addresses for the user to choose one. Each row shows the contact, the
 * phone, and an address built from three area names plus the street address. A row marked chosen
 * shows a tick image and draws its name and phone in the theme color; a row whose default flag is
 * not "0" shows a default marker. The edit image opens AddAddressActivity with type "update" and
 * every field of the address as extras. The adapter only reads the bean's isChoose flag and never
 * changes it.
 */
package com.example.administrator.shh.shh.shopping.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.mine.view.activity.AddAddressActivity;
import com.example.administrator.shh.shh.shopping.bean.AddressBean;

import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {
    private Context context;
    private List<AddressBean> list;

    public SelectAddressAdapter(Context context, List<AddressBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never reached with nothing to show.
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

    public class Holder{
        /**
         * Caches the row views so a recycled row skips the findViewById lookups.
         */
        private ImageView update,duihao;
        public TextView name,phone,moren,text;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
         AddressBean addressBean = list.get(position);
        Holder holder=null;
        if(convertView==null){
            holder=new Holder();
            // Only a new row is inflated; a recycled row returns its Holder from the tag.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_address_choose,null);
            holder.update=(ImageView)convertView.findViewById(R.id.address_update);
            holder.name=(TextView)convertView.findViewById(R.id.address_name);
            holder.phone=(TextView)convertView.findViewById(R.id.address_phone);
            holder.duihao=(ImageView)convertView.findViewById(R.id.duihao);
            holder.moren=(TextView)convertView.findViewById(R.id.address_moren);
            holder.text=(TextView)convertView.findViewById(R.id.address_text);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        // The listener is set again on each bind and reads list.get(position) at click time, so it
        // edits the address this row currently shows.
        holder.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // The "update" type is sent together with addrid, which identifies the address
                // being edited.
                intent.putExtra("type","update");
                intent.putExtra("areacode",list.get(position).getAreacode());
                intent.putExtra("areaname1",list.get(position).getAreaname1());
                intent.putExtra("areaname2",list.get(position).getAreaname2());
                intent.putExtra("areaname3",list.get(position).getAreaname3());
                intent.putExtra("address",list.get(position).getAddress());
                intent.putExtra("mobphone",list.get(position).getMobphone());
                intent.putExtra("contact",list.get(position).getContact());
                intent.putExtra("isdefaddr",list.get(position).getIsdefaddr());
                intent.putExtra("addrid",list.get(position).getAddrid());
                intent.setClass(context,AddAddressActivity.class);
                context.startActivity(intent);
            }
        });
        holder.name.setText(addressBean.getContact());
        holder.phone.setText(addressBean.getMobphone());
        // The parts are joined with no separator. For example, area names "A", "B", "C" and
        // address "D" display as "ABCD".
        holder.text.setText(addressBean.getAreaname1()+addressBean.getAreaname2()+addressBean.getAreaname3()+addressBean.getAddress());
        // Both branches set the visibility and colors, because a recycled row would otherwise keep
        // the tick and theme color from a previously chosen address.
        if(addressBean.isChoose()){
            holder.duihao.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.themeColor));
            holder.phone.setTextColor(context.getResources().getColor(R.color.themeColor));
        }else{
            holder.duihao.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.c111111));
            holder.phone.setTextColor(context.getResources().getColor(R.color.c111111));
        }
        // Only an exact "0" hides the default marker; a null flag or any other value shows it.
        if("0".equals(addressBean.getIsdefaddr())){
            holder.moren.setVisibility(View.GONE);
        }else{
            holder.moren.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
