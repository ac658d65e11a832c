/*
 * Checks the contact fields on the device and only then asks ArrivalNoticeModel to register an
 * arrival notice for a product or combination. A failed check shows a hint and returns without
 * sending a request. A reply that passes Status.status shows the commit hint and closes
 * ArrivalNoticeActivity, a rejected reply goes to Status.fail, and a reply that can't be parsed is
 * only printed, leaving the screen open.
 */
package com.example.administrator.shh.shh.mer.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mer.model.ArrivalNoticeModel;
import com.example.administrator.shh.shh.mer.view.activity.ArrivalNoticeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an arrival notice request. A filled phone must have 11 digits and a filled email a valid
 * form; on success the screen closes.
 */
public class ArrivalNoticePresenter extends BasePresenter<ArrivalNoticeModel, ArrivalNoticeActivity> {
    @Override
    public ArrivalNoticeModel loadModel() {
        return new ArrivalNoticeModel();
    }

    public void mbMerNotice_add(String merid, final Context context, String combid, String combname, String mertitle, String mobphone, String email) {
        // Only the length is checked. A 10-character phone is refused, while any 11-character text
        // passes, digits or not. An empty phone skips the check, so both contact fields may be
        // left empty.
        if (!TextUtils.isEmpty(mobphone) && mobphone.length() != 11) {
            HintUtil.phoneError(context);
            return;
        }
        // Uses Android's Patterns.EMAIL_ADDRESS. The phone check runs first, so with both fields
        // wrong only the phone hint appears.
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            HintUtil.emailNull(context);
            return;
        }
        getiModel().mbMerNotice_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (Status.status(json)) {
                        HintUtil.commit(context);
                        getIView().finish();
                    } else Status.fail(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), merid, context, combid, combname, mertitle, mobphone, email);
    }
}
