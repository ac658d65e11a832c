/*
 * Builds and queues Volley POST requests for the product list screen. One request fetches a page
 * of products, filtered by object type, id, name, sort field, sort order and search word. The
 * other adds a product to the shopping cart. Each request is an anonymous MyStringRequest whose
 * getParams and getHeaders read the logged-in user from UserInfoUtil each time they run, not when
 * the request is built. The list request also reads MerListActivity.limit and reads and writes the
 * static MerListActivity.page, so the paging state is shared with that activity class. Results
 * reach the caller only through the listener and error listener passed in.
 */
package com.example.administrator.shh.shh.mer.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.mer.view.activity.MerListActivity;

import java.util.HashMap;
import java.util.Map;

public class MerListModel {

    /*商品列表获取*/
    public void mbMerPageList(Response.Listener<String> listener, Response.ErrorListener errorListener,
                              final Context context, final int type, final String searchword, final String objtype, final String objid, final String objname,
                              final String orderField, final String orderType) {
        // The anonymous subclass leaves building the form body and the headers until Volley calls
        // getParams and getHeaders.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbMerPageList.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // memid is put only when UserInfoUtil has a stored user, so a guest request has no
                // memid key at all rather than an empty one.
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("limit", MerListActivity.limit+"");
                // type 1 loads the next page, anything else starts over
                if (type ==1){
                    // The page counter changes as a side effect of building the body, so
                    // MerListActivity.page already holds the new value afterwards. For example,
                    // page 3 with type 1 sends "4", and any other type sends "1".
                    MerListActivity.page += 1;
                }else{
                    MerListActivity.page = 1;
                }
                map.put("page",MerListActivity.page+"");
                // objtype, objid and objname are always put. The three fields below are left out
                // when TextUtils.isEmpty finds them null or zero-length.
                map.put("objtype", objtype);
                map.put("objid", objid);
                map.put("objname",objname);
                if (!TextUtils.isEmpty(orderField)){
                    map.put("orderField", orderField);
                }
                if (!TextUtils.isEmpty(orderType)){
                    map.put("orderType",orderType);
                }
                if (!TextUtils.isEmpty(searchword)){
                    map.put("searchword", searchword);
                }
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // With no user, or a cookie id of length zero, the superclass headers are returned
                // unchanged. Otherwise a new map holding only the cookie header replaces them.
                if (UserInfoUtil.getInstance().getUser(context) == null || UserInfoUtil.getInstance().getUser(context).getCookieId().length() <=0) {
                    headers = super.getHeaders();
                } else {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                }
                return headers;
            }
        };
        // The timeout is 50000 ms and the retry count is zero, so a timed-out or failed call goes
        // to errorListener without being resent.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets the queue cancel this request with cancelAll("mbMerPageList").
        jsonObjectRequest.setTag("mbMerPageList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /*商品加入购物车*/
    public void mbShopcart_add(Response.Listener<String> listener, Response.ErrorListener errorListener,
                               final Context context, final String merid, final String qtyvalue) {
        // No itemids are sent here. qtytype is the literal "add", and qtyvalue is passed through
        // as given.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.mall.example/mbShopcart_add.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null){
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("merid", merid);
                map.put("qtytype", "add");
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
        // The cart-add requests in MerPageModel and NatureListModel use the same tag, so
        // cancelling "mbShopcart_add" on the queue drops all of them.
        jsonObjectRequest.setTag("mbShopcart_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
