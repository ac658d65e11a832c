/*
 * Builds POST requests that place a purchase demand, load the area hierarchy level by level and
 * fetch the member's default address. Each request goes on the shared Volley queue with a 50000 ms
 * timeout and no retries. The demand and address calls add the stored member id and cookie header
 * when a user exists, while the area calls send neither. The area calls take a level code, and for
 * the lower levels also a parent area code, so each level is requested using a code from the level
 * above.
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
import com.example.administrator.shh.common.util.MathUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class MerDemandModel {


    //立即購買
    public void mbMerDemand_add(Response.Listener<String> listener,
                                Response.ErrorListener errorListener, final String merid,
                                final Context context, final String combid,
                                final String combname, final String mertitle,
                                final String memprice, final String merqty,
                                final String demanddescr, final String areacode,
                                final String areaname1, final String areaname2,
                                final String areaname3, final String address,
                                final String mobphone0, final String memname0,
                                final String memname, final String mobphone) {
        // Sends one purchase demand built from the item, the buyer details and a delivery area and
        // address; it returns at once, and the result comes back through the listeners.
        MyStringRequest jsonObjectRequest = new MyStringRequest(
                Request.Method.POST, "http://shop.example/mbMerDemand_add.do", listener,
                errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // memid is sent only when a user is stored, and it is read at the time the
                // parameters are built.
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // Optional fields like this one are skipped when null or empty, so none of them is
                // ever sent with an empty value.
                if (!TextUtils.isEmpty(memname))
                    map.put("memname", memname);
                if (!TextUtils.isEmpty(mobphone))
                    map.put("mobphone", mobphone);
                if (!TextUtils.isEmpty(merid))
                   map.put("merid", merid);
                if (!TextUtils.isEmpty(combid))
                    map.put("combid", combid);
                if (!TextUtils.isEmpty(combname))
                    map.put("combname", combname);
                if (!TextUtils.isEmpty(mertitle))
                    map.put("mertitle", mertitle);
                // memprice is not forwarded as given: the value sent is String.valueOf of
                // MathUtil.div applied to memprice and merqty with 2 as its last argument, so both
                // of the caller's values feed this one field.
                map.put("memprice", String.valueOf(MathUtil.div(memprice,merqty,2)));
                // merqty is always sent with no empty check, and it is also an input to the
                // memprice value above.
                map.put("merqty", merqty);
                if (!TextUtils.isEmpty(demanddescr))
                    map.put("demanddescr", demanddescr);
                if (!TextUtils.isEmpty(areacode))
                    map.put("areacode", areacode);
                // areaname1 and areaname2 are always put, even when null or empty, while areaname3
                // and the other address parts are optional.
                map.put("areaname1", areaname1);
                map.put("areaname2", areaname2);
                if (!TextUtils.isEmpty(areaname3))
                    map.put("areaname3", areaname3);
                if (!TextUtils.isEmpty(address))
                    map.put("address", address);
                if (!TextUtils.isEmpty(mobphone0))
                    map.put("mobphone0", mobphone0);
                if (!TextUtils.isEmpty(memname0))
                    map.put("memname0", memname0);

                return map;
            }
            // Uses the stored user's cookie id as the only header when it is non-empty; otherwise
            // keeps the parent's headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                0, 1.0f));
        // Tag for cancelling a pending demand through the queue.
        jsonObjectRequest.setTag("mbMerDemand_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    //所有区域一级：
    public void mbCAreaList(Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // Requests the top area level; no member id or cookie is attached, because getHeaders is
        // not overridden here.
        MyStringRequest jsonObjectRequest = new MyStringRequest(
                Request.Method.POST, "http://shop.example/mbCAreaList.do", listener,
                errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The fixed level code "01" asks for the first level; lower levels go through the
                // overload that takes a parent code.
                map.put("arealevel","01");
                return map;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                0, 1.0f));
        // Shares its tag with the overload below, so cancelling by "mbCAreaList" drops pending
        // requests of both kinds at once.
        jsonObjectRequest.setTag("mbCAreaList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
    //所有区域二级,三级：
    public void mbCAreaList(Response.Listener<String> listener,
                            Response.ErrorListener errorListener,final String type,final String pareacode) {
        // Requests the areas of a given level under a parent area: type becomes arealevel and
        // pareacode names the parent, and both are put even when null.
        MyStringRequest jsonObjectRequest = new MyStringRequest(
                Request.Method.POST, "http://shop.example/mbCAreaList.do", listener,
                errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("arealevel",type);
                map.put("pareacode",pareacode);
                return map;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                0, 1.0f));
        jsonObjectRequest.setTag("mbCAreaList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }


    //默认地址
    public void mbMemAddress_getDefaddr(Response.Listener<String> listener,
                                        Response.ErrorListener errorListener,
                                        final Context context) {
        // Fetches the member's default address; without a stored user, the request is sent with an
        // empty parameter map.
        MyStringRequest jsonObjectRequest = new MyStringRequest(
                Request.Method.POST, "http://shop.example/mbMemAddress_getDefaddr.do",
                listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid",
                            UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // Same cookie rule as the other requests: the stored cookie id replaces the
                // parent's headers only when it is non-empty.
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }
                return headers;
            }
        };
        // One attempt with a 50000 ms timeout and no retries, matching the other calls in this
        // class.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        jsonObjectRequest.setTag("mbMemAddress_getDefaddr");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

}
