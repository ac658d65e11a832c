/*
 * Shows a paged list of messages of one msgtype, taken with unreadqty from the intent, and reloads
 * or extends it through the presenter. initView binds the views, adds the header and attaches the
 * presenter, then initData reads the intent, builds the adapter and starts the first load.
 * onRefresh and onLoad each wait one second, then ask the presenter for type 0 or type 1. setList
 * builds beans from a JSON array, replacing the list for type 0 and appending for type 1, and s
 * keeps onLoad from starting a second load while one is pending.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.util.DateUtil;
import com.example.administrator.shh.common.view.RefreshLayout;
import com.example.administrator.shh.shh.order.bean.MessageListBean;
import com.example.administrator.shh.shh.order.presenter.MessageListPresenter;
import com.example.administrator.shh.shh.order.view.adapter.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    public static int page = 0;

    public static int limit = 10;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    @InjectView(R.id.listview)
    ListView listView;
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @InjectView(R.id.network_error)
    LinearLayout network_error;

    private MessageListAdapter orderMessageAdapter;
    private MessageListPresenter orderMessageListPresenter;
    private List<MessageListBean> list;
    private View footView;
    private String msgtype;
    private String unreadqty;
    /**
     * Load gate: setList sets 0 after a reset and 1 after an appended page. onLoad sends a request
     * only from 0 or 1, and sets 2 so that repeated load callbacks start nothing while a request
     * is pending.
     */
    public int s = 0;
    private View header;
    @InjectView(R.id.date_null)
    LinearLayout datenull;

    /**
     * Shows the empty-state panel when num is zero or below and hides it otherwise; setList passes
     * the list size after each update.
     */
    public void datenull(int num) {
        if (num > 0) {
            datenull.setVisibility(View.GONE);
        } else {
            datenull.setVisibility(View.VISIBLE);
        }
    }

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

    @Override
    protected void initData() {
        setText6_0();
        msgtype = getIntent().getStringExtra("msgtype");
        setTitle(msgtype);
        unreadqty = getIntent().getStringExtra("unreadqty");
        list = new ArrayList<MessageListBean>();
        orderMessageAdapter = new MessageListAdapter(this, list);
        // Posting defers the spinner until the view's message queue runs it on the main thread.
        // The Thread is only used as a Runnable and is never started.
        refreshLayout.post(new Thread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        }));
        onRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged mbMessageList, so none completes after the screen stops.
        MutualApplication.getRequestQueue().cancelAll("mbMessageList");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A first page cancelled by onStop before it arrived is requested again on return.
        if (listView.getAdapter() == null) {
            onRefresh();
        }
    }

    //为布局设置监听事件
    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // The header is added before any setAdapter call, as older Android releases require, and
        // it takes list position 0.
        header = getLayoutInflater().inflate(R.layout.header, null);
        listView.addHeaderView(header);
        // footView marks the end of the data; setList adds or removes it after each page.
        footView = getLayoutInflater().inflate(R.layout.lodiing_footer_finish, null);
        orderMessageListPresenter = new MessageListPresenter();
        if (orderMessageListPresenter!=null){
            orderMessageListPresenter.attachView(this);
        }
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderMessageListPresenter!=null){
            orderMessageListPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_message;
    }

    public void setList(JSONArray jsonArray, int type) {
        if (type == 0) {
            list.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            MessageListBean orderMessageBean = new MessageListBean();
            try {
                orderMessageBean.setMsgid((((JSONObject) jsonArray.get(i)).getString("msgid")));
                orderMessageBean.setMsgtitle((((JSONObject) jsonArray.get(i)).getString("msgtitle")));
                orderMessageBean.setMsgcontent((((JSONObject) jsonArray.get(i)).getString("msgcontent")));
                // createtime is an object whose "time" string is parsed as a long and passed
                // through DateUtil into a "yyyy-MM-dd HH:mm:ss" string.
                orderMessageBean.setCreatetime(DateUtil.time(DateUtil.getDateTime(Long.parseLong(((JSONObject) jsonArray.get(i)).getJSONObject("createtime").getString("time"))),"yyyy-MM-dd HH:mm:ss"));
                list.add(orderMessageBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (type == 0) {
            listView.setAdapter(orderMessageAdapter);
            refreshLayout.setRefreshing(false);
            s = 0;
        } else if (type == 1) {
            orderMessageAdapter.notifyDataSetChanged();
            refreshLayout.setLoading(false);
            s = 1;
        }
        // A page under 10 rows means there is no more data: loading is switched off and the footer
        // is shown, removed first so it is never added twice. A full page turns onLoad back on and
        // drops the footer. For example, 4 rows turn loading off, while 10 keep it on.
        if (jsonArray.length() < 10) {
            refreshLayout.setOnLoadListener(null);
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
        } else {
            refreshLayout.setOnLoadListener(this);
            listView.removeFooterView(footView);
        }
        datenull(list.size());
    }


    @Override
    public void onRefresh() {
        // Waits 1000 ms, then requests type 0, the value that setList treats as a reset.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                orderMessageListPresenter.list(MessageListActivity.this, 0, msgtype, unreadqty);
            }
        }, 1000);
    }

    @Override
    public void onLoad() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (s == 0 || s == 1) {
                    s = 2;
                    orderMessageListPresenter.list(MessageListActivity.this, 1, msgtype, unreadqty);
                }
            }
        }, 1000);
    }

}
