/*
 * Loads the promotions that apply to one cart line and gives three arrays to PromTagActivity. It
 * also saves the promotion chosen for that line. Both requests handle replies the same way:
 * accepted ones reach the view, rejected ones go to Status.fail, and replies that fail to parse
 * are only printed. The type argument is never sent to the server; it is carried to setList so the
 * view knows which form of the list it asked for.
 */
package com.example.administrator.shh.shh.mer.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.mer.model.PromTagModel;
import com.example.administrator.shh.shh.mer.view.activity.PromTagActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promotions of a cart line. Reply keys read (guess, as mbPromoteList): bPromoteList,
 * bPromSingleMerList, bPromLimitList.
 */
public class PromTagPresenter extends BasePresenter<PromTagModel, PromTagActivity> {
    @Override
    public PromTagModel loadModel() {
        return new PromTagModel();
    }

    /**
     * type is final only so the listener can hand it on; the model call receives just shopcartid
     * and context.
     */
    public void mbPromoteListByShopcartid(final Context context, String shopcartid, final int type) {
        getiModel().mbPromoteListByShopcartid(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (Status.status(json)) {
                        // All three arrays are read with Status.arry, which the add-to-cart code
                        // elsewhere checks for null, so setList must cope with any of them being
                        // missing.
                        getIView().setList(Status.arry(json, "bPromoteList"), type, Status.arry(json, "bPromSingleMerList"), Status.arry(json, "bPromLimitList"));
                    } else Status.fail(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), shopcartid, context);
    }

    /** Sets the line's promotion and closes the sheet; the cart reloads on resume. */
    public void mbShopcart_updatePromid(final Context context, String shopcartid, String promid) {
        // Argument order here is shopcartid, context, promid, set by the model's signature and not
        // by the list call above.
        getiModel().mbShopcart_updatePromid(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (Status.status(json)) {
                        // The sheet closes only after an accepted save; on a refusal it stays open
                        // so another promotion can be chosen.
                        getIView().finish();
                    } else Status.fail(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), shopcartid, context, promid);
    }
}
