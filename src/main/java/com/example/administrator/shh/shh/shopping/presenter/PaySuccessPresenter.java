/*
 * Presenter for the payment result screen. `list` fetches suggested goods and hands them to
 * `setDrug`, and `mbShopcart_add` puts one of them in the cart. The add reply decides the outcome.
 * A non-empty spec list sends the whole reply to the view so the user can pick a spec. Otherwise
 * the item counts as added, a hint is shown and the cart number is set from `merqty`.
 */
package com.example.administrator.shh.shh.shopping.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.shopping.model.PaySuccessModel;
import com.example.administrator.shh.shh.shopping.view.activity.PaySuccessActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay result screen: "您可能还需要" goods under "bMergroupCList" (guessed key, as the index reads
 * for the same entity) and adding one of them to the cart.
 */
public class PaySuccessPresenter extends BasePresenter<PaySuccessModel, PaySuccessActivity> {
    @Override
    public PaySuccessModel loadModel() {
        return new PaySuccessModel();
    }

    public void list(final Context context) {
        getiModel().mbMerPageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (Status.status(jsonObject)) {
                        // Only success touches the view. A failing status goes to `Status.fail`,
                        // and a body that is not JSON is only printed.
                        getIView().setDrug(Status.arry(jsonObject, "bMergroupCList"));
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context));
    }

    /**
     * `merid` and `qtyvalue` are passed to the model as they are.
     */
    public void mbShopcart_add(final Context context, String merid, String qtyvalue) {
        getiModel().mbShopcart_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (Status.status(jsonObject)) {
                        // `Status.arry` is called twice, once for the null check and once for the
                        // length. Either a null result or an empty array takes the no-spec branch.
                        if (Status.arry(jsonObject, "bMerNatureList") != null
                                && Status.arry(jsonObject, "bMerNatureList").length() != 0) {//多规格：选规格
                            getIView().addInent(jsonObject);
                        } else {//无规格：已加入
                            HintUtil.addcar(context);
                            // The reply's `merqty` becomes the stored cart number; for example, a
                            // reply with `merqty` 3 sets it to 3.
                            ShoppingCarNumberUtil.setnumber(context, Status.text(jsonObject, "merqty"));
                        }
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), context, merid, qtyvalue);
    }
}
