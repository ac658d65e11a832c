/*
 * Shows the user's orders in a pull-to-refresh list filtered by an order status tab, and lets the
 * user act on each order. A status code, from the launching intent or a tab tap, is kept in type
 * and passed with a mode number to OrderListPresenter. The presenter answers through setList,
 * network_error, datenull and the success callbacks, and setList rebuilds or extends the shared
 * list that OrderListAdapter displays. Mode 0 is a first load, 2 reloads the rows already shown
 * and 1 appends a further page, with the field s guarding against overlapping appends. initView
 * must run before initData, because initData uses the injected views, and onResume needs both the
 * list from initData and the presenter from initView.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.RefreshLayout;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.order.bean.OrderListBean;
import com.example.administrator.shh.shh.order.presenter.OrderListPresenter;
import com.example.administrator.shh.shh.order.view.adapter.OrderListAdapter;
import com.example.administrator.shh.shh.shopping.view.activity.OrderPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swipe-down refreshes arrive through onRefresh and scroll-to-bottom loads through onLoad, both
 * registered on refreshLayout in setListener.
 */
public class OrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener {
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @InjectView(R.id.listView)
    ListView listView;

    @InjectView(R.id.head_search)
    ImageView head_search;

    @InjectView(R.id.gengduo)
    ImageView gengduo;

    /**
     * Built once in init and shown under the gengduo icon by popupWindowShow.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;

    @InjectView(R.id.alltext)
    TextView alltext;

    @InjectView(R.id.allline)
    View allline;

    @InjectView(R.id.subpaytext)
    TextView subpaytext;

    @InjectView(R.id.subpayline)
    View subpayline;

    @InjectView(R.id.Pendingdeliverytext)
    TextView Pendingdeliverytext;

    @InjectView(R.id.Pendingdeliveryline)
    View Pendingdeliveryline;

    @InjectView(R.id.Pendingreceivedtext)
    TextView Pendingreceivedtext;

    @InjectView(R.id.Pendingreceivedline)
    View Pendingreceivedline;

    @InjectView(R.id.finishtext)
    TextView finishtext;

    @InjectView(R.id.finishline)
    View finishline;

    @InjectView(R.id.network_error)
    LinearLayout network_error;

    @InjectView(R.id.Refresh)
    TextView Refresh;

    @InjectView(R.id.date_null)
    LinearLayout datenull;

    @InjectView(R.id.tologin)
    TextView tologin;
    /**
     * Current status filter: "all", "10", "20", "30" or "40" as set by the tabs, or whatever
     * string the launching intent passed under "type", which may be null.
     */
    private String type;
    /**
     * Created in initData and shown on start and on each tab tap; it is dismissed only through
     * dismiss, which datenull calls after every list update.
     */
    private Loading loading;

    /**
     * Shows the empty-state panel when i is zero or negative and hides it otherwise, then
     * dismisses the loading dialog. setList passes the list size, so an empty result shows the
     * panel.
     */
    public void datenull(int i){
        if(i>0){
            datenull.setVisibility(View.GONE);
        }else{
            datenull.setVisibility(View.VISIBLE);
        }
        dismiss();
    }

    public void dismiss(){
        loading.dismiss();
    }


