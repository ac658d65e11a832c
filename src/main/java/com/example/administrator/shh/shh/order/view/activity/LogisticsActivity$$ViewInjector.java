/*
 * Binds the views of LogisticsActivity. inject looks up twelve required views by id in source
 * through the ButterKnife finder, casts each to its field's type and assigns it to the target.
 * reset nulls the same fields afterwards.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.MyListView;

public class LogisticsActivity$$ViewInjector {
  /**
   * Every lookup is required, so the layout must contain each id. The view with id ordno goes into
   * the field ordnotext, and list_order is cast to MyListView rather than ListView.
   */
  public static void inject(ButterKnife.Finder finder, final LogisticsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_order, "field 'listView'");
    target.listView = (MyListView) view;
    view = finder.findRequiredView(source, R.id.gengduo, "field 'gengduo'");
    target.gengduo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.merCount, "field 'merCount'");
    target.merCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.ordstatusname, "field 'ordstatusname'");
    target.ordstatusname = (TextView) view;
    view = finder.findRequiredView(source, R.id.ordno, "field 'ordnotext'");
    target.ordnotext = (TextView) view;
    view = finder.findRequiredView(source, R.id.pcomname, "field 'pcomname'");
    target.pcomname = (TextView) view;
    view = finder.findRequiredView(source, R.id.facebillno, "field 'facebillno'");
    target.facebillno = (TextView) view;
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = (TextView) view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
    view = finder.findRequiredView(source, R.id.dianhua, "field 'dianhua'");
    target.dianhua = (LinearLayout) view;
  }

  /**
   * Clears every field that inject set, including the phone row dianhua and the retry controls, so
   * the target keeps no views.
   */
  public static void reset(LogisticsActivity target) {
    target.listView = null;
    target.gengduo = null;
    target.image = null;
    target.merCount = null;
    target.ordstatusname = null;
    target.ordnotext = null;
    target.pcomname = null;
    target.facebillno = null;
    target.telephone = null;
    target.network_error = null;
    target.Refresh = null;
    target.dianhua = null;
  }
}
