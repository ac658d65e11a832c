/*
 * Loads the address list and does set-default and delete for AddressListActivity. The list request
 * manages the view's error state itself. An accepted reply calls network_error(false) before
 * setList. A rejected reply, a parse failure or a transport error calls network_error(true) and
 * dismiss. Set-default and delete use the base presenter's error listener and report success
 * through setChoose or deleteSuccess.
 */
package com.example.administrator.shh.shh.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.mine.model.AddressListModel;
import com.example.administrator.shh.shh.mine.view.activity.AddressListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Address list, set-default and delete. The list comes under "bMemAddressList".
 */
public class AddressListPresenter extends BasePresenter<AddressListModel, AddressListActivity> {
    @Override
    public AddressListModel loadModel() {
        return new AddressListModel();
    }

    /**
     * Uses its own ErrorListener instead of error(context), so a transport failure also sets the
     * error state and dismisses.
     */
    public void mbMemAddressList(final Context context) {
        getiModel().mbMemAddressList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        getIView().network_error(false);
                        // getJSONArray throws when the key is missing; the catch then treats the
                        // reply like a failure, with error state and dismiss.
                        getIView().setList(jsonObject.getJSONArray("bMemAddressList"));
                    } else {
                        getIView().network_error(true);
                        Status.fail(context, jsonObject);
                        // dismiss comes after Status.fail, so the failure hint is issued first.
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
                getIView().network_error(true);
                getIView().dismiss();
            }
        }, context);
    }

    // Success reloads the list through setChoose.
    public void mbMemAddress_setDefaddr(String addrid, final Context context, int i) {
        // Only addrid and context reach the model; on a refusal the list is left as it is.
        getiModel().mbMemAddress_setDefaddr(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        getIView().setChoose();
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), addrid, context);
    }

    /**
     * i is final so the listener can pass the same row index to deleteSuccess. The row goes only
     * after the server accepts; for example, deleting row 2 calls deleteSuccess(2).
     */
    public void mbMemAddress_delete(String addrid, final Context context, final int i) {
        getiModel().mbMemAddress_delete(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        getIView().deleteSuccess(i);
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), addrid, context);
    }

    public AddressListPresenter() {

    }
}
