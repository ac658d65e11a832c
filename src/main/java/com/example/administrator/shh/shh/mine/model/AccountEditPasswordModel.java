/*
 * Sends a change-password POST for the current user through the shared Volley queue and returns at
 * once. The outcome reaches the caller only through the listener or errorListener passed in.
 */
package com.example.administrator.shh.shh.mine.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.MD5Util;
import com.example.administrator.shh.common.util.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class AccountEditPasswordModel {
    public void mbMem_updatepass(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                 final String mempassold, final String mempassnew, final Context context) {

        final String url = "http://www.shop.example/mbMem_updatepass.do";
        // The anonymous subclass builds its params only when the request asks for them. The stored
        // user is therefore read at that point, not when mbMem_updatepass is called.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // The phone number comes from the user that UserInfoUtil holds for this context. A
                // user must be stored before the request builds its params.
                map.put("mobphone", UserInfoUtil.getInstance().getUser(context).getMobphone());
                // Both the old and the new password pass through MD5Util.toMD5 and are never sent
                // as typed.
                map.put("mempassold", MD5Util.toMD5(mempassold));
                map.put("mempassnew", MD5Util.toMD5(mempassnew));
                return map;
            }
        };

        // 50000 ms timeout with 0 retries: a slow or failed call gives a single error callback and
        // is never resent.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag used to cancel this request
        jsonObjectRequest.setTag("mbMem_updatepass");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
