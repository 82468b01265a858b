/*
 * Adds nothing but the guarded onInterceptTouchEvent; both constructors pass straight to
 * ViewPager.
 */
package com.lorbetro.androidlib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that drops the IllegalArgumentException a zoomed child's multi-touch can raise while
 * the pager intercepts touches.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child, as if the pager had not wanted to
            // intercept it.
            return false;
        }
    }
}
