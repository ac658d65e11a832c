/*
 * Loads the coupons of one product and claims one of them, both through CouponModel. An accepted
 * list reply goes to CouponActivity.setList as an array. An accepted claim shows a success hint
 * and tells the view which row was claimed. Rejected replies go to Status.fail, replies that can't
 * be parsed are only printed, and network errors use the base error(context).
 */
package com.example.administrator.shh.shh.mer.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mer.model.CouponModel;
import com.example.administrator.shh.shh.mer.view.activity.CouponActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coupons of one product. Reply key read: bCouponList (guess).
 */
public class CouponPresenter extends BasePresenter<CouponModel, CouponActivity> {
    @Override
    public CouponModel loadModel() {
        return new CouponModel();
    }

    public void mbCouponListByMerid(final Context context, String merid) {
        getiModel().mbCouponListByMerid(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (Status.status(json)) {
                        // getJSONArray throws when "bCouponList" is missing. An accepted reply
                        // without the list therefore ends in the catch, and setList is not called.
                        getIView().setList(json.getJSONArray("bCouponList"));
                    } else Status.fail(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), merid, context);
    }

    /** Claims a coupon; position is the row to grey out. */
    public void mbMemCoupon_add(final Context context, String couponid, final int position) {
        // position is final so the listener can pass it back unchanged when the reply arrives.
        // setReceive runs only after an accepted claim, so a rejected claim leaves the row as it
        // was.
        getiModel().mbMemCoupon_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (Status.status(json)) {
                        HintUtil.couponSuccess(context);
                        getIView().setReceive(position);
                    } else Status.fail(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), couponid, context);
    }
}
