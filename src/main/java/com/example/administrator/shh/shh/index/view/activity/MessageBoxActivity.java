/*
 * Shows the message box: a list of three fixed categories (order, account and customer-service
 * messages), each with its latest title, content and unread count. initView binds the views and
 * attaches a MessageBoxPresenter, and every onResume asks the presenter to fetch the box. onStop
 * cancels pending requests tagged "mbMessage_box". setDate turns the JSON reply into list rows,
 * and network_error toggles an error panel whose refresh text sends the request again. Tapping a
 * row opens MessageListActivity.
 */
package com.example.administrator.shh.shh.index.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BaseActivity;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.shh.index.bean.MessageBoxBean;
import com.example.administrator.shh.shh.index.presenter.MessageBoxPresenter;
import com.example.administrator.shh.shh.index.view.adapter.MessageBoxAdapter;
import com.example.administrator.shh.shh.order.view.activity.MessageListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述或类的主要任务：消息盒子
 */
public class MessageBoxActivity extends BaseActivity {


    @InjectView(R.id.listview)
    ListView listView;
    //mvp
    MessageBoxPresenter messageBoxPresenter;

    //网络错误显示
    @InjectView(R.id.network_error)
    LinearLayout network_error;
    @InjectView(R.id.Refresh)
    TextView Refresh;
    //判断是否显示网络异常数据
    public void network_error(boolean value){
        // Showing the panel binds the refresh click to another fetch; hiding it leaves that
        // listener in place.
        if(value){
            network_error.setVisibility(View.VISIBLE);
            Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageBoxPresenter.mbMessage_box(MessageBoxActivity.this);
                }
            });
        }else{
            network_error.setVisibility(View.GONE);
        }
    }


    /**
     * 取消网络请求
     */
    @Override
    protected void onStop() {
        super.onStop();
        // This tag matches the one MessageBoxModel sets, so a reply that arrives after the
        // activity stops is not delivered.
        MutualApplication.getRequestQueue().cancelAll("mbMessage_box");
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("消息盒子");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the unread counts when the user comes back from
        // MessageListActivity.
        messageBoxPresenter.mbMessage_box(this);
    }

    public void setDate(JSONObject result){
        try {
            final List<MessageBoxBean> list = new ArrayList<>();
            MessageBoxBean bean = new MessageBoxBean();
            bean.setText("订单消息");
            bean.setMessageImage(R.drawable.dingdan);
            // Each of the three sections needs its JSON object with msgtitle and msgcontent, plus
            // an unread-count key. Any missing one throws JSONException, which the catch only
            // logs, and then no new adapter is set for that reply.
            bean.setDesc(result.getJSONObject("messageOrder").getString("msgtitle"));
            bean.setContent(result.getJSONObject("messageOrder").getString("msgcontent"));
            bean.setNumber(result.getString("unreadorderqty"));
            list.add(bean);
            MessageBoxBean bean1 = new MessageBoxBean();
            bean1 .setText("账户消息");
            bean1 .setDesc(result.getJSONObject("messageAccount").getString("msgtitle"));
            bean1 .setMessageImage(R.drawable.zhanghu);
            bean1 .setContent(result.getJSONObject("messageAccount").getString("msgcontent"));
            bean1 .setNumber(result.getString("nreadaccountqty"));
            list.add(bean1);
            MessageBoxBean bean2 = new MessageBoxBean();
            bean2.setText("客服消息");
            bean2.setDesc(result.getJSONObject("messageCustomer").getString("msgtitle"));
            bean2.setMessageImage(R.drawable.xin);
            bean2.setContent(result.getJSONObject("messageCustomer").getString("msgcontent"));
            bean2.setNumber(result.getString("unreadcustomerqty"));
            list.add(bean2);
            final MessageBoxAdapter adapter = new MessageBoxAdapter(MessageBoxActivity.this,list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                    Intent intent = new Intent();
                    // The row's display text goes out as msgtype and its unread count as
                    // unreadqty, both read from the list captured for this reply.
                    intent.putExtra("msgtype",list.get(position).getText());
                    intent.putExtra("unreadqty", list.get(position).getNumber());
                    intent.setClass(MessageBoxActivity.this, MessageListActivity.class);
                    startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // The presenter is created and attached here and detached in onDestroy, so any call to it
        // must fall between those two points.
        messageBoxPresenter = new MessageBoxPresenter();
        if (messageBoxPresenter != null) {
            messageBoxPresenter.attachView(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageBoxPresenter != null) {
            messageBoxPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_box;
    }
}
