package com.example.administrator.shh.common.sharesdk.land;

import com.example.administrator.shh.common.sharesdk.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Share panel cells in landscape: 6 to a row. */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPageLand page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    public int getColumns() {
        return 6;
    }
}
