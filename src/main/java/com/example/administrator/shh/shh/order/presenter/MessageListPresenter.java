/*
 * Requests the user's messages of one kind and forwards them to the message-list screen. The
 * caller's type is sent with the request and also handed back to setList together with the
 * "messageList" array, so the view gets the same value it asked with. Failures set the
 * network-error state, and a non-success status is also passed to Status.fail.
 */
package com.example.administrator.shh.shh.order.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.order.model.MessageListModel;
import com.example.administrator.shh.shh.order.view.activity.MessageListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListPresenter extends BasePresenter<MessageListModel,MessageListActivity> {
    @Override
    public MessageListModel loadModel() {
        return new MessageListModel();
    }
    /**
     * type is final because the success callback reuses it. msgtype and unreadqty are only
     * forwarded to the model.
     */
    public void list(final Context context,final int type,String msgtype,String unreadqty){
        getiModel().mbMessageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject= null;
                try {
                    jsonObject = new JSONObject(response);
                    if (Status.status(jsonObject)){
                        getIView().network_error(false);
                        // getJSONArray throws when the key is absent, so a success response
                        // without "messageList" ends in the catch as a network error.
                        getIView().setList(jsonObject.getJSONArray("messageList"),type);
                    }else {
                        getIView().network_error(true);
                        Status.fail(context,jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getIView().network_error(true);
            }
        },context,type,msgtype,unreadqty);
    }


}
