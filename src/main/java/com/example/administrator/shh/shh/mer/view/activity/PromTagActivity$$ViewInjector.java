/*
 * Binds the views of PromTagActivity's layout to its fields. inject looks up each id in source
 * through the ButterKnife finder and casts the result into the matching target field, and reset
 * clears the same six fields. Every lookup is a required one, so inject can only succeed once the
 * layout exists.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class PromTagActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.mer.view.activity.PromTagActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_popup_listview, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cancle1, "field 'cancle1'");
    target.cancle1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.queding, "field 'queding'");
    target.queding = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = (android.widget.TextView) view;
  }

  /**
   * Nulls exactly the fields that inject set, so the activity stops holding references to its
   * views.
   */
  public static void reset(com.example.administrator.shh.shh.mer.view.activity.PromTagActivity target) {
    target.listView = null;
    target.close = null;
    target.cancle = null;
    target.cancle1 = null;
    target.queding = null;
    target.yes = null;
  }
}
