package com.example.administrator.shh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Wraps a Pullable child (the scrolling content). Pulling it down at its top, or up at its bottom,
 * past the trigger distance and letting go calls onRefresh or onLoadMore; the content then stays
 * moved, with a hint showing behind it, until refreshFinish or loadmoreFinish.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private final float trigger;
    private final int touchSlop;
    private final TextView header, footer;
    private float downY;
    private int pull;      // direction of the current pull: 1 down, -1 up, 0 none
    private boolean busy;  // a refresh or load-more runs until its *Finish call

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = 60 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = hint(ALIGN_PARENT_TOP);
        footer = hint(ALIGN_PARENT_BOTTOM);
    }

    private TextView hint(int rule) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) trigger);
        lp.addRule(rule);
        addView(text, lp);
        return text;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh and moves the content back. The result code is not shown. */
    public void refreshFinish(int result) {
        finish();
    }

    /** Ends a load-more (0 a page came, 1000 none) and moves the content back. */
    public void loadmoreFinish(int result) {
        finish();
    }

    private void finish() {
        busy = false;
        pull = 0;
        move(0);
    }

    private Pullable content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return (Pullable) getChildAt(i);
            }
        }
        return null;
    }

    // Moves the content and shows the hint on the side it uncovers.
    private void move(float offset) {
        Pullable content = content();
        if (content == null) {
            return;
        }
        ((View) content).setTranslationY(offset);
        boolean past = Math.abs(offset) >= trigger;
        header.setVisibility(offset > 0 ? VISIBLE : GONE);
        header.setText(busy ? "正在刷新…" : past ? "松开刷新" : "下拉刷新");
        footer.setVisibility(offset < 0 ? VISIBLE : GONE);
        footer.setText(busy ? "正在加载…" : past ? "松开加载更多" : "上拉加载更多");
    }

    // Follows DOWN and MOVE; true once a pull has started in this gesture.
    private boolean startPull(MotionEvent ev) {
        Pullable content = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0 && !busy
                && listener != null && content != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && content.canPullDown()) {
                pull = 1;
            } else if (dy < -touchSlop && content.canPullUp()) {
                pull = -1;
            }
        }
        return pull != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!startPull(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        // The content follows the finger at half speed.
        float offset = (ev.getY() - downY) / 2;
        offset = pull > 0 ? Math.max(0, offset) : Math.min(0, offset);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            move(offset);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= trigger) {
            busy = true;
            move(pull * trigger);
            if (pull > 0) {
                listener.onRefresh(this);
            } else {
                listener.onLoadMore(this);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            finish();
        }
        return true;
    }
}
