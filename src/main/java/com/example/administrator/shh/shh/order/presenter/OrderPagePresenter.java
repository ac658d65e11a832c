/*
 * Presenter for the single-order screen. `list` loads one order by its number and spreads the
 * reply over four view calls: the header, the goods lines with their combos, the promotions, and
 * the gift list. The order actions reuse `OrderListPresenter.action` for their success check.
 * After a cancel the page reloads itself by calling `list` again, after a delete it closes, and a
 * confirmed receipt is reported to the view without a reload. Load failures set the error state,
 * but nothing is dismissed, unlike on the list screens.
 */
package com.example.administrator.shh.shh.order.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.order.model.OrderPageModel;
import com.example.administrator.shh.shh.order.view.activity.OrderPageActivity;

import org.json.JSONException;
import org.json.JSONObject;

import static com.example.administrator.shh.shh.order.presenter.OrderListPresenter.action;

/**
 * One order. Reply keys (guessed, the backend replacement uses the same): the order "bOrder",
 * its lines "bOrderMerList" (items, combo members and gifts), the combos "bOrderMercombList" and
 * the promotions "bOrderPromList".
 */
public class OrderPagePresenter extends BasePresenter<OrderPageModel, OrderPageActivity> {
    @Override
    public OrderPageModel loadModel() {
        return new OrderPageModel();
    }

    public void list(final Context context, String ordno) {
        getiModel().mbOrderPage(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (Status.status(jsonObject)) {
                        getIView().network_error(false);
                        // `getJSONObject` throws when the order object is missing. Every later
                        // setter is then skipped and the catch shows the error state.
                        getIView().setDate(jsonObject.getJSONObject("bOrder"));
                        // `bOrderMerList` is read again below for `orderGiftList`, so both view
                        // calls receive the same mixed lines.
                        getIView().setShoppingCarDate(Status.arry(jsonObject, "bOrderMerList"), Status.arry(jsonObject, "bOrderMercombList"));
                        getIView().setDiscount(Status.arry(jsonObject, "bOrderPromList"));
                        getIView().orderGiftList(Status.arry(jsonObject, "bOrderMerList"));
                    } else {
                        getIView().network_error(true);
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error state is set here; there is no dismiss call on this screen.
                getIView().network_error(true);
            }
        }, context, ordno);
    }

    //取消订单：提示后重新加载本页
    public void cancelOrder(final Context context, final String ordno) {
        getiModel().mbOrder_cancel(action(context, new Runnable() {
            @Override
            public void run() {
                HintUtil.cancelOrder(context);
                // Reloading with the same `ordno` refreshes the header and buttons from the server
                // after the cancel; that is why `ordno` is declared final for this capture.
                list(context, ordno);
            }
        }), error(context), context, ordno);
    }

    public void mbOrder_remindsend(final Context context, String ordno) {
        getiModel().mbOrder_remindsend(action(context, new Runnable() {
            @Override
            public void run() {
                HintUtil.mbOrder_remindsend(context);
            }
        }), error(context), context, ordno);
    }

    //删除订单：提示后关闭本页
    public void mbOrder_delete(final Context context, String ordno) {
        getiModel().mbOrder_delete(action(context, new Runnable() {
            @Override
            public void run() {
                HintUtil.deleteOrderfinish(context);
                // The page is closed rather than reloading an order that was just deleted.
                getIView().finish();
            }
        }), error(context), context, ordno);
    }

    public void mbOrder_take(Context context, String ordno) {
        getiModel().mbOrder_take(action(context, new Runnable() {
            @Override
            public void run() {
                // No position is passed, since the page shows a single order.
                getIView().receiverSeccess();
            }
        }), error(context), context, ordno);
    }
}
