/*
 * Serves CollectionListActivity with three things: paged loading of collected products, deleting
 * collections, and adding a collected product to the cart. The list request handles its own
 * failures, so each one sets network_error(true) and calls dismiss. The delete and cart requests
 * use the base presenter's error listener. type goes to the model and also comes back unchanged
 * through setList or broseDelete, so the view knows how to apply the result.
 */
package com.example.administrator.shh.shh.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.fragment.bean.GoodBean;
import com.example.administrator.shh.shh.mine.model.CollectionListModel;
import com.example.administrator.shh.shh.mine.view.activity.CollectionListActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collections: pages (array key "bMemCollectionList", a guess shared with the backend), deletes
 * and add-to-cart (reads "bMerNatureList" and "merqty").
 */
public class CollectionListPresenter extends BasePresenter<CollectionListModel, CollectionListActivity> {
    @Override
    public CollectionListModel loadModel() {
        return new CollectionListModel();
    }

    // type: 0 first page, 1 next page, 2 reload of the rows shown.
    public void list(final int type, final Context context) {
        // type reaches the model after context, so the model picks the page to ask for.
        getiModel().mbMemCollectionPageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        getIView().network_error(false);
                        // getJSONArray throws when the key is missing; the catch then shows the
                        // error state and dismisses, the same as a rejected reply.
                        getIView().setList(jsonObject.getJSONArray("bMemCollectionList"), type);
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
            public void onErrorResponse(VolleyError volleyError) {
                getIView().network_error(true);
                getIView().dismiss();
            }
        }, context, type);
    }

    // merids: one merid or (type 1) the rows marked in list.
    public void delete(final String merids, final Context context, final int type, List<GoodBean> list, final int position) {
        // merids, type and list go to the model; the view later gets back only merids, type and
        // position.
        getiModel().mbMemCollection_delete(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        // The view's broseDelete is shared in name with the browse screen; it runs
                        // only after the server accepts, with this call's values.
                        getIView().broseDelete(merids, type, position);
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), context, merids, type, list);
    }

    public void mbShopcart_add(final Context context, String merid, String qtyvalue) {
        // context goes first here, before merid and qtyvalue, as the model's signature requires.
        getiModel().mbShopcart_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        // Items with specs open the spec chooser instead.
                        if (Status.arry(jsonObject, "bMerNatureList") != null
                                && Status.arry(jsonObject, "bMerNatureList").length() != 0) {
                            getIView().addInent(jsonObject);
                        } else {
                            HintUtil.addcar(context);
                            // The count is stored before shoppingcarnumber so the view's refresh
                            // can read the new value.
                            ShoppingCarNumberUtil.setnumber(context, Status.text(jsonObject, "merqty"));
                            getIView().shoppingcarnumber();
                        }
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    // A malformed reply shows no hint and leaves the cart count unchanged.
                    e.printStackTrace();
                }
            }
        }, error(context), context, merid, qtyvalue);
    }

    public CollectionListPresenter() {

    }
}
