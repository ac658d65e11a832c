/*
 * Binds MainActivity's four view fields to views found by id through ButterKnife's Finder, and
 * clears them again on reset.
 */
package com.example.administrator.shh.shh.index.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class MainActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.index.view.activity.MainActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from
        // source, so injection stops at the first view the layout lacks.
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.index, "field 'index'");
        target.index = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.car_number, "field 'car_number'");
        target.car_number = (TextView) view;
        view = finder.findRequiredView(source, R.id.shoppingCar, "field 'shoppingCar'");
        target.shoppingCar = (RadioButton) view;
    }

    /**
     * Sets every bound field back to null, so the activity keeps no references to its old views.
     */
    public static void reset(com.example.administrator.shh.shh.index.view.activity.MainActivity target) {
        target.radioGroup = null;
        target.index = null;
        target.car_number = null;
        target.shoppingCar = null;
    }
}
