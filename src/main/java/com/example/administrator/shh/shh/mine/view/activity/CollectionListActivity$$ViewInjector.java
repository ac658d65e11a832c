/*
 * Binds the fifteen views of CollectionListActivity's layout to its package-visible fields by
 * resource id, and clears them again. inject looks up each id in source through the Finder and
 * casts the result to the field's declared type. reset sets the same fields back to null. Both
 * methods cover the same set of fields, so a new @InjectView field in the activity needs a
 * matching line in each.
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

public class CollectionListActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws an exception naming the field from its
   * description string when the id is absent. A layout missing any of these ids therefore stops
   * injection at that field. The casts fail if the view under an id is not of the field's type;
   * for example, R.id.zhiding must hold an ImageView for setTop.
   */
  public static void inject(ButterKnife.Finder finder, CollectionListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_edit, "field 'edit'");
    target.edit = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.buttow, "field 'buttow'");
    target.buttow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.head_finish, "field 'finish'");
    target.finish = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_finish_All, "field 'head_finish_All'");
    target.head_finish_All = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.all_choose, "field 'all_choose'");
    target.all_choose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zhiding, "field 'setTop'");
    target.setTop = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shoppingcar, "field 'shoppingcar'");
    target.shoppingcar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (TextView) view;
    view = finder.findRequiredView(source, R.id.delect, "field 'delect'");
    target.delect = (TextView) view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_null, "field 'datenull'");
    target.datenull = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tologin, "field 'tologin'");
    target.tologin = (TextView) view;
  }

  /**
   * Drops every view reference the activity holds. After this, any click handler that still
   * touches these fields would hit null.
   */
  public static void reset(CollectionListActivity target) {
    target.edit = null;
    target.listView = null;
    target.refreshLayout = null;
    target.buttow = null;
    target.finish = null;
    target.head_finish_All = null;
    target.all_choose = null;
    target.setTop = null;
    target.shoppingcar = null;
    target.number = null;
    target.delect = null;
    target.network_error = null;
    target.Refresh = null;
    target.datenull = null;
    target.tologin = null;
  }
}
