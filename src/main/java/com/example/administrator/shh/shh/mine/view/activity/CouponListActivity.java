/*
 * Shows the member's coupons in a list with three status tabs, pull-to-refresh and load-more
 * paging. CouponListPresenter fetches pages for the current usestatus and hands each response back
 * through setList. setList rebuilds the tab captions, fills or appends to list, and drives the
 * spinners, footer, empty view and dialog. Page-0 requests come from onResume, the tabs and
 * pull-to-refresh; page-1 requests come from onLoad, which the field s guards so only one load
 * runs at a time. onStop cancels the request tag mbMemCouponPageList and releases a pending load,
 * and a popup menu on head_search opens MainActivity, the message box or login.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.common.view.RefreshLayout;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.bean.CouponBean;
import com.example.administrator.shh.shh.mine.presenter.CouponListPresenter;
import com.example.administrator.shh.shh.mine.view.adapter.CouponsListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券界面
 */
public class CouponListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @InjectView(R.id.listView)
    ListView listView;

    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Static, so these values are shared by every instance of this activity.
     */
    public static int page = 0, limit = 10;

    private CouponListPresenter couponListPresenter;
    private CouponsListAdapter couponsListAdapter;
    /**
     * Backing list for couponsListAdapter. setList clears it on page 0 and appends to it on later
     * pages, so the adapter keeps working on this same instance.
     */
    private List<CouponBean> list;

    /**
     * header is added to listView once in initView. footView is only inflated there, and setList
     * attaches it when a page shorter than 10 items arrives.
     */
    private View header, footView;

    /**
     * Each status tab is a caption plus an underline. setList colours the selected pair with
     * themeColor and the other two with c696969 and ff00.
     */
    @InjectView(R.id.ksytext)
    TextView ksytext;
    @InjectView(R.id.ksyline)
    View ksyline;
    @InjectView(R.id.ysytext)
    TextView ysytext;
    @InjectView(R.id.ysyline)
    View ysyline;
    @InjectView(R.id.ygqtext)
    TextView ygqtext;
    @InjectView(R.id.ygqline)
    View ygqline;

    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.date_null)
    LinearLayout datenull;
    @InjectView(R.id.number)
    TextView number;

    @InjectView(R.id.head_car)
    LinearLayout head_car;

    /**
     * Progress dialog shown in initData. dismiss closes it when setList finishes, whether the
     * response parsed or threw JSONException.
     */
    private Loading loading;

    /**
     * Takes an item count: any positive value hides the empty-data view, and zero or a negative
     * value shows it. setList passes list.size(), so an empty first page shows the view.
     */
    public void datenull(int i) {
        if (i > 0)
            datenull.setVisibility(View.GONE);
        else
            datenull.setVisibility(View.VISIBLE);
    }

    /**
     * true shows the error panel and makes its Refresh text reload page 0 through onRefresh; false
     * hides the panel. Each true call replaces the earlier click listener rather than adding
     * another one.
     */
    public void network_error(boolean i) {
        if (i) {
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        } else
            network_error.setVisibility(View.GONE);
    }

    public void dismiss() {
        loading.dismiss();
    }

    /**
     * Status sent with every list request. setList compares it to pick which tab gets the count,
     * and click sets it to one of the three status strings.
     */
    private String usestatus;

    @Override
    protected void initData() {
        // The dialog is shown before any request is made, so it covers the first load.
        loading = new Loading(this, R.style.CustomDialog);
        loading.show();
        setText6_0();
        click();
        // list must exist before the adapter is built around it. The adapter is not attached to
        // listView here; setList attaches it on a page-0 response.
        list = new ArrayList<>();
        couponsListAdapter = new CouponsListAdapter(this, list);
        head_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared tiao value to "1" before opening MainActivity; the menu's page
                // row uses "2" for the same jump.
                ConstantUtil.tiao = "1";
                startActivity(new Intent(CouponListActivity.this, MainActivity.class));
            }
        });
        // init builds popupWindow, which popupWindowShow needs, before the search icon is given
        // the listener that calls it.
        init();
        head_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShow();
            }
        });
    }

    @InjectView(R.id.head_search)
    ImageView head_search;
    private PopupWindow popupWindow;
    private View popupWindowView;

    /**
     * Dims the activity window to 60% opacity while the menu is open. The dismiss listener sets
     * alpha back to 1, so closing the popup by any route restores the window.
     */
    public void popupWindowShow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        // With a background set and focus enabled, the popup can be closed by touching outside it
        // or by pressing back.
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
        // Anchors the menu just below the search icon.
        popupWindow.showAsDropDown(head_search);
    }

    /**
     * Inflates popup_view_more and wires its three rows. Each row dismisses the popup before
     * acting, so the window dimming is lifted before the next screen opens.
     */
    private void init() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_view_more, null);
        // Builds the popup at full width, with a height that wraps its content, and focusable from
        // construction.
        popupWindow = new PopupWindow(popupWindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        LinearLayout cancel = (LinearLayout) popupWindowView.findViewById(R.id.cancle);
        LinearLayout page = (LinearLayout) popupWindowView.findViewById(R.id.page);
        LinearLayout message = (LinearLayout) popupWindowView.findViewById(R.id.message);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ConstantUtil.tiao = "2";
                startActivity(new Intent(CouponListActivity.this, MainActivity.class));

            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens the message box only when a user is stored; otherwise it opens login.
                if (UserInfoUtil.getInstance().getUser(CouponListActivity.this) != null)
                    startActivity(new Intent(CouponListActivity.this, MessageBoxActivity.class));
                else
                    startActivity(new Intent(CouponListActivity.this, LoginActivity.class));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Starts on the 已领取 status and binds each tab to switch usestatus and request page 0 for it.
     * The tab styling changes only when the response reaches setList.
     */
    public void click() {
        usestatus = "已领取";
        ksytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usestatus = "已领取";
                couponListPresenter.list(0, CouponListActivity.this, usestatus);
            }
        });

        ysytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usestatus = "已使用";
                couponListPresenter.list(0, CouponListActivity.this, usestatus);
            }
        });

        ygqtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usestatus = "已过期";
                couponListPresenter.list(0, CouponListActivity.this, usestatus);
            }
        });

    }

    /**
     * The activity serves as both listeners. setList later removes itself as the load listener, or
     * adds itself back, depending on the page size.
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    protected void initView() {

        // This must run first, because listView and refreshLayout stay null until the views are
        // injected.
        ButterKnife.inject(this);

        // The header is added before any adapter is set on listView; setList sets the adapter
        // later.
        header = getLayoutInflater().inflate(R.layout.header, null);
        listView.addHeaderView(header);
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);

        // attachView gives the presenter this activity to call back, for example through setList.
        couponListPresenter = new CouponListPresenter();
        if (couponListPresenter != null)
            couponListPresenter.attachView(this);

        setListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (couponListPresenter != null)
            couponListPresenter.detachView();
    }

    /**
     * Cancelling the tagged request means a pending load-more may never get an answer. So a load
     * still marked in progress (s == 2) is released to 1 and its spinner stopped; otherwise onLoad
     * would stay blocked.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag stops any coupon page request still queued, so it does not answer a
        // screen that is no longer visible.
        MutualApplication.getRequestQueue().cancelAll("mbMemCouponPageList");
        if (s == 2) {
            s = 1;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupons_list;
    }

    /**
     * Load-more state: 0 before any load, 2 while a page-1 request is out, and 1 once that request
     * has answered or been released. onLoad starts a request only from 0 or 1.
     */
    public int s = 0;

    @Override
    public void onLoad() {
        // After a 1 s delay, a load starts only if none is in flight. For example, two quick
        // scrolls to the bottom while s is 2 send one request, not two.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                //加载数据
                if (s == 0 || s == 1) {
                    s = 2;
                    couponListPresenter.list(1, CouponListActivity.this, usestatus);
                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Waits 1 s, then reloads page 0 of the current status. setList stops the refresh spinner
        // when the answer arrives.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新数据
                couponListPresenter.list(0, CouponListActivity.this, usestatus);

            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 0 each time the screen comes back, so changes made elsewhere show up. The
        // next line writes the cart count into number.
        couponListPresenter.list(0, this, usestatus);
        ShoppingCarNumberUtil.getnumber(this, number);

    }

    /**
     * Applies one response. Tabs are updated first, then items, then the adapter, footer, empty
     * view and dialog. A missing count or a malformed item throws JSONException, and the rest of
     * the update is skipped. The catch then tells the adapter about whatever the list holds, stops
     * both spinners and closes the dialog.
     */
    public void setList(JSONArray jsonArray, int page, JSONObject jsonObject) {
        try {

            //设置顶部tab布局
            if ("已领取".equals(usestatus)) {
                // Only the selected tab shows the count taken from jsonObject. A missing count
                // throws JSONException before any item is read.
                ksytext.setText("已领取(" + jsonObject.getString("count") + ")");
                ysytext.setText("已使用");
                ygqtext.setText("已过期");
                ksytext.setTextColor(getResources().getColor(R.color.themeColor));
                ysytext.setTextColor(getResources().getColor(R.color.c696969));
                ygqtext.setTextColor(getResources().getColor(R.color.c696969));
                ksyline.setBackgroundResource(R.color.themeColor);
                ysyline.setBackgroundResource(R.color.ff00);
                ygqline.setBackgroundResource(R.color.ff00);
            } else if ("已使用".equals(usestatus)) {
                ksytext.setText("已领取");
                ysytext.setText("已使用(" + jsonObject.getString("count") + ")");
                ygqtext.setText("已过期");
                ksytext.setTextColor(getResources().getColor(R.color.c696969));
                ysytext.setTextColor(getResources().getColor(R.color.themeColor));
                ygqtext.setTextColor(getResources().getColor(R.color.c696969));
                ksyline.setBackgroundResource(R.color.ff00);
                ysyline.setBackgroundResource(R.color.themeColor);
                ygqline.setBackgroundResource(R.color.ff00);
            } else if ("已过期".equals(usestatus)) {
                ksytext.setText("已领取");
                ysytext.setText("已使用");
                ygqtext.setText("已过期(" + jsonObject.getString("count") + ")");
                ksytext.setTextColor(getResources().getColor(R.color.c696969));
                ysytext.setTextColor(getResources().getColor(R.color.c696969));
                ygqtext.setTextColor(getResources().getColor(R.color.themeColor));
                ksyline.setBackgroundResource(R.color.ff00);
                ysyline.setBackgroundResource(R.color.ff00);
                ygqline.setBackgroundResource(R.color.themeColor);

            }

            // With a null array the tabs are still updated and list is left as it was. Only the
            // empty view and the dialog are refreshed.
            if (jsonArray != null) {
                // A page-0 answer replaces the list; any other page is appended to it.
                if (page == 0) {
                    list.clear();
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    CouponBean couponBean = new CouponBean();
                    couponBean.setCouponid(((JSONObject) jsonArray.get(i)).getString(
                            "couponid"));
                    couponBean
                            .setCouponname(((JSONObject) jsonArray.get(i))
                                    .getString("couponname"));
                    couponBean
                            .setCouponamt(((JSONObject) jsonArray.get(i))
                                    .getString("couponamt"));
                    couponBean
                            .setOrderbuyamt(((JSONObject) jsonArray.get(i))
                                    .getString("orderbuyamt"));
                    couponBean
                            .setValidatedays(((JSONObject) jsonArray.get(i))
                                    .getString("validatedays"));
                    couponBean
                            .setUsestatus(((JSONObject) jsonArray.get(i))
                                    .getString("usestatus"));
                    // Each date field is an object whose time string is parsed as a long and
                    // formatted by DateUtil. The end date is read twice: once as a date, and once
                    // through getDateTime for useendtimecha.
                    couponBean
                            .setUsebegindate(DateUtil.couponsDate(Long
                                    .parseLong(((JSONObject) jsonArray.get(i))
                                            .getJSONObject("usebegindate")
                                            .getString("time"))));
                    couponBean
                            .setUseenddate(DateUtil.couponsDate(Long
                                    .parseLong(((JSONObject) jsonArray.get(i))
                                            .getJSONObject("useenddate")
                                            .getString("time"))));
                    couponBean
                            .setUseendtimecha(DateUtil.getDateTime(Long
                                    .parseLong(((JSONObject) jsonArray.get(i))
                                            .getJSONObject("useenddate")
                                            .getString("time"))));
                    couponBean
                            .setBegindate(DateUtil.couponsDate(Long
                                    .parseLong(((JSONObject) jsonArray.get(i))
                                            .getJSONObject("begindate")
                                            .getString("time"))));
                    couponBean
                            .setEnddate(DateUtil.couponsDate(Long
                                    .parseLong(((JSONObject) jsonArray.get(i))
                                            .getJSONObject("enddate")
                                            .getString("time"))));
                    list.add(couponBean);

                }
                // Page 0 sets the adapter again, which also redraws the list. Other pages only
                // notify the adapter and release the load state, so onLoad can fire again.
                if (page == 0) {
                    listView.setAdapter(couponsListAdapter);
                    refreshLayout.setRefreshing(false);
                } else {
                    couponsListAdapter.notifyDataSetChanged();
                    s = 1;
                    refreshLayout.setLoading(false);
                }


                // Fewer than 10 items marks the last page, so load-more is switched off and the
                // footer is shown. Removing the footer before adding it keeps a single copy; two
                // short refreshes in a row still leave one footer. A full page of 10 turns loading
                // back on and hides the footer.
                if (jsonArray.length() < 10) {
                    refreshLayout.setOnLoadListener(null);
                    listView.removeFooterView(footView);
                    listView.addFooterView(footView);
                } else {
                    refreshLayout.setOnLoadListener(this);
                    listView.removeFooterView(footView);
                }

            }
            datenull(list.size());
            dismiss();

        } catch (JSONException e) {
            e.printStackTrace();
            couponsListAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            // Only a failed load-more releases s to 1; a failed page 0 leaves s unchanged.
            if (page != 0) {
                s = 1;
            }
            dismiss();
        }
    }

}
