/*
 * Binds WebViewActivity's webView, network_error and Refresh fields by resource id and clears
 * them. inject casts each found view to its field's type and fails if an id is missing; reset
 * nulls the same three fields.
 */
package com.example.administrator.shh.shh.login.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.login.view.WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
    target.network_error = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
    target.Refresh = (TextView) view;
  }

  public static void reset(com.example.administrator.shh.shh.login.view.WebViewActivity target) {
    target.webView = null;
    target.network_error = null;
    target.Refresh = null;
  }
}
