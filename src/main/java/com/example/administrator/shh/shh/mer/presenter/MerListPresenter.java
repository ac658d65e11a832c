/*
 * Forwards merchandise-list and add-to-cart requests to MerListModel and turns the Volley replies
 * into calls on MerListActivity. list passes the search, object and sort parameters through to
 * mbMerPageList; on a success status it gives the view the "bMerList" array together with the
 * caller's type. mbShopcart_add either gives the whole response to the view, when a non-empty
 * "bMerNatureList" comes back, or shows the added hint and stores "merqty" as the cart count. The
 * two methods handle failure differently: list flags the view and calls dismiss, while the cart
 * call only shows hints.
 */
package com.example.administrator.shh.shh.mer.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.mer.model.MerListModel;
import com.example.administrator.shh.shh.mer.view.activity.MerListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MerListPresenter extends BasePresenter<MerListModel, MerListActivity> {
    @Override
    public MerListModel loadModel() {
        return new MerListModel();
    }

    /**
     * type is final because the response listener reuses it: the same value that went into the
     * request is handed back to setList.
     */
    public void list(final Context context, final int type, String searchword, String objtype, String objid, String objname, String orderField, String orderType) {
        getiModel().mbMerPageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the error state is cleared before the list is set. On a failed
                    // status the view is flagged, the failure shown, then dismissed. A response
                    // that is not valid JSON is logged, then the view is flagged and dismissed.
                    if (Status.status(jsonObject)) {
                        getIView().network_error(false);
                        getIView().setList(jsonObject.getJSONArray("bMerList"), type);
                    } else {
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
            public void onErrorResponse(VolleyError error) {
                getIView().network_error(true);
                getIView().dismiss();
            }
        }, context, type, searchword, objtype, objid, objname, orderField, orderType);
    }


    public void mbShopcart_add(final Context context, String merid, String qtyvalue) {
        getiModel().mbShopcart_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (Status.status(jsonObject)) {
                        // Status.arry is called twice, once for the null check and once for the
                        // length; a null or empty array falls through to the plain add branch.
                        if (Status.arry(jsonObject, "bMerNatureList") != null
                                && Status.arry(jsonObject, "bMerNatureList").length() != 0) {//前提:多规格
                            getIView().addInent(jsonObject);//多规格
                        } else {//无规格
                            HintUtil.addcar(context);
                            // The count is stored before getIView().shoppingcarnumber() runs, so
                            // the view is told to refresh only after the stored number has
                            // changed.
                            ShoppingCarNumberUtil.setnumber(context, Status.text(jsonObject, "merqty"));//设置购物车数量
                            getIView().shoppingcarnumber();
                        }
                    } else Status.fail(context, jsonObject);
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, and the user is shown
                    // nothing.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors show the shared network-error hint through the context rather
                // than through the view.
                HintUtil.network_error(context);
            }
        }, context, merid, qtyvalue);
    }
}
