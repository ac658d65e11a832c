package com.example.administrator.shh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;

import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.bean.UserBean;
import com.example.administrator.shh.shh.login.view.LoginActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import backend.Backend;

/** Test helper: the in-process backend replacement, reached through the JVM proxy setting, and waiting for replies. */
public final class Backends {

    private Backends() {
    }

    /** Starts a fresh backend on a free port and points the app's HTTP traffic at it. */
    public static Backend start() {
        Backend backend = Backend.start(0);
        // test classes share one sandbox: reset the tab request a fresh process would start with
        ConstantUtil.tiao = "0";
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        return backend;
    }

    /** Logs a seeded member in through the login screen, as a user would; returns once the app holds the member. */
    public static void login(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.pass)).setText(password);
        login.findViewById(R.id.login).performClick();
        await(() -> {
            UserBean user = UserInfoUtil.getInstance().getUser(login);
            return user != null && user.getMemid() != null && user.getMemid().length() > 0;
        });
    }

    /** Runs the main looper until the condition holds (Volley's network threads are real), or fails after 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
