/*
 * Binds the five views of the phone-number password screen into the activity's fields by id, and
 * clears them again in reset. inject must run before the activity touches any of these fields.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class PhoneNumEditPasswordActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description if
   * the id is absent from source. A layout missing any of the five ids therefore stops injection.
   */
  public static void inject(ButterKnife.Finder finder, final PhoneNumEditPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) view;
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.getCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.newPass, "field 'newPass'");
    target.newPass = (EditText) view;
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = (TextView) view;
  }

  public static void reset(PhoneNumEditPasswordActivity target) {
    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.newPass = null;
    target.yes = null;
  }
}
