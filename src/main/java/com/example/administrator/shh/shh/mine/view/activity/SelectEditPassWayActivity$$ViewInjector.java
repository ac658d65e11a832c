/*
 * Binds the two choice rows of the password-method screen, one for account and one for phone
 * number, into the activity's fields. findRequiredView fails with the quoted description if an id
 * is missing, and reset clears both fields.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class SelectEditPassWayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectEditPassWayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_edit_password, "field 'account_edit_password'");
    target.account_edit_password = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.PhoneNumEditPassword, "field 'PhoneNumEditPassword'");
    target.PhoneNumEditPassword = (LinearLayout) view;
  }

  public static void reset(SelectEditPassWayActivity target) {
    target.account_edit_password = null;
    target.PhoneNumEditPassword = null;
  }
}
