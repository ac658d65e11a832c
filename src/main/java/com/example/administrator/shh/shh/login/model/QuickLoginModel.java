package com.example.administrator.shh.shh.login.model;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

public class QuickLoginModel {
    /**
     * This is the same bodyless POST and tag as the token calls in ForgetModel and RegisterModel.
     * A cancel by "mbMem_token" on the shared queue hits whichever of them is pending.
     */
    public void mbMem_token(Response.Listener<String> listener, Response.ErrorListener errorListener){
        MyStringRequest jsonObjectRequest=new MyStringRequest(Request.Method.POST,
                "http://www.shop.example/mbMem_token.do",listener,errorListener);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50*1000,0,1.f));
        jsonObjectRequest.setTag("mbMem_token");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    public void mbMem_aucode(Response.Listener<String> listener, Response.ErrorListener errorListener,
                           final String mobphone,final String token){
        MyStringRequest jsonObjectRequest=new MyStringRequest(Request.Method.POST,
                "http://www.shop.example/mbMem_aucode.do",listener,errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String> params=new HashMap<>();
                // "login" is the only field that differs from the forgot-password and register
                // code requests.
                params.put("action","login");
                params.put("mobphone",mobphone);
                params.put("token",token);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50*1000,0,1.f));
        jsonObjectRequest.setTag("mbMem_aucode");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    public void mbMem_login(final String phone, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            final Context context,final String aucode){
        MyStringRequest jsonObjectRequest=new MyStringRequest(Request.Method.POST,
                "http://www.shop.example/mbMem_login.do",listener,errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("memaccount",phone);
                params.put("client","Android");
                // The code takes the place of a password. logintype "aucodelogin" separates this
                // path from "mobphone" and "openlogin" in LoginModel.
                params.put("aucode",aucode);
                params.put("logintype","aucodelogin");
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Volley calls this on its worker thread before delivery, so the user record is
                // written before listener is called.
                Response<String> res = super.parseNetworkResponse(response);
                String rawsetcookie = response.headers.get("Set-Cookie");
                UserBean userBean1=new UserBean();
                userBean1.setMemid("");
                userBean1.setEmail("");
                userBean1.setBirthday("");
                userBean1.setGender("");
                userBean1.setLogofilepathname("");
                userBean1.setMobphone("");
                userBean1.setNickname("");
                // Stores the text up to the first semicolon, the whole header if it has none, or
                // "" if the header is absent. For example, "SID=ab12; Path=/" stores "SID=ab12".
                userBean1.setCookieId(rawsetcookie == null ? "" : rawsetcookie.indexOf(";") < 0 ? rawsetcookie : rawsetcookie.substring(0,rawsetcookie.indexOf(";")));
                // This runs for any parsed reply, so a wrong code still replaces the stored user
                // with a blank one holding only the cookie.
                UserInfoUtil.getInstance().setUser(userBean1,context);
                return res;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50*1000,0,1.f));
        jsonObjectRequest.setTag("mbMem_login");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
