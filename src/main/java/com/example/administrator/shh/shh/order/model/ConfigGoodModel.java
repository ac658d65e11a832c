/*
 * Builds Volley POST requests to the mall service and adds them to the application's shared
 * request queue. Replies go straight to the listener and error listener the caller passes in. One
 * request fetches configured goods for a fixed strategy group. The other adds a quantity of one
 * goods item to the member's shopping cart, attaching the member id and session cookie when a user
 * is stored.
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

public class ConfigGoodModel {

    /**
     * 说明：配置商品
     * 传入参数：groupcode :策略组编码
     */
    public void mbMerPageList(
            Response.Listener<String> listener,
            Response.ErrorListener errorListener) {

        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbMergroupCList.do", listener,errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The group code is a fixed literal, so the caller cannot choose the group.
                params.put("groupcode", "您可能还需要");

                return params;
            }

        };
        // The timeout is 50000 ms with 0 retries, so a slow or failed call reaches the error
        // listener once; the 1.0 backoff multiplier has no effect without retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        // The tag lets the queue cancel this request by name.
        jsonObjectRequest.setTag("mbMerPageList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }


    /**
     * 说明：加购物车
     * 传入参数：memid:   merid :商品编码     qtytype：移除add/+ remove/-     qtyvalue数量
     */
    public void mbShopcart_add(
            Response.Listener<String> listener,
            Response.ErrorListener errorListener,final Context context,final String merid,final String qtyvalue) {

        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbShopcart_add.do", listener,errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // When no user is stored, memid is left out of the params entirely.
                if(UserInfoUtil.getInstance().getUser(context)!=null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                params.put("merid", merid);
                // qtytype is always add here; this call never sends remove.
                params.put("qtytype","add");
                params.put("qtyvalue",qtyvalue);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // The stored cookie id is sent as the cookie header only when a user exists and
                // the id is non-empty; otherwise the headers inherited from MyStringRequest are
                // used.
                if(UserInfoUtil.getInstance().getUser(context) != null &&
                        UserInfoUtil.getInstance().getUser(context).getCookieId().length()>0){
                    headers = new HashMap<>();
                    headers.put("cookie",UserInfoUtil.getInstance().getUser(context).getCookieId());
                }else{
                    headers = super.getHeaders();
                }

                return headers;
            }

        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        jsonObjectRequest.setTag("mbShopcart_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
}
