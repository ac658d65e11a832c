/*
 * Binds the registration screen's widgets to RegisterActivity's package-visible fields and clears
 * them again. inject looks up each of the ten views by resource id through the finder and casts it
 * to the field's type, so the layout holding those ids must already be set. reset nulls the same
 * ten fields so the views are no longer referenced.
 */
package com.example.administrator.shh.shh.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.login.view.RegisterActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure; the cast on the next line fails if the widget type differs.
    view = finder.findRequiredView(source, R.id.login_back, "field 'back'");
    target.back = (TextView) view;
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = (ImageView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
    target.pass = (EditText) view;
    view = finder.findRequiredView(source, R.id.passAgain, "field 'passAgain'");
    target.passAgain = (EditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (TextView) view;
    view = finder.findRequiredView(source, R.id.agree, "field 'agree'");
    target.agree = (ImageView) view;
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = (TextView) view;
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi'");
    target.xieyi = (TextView) view;
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.getCode = (TextView) view;
  }

  /**
   * Clears exactly the fields inject fills.
   */
  public static void reset(com.example.administrator.shh.shh.login.view.RegisterActivity target) {
    target.back = null;
    target.close = null;
    target.phone = null;
    target.pass = null;
    target.passAgain = null;
    target.code = null;
    target.agree = null;
    target.register = null;
    target.xieyi = null;
    target.getCode = null;
  }
}
