/*
 * Reads the server's JSON reply envelope: the string field code decides the outcome, with 0
 * meaning success and 99 and 7 handled specially, while msg carries text to show the user. status
 * and usernull only inspect code. fail and failyes always toast msg, and drug toasts it only for
 * code 7. For code 7, fail and drug also clear the stored user through UserInfoUtil and open
 * LoginActivity. The field accessors return null instead of throwing when a key is absent, and
 * every method is static with no state kept.
 */
package com.example.administrator.shh.common.http;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.shh.common.toast.ToastUtil;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.view.LoginActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Status {
    /**
     * True only when code equals 0; a reply without a code key makes getString throw
     * JSONException, which is printed and treated as failure.
     */
    public static boolean status(JSONObject response) {
        try {
            if ("0".equals(response.getString("code"))) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The JSONException is swallowed, so a missing key yields null; callers must check for null
     * rather than catch.
     */
    public static String text(JSONObject response, String key) {
        String code = null;
        try {
            code = response.getString(key);
        } catch (JSONException e) {
        }

        return code;
    }

    /**
     * Same null-on-missing rule as text, and also null when the key holds something that is not an
     * array.
     */
    public static JSONArray arry(JSONObject response, String key) {
        JSONArray code = null;
        try {
            code = response.getJSONArray(key);
        } catch (JSONException e) {
        }

        return code;
    }
    public static JSONObject object(JSONObject response, String key) {
        JSONObject code = null;
        try {
            code = response.getJSONObject(key);
        } catch (JSONException e) {
        }

        return code;
    }

    /**
     * Code 99 shows msg as a toast and returns true. If code is 99 but msg is absent, getString
     * throws before the return, so the result is false.
     */
    public static boolean finish(JSONObject response, Context context) {
        try {
            if ("99".equals(response.getString("code"))) {
                ToastUtil.getInstance(context).setMessage(response.getString("msg"));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Makes the same code 7 check that fail and drug act on, but with no side effects, so a caller
     * can test for it before choosing what to do.
     */
    public static boolean usernull(JSONObject response) {
        try {
            if ("7".equals(response.getString("code"))) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Returns false on every path, so callers use it only for its side effects. For code 7 the
     * order is toast, then clear the user, then open the login screen.
     */
    public static boolean fail(Context context, JSONObject response) {
        try {
            if ("7".equals(response.getString("code"))) {
                ToastUtil.getInstance(context).setMessage(response.getString("msg"));
                UserInfoUtil.getInstance().setUser(null,context);
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                ToastUtil.getInstance(context).setMessage(response.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Shows msg whatever the code; a reply without msg only prints the exception and shows
     * nothing.
     */
    public static boolean failyes(Context context, JSONObject response) {
        try {

                ToastUtil.getInstance(context).setMessage(response.getString("msg"));
            } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Acts like fail for code 7 but stays silent for every other code, and still returns false.
     */
    public static boolean drug(Context context, JSONObject response) {
        try {
            if ("7".equals(response.getString("code"))) {
                ToastUtil.getInstance(context).setMessage(response.getString("msg"));
                UserInfoUtil.getInstance().setUser(null,context);
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

}
