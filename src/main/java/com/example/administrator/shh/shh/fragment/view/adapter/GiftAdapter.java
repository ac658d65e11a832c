/*
 * Renders a list of JSON objects as gift rows in a list view, reusing each row's views through a
 * Holder stored as the view's tag. Each row loads an image from a fixed host prefix plus
 * "filename03" and shows "mertitle" and "merqty". Tapping the image opens MerPageActivity with the
 * row's "merid". On the final row the white view replaces the tou view.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows to show. getCount treats null as empty, and the framework asks for views only at
     * positions below that count.
     */
    private List<JSONObject> list;

    public GiftAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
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
        // The id is just the position, so it changes when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final JSONObject jsonObject = list.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_car_gift, null);
            holder.image = convertView.findViewById(R.id.change_image);
            holder.tou = convertView.findViewById(R.id.change_tou);
            holder.white = convertView.findViewById(R.id.change_white);
            holder.name = convertView.findViewById(R.id.change_name);
            holder.price = convertView.findViewById(R.id.change_price);
            holder.number = convertView.findViewById(R.id.change_number);
            holder.priceall = convertView.findViewById(R.id.change_price_all);
            holder.title = convertView.findViewById(R.id.title);
            holder.delete = convertView.findViewById(R.id.change_delete);
            // Keeping the Holder in the tag lets a recycled row skip the findViewById lookups
            // above.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A missing "mertitle" or "merqty" key ends this block at that point. The
        // last-row toggle below still runs.
        try {
            // optString returns a default instead of throwing, so the image load cannot end the
            // try block early.
            GlideUtil.image(context, "http://image.shop.example/" + jsonObject.optString("filename03"), holder.image, R.drawable.imageloading);
            // The listener is set on every bind, so a recycled image view opens the merid of the
            // row it now shows, read from the captured jsonObject at tap time.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    try {
                        // getString throws when "merid" is missing; the error is logged and
                        // MerPageActivity still starts, only without that extra.
                        intent.putExtra("merid", jsonObject.getString("merid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.setClass(context, MerPageActivity.class);
                    context.startActivity(intent);
                }
            });
            holder.name.setText(jsonObject.getString("mertitle"));
            holder.number.setText(jsonObject.getString("merqty"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each branch sets both views because a recycled row may carry either state. With three
        // rows, position 2 shows white and positions 0 and 1 show tou.
        if (position == list.size() - 1) {
            holder.tou.setVisibility(View.GONE);
            holder.white.setVisibility(View.VISIBLE);
        } else {
            holder.white.setVisibility(View.GONE);
            holder.tou.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

    public class Holder {
        public ImageView image;
        public TextView tou;
        public TextView white;
        public TextView name;
        public TextView price;
        public TextView number;
        public LinearLayout priceall;
        public LinearLayout title;
        public TextView delete;

    }

}
