package com.example.administrator.shh.shh.login.model;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;
import com.example.administrator.shh.common.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class RegisterModel {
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
                params.put("action","register");
                params.put("mobphone",mobphone);
                params.put("token",token);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50*1000,0,1.f));
        jsonObjectRequest.setTag("mbMem_aucode");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }

    public void mbMem_register(Response.Listener<String> listener, Response.ErrorListener errorListener,
                             final String mobphone, final String token, final String mempass, final String aucode,
                               final String userid, final String logintype,final String nick){
        MyStringRequest jsonObjectRequest=new MyStringRequest(Request.Method.POST,
                "http://www.shop.example/mbMem_register.do",listener,errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String> params=new HashMap<>();
                // The "register" action is sent again on the register endpoint itself, together
                // with the token used for the code request.
                params.put("action","register");
                params.put("mobphone",mobphone);
                params.put("token",token);
                // Only MD5Util.toMD5 of mempass is sent; the raw argument stays out of the form.
                params.put("mempass", MD5Util.toMD5(mempass));
                params.put("aucode",aucode);
                // TextUtils.isEmpty is true for both null and "", so either value selects plain
                // phone registration.
                if(!TextUtils.isEmpty(logintype)){
                    params.put("openlogintype",logintype);
                    // For a third-party sign-up, nick and userid are sent as nickname and
                    // openloginid, and logintype is sent as openlogintype.
                    params.put("nickname",nick);
                    params.put("openloginid",userid);
                }else{
                    // Without a login type, the phone number doubles as the nickname, and the nick
                    // and userid arguments are ignored.
                    params.put("nickname",mobphone);
                }
                // regiclient is added on both branches, after the branch choice.
                params.put("regiclient","Android");
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50*1000,0,1.f));
        jsonObjectRequest.setTag("mbMem_register");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
