/*
 * Binds OrderSearchActivity's seven view fields to their layout views through the finder, casting
 * each view to the field's type. reset nulls the same fields so the activity no longer holds the
 * views after it is torn down.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.RefreshLayout;

public class OrderSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editText'");
    target.editText = (EditText) view;
    // The id message is bound to the field cancel; initData makes it the control that finishes the
    // screen.
    view = finder.findRequiredView(source, R.id.message, "field 'cancel'");
    target.cancel = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_null, "field 'datenull'");
    target.datenull = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject set, in the same order.
   */
  public static void reset(OrderSearchActivity target) {
    target.editText = null;
    target.cancel = null;
    target.refreshLayout = null;
    target.listView = null;
    target.network_error = null;
    target.Refresh = null;
    target.datenull = null;
  }
}
