package com.example.administrator.shh.shh.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.mine.model.PersonalModel;
import com.example.administrator.shh.shh.mine.view.activity.PersonalActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile: save nickname, gender and birthday; upload the avatar (the reply names the stored
 * file under "logofilename", a guess shared with the backend, as the login reply does); log out.
 */
public class PersonalPresenter extends BasePresenter<PersonalModel, PersonalActivity> {
    @Override
    public PersonalModel loadModel() {
        return new PersonalModel();
    }

    // gender and birthday are display texts; "未设置" leaves them out of the request.
    public void mbMem_update(final Context context, String nickname, String gender, String birthday) {
        getiModel().mbMem_update(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        getIView().updateSuccess();
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), nickname, gender, context, birthday);
    }

    public void mbMem_logofile(final Context context, File file) {
        getiModel().mbMem_logofile(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        getIView().setHead(jsonObject.getString("logofilename"));
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), file, context);
    }

    // The stored user is cleared only once the server has answered (or failed), so the request
    // still carries memid and cookie.
    public void mbMem_exit(Context context) {
        getiModel().mbMem_exit(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                getIView().exit();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().exit();
            }
        }, context);
    }

    public PersonalPresenter() {

    }
}
