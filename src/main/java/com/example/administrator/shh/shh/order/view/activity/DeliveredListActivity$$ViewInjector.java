/*
 * Binds the views of DeliveredListActivity. inject looks up each required view by id in source
 * through the ButterKnife finder, casts it to its field's widget type and stores it on the target.
 * reset sets the same five fields back to null.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class DeliveredListActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so the layout must contain all five ids. The quoted label
   * names the field that a missing view belongs to.
   */
  public static void inject(ButterKnife.Finder finder, final DeliveredListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gengduo, "field 'gengduo'");
    target.gengduo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list_order, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.order_button_two, "field 'order_button_two'");
    target.order_button_two = (TextView) view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigned, so the target keeps no references to the bound
   * views.
   */
  public static void reset(DeliveredListActivity target) {
    target.gengduo = null;
    target.listView = null;
    target.order_button_two = null;
    target.network_error = null;
    target.Refresh = null;
  }
}
