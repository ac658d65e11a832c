/*
 * Builds and queues Volley POST requests for a single product's page. They load the product, its
 * info, its item identifiers, its promotions and a promotion title; add or remove it from the
 * member's collection; and add it, or a combined-purchase group, to the cart. Every method has the
 * same shape: an anonymous MyStringRequest whose getParams builds the form body, a 50000 ms
 * timeout with no retries, a tag equal to the endpoint name, and a hand-off to
 * MutualApplication.getRequestQueue(). Methods that take a Context also override getHeaders,
 * reading UserInfoUtil on each call and adding memid and the cookie only when a user is stored.
 * The other methods send only their id and keep the superclass headers. Nothing is returned;
 * callers get the raw response string through the listener they pass in.
 */
package com.example.administrator.shh.shh.mer.model;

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

public class MerPageModel {

    /*商品详情获取*/
    public void mbMer(Response.Listener<String> listener, Response.ErrorListener errorListener, final String merid, final Context context) {
        // The body and headers are built only when Volley asks for them, so the stored user is
        // read then rather than when mbMer is called.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbMer.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("merid", merid);
                // Of the requests in these models, only this one sends the client field, and it is
                // fixed to "Android".
                map.put("client", "Android");
                // memid is added only for a stored user, so a guest request carries just merid and
                // client.
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // The user is read again on every getHeaders call rather than captured once.
                if (UserInfoUtil.getInstance().getUser(context) == null || UserInfoUtil.getInstance().getUser(context).getCookieId().length() <=0) {
                    // With no user, or a zero-length cookie id, the superclass headers are kept.
                    // Otherwise a new map holding only the cookie header is returned in their
                    // place.
                    headers = super.getHeaders();
                } else {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        // DefaultRetryPolicy(50000, 0, ...) gives a 50-second timeout and no retry, so any failure
        // goes straight to errorListener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging by endpoint name lets pending detail loads be cancelled with cancelAll("mbMer")
        // on the queue.
        jsonObjectRequest.setTag("mbMer");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*获取优惠促销*/
    public void mbPromoteList(Response.Listener<String> listener, Response.ErrorListener errorListener, final String merid) {
        // There is no getHeaders override, so this request goes out with the superclass headers
        // and no member cookie. merid is its only input.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbPromoteList.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("merid", merid);
                return map;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag("mbPromoteList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*商品信息获取*/
    public void mbMerinfo(Response.Listener<String> listener, Response.ErrorListener errorListener,String merid) {
        // merid is the sole parameter, the same body that mbMeritems and mbPromoteList send.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbMerinfo.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("merid", merid);
                return map;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag("mbMerinfo");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*获取商品相关属性的标识*/
    public void mbMeritems(Response.Listener<String> listener, Response.ErrorListener errorListener, final String merid) {
        // Only merid is posted. No memid or cookie is attached, because this method takes no
        // Context to look up the user.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbMeritems.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("merid", merid);
                return map;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag("mbMeritems");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*添加商品收藏*/
    public void mbMemCollection_add(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                    final String merid, final Context context) {
        // memid follows merid only for a stored user, and the session goes in the cookie header
        // built below.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbMemCollection_add.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("merid", merid);     //商品id
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                if (UserInfoUtil.getInstance().getUser(context) == null || UserInfoUtil.getInstance().getUser(context).getCookieId().length() <=0) {
                    headers = super.getHeaders();
                } else {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag("mbMemCollection_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*取消商品收藏*/
    public void mbMemCollection_delete(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                       final Context context, final String merid) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbMemCollection_delete.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // The key is the plural "merids", but the value is the single merid argument, so
                // each call sends one id.
                map.put("merids", merid);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                if (UserInfoUtil.getInstance().getUser(context) == null || UserInfoUtil.getInstance().getUser(context).getCookieId().length() <=0) {
                    headers = super.getHeaders();
                } else {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag("mbMemCollection_delete");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*购物车中添加联合购商品*/
    public void mbShopcartMercomb_add(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                      final Context context, final String combid) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbShopcartMercomb_add.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // The group is identified by combid; no merid is sent.
                map.put("combid", combid);
                map.put("qtytype", "add");
                // qtytype is the literal "add" and qtyvalue the literal "1", so callers cannot
                // choose a quantity for a combined group.
                map.put("qtyvalue", "1");
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                if (UserInfoUtil.getInstance().getUser(context) == null || UserInfoUtil.getInstance().getUser(context).getCookieId().length() <=0) {
                    headers = super.getHeaders();
                } else {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag("mbShopcartMercomb_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*将该商品加入购物车*/
    public void mbShopcart_add(Response.Listener<String> listener, Response.ErrorListener errorListener,
                               final Context context, final String merid, final String itemids, final String qtyvalue) {
        // This overload also posts itemids. The five-argument overload below omits that key
        // entirely.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbShopcart_add.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("merid", merid);
                map.put("itemids", itemids);
                map.put("qtytype","add");
                map.put("qtyvalue", qtyvalue);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                if (UserInfoUtil.getInstance().getUser(context) == null || UserInfoUtil.getInstance().getUser(context).getCookieId().length() <=0) {
                    headers = super.getHeaders();
                } else {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Both overloads here, and the cart adds in MerListModel and NatureListModel, use this
        // tag, so cancelAll("mbShopcart_add") drops every pending cart add in the queue.
        jsonObjectRequest.setTag("mbShopcart_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*将该商品加入购物车*/
    public void mbShopcart_add(Response.Listener<String> listener, Response.ErrorListener errorListener,
                               final Context context, final String merid, final String qtyvalue) {
        // Without itemids, the body built here has the same keys as MerListModel.mbShopcart_add.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbShopcart_add.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("merid", merid);
                map.put("qtytype","add");
                map.put("qtyvalue", qtyvalue);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                if (UserInfoUtil.getInstance().getUser(context) == null || UserInfoUtil.getInstance().getUser(context).getCookieId().length() <=0) {
                    headers = super.getHeaders();
                } else {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectRequest.setTag("mbShopcart_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*获取优惠促销*/
    public void mbPromoteTitle(Response.Listener<String> listener, Response.ErrorListener errorListener, final String promtitleid) {
        // This request is keyed by promtitleid rather than merid, and it is sent without memid or
        // a cookie header.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbPromoteTitle.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("promtitleid", promtitleid);
                return map;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag differs from "mbPromoteList", so cancelling one promotion request leaves the
        // other running.
        jsonObjectRequest.setTag("mbPromoteTitle");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
