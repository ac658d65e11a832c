/*
 * Queues one form POST to the pay endpoint, sending an order number, pay type and amount. The
 * member id and session cookie are read from UserInfoUtil when the request is sent. The result
 * arrives asynchronously at the given listeners, and nothing is stored here.
 */
package com.example.administrator.shh.shh.shopping.model;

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

public class OrderPayModel {

    /**
     * ordno comes before context in the argument list, unlike the other models, so callers must
     * keep that order. payamt is sent as the given text and is never parsed as a number.
     */
    public void mbOrder_pay(final Response.Listener<String> listener,
                           Response.ErrorListener errorListener, final String ordno, final Context context,final String paytype,final String payamt) {
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
                 "http://www.shop.example/mbOrder_pay.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("ordno",ordno);
                map.put("paytype",paytype);
                map.put("payamt",payamt);
                // Fixed client marker sent with every pay request, whatever the arguments.
                map.put("client","Android");
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map;
                if (UserInfoUtil.getInstance().getUser(context) != null
                        && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    map = new HashMap<>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    map = super.getHeaders();
                }
                return map;
            }
        };
        // One 50 000 ms attempt with no retries, so the queue never posts a slow or failed payment
        // call twice.
        myStringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        myStringRequest.setTag("mbOrder_pay");
        MutualApplication.getRequestQueue().add(myStringRequest);

    }

}
