/*
 * Files one account-appeal record: mbQuestion_add queues a form POST with the caller's phone
 * number and a fixed question type, and the server's raw reply or error goes straight to the given
 * listeners.
 */
package com.example.administrator.shh.shh.login.model;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;

import java.util.HashMap;
import java.util.Map;

public class AccounyAppealModel {

   /**
    * 申诉记录添加
    */
    public void mbQuestion_add(Response.Listener<String> listener, Response.ErrorListener errorListener,
                               final String  mobphone){
        MyStringRequest jsonObjectRequest=new MyStringRequest(Request.Method.POST,
                "http://www.shop.example/mbQuestion_add.do",listener,errorListener){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("mobphone",mobphone);
                // The question type is constant, so every request from this method carries the
                // same questype value.
                params.put("questype","账户申诉");
                return params;
            }
        };
        // This sets a 50,000 ms timeout and 0 retries, so a slow or failed call reaches
        // errorListener once and is never resent.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50*1000,0,1.f));
        jsonObjectRequest.setTag("mbQuestion_add");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
