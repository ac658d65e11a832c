/*
 * Posts a parameterless request for the shopping-guide list and hands the raw response string to
 * the caller's listener, or the error to errorListener.
 */
package com.example.administrator.shh.shh.fragment.model;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;

/**
 * 导购员
 */
public class GuideModel {

    public void mbShopguideList(Response.Listener<String> listener, Response.ErrorListener errorListener){
        MyStringRequest jsonObjectRequest =new MyStringRequest(Request.Method.POST,"http://www.shop.example/mbShopguideList.do", listener, errorListener);
        // Waits up to 50000 ms and makes no retries, so a slow server yields one error callback.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy
                (
                        50000, 0, 1.0f));
        // 设置标签
        jsonObjectRequest.setTag("mbShopguideList");
        // Add the request to the RequestQueue.（将请求加入队列）
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
