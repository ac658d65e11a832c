/*
 * Fills the five view fields of AddressListActivity by looking up each layout id through the
 * ButterKnife finder and casting the found view to the field's widget type; reset sets the same
 * five fields back to null. The quoted field names are only descriptions that ButterKnife puts in
 * its error when a required view is missing.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class AddressListActivity$$ViewInjector {
    /**
     * Each lookup is required, so a layout lacking any of these ids fails here before the activity
     * uses its fields.
     */
    public static void inject(ButterKnife.Finder finder, AddressListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field \'listView\'");
        target.listView = (ListView) view;
        view = finder.findRequiredView(source, R.id.add, "field \'add\'");
        target.add = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.network_error, "field \'network_error\'");
        target.network_error = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.Refresh, "field \'Refresh\'");
        target.Refresh = (TextView) view;
        view = finder.findRequiredView(source, R.id.date_null, "field \'datenull\'");
        target.datenull = (LinearLayout) view;
    }

    /**
     * Clears exactly the fields that inject assigned.
     */
    public static void reset(AddressListActivity target) {
        target.listView = null;
        target.add = null;
        target.network_error = null;
        target.Refresh = null;
        target.datenull = null;
    }
}
