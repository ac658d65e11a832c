/*
 * Binds MessageBoxActivity's list, network-error panel and refresh text to views by id through
 * ButterKnife's Finder, and nulls them on reset.
 */
package com.example.administrator.shh.shh.index.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class MessageBoxActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity target, Object source) {
        View view;
        // The casts require the views at these ids to be a ListView, a LinearLayout and a
        // TextView; findRequiredView fails if an id is absent.
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (ListView) view;
        view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
        target.network_error = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
        target.Refresh = (TextView) view;
    }

    public static void reset(com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity target) {
        target.listView = null;
        target.network_error = null;
        target.Refresh = null;
    }
}
