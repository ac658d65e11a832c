/*
 * Binds the five view fields of ChooseCouponsActivity to views found by resource id, and clears
 * them again. inject looks up each id in the source through the finder, casts the view to the
 * field's widget type and assigns it. reset sets the same five fields back to null.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class ChooseCouponsActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout missing one of these ids fails here. The quoted
   * field name goes into that error. The casts must match the widget types declared on the
   * activity fields.
   */
  public static void inject(ButterKnife.Finder finder, final ChooseCouponsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_popup_listview, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = (TextView) view;
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = (TextView) view;
  }

  /**
   * This clears exactly the fields that inject set, so the activity keeps no references to the
   * views.
   */
  public static void reset(ChooseCouponsActivity target) {
    target.listView = null;
    target.close = null;
    target.cancle = null;
    target.yes = null;
    target.no = null;
  }
}
