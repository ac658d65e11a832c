/*
 * Binds twelve view fields of the activity to the views with matching ids and clears them again.
 * inject looks up each view through the ButterKnife finder on the given source and casts it to the
 * field's declared type. reset sets the same twelve fields back to null so the views can be
 * released.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.shh.R;

public class NatureListActivity$$ViewInjector
{
    /**
     * findRequiredView fails when an id is absent from the source, so every id here has to exist
     * in the layout. The third argument only names the field in that failure message.
     */
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.shh.shh.mer.view
            .activity.NatureListActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field \'listView\'");
        target.listView = (ListView) view;
        view = finder.findRequiredView(source, R.id.addcar, "field \'addcar\'");
        target.addcar = (TextView) view;
        view = finder.findRequiredView(source, R.id.show, "field \'show\'");
        target.show = (ImageView) view;
        view = finder.findRequiredView(source, R.id.choose, "field \'choose\'");
        target.choose = (TextView) view;
        view = finder.findRequiredView(source, R.id.memprice, "field \'memprice\'");
        target.memprice = (TextView) view;
        view = finder.findRequiredView(source, R.id.close, "field \'close\'");
        target.close = (ImageView) view;
        view = finder.findRequiredView(source, R.id.cacle, "field \'cacle\'");
        target.cacle = (TextView) view;
        view = finder.findRequiredView(source, R.id.distlay, "field \'distlay\'");
        target.distlay = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ordinary, "field \'ordinary\'");
        target.ordinary = (TextView) view;
        view = finder.findRequiredView(source, R.id.shunfeng, "field \'shunfeng\'");
        target.shunfeng = (TextView) view;
        // The view id is close_2 while the field is close2, and the message uses the field name.
        view = finder.findRequiredView(source, R.id.close_2, "field \'close2\'");
        target.close2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.yes, "field \'yes\'");
        target.yes = (TextView) view;
    }
    
    /**
     * This must list the same fields as inject, or a field left out would keep its view after
     * reset.
     */
    public static void reset(com.example.administrator.shh.shh.mer.view.activity
            .NatureListActivity target)
    {
        target.listView = null;
        target.addcar = null;
        target.show = null;
        target.choose = null;
        target.memprice = null;
        target.close = null;
        target.cacle = null;
        target.distlay = null;
        target.ordinary = null;
        target.shunfeng = null;
        target.close2 = null;
        target.yes = null;
    }
}
