/*
 * Sends a payment request for one order and passes the reply's bOrder object, together with the
 * whole parsed reply, to the view's pay method.
 */
package com.example.administrator.shh.shh.shopping.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.shopping.model.OrderPayModel;
import com.example.administrator.shh.shh.shopping.view.activity.OrderPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayPresenter extends BasePresenter<OrderPayModel, OrderPayActivity> {
    @Override
    public OrderPayModel loadModel() {
        return new OrderPayModel();
    }

    /**
     * The arguments go to the model in the order ordno, context, paytype, payamt. That is the same
     * order as this method's parameters, so a caller must put context second.
     */
    public void  mbOrder_pay(String ordno, final Context context, String paytype, String payamt){
        getiModel().mbOrder_pay(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("ssss",s.toString());
                try {
                    JSONObject jsonObject=new JSONObject(s.toString());
                    if(Status.status(jsonObject)){
                        // A reply without bOrder throws into the catch, which only prints it. Then
                        // pay is not called and no hint is shown.
                        getIView().pay(jsonObject.getJSONObject("bOrder"), jsonObject);
                    }else {
                        Status.fail(context,jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure shows only a hint; the view is not told to stop waiting.
                HintUtil.network_error(context);
            }
        },ordno,context,paytype,payamt);
    }
}
