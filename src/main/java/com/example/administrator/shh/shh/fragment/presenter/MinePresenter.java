/*
 * Requests member-page data through MineModel and hands the results to MineFragment: a goods group
 * list, member statistics, sign-in and add-to-cart. Every response is parsed as JSON and checked
 * with Status.status; success passes data to the view, failures go to Status.fail, and a
 * JSONException is only printed. Sign-in chains into the statistics request when it succeeds, and
 * add-to-cart branches on whether bMerNatureList is non-empty.
 */
package com.example.administrator.shh.shh.fragment.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.fragment.model.MineModel;
import com.example.administrator.shh.shh.fragment.view.fragment.MineFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的。JSON 键：您可能还需要 bMergroupCList（同首页商品分组），统计数 memscore、couponamt、
 * ordstatus10/20/30/90 在顶层
 */
public class MinePresenter extends BasePresenter<MineModel, MineFragment> {

    @Override
    public MineModel loadModel() {
        return new MineModel();
    }

    //您可能还需要
    public void list(final Context context) {
        getiModel().mbMerPageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // On success the bMergroupCList array goes to the view as it is; any other
                    // outcome goes to Status.fail with the context.
                    if (Status.status(json)) {
                        getIView().setDrug(Status.arry(json, "bMergroupCList"));
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context));
    }

    //会员统计（积分、优惠券、各状态订单数）
    public void mbMem_stat(final Context context) {
        // Unlike the other calls, no error listener is passed here, only the context.
        getiModel().mbMem_stat(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        getIView().date(json);
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null, context);
    }

    //会员签到：提示 msg，成功后刷新积分
    public void mbMem_sign(final Context context) {
        getiModel().mbMem_sign(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Status.fail runs before the check, for success and failure alike; only
                    // success goes on to reload the statistics.
                    Status.fail(context, json);
                    if (Status.status(json)) {
                        // A second request, so the view's date receives fresh statistics after a
                        // successful sign-in.
                        mbMem_stat(context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), context);
    }

    //加入购物车（同首页）
    public void mbShopcart_add(final Context context, String merid, String qtyvalue) {
        getiModel().mbShopcart_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        // A non-empty bMerNatureList sends the whole response to the view's
                        // addInent and nothing is stored; otherwise the add is treated as done.
                        if (Status.arry(json, "bMerNatureList") != null && Status.arry(json, "bMerNatureList").length() != 0) {
                            getIView().addInent(json);
                        } else {
                            HintUtil.addcar(context);
                            // The count from merqty is handed to ShoppingCarNumberUtil first, and
                            // the view is notified after it.
                            ShoppingCarNumberUtil.setnumber(context, Status.text(json, "merqty"));
                            getIView().shoppingcarnumber();
                        }
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), context, merid, qtyvalue);
    }
}
