/*
 * Binds every injected view field of OrderPageActivity to its view in the layout, and clears the
 * same fields again. ButterKnife.inject(this) in the activity's initView reaches inject, which
 * looks up each id in source through the Finder, casts the result and assigns it straight to the
 * package-visible field. reset undoes this by nulling the same fields in the same order. inject
 * needs the activity's content view in place first, because every lookup is a required one.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.MyListView;

public class OrderPageActivity$$ViewInjector {
  /**
   * Each step finds the view with the given R.id in source, casts it to the field's declared type
   * and stores it on target. The quoted text names the field in the error ButterKnife raises when
   * a required view is missing, so one absent id stops injection at that field and leaves the
   * later fields unset. A view of a different type under the same id makes the cast throw
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final OrderPageActivity target, Object source) {
    // One local is reused for every lookup, so each result is used only by the cast and assignment
    // that follow it.
    View view;
    // A failed lookup here stops the method before any other field is set, because this is the
    // first assignment.
    view = finder.findRequiredView(source, R.id.gengduo, "field 'gengduo'");
    target.gengduo = (ImageView) view;
    // MyListView is the app's own list view class, so the layout must declare this id with that
    // class or the cast fails; discount and giftListView below have the same requirement.
    view = finder.findRequiredView(source, R.id.list_order, "field 'listView'");
    target.listView = (MyListView) view;
    // The activity scrolls this NestedScrollView in initData, so it must be assigned before that
    // runs.
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = (NestedScrollView) view;
    view = finder.findRequiredView(source, R.id.list_discount, "field 'discount'");
    target.discount = (MyListView) view;
    view = finder.findRequiredView(source, R.id.state_text, "field 'state_text'");
    target.state_text = (TextView) view;
    // The three bottom buttons are plain TextViews; OrderPageActivity.setDate changes their text,
    // background, visibility and click listener according to the order status.
    view = finder.findRequiredView(source, R.id.order_button_one, "field 'order_button_one'");
    target.order_button_one = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_button_two, "field 'order_button_two'");
    target.order_button_two = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_button_three, "field 'order_button_three'");
    target.order_button_three = (TextView) view;
    // These three layouts and the three number views that follow are the ones setDate shows or
    // hides from the per-order quantities.
    view = finder.findRequiredView(source, R.id.daishouhuo, "field 'daishouhuo'");
    target.daishouhuo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.daifahuo, "field 'daifahuo'");
    target.daifahuo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.yihsouhuo, "field 'yihsouhuo'");
    target.yihsouhuo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.daishouNumber, "field 'daishouNumber'");
    target.daishouNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.daifaNumber, "field 'daifaNumber'");
    target.daifaNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.yishouNumber, "field 'yishouNumber'");
    target.yishouNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.shouqi, "field 'shouqi'");
    target.shouqi = (TextView) view;
    view = finder.findRequiredView(source, R.id.shouqi_image, "field 'shouqi_image'");
    target.shouqi_image = (ImageView) view;
    // This layout and the amount view after it make up the supplementary-payment row that setDate
    // shows only when the amount is positive.
    view = finder.findRequiredView(source, R.id.buchongzhifu, "field 'buchongzhifu'");
    target.buchongzhifu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.buchongMoney, "field 'buchongMoney'");
    target.buchongMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = (TextView) view;
    view = finder.findRequiredView(source, R.id.mobphone, "field 'mobphone'");
    target.mobphone = (TextView) view;
    view = finder.findRequiredView(source, R.id.areaname, "field 'areaname'");
    target.areaname = (TextView) view;
    view = finder.findRequiredView(source, R.id.youhuilay, "field 'youhuilay'");
    target.youhuilay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.youhui_money, "field 'youhui_money'");
    target.youhui_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.mertamt, "field 'mertamt'");
    target.mertamt = (TextView) view;
    view = finder.findRequiredView(source, R.id.faretamtsumlay, "field 'faretamtsumlay'");
    target.faretamtsumlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.faretamtsum, "field 'faretamtsum'");
    target.faretamtsum = (TextView) view;
    view = finder.findRequiredView(source, R.id.couponamtsumlay, "field 'couponamtsumlay'");
    target.couponamtsumlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.couponamtsum, "field 'couponamtsum'");
    target.couponamtsum = (TextView) view;
    view = finder.findRequiredView(source, R.id.scoreamtsumlay, "field 'scoreamtsumlay'");
    target.scoreamtsumlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scoreamtsum, "field 'scoreamtsum'");
    target.scoreamtsum = (TextView) view;
    view = finder.findRequiredView(source, R.id.ordnetamt, "field 'ordnetamt'");
    target.ordnetamt = (TextView) view;
    view = finder.findRequiredView(source, R.id.paytyemoney, "field 'paytyemoney'");
    target.paytyemoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.mgiftscorelay, "field 'mgiftscorelay'");
    target.mgiftscorelay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mgiftscore, "field 'mgiftscore'");
    target.mgiftscore = (TextView) view;
    // The layout id ordno is bound to the field ordnoText because the activity already uses a
    // String field named ordno for the order number.
    view = finder.findRequiredView(source, R.id.ordno, "field 'ordnoText'");
    target.ordnoText = (TextView) view;
    view = finder.findRequiredView(source, R.id.createtime, "field 'createtime'");
    target.createtime = (TextView) view;
    view = finder.findRequiredView(source, R.id.paytype, "field 'paytype'");
    target.paytype = (TextView) view;
    view = finder.findRequiredView(source, R.id.firstpaytimelay, "field 'firstpaytimelay'");
    target.firstpaytimelay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.firstpaytime, "field 'firstpaytime'");
    target.firstpaytime = (TextView) view;
    view = finder.findRequiredView(source, R.id.posttype, "field 'posttype'");
    target.posttype = (TextView) view;
    view = finder.findRequiredView(source, R.id.isprivatepack, "field 'isprivatepack'");
    target.isprivatepack = (TextView) view;
    view = finder.findRequiredView(source, R.id.isinvoicelay, "field 'isinvoicelay'");
    target.isinvoicelay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.invtype, "field 'invtype'");
    target.invtype = (TextView) view;
    view = finder.findRequiredView(source, R.id.invtitle, "field 'invtitle'");
    target.invtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.buyremark, "field 'buyremark'");
    target.buyremark = (TextView) view;
    view = finder.findRequiredView(source, R.id.kefu, "field 'kefu'");
    target.kefu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.xaioneng, "field 'xaioneng'");
    target.xaioneng = (LinearLayout) view;
    // The error panel and its Refresh view are used by network_error, which shows the panel and
    // attaches the retry listener to Refresh.
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    // The id and the field both start with a capital R, so they must match exactly when either one
    // is renamed.
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
    view = finder.findRequiredView(source, R.id.enterprise, "field 'enterprise'");
    target.enterprise = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.invtaxnumber, "field 'invtaxnumber'");
    target.invtaxnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.invaddress, "field 'invaddress'");
    target.invaddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.invtelephone, "field 'invtelephone'");
    target.invtelephone = (TextView) view;
    view = finder.findRequiredView(source, R.id.invtelephonelay, "field 'invtelephonelay'");
    target.invtelephonelay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.invbank, "field 'invbank'");
    target.invbank = (TextView) view;
    view = finder.findRequiredView(source, R.id.invbanklay, "field 'invbanklay'");
    target.invbanklay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.invaccount, "field 'invaccount'");
    target.invaccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.invaccountlay, "field 'invaccountlay'");
    target.invaccountlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.stdrefamtsum, "field 'stdrefamtsum'");
    target.stdrefamtsum = (TextView) view;
    view = finder.findRequiredView(source, R.id.stdrefamtsumlay, "field 'stdrefamtsumlay'");
    target.stdrefamtsumlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.refnetamt, "field 'refnetamt'");
    target.refnetamt = (TextView) view;
    view = finder.findRequiredView(source, R.id.refnetamtlay, "field 'refnetamtlay'");
    target.refnetamtlay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tui, "field 'tui'");
    target.tui = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.invaddresslay, "field 'invaddresslay'");
    target.invaddresslay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mingxi, "field 'mingxi'");
    target.mingxi = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.addresslay, "field 'addresslay'");
    target.addresslay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.order_giftlay, "field 'order_giftlay'");
    target.order_giftlay = (LinearLayout) view;
    // This is the last required lookup, so a successful return means every field above is
    // non-null.
    view = finder.findRequiredView(source, R.id.giftListView, "field 'giftListView'");
    target.giftListView = (MyListView) view;
  }

  /**
   * Sets each field that inject assigned back to null, in the same order. After this, any code in
   * the activity that reads one of these fields gets null, so it must not run until inject has
   * been called again.
   */
  public static void reset(OrderPageActivity target) {
    // Nulling the fields releases the activity's references to the views.
    target.gengduo = null;
    target.listView = null;
    target.scrollView = null;
    target.discount = null;
    target.state_text = null;
    target.order_button_one = null;
    target.order_button_two = null;
    target.order_button_three = null;
    target.daishouhuo = null;
    target.daifahuo = null;
    target.yihsouhuo = null;
    target.daishouNumber = null;
    target.daifaNumber = null;
    target.yishouNumber = null;
    target.shouqi = null;
    target.shouqi_image = null;
    target.buchongzhifu = null;
    target.buchongMoney = null;
    target.contact = null;
    target.mobphone = null;
    target.areaname = null;
    target.youhuilay = null;
    target.youhui_money = null;
    target.mertamt = null;
    target.faretamtsumlay = null;
    target.faretamtsum = null;
    target.couponamtsumlay = null;
    target.couponamtsum = null;
    target.scoreamtsumlay = null;
    target.scoreamtsum = null;
    target.ordnetamt = null;
    target.paytyemoney = null;
    target.mgiftscorelay = null;
    target.mgiftscore = null;
    target.ordnoText = null;
    target.createtime = null;
    target.paytype = null;
    target.firstpaytimelay = null;
    target.firstpaytime = null;
    target.posttype = null;
    target.isprivatepack = null;
    target.isinvoicelay = null;
    target.invtype = null;
    target.invtitle = null;
    target.buyremark = null;
    target.kefu = null;
    target.xaioneng = null;
    target.network_error = null;
    target.Refresh = null;
    target.enterprise = null;
    target.invtaxnumber = null;
    target.invaddress = null;
    target.invtelephone = null;
    target.invtelephonelay = null;
    target.invbank = null;
    target.invbanklay = null;
    target.invaccount = null;
    target.invaccountlay = null;
    target.stdrefamtsum = null;
    target.stdrefamtsumlay = null;
    target.refnetamt = null;
    target.refnetamtlay = null;
    target.tui = null;
    target.invaddresslay = null;
    target.mingxi = null;
    target.addresslay = null;
    target.order_giftlay = null;
    target.giftListView = null;
  }
}
