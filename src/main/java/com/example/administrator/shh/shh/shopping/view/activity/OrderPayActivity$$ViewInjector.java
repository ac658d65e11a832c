/*
 * Binds the eight view fields of OrderPayActivity to views found by resource id, and clears them
 * again. inject looks up each id through the finder, casts the view to the field's widget type and
 * assigns it. reset nulls the same fields.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class OrderPayActivity$$ViewInjector {
  /**
   * Some ids differ from the field names, for example head_back feeds back, ordno feeds ordnotext
   * and payamt feeds payamttext. Every lookup is required, so a layout missing any of these ids
   * fails here.
   */
  public static void inject(ButterKnife.Finder finder, final OrderPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = (TextView) view;
    view = finder.findRequiredView(source, R.id.ordno, "field 'ordnotext'");
    target.ordnotext = (TextView) view;
    view = finder.findRequiredView(source, R.id.payamt, "field 'payamttext'");
    target.payamttext = (TextView) view;
    view = finder.findRequiredView(source, R.id.wechatlay, "field 'wechatlay'");
    target.wechatlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.wechat_choose, "field 'wechat_choose'");
    target.wechat_choose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.alpaylay, "field 'alpaylay'");
    target.alpaylay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.alpay_choose, "field 'alpay_choose'");
    target.alpay_choose = (ImageView) view;
  }

  /**
   * This nulls the same eight fields that inject assigns.
   */
  public static void reset(OrderPayActivity target) {
    target.back = null;
    target.pay = null;
    target.ordnotext = null;
    target.payamttext = null;
    target.wechatlay = null;
    target.wechat_choose = null;
    target.alpaylay = null;
    target.alpay_choose = null;
  }
}
