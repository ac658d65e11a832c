/*
 * Keeps one in-memory copy of the current user, loaded lazily from shared preferences where it is
 * stored as Base64 text of Java serialisation, and writes it back on every change.
 */
package com.example.administrator.shh.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.example.administrator.shh.shh.login.bean.UserBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The logged-in member (null when logged out), kept serialised in SharedPreferences so a login
 * survives a restart. Called from the UI and from Volley's threads, hence synchronized.
 */
public class UserInfoUtil {
    private static final UserInfoUtil instance = new UserInfoUtil();
    private static final String PREFS = "user_info";
    private static final String KEY = "user";
    /**
     * Application context the cached user belongs to; while it matches, getUser answers from
     * memory without reading preferences.
     */
    private Context loadedFor;
    private UserBean user;

    public static UserInfoUtil getInstance() {
        return instance;
    }

    public synchronized UserBean getUser(Context context) {
        Context app = context.getApplicationContext();
        // The first call finds loadedFor null and reads storage; a missing key leaves user null.
        if (loadedFor != app) {
            loadedFor = app;
            user = null;
            String saved = prefs(context).getString(KEY, null);
            if (saved != null) {
                try {
                    user = (UserBean) new ObjectInputStream(new ByteArrayInputStream(
                            Base64.decode(saved, Base64.DEFAULT))).readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return user;
    }

    // null logs out
    public synchronized void setUser(UserBean bean, Context context) {
        // Marking the context as loaded keeps the next getUser from replacing this bean with the
        // stored copy.
        loadedFor = context.getApplicationContext();
        user = bean;
        SharedPreferences.Editor editor = prefs(context).edit();
        if (bean == null) {
            editor.remove(KEY);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(bean);
                // Closing flushes the object stream, so toByteArray holds the whole serialised
                // bean.
                out.close();
                editor.putString(KEY, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
            } catch (Exception e) {
                // If serialisation fails, memory holds the new bean while storage keeps the
                // previous value.
                e.printStackTrace();
            }
        }
        // apply writes in the background; readers in this process already see the new value
        // through the cached field.
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
