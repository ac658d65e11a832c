/*
 * Shows a list of goods as swipeable rows, each revealing a delete button when swiped. The list is
 * shared with the hosting BrowseListActivity, and the context must be that activity, because the
 * delete, add-to-cart and selection clicks cast it to call siginDelete, addcar or allVis. Each
 * good's vis value switches its row between normal mode, with an add-to-cart button, and selection
 * mode, with a checkbox image driven by its type value.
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

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mine.view.activity.BrowseListActivity;

import java.util.List;

/**
 * 列表的适配器
 */
public class BrowseAdapter extends BaseSwipeAdapter {
    private Context context;
    private List<GoodBean> list;

    public BrowseAdapter(Context context, List<GoodBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when an item before them is removed.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row's swipe container has the same id, which fillValues looks up to close the row
        // after a delete.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.item_browse_delete, null);
    }

    /**
     * Runs for every bind of a possibly recycled row, so each branch sets the visibility of both
     * the checkbox and the cart button rather than relying on earlier state.
     */
    @Override
    public void fillValues(final int position, View convertView) {
        TextView goodName = (TextView) convertView.findViewById(R.id.browse_name);
        final LinearLayout addcar = (LinearLayout) convertView.findViewById(R.id.addcar);
        ImageView image = (ImageView) convertView.findViewById(R.id.browse_image);
        TextView priceMoney = (TextView) convertView.findViewById(R.id.browse_money);
        ImageView choose = (ImageView) convertView.findViewById(R.id.browse_choose);
        goodName.setText(list.get(position).getMertitle());
        GlideUtil.image(
                context, list.get(position).getFilepathname03(),
                image, R.drawable.imageloading);
        priceMoney.setText(list.get(position).getMemprice());

        if (list.get(position).getVis() == 0) {
            choose.setVisibility(View.GONE);
            addcar.setVisibility(View.VISIBLE);
            // Goods whose recipeltype is "1" get no add-to-cart button, even in normal mode.
            if ("1".equals(list.get(position).getRecipeltype())) {
                addcar.setVisibility(View.GONE);
            } else {
                addcar.setVisibility(View.VISIBLE);
            }
        } else {
            choose.setVisibility(View.VISIBLE);
            addcar.setVisibility(View.GONE);
            // A type of 0 shows the unselected image; any other value shows the selected one.
            if (list.get(position).getType() == 0) {
                choose.setImageResource(R.drawable.weixuanzhong);
            } else {
                choose.setImageResource(R.drawable.xuanzhong);
            }
            choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between 0 and 1 in the shared list. notifyDataSetChanged then
                    // redraws the image, and allVis lets the activity respond to the new
                    // selection.
                    if (list.get(position).getType() == 0) {
                        list.get(position).setType(1);
                    } else {
                        list.get(position).setType(0);
                    }
                    notifyDataSetChanged();
                    ((BrowseListActivity) context).allVis();
                }
            });
        }
        final SwipeLayout sl = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        TextView delete = (TextView) convertView.findViewById(R.id.delete);
        delete.setTag(position);
        // The delete callback receives the position captured at bind time, and then the swipe row
        // closes.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BrowseListActivity) context).siginDelete(position);
                sl.close();
            }
        });
        addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user, the click opens the login screen instead of adding the
                // good's merid to the cart.
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    ((BrowseListActivity) context).addcar(list.get(position).getMerid());
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }
}
