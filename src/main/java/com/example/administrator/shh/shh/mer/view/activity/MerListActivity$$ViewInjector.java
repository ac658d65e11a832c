/*
 * Fills each view field of the list screen from its layout ID and clears the fields again. inject
 * asks the Finder for every ID in the given source, casts the found view to the field's type and
 * stores it on the target. reset sets the same twenty-six fields back to null. inject can only
 * succeed once the screen's layout has been set on the source.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.RefreshLayout;

public class MerListActivity$$ViewInjector {
  /**
   * Every lookup here is required: findRequiredView fails with a message built from the quoted
   * description when an ID is absent from source. A single missing view therefore stops the
   * binding at that point, with the earlier fields already assigned. Each cast throws
   * ClassCastException if the layout holds a different widget type under that ID.
   */
  public static void inject(ButterKnife.Finder finder, final MerListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
    // Several IDs differ from the field they fill, as zongheclick does from browsenumLay here. The
    // description string names the Java field, so an error text points at the field rather than at
    // the layout ID.
    view = finder.findRequiredView(source, R.id.zongheclick, "field 'browsenumLay'");
    target.browsenumLay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.xiaoliangclick, "field 'saleqtylay'");
    target.saleqtylay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.jiageclick, "field 'mempricelay'");
    target.mempricelay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mingchengclick, "field 'mertitlelay'");
    target.mertitlelay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.zonghetext, "field 'browsenumtext'");
    target.browsenumtext = (TextView) view;
    view = finder.findRequiredView(source, R.id.xiaoliangtext, "field 'saleqtytext'");
    target.saleqtytext = (TextView) view;
    view = finder.findRequiredView(source, R.id.jiagetext, "field 'mempricetext'");
    target.mempricetext = (TextView) view;
    view = finder.findRequiredView(source, R.id.mingchengtext, "field 'mertitletext'");
    target.mertitletext = (TextView) view;
    view = finder.findRequiredView(source, R.id.jiageimage, "field 'mempriceimage'");
    target.mempriceimage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mingchengimage, "field 'mertitleimage'");
    target.mertitleimage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.number, "field 'carNumber'");
    target.carNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_search, "field 'head_search'");
    target.head_search = (ImageView) view;
    view = finder.findRequiredView(source, R.id.head_cancel, "field 'head_cancel'");
    target.head_cancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_car, "field 'head_car'");
    target.head_car = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.zhiding, "field 'setTop'");
    target.setTop = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zuji, "field 'footprint'");
    target.footprint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zixun, "field 'consult'");
    target.consult = (ImageView) view;
    view = finder.findRequiredView(source, R.id.qingkong, "field 'qingkong'");
    target.qingkong = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_null, "field 'datenull'");
    target.datenull = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields inject assigns, in the same order. A new binding added to inject
   * needs its matching null line here, or the old view stays referenced.
   */
  public static void reset(MerListActivity target) {
    target.refreshLayout = null;
    target.listView = null;
    target.browsenumLay = null;
    target.saleqtylay = null;
    target.mempricelay = null;
    target.mertitlelay = null;
    target.browsenumtext = null;
    target.saleqtytext = null;
    target.mempricetext = null;
    target.mertitletext = null;
    target.mempriceimage = null;
    target.mertitleimage = null;
    target.carNumber = null;
    target.head_search = null;
    target.head_cancel = null;
    target.head_car = null;
    target.search = null;
    target.head_title = null;
    target.setTop = null;
    target.footprint = null;
    target.consult = null;
    target.qingkong = null;
    target.edit = null;
    target.network_error = null;
    target.Refresh = null;
    target.datenull = null;
  }
}
