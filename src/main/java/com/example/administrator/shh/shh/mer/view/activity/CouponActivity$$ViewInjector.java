/*
 * Binds CouponActivity's list view, close icon and the cancle and yes layouts for ButterKnife.
 * inject looks up each id in source with findRequiredView, which fails if the view is missing, and
 * casts it to the field's type. reset nulls those four fields.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class CouponActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.mer.view.activity.CouponActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_popup_listview, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = (LinearLayout) view;
  }

  /**
   * Clears the same four fields inject assigns, so the activity no longer references its views
   * once it is reset.
   */
  public static void reset(com.example.administrator.shh.shh.mer.view.activity.CouponActivity target) {
    target.listView = null;
    target.close = null;
    target.cancle = null;
    target.yes = null;
  }
}
