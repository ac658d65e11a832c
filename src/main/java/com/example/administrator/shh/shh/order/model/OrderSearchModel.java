/*
 * Builds the order-list search request and the same four single-order action requests that
 * OrderPageModel sends, all as Volley POSTs with the stored member id and cookie. The list request
 * pages through results using the static page and limit fields on OrderSearchActivity, so this
 * class and that activity share paging state. A next-page request reads the current page number
 * without changing it, and a fresh search resets that shared counter to 1. The action methods
 * depend on nothing but their ordno argument and the stored user.
 */
package com.example.administrator.shh.shh.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.order.view.activity.OrderSearchActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no fields of its own; the only state it touches is OrderSearchActivity's static page
 * counter.
 */
public class OrderSearchModel {
    public OrderSearchModel() {
    }

    /**
     * type picks the mode: 1 asks for the page after the current one, and any other value starts a
     * new search from page 1.
     */
    public void mbOrderPageList(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                final Context context,final int type,final String searchword) {
        String url = "http://www.shop.example/mbOrderPageList.do";
        // Both overrides below run when Volley builds the request, so the paging fields are read
        // at that moment, not when this method was called.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // memid is left out when no user is stored, so the search then goes out without a
                // member id.
                if (UserInfoUtil.getInstance().getUser(context) != null){
                map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());}
                // The status filter is fixed, so results are not narrowed by order status.
                map.put("ordstatus","all");
                // TextUtils.isEmpty is true for both null and "", so an absent search word omits
                // the key instead of sending an empty filter.
                if(!TextUtils.isEmpty(searchword)){
                map.put("searchword",searchword);
                }
                // limit is sent as a decimal string built from the activity's static field.
                map.put("limit",""+OrderSearchActivity.limit);
                // Example for type 1: with page at 3 the request asks for "4", and the static
                // field stays at 3.
                if (type == 1) {
                    map.put("page", "" + (OrderSearchActivity.page + 1));// raised when the page arrives
                } else {
                    // This write happens inside getParams and changes shared state before the
                    // response arrives. For example, with page at 3 and type 0 the field becomes
                    // 1, and "1" is sent.
                    OrderSearchActivity.page = 1;
                    map.put("page",""+OrderSearchActivity.page);
                }
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Attaches the cookie only when a user is stored and the cookie id is non-empty;
                // otherwise the superclass headers are used.
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    if (UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0)
                    {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                        return headers;
                    }
                }

                return super.getHeaders();
            }
        };
        // 50000 ms, so a list request may wait up to 50 seconds.
        int socketTimeout = 50000;//50s
        // No retries: a timed-out list request goes straight to the error listener, so a retried
        // next page has to be requested again.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        // Cancelling by this tag stops pending list requests; the page counter is not restored.
        request.setTag("mbOrderPageList");
        // Returns at once; the listener receives the page as a String.
        MutualApplication.getRequestQueue().add(request);
    }

    /**
     * 取消订单
     */
    public void mbOrder_cancel(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context,final String ordno) {
        // Identical to the cancel request in OrderPageModel: the same endpoint, body and header
        // rules, and the same tag string.
        String url = "http://www.shop.example/mbOrder_cancel.do";
        MyStringRequest request = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());}
                map.put("ordno",ordno);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    if (UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0)
                    {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                        return headers;
                    }
                }
                return super.getHeaders();
            }
        };
        int socketTimeout = 50000;//50s
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        // Uses the same tag string as OrderPageModel's cancel, so a cancel by this tag on the same
        // queue matches requests from either class.
        request.setTag("mbOrder_cancel");
        MutualApplication.getRequestQueue().add(request);
    }

    /**
     * 提醒发货
     */
    public void mbOrder_remindsend(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context,final String ordno) {
        // Sends memid and ordno to the remindsend endpoint, just as the matching OrderPageModel
        // method does.
        String url = "http://www.shop.example/mbOrder_remindsend.do";
        MyStringRequest request = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());}
                map.put("ordno",ordno);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    if (UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0)
                    {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                        return headers;
                    }
                }

                return super.getHeaders();
            }
        };
        int socketTimeout = 50000;//50s
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        // The same tag string as the remindsend request in OrderPageModel.
        request.setTag("mbOrder_remindsend");
        MutualApplication.getRequestQueue().add(request);
    }

    /**
     * 删除订单
     */
    public void mbOrder_delete(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context,final String ordno) {
        // Posts memid and ordno to the delete endpoint with a single 50 second attempt.
        String url = "http://www.shop.example/mbOrder_delete.do";
        MyStringRequest request = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());}
                map.put("ordno",ordno);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    if (UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0)
                    {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                        return headers;
                    }
                }

                return super.getHeaders();
            }
        };
        int socketTimeout = 50000;//50s
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        // This tag string also appears in OrderPageModel's delete method.
        request.setTag("mbOrder_delete");
        MutualApplication.getRequestQueue().add(request);
    }

    /**
     * 收货
     */
    public void mbOrder_take(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context,final String ordno) {
        // Posts memid and ordno to the take endpoint, following the same cookie rules as the other
        // actions.
        String url = "http://www.shop.example/mbOrder_take.do";
        MyStringRequest request = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());}
                map.put("ordno",ordno);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    if (UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0)
                    {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                        return headers;
                    }
                }

                return super.getHeaders();
            }
        };
        int socketTimeout = 50000;//50s
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        // The same tag string as the take request in OrderPageModel.
        request.setTag("mbOrder_take");
        MutualApplication.getRequestQueue().add(request);
    }
}
