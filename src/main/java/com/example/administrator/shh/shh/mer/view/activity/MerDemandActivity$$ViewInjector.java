/*
 * Binds the views of MerDemandActivity's layout to its fields, and later drops those references.
 * inject looks up each view by resource id through the ButterKnife Finder and casts it to the
 * widget type of the matching field. reset sets the same 23 fields back to null. The quoted string
 * passed with each lookup names the field that the view fills.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class MerDemandActivity$$ViewInjector {

    /**
     * source is the object searched for views and target is the activity that receives them. The
     * Finder decides how source is searched. The single View local is reused for every lookup and
     * cast straight away, so a layout element whose class differs from its field's type fails here
     * with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final MerDemandActivity target, Object source) {
        View view;
        // The lookup order does not matter, because each assignment is independent of the others.
        // A new field only needs its own findRequiredView and cast pair here, plus a matching null
        // line in reset.
        view = finder.findRequiredView(source, R.id.activity_feedback_editText, "field 'activity_feedback_editText'");
        target.activity_feedback_editText = (EditText) view;
        view = finder.findRequiredView(source, R.id.address, "field 'addressText'");
        target.addressText = (EditText) view;
        view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
        target.clear = (ImageView) view;
        view = finder.findRequiredView(source, R.id.head_button, "field 'head_button'");
        target.head_button = (TextView) view;
        view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
        target.imageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
        target.commit = (TextView) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = (TextView) view;
        view = finder.findRequiredView(source, R.id.all_money, "field 'all_money'");
        target.all_money = (TextView) view;
        view = finder.findRequiredView(source, R.id.login, "field 'login'");
        target.login = (TextView) view;
        view = finder.findRequiredView(source, R.id.not_login, "field 'not_login'");
        target.not_login = (LinearLayout) view;
        // Ids and field names differ from here on: R.id.sheng_to fills province_to and R.id.sheng
        // fills province, and the shi and qu ids feed the city and area fields in the same way.
        view = finder.findRequiredView(source, R.id.sheng_to, "field 'province_to'");
        target.province_to = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.sheng, "field 'province'");
        target.province = (TextView) view;
        view = finder.findRequiredView(source, R.id.shi_to, "field 'city_to'");
        target.city_to = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.shi, "field 'city'");
        target.city = (TextView) view;
        view = finder.findRequiredView(source, R.id.qu_to, "field 'area_to'");
        target.area_to = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.qu, "field 'area'");
        target.area = (TextView) view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (EditText) view;
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = (EditText) view;
        view = finder.findRequiredView(source, R.id.name0, "field 'name0'");
        target.name0 = (EditText) view;
        view = finder.findRequiredView(source, R.id.phone0, "field 'phone0'");
        target.phone0 = (EditText) view;
        view = finder.findRequiredView(source, R.id.kefu, "field 'kefu'");
        target.kefu = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.activity_feedback_textView, "field 'activity_feedback_textView'");
        target.activity_feedback_textView = (TextView) view;
    }

    /**
     * Nulls every reference that inject set, so the activity stops holding its views. Any use of
     * these fields after this point and before the next inject sees null.
     */
    public static void reset(MerDemandActivity target) {
        target.activity_feedback_editText = null;
        target.addressText = null;
        target.clear = null;
        target.head_button = null;
        target.imageView = null;
        target.commit = null;
        target.title = null;
        target.number = null;
        target.all_money = null;
        target.login = null;
        target.not_login = null;
        target.province_to = null;
        target.province = null;
        target.city_to = null;
        target.city = null;
        target.area_to = null;
        target.area = null;
        target.name = null;
        target.phone = null;
        target.name0 = null;
        target.phone0 = null;
        target.kefu = null;
        target.activity_feedback_textView = null;
    }
}
