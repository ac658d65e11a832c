/*
 * Changes window flags on the Activity behind a Context and resizes one placeholder view to match,
 * returning at once before API 23.
 */
package com.example.administrator.shh.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class SettingTextColorUtil {
    /**
     * 6.0以上: the page draws under a see-through status bar with dark icons, and the placeholder
     * at its top takes the status bar's height.
     */
    public static void text6_0(View placeholder, Context context) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep their default
        // bar and the placeholder keeps its own height.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        // The context must be an Activity; an application or service context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform resource was not found, and the placeholder then collapses
        // to 0 pixels.
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        // A view not yet added to a parent can have no layout params; new ones are made so the
        // height still applies.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        placeholder.setLayoutParams(params);
    }
}
