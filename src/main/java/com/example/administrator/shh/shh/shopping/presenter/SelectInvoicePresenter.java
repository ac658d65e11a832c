/*
 * Submits the buyer's invoice choice, which is whether to issue one plus the type, title, tax
 * number, address, phone, bank and account. On success it hands the raw reply string to the view
 * and refreshes the cart count from merqty.
 */
package com.example.administrator.shh.shh.shopping.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.ShoppingCarNumberUtil;
import com.example.administrator.shh.shh.shopping.model.SelectInvoiceModel;
import com.example.administrator.shh.shh.shopping.view.activity.SelectInvoiceActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectInvoicePresenter extends BasePresenter<SelectInvoiceModel, SelectInvoiceActivity> {

    @Override
    public SelectInvoiceModel loadModel() {
        return new SelectInvoiceModel();
    }

    /**
     * The parameters go to the model in the same order, with isinvoice first and context second.
     * Each invoice field is forwarded as given, and null or empty values are not checked here.
     */
    public  void mbOrder_invoice(final String isinvoice, final Context context, String invtype, String invtitle, String invtaxnumber, String invaddress, String invtelephone, String invbank, String invaccount){
        getiModel().mbOrder_invoice(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("update",s.toString());
                try {
                    JSONObject jsonObject=new JSONObject(s.toString());
                    if(Status.status(jsonObject)){
                        // The view gets the unparsed reply string, not the JSONObject, so it
                        // parses again whatever it needs. The cart count is updated only after
                        // that.
                        getIView().result(s.toString());
                        ShoppingCarNumberUtil.setnumber(context, Status.text(jsonObject, "merqty"));
                    }else {
                        // A failed status goes to Status.fail; result is not called, so the view
                        // keeps its current invoice state.
                        Status.fail(context,jsonObject);
                    }
                } catch (JSONException e) {
                    // An unreadable reply is only printed, so the screen gets neither a result nor
                    // a hint.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure shows a hint and leaves the view unchanged.
                HintUtil.network_error(context);
            }
        },isinvoice,context,invtype,invtitle,invtaxnumber,invaddress,invtelephone,invbank,invaccount);
    }
}
