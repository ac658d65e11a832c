package com.example.administrator.shh.common.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;

/**
 * Toast for finished actions (提交成功 etc.), shown in the middle of the screen: a ToastUtil of its
 * own, so it is reused and may be called from any thread.
 */
public class ToastFinishUtil {
    @SuppressLint("StaticFieldLeak")
    private static ToastFinishUtil instance;
    private final Context context;
    private final ToastUtil toast;

    private ToastFinishUtil(Context context) {
        this.context = context;
        toast = new ToastUtil(context, Gravity.CENTER);
    }

    public static synchronized ToastFinishUtil getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ToastFinishUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void setMessage(String message) {
        toast.setMessage(message);
    }
}
