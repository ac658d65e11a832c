/*
 * Drives the change of a member's mobile number in three POSTs: a token fetch, a verification-code
 * request that takes a token, and the number change that takes the code. None of the three adds a
 * memid or a cookie header, so they rely only on the values the caller supplies.
 */
package com.example.administrator.shh.shh.mine.model;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;

import java.util.HashMap;
import java.util.Map;

public class PhoneManagementModel {

    public void mbMem_token(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Only the defaults of MyStringRequest are used here, with no overridden params or
        // headers.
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
                // The action value "mobphone" marks this code request as belonging to a number
                // change; the forgot-password flow sends "forgetpass" to the same endpoint.
                params.put("action", "mobphone");
                params.put("mobphone", mobphone);
                params.put("token", token);
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
        // PhoneNumEditPassWordModel uses the same "mbMem_aucode" and "mbMem_token" tags.
        // Cancelling by either tag in Volley therefore drops the matching request from both flows.
        jsonObjectRequest.setTag("mbMem_aucode");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }

    public void mbMem_mobphone(Response.Listener<String> listener, Response.ErrorListener errorListener,
                               final String mobphone, final String aucode, final String mobphonenew) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMem_mobphone.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // mobphone is the current number and mobphonenew the number it is replaced with;
                // aucode must be the code obtained for that change.
                params.put("mobphone", mobphone);
                params.put("mobphonenew",mobphonenew);
                params.put("aucode", aucode);
                return params;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
        jsonObjectRequest.setTag("mbMem_mobphone");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
}
