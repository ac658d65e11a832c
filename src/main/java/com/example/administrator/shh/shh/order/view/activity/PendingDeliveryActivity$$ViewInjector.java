/*
 * Binds the six view fields of PendingDeliveryActivity to views found by id in the given source,
 * and clears them again. Each found view is cast to its field's type, so a view of another type
 * under one of these ids fails with a ClassCastException.
 */
package com.example.administrator.shh.shh.order.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class PendingDeliveryActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PendingDeliveryActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is absent and names the field in its message, so
        // every id used here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.gengduo, "field 'gengduo'");
        target.gengduo = (ImageView) view;
        view = finder.findRequiredView(source, R.id.list_order, "field 'listView'");
        target.listView = (ListView) view;
        view = finder.findRequiredView(source, R.id.order_button_one, "field 'order_button_one'");
        target.order_button_one = (TextView) view;
        view = finder.findRequiredView(source, R.id.order_button_two, "field 'order_button_two'");
        target.order_button_two = (TextView) view;
        view = finder.findRequiredView(source, R.id.network_error, "field 'network_error'");
        target.network_error = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.Refresh, "field 'Refresh'");
        target.Refresh = (TextView) view;
    }

    /**
     * Sets all six fields back to null, so the activity keeps no view references after reset.
     */
    public static void reset(PendingDeliveryActivity target) {
        target.gengduo = null;
        target.listView = null;
        target.order_button_one = null;
        target.order_button_two = null;
        target.network_error = null;
        target.Refresh = null;
    }
}
