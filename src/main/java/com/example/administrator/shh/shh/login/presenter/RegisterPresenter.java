/*
 * Backs the register screen with three calls to RegisterModel: a token request, a code request and
 * the registration itself. The view sends the token it gets back into mbMem_aucode or
 * mbMem_register, so a token call has to come first. A reply that parses and passes Status.status
 * goes to RegisterActivity, a rejected reply goes to Status.fail, and a reply that can't be parsed
 * is only printed. Network errors use the base error(context).
 */
package com.example.administrator.shh.shh.login.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.login.model.RegisterModel;
import com.example.administrator.shh.shh.login.view.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册: token (key "token"), code request and registration. After registering, the reply's msg
 * shows and the screen closes, back to login.
 */
public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterActivity> {

    @Override
    public RegisterModel loadModel() {
        return new RegisterModel();
    }

    //获取令牌, type 0 获取验证码，1 注册
    public void mbMem_token(final Context context, final int type) {
        // type is final so the anonymous listener can send it back with the token, and one
        // callback serves both uses. For example, a token fetched for registering arrives as
        // setToken(token, 1), and the view then knows to submit the form.
        getiModel().mbMem_token(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        getIView().setToken(Status.text(json, "token"), type);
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
        // Works like the code request on the quick-login screen. The token must be the one
        // setToken delivered. A rejected reply and a Volley error both make R.id.getCode clickable
        // again, each before its own hint.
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

    //注册
    public void mbMem_register(String phone, String token, String pass, String code, final Context context,
                               String userid, String loginType, String nick) {
        // userid, loginType and nick carry a third-party account to link. The model receives
        // phone, token, pass, code, userid, loginType and nick in the method's own order, and
        // context is not passed to it.
        getiModel().mbMem_register(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        Status.failyes(context, json);
                        // finish() runs only after an accepted reply. After a rejection the screen
                        // stays open with its filled form, and only the Status.fail message shows.
                        getIView().finish();
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), phone, token, pass, code, userid, loginType, nick);
    }
}
