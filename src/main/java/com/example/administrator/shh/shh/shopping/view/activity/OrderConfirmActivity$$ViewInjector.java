/*
 * Binds each view field of OrderConfirmActivity to the view with the matching id in the inflated
 * layout, and later clears those fields again. inject walks a fixed list of ids, fetches each one
 * through the ButterKnife Finder from the given source and casts it to the field's declared type.
 * reset sets the same 48 fields back to null, in the same order. The assignments compile only
 * because the activity's bound fields are package-private and this class sits in the same package.
 * inject needs the activity's content view to be set first, or the lookups find nothing.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.MyListView;

public class OrderConfirmActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which throws an exception naming the field from
   * its quoted description when the id is absent. A layout that lacks any of these 48 ids
   * therefore stops injection at that id and leaves every later field unset. The source is the
   * object the Finder searches; when ButterKnife.inject(this) is called from the activity, that
   * object is the activity itself. The lookups do not depend on each other, so their order only
   * decides which missing id is reported first.
   */
  public static void inject(ButterKnife.Finder finder, final OrderConfirmActivity target, Object source) {
    View view;
    // The third argument is only text for the failure message. A renamed field needs this string
    // changed along with the assignment below, so the message still names the right member.
    view = finder.findRequiredView(source, R.id.list_order, "field 'listView'");
    // The cast is not checked at compile time. If the layout declares another widget class under
    // this id, a ClassCastException is thrown here and not later in the activity. The same holds
    // for every assignment below.
    target.listView = (MyListView) view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = (NestedScrollView) view;
    view = finder.findRequiredView(source, R.id.list_discount, "field 'discount'");
    target.discount = (MyListView) view;
    view = finder.findRequiredView(source, R.id.mingxi, "field 'mingxi'");
    target.mingxi = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.address_out, "field 'address_out'");
    target.address_out = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.dist, "field 'dist'");
    target.dist = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.coupons_choose, "field 'coupons_choose'");
    target.coupons_choose = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scoreamtlay, "field 'scoreamtlay'");
    target.scoreamtlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scoreamt, "field 'scoreamt'");
    target.scoreamt = (TextView) view;
    view = finder.findRequiredView(source, R.id.invoice_choose, "field 'invoice_choose'");
    target.invoice_choose = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.place_order, "field 'place_order'");
    target.place_order = (TextView) view;
    view = finder.findRequiredView(source, R.id.youhui, "field 'youhui'");
    target.youhui = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.youhui_money, "field 'youhui_money'");
    target.youhui_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.mertamt, "field 'mertamt'");
    target.mertamt = (TextView) view;
    view = finder.findRequiredView(source, R.id.payscoredescr, "field 'payscoredescr'");
    target.payscoredescr = (TextView) view;
    view = finder.findRequiredView(source, R.id.paycouponname, "field 'paycouponname'");
    target.paycouponname = (TextView) view;
    view = finder.findRequiredView(source, R.id.couponamt, "field 'couponamt'");
    target.couponamt = (TextView) view;
    view = finder.findRequiredView(source, R.id.couponamtlay, "field 'couponamtlay'");
    target.couponamtlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.payscoredescrlay, "field 'payscoredescrlay'");
    target.payscoredescrlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ispayscore, "field 'ispayscore'");
    // Both ToggleButton fields get their checked state and checked-change listeners from the
    // activity after each confirm response. The ids must therefore name widgets that really are
    // ToggleButtons, or the cast fails here.
    target.ispayscore = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.isprivatepack, "field 'isprivatepack'");
    target.isprivatepack = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.faretamt, "field 'faretamt'");
    target.faretamt = (TextView) view;
    view = finder.findRequiredView(source, R.id.faretamtlay, "field 'faretamtlay'");
    target.faretamtlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.isinvoice, "field 'isinvoice'");
    target.isinvoice = (TextView) view;
    view = finder.findRequiredView(source, R.id.buyremark, "field 'buyremark'");
    target.buyremark = (EditText) view;
    view = finder.findRequiredView(source, R.id.activity_feedback_textView, "field 'activity_feedback_textView'");
    target.activity_feedback_textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mertsaleamt, "field 'mertsaleamt'");
    target.mertsaleamt = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_top, "field 'address_top'");
    target.address_top = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = (TextView) view;
    view = finder.findRequiredView(source, R.id.mobphone, "field 'mobphone'");
    target.mobphone = (TextView) view;
    view = finder.findRequiredView(source, R.id.isdefaddr, "field 'isdefaddr'");
    target.isdefaddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_pin, "field 'address_pin'");
    target.address_pin = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_pin_bottom, "field 'address_pin_bottom'");
    target.address_pin_bottom = (TextView) view;
    view = finder.findRequiredView(source, R.id.shouqi, "field 'shouqi'");
    target.shouqi = (TextView) view;
    view = finder.findRequiredView(source, R.id.shouqi_image, "field 'shouqi_image'");
    target.shouqi_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.posttype, "field 'posttype'");
    target.posttype = (TextView) view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
    view = finder.findRequiredView(source, R.id.distlay, "field 'distlay'");
    target.distlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.selflay, "field 'selflay'");
    target.selflay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pay_typelay, "field 'pay_typelay'");
    target.pay_typelay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.paytype, "field 'paytype'");
    target.paytype = (TextView) view;
    view = finder.findRequiredView(source, R.id.tuijin, "field 'tuijin'");
    target.tuijin = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_releaselay, "field 'bt_releaselay'");
    target.bt_releaselay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.order_giftlay, "field 'order_giftlay'");
    target.order_giftlay = (LinearLayout) view;
    // giftListView is only ever shown through order_giftlay's visibility, yet it is still
    // required. The layout must contain it even for orders that never carry gifts.
    view = finder.findRequiredView(source, R.id.giftListView, "field 'giftListView'");
    target.giftListView = (MyListView) view;
  }

  /**
   * Undoes inject by nulling every field it assigned, in the same order, so the activity no longer
   * holds views of a layout that is going away. Nothing is called on the views themselves. A field
   * added to inject needs a matching line here, or it keeps its view after reset.
   */
  public static void reset(OrderConfirmActivity target) {
    target.listView = null;
    target.scrollView = null;
    target.discount = null;
    target.mingxi = null;
    target.head = null;
    target.address = null;
    target.address_out = null;
    target.dist = null;
    target.coupons_choose = null;
    target.scoreamtlay = null;
    target.scoreamt = null;
    target.invoice_choose = null;
    target.place_order = null;
    target.youhui = null;
    target.youhui_money = null;
    target.mertamt = null;
    target.payscoredescr = null;
    target.paycouponname = null;
    target.couponamt = null;
    target.couponamtlay = null;
    target.payscoredescrlay = null;
    target.ispayscore = null;
    target.isprivatepack = null;
    target.faretamt = null;
    target.faretamtlay = null;
    target.isinvoice = null;
    target.buyremark = null;
    target.activity_feedback_textView = null;
    target.mertsaleamt = null;
    target.address_top = null;
    target.contact = null;
    target.mobphone = null;
    target.isdefaddr = null;
    target.address_pin = null;
    target.address_pin_bottom = null;
    target.shouqi = null;
    target.shouqi_image = null;
    target.posttype = null;
    target.network_error = null;
    target.Refresh = null;
    target.distlay = null;
    target.selflay = null;
    target.pay_typelay = null;
    target.paytype = null;
    target.tuijin = null;
    target.bt_releaselay = null;
    target.order_giftlay = null;
    target.giftListView = null;
  }
}
