/*
 * Builds each row of an order list: order number, status label, amount, a strip of thumbnails and
 * up to three action buttons. getView branches on the order status string to set button
 * visibility, labels and click handlers. Those handlers call back into the hosting activity with
 * the row position, casting context to OrderListActivity when type is 0 and to OrderSearchActivity
 * otherwise. Each bind creates a fresh OrederImageAdapter for the row's horizontal RecyclerView.
 * Tapping the re view or any thumbnail opens OrderPageActivity with the order number under
 * "ordno".
 */
package com.example.administrator.shh.shh.order.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.order.bean.OrderListBean;
import com.example.administrator.shh.shh.order.view.activity.OrderListActivity;
import com.example.administrator.shh.shh.order.view.activity.OrderPageActivity;
import com.example.administrator.shh.shh.order.view.activity.OrderSearchActivity;

import java.util.List;

/**
 * 订单列表
 */

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderListBean> list;
    /**
     * Selects the callback host: 0 means context must be an OrderListActivity, and any other value
     * means an OrderSearchActivity, otherwise the casts in the click handlers throw
     * ClassCastException.
     */
    private int type;

    public OrderListAdapter(Context context, List<OrderListBean> list, int type) {
        this.context = context;
        this.list = list;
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

    /**
     * The private fields are still set and read directly by the enclosing adapter, because Java
     * lets an outer class reach a nested class's private members.
     */
    public class Holder {
        public TextView order_no, order_stu, desc, order_button_one, order_button_two, order_button_three, order_pay;
        private TextView re, text;
        private RecyclerView recyclerView;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderListBean orderListBean = list.get(position);
        Holder holder = null;
        // Views are looked up once per inflated row and then reused through the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
            holder.order_no = (TextView) convertView.findViewById(R.id.order_no);
            holder.order_stu = (TextView) convertView.findViewById(R.id.order_stu);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.imagelist);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.order_button_one = (TextView) convertView.findViewById(R.id.order_button_one);
            holder.order_button_two = (TextView) convertView.findViewById(R.id.order_button_two);
            holder.order_button_three = (TextView) convertView.findViewById(R.id.order_button_three);
            holder.order_pay = (TextView) convertView.findViewById(R.id.order_pay);
            holder.re = (TextView) convertView.findViewById(R.id.re);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.order_no.setText(orderListBean.getOrdno());
        // The constant-first equals means a null status throws nothing and matches no branch. Such
        // a row keeps whatever labels, visibility and listeners its recycled view last had.
        if ("10".equals(list.get(position).getOrdstatus())) {
            // Status "10" (待付款) shows the payable total from getStdpayamtsum and only buttons two
            // and three: cancel and pay.
            holder.text.setText("应付：¥");
            holder.order_pay.setText(orderListBean.getStdpayamtsum());
            holder.order_stu.setText("待付款");
            holder.order_button_one.setVisibility(View.GONE);
            holder.order_button_two.setVisibility(View.VISIBLE);
            holder.order_button_three.setVisibility(View.VISIBLE);
            holder.order_button_two.setText("取消订单");
            holder.order_button_three.setText("去支付");
            // Listeners are set again on every bind because the row may be recycled from another
            // position. Each handler captures the final position, so the activity receives the row
            // index.
            holder.order_button_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        ((OrderListActivity) context).cancelOrder(position);
                    } else {
                        ((OrderSearchActivity) context).cancelOrder(position);
                    }
                }
            });
            holder.order_button_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        ((OrderListActivity) context).toPayOrder(position);
                    } else {
                        ((OrderSearchActivity) context).toPayOrder(position);
                    }
                }
            });
        } else if ("20".equals(list.get(position).getOrdstatus())) {
            // Status "20" shows the net amount and only button three, which calls Reminders.
            // Button two's text is set but the button stays hidden.
            holder.order_stu.setText("待发货");
            holder.text.setText("实付：¥");
            holder.order_pay.setText(orderListBean.getOrdnetamt());
            holder.order_button_one.setVisibility(View.GONE);
            holder.order_button_two.setVisibility(View.GONE);
            holder.order_button_three.setVisibility(View.VISIBLE);
            holder.order_button_two.setText("申请退款/退货");
            holder.order_button_three.setText("提醒发货");
            holder.order_button_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.order_button_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        ((OrderListActivity) context).Reminders(position);
                    } else {
                        ((OrderSearchActivity) context).Reminders(position);
                    }
                }
            });
        } else if ("30".equals(list.get(position).getOrdstatus())) {
            // Status "30" shows buttons two and three. The view-logistics button calls distOrder
            // and the confirm-receipt button calls receiver. Button one's text is set while it is
            // hidden.
            holder.order_stu.setText("待收货");
            holder.text.setText("实付：¥");
            holder.order_pay.setText(orderListBean.getOrdnetamt());
            holder.order_button_one.setVisibility(View.GONE);
            holder.order_button_two.setVisibility(View.VISIBLE);
            holder.order_button_three.setVisibility(View.VISIBLE);
            holder.order_button_one.setText("申请退款/退货");
            holder.order_button_two.setText("查看物流");
            holder.order_button_three.setText("确认收货");
            holder.order_button_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.order_button_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        ((OrderListActivity) context).distOrder(position);
                    } else {
                        ((OrderSearchActivity) context).distOrder(position);
                    }
                }
            });
            holder.order_button_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        ((OrderListActivity) context).receiver(position);
                    } else {
                        ((OrderSearchActivity) context).receiver(position);
                    }

                }
            });
        } else if ("40".equals(list.get(position).getOrdstatus())) {
            // Status "40" shows only button one, labelled delete, which calls deleteOrder. The
            // hidden buttons' texts are still overwritten.
            holder.text.setText("实付：¥");
            holder.order_stu.setText("交易成功");
            holder.order_pay.setText(orderListBean.getOrdnetamt());
            holder.order_button_one.setVisibility(View.VISIBLE);
            holder.order_button_two.setVisibility(View.GONE);
            holder.order_button_three.setVisibility(View.GONE);
            holder.order_button_one.setText("删除订单");
            holder.order_button_two.setText("申请退款/退货");
            holder.order_button_three.setText("再次购买");
            holder.order_button_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        ((OrderListActivity) context).deleteOrder(position);
                    } else {
                        ((OrderSearchActivity) context).deleteOrder(position);
                    }
                }
            });
            holder.order_button_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.order_button_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if ("50".equals(list.get(position).getOrdstatus())) {
            // Status "50" uses the same button set as "40" but shows the payable total from
            // getStdpayamtsum with the 应付 label instead of the net amount.
            holder.order_stu.setText("交易取消");
            holder.text.setText("应付：¥");
            holder.order_pay.setText(orderListBean.getStdpayamtsum());
            holder.order_button_one.setVisibility(View.VISIBLE);
            holder.order_button_two.setVisibility(View.GONE);
            holder.order_button_three.setVisibility(View.GONE);
            holder.order_button_one.setText("删除订单");
            holder.order_button_two.setText("申请退款/退货");
            holder.order_button_three.setText("再次购买");
            holder.order_button_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        ((OrderListActivity) context).deleteOrder(position);
                    } else {
                        ((OrderSearchActivity) context).deleteOrder(position);
                    }
                }
            });
            holder.order_button_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.order_button_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // A new image adapter is built on every bind, so a recycled RecyclerView always drops the
        // previous row's thumbnails.
        OrederImageAdapter orederImageAdapter = new OrederImageAdapter(context, orderListBean.getFilenames());
        // A horizontal, non-reversed LinearLayoutManager lays the thumbnails out left to right.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(orederImageAdapter);
        // The order number is read from list at click time using the captured position, not from
        // the bean captured at bind time.
        holder.re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ordno", list.get(position).getOrdno());
                intent.setClass(context, OrderPageActivity.class);
                context.startActivity(intent);
            }
        });
        // ViewHolders copy the listener when they are created. Only holders created after this
        // call receive it.
        orederImageAdapter.setItemClickListener(new OrederImageAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The tapped thumbnail index pos is not used, so every thumbnail opens the same
                // order page.
                Intent intent = new Intent();
                intent.putExtra("ordno", list.get(position).getOrdno());
                intent.setClass(context, OrderPageActivity.class);
                context.startActivity(intent);
            }
        });
        // Shows the total item quantity as "共N件商品". For example, a sum of 3 gives 共3件商品.
        holder.desc.setText("共" + orderListBean.getMertqtysum() + "件商品");
        return convertView;
    }
}
