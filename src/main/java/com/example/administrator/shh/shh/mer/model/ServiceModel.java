/*
 * Queues a single Volley POST to mbWordgroupCList with a fixed groupcode and no member data,
 * delivering the raw response string to the given listener.
 */
package com.example.administrator.shh.shh.mer.model;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;

import java.util.HashMap;
import java.util.Map;

public class ServiceModel {

    public void mbWordgroupCList(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbWordgroupCList.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The group code is a constant, so every call asks for the same word group;
                // callers have no parameter to pick another.
                map.put("groupcode","服务与承诺内容");
                return map;
            }
        };
        // 50-second timeout with zero retries, like every other request in these models.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag("mbWordgroupCList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
