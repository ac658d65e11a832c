/*
 * Drives password recovery in three requests through ForgetModel: fetch a token, ask for a code
 * with the phone and that token, then reset with phone, code and new password. The presenter keeps
 * no state: setToken hands the token to the view, which passes it back into mbMem_aucode. Each
 * refused reply goes to Status.fail, and each parse failure is only logged.
 */
package com.example.administrator.shh.shh.login.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.login.model.ForgetModel;
import com.example.administrator.shh.shh.login.view.ForgetActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码: token (key "token"), code request and the new password; a reset shows "修改成功！"
 * and closes the screen.
 */
public class ForgetPresenter extends BasePresenter<ForgetModel, ForgetActivity> {

    @Override
    public ForgetModel loadModel() {
        return new ForgetModel();
    }

    //修改密码
    public void mbMem_forgetpass(String phone, String code, String pass, final Context context) {
        // Transport errors for the reset go to the base class error(context).
        getiModel().mbMem_forgetpass(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        // The screen closes only after success; a refused reset leaves it open
                        // with its input for another try.
                        HintUtil.updateSuccess(context);
                        getIView().finish();
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), phone, code, pass);
    }

    //获取令牌
    public void mbMem_token(final Context context) {
        getiModel().mbMem_token(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        // The token is read with Status.text and not kept here, so later calls
                        // depend on the view holding it.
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
        getiModel().mbMem_aucode(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        getIView().setCode();
                    } else {
                        // The button is reached through findViewById on the activity, so its
                        // layout must keep the getCode id.
                        getIView().findViewById(R.id.getCode).setClickable(true);
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // This request uses its own error listener instead of error(context) so the button can
            // be re-enabled before HintUtil.network_error runs.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().findViewById(R.id.getCode).setClickable(true);
                HintUtil.network_error(context);
            }
        }, phone, token);
    }
}
