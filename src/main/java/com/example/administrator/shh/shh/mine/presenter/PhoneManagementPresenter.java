/*
 * Runs the three-request phone change for PhoneManagementActivity. It fetches a token, sends a
 * verification code to the current number with that token, then submits the current number, the
 * code and the new number. Each request goes through PhoneManagementModel with a listener that
 * parses the reply as JSON. A reply that Status.status accepts calls back into the attached view
 * (setToken, setCode, success), and any other reply goes to Status.fail. Network errors go to the
 * base presenter's error(context) listener, and a reply that is not valid JSON is only printed.
 */
package com.example.administrator.shh.shh.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mine.model.PhoneManagementModel;
import com.example.administrator.shh.shh.mine.view.activity.PhoneManagementActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone change: token ("token" key, as the login flows read it) → code to the old phone → change.
 */
public class PhoneManagementPresenter extends BasePresenter<PhoneManagementModel, PhoneManagementActivity> {
    @Override
    public PhoneManagementModel loadModel() {
        return new PhoneManagementModel();
    }

    /**
     * First step: the value the view gets through setToken is the token it must later pass to
     * mbMem_aucode.
     */
    public void mbMem_token(final Context context) {
        getiModel().mbMem_token(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        getIView().setToken(Status.text(jsonObject, "token"));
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
     * Second step: token must be the value from mbMem_token. setCode takes nothing from the reply;
     * it only tells the view the send was accepted.
     */
    public void mbMem_aucode(String mobphone, String token, final Context context) {
        getiModel().mbMem_aucode(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        getIView().setCode();
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), mobphone, token);
    }

    // Success toasts; the view stores the new number and closes.
    public void mbMem_mobphone(String mobphone, String aucode, String mobphonenew, final Context context) {
        getiModel().mbMem_mobphone(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only an accepted reply toasts and hands over to the view; a rejected one
                    // leaves the screen open with the fields as typed.
                    if (Status.status(jsonObject)) {
                        HintUtil.updateSuccess(context);
                        getIView().success();
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), mobphone, aucode, mobphonenew);
    }

    public PhoneManagementPresenter() {

    }
}
