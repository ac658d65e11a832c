package com.example.administrator.shh.common.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * One reused Toast, so messages replace each other instead of queueing. setMessage may be called
 * from any thread; the Toast is shown on the main thread.
 */
public class ToastUtil {
    @SuppressLint("StaticFieldLeak")
    private static ToastUtil instance;
    private final Context context;
    private final int gravity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    // gravity 0 keeps the Toast's default place
    ToastUtil(Context context, int gravity) {
        this.context = context;
        this.gravity = gravity;
    }

    public static synchronized ToastUtil getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ToastUtil(context.getApplicationContext(), 0);
        }
        return instance;
    }

    public void setMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    if (gravity != 0) {
                        toast.setGravity(gravity, 0, 0);
                    }
                } else {
                    toast.setText(message);
                }
                toast.show();
            }
        });
    }
}
