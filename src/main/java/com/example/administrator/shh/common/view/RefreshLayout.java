/*
 * Tracks the vertical drag of each gesture and, on finger lift or any list scroll, calls onLoad
 * when the drag went up by more than the touch slop and the last adapter row is visible. The first
 * ListView child is found on layout and this layout becomes its scroll listener; the loading flag
 * blocks further calls until the caller clears it.
 */
package com.example.administrator.shh.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * SwipeRefreshLayout around a ListView that also loads more: when the user drags the list up at
 * its last row, onLoad is called once, and again only after setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private ListView listView;
    private boolean loading;
    private final int touchSlop;
    /**
     * Raw screen Y of the current gesture's down event and its latest move event.
     */
    private float downY, lastY;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** null switches load-more off (on the last page). */
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            // Zeroing the drag keeps later onScroll callbacks from firing again on the finished
            // gesture's distance.
            downY = lastY = 0;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; listView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                // This replaces any scroll listener the ListView already had.
                listView.setOnScrollListener(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            lastY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            loadIfAtEnd();
        }
        // Events are only observed here; swipe-refresh and list handling still receive them.
        return super.dispatchTouchEvent(ev);
    }

    private void loadIfAtEnd() {
        // E.g. slop 16, down at 900 and last at 850 is a 50 px upward drag; with 20 rows, a last
        // visible position of 19 passes and onLoad runs.
        if (onLoadListener != null && !loading && listView != null && listView.getAdapter() != null
                && downY - lastY > touchSlop
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
            loading = true;
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Checked on scroll as well, so a fling that reaches the last row after the finger lifts
        // still triggers.
        loadIfAtEnd();
    }
}
