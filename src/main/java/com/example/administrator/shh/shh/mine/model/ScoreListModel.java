/*
 * Fetches the member's score history page by page, and fetches the member's summary statistics.
 * Both requests take memid from the stored user and send its cookie id as the cookie header when
 * one exists. The list request shares its paging state through the static page and limit fields of
 * ScoreListActivity. Unlike the coupon list, it only resets that state here, and the screen
 * advances it later.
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
import com.example.administrator.shh.shh.mine.view.activity.ScoreListActivity;

import java.util.HashMap;
import java.util.Map;

public class ScoreListModel {
    // 积分列表
    public void mbMemScorePageList(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                   final Context context, final int type) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMemScorePageList.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                params.put("limit", "" + ScoreListActivity.limit);
                // Worked case: with ScoreListActivity.page at 2, type 1 sends "3" and leaves the
                // field at 2 until a response arrives. A failed load therefore does not skip a
                // page.
                if (type == 1) {
                    params.put("page", "" + (ScoreListActivity.page + 1));// raised when the page arrives
                } else {
                    // A refresh writes 1 into the shared field before the request is sent, so the
                    // screen's page count restarts even if this request fails.
                    ScoreListActivity.page = 1;
                    params.put("page", "" + ScoreListActivity.page);
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The header is built only when a stored user has a non-empty cookie id; otherwise
                // the superclass headers are sent.
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
        jsonObjectRequest.setTag("mbMemScorePageList");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    // 获取会员统计信息
    public void mbMem_stat(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context) {
        // Sends only memid, or an empty body when no user is stored, plus the same cookie handling
        // as the list request.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMem_stat.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null)
                params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (UserInfoUtil.getInstance().getUser(context) != null && UserInfoUtil.getInstance().getUser(context).getCookieId().length() > 0) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("cookie", UserInfoUtil.getInstance().getUser(context).getCookieId());
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
        jsonObjectRequest.setTag("mbMem_stat");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
