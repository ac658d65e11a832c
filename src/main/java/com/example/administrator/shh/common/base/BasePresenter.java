package com.example.administrator.shh.common.base;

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
}
