/*
 * Sends a product's chosen spec items to the cart. On an accepted reply it stores the cart count
 * from the reply and calls addcar on the NatureListActivity. A rejected reply goes to Status.fail,
 * and a reply that is not valid JSON is only printed, so the view is not told.
 */
package com.example.administrator.shh.shh.mer.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.mer.model.NatureListModel;
import com.example.administrator.shh.shh.mer.view.activity.NatureListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the chosen natures to the cart. Reply key read: merqty. The caller shows the hint on
 * result 1, so none is shown here.
 */
public class NatureListPresenter extends BasePresenter<NatureListModel, NatureListActivity> {
    @Override
    public NatureListModel loadModel() {
        // Builds a new NatureListModel on each call; the request below reaches its model through
        // getiModel.
        return new NatureListModel();
    }

    /**
     * merid, itemids and qtyvalue go to the model unchanged, with context placed between the
     * listeners and them; context is also kept for the count store and for Status.fail.
     */
    public void mbShopcart_add(final Context context, String merid, String itemids, String qtyvalue) {
        getiModel().mbShopcart_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (Status.status(json)) {
                        // The count is stored before addcar runs, so anything the view reads in
                        // addcar already has the new value.
                        ShoppingCarNumberUtil.setnumber(context, Status.text(json, "merqty"));
                        getIView().addcar();
                    } else Status.fail(context, json);
                } catch (JSONException e) {
                    // A malformed reply reaches no view method, so the screen stays as it was.
                    e.printStackTrace();
                }
            }
        }, error(context), context, merid, itemids, qtyvalue);
    }
}
