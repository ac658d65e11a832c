/*
 * Binds the three views of AccountAndSecurityActivity by id and casts each one to its field type,
 * and reset nulls the same three fields. Each lookup is required, so a layout missing any of these
 * ids fails at inject time. A view of another type fails the cast.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class AccountAndSecurityActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AccountAndSecurityActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.phone_management, "field 'phone_management'");
        target.phone_management = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.select_editpass_way, "field 'select_editpass_way'");
        target.select_editpass_way = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = (TextView)view;
    }

    public static void reset(AccountAndSecurityActivity target) {
        target.phone_management = null;
        target.select_editpass_way = null;
        target.phone = null;
    }
}
