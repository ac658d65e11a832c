/*
 * Sends the two POST requests used by topic pages: claiming a coupon and adding an item to the
 * shopping cart. Both follow the same steps. They build a body with memid from the stored user
 * plus the call's own values, and add a cookie header when one is stored. Then they set a single
 * 50-second attempt and a tag equal to the endpoint name, and put the request on the shared Volley
 * queue. Replies reach the caller as raw strings.
 */
package com.example.administrator.shh.shh.index.model;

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

/**
 * 网络请求接口  专题活动
 */
public class TopicModel {
    //优惠券领取
    public void mbMemCoupon_add(Response.Listener<String> listener, Response.ErrorListener errorListener, String couponid, Context context){
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMemCoupon_add.do",listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // couponid is captured from the method argument and is added even when no user is
                // stored.
                params.put("couponid", couponid);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Adds a cookie header only for a stored user with a non-empty cookie id;
                // otherwise the parent request's headers apply.
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                    return map;
                }else {
                    return super.getHeaders();
                }
            }
        };
        // One attempt: 50000 ms timeout, zero retries, multiplier 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000 , 0, 1.0f));
        jsonObjectRequest.setTag("mbMemCoupon_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    //加入购物车
    public void mbShopcart_add(Response.Listener<String> listener, Response.ErrorListener errorListener, Context context, String merid, String qtyvalue){
        // The anonymous request captures merid and qtyvalue and reads them only when Volley builds
        // the body.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbShopcart_add.do",listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                params.put("merid", merid);
                // qtytype is always "add" here, and qtyvalue goes out unchanged as a string, so
                // the caller must format the quantity.
                params.put("qtytype", "add");
                params.put("qtyvalue", qtyvalue);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                    return map;
                }else {
                    return super.getHeaders();
                }
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000 , 0, 1.0f));
        // The tag matches the endpoint name, for cancelAll on the shared queue.
        jsonObjectRequest.setTag("mbShopcart_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
