/*
 * Adds a POST request to the shared Volley queue that lists the goods of one order, filtered to
 * status 30, for the stored member. The reply goes to the caller's listeners. The member id and
 * session cookie are read from UserInfoUtil each time Volley asks for params and headers.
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

import java.util.HashMap;
import java.util.Map;

public class DeliveredListModel {

    /**
     * 说明：待收货订单
     * 传入参数：memid:   merstatus :待收货 30   ordno :订单号
     */
    public void mbOrderMerList_status(
            Response.Listener<String> listener,
            Response.ErrorListener errorListener, final Context context,
            final String ordno) {

        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbOrderMerList_status.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // memid is omitted when no user is stored, and ordno is sent as given.
                if (UserInfoUtil.getInstance().getUser(context) != null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                // The status is fixed at "30"; callers only choose the order number.
                params.put("merstatus", "30");
                params.put("ordno", ordno);

                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // The cookie header is set only for a stored user with a non-empty cookie id;
                // otherwise the inherited headers are used.
                if (UserInfoUtil.getInstance().getUser(context) != null &&
                        UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        // The request gets a single attempt with a 50 s timeout and zero retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        jsonObjectRequest.setTag("mbOrderMerList_status");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
}
