/*
 * Builds the requests behind the personal page: sign-in, member statistics, a recommended-products
 * list and add-to-cart. Each method creates a POST request and attaches form fields through
 * getParams. Member calls also get a cookie header through getHeaders. Every request has a 50000
 * ms timeout with no retries, is tagged and is added to the application's shared queue. Nothing is
 * returned; the caller's listener gets the raw response string. The sign-in and add-to-cart
 * methods build the same requests as their MainModel counterparts, down to the tags.
 */
package com.example.administrator.shh.shh.fragment.model;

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

public class MineModel {
    /**
     * APP -- 签到
     */
    public void mbMem_sign(Response.Listener<String> listener, Response.ErrorListener errorListener,
                               final Context context) {

        // memid is the only parameter and is left out when no user is stored, so an anonymous call
        // sends an empty form.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMem_sign.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context)!=null){
                    //String  是        用户ID
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());

                }


                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // Headers fall back to super's defaults unless a user with a non-empty cookie id
                // exists; in that case only the cookie header is sent.
                if (UserInfoUtil.getInstance().getUser(context)==null||UserInfoUtil.getInstance().getUser(context).getCookieId().length()<=0){
                    headers = super.getHeaders();
                }else {
                    headers = new HashMap<>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        // With no retries within 50000 ms, a timeout reaches errorListener after one attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy
                (
                        50000, 0, 1.0f));
        // 设置标签
        jsonObjectRequest.setTag("mbMem_sign");
        // Add the request to the RequestQueue.（将请求加入队列）
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * APP -- 统计用户信息
     */
    public void mbMem_stat(Response.Listener<String> listener, Response.ErrorListener errorListener,
                           final Context context) {

        // getUser is called again for the null check and again for memid, so the user is looked up
        // each time Volley builds the request rather than once when this method runs.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMem_stat.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context)!=null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                if (UserInfoUtil.getInstance().getUser(context)==null||UserInfoUtil.getInstance().getUser(context).getCookieId().length()<=0){
                    headers = super.getHeaders();
                }else {
                    headers = new HashMap<>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy
                (
                        50000, 0, 1.0f));
        // 设置标签
        jsonObjectRequest.setTag("mbMem_stat");
        // Add the request to the RequestQueue.（将请求加入队列）
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * APP -- 我的-您可能还需要
     */
    public void mbMerPageList(Response.Listener<String> listener, Response.ErrorListener errorListener
                                    ) {

        // Posts to the mbMergroupCList endpoint, matching its tag, with a fixed groupcode and no
        // page or limit fields, so every call asks for the same group.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMergroupCList.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("groupcode", "您可能还需要");
                return map;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy
                (
                        50000, 0, 1.0f));
        // 设置标签
        jsonObjectRequest.setTag("mbMergroupCList");
        // Add the request to the RequestQueue.（将请求加入队列）
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * APP -- 购物车添加商品（加入购物车）
     */
    public void mbShopcart_add(Response.Listener<String> listener, Response.ErrorListener errorListener,
                               final Context context, final String merid,final String qtyvalue) {

        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbShopcart_add.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // memid is omitted when no user is stored; merid and qtyvalue are put into the map
                // as given, with no check.
                if (UserInfoUtil.getInstance().getUser(context)!=null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());//    String  是        用户ID
                }
                map.put("merid",merid);//    String  否        商品ID   添加单品商品时必需
                map.put("qtytype","add");//    String  是        数量类型 add：增加  set：设置为指定数量(加入购物车时为add)
                map.put("qtyvalue",qtyvalue);//    number  是        商品数量

                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // Same cookie rule as the other member calls here.
                if (UserInfoUtil.getInstance().getUser(context)==null||UserInfoUtil.getInstance().getUser(context).getCookieId().length()<=0){
                    headers = super.getHeaders();
                }else {
                    headers = new HashMap<>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy
                (
                        50000, 0, 1.0f));
        // 设置标签
        jsonObjectRequest.setTag("mbShopcart_add");
        // Add the request to the RequestQueue.（将请求加入队列）
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
