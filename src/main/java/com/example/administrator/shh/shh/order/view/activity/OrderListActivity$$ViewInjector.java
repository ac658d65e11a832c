/*
 * Binds the views of an order-list screen into the fields of an OrderListActivity and clears them
 * again. inject looks up each view by its resource id in a source object through a ButterKnife
 * Finder, casts it to the field's declared type and stores it in the target. reset sets the same
 * fields back to null. The target must not use these fields before inject has run, and reset
 * clears exactly the fields that inject filled.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.RefreshLayout;

public class OrderListActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids makes findRequiredView fail
   * with the quoted field name in its message rather than leaving a null field. Each cast fails if
   * the view found under an id has a different class than the field expects.
   */
  public static void inject(ButterKnife.Finder finder, final OrderListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.head_search, "field 'head_search'");
    target.head_search = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gengduo, "field 'gengduo'");
    target.gengduo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.alltext, "field 'alltext'");
    target.alltext = (TextView) view;
    view = finder.findRequiredView(source, R.id.allline, "field 'allline'");
    target.allline = (View) view;
    view = finder.findRequiredView(source, R.id.subpaytext, "field 'subpaytext'");
    target.subpaytext = (TextView) view;
    view = finder.findRequiredView(source, R.id.subpayline, "field 'subpayline'");
    target.subpayline = (View) view;
    view = finder.findRequiredView(source, R.id.Pendingdeliverytext, "field 'Pendingdeliverytext'");
    target.Pendingdeliverytext = (TextView) view;
    view = finder.findRequiredView(source, R.id.Pendingdeliveryline, "field 'Pendingdeliveryline'");
    target.Pendingdeliveryline = (View) view;
    view = finder.findRequiredView(source, R.id.Pendingreceivedtext, "field 'Pendingreceivedtext'");
    target.Pendingreceivedtext = (TextView) view;
    view = finder.findRequiredView(source, R.id.Pendingreceivedline, "field 'Pendingreceivedline'");
    target.Pendingreceivedline = (View) view;
    view = finder.findRequiredView(source, R.id.finishtext, "field 'finishtext'");
    target.finishtext = (TextView) view;
    view = finder.findRequiredView(source, R.id.finishline, "field 'finishline'");
    target.finishline = (View) view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
    // The resource id date_null is stored in the field named datenull, so the id and the field
    // name differ here.
    view = finder.findRequiredView(source, R.id.date_null, "field 'datenull'");
    target.datenull = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tologin, "field 'tologin'");
    target.tologin = (TextView) view;
  }

  /**
   * Drops all eighteen view references written by inject, so the target no longer holds the views
   * after unbinding.
   */
  public static void reset(OrderListActivity target) {
    target.refreshLayout = null;
    target.listView = null;
    target.head_search = null;
    target.gengduo = null;
    target.alltext = null;
    target.allline = null;
    target.subpaytext = null;
    target.subpayline = null;
    target.Pendingdeliverytext = null;
    target.Pendingdeliveryline = null;
    target.Pendingreceivedtext = null;
    target.Pendingreceivedline = null;
    target.finishtext = null;
    target.finishline = null;
    target.network_error = null;
    target.Refresh = null;
    target.datenull = null;
    target.tologin = null;
  }
}
