/*
 * Requests one page of messages of a given type for the stored member and adds the request to the
 * shared Volley queue. Paging state lives in MessageListActivity's static page and limit fields. A
 * pull-up call (type 1) advances page, any other type restarts at page 1, and the resulting page
 * is sent.
 */
package com.example.administrator.shh.shh.order.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.order.view.activity.MessageListActivity;

import java.util.HashMap;
import java.util.Map;

public class MessageListModel {

    /**
     * 说明：消息列表
     * 传入参数：memid:   msgtype:消息类型  unreadqty  未读消息数量
     */
    public void mbMessageList(
            Response.Listener<String> listener,
            Response.ErrorListener errorListener,
            final Context context,final int type,final String msgtype,final String unreadqty) {

        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbMessageList.do", listener,errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // memid is omitted when no user is stored.
                if(UserInfoUtil.getInstance().getUser(context)!=null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                params.put("msgtype", msgtype);
                params.put("unreadqty",unreadqty);
                // limit is read from the activity each time the params are built.
                params.put("limit", "" + MessageListActivity.limit);
                // The page change happens inside getParams, so it runs when Volley builds the
                // request body, not when mbMessageList is called. For example, with page 2, type 1
                // sends page 3, while type 0 sends page 1.
                if(type==1){//上拉
                    MessageListActivity.page++;
                }else{
                    MessageListActivity.page=1;
                }

                params.put("page", ""+MessageListActivity.page);


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // The cookie header is sent only with a stored user and a non-empty cookie id;
                // otherwise the inherited headers are used.
                if(UserInfoUtil.getInstance().getUser(context) != null &&
                        UserInfoUtil.getInstance().getUser(context).getCookieId().length()>0){
                    headers = new HashMap<>();
                    headers.put("cookie",UserInfoUtil.getInstance().getUser(context).getCookieId());
                }else{
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        // The request gets one try with a 50 s timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        jsonObjectRequest.setTag("mbMessageList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
}
