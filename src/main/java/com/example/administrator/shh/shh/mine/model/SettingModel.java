/*
 * Sends the logout request for the settings screen. The stored user is read once, when mbMem_exit
 * is called, and both getParams and getHeaders use that one snapshot. PersonalModel.mbMem_exit
 * reads the user again inside each callback instead.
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
import com.example.administrator.shh.shh.login.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

public class SettingModel {
    // 退出登录
    public void mbMem_exit(Response.Listener<String> listener, Response.ErrorListener errorListener, final Context context) {
        // Read now: the screen clears the stored user before Volley asks for params and headers.
        final UserBean user = UserInfoUtil.getInstance().getUser(context);
        MyStringRequest jsonObjectRequest = new MyStringRequest(Request.Method.POST, "http://www.shop.example/mbMem_exit.do", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // A null snapshot means nobody was logged in at call time, so the body goes out
                // without a memid.
                if (user != null)
                    params.put("memid", user.getMemid());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The cookie comes from the snapshot, so the logout request still carries the
                // session cookie after the stored user has been cleared.
                if (user != null && user.getCookieId().length() > 0) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("cookie", user.getCookieId());
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };

        // A 50-second timeout with zero retries, so the logout is attempted once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
        jsonObjectRequest.setTag("mbMem_exit");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
