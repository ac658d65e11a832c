package com.example.administrator.shh.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrolling content of a PullToRefreshLayout: pull down at the top, pull up at the bottom.
 */
public class PullableScrollView extends MyScrollView implements Pullable {

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getHeight();
    }
}
