/*
 * Fetches one order's merchandise lines for the pending-delivery screen, using the same model call
 * and "bOrderMerList" key as the delivered and receipt presenters. A success status sends the
 * array to the view's setShoppingCarDate. A failure status, a parse error or a Volley error sets
 * the network-error state and dismisses the view's progress, and the failure status also goes to
 * Status.fail.
 */
package com.example.administrator.shh.shh.order.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.order.model.PendingDeliveryListModel;
import com.example.administrator.shh.shh.order.view.activity.PendingDeliveryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingDeliveryListPresenter extends BasePresenter<PendingDeliveryListModel, PendingDeliveryActivity> {
    @Override
    public PendingDeliveryListModel loadModel() {
        return new PendingDeliveryListModel();
    }

    /**
     * Asynchronous: the view is updated only from the listeners, which keep the final context for
     * reporting failures.
     */
    public void list(final Context context,String ordno) {
        getiModel().mbOrderMerList_status(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // Logging happens only after parsing succeeds, so an unparsable body is never
                    // logged here.
                    Log.e("oreder;",response.toString() );
                    if (Status.status(jsonObject)) {
                        getIView().network_error(false);
                        getIView().setShoppingCarDate(Status.arry(jsonObject, "bOrderMerList"));
                    } else {
                        getIView().network_error(true);
                        Status.fail(context, jsonObject);
                        // dismiss runs on every failure path, including the catch and the error
                        // listener, but not after a success.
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
            public void onErrorResponse(VolleyError error) {
                getIView().network_error(true);
                getIView().dismiss();
            }
        }, context, ordno);
    }

}
