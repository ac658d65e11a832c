/*
 * Sends the logout request for SettingActivity through SettingModel. Both listeners are empty, so
 * neither success nor failure reaches any view; only the server is told.
 */
package com.example.administrator.shh.shh.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.shh.mine.model.SettingModel;
import com.example.administrator.shh.shh.mine.view.activity.SettingActivity;

/**
 * Logout. The screen is closing while the request runs, so the reply is ignored.
 */
public class SettingPresenter extends BasePresenter<SettingModel, SettingActivity> {
    @Override
    public SettingModel loadModel() {
        return new SettingModel();
    }

    public void mbMem_exit(Context context) {
        // Nothing here touches the view, which is why the closing screen needs no attached view
        // when the reply arrives.
        getiModel().mbMem_exit(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, context);
    }

    public SettingPresenter() {

    }
}
