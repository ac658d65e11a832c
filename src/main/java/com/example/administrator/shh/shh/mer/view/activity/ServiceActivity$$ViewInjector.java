/*
 * Binds ServiceActivity's list view, close image and cancle text to its fields. inject fetches
 * each id from source as a required view and casts it, and reset nulls the same three fields.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class ServiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.mer.view.activity.ServiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_popup_listview, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = (android.widget.TextView) view;
  }

  /**
   * Drops the view references that inject set.
   */
  public static void reset(com.example.administrator.shh.shh.mer.view.activity.ServiceActivity target) {
    target.listView = null;
    target.close = null;
    target.cancle = null;
  }
}
