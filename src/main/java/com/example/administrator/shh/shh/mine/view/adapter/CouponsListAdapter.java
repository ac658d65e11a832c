/*
 * Lists coupons, reusing row views through a Holder kept in each view's tag. A coupon's usestatus
 * picks its background, label color and status text. For a "已领取" coupon, the status becomes a
 * countdown of days to expiry: its end time minus the current time, with getLongtime converting
 * both to milliseconds.
 */
package com.example.administrator.shh.shh.mine.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.mer.bean.CouponBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponsListAdapter extends BaseAdapter {
    private Context context;
    private List<CouponBean> list;

    public CouponsListAdapter(Context context, List<CouponBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final CouponBean enjoyDiscountBean = list.get(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_coupons, null);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.background);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);//标题
            holder.overdueTime = (TextView) convertView.findViewById(R.id.overdue_time);//过期时间、使用状态
            holder.Time = (TextView) convertView.findViewById(R.id.shijian);//使用期限
            holder.money = (TextView) convertView.findViewById(R.id.money);//金额
            holder.cut = (TextView) convertView.findViewById(R.id.cut);//门槛
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only these three status strings change the background and status text.
        if ("已领取".equals(list.get(position).getUsestatus())) {
            holder.linearLayout.setBackgroundResource(R.drawable.keshiyongyouhuiquan);
            holder.overdueTime.setTextColor(context.getResources().getColor(R.color.EDB200));
            long start = getLongtime(enjoyDiscountBean.getUseendtimecha());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dates = new Date(System.currentTimeMillis());
            // Formatting the current time and parsing it back drops its milliseconds, so both
            // timestamps have whole-second precision.
            long now = getLongtime(simpleDateFormat.format(dates));
            long all = start - now;
            // date is the whole days left and hour the whole hours left over: with 2 days 5 hours
            // remaining, date is 2 and hour is 5.
            long date = all / 86400000;
            long hour = (all - date * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            if (date > 0) {
                if (hour > 0) {
                    // date + 1 is evaluated as a number before the string join, so the example
                    // above shows 3. A partial day beyond whole days rounds up, while 2 days and
                    // 40 minutes shows 2 because hour is 0.
                    holder.overdueTime.setText(date + 1 + "天后过期");
                } else {
                    holder.overdueTime.setText(date + "天后过期");
                }
            } else {
                // Less than a full day left, or an end time that failed to parse and became 0,
                // both land here with one day shown.
                holder.overdueTime.setText("1天后过期");
            }
        } else if ("已使用".equals(list.get(position).getUsestatus())) {
            holder.overdueTime.setTextColor(context.getResources().getColor(R.color.ff00));
            holder.linearLayout.setBackgroundResource(R.drawable.yishiyongyouhuiquan);
            holder.overdueTime.setText("已使用");
        } else if ("已过期".equals(list.get(position).getUsestatus())) {
            holder.overdueTime.setTextColor(context.getResources().getColor(R.color.ff00));
            holder.linearLayout.setBackgroundResource(R.drawable.yiguoqiyouhuiquan);
            holder.overdueTime.setText("已过期");
        }
        holder.desc.setText(enjoyDiscountBean.getCouponname());
        holder.Time.setText(enjoyDiscountBean.getUsebegindate() + "-" + enjoyDiscountBean.getUseenddate());
        holder.money.setText(enjoyDiscountBean.getCouponamt());
        holder.cut.setText("满" + enjoyDiscountBean.getOrderbuyamt() + "元可使用");
        return convertView;
    }

    //日期转时间戳
    public long getLongtime(String time) {
        long millionSeconds = 0;//毫秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(time);
            millionSeconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    /**
     * View slots are cached once per inflated row, so getView skips repeated findViewById calls.
     */
    public class Holder {
        private LinearLayout linearLayout;
        private TextView desc, overdueTime,Time, money, cut;
    }
}
