/*
 * Binds the twelve views of AddAddressActivity by id and casts each one to its declared type, and
 * reset nulls the same twelve fields. Several field names differ from their ids: sheng, shi and qu
 * fill province, city and area, and sheng_to, shi_to and qu_to fill the matching _to rows.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class AddAddressActivity$$ViewInjector {
    /**
     * Each lookup is required, so the first missing id stops the bind and leaves the later fields
     * unset.
     */
    public static void inject(ButterKnife.Finder finder, final AddAddressActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (EditText)view;
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = (EditText)view;
        // The description string names the field, not the id, so an error for a missing sheng_to
        // view mentions province_to.
        view = finder.findRequiredView(source, R.id.sheng_to, "field 'province_to'");
        target.province_to = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.sheng, "field 'province'");
        target.province = (TextView)view;
        view = finder.findRequiredView(source, R.id.shi_to, "field 'city_to'");
        target.city_to = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.shi, "field 'city'");
        target.city = (TextView)view;
        view = finder.findRequiredView(source, R.id.qu_to, "field 'area_to'");
        target.area_to = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.qu, "field 'area'");
        target.area = (TextView)view;
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = (EditText)view;
        view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
        target.clear = (ImageView)view;
        view = finder.findRequiredView(source, R.id.save, "field 'save'");
        target.save = (TextView)view;
        // choose is the only ToggleButton, and its checked state later decides the default-address
        // flag sent on save.
        view = finder.findRequiredView(source, R.id.choose, "field 'choose'");
        target.choose = (ToggleButton)view;
    }

    public static void reset(AddAddressActivity target) {
        target.name = null;
        target.phone = null;
        target.province_to = null;
        target.province = null;
        target.city_to = null;
        target.city = null;
        target.area_to = null;
        target.area = null;
        target.address = null;
        target.clear = null;
        target.save = null;
        target.choose = null;
    }
}
