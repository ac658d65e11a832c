/*
 * Posts one order's number, the stored member id and a fixed merstatus of "40" to the same
 * order-merchandise status endpoint that PendingDeliveryListModel uses. Member id and cookie come
 * from UserInfoUtil when Volley builds the request, and each call makes one attempt of at most 50
 * seconds.
 */
package com.example.administrator.shh.shh.order.model;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class ReceiptListModel {
    public ReceiptListModel() {
    }

    /**
     * Asynchronous: the result arrives only through the two listeners passed in.
     */
    public void mbOrderMerList_status(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                      final Context context,final String ordno) {
        String url = "http://www.shop.example/mbOrderMerList_status.do";
        //creat StringRequest set listener
        MyStringRequest request = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());}
                // The only value that differs from PendingDeliveryListModel's request.
                map.put("merstatus","40");
                map.put("ordno",ordno);
                // Writes the order number to the error-level log each time the parameters are
                // built.
                Log.e("order---------------",ordno);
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
        // Shares this tag with PendingDeliveryListModel, so cancelAll with it cancels pending
        // requests from both classes.
        request.setTag("mbOrderMerList_status");
        MutualApplication.getRequestQueue().add(request);
    }
}
