/*
 * Loads the guide list for GuideFragment through GuideModel and routes the JSON reply to the view.
 * A successful status hands the bShopguideList array to setList. A server-side failure clears the
 * error screen, lets Status.fail report it and dismisses; a parse error or network failure
 * dismisses and shows the error screen.
 */
package com.example.administrator.shh.shh.fragment.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.fragment.model.GuideModel;
import com.example.administrator.shh.shh.fragment.view.fragment.GuideFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class GuidePresenter extends BasePresenter<GuideModel,GuideFragment> {

    @Override
    public GuideModel loadModel() {
        return new GuideModel();
    }

    //拉取导购列表
    public void mbindex_mobile(final Context context){
        getiModel().mbShopguideList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Any JSONException, from parsing or from a missing bShopguideList key, lands
                    // in the catch below and is treated like a network failure.
                    JSONObject json = new JSONObject(s.toString());
                    if (Status.status(json)){
                        getIView().network_error(false);
                        getIView().setList(json.getJSONArray("bShopguideList"));

                    }else {
                        // network_error(false) here because the request did get a reply; the
                        // failure is reported through Status.fail instead.
                        getIView().network_error(false);
                        Status.fail(context,json);
                        getIView().dissmiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().dissmiss();
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().dissmiss();
                getIView().network_error(true);
            }
        });
    }
}
