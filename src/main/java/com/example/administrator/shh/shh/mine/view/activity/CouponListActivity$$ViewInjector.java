/*
 * Binds the coupon screen's views into CouponListActivity's fields, and clears them again. inject
 * looks up each id in source through ButterKnife's Finder, casts the view to the field's declared
 * type and assigns it. reset sets the same fourteen fields back to null. CouponListActivity's
 * fields are written directly here, so they must stay visible to this class, and every id must
 * already be present in source when inject runs.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.RefreshLayout;

public class CouponListActivity$$ViewInjector
{
  /**
   * findRequiredView reports an error when an id is absent from source, and the quoted text names
   * the field so the error says which binding broke. A view of the wrong widget class throws
   * ClassCastException at its cast.
   */
  public static void inject(ButterKnife.Finder finder, CouponListActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = ((ListView)view);
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = ((RefreshLayout)view);
    view = finder.findRequiredView(source, R.id.ksytext, "field 'ksytext'");
    target.ksytext = ((TextView)view);
    // The three underline views are stored as plain View, so no cast is made for them.
    view = finder.findRequiredView(source, R.id.ksyline, "field 'ksyline'");
    target.ksyline = view;
    view = finder.findRequiredView(source, R.id.ysytext, "field 'ysytext'");
    target.ysytext = ((TextView)view);
    view = finder.findRequiredView(source, R.id.ysyline, "field 'ysyline'");
    target.ysyline = view;
    view = finder.findRequiredView(source, R.id.ygqtext, "field 'ygqtext'");
    target.ygqtext = ((TextView)view);
    view = finder.findRequiredView(source, R.id.ygqline, "field 'ygqline'");
    target.ygqline = view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = ((TextView)view);
    // The date_null id feeds the field named datenull, so the id and field names differ only here.
    view = finder.findRequiredView(source, R.id.date_null, "field 'datenull'");
    target.datenull = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = ((TextView)view);
    view = finder.findRequiredView(source, R.id.head_car, "field 'head_car'");
    target.head_car = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.head_search, "field 'head_search'");
    target.head_search = ((ImageView)view);
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds the views once it is
   * unbound.
   */
  public static void reset(CouponListActivity target)
  {
    target.listView = null;
    target.refreshLayout = null;
    target.ksytext = null;
    target.ksyline = null;
    target.ysytext = null;
    target.ysyline = null;
    target.ygqtext = null;
    target.ygqline = null;
    target.network_error = null;
    target.Refresh = null;
    target.datenull = null;
    target.number = null;
    target.head_car = null;
    target.head_search = null;
  }
}
