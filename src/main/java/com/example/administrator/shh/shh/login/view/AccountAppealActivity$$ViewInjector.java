/*
 * Binds AccountAppealActivity's phone and commit fields to the views with ids phone and commit,
 * found through the Finder in source, and clears both in reset; findRequiredView fails with the
 * quoted field name when a view is absent.
 */
package com.example.administrator.shh.shh.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class AccountAppealActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.login.view.AccountAppealActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = (TextView) view;
  }

  public static void reset(com.example.administrator.shh.shh.login.view.AccountAppealActivity target) {
    target.phone = null;
    target.commit = null;
  }
}
