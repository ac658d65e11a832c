/*
 * Presenter for order search. It matches the order-list presenter step for step, except that
 * `list` sends a search word instead of a status, still through the model call `mbOrderPageList`,
 * and its view is the search activity. Paging mode, error handling and the order actions, which
 * reuse `OrderListPresenter.action`, behave as on the list screen. A change to the reply handling
 * on one of these screens has a twin on the other.
 */
package com.example.administrator.shh.shh.order.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.order.model.OrderSearchModel;
import com.example.administrator.shh.shh.order.view.activity.OrderSearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

import static com.example.administrator.shh.shh.order.presenter.OrderListPresenter.action;

/**
 * Order search; same reply as the order list ("bOrderList", guessed key) and the same actions.
 */
public class OrderSearchPresenter extends BasePresenter<OrderSearchModel, OrderSearchActivity> {
    @Override
    public OrderSearchModel loadModel() {
        return new OrderSearchModel();
    }

    /**
     * `type` is captured so the reply reaches `setList` with the mode its request was sent in;
     * `searchword` goes only to the model.
     */
    public void list(final Context context, final int type, String searchword) {
        getiModel().mbOrderPageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (Status.status(jsonObject)) {
                        getIView().network_error(false);
                        // A reply without `bOrderList` throws here and ends in the catch, which
                        // shows the error state and dismisses.
                        getIView().setList(jsonObject.getJSONArray("bOrderList"), type);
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
                // A network error has no body to report, so only the error state and dismiss run.
                getIView().network_error(true);
                getIView().dismiss();
            }
        }, context, type, searchword);
    }

    public void cancelOrder(final Context context, String ordno) {
        getiModel().mbOrder_cancel(action(context, new Runnable() {
            @Override
            public void run() {
                HintUtil.cancelOrder(context);
                // `onRefresh` reruns the search, so the cancelled order shows its new state.
                getIView().onRefresh();
            }
        }), error(context), context, ordno);
    }

    public void mbOrder_remindsend(final Context context, String ordno) {
        getiModel().mbOrder_remindsend(action(context, new Runnable() {
            @Override
            public void run() {
                // Only a hint is shown; the results are not reloaded.
                HintUtil.mbOrder_remindsend(context);
            }
        }), error(context), context, ordno);
    }

    public void mbOrder_delete(final Context context, String ordno) {
        getiModel().mbOrder_delete(action(context, new Runnable() {
            @Override
            public void run() {
                HintUtil.deleteOrder(context);
                // After a delete the results are reloaded rather than the row being removed
                // locally.
                getIView().onRefresh();
            }
        }), error(context), context, ordno);
    }

    public void mbOrder_take(Context context, String ordno, final int position) {
        getiModel().mbOrder_take(action(context, new Runnable() {
            @Override
            public void run() {
                // The tapped row's position goes back to the view; nothing is reloaded.
                getIView().receiverSeccess(position);
            }
        }), error(context), context, ordno);
    }
}
