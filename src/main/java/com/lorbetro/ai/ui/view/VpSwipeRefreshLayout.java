/*
 * SwipeRefreshLayout that stops intercepting a touch gesture once it turns mostly horizontal,
 * leaving the swipe to a horizontally scrolling child such as a ViewPager. DOWN records the start
 * point and clears the flag. MOVE compares the offsets with the system touch slop. UP and CANCEL
 * clear the flag.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * viewPager与下拉刷新布局组合使用时滑动事件冲突，需要自定义是否需要拦截。
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;    // 系统触摸滑动阈值

    private float downY;
    private float downX;
    private boolean isDragging;

    /**
     * Only the two-argument constructor exists, so instances are built from XML or with an
     * attribute set.
     */
    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    float moveY = ev.getY();
                    float offsetX = Math.abs(ev.getX() - downX);
                    float offsetY = Math.abs(moveY - downY);
                    // Example with touchSlop 16: a move of 30 across and 10 down counts as
                    // horizontal; a move of 30 across and 40 down does not and falls through to
                    // super.
                    if (offsetX > touchSlop && offsetX > offsetY) {
                        isDragging = true;
                        // Returning false leaves this gesture's remaining events to the child;
                        // later MOVEs take the else branch.
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
        }
        // Vertical or small moves still reach SwipeRefreshLayout, so pull-to-refresh keeps
        // working.
        return super.onInterceptTouchEvent(ev);
    }
}
