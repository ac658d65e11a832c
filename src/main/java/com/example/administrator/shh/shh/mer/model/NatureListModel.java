/*
 * Queues a single Volley POST that adds a product to the member's cart with its itemids and a
 * quantity, attaching memid and the session cookie when UserInfoUtil holds a user.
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

public class NatureListModel {

    /*添加商品至购物车*/
    public void mbShopcart_add(Response.Listener<String> listener, Response.ErrorListener errorListener,
                               final Context context, final String merid, final String itemids, final String qtyvalue) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbShopcart_add.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // For a guest, memid is omitted rather than sent empty.
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("merid", merid);
                map.put("itemids", itemids);
                map.put("qtytype","add");
                map.put("qtyvalue", qtyvalue);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // With no user, or a cookie id of length zero, the superclass headers are used.
                // Otherwise only the cookie header is sent.
                if (UserInfoUtil.getInstance().getUser(context) == null || UserInfoUtil.getInstance().getUser(context).getCookieId().length() <=0) {
                    headers = super.getHeaders();
                } else {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        // 50-second timeout and zero retries, so errorListener is called after the first failure.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The cart-add requests in MerListModel and MerPageModel share this tag, so
        // cancelAll("mbShopcart_add") cancels this one too.
        jsonObjectRequest.setTag("mbShopcart_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
