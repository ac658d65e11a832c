/*
 * Volley POSTs for the user's saved-address list: fetching it, deleting one entry and making one
 * the default. All three follow one pattern. They send memid from the stored user when there is
 * one and a cookie header when that user's cookieId is non-empty. Each uses a 50-second timeout
 * with no retries and a tag equal to its endpoint name, then joins MutualApplication's shared
 * queue. Nothing is returned; results arrive through the listeners.
 */
package com.example.administrator.shh.shh.mine.model;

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

public class AddressListModel {
    /**
     * 我的收获地址列表
     *
     * @param listener
     * @param errorListener
     * @param context
     */
    public void mbMemAddressList(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context) {
        // The list call sends only memid. With no stored user for the context, the params map goes
        // out empty.
        final String url = "http://www.shop.example/mbMemAddressList.do";
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = null;
                // The cookie header is built from the stored user only if its cookieId has at
                // least one character. Otherwise the parent class decides the headers.
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        // 50000 ms timeout and 0 retries: the server gets one chance to answer before the error
        // listener fires.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag used to cancel this request
        jsonObjectRequest.setTag("mbMemAddressList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Sends addrid exactly as the caller gives it, next to memid. The request is tagged
     * "mbMemAddress_delete", so it can be cancelled apart from the list and default calls.
     */
    public void mbMemAddress_delete(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                    final String addrid, final Context context) {
        final String url = "http://www.shop.example/mbMemAddress_delete.do";
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // addrid is the only per-call value; memid depends on the stored user, as in the
                // list call.
                map.put("addrid", addrid);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = null;
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag used to cancel this request
        jsonObjectRequest.setTag("mbMemAddress_delete");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }



    /**
     * Built the same way as the delete call, with the same addrid and memid params. Only the URL
     * and the tag differ.
     */
    public void mbMemAddress_setDefaddr(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                        final String addrid, final Context context) {
        final String url = "http://www.shop.example/mbMemAddress_setDefaddr.do";
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("addrid", addrid);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = null;
                // Same cookie condition as the other two calls: a stored user and a non-empty
                // cookieId.
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        // No retries, so a timeout after 50000 ms goes straight to errorListener.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag used to cancel this request
        jsonObjectRequest.setTag("mbMemAddress_setDefaddr");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
