/*
 * Binds ArrivalNoticeActivity's phone, email and commit fields for ButterKnife. inject looks each
 * id up in source, failing when one is absent, and casts it to the field's type; reset clears the
 * same three fields.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class ArrivalNoticeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.mer.view.activity.ArrivalNoticeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (EditText) view;
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = (TextView) view;
  }

  /**
   * Must null exactly the fields inject sets, so the activity stops holding its views after an
   * unbind.
   */
  public static void reset(com.example.administrator.shh.shh.mer.view.activity.ArrivalNoticeActivity target) {
    target.phone = null;
    target.email = null;
    target.commit = null;
  }
}
