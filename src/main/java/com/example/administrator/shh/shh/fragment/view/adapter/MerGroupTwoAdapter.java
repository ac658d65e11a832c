/*
 * Shows product cards with the item_drug layout on several screens, using type to choose who
 * receives an add-to-cart tap. Cards with recipeltype "1", and every card when type is 5, show
 * car_bai with no tap handler. The remaining cards show a cart icon. Tapping it forwards the merid
 * to the host when a user is stored, and opens LoginActivity otherwise. Each constructor sets at
 * most one fragment, so the constructor used must match type.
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
import com.example.administrator.shh.shh.fragment.view.fragment.MineFragment;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.order.view.activity.ConfigGoodActivity;
import com.example.administrator.shh.shh.shopping.view.activity.PaySuccessActivity;

import java.util.List;

public class MerGroupTwoAdapter extends BaseAdapter {
    private Context context;
    private List<GoodBean> list;
    private IndexFragment indexFragment;
    private MineFragment mineFragment;
    /**
     * Selects the host at tap time. 0 calls indexFragment and 1 calls mineFragment. 2, 3 and 4
     * cast context to MerPageActivity, ConfigGoodActivity and PaySuccessActivity. 5 hides every
     * cart. Any other value shows carts that do nothing for a signed-in user.
     */
    private int type;

    /**
     * Leaves both fragments null, so it suits types 2 to 5, where the host is the context or no
     * cart shows.
     */
    public MerGroupTwoAdapter(Context context, List<GoodBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    /**
     * For type 0, which calls indexFragment.
     */
    public MerGroupTwoAdapter(Context context, List<GoodBean> list, int type, IndexFragment indexFragment) {
        this.context = context;
        this.list = list;
        this.indexFragment = indexFragment;
        this.type = type;
    }

    /**
     * For type 1, which calls mineFragment.
     */
    public MerGroupTwoAdapter(Context context, List<GoodBean> list, int type, MineFragment mineFragment) {
        this.context = context;
        this.list = list;
        this.mineFragment = mineFragment;
        this.type = type;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drug, null);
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
        holder.price.setText(menuBean.getMemprice());
        // This check runs before the type check, so a "1" card hides its cart even when type would
        // allow one.
        if ("1".equals(list.get(position).getRecipeltype())) {
            holder.car.setVisibility(View.GONE);
            holder.car_bai.setVisibility(View.VISIBLE);
        }else if(type==5){
            holder.car.setVisibility(View.GONE);
            holder.car_bai.setVisibility(View.VISIBLE);
        }
        else {
            holder.car.setVisibility(View.VISIBLE);
            holder.car_bai.setVisibility(View.GONE);
            // The listener is reset on each bind. A recycled card that later hides its cart keeps
            // this listener, but a GONE view gets no taps.
            holder.car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoUtil.getInstance().getUser(context) != null) {
                        // Types 2 to 4 throw a ClassCastException if context is not the matching
                        // activity.
                        if (type == 0) {
                            indexFragment.addcar(list.get(position).getMerid());
                        } else if (type == 1) {
                            mineFragment.addcar(list.get(position).getMerid());
                        } else if (type == 2) {
                            ((MerPageActivity) context).addcar(list.get(position).getMerid());
                        } else if (type == 3) {
                            ((ConfigGoodActivity) context).addcar(list.get(position).getMerid());
                        }else if(type==4){
                            ((PaySuccessActivity) context).addcar(list.get(position).getMerid());
                        }
                    } else {

                        // With no stored user the tap only opens LoginActivity and nothing is
                        // added.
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
