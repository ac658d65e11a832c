package com.example.administrator.shh.common.base;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.shh.common.util.HintUtil;

/**
 * Presenter base: M is the model that makes the requests, V the screen called back.
 * The screen is attached in initView and released in onDestroy.
 */
public abstract class BasePresenter<M, V> {
    private M iModel;
    private V iView;

    public abstract M loadModel();

    public void attachView(V view) {
        iView = view;
    }

    public void detachView() {
        iView = null;
    }

    public M getiModel() {
        if (iModel == null) {
            iModel = loadModel();
        }
        return iModel;
    }

    public V getIView() {
        return iView;
    }

    /** A failed request that needs no more than the "network error" hint. */
    protected static Response.ErrorListener error(final Context context) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                HintUtil.network_error(context);
            }
        };
    }
}
