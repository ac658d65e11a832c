// Stand-in for the swipe-row library's SwipeLayout (com.daimajia.swipe.SwipeLayout).
// The last child is the surface; the child before it is the bottom view, put at the right edge
// behind the surface. Dragging the surface left uncovers the bottom view (the delete button);
// letting go past half its width leaves it open, otherwise it closes.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX, downY, downOffset;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        close();
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(getChildCount() - 2).getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            int w = right - left;
            getChildAt(getChildCount() - 2).layout(w - bottomWidth(), 0, w, bottom - top);
        }
    }

    private void slide(float x) {
        surface().setTranslationX(x);
        // Hidden while closed, so it neither shows through nor takes touches.
        if (getChildCount() >= 2) {
            getChildAt(getChildCount() - 2).setVisibility(x == 0 ? INVISIBLE : VISIBLE);
        }
    }

    public void close() {
        slide(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downOffset = surface().getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!onInterceptTouchEvent(ev)) {
            return true;
        }
        float x = Math.max(-bottomWidth(), Math.min(0, downOffset + ev.getX() - downX));
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            slide(x);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            slide(x < -bottomWidth() / 2 ? -bottomWidth() : 0);
        }
        return true;
    }
}
