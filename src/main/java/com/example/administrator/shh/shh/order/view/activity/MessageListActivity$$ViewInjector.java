/*
 * Binds MessageListActivity's view fields to their layout views and clears them again. inject
 * looks up each id in source through the finder, which requires the view to exist, and casts it to
 * the field's type. reset nulls the same five fields so the activity no longer holds the views.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.RefreshLayout;

public class MessageListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageListActivity target, Object source) {
    View view;
    // The third argument names the field; the finder puts it in its error when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_null, "field 'datenull'");
    target.datenull = (LinearLayout) view;
  }

  public static void reset(MessageListActivity target) {
    target.listView = null;
    target.refreshLayout = null;
    target.network_error = null;
    target.Refresh = null;
    target.datenull = null;
  }
}
