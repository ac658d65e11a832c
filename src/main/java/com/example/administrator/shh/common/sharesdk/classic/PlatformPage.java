package com.example.administrator.shh.common.sharesdk.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.shh.common.sharesdk.OnekeyShareThemeImpl;

import java.util.ArrayList;
import java.util.Arrays;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The share panel: a dialog over the screen with one cell per platform. Picking a cell closes the
 * panel and shares to that platform. Subclasses give the orientation and the cell adapter.
 */
public abstract class PlatformPage {
    private final OnekeyShareThemeImpl impl;
    private Context context;
    private Integer oldOrientation;  // the screen's own orientation, restored on close

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public void show(Context context) {
        this.context = context;
        onCreate();
    }

    public void onCreate() {
        final ArrayList<Object> cells = new ArrayList<Object>(Arrays.asList(Wechat.NAME, QQ.NAME, SinaWeibo.NAME));
        PlatformPageAdapter adapter = newAdapter(cells);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("分享到");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        panel.addView(title);
        GridView grid = new GridView(context);
        grid.setNumColumns(adapter.getColumns());
        grid.setAdapter(adapter);
        panel.addView(grid);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(panel);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                impl.share((String) cells.get(position));
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (oldOrientation != null) {
                    ((Activity) context).setRequestedOrientation(oldOrientation);
                }
            }
        });
        dialog.show();
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);

    protected void requestSensorPortraitOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    protected void requestSensorLandscapeOrientation() {
        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    // Holds the screen in the panel's orientation while the panel is open.
    private void requestOrientation(int orientation) {
        if (context instanceof Activity) {
            oldOrientation = ((Activity) context).getRequestedOrientation();
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }
}
