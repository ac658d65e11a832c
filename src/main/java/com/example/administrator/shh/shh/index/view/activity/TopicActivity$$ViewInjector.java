/*
 * Binds TopicActivity's four view fields by asking the ButterKnife finder for each required view
 * by id in the given source and casting it to the field's type; reset nulls the same fields again.
 */
package com.example.administrator.shh.shh.index.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class TopicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.car, "field 'car'");
    target.car = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.car_number, "field 'car_number'");
    target.car_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.gengduo, "field 'gengduo'");
    target.gengduo = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject set, so the activity keeps no references to those views
   * once this runs.
   */
  public static void reset(TopicActivity target) {
    target.webView = null;
    target.car = null;
    target.car_number = null;
    target.gengduo = null;
  }
}
