/*
 * Sends the three POST requests behind the search screen: the hot-search word list, the member's
 * search history, and clearing that history. Each method builds a request, sets a single-attempt
 * retry policy and a tag equal to the endpoint name, then puts it on the shared Volley queue.
 * Results reach the caller's listeners as raw strings. The two history calls identify the member
 * by memid and cookie from UserInfoUtil, while the hot-search call sends no user data.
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
 * 网络请求接口  搜索
 */
public class SearchModel {
    /**
     * 热门搜索
     * @param listener
     * @param errorListener
     */
    public void mbWordgroupCList(Response.Listener<String> listener, Response.ErrorListener errorListener){
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbWordgroupCList.do",listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only this fixed group code is posted; nothing about the user goes with it.
                params.put("groupcode",  "热门搜索");
                return params;
            }
        };

        // A 50000 ms timeout with zero retries: one attempt that fails after 50 seconds with no
        // reply.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000 , 0, 1.0f));
        // The tag matches the endpoint name, so callers can cancel the request with cancelAll on
        // the shared queue.
        jsonObjectRequest.setTag("mbWordgroupCList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
    //搜索历史
    public void mbMemSearchList(Response.Listener<String> listener, Response.ErrorListener errorListener, Context context){

        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMemSearchList.do",listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The user is looked up when Volley builds the body, so a logged-out user yields
                // an empty parameter map.
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Adds a cookie header only when a user exists and has a non-empty cookie id;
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

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000 , 0, 1.0f));
        jsonObjectRequest.setTag("mbMemSearchList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }



    //历史搜索清空
    public void mbMemSearch_clear(Response.Listener<String> listener, Response.ErrorListener errorListener, Context context){
        // Same shape as the history list request, but it posts memid to the clear endpoint. The
        // listener gets the server's reply, and nothing local is cleared here.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMemSearch_clear.do",listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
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
        // Each call uses its own tag, so cancelling "mbMemSearchList" does not stop this request.
        jsonObjectRequest.setTag("mbMemSearch_clear");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

}
