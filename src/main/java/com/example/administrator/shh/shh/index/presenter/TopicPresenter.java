/*
 * Handles the topic page's two actions through TopicModel, each with its own reply listener and
 * the base class error(context) for transport failures. Picking up a coupon calls
 * HintUtil.couponSuccess on success. Adding to cart branches on the reply: the whole reply goes to
 * addInent, or a hint is shown, the stored count updated and the badge redrawn. In both, a refused
 * reply goes to Status.fail and a parse failure is only logged.
 */
package com.example.administrator.shh.shh.index.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.index.model.TopicModel;
import com.example.administrator.shh.shh.index.view.activity.TopicActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题活动: coupon pick-up and add-to-cart called from the topic page. A product with specs
 * ("bMerNatureList" non-empty) opens the spec chooser; otherwise "merqty" is the new cart count.
 */
public class TopicPresenter extends BasePresenter<TopicModel, TopicActivity> {

    @Override
    public TopicModel loadModel() {
        return new TopicModel();
    }

    //领取优惠券
    public void mbMemCoupon_add(final Context context, String couponid) {
        // Argument order differs from mbShopcart_add: couponid is passed before context here.
        getiModel().mbMemCoupon_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        HintUtil.couponSuccess(context);
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), couponid, context);
    }

    //加入购物车
    public void mbShopcart_add(final Context context, String merid, String qtyvalue) {
        getiModel().mbShopcart_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        // A null result stops the check before length(), so a missing key and an
                        // empty array both take the plain add path.
                        if (Status.arry(json, "bMerNatureList") != null && Status.arry(json, "bMerNatureList").length() != 0) {
                            getIView().addInent(json);
                        } else {
                            HintUtil.addcar(context);
                            // Stored before shoppingcarnumber so the badge redraw can read the new
                            // count.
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
