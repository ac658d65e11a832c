/*
 * Portrait variant of PlatformPage: it asks for sensor-driven portrait orientation before the base
 * onCreate runs, and supplies a portrait adapter for the cells.
 */
package com.example.administrator.shh.common.sharesdk.port;

import com.example.administrator.shh.common.sharesdk.OnekeyShareThemeImpl;
import com.example.administrator.shh.common.sharesdk.classic.PlatformPage;
import com.example.administrator.shh.common.sharesdk.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

    public PlatformPagePort(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate() {
        // Requested before the base onCreate, so the orientation is already set when the base
        // setup runs.
        requestSensorPortraitOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterPort(this, cells);
    }

}
