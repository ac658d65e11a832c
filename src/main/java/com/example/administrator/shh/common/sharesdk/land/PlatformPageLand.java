/*
 * Landscape variant of PlatformPage: it asks for sensor-driven landscape orientation before the
 * base onCreate runs, and supplies a landscape adapter for the cells.
 */
package com.example.administrator.shh.common.sharesdk.land;

import com.example.administrator.shh.common.sharesdk.OnekeyShareThemeImpl;
import com.example.administrator.shh.common.sharesdk.classic.PlatformPage;
import com.example.administrator.shh.common.sharesdk.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate() {
        // Requested before the base onCreate, so the orientation is already set when the base
        // setup runs.
        requestSensorLandscapeOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapterLand(this, cells);
    }

}
