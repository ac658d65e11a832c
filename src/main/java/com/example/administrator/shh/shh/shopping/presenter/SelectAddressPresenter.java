/*
 * Loads the member's saved addresses and gives the array to the view. The network_error flag
 * tracks whether the list could be loaded. Every failure path, whether a failed status, an
 * unreadable reply or a transport error, sets that flag to true and dismisses the waiting state.
 */
package com.example.administrator.shh.shh.shopping.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.shopping.model.SelectAddressModel;
import com.example.administrator.shh.shh.shopping.view.activity.SelectAddressActivty;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressPresenter extends BasePresenter<SelectAddressModel, SelectAddressActivty> {


    @Override
    public SelectAddressModel loadModel() {
        return new SelectAddressModel();
    }

    public void mbMemAddressList(final Context context) {
        getiModel().mbMemAddressList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    // The success path clears the error state and fills the list, but it does not
                    // call dismiss, which only the failure paths do.
                    if (Status.status(jsonObject)) {
                        getIView().network_error(false);
                        // A missing bMemAddressList throws after network_error(false) has run. The
                        // list stays unset and the catch below reports the error and dismisses.
                        getIView().setList(jsonObject.getJSONArray("bMemAddressList"));
                    } else {
                        // A failed status sets the error state before Status.fail runs, so the
                        // screen shows the error view even though the server answered.
                        getIView().network_error(true);
                        Status.fail(context, jsonObject);
                        getIView().dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                    getIView().dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
               // A transport failure is handled like a failed status, but without Status.fail.
               getIView().network_error(true);
                getIView().dismiss();
            }
        }, context);
    }
}
