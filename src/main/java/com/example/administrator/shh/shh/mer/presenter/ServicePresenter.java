/*
 * Fetches the service-promise texts and passes the array to ServiceActivity.setList. The key is
 * read with getJSONArray, so a reply without it throws and ends in the catch. In that case, and on
 * a rejected reply, the list is never set.
 */
package com.example.administrator.shh.shh.mer.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.mer.model.ServiceModel;
import com.example.administrator.shh.shh.mer.view.activity.ServiceActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts of the service promises. Reply key read: bWordgroupCList (guess); its rows line up by
 * index with the product's service tags.
 */
public class ServicePresenter extends BasePresenter<ServiceModel, ServiceActivity> {
    @Override
    public ServiceModel loadModel() {
        return new ServiceModel();
    }

    /**
     * Needs no arguments besides context; the model call gets only the two listeners.
     */
    public void mbWordgroupCList(final Context context) {
        getiModel().mbWordgroupCList(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (Status.status(json)) {
                        // getJSONArray throws JSONException when the key is absent or is not an
                        // array, unlike Status.arry used in other presenters.
                        getIView().setList(json.getJSONArray("bWordgroupCList"));
                    } else Status.fail(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context));
    }
}
