/*
 * Builds and queues the form POST calls of the order confirmation flow: two overloads of
 * mbOrder_confirm, plus mbOrder_update and mbOrder_commit. Each method creates an anonymous
 * MyStringRequest whose getParams and getHeaders read the logged-in user from UserInfoUtil. It
 * then sets a 50-second, no-retry policy and a tag, and adds the request to the shared application
 * queue. Each method returns at once, and the server's reply reaches the caller only through the
 * listener or error listener it passed. The class keeps no state between calls and enforces no
 * order among the endpoints.
 */
package com.example.administrator.shh.shh.shopping.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class OrderConfirmModel {

    /**
     * Confirm variant that sends only posttype plus memid, with no item details. The overload
     * below also sends merid, itemids and qtyvalue.
     */
    public void mbOrder_confirm(final Response.Listener<String> listener,
                                Response.ErrorListener errorListener, final Context context, final String posttype) {
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
                "http://www.shop.example/mbOrder_confirm.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Volley calls getParams when it builds the request body, not when mbOrder_confirm
                // is called, so memid reflects whoever is logged in at send time. With no user the
                // memid key is left out entirely rather than sent empty.
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("posttype",posttype);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map;
                // The cookie header is added only when a user exists and its cookie id has at
                // least one character. An empty cookie id takes the else branch, the same as being
                // logged out.
                if (UserInfoUtil.getInstance().getUser(context) != null
                        && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    map = new HashMap<>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    // Falls back to the headers of the MyStringRequest parent, so this code adds
                    // no cookie to a logged-out request.
                    map = super.getHeaders();
                }
                return map;
            }
        };
        // In Volley, DefaultRetryPolicy(50000, 0, 1.0f) means one attempt with a 50 000 ms timeout
        // and zero retries. The 1.0 backoff multiplier therefore never applies, and a timed-out
        // confirm is not resent.
        myStringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        // Both confirm overloads share this tag, so anything acting on the queue by tag treats
        // them as the same kind of request.
        myStringRequest.setTag("mbOrder_confirm");
        MutualApplication.getRequestQueue().add(myStringRequest);

    }


    /**
     * Confirm variant for specific goods. merid, itemids and qtyvalue are passed through verbatim,
     * so formatting them, for example how several item ids are joined, is up to the caller.
     */
    public void mbOrder_confirm(final Response.Listener<String> listener,
                                Response.ErrorListener errorListener, final Context context, final String merid, final String itemids, final String qtyvalue, final String posttype) {
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
                 "http://www.shop.example/mbOrder_confirm.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // These four keys are put even when their values are empty; unlike mbOrder_commit,
                // nothing here filters blanks.
                map.put("merid",merid);
                map.put("itemids",itemids);
                map.put("posttype",posttype);
                map.put("qtyvalue", qtyvalue);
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
        myStringRequest.setTag("mbOrder_confirm");
        MutualApplication.getRequestQueue().add(myStringRequest);

    }

    /**
     * Sends one change to the order being confirmed as an updatetype and updatevalue pair. This
     * class does not restrict which types or values are allowed.
     */
    public void mbOrder_update(final Response.Listener<String> listener,
                               Response.ErrorListener errorListener, final Context context, final String updatevalue, final String updatetype) {
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
                 "http://www.shop.example/mbOrder_update.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("updatetype",updatetype);
                map.put("updatevalue",updatevalue);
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
        myStringRequest.setTag("mbOrder_update");
        MutualApplication.getRequestQueue().add(myStringRequest);

    }

    /**
     * Submits the order. token is always sent, while buyremark and referee are sent only when
     * non-empty.
     */
    public void mbOrder_commit(final Response.Listener<String> listener,
                               Response.ErrorListener errorListener, final Context context, final String buyremark,final String token,final String referee) {
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
                 "http://www.shop.example/mbOrder_commit.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // TextUtils.isEmpty is true for null as well as "", so a missing remark and a
                // blank one both drop the key. For example, buyremark "" with a non-empty referee
                // gives a body of memid, token and referee.
                if(!TextUtils.isEmpty(buyremark)) {
                    map.put("buyremark", buyremark);
                }
                map.put("token", token);
                    if(!TextUtils.isEmpty(referee)) {
                        map.put("referee", referee);
                    }
                Log.e("666",referee+"**");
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
        // One 50-second attempt and no retry, so the queue never posts the same commit a second
        // time.
        myStringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        myStringRequest.setTag("mbOrder_commit");
        MutualApplication.getRequestQueue().add(myStringRequest);

    }
}
