/*
 * Loads the shipping progress of one order for the logistics screen. The model's request reports
 * back through a success listener and an error listener. On a success status the whole parsed
 * object goes to setDate and the "bOrderMerProgressList" array goes to setlist. A failure status,
 * an unparsable body or a Volley error marks a network error, and only the failure status also
 * reaches Status.fail. Unlike the order-list presenters, no path calls dismiss.
 */
package com.example.administrator.shh.shh.order.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.order.model.LogisticsModel;
import com.example.administrator.shh.shh.order.view.activity.LogisticsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsPresenter extends BasePresenter<LogisticsModel, LogisticsActivity> {
    @Override
    public LogisticsModel loadModel() {
        return new LogisticsModel();
    }

    // 物流
    public void mbOrderMerProgress(final Context context, String ordno) {
        getiModel().mbOrderMerProgress(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the raw body before parsing, so it still appears when the body is not valid
                // JSON.
                Log.e("wuliu", response.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (Status.status(jsonObject)) {
                        getIView().network_error(false);
                        // setDate receives the complete response object, and setlist gets only the
                        // progress array taken from that same object.
                        getIView().setDate(jsonObject);
                        getIView().setlist(Status.arry(jsonObject, "bOrderMerProgressList"));

                    } else {
                        getIView().network_error(true);
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body is shown to the user in the same way as a network failure.
                    getIView().network_error(true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getIView().network_error(true);
            }
        }, context, ordno);
    }

}
