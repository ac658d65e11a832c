/*
 * Builds and queues three member-account requests: logout, profile edit and avatar upload. Each
 * request reads the stored user through UserInfoUtil inside its overridden getParams and
 * getHeaders. That read happens when Volley asks for the values, so the user seen is whatever is
 * stored at that moment. All three requests are added to the shared queue from MutualApplication,
 * and results reach the caller only through the listeners it passes in.
 */
package com.example.administrator.shh.shh.mine.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.http.UpRequest;
import com.example.administrator.shh.common.util.UserInfoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonalModel {
    // 退出登录
    public void mbMem_exit(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context) {
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMem_exit.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // When no user is stored, the body is sent empty and has no memid.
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
        jsonObjectRequest.setTag("mbMem_exit");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    // 个人资料修改
    public void mbMem_update(Response.Listener<String> listener, Response.ErrorListener errorListener, final String nickname,
                             final String gender, final Context context, final String birthday) {
        // nickname is always put, even when it is empty, while gender and birthday are added only
        // when they carry a real value.
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMem_update.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (UserInfoUtil.getInstance().getUser(context) != null)
                    params.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
                params.put("nickname", nickname);
                // Gender is left out when it is empty or "未设置". "男" is sent as "1" and any other
                // text as "0", so "女" becomes "0".
                if (!TextUtils.isEmpty(gender) && !"未设置".equals(gender)) {
                    if ("男".equals(gender))
                        params.put("gender", "1");
                    else
                        params.put("gender", "0");
                }
                // The same "未设置" placeholder check keeps an unset birthday out of the body, and
                // any other non-empty text is sent as given.
                if (!TextUtils.isEmpty(birthday) && !"未设置".equals(birthday)) {
                    params.put("birthday", birthday);
                }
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
        jsonObjectRequest.setTag("mbMem_update");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    // 修改个人头像
    public void mbMem_logofile(Response.Listener<String> listener, Response.ErrorListener errorListener, File judge,final Context context) {
        // filesParams takes its memid now, when the method is called. getParams below reads the
        // user again later, so both places carry a memid.
        HashMap<String, String> filesParams = new HashMap<>();
        if (UserInfoUtil.getInstance().getUser(context) != null)
            filesParams.put("memid", UserInfoUtil.getInstance().getUser(context).getMemid());
        // The File is handed to UpRequest under the field name "logofile", together with
        // filesParams.
        UpRequest upRequest = new UpRequest("http://www.shop.example/mbMem_logofile.do", listener, errorListener, "logofile", judge, filesParams) {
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
        // The tag differs from the endpoint name, so anything that cancels this upload by tag must
        // use "updateHeadPath".
        upRequest.setTag("updateHeadPath");
        // The timeout is 500 seconds, ten times the other requests, which leaves room for a slow
        // file upload, and there are still no retries.
        upRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1f));
        MutualApplication.getRequestQueue().add(upRequest);
    }
}
