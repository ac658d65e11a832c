/*
 * Binds the login screen's eleven views into the matching LoginActivity fields by resource id, and
 * clears those fields again. inject looks each id up through the Finder against the given source
 * and casts the result to the field's declared widget type. reset nulls every field so the
 * activity no longer holds the views.
 */
package com.example.administrator.shh.shh.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class LoginActivity$$ViewInjector {
  /**
   * Each lookup is required: a missing id makes the Finder fail with the quoted field description
   * instead of leaving a null field. A view of another widget class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quick_login, "field 'quick_login'");
    target.quick_login = (TextView) view;
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = (TextView) view;
    view = finder.findRequiredView(source, R.id.forget, "field 'forget'");
    target.forget = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
    target.pass = (EditText) view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) view;
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = (ImageView) view;
    view = finder.findRequiredView(source, R.id.eyes, "field 'eyes'");
    target.eyes = (ImageView) view;
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wechat, "field 'wechat'");
    target.wechat = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wobo, "field 'wobo'");
    target.wobo = (ImageView) view;
  }

  /**
   * Nulls the same eleven fields that inject sets, in the same order.
   */
  public static void reset(LoginActivity target) {
    target.quick_login = null;
    target.register = null;
    target.forget = null;
    target.phone = null;
    target.pass = null;
    target.login = null;
    target.close = null;
    target.eyes = null;
    target.qq = null;
    target.wechat = null;
    target.wobo = null;
  }
}
