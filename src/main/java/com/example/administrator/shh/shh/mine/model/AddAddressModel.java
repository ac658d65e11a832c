/*
 * Builds the Volley POSTs behind the address form: two area-list lookups and the save of a new or
 * edited address. Each method fills its params inside an anonymous MyStringRequest, sets a
 * 50-second timeout with no retries, tags the request with its endpoint name and adds it to
 * MutualApplication's queue. Nothing is returned; replies and failures go only to the listeners
 * passed in. The add and update calls also send memid and a cookie header taken from the stored
 * user. The area lookups send neither and need no login.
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

public class AddAddressModel {
    /**
     * 省市区地址列表
     * @param listener
     * @param errorListener
     */
    public void mbCAreaList(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // This version fixes arealevel to "01" and sends no pareacode. To ask for any other level
        // or parent, use the overload below.
        final String url = "http://www.shop.example/mbCAreaList.do";
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("arealevel", "01");
                return map;
            }
        };
        // Timeout of 50000 ms with 0 retries, so one slow reply ends in one error callback.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag used to cancel this request
        jsonObjectRequest.setTag("mbCAreaList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Shares its URL and its "mbCAreaList" tag with the no-argument version, so cancelling that
     * tag on the queue stops whichever of the two is pending. Unlike that version, type is sent as
     * arealevel and pareacode as given, with nothing fixed.
     */
    public void mbCAreaList(Response.Listener<String> listener, Response.ErrorListener errorListener, final String type, final String pareacode) {
        final String url = "http://www.shop.example/mbCAreaList.do";
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("arealevel",type);
                map.put("pareacode",pareacode);
                return map;
            }
        };
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag used to cancel this request
        jsonObjectRequest.setTag("mbCAreaList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Every address field is copied into the params unchanged; no field is checked or trimmed
     * here. isdefaddr travels as the string the caller passes.
     */
    public void mbMemAddress_add(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context,
                                 final String areacode, final String areaname1, final String areaname2,
                                 final String areaname3, final String address, final String mobphone,
                                 final String contact, final String isdefaddr) {
        final String url = "http://www.shop.example/mbMemAddress_add.do";
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // memid is added only when UserInfoUtil returns a user for this context. With no
                // user the request still goes out, just without memid.
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("areacode", areacode);
                map.put("areaname1", areaname1);
                map.put("areaname2", areaname2);
                map.put("areaname3", areaname3);
                map.put("address", address);
                map.put("mobphone", mobphone);
                map.put("contact", contact);
                map.put("isdefaddr", isdefaddr);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = null;
                // A "cookie" header carrying the user's cookieId is set only when a user exists
                // and that cookieId is non-empty. Otherwise the parent class's headers are
                // returned unchanged, so this call adds no cookie of its own.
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
        jsonObjectRequest.setTag("mbMemAddress_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Takes the same fields as mbMemAddress_add plus addrid, the only extra param. The two methods
     * differ only in that field, the URL and the tag.
     */
    public void mbMemAddress_update(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                    final Context context,
                                    final String areacode, final String areaname1, final String areaname2, final String areaname3,
                                    final String address, final String mobphone, final String contact, final String isdefaddr, final String addrid) {
        final String url = "http://www.shop.example/mbMemAddress_update.do";
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // Same rule as in the add call: without a stored user, memid is left out and the
                // rest is still sent.
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                map.put("areacode", areacode);
                map.put("areaname1", areaname1);
                map.put("areaname2", areaname2);
                map.put("areaname3", areaname3);
                map.put("address", address);
                map.put("mobphone", mobphone);
                map.put("contact", contact);
                map.put("isdefaddr", isdefaddr);
                // addrid goes out as passed, alongside the full set of address fields.
                map.put("addrid", addrid);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = null;
                // Same cookie rule as the add call: the header is sent only for a stored user with
                // a non-empty cookieId.
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        // Same 50000 ms, no-retry policy as the other calls in this class.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag used to cancel this request
        jsonObjectRequest.setTag("mbMemAddress_update");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
