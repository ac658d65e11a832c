/*
 * Binds SelectAddressActivty's five view fields to its layout by id, and clears them in reset.
 * Each lookup in inject fails if its id is missing from the source, so the layout must contain all
 * five.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

// Generated code from Butter Knife. Do not modify!
public class SelectAddressActivty$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.shopping.view.activity.SelectAddressActivty target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
    // The id date_null is stored in the field datenull, without the underscore.
    view = finder.findRequiredView(source, R.id.date_null, "field 'datenull'");
    target.datenull = (LinearLayout) view;
  }

  public static void reset(com.example.administrator.shh.shh.shopping.view.activity.SelectAddressActivty target) {
    // Returns the five fields to null, and they stay null until inject runs again.
    target.listView = null;
    target.add = null;
    target.network_error = null;
    target.Refresh = null;
    target.datenull = null;
  }
}
