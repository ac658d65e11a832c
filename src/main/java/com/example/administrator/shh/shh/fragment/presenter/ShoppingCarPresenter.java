/*
 * Links the cart fragment to ShoppingCarModel: each public method starts a request and gives it a
 * listener that parses the reply string as JSON and passes pieces to ShoppingCarFragment.
 * mbShopcartList fills the list, total and promotion popup, stores the cart count and then redraws
 * the badge. Each failure path of that request calls dissmiss, and all but the refused reply also
 * set network_error. Every add, status and delete call shares the listener from change and the
 * base class error(context), so an edit ends with a reload through the view's setDate unless
 * Status.usernull flags the reply.
 */
package com.example.administrator.shh.shh.fragment.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.fragment.model.ShoppingCarModel;
import com.example.administrator.shh.shh.fragment.view.fragment.ShoppingCarFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车。JSON 键：bShopcartList、bShopcartMercombList、合计 bShopcartTotal、促销明细 bOrderPromList、
 * 购物车总数 merqty（同确认订单）；您可能还需要 bMergroupCList
 */
public class ShoppingCarPresenter extends BasePresenter<ShoppingCarModel, ShoppingCarFragment> {

    @Override
    public ShoppingCarModel loadModel() {
        return new ShoppingCarModel();
    }

    //您可能还需要
    public void list(final Context context) {
        // This request gets null as its error listener, so a transport failure reaches no view
        // method from this presenter; only a parse failure is logged.
        getiModel().mbMerPageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        // Only the bMergroupCList array reaches the view; the rest of the reply is
                        // not read.
                        getIView().setDrug(Status.arry(json, "bMergroupCList"));
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    //购物车列表
    public void mbShopcartList(final Context context) {
        getiModel().mbShopcartList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        // The flag is reset before data is filled in, so a success after an
                        // earlier failure clears the error state.
                        getIView().network_error(false);
                        //先填列表，合计要数列表
                        getIView().setShoppingCarDate(Status.arry(json, "bShopcartList"), Status.arry(json, "bShopcartMercombList"));
                        getIView().totail(Status.object(json, "bShopcartTotal"));
                        getIView().setPopupWindowDate(Status.arry(json, "bOrderPromList"));
                        // The count is stored before shoppingcarnumber runs, so the view can read
                        // the value just written when it redraws the badge.
                        ShoppingCarNumberUtil.setnumber(context, Status.text(json, "merqty"));
                        getIView().shoppingcarnumber();
                    } else {
                        Status.fail(context, json);
                        // A refused reply still calls dissmiss, so the view's pending state is
                        // closed on every failure path of this request.
                        getIView().dissmiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON is handled like a network failure: the error
                    // flag is set and dissmiss runs.
                    getIView().network_error(true);
                    getIView().dissmiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().network_error(true);
                getIView().dissmiss();
            }
        }, context);
    }

    /**
     * This method and the five below differ only in the model method and its arguments; each
     * passes change(context) for the reply and error(context) for transport failures.
     */
    public void mbShopcart_add(Context context, String merid, String itemids, String qtyvalue, String qtytype) {
        getiModel().mbShopcart_add(change(context), error(context), context, merid, itemids, qtyvalue, qtytype);
    }

    /**
     * Combination counterpart of mbShopcart_add, addressed by combid instead of merid and itemids.
     */
    public void mbShopcartMercomb_add(Context context, String combid, String qtytype, String qtyvalue) {
        getiModel().mbShopcartMercomb_add(change(context), error(context), context, combid, qtytype, qtyvalue);
    }

    public void mbShopcart_updateStatus(Context context, String shopcartids, String status) {
        getiModel().mbShopcart_updateStatus(change(context), error(context), context, shopcartids, status);
    }

    public void mbShopcartMercomb_updateStatus(Context context, String combids, String status) {
        getiModel().mbShopcartMercomb_updateStatus(change(context), error(context), context, combids, status);
    }

    public void mbShopcart_delete(Context context, String shopcartids) {
        getiModel().mbShopcart_delete(change(context), error(context), context, shopcartids);
    }

    public void mbShopcartMercomb_delete(Context context, String combids) {
        getiModel().mbShopcartMercomb_delete(change(context), error(context), context, combids);
    }

    //修改后重新拉取购物车；失败也重拉，让被拒的数量恢复（未登录除外）
    private Response.Listener<String> change(final Context context) {
        // A new listener is built for each call, capturing that call's context for Status.fail.
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // A refused change does not return here; it falls through to the usernull
                    // check and the reload below.
                    if (!Status.status(json)) {
                        Status.fail(context, json);
                    }
                    if (!Status.usernull(json)) {
                        getIView().setDate();
                    }
                } catch (JSONException e) {
                    // A malformed reply skips the reload, so the screen keeps its last data.
                    e.printStackTrace();
                }
            }
        };
    }
}
