/*
 * Feeds a ListView with score records, binding each ScoreBean to an item_score row through a
 * cached Holder. When a row has the same creation time as the row above it, its time label and dot
 * are hidden, so a run of same-time records shows the time only once. Each amount gets a sign and
 * a colour depending on whether the record is income or spending.
 */
package com.example.administrator.shh.shh.mine.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.GlideUtil;
import com.example.administrator.shh.shh.mine.bean.ScoreBean;

import java.util.List;

/**
 * Describe:积分明细adapter
 */
public class ScoreAdapter extends BaseAdapter{

    private List<ScoreBean> list;
    private Context context;
    public ScoreAdapter(Context context, List<ScoreBean> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
       // A null list counts as empty, so the list shows no rows instead of failing.
       return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ScoreBean accountMessageBean = list.get(position);
        final Holder holder;
        // Child views are inflated and looked up only for a fresh row; a recycled row reuses the
        // Holder stored in its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score,
                    null);
            holder.desc = (TextView) convertView.findViewById(R.id.score_desc);
            holder.number = (TextView) convertView.findViewById(R.id.score_number);
            holder.time = (TextView) convertView.findViewById(R.id.score_time);
            holder.imageView=(ImageView) convertView.findViewById(R.id.score_image);
            holder.dian=(TextView)convertView.findViewById(R.id.score_dian);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.desc.setText(accountMessageBean.getScoretype());
        holder.time.setText(accountMessageBean.getCreatetime());
        GlideUtil.image(context,accountMessageBean.getFilename(),holder.imageView,R.drawable.jifenqiandao);
        /* 与上一条时间相同时，隐藏时间和圆点*/
        if(position!=0&&list.get(position).getCreatetime().equals(list.get(position-1).getCreatetime())){
            holder.time.setVisibility(View.GONE);
            holder.dian.setVisibility(View.GONE);
        }else{
            // Visibility is set in both branches because a recycled row may still be GONE from the
            // position it showed before.
            holder.time.setVisibility(View.VISIBLE);
            holder.dian.setVisibility(View.VISIBLE);
        }



        // A scoreout of "0" means income. With scoreout "0" and scorein "10", the row shows "+10"
        // in the theme color; with scoreout "5", it shows "-5" in green and scorein is ignored.
        if("0".equals(accountMessageBean.getScoreout())){
            holder.number.setText("+"+accountMessageBean.getScorein());
           holder.number.setTextColor(context.getResources().getColor(R.color.themeColor));
        }else{
            holder.number.setText("-"+accountMessageBean.getScoreout());
            holder.number.setTextColor(context.getResources().getColor(R.color.green));
        }
        return convertView;
    }


    public class Holder {

        private ImageView imageView;
        /* 描述*/
        public TextView desc;
        /* 时间*/
        public TextView time;
        /* 数量*/
        public TextView number;
        public TextView dian;




    }
}
