/*
 * Runs the password reset by SMS code for PhoneNumEditPasswordActivity in three requests through
 * PhoneNumEditPassWordModel. It fetches a token, requests a code for the phone with that token,
 * then sends phone, code and new password. Each listener parses the reply as JSON and, when
 * Status.status accepts it, calls the attached view (setToken, setCode, finish). Otherwise the
 * reply goes to Status.fail. Transport errors go to the base presenter's error(context), and
 * malformed JSON is only printed, so the view then gets no callback at all.
 */
package com.example.administrator.shh.shh.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mine.model.PhoneNumEditPassWordModel;
import com.example.administrator.shh.shh.mine.view.activity.PhoneNumEditPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * New password by SMS code: token ("token" key, as the login flows read it) → code → reset.
 */
public class PhoneNumEditPassWordPresenter extends BasePresenter<PhoneNumEditPassWordModel, PhoneNumEditPasswordActivity> {
    @Override
    public PhoneNumEditPassWordModel loadModel() {
        return new PhoneNumEditPassWordModel();
    }

    /**
     * The token read from the "token" field is what the view must hand back to mbMem_aucode.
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
     * Needs the token from mbMem_token. A successful reply only triggers setCode; no field of the
     * reply is read.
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

    // Success toasts and closes the screen.
    public void mbMem_forgetpass(String mobphone, String aucode, String newPass, final Context context) {
        getiModel().mbMem_forgetpass(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The toast is shown before finish(), so it stays visible while the screen
                    // closes.
                    if (Status.status(jsonObject)) {
                        HintUtil.updateSuccess(context);
                        getIView().finish();
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), mobphone, aucode, newPass);
    }

    public PhoneNumEditPassWordPresenter() {

    }
}
