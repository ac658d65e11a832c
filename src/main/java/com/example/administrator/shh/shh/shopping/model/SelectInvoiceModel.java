/*
 * Queues one POST that records the invoice choice. isinvoice is always sent, and each of the seven
 * invoice detail fields is added only when non-empty. memid and the cookie header come from
 * UserInfoUtil at send time, following the same pattern as the other models.
 */
package com.example.administrator.shh.shh.shopping.model;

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

public class SelectInvoiceModel {


    /**
     * Every parameter after the two listeners is a String except context, which sits second after
     * isinvoice. Swapping two adjacent strings still compiles, so callers must keep the order
     * invtype, invtitle, invtaxnumber, invaddress, invtelephone, invbank, invaccount.
     */
    public void mbOrder_invoice(final Response.Listener<String> listener, Response.ErrorListener errorListener, final String isinvoice, final Context context, final String invtype, final String invtitle
            , final String invtaxnumber, final String invaddress, final String invtelephone, final String invbank, final String invaccount) {
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.POST,
                 "http://www.shop.example/mbOrder_invoice.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null) {
                    map.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                }
                // isinvoice is put without an emptiness check, unlike the fields below.
                map.put("isinvoice",isinvoice);
                // Each optional field is skipped when null or "". For example, with a user logged
                // in and only invtype and invtitle filled, the body holds four keys: memid,
                // isinvoice, invtype and invtitle.
                if (!TextUtils.isEmpty(invtype))
                    map.put("invtype", invtype);
                if (!TextUtils.isEmpty(invtitle))
                    map.put("invtitle", invtitle);
                if (!TextUtils.isEmpty(invtaxnumber))
                    map.put("invtaxnumber", invtaxnumber);
                if (!TextUtils.isEmpty(invaddress))
                    map.put("invaddress", invaddress);
                if (!TextUtils.isEmpty(invtelephone))
                    map.put("invtelephone", invtelephone);
                if (!TextUtils.isEmpty(invbank))
                    map.put("invbank", invbank);
                if (!TextUtils.isEmpty(invaccount))
                    map.put("invaccount", invaccount);
                return map;
            }

            // Sends the cookie header only for a logged-in user with a non-empty cookie id,
            // otherwise falls back to the parent's headers.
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
        myStringRequest.setTag("mbOrder_invoice");
        MutualApplication.getRequestQueue().add(myStringRequest);

    }
}
