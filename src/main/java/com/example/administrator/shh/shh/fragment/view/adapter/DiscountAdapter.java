/*
 * Binds each promotion JSONObject to an item_discount row, showing its tag, its name and the
 * amount as a deduction, so promamt 5.00 shows as -¥5.00.
 */
package com.example.administrator.shh.shh.fragment.view.adapter;

import com.example.administrator.shh.common.base.BeanAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.shh.R;

import org.json.JSONObject;

import java.util.List;

/**
 * 优惠明细（bOrderPromList 的一项）：促销标签 promtag、名称 promname、优惠金额 promamt
 */
public class DiscountAdapter extends BeanAdapter<JSONObject> {

    public DiscountAdapter(Context context, List<JSONObject> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, R.layout.item_discount);
        // optString gives an empty string for a missing key, so an incomplete entry shows blank
        // text, or just -¥ for the amount, instead of throwing.
        JSONObject json = list.get(position);
        ((TextView) convertView.findViewById(R.id.promtag)).setText(json.optString("promtag"));
        ((TextView) convertView.findViewById(R.id.promname)).setText(json.optString("promname"));
        ((TextView) convertView.findViewById(R.id.promamt)).setText("-¥" + json.optString("promamt"));
        return convertView;
    }
}
