/*
 * Fills ForgetActivity's seven view fields (getCode, phone, code, appeal, yes, pass, passAgain)
 * from the views with matching ids found through the Finder in source, casting each to TextView or
 * EditText. findRequiredView fails with the quoted field name if an id is absent, and reset sets
 * all seven back to null.
 */
package com.example.administrator.shh.shh.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class ForgetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.login.view.ForgetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.getCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) view;
    view = finder.findRequiredView(source, R.id.appeal, "field 'appeal'");
    target.appeal = (TextView) view;
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = (TextView) view;
    view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
    target.pass = (EditText) view;
    view = finder.findRequiredView(source, R.id.passAgain, "field 'passAgain'");
    target.passAgain = (EditText) view;
  }

  /**
   * Clears every field that inject set, so the target no longer holds references to these views.
   */
  public static void reset(com.example.administrator.shh.shh.login.view.ForgetActivity target) {
    target.getCode = null;
    target.phone = null;
    target.code = null;
    target.appeal = null;
    target.yes = null;
    target.pass = null;
    target.passAgain = null;
  }
}
