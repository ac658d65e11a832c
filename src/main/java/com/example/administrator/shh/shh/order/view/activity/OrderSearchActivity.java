/*
 * Searches orders by the text in the search box and lists the results, with pull-to-refresh,
 * scroll-to-end loading and actions on each order. A keyboard search shows a loading dialog and
 * asks the presenter for type 0; onRefresh and onLoad wait one second and then ask for type 2 or
 * type 1. setList builds beans from a JSON array of orders. It clears the list first for types 0
 * and 2 and appends for type 1, and it raises the static page after an appended page. Row actions
 * pass the order number at a list index to the presenter or to the next screen, some after a
 * confirmation dialog.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.Loading;
import com.example.administrator.shh.common.view.RefreshLayout;
import com.example.administrator.shh.shh.order.bean.OrderListBean;
import com.example.administrator.shh.shh.order.presenter.OrderSearchPresenter;
import com.example.administrator.shh.shh.order.view.adapter.OrderListAdapter;
import com.example.administrator.shh.shh.shopping.view.activity.OrderPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    public static int page = 0;

    public static int limit = 10;

    @InjectView(R.id.edit_search)
    EditText editText;
    @InjectView(R.id.message)
    LinearLayout cancel;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    private OrderListAdapter orderListAdapter;
    private OrderSearchPresenter orderSearchPresenter;
    private List<OrderListBean> list;
    /**
     * Created in initData, so initData must run before a search or a setList call reaches dismiss.
     */
    private Loading loading;
    private View footView;

    /**
     * Shows the empty-state panel when num is zero or below, as after a search that matched no
     * orders.
     */
    public void datenull(int num) {
        if (num > 0) {
            datenull.setVisibility(View.GONE);
        } else {
            datenull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing the error panel wires Refresh to onRefresh, which repeats the first search for the
     * current text when the list is empty.
     */
    public void network_error(boolean network_errorvalue) {
        if (network_errorvalue) {
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        } else {
            network_error.setVisibility(View.GONE);
        }
    }


    /**
     * Load gate: it starts at 0, goes to 2 while an onLoad request is pending, and goes to 1 after
     * setList appends a page or onStop cancels the load. Types 0 and 2 leave it unchanged.
     */
    public int s = 0;
    private View header;
    @InjectView(R.id.date_null)
    LinearLayout datenull;

    /**
     * Closes the loading dialog shown on a search; within this class only setList calls this.
     */
    public void dismiss() {
        loading.dismiss();
    }

    @Override
    protected void initData() {
        loading = new Loading(this, R.style.CustomDialog);
        setText6_0();
        editText.setHint(getResources().getString(R.string.search_order));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(this, list, 1);
        // Only the keyboard's search action is handled here. Blank text shows a hint, other text
        // starts a type 0 search, and true consumes the action; any other action returns false and
        // keeps its default handling.
        editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        loading.show();
                        orderSearchPresenter.list(OrderSearchActivity.this, 0, editText.getText().toString());
                        // Once the search is sent, the keyboard is hidden using the window token
                        // of the focused view.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    } else {
                        HintUtil.searchnull(OrderSearchActivity.this);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // The header is added before any setAdapter call, as older Android releases require, and
        // it takes list position 0, which the click handler skips.
        header = getLayoutInflater().inflate(R.layout.header, null);
        listView.addHeaderView(header);
        // footView marks the end of the results; setList adds or removes it after each page.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        orderSearchPresenter = new OrderSearchPresenter();
        if (orderSearchPresenter != null) {
            orderSearchPresenter.attachView(this);
        }
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderSearchPresenter != null) {
            orderSearchPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_order;
    }

    @Override
    public void onLoad() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs only when no load is pending. Setting 2 blocks later onLoad calls until
                // setList type 1 or onStop sets s back to 1.
                if (s == 0 || s == 1) {
                    s = 2;
                    orderSearchPresenter.list(OrderSearchActivity.this, 1, editText.getText().toString());

                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                // An empty list repeats the first search, as type 0.
                if (list.size() == 0) {
                    orderSearchPresenter.list(OrderSearchActivity.this, 0, editText.getText().toString());
                } else {
                    // Otherwise type 2 reloads every row already shown. limit becomes the row
                    // count when that is above 10, and 10 otherwise. For example, 25 loaded rows
                    // give a limit of 25, and 7 give 10.
                    if (list.size() > 10) {
                        limit = list.size();
                    } else {
                        limit = 10;
                    }
                    orderSearchPresenter.list(OrderSearchActivity.this, 2, editText.getText().toString());
                }
            }
        }, 1000);
    }

    /**
     * The confirmation can't be dismissed by back or by touching outside. On yes, it passes the
     * order number at position, a direct index into list with no header offset, to the presenter's
     * cancel call.
     */
    public void cancelOrder(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t" + "是否取消订单？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderSearchPresenter.cancelOrder(OrderSearchActivity.this, list.get(position).getOrdno());
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * On yes, opens OrderPayActivity with type "0", the order number and the row's stdpayamtsum as
     * payamt.
     */
    public void toPayOrder(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t" + "是否支付订单？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(OrderSearchActivity.this, OrderPayActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("ordno", list.get(position).getOrdno());
                intent.putExtra("payamt", list.get(position).getStdpayamtsum());
                startActivity(intent);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same confirmation pattern as cancelOrder, but it sends a remind request for the order.
     */
    public void Reminders(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t" + "是否提醒发货？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderSearchPresenter.mbOrder_remindsend(OrderSearchActivity.this, list.get(position).getOrdno());
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same confirmation pattern, but it sends a delete request for the order.
     */
    public void deleteOrder(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\t\t\t\t\t\t\t\t\t\t" + "是否删除订单？\n");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderSearchPresenter.mbOrder_delete(OrderSearchActivity.this, list.get(position).getOrdno());
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Opens LogisticsActivity with the order number under "order", without a confirmation.
     */
    public void distOrder(int position) {
        Intent intent = new Intent();
        intent.putExtra("order", list.get(position).getOrdno());
        intent.setClass(this, LogisticsActivity.class);
        startActivity(intent);
    }

    public void receiver(int position) {
        // Sends the take request without a confirmation, passing position along with the order
        // number.
        orderSearchPresenter.mbOrder_take(this, list.get(position).getOrdno(), position);
    }

    /**
     * Opens ConfigGoodActivity for the order at position and finishes this screen, so back does
     * not return to the search.
     */
    public void receiverSeccess(int position) {
        Intent intent = new Intent();
        intent.putExtra("order", list.get(position).getOrdno());
        intent.setClass(this, ConfigGoodActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests under five request tags, so none completes after the screen
        // stops.
        MutualApplication.getRequestQueue().cancelAll("mbOrderPageList");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_cancel");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_remindsend");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_delete");
        MutualApplication.getRequestQueue().cancelAll("mbOrder_take");
        // A load cancelled in flight leaves s at 2. Resetting it to 1 and stopping the load
        // indicator lets onLoad run again.
        if (s == 2) {
            s = 1;
            refreshLayout.setLoading(false);
        }
    }

    //为布局设置监听事件
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    public void setList(JSONArray jsonArray, int type) {
        // Types 0 and 2 replace the list; type 1 appends a page to it.
        if (type == 0 || type == 2) {
            list.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            OrderListBean orderListBean = new OrderListBean();
            try {
                orderListBean.setOrdno((((JSONObject) jsonArray.get(i)).getString("ordno")));
                orderListBean.setOrdstatus((((JSONObject) jsonArray.get(i)).getString("ordstatus")));
                orderListBean.setMertqtysum((((JSONObject) jsonArray.get(i)).getString("mertqtysum")));
                orderListBean.setStdpayamtsum((((JSONObject) jsonArray.get(i)).getString("stdpayamtsum")));
                orderListBean.setOrdnetamt((((JSONObject) jsonArray.get(i)).getString("ordnetamt")));
                orderListBean.setIsremindsend((((JSONObject) jsonArray.get(i)).getString("isremindsend")));
                List<String> filenames = new ArrayList<>();
                // filenames is a string of comma-separated names, and each name becomes a URL by
                // adding the fixed image host in front. For example, "a.jpg,b.jpg" gives two URLs,
                // "a.jpg" gives one, and an empty string gives none.
                String files = (((JSONObject) jsonArray.get(i)).getString("filenames"));
                if (files.length() > 0) {
                    if (!files.contains(",")) {
                        filenames.add("http://image.mall.example/" + files);
                    } else {
                        String[] filegroup = files.split("\\,");
                        for (int j = 0; j < filegroup.length; j++) {
                            filenames.add("http://image.mall.example/" + filegroup[j]);
                        }
                    }
                }
                orderListBean.setFilenames(filenames);
                list.add(orderListBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only type 0 installs the adapter; types 1 and 2 just refresh it. Type 1 also raises
        // page and reopens onLoad by setting s to 1.
        if (type == 0) {
            listView.setAdapter(orderListAdapter);
            refreshLayout.setRefreshing(false);
        } else if (type == 1) {
            orderListAdapter.notifyDataSetChanged();
            page++;
            s = 1;
            refreshLayout.setLoading(false);
        } else if (type == 2) {
            orderListAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
        // A page under 10 rows ends loading: the load listener is removed and the footer is shown,
        // removed first so it is never added twice. A full page of 10 turns loading back on and
        // hides the footer.
        if (jsonArray.length() < 10) {
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        } else {
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView);
        }

        // The click listener is set again on every setList call and replaces the previous one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header as 0 and the footer after the rows, so the list index
                // is position - 1. For example, with 3 rows, positions 1 to 3 open orders 0 to 2,
                // while 0 (the header) and 4 (the footer) do nothing.
                if (position > list.size()) {
                    return;
                }
                if (position == 0) {
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("ordno", list.get(position - 1).getOrdno());
                    intent.setClass(OrderSearchActivity.this, OrderPageActivity.class);
                    startActivity(intent);
                }
            }
        });
        datenull(list.size());
        // After refresh or load results the loading dialog is not showing, and dismissing it has
        // no effect.
        dismiss();
    }
}
