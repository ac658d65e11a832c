/*
 * Binds the refresh layout and list view of the score list screen into the activity's fields, and
 * clears them in reset. findRequiredView fails with the quoted description if either id is
 * missing.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.RefreshLayout;

public class ScoreListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScoreListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(ScoreListActivity target) {
    target.refreshLayout = null;
    target.listView = null;
  }
}
