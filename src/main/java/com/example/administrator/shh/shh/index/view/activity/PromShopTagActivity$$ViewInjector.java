/*
 * Binds the six view fields of PromShopTagActivity to views found in a source by resource id, and
 * clears them again. inject must run before the activity reads any of these fields, and reset
 * nulls all six.
 */
package com.example.administrator.shh.shh.index.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class PromShopTagActivity$$ViewInjector {


    /**
     * Each findRequiredView looks up one id and casts the result to the field's type. If the view
     * is missing, ButterKnife throws, with the quoted description naming the field.
     */
    public static void inject(ButterKnife.Finder finder, final PromShopTagActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
        target.cancle = (TextView) view;
        view = finder.findRequiredView(source, R.id.cancle1, "field 'cancle1'");
        target.cancle1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.mertamt, "field 'mertamt'");
        target.mertamt = (TextView) view;
        view = finder.findRequiredView(source, R.id.merpromamt, "field 'merpromamt'");
        target.merpromamt = (TextView) view;
        view = finder.findRequiredView(source, R.id.shouqi, "field 'shouqi'");
        target.shouqi = (LinearLayout) view;
        // The id and the field name differ here: R.id.listView_xxx fills listViewyouhui.
        view = finder.findRequiredView(source, R.id.listView_xxx, "field 'listViewyouhui'");
        target.listViewyouhui = (ListView) view;

    }

    /**
     * Nulls every field that inject set, so the activity stops holding those views.
     */
    public static void reset(PromShopTagActivity target) {
        target.cancle = null;
        target.cancle1 = null;
        target.mertamt = null;
        target.merpromamt = null;
        target.shouqi = null;
        target.listViewyouhui = null;

    }

}
