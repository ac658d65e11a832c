/*
 * Treats a large gap between the root view's height and the window's visible frame as an open
 * keyboard, checking on every global layout pass, and tells each registered listener once per
 * change. The constructor registers the layout listener, so changes are seen from the first layout
 * after construction.
 */
package com.example.administrator.shh.common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the root view's layout and reports when the soft keyboard opens or closes.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    /**
     * Last reported state, so repeated layouts with the keyboard still up do not report it again.
     */
    private boolean opened;

    public SoftKeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // E.g. root 1920 px with a visible frame from 0 to 1000: 920 px are hidden, above the 480
        // px threshold, so opened fires with 920.
        int heightDiff = rootView.getRootView().getHeight() - (visible.bottom - visible.top);
        // more than a quarter of the screen hidden: the keyboard is up
        if (!opened && heightDiff > rootView.getRootView().getHeight() / 4) {
            opened = true;
            for (SoftKeyboardStateListener l : listeners) l.onSoftKeyboardOpened(heightDiff);
        } else if (opened && heightDiff <= rootView.getRootView().getHeight() / 4) {
            opened = false;
            for (SoftKeyboardStateListener l : listeners) l.onSoftKeyboardClosed();
        }
    }
}
