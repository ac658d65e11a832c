/*
 * Wraps two POST calls about coupons: one lists the coupons for a merchandise id, and the other
 * claims one coupon by its id. Both attach the stored member id when a user is present and send
 * that user's cookie id as the cookie header when it is non-empty. Each then queues its request on
 * the shared Volley queue.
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

public class CouponModel {

    //根据merid取优惠券
    public void mbCouponListByMerid(Response.Listener<String> listener,
                                    Response.ErrorListener errorListener, final String merid, final Context context) {
        // Returns immediately; the list response arrives on listener as a raw string, and parsing
        // it is left to the caller.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://shop.example/mbCouponListByMerid.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Without a stored user, memid is left out, so the request still goes out with
                // only merid.
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // merid is put even when it is null or empty, unlike the optional fields in
                // ArrivalNoticeModel.
                params.put("merid",merid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers ;
                // The cookie header is set only when a user is stored with a non-empty cookie id;
                // otherwise the parent's headers are kept.
                if(UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        // A single attempt with a 50000 ms timeout: zero retries and a multiplier of 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                0, 1.0f));
        jsonObjectRequest.setTag("mbCouponListByMerid");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    //領取優惠券
    public void mbMemCoupon_add(Response.Listener<String> listener,
                            Response.ErrorListener errorListener, final String couponid,final Context context) {
        // Claims a coupon for the stored member; the reply comes back through listener or
        // errorListener.
        MyStringRequest jsonObjectRequest = new MyStringRequest(
                Request.Method.POST, "http://shop.example/mbMemCoupon_add.do", listener,
                errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // memid is read when the request builds its parameters, not when this method is
                // called, so if the stored user is gone by then, memid is dropped.
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("couponid", couponid);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers ;
                if(UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                0, 1.0f));
        // Tagged separately from the list request, so each kind can be cancelled on its own.
        jsonObjectRequest.setTag("mbMemCoupon_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
