/*
 * Builds a pager adapter over a caller's list of views and advances it one page every 3000 ms with
 * a self-reposting Runnable. The timer restarts whenever the adapter is replaced or the view is
 * attached and is removed on detach, with alive remembering whether it should run.
 */
package com.example.administrator.shh.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The home banner: pages through the given views and moves on by itself every 3 s. Give it a
 * fixed height in the layout (a ViewPager inside a ScrollView measures to 0 otherwise).
 */
public class CustomerViewPage extends ViewPager {

    private boolean alive = true;  // auto-scroll on

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps from the last page to the first, e.g. with 3 pages index 2 goes to 0; with
                // one page or none it does nothing but still reschedules.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, 3000);
        }
    };

    public CustomerViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPageViews(final List<View> views) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, as instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setAutoScroll(alive);
    }

    protected void setAutoScroll(boolean on) {
        alive = on;
        // Dropping any pending post first keeps repeated calls from running several timers at
        // once.
        removeCallbacks(next);
        if (on && getAdapter() != null) {
            postDelayed(next, 3000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoScroll(alive);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so the runnable no longer reposts on a view that has left the
        // window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
