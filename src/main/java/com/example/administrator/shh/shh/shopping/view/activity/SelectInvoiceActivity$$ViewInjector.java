/*
 * Binds the fourteen views of the invoice screen to the matching fields of SelectInvoiceActivity,
 * and later clears them again. inject looks up each view id in source through the ButterKnife
 * finder and casts the view to the field's declared widget type. reset sets the same fields back
 * to null so the activity no longer holds its views. inject must run before the activity touches
 * any of these fields.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class SelectInvoiceActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids stops injection at
   * that id, and the quoted field text is the description ButterKnife reports for it. The casts
   * assume the view at each id has the listed widget class; otherwise a ClassCastException is
   * thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.shopping.view.activity.SelectInvoiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.isinvoice, "field 'isinvoice'");
    target.isinvoice = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.chooselay, "field 'chooselay'");
    target.chooselay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.personallay, "field 'personallay'");
    target.personallay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.enterpriselay, "field 'enterpriselay'");
    target.enterpriselay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.personal_choose, "field 'personal_choose'");
    target.personal_choose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.enterprise_choose, "field 'enterprise_choose'");
    target.enterprise_choose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.personal_rise, "field 'personal_rise'");
    target.personal_rise = (EditText) view;
    view = finder.findRequiredView(source, R.id.enterprise_rise, "field 'enterprise_rise'");
    target.enterprise_rise = (EditText) view;
    view = finder.findRequiredView(source, R.id.enterprise_paragraph, "field 'enterprise_paragraph'");
    target.enterprise_paragraph = (EditText) view;
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = (TextView) view;
    view = finder.findRequiredView(source, R.id.invaddress, "field 'invaddress'");
    target.invaddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.invtelephone, "field 'invtelephone'");
    target.invtelephone = (EditText) view;
    view = finder.findRequiredView(source, R.id.invbank, "field 'invbank'");
    target.invbank = (EditText) view;
    view = finder.findRequiredView(source, R.id.invaccount, "field 'invaccount'");
    target.invaccount = (EditText) view;
  }

  /**
   * Clears exactly the fields inject set, so no view references remain on the target; any later
   * use of them in the activity gets null.
   */
  public static void reset(com.example.administrator.shh.shh.shopping.view.activity.SelectInvoiceActivity target) {
    target.isinvoice = null;
    target.chooselay = null;
    target.personallay = null;
    target.enterpriselay = null;
    target.personal_choose = null;
    target.enterprise_choose = null;
    target.personal_rise = null;
    target.enterprise_rise = null;
    target.enterprise_paragraph = null;
    target.yes = null;
    target.invaddress = null;
    target.invtelephone = null;
    target.invbank = null;
    target.invaccount = null;
  }
}
