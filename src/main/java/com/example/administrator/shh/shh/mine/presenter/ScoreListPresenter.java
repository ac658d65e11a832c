/*
 * Loads the member's score history page by page and the member's score stats for
 * ScoreListActivity, each through ScoreListModel. Both listeners parse the reply as JSON. An
 * accepted reply calls the view (setList or date), and a rejected one goes to Status.fail. Network
 * errors use the base presenter's error(context).
 */
package com.example.administrator.shh.shh.mine.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.mine.model.ScoreListModel;
import com.example.administrator.shh.shh.mine.view.activity.ScoreListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Score history (array key "bMemScoreList", a guess shared with the backend) and the member's
 * stats (the whole reply goes to the view, which reads "memscore" at its top level).
 */
public class ScoreListPresenter extends BasePresenter<ScoreListModel, ScoreListActivity> {
    @Override
    public ScoreListModel loadModel() {
        return new ScoreListModel();
    }

    // type: 0 first page, 1 next page.
    public void list(final int type, final Context context) {
        // type is sent with the request and also echoed to setList, so the view knows whether the
        // rows belong to a first page or a further one.
        getiModel().mbMemScorePageList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        // getJSONArray throws if "bMemScoreList" is absent. The exception is
                        // caught below and only printed, so the view's list then stays as it was.
                        getIView().setList(jsonObject.getJSONArray("bMemScoreList"), type);
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), context, type);
    }

    public void mbMem_stat(final Context context) {
        getiModel().mbMem_stat(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (Status.status(jsonObject)) {
                        // The whole reply object is passed on rather than one field, so the view
                        // picks what it shows from it.
                        getIView().date(jsonObject);
                    } else {
                        Status.fail(context, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), context);
    }

    public ScoreListPresenter() {

    }
}
