/*
 * Loads the order confirmation data, changes one setting of the pending order, and commits it,
 * each through a model call that receives a Volley success listener, an error listener and the
 * call's arguments. Every success listener parses the reply as JSON and branches on Status.status;
 * success hands named arrays and objects from the reply to the view. The two mbOrder_confirm
 * overloads handle replies the same way and differ only in the merid, itemids and qtyvalue they
 * forward. The confirmation reply's token goes to the view, mbOrder_commit takes a token argument,
 * and a failed commit hands the reply's token back through gettoken.
 */
package com.example.administrator.shh.shh.shopping.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.toast.ToastUtil;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.shopping.model.OrderConfirmModel;
import com.example.administrator.shh.shh.shopping.view.activity.OrderConfirmActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the order confirmation screen. An unreadable reply is handled as its failed request
 * is: the confirmation shows the error state, the order commit dismisses and hints, and the
 * other handlers only print it, so the screen keeps what it last showed.
 */
public class OrderConfirmPresenter extends BasePresenter<OrderConfirmModel, OrderConfirmActivity> {
    @Override
    public OrderConfirmModel loadModel() {
        return new OrderConfirmModel();
    }

    /**
     * Requests the confirmation data with only posttype forwarded beside the context; both
     * listeners report through the view's network_error flag and not through hints.
     */
    public void mbOrder_confirm(final Context context, final String posttype) {
        getiModel().mbOrder_confirm(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("sssssssss1",s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    // The error state is cleared before any section is filled, so the data is
                    // never drawn over an error view.
                    if (Status.status(jsonObject)) {
                        getIView().network_error(false);
                        //购物车
                        getIView().setShoppingCarDate(Status.arry(jsonObject, "bShopcartList"), Status.arry(jsonObject, "bShopcartMercombList"));
                        //优惠
                        getIView().setDiscount(Status.arry(jsonObject, "bOrderPromList"));

                        //合计

                        getIView().total(Status.object(jsonObject, "bShopcartTotal"));
                        getIView().token(Status.text(jsonObject, "token"));

                        //促销品赠品
                        getIView().orderGiftList(Status.arry(jsonObject, "bPromoteGiftmerList"));

                        //收货地址
                        getIView().bMemAddress(Status.object(jsonObject,"bMemAddress"));

                        //优惠券
                        getIView().IntentCoupon(s,Status.arry(jsonObject,"bCouponList"));

                        getIView().bOrderConfirm(Status.object(jsonObject,"bOrderConfirm"));


                    } else {
                        // When Status.usernull accepts the reply, the saved user is cleared, the
                        // login screen opens and this screen finishes. If the reply has no msg,
                        // getString throws first, so the catch sets the error state and the user
                        // stays saved.
                        if(Status.usernull(jsonObject)){
                            ToastUtil.getInstance(context).setMessage( jsonObject.getString("msg"));
                            // Clearing the user before login starts means the login screen begins
                            // without the old session.
                            UserInfoUtil.getInstance().setUser(null,context);
                            context.startActivity(new Intent(context, LoginActivity.class));
                            // Finishing keeps this screen from staying under the login screen on
                            // the back stack.
                            getIView().finish();
                        }else {
                            // The server answered, so the error state is cleared.
                            // network_error(true) is set by the Volley error callback below and
                            // by an unreadable reply.
                            getIView().network_error(false);
                            Status.failyes(context, jsonObject);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure flags the error state, just as an unreadable reply does in
                // the catch.
                getIView().network_error(true);
            }
        }, context, posttype);
    }
    /**
     * Same reply handling as the first overload; merid, itemids and qtyvalue go to the model
     * between context and posttype.
     */
    public void mbOrder_confirm(final Context context, String merid, String itemids, String qtyvalue, final String posttype) {
        getiModel().mbOrder_confirm(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("sssssssss2",s.toString());

                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    if (Status.status(jsonObject)) {
                        getIView().network_error(false);
                        //购物车
                        getIView().setShoppingCarDate(Status.arry(jsonObject, "bShopcartList"), Status.arry(jsonObject, "bShopcartMercombList"));
                        //优惠
                        getIView().setDiscount(Status.arry(jsonObject, "bOrderPromList"));

                        //合计

                        getIView().total(Status.object(jsonObject, "bShopcartTotal"));
                        getIView().token(Status.text(jsonObject, "token"));

                        //促销品赠品
                        getIView().orderGiftList(Status.arry(jsonObject, "bPromoteGiftmerList"));

                        //收货地址
                        getIView().bMemAddress(Status.object(jsonObject,"bMemAddress"));

                        //优惠券
                        getIView().IntentCoupon(s,Status.arry(jsonObject,"bCouponList"));

                        getIView().bOrderConfirm(Status.object(jsonObject,"bOrderConfirm"));


                    } else {
                        if(Status.usernull(jsonObject)){
                            ToastUtil.getInstance(context).setMessage( jsonObject.getString("msg"));
                            UserInfoUtil.getInstance().setUser(null,context);
                            context.startActivity(new Intent(context, LoginActivity.class));
                            getIView().finish();
                        }else {
                            getIView().network_error(false);
                            Status.failyes(context, jsonObject);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().network_error(true);
            }
        }, context, merid, itemids, qtyvalue, posttype);
    }
    /**
     * Sends one change to the pending order, naming it with updatetype and carrying its value in
     * updatevalue, then refreshes the parts of the screen that the change can affect. Failures
     * show hints and not the error state, so the screen keeps what it showed.
     */
    public  void mbOrder_update(final Context context, String updatevalue, final String updatetype){
        getiModel().mbOrder_update(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s.toString());
                    if(Status.status(jsonObject)){
                        // equals is called on the literal, so a null updatetype skips the address
                        // refresh instead of throwing. Any other type refreshes only the coupons
                        // and the bOrderConfirm data.
                        if("address".equals(updatetype)){
                            getIView().bMemAddress(Status.object(jsonObject,"bMemAddress"));
                        }
                        // The coupon chooser gets this reply, so it shows the coupon now in use.
                        getIView().IntentCoupon(s,Status.arry(jsonObject,"bCouponList"));
                        getIView().bOrderConfirm(Status.object(jsonObject,"bOrderConfirm"));
                    }else {
                        // A server-side failure goes to Status.fail with the context; no view
                        // method runs, so the screen keeps its current values.
                        Status.fail(context,jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure shows a hint and leaves the screen as it was.
                HintUtil.network_error(context);
            }
        }, context, updatevalue, updatetype);
    }
    /**
     * Commits the order with the buyer's remark, the token and the referee. On success the view
     * gets the order number and the amount and the cart count is refreshed. Every failure path
     * dismisses the waiting state.
     */
    public  void mbOrder_commit(final Context context, String buyremark, String token, String referee){
        getiModel().mbOrder_commit(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("tttttttttttt",s.toString());
                if(!TextUtils.isEmpty(s.toString())){
                }
                try {
                    JSONObject jsonObject=new JSONObject(s.toString());
                    if(Status.status(jsonObject)){
                        // If bOrder, ordno or stdpayamtsum is missing, this throws into the catch.
                        // Then commit is skipped and the cart count is not updated; the catch
                        // dismisses and shows the network hint.
                        getIView().commit(jsonObject.getJSONObject("bOrder").getString("ordno"),jsonObject.getJSONObject("bOrder").getString("stdpayamtsum"));
                        // The cart count is read from merqty in the commit reply, after the view
                        // has received the order.
                        ShoppingCarNumberUtil.setnumber(context, Status.text(jsonObject, "merqty"));
                    }else {
                        // Both branches pass the new token from the reply to the view and then
                        // dismiss. Only the branch where Status.finish is false also calls
                        // Status.fail.
                        if(Status.finish(jsonObject,context)) {
                            getIView().gettoken(Status.text(jsonObject,"token"));
                            getIView().dismiss();
                        }else {
                            getIView().gettoken(Status.text(jsonObject,"token"));
                            getIView().dismiss();
                            Status.fail(context,jsonObject);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().dismiss();
                    HintUtil.network_error(context);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Dismissing here and in the catch clears the waiting state on every path.
                getIView().dismiss();
                HintUtil.network_error(context);
            }
        }, context, buyremark, token, referee);
    }
}
