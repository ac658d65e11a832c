/*
 * Queues Volley POST requests about promotions on a cart entry. One fetches the promotions offered
 * for a given shopcartid; the other posts a chosen promid for that shopcartid. Both read the
 * stored user from UserInfoUtil when the body and headers are built, sending memid and a cookie
 * header only when a user exists. Both use a 50000 ms timeout with no retries and tag the request
 * with its endpoint name.
 */
package com.example.administrator.shh.shh.mer.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class PromTagModel {

    /*购物车优惠促销列表获取*/
    public void mbPromoteListByShopcartid(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                          final String shopcartid, final Context context) {
        // The body pairs shopcartid with memid; for a guest only shopcartid is sent.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbPromoteListByShopcartid.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("shopcartid", shopcartid);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // With no user, or a zero-length cookie id, the superclass headers are returned.
                // Otherwise a new map with only the cookie header replaces them.
                if (UserInfoUtil.getInstance().getUser(context) == null || UserInfoUtil.getInstance().getUser(context).getCookieId().length() <=0) {
                    headers = super.getHeaders();
                } else {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag("mbPromoteListByShopcartid");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*更新购物车商品的优惠促销*/
    public void mbShopcart_updatePromid(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                        final String shopcartid, final Context context, final String promid) {
        // promid is posted as passed in. Nothing here checks it against the list that
        // mbPromoteListByShopcartid returns.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbShopcart_updatePromid.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("shopcartid", shopcartid);
                map.put("promid",promid);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                if (UserInfoUtil.getInstance().getUser(context) == null || UserInfoUtil.getInstance().getUser(context).getCookieId().length() <=0) {
                    headers = super.getHeaders();
                } else {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A separate tag from the list request, so cancelling one leaves the other pending.
        jsonObjectRequest.setTag("mbShopcart_updatePromid");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

}
