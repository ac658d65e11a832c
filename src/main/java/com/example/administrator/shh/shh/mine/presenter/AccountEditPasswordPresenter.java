/*
 * Sends the old and new password to the model. An accepted reply shows HintUtil.updateSuccess and
 * closes AccountEditPasswordActivity. A refusal goes to Status.fail and leaves the screen open,
 * and transport errors go to the base presenter's error listener.
 */
package com.example.administrator.shh.shh.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.mine.model.AccountEditPasswordModel;
import com.example.administrator.shh.shh.mine.view.activity.AccountEditPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the password with the old one. Success toasts and closes the screen; a refusal (e.g. a
 * wrong old password) toasts the server's msg.
 */
public class AccountEditPasswordPresenter extends BasePresenter<AccountEditPasswordModel, AccountEditPasswordActivity> {
    @Override
    public AccountEditPasswordModel loadModel() {
        return new AccountEditPasswordModel();
    }

    /**
     * No checks on either password happen here; empty or mismatched values go to the model as
     * given, and context comes last in its argument list.
     */
    public void mbMem_updatepass(final Context context, String oldPass, String newPass) {
        getiModel().mbMem_updatepass(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        // The hint is shown before finish, and both run only after an accepted
                        // reply.
                        HintUtil.updateSuccess(context);
                        getIView().finish();
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON gives no hint and leaves the screen open.
                    e.printStackTrace();
                }
            }
        }, error(context), oldPass, newPass, context);
    }

    public AccountEditPasswordPresenter() {

    }
}
