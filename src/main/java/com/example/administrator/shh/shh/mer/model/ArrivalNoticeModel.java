/*
 * Sends one POST request that registers an arrival notice for a merchandise item or combination,
 * carrying the item ids, titles and a contact phone or email. The caller gets results only through
 * the Volley listener and error listener it passes in.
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

import java.util.HashMap;
import java.util.Map;

//到货通知
public class ArrivalNoticeModel {
    /**
     * Returns at once; the request runs on the shared queue, and the outcome arrives on listener
     * or errorListener.
     */
    public void mbMerNotice_add(Response.Listener<String> listener,
                               Response.ErrorListener errorListener, final String merid,final Context context,
                                final String combid, final String combname,final String mertitle ,
                                final String mobphone,final String email) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(
                Request.Method.POST, "http://shop.example/mbMerNotice_add.do", listener,
                errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Each argument is sent only when it is non-empty, so both null and "" are left
                // out and the key is absent from the request.
                Map<String, String> map = new HashMap<String, String>();
                if (!TextUtils.isEmpty(combid))
                map.put("combid", combid);
                if (!TextUtils.isEmpty(combname))
                map.put("combname", combname);
                if (!TextUtils.isEmpty(merid))
                map.put("merid", merid);
                if (!TextUtils.isEmpty(mertitle))
                map.put("mertitle", mertitle);
                if (!TextUtils.isEmpty(mobphone))
                map.put("mobphone", mobphone);
                if (!TextUtils.isEmpty(email))
                map.put("email", email);

                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers ;
                // When a user is stored with a non-empty cookie id, that id becomes the cookie
                // header and replaces the parent's headers; otherwise the parent's headers are
                // used unchanged.
                if(UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                } else {
                    headers = super.getHeaders();
                }

                return headers;
            }
        };
        // 50000 ms timeout with 0 retries and a backoff multiplier of 1.0, so a failed or slow
        // attempt goes straight to errorListener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                0, 1.0f));
        // The tag lets callers cancel this request through the queue by that name.
        jsonObjectRequest.setTag("mbMerNotice_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
