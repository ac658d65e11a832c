/*
 * Sends an account appeal for a phone number through AccounyAppealModel. On success
 * HintUtil.commit runs and the activity is finished; a refused reply goes to Status.fail and the
 * screen stays open for another try.
 */
package com.example.administrator.shh.shh.login.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.common.util.HintUtil;
import com.example.administrator.shh.shh.login.model.AccounyAppealModel;
import com.example.administrator.shh.shh.login.view.AccountAppealActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户申诉: a stored appeal shows "提交成功！" and closes the screen.
 */
public class AcoountAppealPresenter extends BasePresenter<AccounyAppealModel, AccountAppealActivity> {

    @Override
    public AccounyAppealModel loadModel() {
        return new AccounyAppealModel();
    }

    public void mbQuestion_add(String phone, final Context context) {
        // context is not sent to the model; it is used only by the reply handling and by
        // error(context) for transport failures. A parse failure is only logged and leaves the
        // screen open.
        getiModel().mbQuestion_add(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        HintUtil.commit(context);
                        getIView().finish();
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), phone);
    }
}
