package com.example.administrator.shh.shh.login.model;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.common.http.MyStringRequest;

import java.util.HashMap;
import java.util.Map;

public class WebViewModel {
    public void mbTopic( Response.Listener<String> listener,Response.ErrorListener errorListener,final String topiccode){
        MyStringRequest jsonObjectRequest=new MyStringRequest(Request.Method.POST,
                "http://www.shop.example/mbTopic.do",listener,errorListener){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("topiccode",topiccode);
                return params;
            }
        };
        // One attempt with a 50,000 ms timeout. The "mbTopic" tag lets pending topic requests be
        // cancelled together on the shared queue.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50*1000,0,1.f));
        jsonObjectRequest.setTag("mbTopic");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);
    }
}
