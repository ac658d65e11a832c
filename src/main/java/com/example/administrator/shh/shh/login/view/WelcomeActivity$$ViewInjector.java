/*
 * Binds WelcomeActivity's pager and two layouts by resource id and clears them. inject casts the
 * view with id viewpage into viewPager and the one and two views into their fields, failing on a
 * missing id or a wrong type. reset nulls all three.
 */
package com.example.administrator.shh.shh.login.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.login.view.WelcomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpage, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.one, "field 'one'");
    target.one = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.two, "field 'two'");
    target.two = (LinearLayout) view;
  }

  public static void reset(com.example.administrator.shh.shh.login.view.WelcomeActivity target) {
    target.viewPager = null;
    target.one = null;
    target.two = null;
  }
}
