/*
 * Turns a two-child FrameLayout into a horizontally swipeable row: the menu child is laid out
 * again to the right of the content and revealed by scrolling the layout's own x offset.
 * onInterceptTouchEvent decides on a horizontal drag, onTouchEvent follows it and on release snaps
 * to open or closed, and an optional listener hears of drag start, open and close.
 */
package com.example.administrator.shh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose first child is the content and whose second child is the menu, laid out to the
 * content's right. Dragging the row left reveals the menu; letting go past half its width
 * leaves it open, otherwise it closes.
 */
public class SlideLayout extends FrameLayout {

    public interface OnStateChangeListener {
        void onOpen(SlideLayout slideLayout);

        void onMove(SlideLayout slideLayout);

        void onClose(SlideLayout slideLayout);
    }

    private OnStateChangeListener listener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * Scroll offset at touch down, so a drag on an open row moves from the open position.
     */
    private int downScrollX;
    private boolean dragging;

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    private int menuWidth() {
        // Uses the measured width, so it is 0 before the first measure and with fewer than two
        // children.
        return getChildCount() < 2 ? 0 : getChildAt(1).getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View content = getChildAt(0);
            // FrameLayout places children at the left; this moves the menu just past the content's
            // right edge, outside the visible area until scrolled.
            getChildAt(1).layout(content.getRight(), 0, content.getRight() + menuWidth(), content.getHeight());
        }
    }

    private void openMenu() {
        scrollTo(menuWidth(), 0);
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    public void closeMenu() {
        scrollTo(0, 0);
        if (listener != null) {
            listener.onClose(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downScrollX = getScrollX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            // Only a move past the slop that is more horizontal than vertical starts a drag,
            // leaving vertical scrolls to the parent.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                // Stops a parent list from taking the gesture back once the row is dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onMove(this);
                }
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!onInterceptTouchEvent(ev)) {
            // Returning true even when not dragging keeps this view receiving the rest of a
            // gesture it was handed, such as a down event.
            return true;
        }
        // E.g. with a 200 px menu already open at 200, moving the finger 50 px right gives x 150;
        // results are clamped to 0..200.
        int x = Math.max(0, Math.min(menuWidth(), downScrollX + (int) (downX - ev.getX())));
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(x, 0);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Past half the menu opens, e.g. 120 of 200; 100 or less closes.
            if (x > menuWidth() / 2) {
                openMenu();
            } else {
                closeMenu();
            }
        }
        return true;
    }
}
