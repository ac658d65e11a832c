/*
 * Sends the shopping-cart requests to the store server as form-encoded POSTs over Volley and hands
 * the raw response string to the caller's listener. Each cart method builds an anonymous
 * MyStringRequest. Its getParams adds the stored user's memid, when UserInfoUtil has a user, to
 * the method's own fields. Its getHeaders sends the user's cookieId as a cookie header when that
 * value is non-empty. The user is looked up inside these callbacks, so the values come from
 * whatever user is stored when Volley builds the request, not when the method was called. Every
 * request gets a 50-second timeout with no retries and a tag named after its endpoint, then goes
 * onto the queue from MutualApplication; only the last method skips the user data and cookie
 * override and sends a fixed groupcode.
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

public class ShoppingCarModel {

    //购物车列表
    public void mbShopcartList(Response.Listener<String> response, Response.ErrorListener error, final Context context)
    {
        // Anonymous subclass so the form fields and headers can close over context and the final
        // arguments; the listener receives the body as a plain string on success, and the error
        // listener receives network failures and timeouts.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, "http://www.store.example/mbShopcartList.do", response, error) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // With no stored user the memid key is left out entirely rather than sent empty,
                // so the body carries no member id at all.
                if (UserInfoUtil.getInstance().getUser(context)!=null){
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map;
                // The cookie header is set only if a user exists and its cookieId has at least one
                // character; an empty cookieId has length 0 and falls through to the inherited
                // headers, so no cookie is added here.
                if (UserInfoUtil.getInstance().getUser(context)!=null && UserInfoUtil.getInstance().getUser(context).getCookieId().length()>0){

                    map = new HashMap<String, String>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }else {
                    // Falls back to the headers defined further up MyStringRequest's hierarchy.
                    map = super.getHeaders();
                }
                return map;
            }
        };

        // 50000 ms initial timeout with 0 retries means exactly one attempt: a server slower than
        // 50 s produces a timeout on the error listener instead of a resend, so the same cart
        // change is never posted twice by the retry policy.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag matches the endpoint name so pending list requests can be cancelled as a group
        // through the queue's cancelAll with that tag.
        request.setTag("mbShopcartList");
        // Enqueueing comes last because the policy and tag should be in place before the
        // dispatcher thread can pick the request up; the call returns at once and the result
        // arrives later through the listeners.
        MutualApplication.getRequestQueue().add(request);
    }

    //加入优惠套餐到购物车
    public void mbShopcartMercomb_add(Response.Listener<String> response, Response.ErrorListener error, final Context context,
                                                final String combid, final String qtytype, final String qtyvalue){

        // Adds a combination by combid; qtytype and qtyvalue are sent exactly as given, so the
        // caller owns their format.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, "http://www.store.example/mbShopcartMercomb_add.do", response, error) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                if (UserInfoUtil.getInstance().getUser(context)!=null){
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                params.put("combid", combid);
                params.put("qtytype", qtytype);
                params.put("qtyvalue", qtyvalue);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map;
                if (UserInfoUtil.getInstance().getUser(context)!=null && UserInfoUtil.getInstance().getUser(context).getCookieId().length()>0){

                    map = new HashMap<String, String>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }else {
                    map = super.getHeaders();
                }
                return map;
            }
        };

        // Same single-attempt 50 s policy as the list request; a retry here could add the
        // combination to the cart twice.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("mbShopcartMercomb_add");
        MutualApplication.getRequestQueue().add(request);

    }

    //加入购物车
    public void mbShopcart_add(Response.Listener<String> response, Response.ErrorListener error, final Context context,
                               final String merid, final String itemids, final String qtyvalue, final String qtytype){
        // The argument order is qtyvalue then qtytype, the reverse of mbShopcartMercomb_add;
        // fields are sent by key, so only callers must keep the positions straight.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, "http://www.store.example/mbShopcart_add.do", response, error) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                if (UserInfoUtil.getInstance().getUser(context)!=null){
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                params.put("merid", merid);
                // itemids travels as one string, so any list of ids must already be joined by the
                // caller in the form the endpoint expects.
                params.put("itemids", itemids);
                params.put("qtytype", qtytype);
                params.put("qtyvalue", qtyvalue);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map;
                if (UserInfoUtil.getInstance().getUser(context)!=null && UserInfoUtil.getInstance().getUser(context).getCookieId().length()>0){

                    map = new HashMap<String, String>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }else {
                    map = super.getHeaders();
                }
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(50000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("mbShopcart_add");
        MutualApplication.getRequestQueue().add(request);
    }

    //更新商品状态
    public void mbShopcart_updateStatus(Response.Listener<String> response, Response.ErrorListener error, final Context context,
                                                  final String shopcartids,final String status){
        // Sets one status value on all cart rows named in shopcartids, which is sent as a single
        // string.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, "http://www.store.example/mbShopcart_updateStatus.do", response, error) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                if (UserInfoUtil.getInstance().getUser(context)!=null){
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                params.put("shopcartids", shopcartids);
                params.put("status", status);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map;
                if (UserInfoUtil.getInstance().getUser(context)!=null && UserInfoUtil.getInstance().getUser(context).getCookieId().length()>0){

                    map = new HashMap<String, String>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }else {
                    map = super.getHeaders();
                }
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(50000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("mbShopcart_updateStatus");
        MutualApplication.getRequestQueue().add(request);
    }

    //更新商品套餐状态
    public void mbShopcartMercomb_updateStatus(Response.Listener<String> response, Response.ErrorListener error, final Context context,
                                            final String combids,final String status){
        // Combination counterpart of mbShopcart_updateStatus: it keys on combids instead of
        // shopcartids and posts to the combination endpoint.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, "http://www.store.example/mbShopcartMercomb_updateStatus.do", response, error) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                if (UserInfoUtil.getInstance().getUser(context)!=null){
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                params.put("combids", combids);
                params.put("status", status);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map;
                if (UserInfoUtil.getInstance().getUser(context)!=null && UserInfoUtil.getInstance().getUser(context).getCookieId().length()>0){

                    map = new HashMap<String, String>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }else {
                    map = super.getHeaders();
                }
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(50000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("mbShopcartMercomb_updateStatus");
        MutualApplication.getRequestQueue().add(request);
    }

    //删除商品
    public void mbShopcart_delete(Response.Listener<String> response, Response.ErrorListener error, final Context context,
                                            final String shopcartids){
        // Deletes the cart rows listed in shopcartids; the response body is passed through
        // unparsed, so the caller's listener decides whether the deletion succeeded.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, "http://www.store.example/mbShopcart_delete.do", response, error) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                if (UserInfoUtil.getInstance().getUser(context)!=null){
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                params.put("shopcartids", shopcartids);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map;
                if (UserInfoUtil.getInstance().getUser(context)!=null && UserInfoUtil.getInstance().getUser(context).getCookieId().length()>0){

                    map = new HashMap<String, String>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }else {
                    map = super.getHeaders();
                }
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(50000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("mbShopcart_delete");
        MutualApplication.getRequestQueue().add(request);
    }

    //删除商品套餐
    public void mbShopcartMercomb_delete(Response.Listener<String> response, Response.ErrorListener error, final Context context,
                                              final String combids){
        // Combination counterpart of mbShopcart_delete, sending combids to the combination delete
        // endpoint.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, "http://www.store.example/mbShopcartMercomb_delete.do", response, error) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                if (UserInfoUtil.getInstance().getUser(context)!=null){
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                params.put("combids", combids);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map;
                if (UserInfoUtil.getInstance().getUser(context)!=null && UserInfoUtil.getInstance().getUser(context).getCookieId().length()>0){

                    map = new HashMap<String, String>();
                    map.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }else {
                    map = super.getHeaders();
                }
                return map;
            }
        };

        // Tagged per endpoint, so cancelling mbShopcart_delete requests leaves combination deletes
        // running.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("mbShopcartMercomb_delete");
        MutualApplication.getRequestQueue().add(request);
    }


    //页面分类数组
    public void mbMerPageList(Response.Listener<String> response, Response.ErrorListener error){
        // Unlike the cart methods it takes no Context and overrides no headers, so no memid and no
        // cookie are added; only the fixed group code below goes out.
        MyStringRequest request = new MyStringRequest(Request.Method.POST, "http://www.store.example/mbMergroupCList.do",response,error){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> param = new HashMap<String, String>();
                // The group code is a fixed literal, so every call asks for the same group.
                param.put("groupcode", "您可能还需要");
                return param;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag follows the endpoint name mbMergroupCList, not the method name, so cancelling by
        // tag must use that string.
        request.setTag("mbMergroupCList");
        MutualApplication.getRequestQueue().add(request);
    }

}
