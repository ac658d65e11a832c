// Stand-in for the swipe-row library's list adapter (com.daimajia.swipe.adapters.BaseSwipeAdapter).
// A BaseAdapter whose rows are made by generateView and filled by fillValues; a reused row
// starts closed.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** The id of the row's SwipeLayout. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = generateView(position, parent);
        } else {
            ((SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position))).close();
        }
        fillValues(position, convertView);
        return convertView;
    }
}
