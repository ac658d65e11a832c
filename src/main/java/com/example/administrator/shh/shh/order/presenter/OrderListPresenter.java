/*
 * Presenter behind the order-list screen. `list` asks the model for one page of orders with a
 * given status and hands the parsed rows to the activity. The four order actions (cancel, remind
 * shipment, delete, confirm receipt) each send one request, and the shared `action` listener
 * judges each reply. Every reply is parsed as JSON and checked with `Status.status`; a failing one
 * goes to `Status.fail` with the context. Success callbacks touch the view only after the reply
 * arrives. Cancel and delete therefore refresh through `onRefresh` instead of editing rows in
 * place, and confirm receipt hands the row position back.
 */
package com.example.administrator.shh.shh.order.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.order.model.OrderListModel;
import com.example.administrator.shh.shh.order.view.activity.OrderListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order list by status. The rows come under "bOrderList" (key guessed from the b<Entity>List
 * naming; the backend replacement uses the same name).
 */
public class OrderListPresenter extends BasePresenter<OrderListModel, OrderListActivity> {
    @Override
    public OrderListModel loadModel() {
        return new OrderListModel();
    }

    /**
     * type is the request mode (0 first load, 1 next page, 2 reload), handed back to setList.
     */
    public void list(final Context context, final int type, String ordstatus) {
        // The listener captures `type` as well as sending it, so each reply reaches `setList` with
        // the mode its own request was sent with, even if several requests are in flight.
        getiModel().mbOrderPageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (Status.status(jsonObject)) {
                        // The error state is cleared before the rows are set. `getJSONArray`
                        // throws when the key is absent, which lands in the catch and shows the
                        // error state instead.
                        getIView().network_error(false);
                        getIView().setList(jsonObject.getJSONArray("bOrderList"), type);
                    } else {
                        // `dismiss` is called on every non-success path: here, in the parse-error
                        // catch and in the network-error listener.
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
                // A network error ends like a failing reply but skips `Status.fail`, since there
                // is no JSON body to report.
                getIView().network_error(true);
                getIView().dismiss();
            }
        }, context, type, ordstatus);
    }

    //取消订单：提示后重新加载列表
    public void cancelOrder(final Context context, String ordno) {
        // The Runnable runs only when `action` sees a success status. `onRefresh` then reloads the
        // list, so the cancelled order's new state comes from the server.
        getiModel().mbOrder_cancel(action(context, new Runnable() {
            @Override
            public void run() {
                HintUtil.cancelOrder(context);
                getIView().onRefresh();
            }
        }), error(context), context, ordno);
    }

    //提醒发货
    public void mbOrder_remindsend(final Context context, String ordno) {
        getiModel().mbOrder_remindsend(action(context, new Runnable() {
            @Override
            public void run() {
                // Reminding shipment only shows a hint; the list is not reloaded.
                HintUtil.mbOrder_remindsend(context);
            }
        }), error(context), context, ordno);
    }

    //删除订单：提示后重新加载列表
    public void mbOrder_delete(final Context context, String ordno) {
        getiModel().mbOrder_delete(action(context, new Runnable() {
            @Override
            public void run() {
                HintUtil.deleteOrder(context);
                getIView().onRefresh();
            }
        }), error(context), context, ordno);
    }

    //确认收货
    public void mbOrder_take(Context context, String ordno, final int position) {
        // `position` is captured as final so the success callback names the row the user tapped.
        // No reload happens here.
        getiModel().mbOrder_take(action(context, new Runnable() {
            @Override
            public void run() {
                getIView().receiverSeccess(position);
            }
        }), error(context), context, ordno);
    }

    /**
     * Reply of a one-shot action: code "0" runs ok, any other code goes to Status.fail.
     */
    static Response.Listener<String> action(final Context context, final Runnable ok) {
        // Used by the order, search and single-order presenters through a static import; it wraps
        // a success Runnable in a Volley listener. A body that is not JSON is only printed, so
        // neither `ok` nor `Status.fail` runs and the screen gets no feedback.
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (Status.status(jsonObject)) {
                        ok.run();
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
