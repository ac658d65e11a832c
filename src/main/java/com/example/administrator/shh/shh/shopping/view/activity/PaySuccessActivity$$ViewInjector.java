/*
 * Binds the view fields of PaySuccessActivity to the views of its layout by resource id, and
 * clears them again. inject looks up each id through the finder in the given source, casts the
 * view to the field's type and stores it on the target. reset sets the same eleven fields back to
 * null. inject must run before any code reads these fields, and after reset they stay null until
 * inject runs again.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.MyGridView;

// Generated code from Butter Knife. Do not modify!
public class PaySuccessActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.shopping.view.activity.PaySuccessActivity target, Object source) {
    View view;
    // The third argument describes the field for the error raised when the id is absent. The id
    // drug feeds the field myGridView, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.drug, "field 'myGridView'");
    target.myGridView = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_success, "field 'pay_success'");
    target.pay_success = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.supplementary_pay_success, "field 'supplementary_pay_success'");
    target.supplementary_pay_success = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.order_money, "field 'order_money'");
    target.order_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = (TextView) view;
    view = finder.findRequiredView(source, R.id.supp__money, "field 'supp__money'");
    target.supp__money = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_text, "field 'message_text'");
    target.message_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_orderno, "field 'select_orderno'");
    target.select_orderno = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopping, "field 'shopping'");
    target.shopping = (TextView) view;
    view = finder.findRequiredView(source, R.id.jifenlay, "field 'jifenlay'");
    target.jifenlay = (LinearLayout) view;
  }

  public static void reset(com.example.administrator.shh.shh.shopping.view.activity.PaySuccessActivity target) {
    // Nulls each field that inject set, in the same order, which drops the activity's references
    // to those views.
    target.myGridView = null;
    target.text = null;
    target.pay_success = null;
    target.supplementary_pay_success = null;
    target.order_money = null;
    target.score = null;
    target.supp__money = null;
    target.message_text = null;
    target.select_orderno = null;
    target.shopping = null;
    target.jifenlay = null;
  }
}
