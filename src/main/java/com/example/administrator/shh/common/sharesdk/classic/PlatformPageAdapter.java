package com.example.administrator.shh.common.sharesdk.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The cells of the share panel, one per platform, showing its name. Subclasses give the number
 * of cells per row.
 */
public abstract class PlatformPageAdapter extends BaseAdapter {
    private final ArrayList<Object> cells;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.cells = cells;
    }

    public abstract int getColumns();

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 32, 0, 32);
        cell.setText(String.valueOf(cells.get(position)));
        return cell;
    }
}
