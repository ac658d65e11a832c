/*
 * Runs the code-login screen. The view first calls mbMem_token to get a token, then passes that
 * token and the phone to mbMem_aucode so a code is sent, and then calls mbMem_login with the phone
 * and the typed code. Each method hands QuickLoginModel a Volley listener. A reply that parses and
 * passes Status.status goes on to QuickLoginActivity, and a rejected reply goes to Status.fail.
 * Every failure path in mbMem_login also clears the user stored in UserInfoUtil.
 */
package com.example.administrator.shh.shh.login.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.model.QuickLoginModel;
import com.example.administrator.shh.shh.login.view.QuickLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录: token (key "token"), code request, then mbMem_login.do with the code; the member
 * record is read under "bMem" (guess).
 */
public class QuickLoginPresenter extends BasePresenter<QuickLoginModel, QuickLoginActivity> {

    @Override
    public QuickLoginModel loadModel() {
        return new QuickLoginModel();
    }

    /**
     * The phone goes to the model first and the code last. An accepted reply with no "bMem" object
     * makes getJSONObject throw, and the catch then clears the user and shows the network hint.
     */
    public void mbMem_login(final Context context, String phone, String aucode) {
        getiModel().mbMem_login(phone, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        getIView().loginSuccess(json.getJSONObject("bMem"), json);
                    } else {
                        // The model stored a blank user before the reply was checked: drop it.
                        UserInfoUtil.getInstance().setUser(null, context);
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    // A reply that can't be parsed is handled like a network failure, not like a
                    // rejection: no server message appears, only HintUtil.network_error after the
                    // user is dropped.
                    e.printStackTrace();
                    UserInfoUtil.getInstance().setUser(null, context);
                    HintUtil.network_error(context);
                }
            }
        }, error(context), context, aucode);
    }

    //获取令牌
    public void mbMem_token(final Context context) {
        // The token is read under "token" with Status.text and handed to the view, which must hold
        // it before a code can be requested. A reply that can't be parsed is only printed, so the
        // view gets no token and no hint.
        getiModel().mbMem_token(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        getIView().setToken(Status.text(json, "token"));
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context));
    }

    //获取验证码; on failure the code button, blocked by the view, takes taps again
    public void mbMem_aucode(String phone, String token, final Context context) {
        // This error listener takes the place of the shared error(context). On a network failure
        // it first makes R.id.getCode clickable again and then shows the network hint, just as the
        // rejected-reply branch re-enables the button before Status.fail.
        getiModel().mbMem_aucode(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        getIView().setCode();
                    } else {
                        getIView().findViewById(R.id.getCode).setClickable(true);
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().findViewById(R.id.getCode).setClickable(true);
                HintUtil.network_error(context);
            }
        }, phone, token);
    }
}
