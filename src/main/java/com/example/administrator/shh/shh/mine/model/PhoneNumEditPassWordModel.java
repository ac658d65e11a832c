/*
 * Drives the password reset for a given phone number in three POSTs: fetch a token, request a
 * verification code with the action "forgetpass", then submit the code along with the new
 * password. Every request goes to the shared queue from MutualApplication. None of them sends a
 * memid or a cookie, so the flow works without a stored login.
 */
package com.example.administrator.shh.shh.mine.model;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class PhoneNumEditPassWordModel {

    public void mbMem_token(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A bare POST with no params, identical to the token request in PhoneManagementModel,
        // including its tag.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMem_token.do", listener, errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
        jsonObjectRequest.setTag("mbMem_token");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }

    public void mbMem_aucode(Response.Listener<String> listener, Response.ErrorListener errorListener,
                             final String mobphone, final String token) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMem_aucode.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // "forgetpass" selects the password-reset use of the shared code endpoint.
                params.put("action", "forgetpass");
                params.put("mobphone", mobphone);
                // Each time Volley builds the body, the phone number is written to the Android log
                // at error level under the tag "mobphone".
                Log.e("mobphone", mobphone);
                params.put("token", token);
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
        jsonObjectRequest.setTag("mbMem_aucode");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }

    public void mbMem_forgetpass(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                 final String mobphone, final String aucode, final String mempassnew) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMem_forgetpass.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobphone", mobphone);
                // The new password is sent as the result of MD5Util.toMD5, not as the user typed
                // it. Both mempassnew and aucode are read only when Volley builds the body.
                params.put("mempassnew", MD5Util.toMD5(mempassnew));
                params.put("aucode", aucode);
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
        jsonObjectRequest.setTag("mbMem_forgetpass");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
