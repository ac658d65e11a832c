/*
 * Wraps five order endpoints as Volley POST requests that are added to the application's shared
 * request queue, each passing its raw string reply to the listener and error listener the caller
 * supplies. The list request pages through orders of one status using OrderListActivity's static
 * page and limit fields. The other four act on a single order number: cancel, remind to ship,
 * delete and confirm receipt. Each request sends the stored member's id when a user exists and the
 * stored cookie id as a cookie header when it is non-empty. None of the requests is retried.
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
import com.example.administrator.shh.shh.order.view.activity.OrderListActivity;

import java.util.HashMap;
import java.util.Map;

public class OrderListModel {

    /**
     * 说明：订单列表
     * 传入参数：memid ordstatus 订单状态
     */
    public void mbOrderPageList(
            Response.Listener<String> listener,
            Response.ErrorListener errorListener,
            final Context context,final int type,final String ordstatus) {

        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbOrderPageList.do", listener,errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // memid is left out if no user is stored; ordstatus is passed through as given.
                if(UserInfoUtil.getInstance().getUser(context)!=null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                params.put("ordstatus", ordstatus);
                // limit is read from the activity when the params are built.
                params.put("limit", "" + OrderListActivity.limit);
                // page is changed as a side effect of building the params. Type 1 (pull-up) turns
                // page 2 into 3, any other type resets it to 1, and that value is sent. The
                // activity therefore sees the updated page before the reply arrives.
                if(type==1){//上拉

                    OrderListActivity.page++;
                }else{
                    OrderListActivity.page=1;

                }

                // The page is sent as a decimal string; for example, page 3 becomes "3".
                params.put("page", ""+OrderListActivity.page);


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // The custom cookie header is used only when a user is stored and its cookie id is
                // non-empty; otherwise MyStringRequest's inherited headers are used.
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
        // The timeout is 50000 ms with zero retries; the 1.0 backoff multiplier has no effect.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        // The tag names the request so the queue can cancel it.
        jsonObjectRequest.setTag("mbOrderPageList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
    /**
     * 说明：取消订单
     * 传入参数：memid:   ordno :订单号
     */
    public void mbOrder_cancel(
            Response.Listener<String> listener,
            Response.ErrorListener errorListener,
            final Context context,final String ordno) {

        // Cancel sends only memid and ordno; the reply string is passed to the listener without
        // being inspected here.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbOrder_cancel.do", listener,errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // memid follows the same rule as the list call and is omitted when no user is
                // stored.
                if(UserInfoUtil.getInstance().getUser(context)!=null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                params.put("ordno", ordno);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // The header rule is the same: the stored non-empty cookie id, or else the
                // inherited headers.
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
        // The request gets one attempt with a 50 s timeout and is tagged for cancellation.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        jsonObjectRequest.setTag("mbOrder_cancel");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
    /**
     * 说明：提醒发货
     * 传入参数：memid:   ordno :订单号
     */
    public void mbOrder_remindsend(
            Response.Listener<String> listener,
            Response.ErrorListener errorListener,
            final Context context,final String ordno) {
        // The reminder to ship takes the same two parameters as cancel and differs only in its
        // endpoint and tag.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbOrder_remindsend.do", listener,errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if(UserInfoUtil.getInstance().getUser(context)!=null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                params.put("ordno", ordno);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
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
        // With no retries, a timeout after 50 s reaches the error listener once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        jsonObjectRequest.setTag("mbOrder_remindsend");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
    /**
     * 说明：删除订单
     * 传入参数：memid:   ordno :订单号
     */
    public void mbOrder_delete(
            Response.Listener<String> listener,
            Response.ErrorListener errorListener,
            final Context context,final String ordno) {

        // Delete posts memid and ordno to its own endpoint; this method changes no local list or
        // state.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbOrder_delete.do", listener,errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if(UserInfoUtil.getInstance().getUser(context)!=null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                params.put("ordno", ordno);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // The cookie header comes from the stored user when available; otherwise the
                // inherited headers are used.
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
        // This uses the same single-try policy, with a tag that matches the method name.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        jsonObjectRequest.setTag("mbOrder_delete");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
    /**
     * 说明：确认收货
     * 传入参数：memid:   ordno :订单号
     */
    public void mbOrder_take(
            Response.Listener<String> listener,
            Response.ErrorListener errorListener,
            final Context context,final String ordno) {

        // Confirm receipt posts the same memid and ordno pair as the other single-order calls.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbOrder_take.do", listener,errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // When no user is stored, no memid is sent.
                if(UserInfoUtil.getInstance().getUser(context)!=null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                params.put("ordno", ordno);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // The cookie header rule is the same as in the other order calls.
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
        // The timeout is 50000 ms with no retries, and the request is tagged mbOrder_take for
        // cancellation.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        jsonObjectRequest.setTag("mbOrder_take");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
}
