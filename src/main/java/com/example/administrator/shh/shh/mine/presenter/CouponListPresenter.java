/*
 * Loads one page of the member's coupons through CouponListModel and passes the outcome to
 * CouponListActivity. list hands the model two Volley callbacks along with type and usestatus. The
 * success callback parses the reply, and when Status.status accepts it, clears the error state and
 * passes the bMemCouponList array, type and the whole object to setList.
 */
package com.example.administrator.shh.shh.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.mine.model.CouponListModel;
import com.example.administrator.shh.shh.mine.view.activity.CouponListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponListPresenter extends BasePresenter<CouponListModel,CouponListActivity> {
    @Override
    public CouponListModel loadModel() {
        return new CouponListModel();
    }
    public void list(final int type, final Context context, String usestatus){
        getiModel().mbMemCouponPageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jb=new JSONObject(response);
                    // A rejected reply, an unparsable body and a transport error all set the error
                    // state and call dismiss. Only the rejected reply also reports through
                    // Status.fail, and dismiss is not called on the success path.
                    if(Status.status(jb)){
                        getIView().network_error(false);
                        getIView().setList(Status.arry(jb,"bMemCouponList"),type,jb);
                    }else {
                        getIView().network_error(true);
                        Status.fail(context,jb);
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
                getIView().network_error(true);
                getIView().dismiss();
            }
        },context,type,usestatus);
    }
    public CouponListPresenter(){

    }
}
