/*
 * Binds QuickLoginActivity's five views to its fields by resource id, and nulls them again in
 * reset. Each view is required; phone is cast to TextView to match its field's declared type,
 * while code is an EditText.
 */
package com.example.administrator.shh.shh.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class QuickLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuickLoginActivity target, Object source) {
    View view;
    // The login_back id fills the field named loginback, and the description quotes the field
    // name.
    view = finder.findRequiredView(source, R.id.login_back, "field 'loginback'");
    target.loginback = (TextView) view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) view;
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.getCode = (TextView) view;
  }

  public static void reset(QuickLoginActivity target) {
    target.loginback = null;
    target.login = null;
    target.phone = null;
    target.code = null;
    target.getCode = null;
  }
}
