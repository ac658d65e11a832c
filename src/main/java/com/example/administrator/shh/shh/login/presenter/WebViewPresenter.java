/*
 * Loads one topic for the web view screen by its topic code. On success the view's error state is
 * switched off before the topic object goes to webLoading. It is switched on for a rejected reply,
 * a reply that can't be parsed and a Volley error, so each of these outcomes reaches the view.
 */
package com.example.administrator.shh.shh.login.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.login.model.WebViewModel;
import com.example.administrator.shh.shh.login.view.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题页: mbTopic.do by topic code; the topic is read under key "bTopic" (guess, as MerPage reads it).
 */
public class WebViewPresenter extends BasePresenter<WebViewModel, WebViewActivity> {

    @Override
    public WebViewModel loadModel() {
        return new WebViewModel();
    }

    public void mbTopic(final Context context, String topiccode) {
        getiModel().mbTopic(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        // Clearing the error state first means a retry that succeeds after an
                        // earlier failure hides the error view before the page loads.
                        getIView().network_error(false);
                        getIView().webLoading(Status.object(json, "bTopic"));
                    } else {
                        getIView().network_error(true);
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            // This replaces error(context): a network failure only sets the error view and shows
            // no hint.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().network_error(true);
            }
        }, topiccode);
    }
}
