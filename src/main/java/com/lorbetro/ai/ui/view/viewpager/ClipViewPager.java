package com.lorbetro.ai.ui.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorbetro.androidlib.util.Logger;

public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * On ACTION_UP, a touch on the left or right padding area switches to the neighbouring page.
     *
     * @param ev The motion event to be dispatched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acting only on ACTION_UP means one tap moves at most one page.
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            int index = getTargetItem(ev);
            if (index != -1) {
                Logger.debug("indexOfChild(ev) = " + index);
                setCurrentItem(index);
            }
        }
        // The event always reaches ViewPager afterwards, so swipes still work even when a padding
        // tap has already changed the page.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Touches left of the left padding give the previous page and touches right of the right
     * padding give the next one. On the first page this yields -1, the only value the caller
     * skips.
     */
    private int getTargetItem(MotionEvent ev) {
        float x = ev.getX();
        if (x < getPaddingLeft()) {
            return getCurrentItem() - 1;
        } else if (x > getWidth() - getPaddingRight()) {
            return getCurrentItem() + 1;
        } else {
            return getCurrentItem();
        }
    }
}
