package com.example.administrator.shh.common.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast for finished actions (提交成功 etc.), shown in the middle of the screen. One reused
 * Toast; setMessage may be called from any thread.
 */
public class ToastFinishUtil {
    @SuppressLint("StaticFieldLeak")
    private static ToastFinishUtil instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private ToastFinishUtil(Context context) {
        this.context = context;
    }

    public static synchronized ToastFinishUtil getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ToastFinishUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void setMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    toast.setText(message);
                }
                toast.show();
            }
        });
    }
}
