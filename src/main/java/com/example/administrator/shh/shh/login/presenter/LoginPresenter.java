package com.example.administrator.shh.shh.login.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.model.LoginModel;
import com.example.administrator.shh.shh.login.view.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: password and third-party login (mbMem_login.do). The member record is read under key
 * "bMem" (guess for the password path, as the third-party path reads it).
 */
public class LoginPresenter extends BasePresenter<LoginModel, LoginActivity> {

    @Override
    public LoginModel loadModel() {
        return new LoginModel();
    }

    //账号密码登录
    public void mbMem_login(final Context context, String phone, String pwd) {
        getiModel().mbMem_login(phone, pwd, new Response.Listener<String>() {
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
                    e.printStackTrace();
                    UserInfoUtil.getInstance().setUser(null, context);
                    HintUtil.network_error(context);
                }
            }
        }, error(context), context);
    }

    //第三方登录; a reply without "bMem" means the account is not linked yet (the view registers it)
    public void mbMem_loginThree(final Context context, final String loginType, final String userid, final String nick) {
        getiModel().mbMem_login(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        getIView().loginSuccessthree(json, userid, loginType, nick);
                    } else {
                        UserInfoUtil.getInstance().setUser(null, context);
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UserInfoUtil.getInstance().setUser(null, context);
                    HintUtil.network_error(context);
                }
            }
        }, error(context), context, loginType, userid);
    }
}
