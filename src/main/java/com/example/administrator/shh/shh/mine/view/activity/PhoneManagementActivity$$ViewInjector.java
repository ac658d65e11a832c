/*
 * Binds the phone-change screen's six views into PhoneManagementActivity's fields, and clears them
 * again. inject looks up each id in source through ButterKnife's Finder, casts it to the field's
 * type and assigns it, naming the field when a view is missing; reset sets all six fields back to
 * null.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class PhoneManagementActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, PhoneManagementActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = ((TextView)view);
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = ((EditText)view);
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode'");
    target.getCode = ((TextView)view);
    view = finder.findRequiredView(source, R.id.newPhone, "field 'newPhone'");
    target.newPhone = ((EditText)view);
    view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
    target.clear = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = ((TextView)view);
  }

  /**
   * Nulls each field that inject set, so the views are no longer held.
   */
  public static void reset(PhoneManagementActivity target)
  {
    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.newPhone = null;
    target.clear = null;
    target.yes = null;
  }
}
