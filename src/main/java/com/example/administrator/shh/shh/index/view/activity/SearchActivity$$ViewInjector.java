/*
 * Binds the nine view fields of SearchActivity by resource id and clears them again on reset. Two
 * fields carry names unlike their ids: edit_search fills editText and message_text fills cancel.
 * The activity's listeners and visibility changes all assume inject has already filled these
 * fields, and reset leaves every one of them null.
 */
package com.example.administrator.shh.shh.index.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewInjector {


    /**
     * findRequiredView throws when an id is absent from the source, with the quoted text naming
     * the field. The cast then fixes each view to its declared type, such as TagFlowLayout for
     * history and hot.
     */
    public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.history, "field 'history'");
        target.history = (TagFlowLayout) view;
        view = finder.findRequiredView(source, R.id.clearimage, "field 'clearimage'");
        target.clearimage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.hot, "field 'hot'");
        target.hot = (TagFlowLayout) view;
        view = finder.findRequiredView(source, R.id.edit_search, "field 'editText'");
        target.editText = (EditText) view;
        view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
        target.clear = (TextView) view;
        // The view with id message_text is the cancel control that finishes the activity.
        view = finder.findRequiredView(source, R.id.message_text, "field 'cancel'");
        target.cancel = (TextView) view;
        view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
        target.network_error = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
        target.Refresh = (TextView) view;
        view = finder.findRequiredView(source, R.id.lishi, "field 'lishi'");
        target.lishi = (LinearLayout) view;

    }

    public static void reset(SearchActivity target) {
        target.history = null;
        target.clearimage = null;
        target.hot = null;
        target.editText = null;
        target.clear = null;
        target.cancel = null;
        target.network_error = null;
        target.Refresh = null;
        target.lishi = null;

    }

}
