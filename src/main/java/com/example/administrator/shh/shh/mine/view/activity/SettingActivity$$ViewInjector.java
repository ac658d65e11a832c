/*
 * Wires the settings screen's views into the activity's fields and releases them again. inject
 * looks up each id in source through the finder, which requires the view to exist, then casts it
 * to the field's type. A layout that lacks one of these ids, or holds a different widget type for
 * one, therefore fails when injection runs. reset sets the same eight fields back to null.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.mine.view.activity.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_and_security, "field 'account_and_security'");
    target.account_and_security = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.login_out, "field 'login_out'");
    target.login_out = (TextView) view;
    view = finder.findRequiredView(source, R.id.tongzhi, "field 'tongzhi'");
    target.tongzhi = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.personallay, "field 'personallay'");
    target.personallay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.clear_image, "field 'clear_image'");
    target.clear_image = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.about_us, "field 'about_us'");
    target.about_us = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cache, "field 'cache'");
    target.cache = (TextView) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigns, so the two lists must change together.
   */
  public static void reset(com.example.administrator.shh.shh.mine.view.activity.SettingActivity target) {
    target.account_and_security = null;
    target.login_out = null;
    target.tongzhi = null;
    target.personallay = null;
    target.clear_image = null;
    target.about_us = null;
    target.cache = null;
    target.code = null;
  }
}
