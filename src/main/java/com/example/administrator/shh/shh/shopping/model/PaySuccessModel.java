/*
 * Two independent requests: mbMerPageList fetches a goods group list and mbShopcart_add puts goods
 * into the cart. Both build an anonymous MyStringRequest, give it a 50-second no-retry policy and
 * a tag, and add it to the shared queue, returning before any reply arrives. Only the cart request
 * sends the member id and cookie; the group list request carries neither.
 */
package com.example.administrator.shh.shh.shopping.model;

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

public class PaySuccessModel {



    /**
     * Posts to mbMergroupCList.do under the tag mbMerPageList. It overrides no headers and sends
     * no memid, so nothing from UserInfoUtil goes into this request.
     */
    public void mbMerPageList(final Response.Listener<String> listener, Response.ErrorListener errorListener) {
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
                 "http://www.shop.example/mbMergroupCList.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // groupcode is a fixed Chinese label meaning "you may also need", not a code taken
                // from any argument.
                map.put("groupcode", "您可能还需要");
                return map;
            }
        };
        myStringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        myStringRequest.setTag("mbMerPageList");
        MutualApplication.getRequestQueue().add(myStringRequest);
    }

    /**
     * Adds qtyvalue units of merid to the member's cart. The quantity text is passed through
     * unchecked.
     */
    public void mbShopcart_add(final Response.Listener<String> listener,
                           Response.ErrorListener errorListener , final Context context, final String merid,final String qtyvalue) {
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
                 "http://www.shop.example/mbShopcart_add.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("merid",merid);
                // qtytype is always add here, so no other quantity operation can be sent through
                // this method.
                map.put("qtytype","add");
                map.put("qtyvalue",qtyvalue);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map;
                if (UserInfoUtil.getInstance().getUser(context) != null
                        && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    map = new HashMap<>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    map = super.getHeaders();
                }
                return map;
            }
        };
        myStringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        myStringRequest.setTag("mbShopcart_add");
        MutualApplication.getRequestQueue().add(myStringRequest);

    }
}