    /**
     * When shown, the error panel's Refresh text is wired to onRefresh so the user can retry; that
     * retry still waits one second before requesting.
     */
    public void network_error(boolean bool){
        if(bool){
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }else{
            network_error.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The dialog must exist before setClick installs tab listeners that show it and before
        // datenull can dismiss it.
        loading = new Loading(OrderListActivity.this, R.style.CustomDialog);
        loading.show();

        tologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the same ConstantUtil.tiao value that the popup's page entry sets before it
                // opens MainActivity.
                ConstantUtil.tiao = "2";
                startActivity(new Intent(OrderListActivity.this,MainActivity.class));
            }
        });
        setText6_0();
        // Read before setClick so the initial tab highlight matches the intent. A value other than
        // the five known codes highlights no tab but is still sent to the presenter.
        type = getIntent().getStringExtra("type");
        // Builds popupWindow, which the gengduo listener below relies on.
        init();
        setClick();
        // The list and adapter are created before onRefresh, whose delayed task and setList read
        // them. The adapter is given this same list object, so later clear and add calls change
        // what it shows.
        list = new ArrayList<OrderListBean>();
        orderListAdapter = new OrderListAdapter(OrderListActivity.this, list, 0);
        // The first request starts one second later; if the list is still empty then, the
        // presenter is asked for mode 0.
        onRefresh();
        head_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrderListActivity.this, OrderSearchActivity.class));
            }
        });
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowShow();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests under each of the five tags, so none of them completes while
        // the activity is stopped.
        MutualApplication.getRequestQueue().cancelAll("mbOrderPageList");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_cancel");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_remindsend");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_delete");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_take");
        // If an append was in flight (s == 2), its cancelled request never reaches setList to
        // reset the state. s therefore goes back to 1 and the loading indicator is cleared here;
        // otherwise onLoad would ignore every later load.
        if (s == 2) {
            s = 1;
            refreshLayout.setLoading(false);
        }
    }

    /**
     * Highlights the tab matching type with themeColor text and underline and greys the other
     * four, then installs one listener per tab. Each listener shows the loading dialog, stores its
     * code in type, repeats the same highlighting and calls onRefresh.
     */
    void setClick(){

        if("all".equals(type)){
            alltext.setTextColor(getResources().getColor(R.color.themeColor));
            allline.setBackgroundResource(R.color.themeColor);
            subpaytext.setTextColor(getResources().getColor(R.color.c696969));
            subpayline.setBackgroundResource(R.color.white);
            Pendingdeliverytext.setTextColor(getResources().getColor(R.color.c696969));
            Pendingdeliveryline.setBackgroundResource(R.color.white);
            Pendingreceivedtext.setTextColor(getResources().getColor(R.color.c696969));
            Pendingreceivedline.setBackgroundResource(R.color.white);
            finishtext.setTextColor(getResources().getColor(R.color.c696969));
            finishline.setBackgroundResource(R.color.white);
        }else if("10".equals(type)){
            alltext.setTextColor(getResources().getColor(R.color.c696969));
            allline.setBackgroundResource(R.color.white);
            subpaytext.setTextColor(getResources().getColor(R.color.themeColor));
            subpayline.setBackgroundResource(R.color.themeColor);
            Pendingdeliverytext.setTextColor(getResources().getColor(R.color.c696969));
            Pendingdeliveryline.setBackgroundResource(R.color.white);
            Pendingreceivedtext.setTextColor(getResources().getColor(R.color.c696969));
            Pendingreceivedline.setBackgroundResource(R.color.white);
            finishtext.setTextColor(getResources().getColor(R.color.c696969));
            finishline.setBackgroundResource(R.color.white);
        }else if("20".equals(type)){
            alltext.setTextColor(getResources().getColor(R.color.c696969));
            allline.setBackgroundResource(R.color.white);
            subpaytext.setTextColor(getResources().getColor(R.color.c696969));
            subpayline.setBackgroundResource(R.color.white);
            Pendingdeliverytext.setTextColor(getResources().getColor(R.color.themeColor));
            Pendingdeliveryline.setBackgroundResource(R.color.themeColor);
            Pendingreceivedtext.setTextColor(getResources().getColor(R.color.c696969));
            Pendingreceivedline.setBackgroundResource(R.color.white);
            finishtext.setTextColor(getResources().getColor(R.color.c696969));
            finishline.setBackgroundResource(R.color.white);
        }else if("30".equals(type)){
            alltext.setTextColor(getResources().getColor(R.color.c696969));
            allline.setBackgroundResource(R.color.white);
            subpaytext.setTextColor(getResources().getColor(R.color.c696969));
            subpayline.setBackgroundResource(R.color.white);
            Pendingdeliverytext.setTextColor(getResources().getColor(R.color.c696969));
            Pendingdeliveryline.setBackgroundResource(R.color.white);
            Pendingreceivedtext.setTextColor(getResources().getColor(R.color.themeColor));
            Pendingreceivedline.setBackgroundResource(R.color.themeColor);
            finishtext.setTextColor(getResources().getColor(R.color.c696969));
            finishline.setBackgroundResource(R.color.white);
        }else if("40".equals(type)){
            alltext.setTextColor(getResources().getColor(R.color.c696969));
            allline.setBackgroundResource(R.color.white);
            subpaytext.setTextColor(getResources().getColor(R.color.c696969));
            subpayline.setBackgroundResource(R.color.white);
            Pendingdeliverytext.setTextColor(getResources().getColor(R.color.c696969));
            Pendingdeliveryline.setBackgroundResource(R.color.white);
            Pendingreceivedtext.setTextColor(getResources().getColor(R.color.c696969));
            Pendingreceivedline.setBackgroundResource(R.color.white);
            finishtext.setTextColor(getResources().getColor(R.color.themeColor));
            finishline.setBackgroundResource(R.color.themeColor);
        }
        alltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.show();
                type = "all";
                alltext.setTextColor(getResources().getColor(R.color.themeColor));
                allline.setBackgroundResource(R.color.themeColor);
                subpaytext.setTextColor(getResources().getColor(R.color.c696969));
                subpayline.setBackgroundResource(R.color.white);
                Pendingdeliverytext.setTextColor(getResources().getColor(R.color.c696969));
                Pendingdeliveryline.setBackgroundResource(R.color.white);
                Pendingreceivedtext.setTextColor(getResources().getColor(R.color.c696969));
                Pendingreceivedline.setBackgroundResource(R.color.white);
                finishtext.setTextColor(getResources().getColor(R.color.c696969));
                finishline.setBackgroundResource(R.color.white);
                // The list still holds the previous tab's rows, so this refresh runs in mode 2 and
                // takes limit from their count. setList then clears the list before adding the new
                // tab's rows.
                onRefresh();
            }
        });
        subpaytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.show();
                type = "10";
                alltext.setTextColor(getResources().getColor(R.color.c696969));
                allline.setBackgroundResource(R.color.white);
                subpaytext.setTextColor(getResources().getColor(R.color.themeColor));
                subpayline.setBackgroundResource(R.color.themeColor);
                Pendingdeliverytext.setTextColor(getResources().getColor(R.color.c696969));
                Pendingdeliveryline.setBackgroundResource(R.color.white);
                Pendingreceivedtext.setTextColor(getResources().getColor(R.color.c696969));
                Pendingreceivedline.setBackgroundResource(R.color.white);
                finishtext.setTextColor(getResources().getColor(R.color.c696969));
                finishline.setBackgroundResource(R.color.white);
                onRefresh();
            }
        });
        Pendingdeliverytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.show();
                type = "20";
                alltext.setTextColor(getResources().getColor(R.color.c696969));
                allline.setBackgroundResource(R.color.white);
                subpaytext.setTextColor(getResources().getColor(R.color.c696969));
                subpayline.setBackgroundResource(R.color.white);
                Pendingdeliverytext.setTextColor(getResources().getColor(R.color.themeColor));
                Pendingdeliveryline.setBackgroundResource(R.color.themeColor);
                Pendingreceivedtext.setTextColor(getResources().getColor(R.color.c696969));
                Pendingreceivedline.setBackgroundResource(R.color.white);
                finishtext.setTextColor(getResources().getColor(R.color.c696969));
                finishline.setBackgroundResource(R.color.white);
                onRefresh();
            }
        });
        Pendingreceivedtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.show();
                type = "30";
                alltext.setTextColor(getResources().getColor(R.color.c696969));
                allline.setBackgroundResource(R.color.white);
                subpaytext.setTextColor(getResources().getColor(R.color.c696969));
                subpayline.setBackgroundResource(R.color.white);
                Pendingdeliverytext.setTextColor(getResources().getColor(R.color.c696969));
                Pendingdeliveryline.setBackgroundResource(R.color.white);
                Pendingreceivedtext.setTextColor(getResources().getColor(R.color.themeColor));
                Pendingreceivedline.setBackgroundResource(R.color.themeColor);
                finishtext.setTextColor(getResources().getColor(R.color.c696969));
                finishline.setBackgroundResource(R.color.white);
                onRefresh();
            }
        });
        finishtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.show();
                type = "40";
                alltext.setTextColor(getResources().getColor(R.color.c696969));
                allline.setBackgroundResource(R.color.white);
                subpaytext.setTextColor(getResources().getColor(R.color.c696969));
                subpayline.setBackgroundResource(R.color.white);
                Pendingdeliverytext.setTextColor(getResources().getColor(R.color.c696969));
                Pendingdeliveryline.setBackgroundResource(R.color.white);
                Pendingreceivedtext.setTextColor(getResources().getColor(R.color.c696969));
                Pendingreceivedline.setBackgroundResource(R.color.white);
                finishtext.setTextColor(getResources().getColor(R.color.themeColor));
                finishline.setBackgroundResource(R.color.themeColor);
                onRefresh();
            }
        });
    }

    /**
     * Dims the activity window to 60 percent opacity while the menu is open. The dismiss listener
     * restores full opacity however the menu closes.
     */
    public void popupWindowShow(){
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        // A background drawable combined with focusable lets the popup close on an outside touch
        // or the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAsDropDown(gengduo);
    }

    /**
     * Inflates the more menu once and wires its three entries. Each entry dismisses the popup
     * first, so the dimmed window is restored before any new screen starts.
     */
    private void init() {

        popupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_view_more, null);

        popupWindow = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        LinearLayout cancel = (LinearLayout) popupWindowView.findViewById(R.id.cancle);
        LinearLayout page = (LinearLayout) popupWindowView.findViewById(R.id.page);
        LinearLayout message = (LinearLayout) popupWindowView.findViewById(R.id.message);

        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ConstantUtil.tiao = "2";
                startActivity(new Intent(OrderListActivity.this, MainActivity.class));
            }
        });


        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Opens the message box only when UserInfoUtil returns a user; otherwise it sends
                // the user to the login screen.
                if(UserInfoUtil.getInstance().getUser(OrderListActivity.this)!=null){
                    startActivity(new Intent(OrderListActivity.this, MessageBoxActivity.class));
                }else{
                    startActivity(new Intent(OrderListActivity.this, LoginActivity.class));
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Added at ListView position 0, so list index i appears at position i + 1; the item click
     * handler in setList undoes this offset.
     */
    private View header;

    /**
     * Inflated once and added or removed only in setList, depending on the size of the last
     * response.
     */
    private View footView;

    private OrderListPresenter orderListPresenter;

    /**
     * Uses the same branching as onRefresh but without the one-second delay: an empty list
     * requests mode 0, otherwise a mode-2 reload with limit set to at least 10. It relies on
     * initData having created list and initView having created the presenter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(list.size()==0){
            orderListPresenter.list(OrderListActivity.this, 0, type);
        }else{
            if(list.size()>10){
                limit = list.size();
            }else{
                limit = 10;
            }
            orderListPresenter.list(OrderListActivity.this, 2, type);
        }

    }

    @Override
    protected void initView() {
        // Fills the view fields, which must happen before any of them is used here or in initData.
        ButterKnife.inject(this);
        header = getLayoutInflater().inflate(R.layout.header, null);
        // The header is added here, before setList first calls setAdapter; older ListView versions
        // accept headers only before an adapter is set.
        listView.addHeaderView(header);
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);

        orderListPresenter = new OrderListPresenter();
        if (orderListPresenter != null) {
            // The presenter keeps this activity until onDestroy detaches it.
            orderListPresenter.attachView(this);
        }
        setListener();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop its reference to this activity once it is destroyed.
        if(orderListPresenter!= null){
            orderListPresenter.detachView();
        }
    }

    /**
     * Asks for confirmation in a non-cancelable dialog, so only the two buttons close it. On yes,
     * the order number at list index position goes to the presenter. position indexes list
     * directly, not the ListView, so the header offset does not apply.
     */
    public void cancelOrder(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t是否取消订单？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderListPresenter.cancelOrder(OrderListActivity.this,list.get(position).getOrdno());
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * On yes, opens OrderPayActivity with type "0", plus the order number and stdpayamtsum string
     * of the order at list index position.
     */
    public void toPayOrder(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t是否支付订单？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(OrderListActivity.this, OrderPayActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("ordno", list.get(position).getOrdno());
                intent.putExtra("payamt", list.get(position).getStdpayamtsum());
                startActivity(intent);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Uses the same confirmation pattern as cancelOrder; on yes, the order number is passed to
     * mbOrder_remindsend.
     */
    public void Reminders(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t是否提醒发货？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderListPresenter.mbOrder_remindsend(OrderListActivity.this,list.get(position).getOrdno());
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Uses the same confirmation pattern; on yes, the order number at list index position is
     * passed to mbOrder_delete.
     */
    public void deleteOrder(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t是否删除订单？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderListPresenter.mbOrder_delete(OrderListActivity.this,list.get(position).getOrdno());
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Opens LogisticsActivity with the order number under the extra key "order".
     */
    public void distOrder(int position) {
        Intent intent = new Intent();
        intent.putExtra("order", list.get(position).getOrdno());
        intent.setClass(this, LogisticsActivity.class);
        startActivity(intent);
    }

    /**
     * No confirmation dialog here; the list index is passed to mbOrder_take together with the
     * order number.
     */
    public void receiver(int position) {
        orderListPresenter.mbOrder_take(this, list.get(position).getOrdno(),position);
    }

    /**
     * Opens ConfigGoodActivity for the order at position and finishes this activity, so going back
     * does not return to this list.
     */
    public void receiverSeccess(int position) {

        Intent intent = new Intent();
        intent.putExtra("order", list.get(position).getOrdno());
        intent.setClass(this, ConfigGoodActivity.class);
        startActivity(intent);
        finish();

    }


    /**
     * 设置监听器
     */
    private void setListener() {
        // Both listeners are registered on the same refreshLayout. setList later switches the load
        // listener off or on, depending on page size.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    /**
     * Append state: 0 before any append, 2 while an append request is pending, and 1 after one has
     * finished or been cancelled in onStop.
     */
    public int s = 0;

    @Override
    public void onLoad() {

        // After a one-second delay, starts a mode-1 append unless one is already pending. setList
        // resets s to 1 when the page arrives. Several gestures within the delay queue several
        // tasks, but only the first to run sees s below 2.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (s == 0 || s == 1) {
                    // 记载状态设置为正在加载
                    s = 2;

                    orderListPresenter.list(OrderListActivity.this, 1, type);
                }

            }
        }, 1000);

    }

    @Override
    public void onRefresh() {
        // One second after a pull, requests mode 0 if the list is empty. Otherwise it requests
        // mode 2 with limit set to the current row count but never below 10: 23 rows give limit
        // 23, and 4 rows give limit 10. list.size() is read when the task runs, not when the
        // gesture happened.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(list.size()==0){
                    orderListPresenter.list(OrderListActivity.this, 0, type);
                }else{
                    if(list.size()>10){
                        limit = list.size();
                    }else{
                        limit = 10;
                    }
                    orderListPresenter.list(OrderListActivity.this, 2, type);
                }

            }
        }, 1000);
    }


    /**
     * Rows shown by the adapter; setList clears it for modes 0 and 2 and appends to it for mode 1.
     */
    private List<OrderListBean> list;

    private OrderListAdapter orderListAdapter;

    public static int page = 0;
    /**
     * Public and static, so its value outlives this activity instance and other classes can read
     * it. onRefresh and onResume set it before each mode-2 request.
     */
    public static int limit = 10;

    /**
     * Converts each JSON order into an OrderListBean and fills list according to the mode, whose
     * parameter name type hides the field of the same name. Modes 0 and 2 both end the refresh
     * spinner; 0 attaches the adapter and 2 only notifies it. Mode 1 notifies the adapter, marks
     * the append finished through s and ends the loading indicator.
     */
    public void setList(JSONArray jsonArray, int type) {
        if (type == 0 || type == 2) {
            list.clear();
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            OrderListBean orderListBean = new OrderListBean();
            // An element missing any of the keys read here throws JSONException and is left out,
            // because list.add is inside the try; the loop then carries on with the next element.
            try {
                orderListBean.setOrdno(((JSONObject) jsonArray.get(i)).getString("ordno"));
                orderListBean.setOrdstatus(((JSONObject) jsonArray.get(i)).getString("ordstatus"));
                orderListBean.setMertqtysum(((JSONObject) jsonArray.get(i)).getString("mertqtysum"));
                orderListBean.setStdpayamtsum(((JSONObject) jsonArray.get(i)).getString("stdpayamtsum"));
                orderListBean.setOrdnetamt(((JSONObject) jsonArray.get(i)).getString("ordnetamt"));
                orderListBean.setIsremindsend(((JSONObject) jsonArray.get(i)).getString("isremindsend"));
                List<String> filenames = new ArrayList<String>();
                // filenames is a comma-separated list of image names, each prefixed with the image
                // host. For example, "a.jpg,b.jpg" gives two URLs, "a.jpg" gives one, and an empty
                // string leaves the bean's filenames unset.
                String files = ((JSONObject) jsonArray.get(i)).getString("filenames");
                if(files.length()>0){
                    if(files.contains(",")){
                        String[] filegroup = files.split("\\,");
                        for(int j  = 0 ; j < filegroup.length ; j ++){
                            filenames.add("http://image.example/"+filegroup[j]);
                        }
                        orderListBean.setFilenames(filenames);
                    }else{
                        filenames.add("http://image.example/"+files);
                        orderListBean.setFilenames(filenames);
                    }
                }
                list.add(orderListBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (type == 0) {
            listView.setAdapter(orderListAdapter);
            refreshLayout.setRefreshing(false);
        } else if (type == 2) {
            orderListAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        } else if (type == 1) {
            orderListAdapter.notifyDataSetChanged();
            s = 1;
            refreshLayout.setLoading(false);
        }
        // A response with fewer than ten orders is treated as the last page: further loads are
        // switched off and the footer appears. Removing the footer before adding it stops repeated
        // responses from stacking footers. With ten or more orders, loads are re-enabled and the
        // footer is removed.
        if (jsonArray.length() < 10) {
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        } else {
            refreshLayout.setOnLoadListener(OrderListActivity.this);
            listView.removeFooterView(footView);
        }
        // ListView positions include the header at 0, so position p maps to list index p - 1. The
        // check skips the header and the footer, which sits at list.size() + 1. With three orders,
        // positions 1 to 3 open OrderPageActivity and position 4 does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(position<=list.size()&&position!=0){
                    Intent intent = new Intent();
                    intent.putExtra("ordno",list.get(position-1).getOrdno());
                    intent.setClass(OrderListActivity.this,OrderPageActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Runs after every mode, so the empty panel and the loading dialog always reflect the
        // merged list.
        datenull(list.size());
    }

}
