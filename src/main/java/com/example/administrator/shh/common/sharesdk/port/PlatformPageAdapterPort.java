package com.example.administrator.shh.common.sharesdk.port;

import com.example.administrator.shh.common.sharesdk.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** Share panel cells in portrait: 4 to a row. */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPagePort page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    public int getColumns() {
        return 4;
    }
}
