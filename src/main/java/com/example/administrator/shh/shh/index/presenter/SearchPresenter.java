/*
 * Feeds the search screen through SearchModel with hot words, the member's history and clearing
 * that history, each reply parsed as JSON. The hot-word request is the only one sent without a
 * context and the only one that resets the network error flag on success. A refused history
 * request calls datenull(0) before Status.fail. A successful clear calls setclear, and its
 * transport errors go to the base class error(context).
 */
package com.example.administrator.shh.shh.index.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.base.BasePresenter;
import com.example.administrator.shh.common.http.Status;
import com.example.administrator.shh.shh.index.model.SearchModel;
import com.example.administrator.shh.shh.index.view.activity.SearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索: hot words (key "bWordgroupCList", guess) and the member's history (key "bMemSearchList",
 * guess; items carry "searchword").
 */
public class SearchPresenter extends BasePresenter<SearchModel, SearchActivity> {

    @Override
    public SearchModel loadModel() {
        return new SearchModel();
    }

    //热门搜索
    public void mbWordgroupCList(final Context context) {
        getiModel().mbWordgroupCList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        getIView().network_error(false);
                        // getJSONArray throws when the key is missing or not an array, so such a
                        // reply lands in the catch and sets the error flag instead of showing an
                        // empty list.
                        getIView().setHot(json.getJSONArray("bWordgroupCList"));
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().network_error(true);
            }
        });
    }

    //历史搜索
    public void mbMemSearchList(final Context context) {
        getiModel().mbMemSearchList(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        // Same rule as the hot words: a missing or non-array key ends in the catch
                        // below.
                        getIView().setHistory(json.getJSONArray("bMemSearchList"));
                    } else {
                        // A refused reply gives the view datenull(0), not the error flag that
                        // parse and transport failures set.
                        getIView().datenull(0);
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getIView().network_error(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getIView().network_error(true);
            }
        }, context);
    }

    //清空历史
    public void mbMemSearch_clear(final Context context) {
        // Only a successful reply calls setclear; a refused or malformed one leaves the shown
        // history as it was.
        getiModel().mbMemSearch_clear(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (Status.status(json)) {
                        getIView().setclear();
                    } else {
                        Status.fail(context, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, error(context), context);
    }
}
