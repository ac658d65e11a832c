/*
 * Adds to the auto-paging banner a page listener that pauses video entries whenever a page is
 * selected, and exposes the auto-scroll switch.
 */
package com.example.administrator.shh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.example.administrator.shh.shh.mer.bean.CarouselBean;

import java.util.List;

/**
 * The product carousel of pictures and videos. Paging away pauses a playing video.
 */
public class PageImageView extends CustomerViewPage {

    public PageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPageViews(List<View> views, final List<CarouselBean> beans) {
        setViewPageViews(views);
        // Clearing first keeps repeated calls from stacking listeners that hold old bean lists.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (CarouselBean bean : beans) {
                    // Only beans with imagetype 1 are checked, and every playing one is paused,
                    // not just the page left behind.
                    if (bean.getImagetype() == 1 && bean.getCustomVideoView().isPlaying()) {
                        bean.getCustomVideoView().pause();
                    }
                }
            }
        });
    }

    /** false stops the automatic paging. */
    public void setIsAlive(boolean alive) {
        setAutoScroll(alive);
    }
}
