/*
 * Sends one POST asking for a page of the signed-in member's coupons and hands the raw response
 * string to the caller's Volley listeners. Paging state lives in the static page and limit fields
 * of CouponListActivity, and getParams both reads and writes them. The page counter therefore
 * moves when Volley builds the request body, not when mbMemCouponPageList is called.
 */
package com.example.administrator.shh.shh.mine.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.mine.view.activity.CouponListActivity;

import java.util.HashMap;
import java.util.Map;

public class CouponListModel {

    /**
     * A type of 1 asks for the next page, and any other value restarts at page 1. usestatus is
     * sent unchanged as a filter value.
     */
    public void mbMemCouponPageList(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context,
                                    final int type, final String usestatus) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMemCouponPageList.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                params.put("limit", "" + CouponListActivity.limit);
                // Worked case: with page at 3, type 1 raises the shared field to 4 and sends "4",
                // while type 0 sets it to 1 and sends "1".
                if (type == 1) {
                    CouponListActivity.page++;
                } else {
                    CouponListActivity.page = 1;
                }
                params.put("page", "" + CouponListActivity.page);
                params.put("usestatus", usestatus);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The cookie header is added only when a user is stored and its cookie id is
                // non-empty; otherwise the superclass headers are used.
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };

        // A 50-second timeout with zero retries, so one failed attempt goes straight to
        // errorListener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
        jsonObjectRequest.setTag("mbMemCouponPageList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
}
