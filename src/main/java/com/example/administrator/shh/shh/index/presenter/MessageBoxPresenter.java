/*
 * Requests the message box through MessageBoxModel and passes the parsed reply object unchanged to
 * MessageBoxActivity.setDate. Each outcome sets the view's network_error flag: false only on
 * success, and true on a refused reply, unparseable JSON or a transport error.
 */
package com.example.administrator.shh.shh.index.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.index.model.MessageBoxModel;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息盒子: the whole reply goes to the view, which reads the three latest messages and counts.
 */
public class MessageBoxPresenter extends BasePresenter<MessageBoxModel, MessageBoxActivity> {

    @Override
    public MessageBoxModel loadModel() {
        return new MessageBoxModel();
    }

    public void mbMessage_box(final Context context) {
        getiModel().mbMessage_box(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        getIView().network_error(false);
                        getIView().setDate(json);
                    } else {
                        // Unlike the cart list, a refused reply here also sets the error flag
                        // before Status.fail reports it.
                        getIView().network_error(true);
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().network_error(true);
            }
        }, context);
    }
}
