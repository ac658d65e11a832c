/*
 * Binds the four widget fields of ConfigGoodActivity to views looked up by id in the given source,
 * and clears them again. inject fetches each id with findRequiredView, which fails with the quoted
 * field description if the view is absent, then casts the view to the field's type. reset sets the
 * same four fields back to null.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class ConfigGoodActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.order.view.activity.ConfigGoodActivity target, Object source) {
    View view;
    // The layout id is drug while the field is myGridView. The quoted text names the field for the
    // failure message.
    view = finder.findRequiredView(source, R.id.drug, "field 'myGridView'");
    target.myGridView = (com.example.administrator.shh.common.view.MyGridView) view;
    view = finder.findRequiredView(source, R.id.gengduo, "field 'gengduo'");
    target.gengduo = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.shopping, "field 'shopping'");
    target.shopping = (android.widget.TextView) view;
  }

  public static void reset(com.example.administrator.shh.shh.order.view.activity.ConfigGoodActivity target) {
    target.myGridView = null;
    target.gengduo = null;
    target.select = null;
    target.shopping = null;
  }
}
