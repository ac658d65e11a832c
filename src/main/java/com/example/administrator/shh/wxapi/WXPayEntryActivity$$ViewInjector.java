/*
 * Binds the two views of WXPayEntryActivity from a view source, and clears them again. inject
 * reads them by resource ID, and reset drops the references.
 */
package com.example.administrator.shh.wxapi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class WXPayEntryActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WXPayEntryActivity target, Object source) {
        View view;
        // findRequiredView fails on a missing view rather than returning null, and the quoted
        // field name labels that error.
        view = finder.findRequiredView(source, R.id.img, "field \'imageView\'");
        target.imageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv, "field \'textView\'");
        target.textView = (TextView) view;
    }

    /**
     * Nulling both fields lets the activity's views be released; afterwards they must not be used
     * until inject runs again.
     */
    public static void reset(WXPayEntryActivity target) {
        target.imageView = null;
        target.textView = null;
    }
}
